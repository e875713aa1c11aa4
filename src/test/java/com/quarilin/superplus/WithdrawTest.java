/*
 * Tests the withdraw form, reached both from Home's drawer and from MoneyTransfer's confirm
 * button, against the test server. filled types the account, amount and password and taps request;
 * loaded waits for the payment method spinner, whose adapter is set asynchronously. The form's
 * local checks answer at once, while the password and balance refusals come back from the server
 * as toasts.
 */
package com.quarilin.superplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.AdapterView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Withdraw: a request from Home's drawer to the history, the form's checks and the server's refusals. */
public class WithdrawTest extends AppTest {

    /**
     * Returns the same activity so a call can be wrapped or chained.
     */
    static MoneyWithdraw filled(MoneyWithdraw withdraw, String account, String amount, String password) {
        type(withdraw, R.id.txtAccountNumber, account);
        type(withdraw, R.id.txtAmount, amount);
        type(withdraw, R.id.txtPassword, password);
        tap(withdraw, R.id.btnWithdrawRequest);
        return withdraw;
    }

    static MoneyWithdraw loaded(MoneyWithdraw withdraw) {
        waitFor(() -> ((Spinner) withdraw.findViewById(R.id.txtPaymentMethod)).getAdapter() != null);
        return withdraw;
    }

    @Test
    public void requestIsListedInTheHistory() throws Exception {
        String sub = signedIn("wanda", "secret1");
        server.credit(sub, 500);
        Home home = shown(open(Home.class));
        // server.credit puts 500 on the sub account, which Home shows as 500 Tk.
        assertEquals("500 Tk", text(home, R.id.txtAccountBalance));
        drawer(home, "Money Withdraw");
        MoneyWithdraw withdraw = loaded(next(MoneyWithdraw.class));
        Spinner methods = withdraw.findViewById(R.id.txtPaymentMethod);
        assertEquals("bKash Nagad Rocket", methods.getAdapter().getItem(0) + " " + methods.getAdapter().getItem(1) + " " + methods.getAdapter().getItem(2));
        // Selects Nagad, the second of bKash, Nagad and Rocket.
        methods.setSelection(1);
        filled(withdraw, "01812345678", "300", "secret1");
        MoneyWithdrawHistory history = next(MoneyWithdrawHistory.class);
        assertEquals("Withdraw request sent", ShadowToast.getTextOfLatestToast());
        AdapterView<?> list = history.findViewById(R.id.lstViewHistory);
        waitFor(() -> list.getAdapter() != null);
        // The history lists the request as pending, and the server balance drops from 500 to 200.
        assertEquals("Request 1 Account 01812345678 Amount 300 Status pending\n", rows(list));
        assertEquals("200", call("GET", "api/v1/sub_account/" + sub, session().getString("token", "")).getString("balance"));
    }

    @Test
    public void moneyTransferLeadsToAFormThatChecksAndIsRefused() throws Exception {
        String sub = signedIn("walt", "secret2");
        server.credit(sub, 500);
        tap(open(MoneyTransfer.class), R.id.btnConfirm);
        MoneyWithdraw withdraw = loaded(next(MoneyWithdraw.class));
        tap(withdraw, R.id.btnWithdrawRequest);
        assertEquals("All information need to fil up!", ShadowToast.getTextOfLatestToast());
        // 299 is under the 300 minimum, a lone dot is not a number, and a 10-digit account fails;
        // 11 digits pass.
        filled(withdraw, "01812345678", "299", "secret2");
        assertEquals("Amount is less then 300 Tk", ShadowToast.getTextOfLatestToast());
        filled(withdraw, "01812345678", ".", "secret2");
        assertEquals("Amount is not valid", ShadowToast.getTextOfLatestToast());
        filled(withdraw, "0181234567", "300", "secret2");
        assertEquals("Account number is not valid", ShadowToast.getTextOfLatestToast());
        filled(withdraw, "01812345678", "300", "wrong");
        waitForToast("Password error");
        // 501 is one more than the 500 credited.
        filled(withdraw, "01812345678", "501", "secret2");
        waitForToast("You don't have sufficient balance");
        assertNull(app().peekNextStartedActivity());
    }

    @Test
    public void withdrawWithNoMethodLoadedAsksForAllInformation() throws Exception {
        signedIn("wendy", "secret3");
        // With the token replaced, the method list never loads, so even a filled form counts as
        // missing information.
        session().edit().putString("token", "unknown").commit();
        MoneyWithdraw withdraw = open(MoneyWithdraw.class);
        waitForToast("Authorization fail");
        filled(withdraw, "01812345678", "300", "secret3");
        assertEquals("All information need to fil up!", ShadowToast.getTextOfLatestToast());
        assertNull(app().peekNextStartedActivity());
    }
}
