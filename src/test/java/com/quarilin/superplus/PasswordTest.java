/*
 * Follows the password reset from LogIn's link through ForgotPassword, OtpVerifications and
 * ReSetPassword, with the code read from the server, and confirms that only the new password logs
 * in afterwards. The second test opens each step directly with its extras and walks the input
 * checks in order: empty fields, an empty and a wrong code, an empty confirmation, a short
 * password and a mismatch.
 */
package com.quarilin.superplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Forgot password: LogIn to ForgotPassword, OtpVerifications, ReSetPassword and back to LogIn. */
public class PasswordTest extends AppTest {

    @Test
    public void forgottenPasswordIsResetFromLogIn() throws Exception {
        register("forgetful", "01711111111", "oldpass1", "");
        tap(open(LogIn.class), R.id.forgotPassword);
        ForgotPassword forgot = next(ForgotPassword.class);
        type(forgot, R.id.txtUserName, "forgetful");
        type(forgot, R.id.txtPhone, "01711111111");
        tap(forgot, R.id.btnSendOtp);
        OtpVerifications otp = next(OtpVerifications.class);
        // The screen's own request creates the code, so the test waits until the server holds one
        // for the phone before typing it.
        waitFor(() -> server.otpFor("01711111111") != null);
        type(otp, R.id.txtVerificationCode, server.otpFor("01711111111"));
        tap(otp, R.id.btnSubmit);
        ReSetPassword reset = next(ReSetPassword.class);
        type(reset, R.id.txtNewPassword, "newpass1");
        type(reset, R.id.txtConfirmPassword, "newpass1");
        tap(reset, R.id.btnResetPassword);
        LogIn logIn = next(LogIn.class);
        type(logIn, R.id.txtUserName, "forgetful");
        type(logIn, R.id.txtPassword, "oldpass1");
        tap(logIn, R.id.btnLogIn);
        waitForToast("Username or Password invalid!");
        type(logIn, R.id.txtPassword, "newpass1");
        tap(logIn, R.id.btnLogIn);
        // This user never paid, so a successful login lands on PaymentMethod2.
        next(PaymentMethod2.class);
    }

    @Test
    public void eachStepRefusesBadInput() throws Exception {
        ForgotPassword forgot = open(ForgotPassword.class);
        type(forgot, R.id.txtUserName, "forgetful");
        tap(forgot, R.id.btnSendOtp);
        assertEquals("User Name or Phone is Empty", ShadowToast.getTextOfLatestToast());
        // Sending an OTP first gives the phone a code on the server, and "0000" is checked against
        // it.
        call("POST", "api/v1/otp_send", null, "phone", "01711111111");
        OtpVerifications otp = open(OtpVerifications.class, "userName", "forgetful", "phone", "01711111111");
        tap(otp, R.id.btnSubmit);
        assertEquals("Code is Empty", ShadowToast.getTextOfLatestToast());
        type(otp, R.id.txtVerificationCode, "0000");
        tap(otp, R.id.btnSubmit);
        waitForToast("Wrong verification code");
        // The reset cases below read the latest toast without waiting, so each is refused on the
        // screen before any request, and the otp_token "x" plays no part.
        ReSetPassword reset = open(ReSetPassword.class, "userName", "forgetful", "phone", "01711111111", "otp_token", "x");
        type(reset, R.id.txtNewPassword, "abcdef");
        tap(reset, R.id.btnResetPassword);
        assertEquals("Password or Confirm Password id empty", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.txtConfirmPassword, "abcde");
        type(reset, R.id.txtNewPassword, "abcde");
        tap(reset, R.id.btnResetPassword);
        // With both fields at five characters the length check fires; with six in the new password
        // and five in the confirmation, the mismatch check fires instead.
        assertEquals("Password is too short", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.txtNewPassword, "abcdef");
        tap(reset, R.id.btnResetPassword);
        assertEquals("Password and Confirm are not match", ShadowToast.getTextOfLatestToast());
        assertNull(app().peekNextStartedActivity());
    }
}
