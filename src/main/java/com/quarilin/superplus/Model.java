package com.quarilin.superplus;

import android.app.Application;

import com.quarilin.superplus.api.API;
import com.quarilin.superplus.api.APIListener;
import com.quarilin.superplus.api.User;
import com.quarilin.superplus.api.WebAPI;

/**
 * Process-wide holder for the current user and the API calls made through WebAPI.
 */
public class Model {

    private static Model sInstance;

    /**
     * Application context
     */
    private final Application mApplication;

    private User mUser;

    private User mUserNameCheck;

    private final API mApi;


    /**
     * Lazily builds one instance; only the first caller's application is kept and later arguments
     * are ignored. Not synchronized, so first use should happen on one thread.
     */
    public static Model getInstance(Application application) {
        if (sInstance == null) {
            sInstance = new Model(application);
        }
        return sInstance;
    }

    private Model(Application application) {
        mApplication = application;

        mApi = new WebAPI(application);
    }

    public Application getApplication() {
        return mApplication;
    }

    public void login(String email, String password, APIListener listener) {
        mApi.login(email, password, listener);
    }

    public void signUp(String firstName, String lastName, String email, String address, String phone, String referApi, String password, String imei) {
        mApi.register(firstName, lastName, email, address, phone, referApi, password, imei);
    }

    public void updatePassword(String id, String currentPassword, String newPassword, String token) {
        mApi.updatePassword(id, currentPassword, newPassword, token);
    }

    public void userNameCheck(String email, APIListener listener) {
        mApi.userNameCheck(email, listener);
    }

    public void verifyOPT(String email,String otpNumber,APIListener listener){
        mApi.verifyOPT(email,otpNumber,listener);
    }




    public User getUser() {
        return mUser;
    }

    public void setUser(User sharedU) {
        this.mUser = sharedU;
    }



    public User getUserNameCheck() {
        return mUserNameCheck;
    }

    public void setUserNameCheck(User userNameCheck) {
        this.mUserNameCheck = userNameCheck;
    }

    public void getOPT(String email) {
        mApi.getOTP(email);
    }

    /**
     * Writes the same field as setUser, so an OTP result replaces the current user.
     */
    public void setVerifyOTP(User verifyOTP) {
        this.mUser = verifyOTP;
    }

    /**
     * Returns the same object as getUser.
     */
    public User getVerifyOTP() {
        return mUser;
    }

}
