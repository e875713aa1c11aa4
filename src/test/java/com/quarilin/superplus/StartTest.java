/*
 * Checks SplashScreen's three outcomes from its version request: a matching version opens LogIn, a
 * different one shows an Update Required dialog and starts nothing, and an unreachable server
 * opens NoInternet.
 */
package com.quarilin.superplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.quarilin.superplus.api.Url;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: SplashScreen asks the server for the app version and moves on, or stops. */
public class StartTest extends AppTest {

    @Test
    public void sameVersionOpensLogIn() {
        open(SplashScreen.class);
        next(LogIn.class);
    }

    @Test
    public void otherVersionAsksForUpdateAndStays() {
        // Any version other than the app's own brings up the dialog.
        server.setAppVersion("9.9.9");
        open(SplashScreen.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update Required", shadowOf(dialog).getTitle().toString());
        assertNull(app().peekNextStartedActivity());
    }

    @Test
    public void noServerOpensNoInternet() {
        server.stop();
        // Nothing listens on port 1 of the loopback address, so the version request fails.
        Url.BASE_URL = "http://127.0.0.1:1/";
        open(SplashScreen.class);
        next(NoInternet.class);
    }
}
