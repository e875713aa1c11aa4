/*
 * APIListener with empty bodies, so callers override only the callbacks they need.
 */
package com.quarilin.superplus.api;

public class AbstractAPIListener implements APIListener {

    @Override
    public void onLogin(User user) {

    }

    @Override
    public void verifyOTP(User user) {

    }


    @Override
    public void userNameCheck(User user) {

    }
}
