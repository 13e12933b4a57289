package com.zhwq.mu;

import com.unity3d.player.UnityPlayer;

public class U3DInterface {
    /** The one game object in the scene that listens for the SDK's messages. */
    private static final String GAME_OBJECT = "SDKManager";

    /** Unity takes no null message, so null goes as "". */
    public static void SendMessage(MessageType type, String msg) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, type.name(), msg == null ? "" : msg);
    }
}
