/*
 * Checks the ad reward path against the server. The first test credits a sub account by tapping an
 * ad in the list, then checks that a second tap on the same ad is refused and credits nothing. The
 * second plays an ad in AdsView and checks that close appears only after the ad's time, and that
 * closing credits the view.
 */
package com.quarilin.superplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

/** Ads: the list with its rewarded ad, and the video player screen; each view is credited once. */
public class AdsTest extends AppTest {

    /**
     * Reads the sub account's balance straight from the server with the session token, so the
     * assertions check the stored credit rather than what a screen shows.
     */
    String balance(String sub) throws Exception {
        return call("GET", "api/v1/sub_account/" + sub, session().getString("token", "")).getString("balance");
    }

    static AdapterView<?> listed(Ads ads) {
        AdapterView<?> grid = ads.findViewById(R.id.lstAdsView);
        waitFor(() -> grid.getAdapter() != null);
        return grid;
    }

    @Test
    public void tappedAdIsRewardedAndCreditedOnce() throws Exception {
        String sub = signedIn("adam", "secret1");
        String token = session().getString("token", "");
        AdapterView<?> grid = listed(open(Ads.class, "token", token, "sub_account", sub));
        assertEquals("Red Ad\nGreen Ad\nBlue Ad\n", rows(grid));
        ImageView thumbnail = grid.getAdapter().getView(0, null, grid).findViewById(R.id.image);
        // The first row's image gets a drawable only once Glide's load finishes, which shows the
        // thumbnails are fetched.
        waitFor(() -> thumbnail.getDrawable() != null);

        // Position 1, id 2, is Green Ad; after its reward the balance reads 2.
        grid.performItemClick(null, 1, 2);
        waitForToast("Successfully Done");
        assertEquals("2", balance(sub));
        listed(next(Ads.class)).performItemClick(null, 1, 2);
        waitForToast("Your Time is not fulfill!");
        next(Ads.class);
        assertEquals("2", balance(sub));
    }

    @Test
    public void adsViewShowsCloseAfterTheVideoAndReportsTheView() throws Exception {
        String sub = signedIn("vera", "secret2");
        String video = server.baseUrl() + "media/ad.mp4";
        AdsView view = open(AdsView.class, "token", session().getString("token", ""), "sub_account", sub,
                "url", video, "time", "5", "adId", "1");
        ShadowVideoView player = shadowOf((VideoView) view.findViewById(R.id.videoView));
        assertEquals(video, player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        long start = System.currentTimeMillis();
        assertEquals(View.GONE, view.findViewById(R.id.btnClose).getVisibility());
        waitFor(() -> view.findViewById(R.id.btnClose).getVisibility() == View.VISIBLE);
        // The close button must stay hidden for more than the 5 seconds passed as time.
        assertTrue(System.currentTimeMillis() - start > 5000);
        tap(view, R.id.btnClose);
        waitForToast("Successfully Done");
        next(Ads.class);
        assertEquals("2", balance(sub));
    }
}
