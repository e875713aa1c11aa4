/*
 * Keeps one Model per process that forwards account calls (login, sign-up, password change,
 * username check and OTP) to a WebAPI and holds User results in memory. Calls that take an
 * APIListener report through it; signUp, updatePassword and getOTP take none.
 */
package com.quarilin.superplus;

import android.app.Application;

import com.quarilin.superplus.api.API;
import com.quarilin.superplus.api.APIListener;
import com.quarilin.superplus.api.User;
import com.quarilin.superplus.api.WebAPI;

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
     * Built on the first call; later calls return the same object and ignore the application they
     * pass.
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

    public void login(String userName, String password, APIListener listener) {
        mApi.login(userName, password, listener);
    }

    public void signUp(String email, String phone, String userName, String token, String fullName, String password, String confirmPassword, String referralCode) {
        mApi.register(email, phone, userName, token, fullName, password, confirmPassword, referralCode);
    }

    public void updatePassword(String phone, String password, String confirmPassword, String token) {
        mApi.updatePassword(phone, password, confirmPassword, token);
    }

    public void userNameCheck(String username, APIListener listener) {
        mApi.userNameCheck(username, listener);
    }

    public void verifyOTP(String phone,String otpNumber,APIListener listener){
        mApi.verifyOTP(phone,otpNumber,listener);
    }




    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        this.mUser = user;
    }



    public User getUserNameCheck() {
        return mUserNameCheck;
    }

    /**
     * mUserNameCheck is a separate slot that the user and OTP setters never touch.
     */
    public void setUserNameCheck(User userNameCheck) {
        this.mUserNameCheck = userNameCheck;
    }

    public void getOTP(String phone) {
        mApi.getOTP(phone);
    }

    /**
     * Writes the same mUser field as setUser, so getUser and getVerifyOTP both return whichever
     * was set last.
     */
    public void setVerifyOTP(User verifyOTP) {
        this.mUser = verifyOTP;
    }

    public User getVerifyOTP() {
        return mUser;
    }

}
