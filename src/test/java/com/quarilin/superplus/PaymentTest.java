/*
 * Drives the payment screens against the test server: a new user logs in, picks the second
 * gateway, pays, and is held on PendingUser until server.approve lets a reload reach Home. The
 * second test runs PaymentMethod2's checks one at a time, and each toast names the first rule that
 * fails. The third opens PaymentMethod with a token the server refuses, so no gateway loads. Each
 * failure case ends by asserting that no activity was started.
 */
package com.quarilin.superplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Pay and wait: PaymentMethod, PaymentMethod2, PendingUser until the operator approves. */
public class PaymentTest extends AppTest {

    @Test
    public void newUserPaysWaitsAndReachesHome() throws Exception {
        register("payer", "01711111111", "secret1", "");
        logIn("payer", "secret1", false);
        // The assertions expect an unpaid login to open PaymentMethod2 first, which then passes on
        // to PaymentMethod.
        next(PaymentMethod2.class);
        PaymentMethod method = next(PaymentMethod.class);
        Spinner gateways = method.findViewById(R.id.dropDownPaymentMethod);
        // Gateways load asynchronously, so the test waits for all three entries before checking
        // that Nagad is at position 1.
        waitFor(() -> gateways.getCount() == 3);
        assertEquals("Nagad", gateways.getItemAtPosition(1));
        gateways.setSelection(1);
        tap(method, R.id.btnNext);
        PaymentMethod2 pay = next(PaymentMethod2.class);
        String number = text(pay, R.id.txtShowNumber);
        // The label follows the number handed out: 01800000001 is shown as a Personal account, and
        // any other number as an Agent account.
        assertEquals(number.equals("01800000001") ? "Pay this Personal account: " : "Pay this Agent account: ",
                text(pay, R.id.txtShowAccount));
        tap(pay, R.id.txtShowNumber);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(number, clipboard.getText().toString());
        type(pay, R.id.txtPayAmount, "750");
        type(pay, R.id.txtPayNumber, "01722222222");
        type(pay, R.id.txtTransId, "TX98765");
        tap(pay, R.id.btnPayment);
        PendingUser pending = next(PendingUser.class);
        tap(pending, R.id.btnReload);
        // Before approval a reload only toasts Pending... and stays put; after approve, the same
        // tap opens Home.
        waitForToast("Pending...");
        server.approve("payer");
        tap(pending, R.id.btnReload);
        Home home = next(Home.class);
        waitFor(() -> text(home, R.id.txtFullName).equals("Name payer"));
    }

    @Test
    public void paymentMethod2ChecksEachField() throws Exception {
        String token = register("payer", "01711111111", "secret1", "");
        // commit writes synchronously, so userName and payNumberId "1" are stored before the
        // screen is opened directly.
        RuntimeEnvironment.getApplication().getSharedPreferences("Payment", 0).edit()
                .putString("userName", "payer").putString("payNumberId", "1").commit();
        PaymentMethod2 pay = open(PaymentMethod2.class, "token", token, "userName", "payer");
        type(pay, R.id.txtPayAmount, "700");
        type(pay, R.id.txtPayNumber, "01722222222");
        // With the transaction ID still empty, the fill-up toast wins, even though 700 is also
        // under the 750 minimum.
        tap(pay, R.id.btnPayment);
        assertEquals("Fill up all information", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.txtTransId, "TX98765");
        tap(pay, R.id.btnPayment);
        assertEquals("Minimum Payment 750 TK", ShadowToast.getTextOfLatestToast());
        // 800.5 passes the amount check, so the 10-digit number is what fails here; 11 digits pass
        // below.
        type(pay, R.id.txtPayAmount, "800.5");
        type(pay, R.id.txtPayNumber, "0172222222");
        tap(pay, R.id.btnPayment);
        assertEquals("Number is not valid ", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.txtPayNumber, "01722222222");
        // Six characters are refused here, while the seven-character TX98765 is accepted in the
        // first test.
        type(pay, R.id.txtTransId, "TX9876");
        tap(pay, R.id.btnPayment);
        assertEquals("Transaction ID not valid ", ShadowToast.getTextOfLatestToast());
        assertNull(app().peekNextStartedActivity());
    }

    @Test
    public void nextWithNoGatewayLoadedAsksForOne() throws Exception {
        PaymentMethod method = open(PaymentMethod.class, "token", "unknown", "userName", "payer");
        waitForToast("Authorization fail");
        // With the token refused no gateway is loaded, so Next only warns and leaves the button
        // enabled.
        tap(method, R.id.btnNext);
        assertEquals("Select a payment method", ShadowToast.getTextOfLatestToast());
        assertTrue(method.findViewById(R.id.btnNext).isEnabled());
        assertNull(app().peekNextStartedActivity());
    }
}
