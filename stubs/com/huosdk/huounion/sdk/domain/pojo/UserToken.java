/*
 * Stand-in for the game-channel SDK's login token: the member id and its token.
 */
package com.huosdk.huounion.sdk.domain.pojo;

public class UserToken {
    public String cp_mem_id;
    public String cp_user_token;
}
