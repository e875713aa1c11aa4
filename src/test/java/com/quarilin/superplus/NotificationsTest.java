/*
 * Checks the notifications list. After signedIn the server holds one approval notification, which
 * must show its title, a text naming the sub account and a timestamp. A separate local HTTP server
 * that answers with an empty list makes the screen show "No Notification Available" and leave the
 * list without an adapter.
 */
package com.quarilin.superplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.quarilin.superplus.api.Url;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;

/** Notifications: the sub account's notifications from the server, reached from Home. */
public class NotificationsTest extends AppTest {

    @Test
    public void approvalNotificationIsListedWithNameTextAndDate() throws Exception {
        String sub = signedIn("alice", "pw");
        tap(open(Home.class), R.id.btnNotification);
        Notifications screen = next(Notifications.class);
        ListView list = screen.findViewById(R.id.lstNotification);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        String row = texts(list.getAdapter().getView(0, null, list));
        // The date line is matched only by its shape, yyyy-MM-dd HH:mm:ss, because its value
        // depends on when approval ran.
        assertTrue(row, row.matches("Account approved\nYour payment was approved and sub account #" + sub
                + " is now active.\n\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\n"));
        tap(screen, R.id.btnBack);
        next(Home.class);
    }

    @Test
    public void noNotificationSaysSoAndLeavesTheListEmpty() throws Exception {
        // The stand-in adds a notification on every approval, so an answer with none comes from here.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            // Every path gets this body, so any request the screen makes sees an empty
            // notification array.
            byte[] body = "{\"data\":{\"notification\":[]}}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        empty.start();
        try {
            signedIn("alice", "pw");
            // BASE_URL is switched only after signedIn, whose calls go to the test's AppServer
            // through server.baseUrl.
            Url.BASE_URL = "http://127.0.0.1:" + empty.getAddress().getPort() + "/";
            Notifications screen = open(Notifications.class);
            waitForToast("No Notification Available");
            assertNull(((ListView) screen.findViewById(R.id.lstNotification)).getAdapter());
        } finally {
            // Stopping with delay 0 closes the listener at once, even when an assertion has
            // failed.
            empty.stop(0);
        }
    }
}
