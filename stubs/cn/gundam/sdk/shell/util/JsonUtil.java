/*
 * Replacement for the SDK shell library's JSON helper, which can't be had here.
 */
package cn.gundam.sdk.shell.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /** The JSON object in the text, or null where the text is not one. */
    public static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
