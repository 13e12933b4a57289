/*
 * Replacement for the SDK shell library's parameter base class, which can't be had here: each
 * field marked with Params.Key goes into toJsonObject() under its key.
 */
package cn.gundam.sdk.shell.param;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

public class Params {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Key {
        String value();
    }

    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        for (Class<?> c = getClass(); c != Params.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Key key = field.getAnnotation(Key.class);
                if (key == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    json.put(key.value(), field.get(this));
                } catch (IllegalAccessException | JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return json;
    }
}
