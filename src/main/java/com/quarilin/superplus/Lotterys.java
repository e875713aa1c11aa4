/*
 * Lists the user's lottery entries that have not yet been drawn, using the same history endpoint
 * as LotteryHistory, under a header with name, balance and trophy tier. onCreate loads the token
 * and sub-account from "Session" and the profile from "data", then calls loadLottery, whose URL
 * and Authorization header depend on those two values. The response callback keeps only elements
 * whose draw_status reads "false", wraps each in a pLottery for the grid adapter, and either
 * callback hides the progress bar. trophySet picks a tier from three stored counts and saves it to
 * "data". Back leads to Home; the history button opens LotteryHistory.
 */
package com.quarilin.superplus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

public class Lotterys extends AppCompatActivity {
    pLotteryAdapter adapter;
    GridView mListView;
    /**
     * Starts false on each new instance and is set true after the session and profile block in
     * onCreate.
     */
    Boolean flag = false;
    ArrayList<pLottery> lotteryList = new ArrayList<>();

    /**
     * token and sub_account come from "Session" and are used by loadLottery; id, avatar, name and
     * balance come from "data"; trophy is set by trophySet.
     */
    String id, avatar, name, balance, token, trophy, sub_account;
    ImageView btnBack, btnAvatar, btnNotification, btnShare;
    TextView txtFullName, txtTrophy, txtAccountBalance;
    Button btnHistory;
    ProgressBar progressing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lotterys);
        mListView = findViewById(R.id.gridViewLottery);
        btnBack = findViewById(R.id.btnBack);
        btnAvatar = findViewById(R.id.avatar);
        btnShare = findViewById(R.id.btnShare);
        btnHistory = findViewById(R.id.btnHistory);
        btnNotification = findViewById(R.id.btnNotification);
        txtAccountBalance = findViewById(R.id.txtAccountBalance);
        txtFullName = findViewById(R.id.txtFullName);
        txtTrophy = findViewById(R.id.txtUserTrophy);
        progressing = findViewById(R.id.progressing);
        // Stays visible until one of the loadLottery callbacks hides it.
        progressing.setVisibility(View.VISIBLE);
        if (!flag) {
            SharedPreferences Apref = getSharedPreferences("Session", Context.MODE_PRIVATE);
            token = Apref.getString("token", "");
            sub_account = Apref.getString("sub_account", "");


            // With no token LogIn opens, the id is reset and onCreate stops before loadLottery.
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
            // Only the stored text "null" skips loading; an empty value still goes to Glide.
            if (!avatar.equals("null")) {
                Glide.with(getApplicationContext()).load(avatar).into(btnAvatar);
            }
            // With no id the header stays blank and trophySet is skipped, yet the list request is
            // still sent.
            if (id.equals("")) {
                progressing.setVisibility(View.VISIBLE);
                // didn't get user data
            } else {
                name = sPref.getString("name", "");
                txtFullName.setText(name);
                balance = sPref.getString("balance", "");
                txtAccountBalance.setText(balance + " Tk");
                // Integer.parseInt throws NumberFormatException on the empty default or any
                // non-numeric text, so these three counts must be stored as digits whenever id is
                // present.
                int refA = Integer.parseInt(sPref.getString("refA", ""));
                int refB = Integer.parseInt(sPref.getString("refB", ""));
                int refC = Integer.parseInt(sPref.getString("refC", ""));
                trophySet(refA, refB, refC);
            }
            flag = true;
        }
        // Must follow the block above, since the request reads token and sub_account.
        loadLottery();
        btnBack.setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), Home.class));
            finish();
        });

        btnNotification.setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), Notifications.class));
            finish();
        });

        btnAvatar.setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), Profile.class));
            finish();
        });

        // This screen is finished, and LotteryHistory's back path starts a new Lotterys, so the
        // list is fetched again on return.
        btnHistory.setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), LotteryHistory.class));
            finish();
        });

        // Share opens without finish, leaving this screen underneath it.
        btnShare.setOnClickListener(v ->
                startActivity(new Intent(getApplicationContext(),Share.class))
        );
    }

    void loadLottery() {
        Url server = new Url();
        // With a sub_account of 12 the path after the base URL is
        // "api/v1/sub_account/12/lottery/history".
        String url = server.getUrl() + "api/v1/sub_account/" + sub_account + "/lottery/history";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> {
                    try {
                        JSONArray jsonArray = response.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // org.json's getString turns a JSON boolean false into "false" as
                            // well, so both a boolean and a text value pass; a missing draw_status
                            // throws JSONException, skipping the rest of the loop and the adapter.
                            if (jsonArray.getJSONObject(i).getString("draw_status").equals("false")) {
                                pLottery lottery = new pLottery(jsonArray.getJSONObject(i).getString("lottery_number"),
                                        jsonArray.getJSONObject(i).getJSONObject("lottery").getString("draw_time"),
                                        jsonArray.getJSONObject(i).getString("quantity"));
                                lotteryList.add(lottery);
                            }
                        }

                        // Inside the lambda, this is the Lotterys activity, so the adapter and
                        // toasts use the activity rather than the application context.
                        adapter = new pLotteryAdapter(this, R.layout.list_lottery_item, lotteryList);
                        mListView.setAdapter(adapter);
                        // Shown both when the array is empty and when every element has already
                        // been drawn.
                        if (lotteryList.isEmpty()) {
                            Toast.makeText(this, "No Lottery Available Now", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Error: " + e.toString(), Toast.LENGTH_LONG).show();
                    }
                    // Runs after the try or the catch, so every response hides the bar.
                    progressing.setVisibility(View.GONE);
                }, error -> {

            // NoConnectionError extends Volley's NetworkError, so this test must come before the
            // NetworkError branch to keep the "Time Out" message for it.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(this,
                        "Time Out", Toast.LENGTH_LONG).show();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(this,
                        "Authorization fail", Toast.LENGTH_LONG).show();
            } else if (error instanceof ServerError) {
                Toast.makeText(this,
                        "Server Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof NetworkError) {
                Toast.makeText(this,
                        "Network Problem", Toast.LENGTH_LONG).show();
            } else if (error instanceof ParseError) {
                Toast.makeText(this,
                        " Error ", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Known Error", Toast.LENGTH_LONG).show();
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
        // Hands the request to the queue from MySingleton; the lambdas above then run as
        // callbacks.
        MySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * The first tier whose threshold all three counts reach wins, so the lowest count decides. For
     * refA 100, refB 600, refC 950, Bronze fails on refA (below 540) and Standard (all at least
     * 90) is chosen.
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
        // Stores the tier under "trophy" in the "data" preferences.
        SharedPreferences preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("trophy", trophy);
        editor.apply();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), Home.class));
        finish();
    }
}
