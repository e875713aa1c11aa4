/*
 * Drives Home through the AppTest helpers. Each test first builds a paid, approved account with
 * signedIn, then opens Home or logs in, and waits for the drawer header to show "user#sub" before
 * reading any figure. The tests cover the figures and drawer navigation, the Earn Money countdown
 * and its credit on the server, the countdown stopping when Home is destroyed, and where Home goes
 * when its user fetch fails through a network error or an unknown token.
 */
package com.quarilin.superplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.quarilin.superplus.api.Url;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Home: the signed-in user's figures, its drawer, Earn Money, and what a failed user fetch does. */
public class HomeTest extends AppTest {

    @Test
    public void logInShowsTheUserAndTheDrawerOpensEachScreen() throws Exception {
        String sub = signedIn("homer", "secret1");
        // The codes from referral_status become the referral_code of later registrations: one with
        // a_code and two with b_code give the expected counts "1 2 0".
        JSONObject codes = call("GET", "api/v1/sub_account/" + sub, session().getString("token", "")).getJSONObject("referral_status");
        register("refa", "01720000001", "pw", codes.getString("a_code"));
        register("refb", "01720000002", "pw", codes.getString("b_code"));
        register("refb2", "01720000003", "pw", codes.getString("b_code"));
        logIn("homer", "secret1", false);
        Home home = shown(next(Home.class));
        assertEquals("Name homer", text(home, R.id.txtFullName));
        assertEquals("0 Tk", text(home, R.id.txtAccountBalance));
        assertEquals("Starter", text(home, R.id.txtUserTrophy));
        assertEquals("1 2 0", text(home, R.id.btnReferralA2) + " " + text(home, R.id.btnReferralB2) + " " + text(home, R.id.btnReferralC2));
        assertEquals("homer#101", text(home, R.id.navUserID));
        assertEquals("Earn Money (10)", text(home, R.id.btnEarnMoney));
        AdapterView<?> lotteries = home.findViewById(R.id.lstLotteryView);
        waitFor(() -> lotteries.getAdapter() != null);
        // The regex fixes the ids and the prices 10, 20 and 50 Tk, and lets the two middle fields
        // be any non-blank words.
        assertTrue(rows(lotteries), rows(lotteries).matches("1 \\S+ \\S+ 10 Tk\n2 \\S+ \\S+ 20 Tk\n3 \\S+ \\S+ 50 Tk\n"));

        String[] titles = {"Profile", "Lottery", "Sub Account", "Money Withdraw", "Withdraw History", "Contact Us", "About Us"};
        Class<?>[] screens = {Profile.class, Lotterys.class, Accounts.class, MoneyWithdraw.class, MoneyWithdrawHistory.class, ContactUs.class, AboutUs.class};
        for (int i = 0; i < titles.length; i++) {
            drawer(home, titles[i]);
            // nextScreen consumes the started intent, so each pass sees only the screen that its
            // own drawer tap opened.
            assertEquals(screens[i], nextScreen().getClass());
        }
        tap(home, R.id.trophyInfo);
        next(Trophy.class);
    }

    @Test
    public void earnMoneyIsCreditedThenRefusedWithin40Seconds() throws Exception {
        String sub = signedIn("earner", "secret2");
        Home home = shown(open(Home.class));
        tap(home, R.id.btnEarnMoney);
        waitForToast("Ads  Begin");
        assertEquals("Earn Money (9)", text(home, R.id.btnEarnMoney));
        assertFalse(home.findViewById(R.id.btnEarnMoney).isEnabled());
        assertEquals(View.VISIBLE, home.findViewById(R.id.timer).getVisibility());
        JSONObject account = call("GET", "api/v1/sub_account/" + sub, session().getString("token", ""));
        // The server counts the ad as soon as it is tapped: the balance is 1 and the remaining ads
        // drop from 10 to 9 before the countdown ends.
        assertEquals("1 9", account.getString("balance") + " " + account.getString("remaining_ads"));

        // Advancing the looper clock 41 seconds, just past the 40 second countdown, fires the
        // timer without real waiting, and Home then starts a new Home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        Home again = shown(next(Home.class));
        assertEquals("1 Tk", text(again, R.id.txtAccountBalance));
        assertTrue(again.findViewById(R.id.btnEarnMoney).isEnabled());
        tap(again, R.id.btnEarnMoney);
        waitForToast("Your time is not fulfill!");
        assertEquals("1", call("GET", "api/v1/sub_account/" + sub, session().getString("token", "")).getString("balance"));
    }

    @Test
    public void leavingHomeStopsItsCountdown() throws Exception {
        signedIn("leaver", "secret5");
        // The controller is kept so that the test can pause, stop and destroy Home, which open
        // does not allow.
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        Home home = shown(controller.get());
        tap(home, R.id.btnEarnMoney);
        waitForToast("Ads  Begin");
        tap(home, R.id.btnNotification);
        next(Notifications.class);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        // No started activity after 41 seconds means the destroyed Home's countdown did not
        // restart Home.
        assertNull(app().peekNextStartedActivity());
    }

    @Test
    public void lostConnectionOpensNoInternetAndKeepsTheSession() throws Exception {
        signedIn("offline", "secret3");
        String token = session().getString("token", "");
        server.stop();
        // With the server stopped and the URL on port 1, Home's fetch fails at the connection
        // rather than with an HTTP answer.
        Url.BASE_URL = "http://127.0.0.1:1/";
        open(Home.class);
        next(NoInternet.class);
        assertEquals(token, session().getString("token", ""));
    }

    @Test
    public void unknownTokenLogsOut() throws Exception {
        signedIn("stale", "secret4");
        session().edit().putString("token", "unknown").commit();
        open(Home.class);
        next(LogIn.class);
        // The default "x" means that a removed key fails this check, so logout must leave the
        // token as an empty string.
        waitFor(() -> session().getString("token", "x").isEmpty());
    }
}
