/*
 * Calls each header screen's trophySet directly by reflection and compares the tier text with the
 * rule encoded in TIERS and FROM. A count of FROM[i] gives TIERS[i], and one less gives the next
 * tier down. With three unequal counts, the smallest decides.
 */
package com.quarilin.superplus;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;

/** The trophy rule each screen with the user header applies through its own trophySet. */
public class TrophyTest extends AppTest {
    /**
     * TIERS has one more entry than FROM: Starter, for counts below 90, has no threshold of its
     * own.
     */
    static final String[] TIERS = {"Diamond VIP", "Diamond", "Platinum VIP", "Platinum", "Gold", "Silver", "Bronze", "Standard", "Starter"};
    static final int[] FROM = {24500, 14200, 9800, 4900, 2920, 920, 540, 90};

    @Test
    public void eachTierStartsAtItsThresholdAndTheSmallestCountDecides() throws Exception {
        String sub = signedIn("alice", "pw");
        Home home = shown(open(Home.class));
        List<Activity> screens = List.of(home,
                open(Lottery.class, "token", "t", "sub_account", sub, "lotteryID", "1"),
                open(Lotterys.class), open(LotteryHistory.class), open(MoneyTransfer.class), open(MoneyWithdraw.class),
                open(MoneyWithdrawHistory.class), open(Referral.class, "referralType", "A"),
                open(ReferralList.class, "referralType", "A"), open(AboutUs.class));
        for (Activity screen : screens) {
            // getDeclaredMethod finds only a method declared by the screen's own class, and
            // because setAccessible is never called, that method must not be private.
            Method trophySet = screen.getClass().getDeclaredMethod("trophySet", int.class, int.class, int.class);
            String name = screen.getClass().getSimpleName() + " ";
            for (int i = 0; i < FROM.length; i++) {
                // For example, 920 gives Silver and 919 gives Bronze.
                trophySet.invoke(screen, FROM[i], FROM[i], FROM[i]);
                assertEquals(name + FROM[i], TIERS[i], text(screen, R.id.txtUserTrophy));
                trophySet.invoke(screen, FROM[i] - 1, FROM[i] - 1, FROM[i] - 1);
                assertEquals(name + (FROM[i] - 1), TIERS[i + 1], text(screen, R.id.txtUserTrophy));
            }
            // The minimum of the three counts decides: 89 gives Starter, 919 gives Bronze, and
            // 2920 gives Gold.
            trophySet.invoke(screen, 89, 24500, 24500);
            assertEquals(name, "Starter", text(screen, R.id.txtUserTrophy));
            trophySet.invoke(screen, 24500, 919, 24500);
            assertEquals(name, "Bronze", text(screen, R.id.txtUserTrophy));
            trophySet.invoke(screen, 14200, 24500, 2920);
            assertEquals(name, "Gold", text(screen, R.id.txtUserTrophy));
        }
    }
}
