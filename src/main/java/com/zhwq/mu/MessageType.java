package com.zhwq.mu;

/**
 * The messages the game's scripts receive; each name is the script method called.
 */
public enum MessageType {
    ON_LOGIN,
    ON_CHANGE_USER,
    ON_LOGOUT
}
