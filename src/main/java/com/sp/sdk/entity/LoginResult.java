/*
 * Immutable result of a login; all four values are fixed by the constructor. MainController reads
 * only status and username, and passes timestamp and token to the game unchanged inside the
 * callback.
 */
package com.sp.sdk.entity;

/**
 * Result of a login; status 1 is a signed-in account.
 */
public class LoginResult {
    private final int status;
    private final String username;
    private final long timestamp;
    private final String token;

    public LoginResult(int status, String username, long timestamp, String token) {
        this.status = status;
        this.username = username;
        this.timestamp = timestamp;
        this.token = token;
    }

    public int getStatus() { return status; }
    public String getUsername() { return username; }
    public long getTimestamp() { return timestamp; }
    public String getToken() { return token; }
}
