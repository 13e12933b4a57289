/*
 * Bridges a Unity game to the HuoUnion SDK. Calls from the game arrive through the BaseActivity
 * overrides (Login, LoginOut, Pay, Exit, CreateRole, UpdateLevel, UpdatePlayerInfo). Each runs its
 * SDK call on the UI thread through UnityPlayer.currentActivity. SDK results come back through the
 * callback given to init in onCreate and are passed to the game with U3DInterface.SendMessage.
 * Lifecycle events are forwarded to HuoUnionHelper, and the float button is shown on resume and
 * hidden on stop. isSwitchLogin decides whether a login success is reported as a normal login or
 * as an account change.
 */
package com.nortaza.juhe;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.huamuluan.commutil.BaseActivity;
import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.huosdk.huounion.sdk.domain.pojo.UserToken;
import com.huosdk.huounion.sdk.pay.Order;
import com.huosdk.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.huosdk.huounion.sdk.user.HuoUnionUserInfo;
import com.unity3d.player.UnityPlayer;
import com.zhwq.mu.MessageType;
import com.zhwq.mu.U3DInterface;

public class MainActivity extends BaseActivity {

    /**
     * Starts true, so a login success not started by Login is reported to Unity as ON_CHANGE_USER.
     * Login sets it false just before calling the SDK, and the next success resets it.
     */
    private boolean isSwitchLogin = true;
    private Handler handler;

