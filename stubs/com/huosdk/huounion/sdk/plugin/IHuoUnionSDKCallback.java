/*
 * Stand-in for the game-channel SDK's callback interface: the eight answers the game implements.
 */
package com.huosdk.huounion.sdk.plugin;

import com.huosdk.huounion.sdk.domain.pojo.UserToken;

public interface IHuoUnionSDKCallback {
    void onExitGameResult(int code);

    void onInitResult(int ret, String msg);

    void onLoginFail(int code, String msg);

    void onLoginSuccess(UserToken token);

    void onLogoutFinished(int code);

    void onPayFail(int code, String msg);

    void onPaySuccess();

    void submitRoleEventResult(int ret, String msg);
}
