/*
 * Stand-in for the game-channel SDK's role event: the fields the game sets, named in toString for the log.
 */
package com.huosdk.huounion.sdk.user;

import java.util.LinkedHashMap;
import java.util.Map;

public class HuoUnionUserInfo {
    private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

    public void setEvent(String event) {
        fields.put("event", event);
    }

    public void setServerId(String serverId) {
        fields.put("serverId", serverId);
    }

    public void setServerName(String serverName) {
        fields.put("serverName", serverName);
    }

    public void setRoleId(String roleId) {
        fields.put("roleId", roleId);
    }

    public void setRoleName(String roleName) {
        fields.put("roleName", roleName);
    }

    public void setRoleLevel(int roleLevel) {
        fields.put("roleLevel", roleLevel);
    }

    public void setRoleVip(int roleVip) {
        fields.put("roleVip", roleVip);
    }

    @Override
    public String toString() {
        return "HuoUnionUserInfo" + fields;
    }
}
