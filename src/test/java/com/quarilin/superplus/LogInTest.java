/*
 * Exercises LogIn against accounts made directly on the server. It covers empty fields, a wrong
 * name or password, and routing by payment status to PendingUser, PaymentMethod2, PaymentMethod or
 * Home. It also checks whether a later launch of LogIn skips the form, which depends on the "keep
 * me signed in" box and on the drawer's Log Out.
 */
package com.quarilin.superplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in: the form's checks and where a signed-in user is sent. */
public class LogInTest extends AppTest {

    @Test
    public void emptyFieldIsRefusedAndNothingIsSent() throws Exception {
        LogIn logIn = open(LogIn.class);
        type(logIn, R.id.txtUserName, "someone");
        tap(logIn, R.id.btnLogIn);
        assertEquals("Username or Password is Empty", ShadowToast.getTextOfLatestToast());
        // The short sleep and one idle pass give any request a chance to start before the test
        // checks that the progress bar is hidden, the button is enabled again and no screen was
        // started.
        Thread.sleep(200);
        waitFor(() -> true);
        assertEquals(View.GONE, logIn.findViewById(R.id.progressing).getVisibility());
        assertTrue(logIn.findViewById(R.id.btnLogIn).isEnabled());
        assertNull(app().peekNextStartedActivity());
    }

    @Test
    public void paidUserKeptSignedReachesHomeAndSkipsTheFormNextLaunch() throws Exception {
        pay(register("paiduser", "01711111111", "secret1", ""));
        server.approve("paiduser");
        logIn("paiduser", "secret1", true);
        Home home = next(Home.class);
        waitFor(() -> text(home, R.id.txtFullName).equals("Name paiduser"));
        // With the session kept, opening LogIn again goes straight to Home without any typing.
        open(LogIn.class);
        next(Home.class);
    }

    @Test
    public void wrongNameOrPasswordIsRefused() throws Exception {
        register("someone", "01711111111", "secret1", "");
        logIn("nobody", "secret1", false);
        waitForToast("User Name not Valid!");
        logIn("someone", "wrong12", false);
        waitForToast("Username or Password invalid!");
        assertNull(app().peekNextStartedActivity());
    }

    @Test
    public void routesByPaymentStatusAndShowsTheFormWhenNotKept() throws Exception {
        pay(register("waiting", "01711111111", "secret1", ""));
        register("unpaid", "01722222222", "secret1", "");
        logIn("waiting", "secret1", false);
        next(PendingUser.class);
        open(LogIn.class);
        // The box was not ticked, so a fresh LogIn shows the form and starts nothing.
        assertNull(app().peekNextStartedActivity());
        logIn("unpaid", "secret1", false);
        // nextIntentClass reads only the class name of the intent and does not build the payment
        // screen.
        assertEquals(PaymentMethod2.class.getName(), nextIntentClass());
        // With the Payment preference selectGateway set to "false", the same unpaid user is sent
        // to PaymentMethod instead of PaymentMethod2.
        RuntimeEnvironment.getApplication().getSharedPreferences("Payment", 0).edit().putString("selectGateway", "false").commit();
        logIn("unpaid", "secret1", false);
        assertEquals(PaymentMethod.class.getName(), nextIntentClass());
    }

    @Test
    public void logOutFromHomesDrawerShowsTheFormNextLaunch() throws Exception {
        signedIn("leaver", "secret1");
        // Setting remember to "true" imitates a kept session, so the final check shows that Log
        // Out undoes it.
        session().edit().putString("remember", "true").commit();
        drawer(shown(open(Home.class)), "Log Out");
        next(LogIn.class);
        open(LogIn.class);
        assertNull(app().peekNextStartedActivity());
    }

    private static String nextIntentClass() {
        waitFor(() -> app().peekNextStartedActivity() != null);
        return app().getNextStartedActivity().getComponent().getClassName();
    }
}
