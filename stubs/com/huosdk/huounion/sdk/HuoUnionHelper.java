/*
 * Stand-in for the game-channel SDK, a sign-in and billing service that can't be had here. Every
 * call is logged under the tag "HuoUnion" and answered through the game's callback. Billing
 * answers unpaid unless a test's own call to setPaid(true) says otherwise.
 */
package com.huosdk.huounion.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.huosdk.huounion.sdk.domain.pojo.UserToken;
import com.huosdk.huounion.sdk.pay.Order;
import com.huosdk.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.huosdk.huounion.sdk.user.HuoUnionUserInfo;

import java.util.Arrays;
import java.util.UUID;

public class HuoUnionHelper {
    private static final String TAG = "HuoUnion";
    private static final HuoUnionHelper INSTANCE = new HuoUnionHelper();
    private Activity activity;
    private IHuoUnionSDKCallback callback;
    private boolean paid;

    public static HuoUnionHelper getInstance() {
        return INSTANCE;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void init(Activity activity, IHuoUnionSDKCallback callback, boolean debug) {
        Log.i(TAG, "init(" + activity + ", debug=" + debug + ")");
        this.activity = activity;
        this.callback = callback;
        callback.onInitResult(1, "init ok");
    }

    public void login() {
        UserToken token = new UserToken();
        token.cp_mem_id = "10001";
        token.cp_user_token = UUID.randomUUID().toString();
        Log.i(TAG, "login() -> " + token.cp_mem_id + " " + token.cp_user_token);
        callback.onLoginSuccess(token);
    }

    public void logout() {
        Log.i(TAG, "logout()");
        callback.onLogoutFinished(1);
    }

    public void submitRoleEvent(HuoUnionUserInfo info) {
        Log.i(TAG, "submitRoleEvent(" + info + ")");
        callback.submitRoleEventResult(1, "submitted");
    }

    public void pay(Order order) {
        Log.i(TAG, "pay(" + order + ")");
        if (paid) {
            callback.onPaySuccess();
        } else {
            callback.onPayFail(-1, "unpaid");
        }
    }

    public void exitGame() {
        Log.i(TAG, "exitGame()");
        callback.onExitGameResult(-1);
    }

    public void showDefaultExitUI() {
        Log.i(TAG, "showDefaultExitUI()");
        callback.onExitGameResult(1);
    }

    public void killGame(Activity activity) {
        Log.i(TAG, "killGame(" + activity + ")");
    }

    public void showFloatButton() {
        Log.i(TAG, "showFloatButton() on " + activity);
    }

    public void hideFloatButton() {
        Log.i(TAG, "hideFloatButton() on " + activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult(" + requestCode + ", " + resultCode + ", " + data + ")");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent(" + intent + ")");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult(" + requestCode + ", " + Arrays.toString(permissions) + ", "
                + Arrays.toString(grantResults) + ")");
    }

    public void onRestart() {
        Log.i(TAG, "onRestart()");
    }
}
