/*
 * Drives the sub account screens through the shared AppTest helpers and the server object. The
 * first test buys a second sub account through both payment screens and checks that it is listed
 * active once the server approves. The second sets up one pending and one credited account. It
 * then checks that only an active row opens the login dialog, and that confirming makes that
 * account the session's.
 */
package com.quarilin.superplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.AdapterView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Sub accounts: the list, switching the session's sub account, and paying for a new one. */
public class AccountsTest extends AppTest {

    /**
     * Rows are read only once the screen has set an adapter on the list; before that there is
     * nothing to read.
     */
    static AdapterView<?> listed(Accounts accounts) {
        AdapterView<?> list = accounts.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void newSubAccountIsPaidForAndListedActiveOnceApproved() throws Exception {
        signedIn("nina", "secret1");
        Home home = shown(open(Home.class));
        drawer(home, "Sub Account");
        Accounts accounts = next(Accounts.class);
        // A freshly signed-in user has exactly one active sub account, #101, at zero balance.
        assertEquals("Account nina#101 Balance 0 Tk Status Active\n", rows(listed(accounts)));
        tap(accounts, R.id.btnNewSubAccount);
        PaymentMethod method = next(PaymentMethod.class);
        waitFor(() -> ((AdapterView<?>) method.findViewById(R.id.dropDownPaymentMethod)).getAdapter() != null);
        tap(method, R.id.btnNext);
        PaymentMethod2 payment = next(PaymentMethod2.class);
        type(payment, R.id.txtPayAmount, "750");
        type(payment, R.id.txtPayNumber, "01712345678");
        type(payment, R.id.txtTransId, "TX98765");
        tap(payment, R.id.btnPayment);
        PendingUser pending = next(PendingUser.class);
        // The server approves the user before Reload is tapped, and after it Reload is expected to
        // land on Home.
        server.approve("nina");
        tap(pending, R.id.btnReload);
        home = shown(next(Home.class));
        drawer(home, "Sub Account");
        assertEquals("Account nina#101 Balance 0 Tk Status Active\nAccount nina#102 Balance 0 Tk Status Active\n",
                rows(listed(next(Accounts.class))));
    }

    @Test
    public void pendingOneIsRefusedAndActiveOneBecomesTheSessions() throws Exception {
        signedIn("otto", "secret2");
        String token = session().getString("token", "");
        pay(token);
        String other = pay(token);
        server.approve("503");
        server.credit(other, 7);
        Home home = shown(open(Home.class));
        drawer(home, "Sub Account");
        Accounts accounts = next(Accounts.class);
        AdapterView<?> list = listed(accounts);
        assertEquals("Account otto#101 Balance 0 Tk Status Active\nAccount otto#102 Balance 0 Tk Status Pending\n"
                + "Account otto#103 Balance 7 Tk Status Active\n", rows(list));

        // Position 1 is #102, still pending: tapping it must show the toast and open no dialog.
        list.performItemClick(null, 1, 1);
        waitForToast("Sub account is not active");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Position 2 is #103, active with 7 credited. Confirming its dialog stores "103" as the
        // session's sub account, and Home shows that id and balance.
        list.performItemClick(null, 2, 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sub Account Login", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        home = shown(next(Home.class));
        assertEquals("103", session().getString("sub_account", ""));
        assertEquals("otto#103", text(home, R.id.navUserID));
        assertEquals("7 Tk", text(home, R.id.txtAccountBalance));
    }
}
