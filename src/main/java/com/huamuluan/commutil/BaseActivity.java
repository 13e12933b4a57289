/*
 * A base Unity activity for channel activities. On create it requests whichever of the phone-state
 * and storage permissions are not yet granted. It marks the permission step ended either at once
 * or when the result arrives. The public capitalised methods are what the game's scripts call;
 * here they only log under "juhe". The role methods also update zone, role, level and VIP, which
 * are kept as protected fields for subclasses.
 */
package com.huamuluan.commutil;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What every channel's activity shares: the permission step, the role the game reports, and the
 * methods the game's Unity scripts call. Each channel overrides those methods and calls super first.
 */
public class BaseActivity extends UnityPlayerActivity {
    private static final String TAG = "juhe";
    /**
     * The result callback never checks this code, so any permission result ends the step.
     */
    private static final int PERMISSION_REQUEST = 1;
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Set once the permission step has ended, whatever the player answered. */
    protected boolean permissionend;
    protected boolean islogin;
    protected String zoneId = "";
    protected String zoneName = "";
    protected String roleId = "";
    protected String roleName = "";
    /**
     * Level and VIP start at "0", not empty, so a role reported before any role info carries 0 for
     * both.
     */
    protected String roleLevel = "0";
    protected String vip = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> missing = new ArrayList<String>();
        for (String permission : PERMISSIONS) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            permissionend = true;
        } else {
            // permissionend stays false until onRequestPermissionsResult runs.
            requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This is set whatever grantResults holds, so a denied permission still ends the step.
        permissionend = true;
    }

    // 用户打印日志通道
    public void Print(String msg) {
        Log.i(TAG, msg);
    }

    public void Login() {
        Print("Login");
    }

    public void LoginOut() {
        Print("LoginOut");
    }

    public void Exit() {
        Print("Exit");
    }

    public void Pay(String payInfo) {
        Print("Pay " + payInfo);
    }

    public void CreateRole(String roleInfo) {
        Print("CreateRole " + roleInfo);
        readRole(roleInfo);
    }

    public void UpdateLevel(int level) {
        Print("UpdateLevel " + level);
        // Only the level changes: UpdateLevel(12) makes it "12" and leaves zone and role as they
        // were.
        roleLevel = String.valueOf(level);
    }

    public void UpdatePlayerInfo(String userInfo) {
        Print("UpdatePlayerInfo " + userInfo);
        readRole(userInfo);
    }

    /** A key that is absent leaves its field as it was. */
    private void readRole(String info) {
        try {
            JSONObject json = new JSONObject(info);
            // Each key falls back to the field's current value, so {"roleName":"hero2"} changes
            // only roleName; a JSON number comes back as its text.
            zoneId = json.optString("zoneId", zoneId);
            zoneName = json.optString("zoneName", zoneName);
            roleId = json.optString("roleId", roleId);
            roleName = json.optString("roleName", roleName);
            roleLevel = json.optString("roleLevel", roleLevel);
            vip = json.optString("vip", vip);
        } catch (JSONException e) {
            // The parse throws before any assignment, so malformed JSON leaves every field
            // unchanged.
            Print("bad role info: " + info);
        }
    }
}
