package com.quarilin.superplus.api;

/**
 * Result of an account call. validity is the server's verdict ("true" or "false"), and success is
 * the call's payload: the otp_token of an OTP check, the token of a login, or "false" when the
 * request itself failed.
 */
public class User {
    private final String validity;
    private final String success;

    public User(String validity, String success) {
        this.validity = validity;
        this.success = success;
    }

    public String getValidity() {
        return validity;
    }

    public String getSuccess() {
        return success;
    }
}
