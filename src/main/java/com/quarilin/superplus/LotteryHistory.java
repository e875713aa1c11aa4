/*
 * Shows the user's lottery entries in a grid, fetched from the server, under a header with the
 * user's name, balance and trophy tier. onCreate reads the session token and sub-account from the
 * "Session" preferences and the profile fields from the "data" preferences, then calls
 * loadLottery, whose request needs both the token and the sub-account, so they must be read first.
 * The response callback turns each element of the "data" array into a pLottery, fills lotteryList
 * and attaches a pLotteryAdapter, and either callback hides the progress bar. trophySet derives
 * the tier from three stored counts and writes it back to "data". The back button and system back
 * both open Lotterys and finish this screen.
 */
package com.quarilin.superplus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.quarilin.superplus.api.Url;
import com.quarilin.superplus.api.pLottery;
import com.quarilin.superplus.api.pLotteryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Unlike Lotterys, which keeps only entries whose draw_status is "false", this screen lists every
 * element the history endpoint returns.
 */
public class LotteryHistory extends AppCompatActivity {
    pLotteryAdapter adapter;
    GridView mListView;
    /**
     * Starts false on each new instance and is set true once the session and profile block in
     * onCreate has run.
     */
    Boolean flag = false;
    ArrayList<pLottery> lotteryList = new ArrayList<>();

