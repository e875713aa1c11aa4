/*
 * Shows the signed-in user's withdrawal requests in a list, with the name, balance and a rank
 * label taken from local preferences. onCreate reads the bearer token and sub account from the
 * "Session" preferences and the profile values from the "data" preferences, then calls
 * loadHistory. loadHistory sends an authenticated GET through the shared request queue and fills
 * historyList and the adapter when the reply arrives. The progress bar is shown at start and
 * hidden by both the success and the error callback. trophySet picks the rank from three referral
 * counts and writes it back to "data".
 */
package com.quarilin.superplus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.quarilin.superplus.api.MoneyWithdrawHry;
import com.quarilin.superplus.api.MoneyWithdrawHryAdapter;
import com.quarilin.superplus.api.Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoneyWithdrawHistory extends AppCompatActivity {
    /**
     * These are filled in onCreate from preferences; token and sub_account are read later by
     * loadHistory to build the url and the Authorization header.
     */
    String name, balance, token, trophy,id,avatar,sub_account;

    ListView mListView;
    //    widgets

    TextView txtFullName, txtAccountBalance, txtTrophy;
    /**
     * A new instance starts with false, so the preference block in onCreate runs on each creation
     * of the activity and sets it to true at its end.
     */
    Boolean flag = false;
    ProgressBar progressing;
    ImageView btnBack, btnAvatar, btnShare, btnNotification;

    //    ListView
    MoneyWithdrawHryAdapter adapter;
    /**
     * Only the response callback in loadHistory adds to this list, and it appends rather than
     * replaces.
     */
    ArrayList<MoneyWithdrawHry> historyList = new ArrayList<MoneyWithdrawHry>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_withdraw_history);


        mListView = findViewById(R.id.lstViewHistory);
//        widgets
        btnBack = findViewById(R.id.btnBack);
        btnAvatar = findViewById(R.id.avatar);
        btnShare = findViewById(R.id.btnShare);
        btnNotification = findViewById(R.id.btnNotification);
        txtAccountBalance = findViewById(R.id.txtAccountBalance);
        txtFullName = findViewById(R.id.txtFullName);
        txtTrophy = findViewById(R.id.txtUserTrophy);
//        progressBar
        progressing = findViewById(R.id.progressing);
        // Stays visible until one of the request callbacks in loadHistory hides it.
        progressing.setVisibility(View.VISIBLE);
//        getSharData
        if (!flag) {
            SharedPreferences mSharedPreferences = getSharedPreferences("Session", MODE_PRIVATE);
            token = mSharedPreferences.getString("token", "");
            sub_account = mSharedPreferences.getString("sub_account", "");
            // An empty token means there is no session, so LogIn opens and the stored id is
            // cleared, and onCreate stops there.
            if (token.equals("")) {
                startActivity(new Intent(getApplicationContext(), LogIn.class));
                finish();
                SharedPreferences mPreferences = getSharedPreferences("data", MODE_PRIVATE);
                SharedPreferences.Editor editor = mPreferences.edit();
                editor.putString("id", "");
                editor.apply();
                return;

            }
            SharedPreferences userData = getSharedPreferences("data", MODE_PRIVATE);
            id = userData.getString("id", "");
            avatar =  userData.getString("avatar", "");
            // The avatar is skipped only when the stored value is the literal text "null"; any
            // other value, including the empty default, is passed to Glide.
            if (!avatar.equals("null")){

                Glide.with(getApplicationContext()).load(avatar).into(btnAvatar);

            }

            // Without a stored id the progress bar stays shown and the name, balance and rank are
            // left unset; loadHistory still runs below.
            if (id.equals("")) {
                progressing.setVisibility(View.VISIBLE);
            }else{
//        setSharefData
                name = userData.getString("name", "");
                txtFullName.setText(name);
                balance = userData.getString("balance", "");
                txtAccountBalance.setText(balance + " Tk");
                // The three referral counts are stored as strings and parsed to int here before
                // trophySet ranks them.
                trophySet(Integer.parseInt(userData.getString("refA", "")), Integer.parseInt(userData.getString("refB", "")), Integer.parseInt(userData.getString("refC", "")));

            }
            flag = true;
        }

        // Runs after the session block, so token and sub_account are already set for the url and
        // the header.
        loadHistory();
