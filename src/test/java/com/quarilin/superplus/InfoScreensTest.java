/*
 * Checks the information screens. AboutUs goes to Home when it is opened first, and shows the
 * header figures and its link once reached from Home. ContactUs and Trophy open from Home and
 * return to it. Congratulation shows its texts, and NoInternet's retry restarts from SplashScreen.
 */
package com.quarilin.superplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;

/** AboutUs, ContactUs and Trophy from Home, Congratulation, and NoInternet's retry. */
public class InfoScreensTest extends AppTest {

    @Test
    public void aboutUsWithoutSavedDataOpensHomeThenShowsHeaderAndLink() throws Exception {
        signedIn("alice", "pw");
        // Opened directly after signedIn, AboutUs starts Home instead of showing its content; only
        // after Home has shown the user does the drawer reach a filled AboutUs.
        open(AboutUs.class);
        Home home = shown(next(Home.class));
        drawer(home, "About Us");
        AboutUs about = next(AboutUs.class);
        assertEquals("Name alice", text(about, R.id.txtFullName));
        assertEquals("0 Tk", text(about, R.id.txtAccountBalance));
        assertEquals("Starter", text(about, R.id.txtUserTrophy));
        URLSpan[] links = ((Spanned) ((TextView) about.findViewById(R.id.link)).getText()).getSpans(0, 100, URLSpan.class);
        assertEquals("https://service-host.example/", links[0].getURL());
        about.onBackPressed();
        next(Home.class);
    }

    @Test
    public void contactUsAndTrophyOpenFromHomeAndReturnToIt() throws Exception {
        signedIn("alice", "pw");
        Home home = open(Home.class);
        drawer(home, "Contact Us");
        ContactUs contact = next(ContactUs.class);
        assertTrue(texts(contact.getWindow().getDecorView()).contains("Email: support@service-host.example"));
        tap(contact, R.id.btnBack);
        home = next(Home.class);

        tap(home, R.id.trophyInfo);
        Trophy trophy = next(Trophy.class);
        assertTrue(texts(trophy.getWindow().getDecorView()).contains("Diamond VIP: 24500\nDiamond: 14200\nPlatinum VIP: 9800\n"
                + "Platinum: 4900\nGold: 2920\nSilver: 920\nBronze: 540\nStandard: 90\nStarter: below 90"));
        // Trophy opens on top of Home without finishing it, and its back button finishes only
        // Trophy and starts nothing.
        assertFalse(home.isFinishing());
        tap(trophy, R.id.btnBack);
        assertTrue(trophy.isFinishing());
        assertNull(app().peekNextStartedActivity());
    }

    @Test
    public void congratulationShowsItsLayoutAndNoInternetRetriesFromSplash() {
        assertEquals("Congratulations!\nYou are all set.\n", texts(open(Congratulation.class).findViewById(android.R.id.content)));
        tap(open(NoInternet.class), R.id.btnRetry);
        next(SplashScreen.class);
        // No session was stored in this test, so SplashScreen goes on to LogIn.
        next(LogIn.class);
    }
}