    /**
     * token and sub_account come from "Session" and feed loadLottery; id, avatar, name and balance
     * come from "data"; trophy is filled by trophySet.
     */
    String id, avatar, name, balance, token, trophy, referralType, sub_account;
    ImageView btnBack, btnAvatar, btnNotification, btnShare;
    TextView txtFullName, txtTrophy, txtAccountBalance;
    ProgressBar progressing;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_history);
        mListView = findViewById(R.id.gridViewLottery);
        btnBack = findViewById(R.id.btnBack);
        btnAvatar = findViewById(R.id.avatar);
        btnNotification = findViewById(R.id.btnNotification);
        btnShare = findViewById(R.id.btnShare);
        txtAccountBalance = findViewById(R.id.txtAccountBalance);
        txtFullName = findViewById(R.id.txtFullName);
        txtTrophy = findViewById(R.id.txtUserTrophy);
        progressing = findViewById(R.id.progressing);
        // The bar stays visible until the response or error callback in loadLottery hides it.
        progressing.setVisibility(View.VISIBLE);
        if (!flag) {
            SharedPreferences Apref = getSharedPreferences("Session", Context.MODE_PRIVATE);
            token = Apref.getString("token", "");
            sub_account = Apref.getString("sub_account", "");


            // With no token LogIn opens, the id is reset and onCreate stops before the request.
            if (token.equals("")) {
                startActivity(new Intent(getApplicationContext(), LogIn.class));
                finish();
                SharedPreferences preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("id", "");
                editor.apply();
                return;
            }
            SharedPreferences sPref = getSharedPreferences("data", Context.MODE_PRIVATE);
            id = sPref.getString("id", "");
            avatar = sPref.getString("avatar", "");
            // Only the literal text "null" skips the image load; any other stored value, including
            // the empty default, is passed to Glide.
            if (!avatar.equals("null")) {
                Glide.with(getApplicationContext()).load(avatar).into(btnAvatar);
            }
            // An empty id leaves the header text unset and skips trophySet, but the request below
            // still runs.
            if (id.equals("")) {
                progressing.setVisibility(View.VISIBLE);
                // didn't get user data
            } else {
                name = sPref.getString("name", "");
                txtFullName.setText(name);
                balance = sPref.getString("balance", "");
                txtAccountBalance.setText(balance + " Tk");
                // Integer.parseInt throws NumberFormatException when a stored count is absent
                // (empty default) or not a whole number, so refA, refB and refC must be stored as
                // digits whenever id is set.
                int refA = Integer.parseInt(sPref.getString("refA", ""));
                int refB = Integer.parseInt(sPref.getString("refB", ""));
                int refC = Integer.parseInt(sPref.getString("refC", ""));
                trophySet(refA, refB, refC);
            }
            flag = true;
        }
        // Runs after the block above so that token and sub_account are already filled for the URL
        // and the Authorization header.
        loadLottery();
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Lotterys.class);
                startActivity(intent);
                // finish removes this screen from the back stack once Lotterys has been started.
                finish();
            }
        });

        btnNotification.setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), Notifications.class));
            finish();
        });

        btnAvatar.setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), Profile.class));
            finish();
        });

        // Share is started without finish, so returning from it comes back to this screen.
        btnShare.setOnClickListener(v ->
                startActivity(new Intent(getApplicationContext(),Share.class))
        );

    }

    void loadLottery() {
        Url server = new Url();
        // sub_account is spliced straight into the path; with a sub_account of 7 the URL ends in
        // "api/v1/sub_account/7/lottery/history" after the base from Url.getUrl.
        String url = server.getUrl() + "api/v1/sub_account/" + sub_account + "/lottery/history";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    try {
                        // Each element must carry lottery_number, quantity and a nested lottery
                        // object with draw_time; a missing key throws JSONException and jumps to
                        // the catch, so entries parsed before it stay in lotteryList but no
                        // adapter is set.
                        JSONArray jsonArray = response.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            pLottery lottery = new pLottery(jsonArray.getJSONObject(i).getString("lottery_number"),
                                    jsonArray.getJSONObject(i).getJSONObject("lottery").getString("draw_time"),
                                    jsonArray.getJSONObject(i).getString("quantity"));
                            lotteryList.add(lottery);
                        }

                        // Items are appended to lotteryList without clearing it first, and the
                        // adapter is built only after the loop.
                        adapter = new pLotteryAdapter(getApplicationContext(), R.layout.list_lottery_item, lotteryList);
                        mListView.setAdapter(adapter);
                        // The toast fires only for an empty array; the empty adapter is still
                        // attached.
                        if (lotteryList.isEmpty()) {
                            Toast.makeText(getApplicationContext(), "No Lottery Available Now", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Error: " + e.toString(), Toast.LENGTH_LONG).show();
                    }
                    // Reached both after a normal parse and after the catch, so the bar is hidden
                    // on every response.
                    progressing.setVisibility(View.GONE);
                }, error -> {

            // Volley's NoConnectionError is a subclass of NetworkError, so it has to be tested
            // before the NetworkError branch or it would show "Network Problem"; here it shares
            // the "Time Out" message with TimeoutError.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(getApplicationContext(),
                        "Time Out", Toast.LENGTH_LONG).show();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(getApplicationContext(),
                        "Authorization fail", Toast.LENGTH_LONG).show();
            } else if (error instanceof ServerError) {
                Toast.makeText(getApplicationContext(),
                        "Server Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof NetworkError) {
                Toast.makeText(getApplicationContext(),
                        "Network Problem", Toast.LENGTH_LONG).show();
            } else if (error instanceof ParseError) {
                Toast.makeText(getApplicationContext(),
                        " Error ", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "Known Error", Toast.LENGTH_LONG).show();
            }
            progressing.setVisibility(View.GONE);
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + token);
                return headers;
            }

        };
        // Queues the request through MySingleton; the two lambdas above run later as the response
        // and error callbacks.
        MySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Tiers are tested from highest to lowest and all three counts must reach a threshold, so the
     * smallest count decides. For refA 3000, refB 1000, refC 5000, Gold fails on refB and Silver
     * (all at least 920) is chosen; any count below 90 gives Starter.
     */
    void trophySet(int refA, int refB, int refC) {
        if (refA >= 24500 && refB >= 24500 && refC >= 24500) {
            trophy = "Diamond VIP";
            txtTrophy.setTextColor(Color.parseColor("#870acf"));
        } else if (refA >= 14200 && refB >= 14200 && refC >= 14200) {
            trophy = "Diamond";
            txtTrophy.setTextColor(Color.parseColor("#0b26bd"));
        } else if (refA >= 9800 && refB >= 9800 && refC >= 9800) {
            trophy = "Platinum VIP";
            // Platinum VIP and Platinum use the same text colour, so only the label tells them
            // apart.
            txtTrophy.setTextColor(Color.parseColor("#E5E4E2"));
        } else if (refA >= 4900 && refB >= 4900 && refC >= 4900) {
            trophy = "Platinum";
            txtTrophy.setTextColor(Color.parseColor("#E5E4E2"));
        } else if (refA >= 2920 && refB >= 2920 && refC >= 2920) {
            trophy = "Gold";
            txtTrophy.setTextColor(Color.parseColor("#c98c08"));
        } else if (refA >= 920 && refB >= 920 && refC >= 920) {
            trophy = "Silver";
            txtTrophy.setTextColor(Color.parseColor("#999188"));
        } else if (refA >= 540 && refB >= 540 && refC >= 540) {
            trophy = "Bronze";
            txtTrophy.setTextColor(Color.parseColor("#696354"));
        } else if (refA >= 90 && refB >= 90 && refC >= 90) {
            trophy = "Standard";
            txtTrophy.setTextColor(Color.parseColor("#089c0a"));
        } else {
            trophy = "Starter";
            txtTrophy.setTextColor(Color.parseColor("#000000"));
        }
        txtTrophy.setText(trophy);
        // The chosen tier is saved under "trophy" in "data"; apply writes it in the background
        // without waiting.
        SharedPreferences preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("trophy", trophy);
        editor.apply();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), Lotterys.class));
        finish();
    }
}
