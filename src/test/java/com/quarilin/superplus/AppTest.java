package com.quarilin.superplus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.quarilin.superplus.api.Url;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/**
 * Base of the screen tests: each test gets a fresh stand-in server on a free port of 127.0.0.1,
 * Url.BASE_URL points at it, and the app's singletons start afresh on the test's Application.
 * Volley answers on its own threads, so the helpers run the main looper until the screen shows
 * the answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        Field queue = MySingleton.class.getDeclaredField("mInstance");
        queue.setAccessible(true);
        queue.set(null, null);
        Field model = Model.class.getDeclaredField("sInstance");
        model.setAccessible(true);
        model.set(null, null);
        server = new AppServer(BuildConfig.VERSION_NAME).start(0);
        Url.BASE_URL = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most twenty seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** Starts a screen with string extras given as name, value pairs. */
    protected static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the app to start its next screen and starts it as the system would. */
    protected static Activity nextScreen() {
        waitFor(() -> app().peekNextStartedActivity() != null);
        Intent intent = app().getNextStartedActivity();
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> T next(Class<T> expected) {
        Activity screen = nextScreen();
        assertEquals(expected, screen.getClass());
        return expected.cast(screen);
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens LogIn and logs in, ticking "keep me signed in" when asked. */
    protected static void logIn(String userName, String password, boolean keep) {
        LogIn logIn = open(LogIn.class);
        type(logIn, R.id.txtUserName, userName);
        type(logIn, R.id.txtPassword, password);
        if (keep) {
            tap(logIn, R.id.keepMeSigned);
        }
        tap(logIn, R.id.btnLogIn);
    }

    /** The texts a screen shows: each visible text view's text, or its hint while it is empty. */
    protected static String texts(View view) {
        StringBuilder shown = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                shown.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return shown.toString();
    }

    protected static SharedPreferences session() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Session", 0);
    }

    /** Waits until Home has shown the fetched user (the drawer header's "user#sub"). */
    protected static Home shown(Home home) {
        waitFor(() -> text(home, R.id.navUserID).contains("#"));
        return home;
    }

    /** Opens the drawer and taps the row with that title. */
    protected static void drawer(Home home, String title) {
        tap(home, R.id.btnNavigationMenu);
        ViewGroup nav = home.findViewById(R.id.nav_view);
        for (int i = 0; i < nav.getChildCount(); i++) {
            View row = nav.getChildAt(i);
            if (row instanceof TextView && ((TextView) row).getText().toString().equals(title)) {
                row.performClick();
            }
        }
    }

    /** The texts of each item of an adapter view, one line per item. */
    protected static String rows(AdapterView<?> list) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            shown.append(texts(list.getAdapter().getView(i, null, list)).replace('\n', ' ').trim()).append('\n');
        }
        return shown.toString();
    }

    /** Calls the stand-in server directly, to make the accounts a test starts from. */
    protected JSONObject call(String method, String path, String token, String... fields) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (method.equals("POST")) {
            JSONObject body = new JSONObject();
            for (int i = 0; i < fields.length; i += 2) {
                body.put(fields[i], fields[i + 1]);
            }
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    /** Registers a user through the server and returns the token; the user has not paid yet. */
    protected String register(String userName, String phone, String password, String referralCode) throws Exception {
        call("POST", "api/v1/otp_send", null, "phone", phone);
        String otpToken = call("POST", "api/v1/otp_verify", null, "phone", phone, "code", server.otpFor(phone)).getString("otp_token");
        return call("POST", "api/v1/register", null, "email", userName + "@mail.example", "phone", phone, "username", userName,
                "otp_token", otpToken, "name", "Name " + userName, "password", password, "referral_code", referralCode).getString("token");
    }

    /** Pays for a new sub account with the user's token and returns its id, still pending. */
    protected String pay(String token) throws Exception {
        return call("POST", "api/v1/pay_for_new_sub_account", token, "pay_number_id", "1", "amount", "750",
                "transaction_code", "TX12345", "sender_account", "01711111111").getString("sub_account_id");
    }

    /**
     * Makes a paid user with one active sub account and signs it in as LogIn does (the Session
     * preferences); returns the sub account id.
     */
    protected String signedIn(String userName, String password) throws Exception {
        String token = register(userName, "0171" + (1000000 + userName.hashCode() % 1000000), password, "");
        String subAccount = pay(token);
        server.approve(userName);
        RuntimeEnvironment.getApplication().getSharedPreferences("Session", 0).edit()
                .putString("token", token).putString("userName", userName)
                .putString("sub_account", subAccount).putString("payment_status", "paid").commit();
        return subAccount;
    }
}