    @Override
    public void CreateRole(String roleInfo) {
        super.CreateRole(roleInfo);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Event "2" marks role creation. sumbitdate reads role fields inherited from
                // BaseActivity, so these must be set first.
                sumbitdate("2");
            }
        });
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HuoUnionHelper.getInstance().init(this, new IHuoUnionSDKCallback() {
            @Override
            public void onExitGameResult( int code) {
                Print("退出游戏   code==" + code);
                // Code 1 confirms exit: event "4" is submitted, then the game is killed and the
                // activity finished. Code -1 shows the SDK's default exit dialog. Code 0 and any
                // other code do nothing.
                if (code != 0) {
                    if (code == 1) {
                        sumbitdate("4");
                        //确认退出
                        HuoUnionHelper.getInstance().killGame(MainActivity.this);
                        finish();
                    } else {
                        if (code == -1) {
                            HuoUnionHelper.getInstance().showDefaultExitUI();
                        }
                    }
                }
            }

            @Override
            public void onInitResult(int ret, String msg) {
                Print("初始化情况  code =" + ret + "    msg=" + msg);
                if (ret == 1) {
                    Print("初始化成功");
                }
            }

            @Override
            public void onLoginFail(int code, String msg) {
                Print("登陆失败:   code=" + code + "    msg=" + msg);
            }

            @Override
            public void onLoginSuccess(UserToken token) {
                Print("登陆成功");
                HuoUnionHelper.getInstance().showFloatButton();
                // The string sent to Unity has the form
                // "r=chengluml2&cp_mem_id=<id>&token=<token>". The member id and token come from
                // the SDK's UserToken.
                String str = "r=" + "chengluml2" + "&cp_mem_id="
                        + token.cp_mem_id + "&" + "token="
                        + token.cp_user_token;
                if (isSwitchLogin) {
                    Print("切换账号登陆");
                    U3DInterface.SendMessage(MessageType.ON_CHANGE_USER, str);
                } else {
                    Print("正常登陆");
                    U3DInterface.SendMessage(MessageType.ON_LOGIN, str);
                    isSwitchLogin = true;
                }
            }

            @Override
            public void onLogoutFinished(int code) {
                Print("注销情况  code =" + code);
                if (code == 1) {
                    // Unity is told about logout only when the SDK returns 1.
                    U3DInterface.SendMessage(MessageType.ON_LOGOUT, null);
                }
            }

            @Override
            public void onPayFail(int code, String msg) {
                Print("支付失败   code=" + code + "    msg=" + msg);
            }

            @Override
            public void onPaySuccess() {
                Print("支付成功");
            }

            @Override
            public void submitRoleEventResult(int ret, String msg) {
                Print("数据提交   code=" + ret + "    msg=" + msg);
            }
        }, true);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HuoUnionHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        HuoUnionHelper.getInstance().onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HuoUnionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HuoUnionHelper.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The float button is visible only while the activity is in the foreground and is hidden
        // again in onStop.
        HuoUnionHelper.getInstance().showFloatButton();
    }

    @Override
    protected void onStop() {
        super.onStop();
        HuoUnionHelper.getInstance().hideFloatButton();
    }

    @Override
    public void Exit() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Print("开始退出游戏"); //用户打印日志通道
                HuoUnionHelper.getInstance().exitGame();
            }
        });
    }

    @Override
    public void Login() {
        super.Login();
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Created inside runOnUiThread, so the delayed task runs on the main looper.
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After one second, login starts only if the inherited permissionend flag
                        // is set. Otherwise islogin is cleared and no login is attempted, so the
                        // game must call Login again.
                        if (permissionend) {
                            // Cleared before login() so the coming onLoginSuccess reports ON_LOGIN
                            // instead of ON_CHANGE_USER.
                            isSwitchLogin = false;
                            HuoUnionHelper.getInstance().login();
                            islogin = true;
                        } else {
                            islogin = false;
                        }
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void LoginOut() {
        super.LoginOut();
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                HuoUnionHelper.getInstance().logout();
            }
        });
    }

    /**
     * Reports one role event to the SDK. Event codes in this class are "1" player info update, "2"
     * role creation, "3" level up and "4" exit. roleLevel and vip must be numeric strings,
     * otherwise Integer.parseInt throws NumberFormatException.
     */
    public void sumbitdate(String s) {
        HuoUnionUserInfo roleData = new HuoUnionUserInfo();
        roleData.setEvent(s);
        roleData.setServerId(zoneId);
        roleData.setServerName(zoneName);
        roleData.setRoleId(roleId);
        roleData.setRoleName(roleName);
        roleData.setRoleLevel(Integer.parseInt(roleLevel));
        roleData.setRoleVip(Integer.parseInt(vip));
        HuoUnionHelper.getInstance().submitRoleEvent(roleData);

    }

    // 支付
    @Override
    public void Pay(String payInfo) {
        super.Pay(payInfo); // 用户打印日志通道
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                // payInfo must have at least three space-separated parts, "price value|...
                // cpOrderId", with a numeric price. Fewer parts throw
                // ArrayIndexOutOfBoundsException, and a non-numeric price throws
                // NumberFormatException.
                String[] payParts = payInfo.split(" "); //以空格作为分割符
                String price = payParts[0];
                String cpOrderId = payParts[2];
                String[] valueParts = payParts[1].split("\\|");
                String value = valueParts[0];
                // Only the text before the first "|" of the second part is kept. For "6 abc|xyz
                // ORD1", ext is "abc|ORD1".
                String ext = value + "|" + cpOrderId;
                // By default the count is ten units per price unit: price 6 gives 60 and the name
                // "60元宝".
                int PRODUCTCNT = Integer.parseInt(price) * 10; //购买元宝数量
                String PRODUCTNAME = Integer.parseInt(price) * 10 + "元宝";  // 购买档次名字
                // Prices 18 and 12 are fixed gift packs with a count of 1 and their own names,
                // replacing the default.
                if (Integer.parseInt(price) == 18) {
                    PRODUCTCNT = 1;
                    PRODUCTNAME = "礼金礼包";
                }
                if (Integer.parseInt(price) == 12) {
                    PRODUCTCNT = 1;
                    PRODUCTNAME = "暴击法宝礼包";
                }
                Order order = new Order();
                order.setIsStandard(2);
                order.setCurrency("CNY");
                order.setCpOrderId(cpOrderId);
                order.setProductPrice(Integer.parseInt(price));
                // The product id is the fixed prefix followed by the price, e.g. price 6 gives
                // "2020016".
                order.setProductId("202001" + price);
                order.setProductCnt(PRODUCTCNT);
                order.setProductName(PRODUCTNAME);
                order.setProductDesc(PRODUCTNAME);
                order.setExt(ext);
                HuoUnionHelper.getInstance().pay(order);
            }
        });
    }

    /**
     * 玩家升级
     *
     * @param level
     */
    @Override
    public void UpdateLevel(int level) {
        super.UpdateLevel(level); //用户打印日志通道
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Event "3" marks a level change. The level argument is not used here, so the
                // inherited roleLevel field is what gets reported.
                sumbitdate("3");
            }
        });
    }

    /**
     * 玩家信息跟新
     *
     * @param userInfo
     */
    @Override
    public void UpdatePlayerInfo(String userInfo) {
        super.UpdatePlayerInfo(userInfo); //用户打印日志通道
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Event "1" marks a player info update, again built from the inherited role fields
                // rather than from userInfo.
                sumbitdate("1");
            }
        });
    }
}
