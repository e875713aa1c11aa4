package com.quarilin.superplus.api;

/**
 * Operations of the account API. Only login, verifyOTP and userNameCheck report back, through an
 * APIListener.
 */
public interface API {
    void login(String userName, String password, APIListener listener);
    void getOTP(String phone);
    void verifyOTP(String phone, String otp, APIListener listener);
    void register(String email,String phone, String userName,String token,String fullName,String password,String confirmPassword,String referralCode);
    void userNameCheck(String username, APIListener listener);
    void updatePassword(String phone,String password, String confirmPassword,String token);
}
