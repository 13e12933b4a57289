/*
 * Drives MainActivity through the calls the game's scripts make and checks the log. The "Unity"
 * tag records messages to the scripts, "HuoUnion" the channel SDK's calls, and "juhe" the
 * activity's own prints. launch decides whether both permissions are granted before setup. That
 * decides whether the permission step ends during creation or waits for a result. wait advances
 * the paused main looper so that delayed work runs. HuoUnionHelper is a single shared instance
 * across tests.
 */
package com.nortaza.juhe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ActivityController<MainActivity> controller;

    private MainActivity launch(boolean granted) {
        if (granted) {
            // Granted before setup, so onCreate finds nothing missing and ends the permission step
            // at once.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static void wait(int millis) {
        // Only the main looper's clock moves, so work posted with a delay runs once its time is
        // reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The messages logged under tag: Unity's for the scripts, HuoUnion's for the channel SDK. */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static String last(String tag) {
        List<String> messages = logs(tag);
        // Throws IndexOutOfBoundsException when nothing was logged under the tag.
        return messages.get(messages.size() - 1);
    }

    @Test
    public void startShowsUnityAsksPermissionsAndInitsTheSdk() {
        MainActivity activity = launch(false);

        assertEquals("com.nortaza.juhe", activity.getPackageName());
        assertTrue(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)
                instanceof UnityPlayer);
        // With nothing granted, both permissions are asked for in one request, in PERMISSIONS
        // order.
        assertEquals(Arrays.asList(PERMISSIONS),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertTrue(logs("juhe").contains("初始化成功"));
        assertTrue(last("HuoUnion").startsWith("showFloatButton()"));
    }

    @Test
    public void loginAfterOneSecondThenAccountSwitch() {
        MainActivity activity = launch(true);
        activity.Login();
        // Login answers only after a delay: nothing at 999 ms, then ON_LOGIN at 1000 ms.
        wait(999);
        assertTrue(logs("Unity").isEmpty());
        wait(1);
        // The message joins r, cp_mem_id and the random UUID token that HuoUnionHelper's login
        // made.
        assertTrue(last("Unity"), last("Unity").matches(
                "SDKManager\\.ON_LOGIN\\(r=chengluml2&cp_mem_id=10001&token=[0-9a-f-]{36}\\)"));

        // A second login started from the SDK side reaches the scripts as ON_CHANGE_USER, not
        // ON_LOGIN.
        HuoUnionHelper.getInstance().login();
        assertTrue(last("Unity"), last("Unity").startsWith(
                "SDKManager.ON_CHANGE_USER(r=chengluml2&cp_mem_id=10001&token="));
    }

    @Test
    public void loginWaitsForThePermissionStep() {
        MainActivity activity = launch(false);
        activity.Login();
        // The permission result never came, so even after 2 s neither the SDK login nor any
        // message to the scripts has happened.
        wait(2000);
        assertTrue(logs("Unity").isEmpty());
        assertTrue(!logs("HuoUnion").toString().contains("login()"));
    }

    @Test
    public void logoutReachesUnity() {
        launch(true).LoginOut();
        assertEquals("SDKManager.ON_LOGOUT()", last("Unity"));
    }

    @Test
    public void payHandsTheSdkOneOrder() {
        MainActivity activity = launch(true);
        // "6 abc|x 1001" gives price 6, cpOrderId 1001 and ext abc|1001, and price 6 selects the
        // 60-unit product.
        activity.Pay("6 abc|x 1001");
        assertTrue(last("HuoUnion"), last("HuoUnion").contains("cpOrderId=1001, productPrice=6, productId=2020016, "
                + "productCnt=60, productName=60元宝, productDesc=60元宝, ext=abc|1001"));
        // HuoUnionHelper answers unpaid, since setPaid(true) was never called, so the activity
        // logs a pay failure.
        assertTrue(last("juhe").startsWith("支付失败"));

        activity.Pay("18 abc|x 1002");
        // Price 18 selects a different product, with a count of 1.
        assertTrue(last("HuoUnion"), last("HuoUnion").contains("productCnt=1, productName=礼金礼包"));
    }

    @Test
    public void roleEventsCarryTheRole() {
        MainActivity activity = launch(true);
        activity.CreateRole("{\"zoneId\":\"7\",\"zoneName\":\"S7\",\"roleId\":\"r1\",\"roleName\":\"hero\","
                + "\"roleLevel\":\"5\",\"vip\":\"2\"}");
        // CreateRole submits event 2 with all six values from the JSON.
        assertEquals("submitRoleEvent(HuoUnionUserInfo{event=2, serverId=7, serverName=S7, roleId=r1, "
                + "roleName=hero, roleLevel=5, roleVip=2})", last("HuoUnion"));
        activity.UpdateLevel(12);
        // UpdateLevel submits event 3, and only the level differs.
        assertEquals("submitRoleEvent(HuoUnionUserInfo{event=3, serverId=7, serverName=S7, roleId=r1, "
                + "roleName=hero, roleLevel=12, roleVip=2})", last("HuoUnion"));
        activity.UpdatePlayerInfo("{\"roleName\":\"hero2\"}");
        // The JSON held only roleName, so event 1 keeps CreateRole's other values.
        assertTrue(last("HuoUnion").contains("event=1, serverId=7, serverName=S7, roleId=r1, roleName=hero2"));
        // The SDK answered code 1, which the activity logs.
        assertTrue(last("juhe").startsWith("数据提交   code=1"));
    }

    @Test
    public void exitSubmitsEventFourAndFinishes() {
        MainActivity activity = launch(true);
        activity.Exit();
        // With no role reported, exit submits event 4 with BaseActivity's defaults: empty strings,
        // and "0" for level and VIP.
        assertTrue(logs("HuoUnion").toString().contains("submitRoleEvent(HuoUnionUserInfo{event=4, serverId=, "
                + "serverName=, roleId=, roleName=, roleLevel=0, roleVip=0})"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheSdk() {
        MainActivity activity = launch(false);
        // This reaches the SDK and also ends the permission step, so the later Login goes ahead.
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[] {0, 0});
        assertTrue(last("HuoUnion").startsWith("onRequestPermissionsResult(1, "));
        activity.Login();
        wait(1000);
        assertTrue(last("Unity").startsWith("SDKManager.ON_LOGIN("));

        // Stopping the activity hides the float button.
        controller.pause().stop();
        assertTrue(last("HuoUnion").startsWith("hideFloatButton()"));
        controller.restart();
        assertTrue(logs("HuoUnion").contains("onRestart()"));
        controller.newIntent(new Intent("next"));
        assertTrue(last("HuoUnion").startsWith("onNewIntent("));
        // A null intent is passed on and logged as null.
        activity.onActivityResult(5, -1, null);
        assertEquals("onActivityResult(5, -1, null)", last("HuoUnion"));
    }
}
