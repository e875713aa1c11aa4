package com.quarilin.superplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Log in: the form's checks and where a signed-in user is sent. */
public class LogInTest extends AppTest {

    @Test
    public void emptyFieldIsRefusedAndNothingIsSent() throws Exception {
        LogIn logIn = open(LogIn.class);
        type(logIn, R.id.txtUserName, "someone");
        tap(logIn, R.id.btnLogIn);
        assertEquals("Username or Password is Empty", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        waitFor(() -> true);
        assertEquals(View.GONE, logIn.findViewById(R.id.progressing).getVisibility());
        assertTrue(logIn.findViewById(R.id.btnLogIn).isEnabled());
        assertNull(app().peekNextStartedActivity());
    }
}
