/*
 * Walks through sign-up end to end against the test server, then tests each screen on its own. It
 * covers SignUp1's local length checks and the server's taken-name check, SignUp3's local and
 * server OTP checks, and SignUp5's email, password and referral code checks. Screens opened
 * directly receive fullName, userName and phone extras, and SignUp5 also gets the otp_token
 * returned by otp_verify. Every refusal leaves the user on the same screen.
 */
package com.quarilin.superplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Sign up: SignUp1 (name check, OTP) to SignUp3 (code) to SignUp5 (register) to PaymentMethod. */
public class SignUpTest extends AppTest {

    @Test
    public void newUserSignsUpAndReachesPaymentMethod() throws Exception {
        tap(open(LogIn.class), R.id.btnsignUp);
        SignUp1 one = next(SignUp1.class);
        type(one, R.id.txtFullName, "Rahim Uddin");
        type(one, R.id.txtUserName, "rahim1");
        type(one, R.id.txtPhone, "01712345678");
        tap(one, R.id.btnSendOtp);
        SignUp3 three = next(SignUp3.class);
        // The OTP is created on the server after btnSendOtp, so the test waits until the server
        // holds one for this phone.
        waitFor(() -> server.otpFor("01712345678") != null);
        type(three, R.id.txtCode, server.otpFor("01712345678"));
        tap(three, R.id.btnSubmit);
        SignUp5 five = next(SignUp5.class);
        type(five, R.id.txtEmail, "rahim@mail.com");
        type(five, R.id.txtPassword, "secret1");
        type(five, R.id.txtConfirmPassword, "secret1");
        tap(five, R.id.btnSignUp);
        PaymentMethod pay = next(PaymentMethod.class);
        waitFor(() -> pay.dropdown.getCount() == 3);
    }

    @Test
    public void signUp1ChecksLengthsAndTakenName() throws Exception {
        register("taken", "01799999999", "secret1", "");
        SignUp1 one = open(SignUp1.class, "fullName", "", "userName", "", "phone", "");
        // Four characters and a 10-digit phone fail together, each message in its own status view.
        type(one, R.id.txtUserName, "abcd");
        type(one, R.id.txtPhone, "0171234567");
        tap(one, R.id.btnSendOtp);
        assertEquals("Phone number is not correct", text(one, R.id.txtStatusPhone));
        assertEquals("User Name is not less then 5 character", text(one, R.id.txtStatus));
        type(one, R.id.txtUserName, "taken");
        type(one, R.id.txtPhone, "01712345678");
        tap(one, R.id.btnSendOtp);
        // The taken name is refused only after a server round trip, and no OTP is sent for the
        // phone.
        waitFor(() -> text(one, R.id.txtStatus).equals("User Name is already exits"));
        assertNull(app().peekNextStartedActivity());
        assertNull(server.otpFor("01712345678"));
    }

    @Test
    public void signUp3RefusesShortAndWrongCode() throws Exception {
        // Sends an OTP through the API so that SignUp3, opened directly, has a code to check
        // against.
        call("POST", "api/v1/otp_send", null, "phone", "01712345678");
        SignUp3 three = open(SignUp3.class, "fullName", "A", "userName", "abcde", "phone", "01712345678");
        type(three, R.id.txtCode, "123");
        tap(three, R.id.btnSubmit);
        // A 3-digit code is refused locally; 0000 passes that check and is then refused by the
        // server.
        assertEquals("Please enter the OTP", text(three, R.id.txtStatus));
        type(three, R.id.txtCode, "0000");
        tap(three, R.id.btnSubmit);
        waitFor(() -> text(three, R.id.txtStatus).equals("Code is not valid"));
        assertNull(app().peekNextStartedActivity());
    }

    @Test
    public void signUp5ChecksFieldsAndReferralCode() throws Exception {
        String owner = signedIn("owner", "secret1");
        String ownerToken = session().getString("token", "");
        // The owner's b_code is used below, so the new user becomes the owner's B referral.
        String code = call("GET", "api/v1/sub_account/" + owner, ownerToken).getJSONObject("referral_status").getString("b_code");
        call("POST", "api/v1/otp_send", null, "phone", "01712345678");
        String otpToken = call("POST", "api/v1/otp_verify", null, "phone", "01712345678", "code", server.otpFor("01712345678")).getString("otp_token");
        SignUp5 five = open(SignUp5.class, "fullName", "Karim", "userName", "karim", "phone", "01712345678", "token", otpToken);
        // An address with no dot after the @ fails; the next one, with capitals, a dot and a
        // hyphen, passes.
        type(five, R.id.txtEmail, "karim@mail");
        tap(five, R.id.btnSignUp);
        assertEquals("Invalid email", text(five, R.id.txtStatusEmail));
        type(five, R.id.txtEmail, "Karim.K@mail-2.example.com");
        // Five characters fail and six pass.
        type(five, R.id.txtPassword, "12345");
        tap(five, R.id.btnSignUp);
        assertEquals("More then 5 character!", text(five, R.id.txtStatusPassword));
        type(five, R.id.txtPassword, "123456");
        type(five, R.id.txtConfirmPassword, "123457");
        tap(five, R.id.btnSignUp);
        assertEquals("Password not match", text(five, R.id.txtStatus));
        type(five, R.id.txtConfirmPassword, "123456");
        // The server refuses an unknown referral code, and the refusal is shown as a toast.
        type(five, R.id.txtReferralCode, "NOSUCH1");
        tap(five, R.id.btnSignUp);
        waitForToast("Referral Code not valid!");
        type(five, R.id.txtReferralCode, code);
        tap(five, R.id.btnSignUp);
        next(PaymentMethod.class);
        Home home = open(Home.class);
        // Home showing a B referral count of 1 confirms the code was applied.
        waitFor(() -> text(home, R.id.btnReferralB2).equals("1"));
    }
}