//        event
        btnBack.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), Home.class));
            finish();

        });
        btnNotification.setOnClickListener(view -> {

            startActivity(new Intent(getApplicationContext(), Notifications.class));
            finish();

        });
        btnAvatar.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), Profile.class));
            finish();
        });
        // Unlike the other buttons this one does not call finish, so this screen stays on the back
        // stack under Share.
        btnShare.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), Share.class));
        });
    }

    /**
     * Tiers are checked from highest to lowest and the first one that all three counts reach wins,
     * so the smallest count decides the rank. For example refA 1000, refB 600 and refC 950 miss
     * Silver because refB is below 920, but all reach 540, giving Bronze. If any count is below 90
     * the result is Starter. The label and its colour go to txtTrophy and the label is saved as
     * "trophy" in "data".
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

        SharedPreferences mSharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("trophy", trophy);
        editor.apply();

    }

    /**
     * Builds the url from the base returned by Url plus the sub account path, then queues a GET
     * with no body; Volley later calls the response or the error lambda.
     */
    void loadHistory() {
        String url = new Url().getUrl() + "api/v1/sub_account/"+sub_account+"/withdraw_request/history";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET, url, null, response -> {
            try {
                // Each item of the "data" array must carry id, account_no, amount and state; a
                // missing key throws JSONException, so the adapter is never set and rows added so
                // far stay in historyList unseen.
                JSONArray jsonArray = response.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {

                    MoneyWithdrawHry history = new MoneyWithdrawHry(jsonArray.getJSONObject(i).getString("id"),
                            jsonArray.getJSONObject(i).getString("account_no"),
                            jsonArray.getJSONObject(i).getString("amount"),
                            jsonArray.getJSONObject(i).getString("state")

                    );
                    historyList.add(history);
                }
                // An empty result shows a short toast and sets no adapter, so the ListView stays
                // blank.
                if (historyList.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "No History", Toast.LENGTH_SHORT).show();

                } else {
                    adapter = new MoneyWithdrawHryAdapter(MoneyWithdrawHistory.this, R.layout.list_item_money_withdraw_history, historyList);
                    mListView.setAdapter(adapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Error: " + e.toString(), Toast.LENGTH_LONG).show();
            }
            // Hidden after both the normal and the JSONException path.
            progressing.setVisibility(View.GONE);

        }, error -> {

            // The order of checks matters: in Volley NoConnectionError is a subclass of
            // NetworkError, so testing it first gives it the "Time Out" message together with
            // TimeoutError.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(getApplicationContext(), "Time Out", Toast.LENGTH_LONG).show();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(getApplicationContext(), "Authorization fail", Toast.LENGTH_LONG).show();
            } else if (error instanceof ServerError) {
                Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof NetworkError) {
                Toast.makeText(getApplicationContext(), "Network Problem", Toast.LENGTH_LONG).show();
            } else if (error instanceof ParseError) {
                Toast.makeText(getApplicationContext(), " Error ", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "Known Error", Toast.LENGTH_LONG).show();
            }
            progressing.setVisibility(View.GONE);

        }) {

            // Volley calls this for the request's headers, so every send of this request carries
            // the bearer token read in onCreate.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                //            Bearer Token
                params.put("Authorization", "Bearer " + token);
                return params;
            }
        };
        // Nothing is sent until the request is added to the queue that MySingleton.getInstance
        // returns.
        MySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);


    }
    /**
     * Back opens Home and finishes this screen, the same as the back button.
     */
    @Override
    public void onBackPressed() {

        startActivity(new Intent(getApplicationContext(), Home.class));
        finish();

    }
}
