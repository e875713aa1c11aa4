/*
 * Covers buying lottery tickets: from Home's list to Lottery, the quantity buttons and total
 * price, the purchase debiting the balance, and the bought ticket appearing identically in
 * Lotterys and LotteryHistory. The other tests open Lottery directly with token, sub_account and
 * lotteryID extras. They check that the quantity cannot drop below one, that a low balance is
 * refused, and that the quantity buttons do nothing before a price arrives.
 */
package com.quarilin.superplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;

import org.junit.Test;

/** Lotteries: buying a ticket from Home, the quantity picker, and the tickets lists. */
public class LotteryTest extends AppTest {

    @Test
    public void ticketBoughtFromHomeIsListedInLotterysAndHistory() throws Exception {
        String sub = signedIn("lucky", "secret1");
        // Crediting 100 covers two 20 Tk tickets: 100 − 40 leaves the 60 Tk later checked on Home.
        server.credit(sub, 100);
        Home home = shown(open(Home.class));
        AdapterView<?> lotteries = home.findViewById(R.id.lstLotteryView);
        waitFor(() -> lotteries.getAdapter() != null);
        // Position 1 is the second row, the 20 Tk lottery, so one plus tap makes quantity 2 and a
        // price of 40 Tk.
        lotteries.performItemClick(null, 1, 1);
        Lottery lottery = next(Lottery.class);
        AdapterView<?> prizes = lottery.findViewById(R.id.lstPrice);
        waitFor(() -> prizes.getAdapter() != null);
        assertEquals("Motorbike\nLaptop\nSmart Watch\n", rows(prizes));
        tap(lottery, R.id.btnQuantityPlus);
        assertEquals("2 40 Tk", text(lottery, R.id.txtQuantity) + " " + text(lottery, R.id.txtPrice));
        tap(lottery, R.id.btnBuy);
        waitForToast("Successful");
        home = shown(next(Home.class));
        assertEquals("60 Tk", text(home, R.id.txtAccountBalance));

        drawer(home, "Lottery");
        Lotterys lotterys = next(Lotterys.class);
        AdapterView<?> tickets = lotterys.findViewById(R.id.gridViewLottery);
        waitFor(() -> tickets.getAdapter() != null);
        String ticket = rows(tickets);
        // The row is an 8-digit number, two free fields and quantity 2, and the history list must
        // show exactly the same text.
        assertTrue(ticket, ticket.matches("\\d{8} \\S+ \\S+ 2\n"));
        tap(lotterys, R.id.btnHistory);
        LotteryHistory history = next(LotteryHistory.class);
        AdapterView<?> all = history.findViewById(R.id.gridViewLottery);
        waitFor(() -> all.getAdapter() != null);
        assertEquals(ticket, rows(all));
    }

    @Test
    public void quantityStaysAtLeastOneAndLowBalanceIsRefused() throws Exception {
        String sub = signedIn("broke", "secret2");
        Lottery lottery = open(Lottery.class, "token", session().getString("token", ""), "sub_account", sub, "lotteryID", "3");
        waitFor(() -> lottery.findViewById(R.id.progressing).getVisibility() != android.view.View.VISIBLE);
        // Less at 1 stays at 1. Plus, plus and less then give 2, and at 50 Tk each for lottery 3
        // the price reads 100 Tk.
        tap(lottery, R.id.btnQuantityLess);
        assertEquals("1", text(lottery, R.id.txtQuantity));
        tap(lottery, R.id.btnQuantityPlus);
        tap(lottery, R.id.btnQuantityPlus);
        tap(lottery, R.id.btnQuantityLess);
        assertEquals("2 100 Tk", text(lottery, R.id.txtQuantity) + " " + text(lottery, R.id.txtPrice));
        tap(lottery, R.id.btnBuy);
        // The new account's balance is 0, so the 100 Tk purchase is refused and Buy becomes
        // enabled again for another try.
        waitForToast("You can buy again after 1 minute! or Insufficient Balance");
        assertTrue(lottery.findViewById(R.id.btnBuy).isEnabled());
        assertNull(app().peekNextStartedActivity());
    }

    @Test
    public void quantityWaitsForThePrice() throws Exception {
        String sub = signedIn("early", "secret3");
        Lottery lottery = open(Lottery.class, "token", session().getString("token", ""), "sub_account", sub, "lotteryID", "99");
        // For id 99 the server's answer ends in the Server Error toast, so no price is set, and
        // the buttons below must leave the quantity at 1.
        waitForToast("Server Error");
        tap(lottery, R.id.btnQuantityPlus);
        tap(lottery, R.id.btnQuantityLess);
        assertEquals("1", text(lottery, R.id.txtQuantity));
    }
}
