/*
 * Builds a referral tree on the test server through home(), then checks three screens reached from
 * Home. Referral shows its type, count, code and 30-day chart; ReferralList drills down into a
 * referral's own referrals; Share sends intents. home() fills the codes field, so every test reads
 * codes only after calling it.
 */
package com.quarilin.superplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** Referral, ReferralList and Share, reached from Home with referrals made on the server. */
public class ReferralTest extends AppTest {
    /**
     * Alice's referral_status object, holding a_code, b_code and c_code; it is set by home().
     */
    JSONObject codes;

    /** alice (signed in) has A referrals bob (paid, with his own A referral carol) and dave, and C referral erin. */
    private Home home() throws Exception {
        String sub = signedIn("alice", "pw");
        String token = session().getString("token", "");
        codes = call("GET", "api/v1/sub_account/" + sub, token).getJSONObject("referral_status");
        String bob = register("bob", "01710000002", "pw", codes.getString("a_code"));
        // Only bob pays and is approved, and carol joins with bob's own A code, which gives the
        // list a second level.
        String bobSub = pay(bob);
        server.approve("bob");
        register("carol", "01710000003", "pw", call("GET", "api/v1/sub_account/" + bobSub, bob).getJSONObject("referral_status").getString("a_code"));
        register("dave", "01710000004", "pw", codes.getString("a_code"));
        register("erin", "01710000005", "pw", codes.getString("c_code"));
        return shown(open(Home.class));
    }

    @Test
    public void referralShowsTypeCountCodeAndDailyChart() throws Exception {
        tap(home(), R.id.btnReferralA);
        Referral referral = next(Referral.class);
        waitFor(() -> referral.lChart.getData() != null);
        assertEquals("A", text(referral, R.id.txtReferralType));
        // Two A referrals, bob and dave; erin joined with the C code.
        assertEquals("2", text(referral, R.id.btnReferralCount));
        assertEquals(codes.getString("a_code"), text(referral, R.id.btnReferralCode));
        List<Entry> points = referral.lChart.getData().getDataSets().get(0).getEntries();
        // There is one point per day for 30 days with x strictly increasing, and the last point
        // counts both A referrals made in this test.
        assertEquals(30, points.size());
        for (int i = 1; i < points.size(); i++) {
            assertTrue("day " + i + " has its own x", points.get(i).getX() > points.get(i - 1).getX());
        }
        assertEquals(2f, points.get(29).getY(), 0);
        tap(referral, R.id.btnReferralCode);
        waitForToast("Copied : " + codes.getString("a_code"));
        ClipboardManager clipboard = (ClipboardManager) referral.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(codes.getString("a_code"), clipboard.getText().toString());

        // Back returns to Home, where the C button opens a Referral of type C that counts erin
        // alone.
        referral.onBackPressed();
        tap(next(Home.class), R.id.btnReferralC2);
        Referral c = next(Referral.class);
        waitFor(() -> c.lChart.getData() != null);
        assertEquals("C", text(c, R.id.txtReferralType));
        assertEquals("1", text(c, R.id.btnReferralCount));
        assertEquals(codes.getString("c_code"), text(c, R.id.btnReferralCode));
    }

    @Test
    public void referralListGoesDownALevelKeepsItOnEmptyAndReturns() throws Exception {
        tap(home(), R.id.btnReferralA);
        tap(next(Referral.class), R.id.btnReferralList);
        ReferralList list = next(ReferralList.class);
        ListView rows = list.findViewById(R.id.lstRef);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getCount());
        // Rows read Name, user name, then a value after #; only bob, the one who paid, has such a
        // value.
        assertEquals("Name bob ( bob # 102 )", rows.getAdapter().getItem(0));
        assertEquals("Name dave ( dave #  )", rows.getAdapter().getItem(1));
        // Clicking bob replaces the rows with his referrals, which is carol alone.
        rows.performItemClick(null, 0, 0);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("Name carol ( carol #  )", rows.getAdapter().getItem(0));
        // Carol has no referrals, so the click toasts and the list keeps her row.
        rows.performItemClick(null, 0, 0);
        waitForToast("No referral available");
        assertEquals("Name carol ( carol #  )", rows.getAdapter().getItem(0));
        tap(list, R.id.btnBack);
        Referral back = next(Referral.class);
        assertEquals("A", text(back, R.id.txtReferralType));
    }

    @Test
    public void shareSendsEachStoredCodeAndClosesOnBackground() throws Exception {
        tap(home(), R.id.btnShare);
        Share share = next(Share.class);
        // Button i shares the code keyed by letter i of abc: a_code, b_code, c_code.
        int[] buttons = {R.id.btnShareReferralA, R.id.btnShareReferralB, R.id.btnShareReferralC};
        for (int i = 0; i < 3; i++) {
            tap(share, buttons[i]);
            // Each tap starts a chooser wrapping a plain-text ACTION_SEND whose text is the code.
            Intent chooser = app().getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertEquals(codes.getString("abc".charAt(i) + "_code"), send.getStringExtra(Intent.EXTRA_TEXT));
        }
        // Tapping the background view finishes Share.
        tap(share, R.id.body);
        assertTrue(share.isFinishing());
    }
}
