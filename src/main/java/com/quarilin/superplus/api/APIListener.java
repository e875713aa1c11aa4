/*
 * Callbacks through which login, OTP verification and username checks deliver a User.
 */
package com.quarilin.superplus.api;

public interface APIListener {
    void onLogin(User user);
    void verifyOTP(User user);
    void userNameCheck(User user);
}
