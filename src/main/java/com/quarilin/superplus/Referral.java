/*
 * Shows one referral tier, A, B or C, taken from the launching intent. It reads the session token
 * and sub_account from the "Session" preferences and the profile, balance and referral counts from
 * "data". From these it shows a trophy tier and the count for the chosen type. It then fetches the
 * referral code and a statistic series from the server and plots them as a line chart. The
 * progress bar is visible from start-up until the fetch ends. Without a token the screen goes
 * straight to LogIn and makes no request.
 */
package com.quarilin.superplus;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.quarilin.superplus.api.Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Referral extends AppCompatActivity {

    ImageView btnShare, btnBack, btnAvatar, btnNotification;
    TextView txtAccountBalance, txtFullName, txtTrophy;
    Button btnReferralCode, btnReferralList, btnReferralCount, txtReferralType;
    ProgressBar progressing;

    /**
     * Guards the one-time setup block in onCreate; it is set true at the end of that block.
     */
    Boolean flag = false;
    String referralType, refA, refB, refC, name, balance, sub_account, trophy;
    String id, avatar, token;

    LineChart lChart;
    /**
     * Chart points are appended here by the fetch response and never cleared, so the dataset plots
     * everything this list holds.
     */
    ArrayList<Entry> yValues = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral);

        // The type must be exactly "A", "B" or "C" for a count to be shown below; it is also
        // lowercased into the request URL.
        referralType = getIntent().getExtras().getString("referralType");

        lChart = findViewById(R.id.lineChart);

        btnBack = findViewById(R.id.btnBack);
        btnAvatar = findViewById(R.id.avatar);

        btnReferralCode = findViewById(R.id.btnReferralCode);
        txtAccountBalance = findViewById(R.id.txtAccountBalance);
        txtFullName = findViewById(R.id.txtFullName);
        txtTrophy = findViewById(R.id.txtUserTrophy);
        btnReferralList = findViewById(R.id.btnReferralList);
        txtReferralType = findViewById(R.id.txtReferralType);
        btnReferralCount = findViewById(R.id.btnReferralCount);
        txtReferralType.setText(referralType);

        btnShare = findViewById(R.id.btnShare);
        btnNotification = findViewById(R.id.btnNotification);

        progressing = findViewById(R.id.progressing);
        progressing.setVisibility(View.VISIBLE);

        btnReferralCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the referral code the fetch placed on this button; before the fetch
                // completes this is the layout's default text.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(btnReferralCode.getText());
                Toast.makeText(Referral.this, "Copied : " + btnReferralCode.getText().toString(), Toast.LENGTH_SHORT).show();
            }
        });

        btnReferralList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ReferralList.class);
                // The list screen receives the same type, so it shows the same tier.
                intent.putExtra("referralType", referralType);
                startActivity(intent);
                finish();
            }
        });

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
        btnShare.setOnClickListener(view -> {
            // Share is started without finish(), so back returns to this screen.
            startActivity(new Intent(getApplicationContext(), Share.class));
        });
        if (!flag) {

            SharedPreferences sharedPreferences = getSharedPreferences("Session", MODE_PRIVATE);
            token = sharedPreferences.getString("token", "");
            sub_account = sharedPreferences.getString("sub_account", "");
            // An empty token is taken as not signed in. The user goes to LogIn, the stored id in
            // "data" is blanked, and the return skips the chart setup and the fetch.
            if (token.equals("")) {
                startActivity(new Intent(getApplicationContext(), LogIn.class));
                finish();

                SharedPreferences preferences = getSharedPreferences("data", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();

                editor.putString("id", "");
                editor.apply();
                return;
            }
            SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
            id = sp.getString("id", "");

            avatar = sp.getString("avatar", "");
            if (!avatar.equals("null")) Glide.with(getApplicationContext()).load(avatar).into(btnAvatar);

            // With no stored id the profile texts, trophy and count are left unset and the
            // progress bar stays up; the fetch still runs below.
            if (id.equals("")) {
                progressing.setVisibility(View.VISIBLE);
            } else {
                name = sp.getString("name", "");
                txtFullName.setText(name);

                balance = sp.getString("balance", "");
                txtAccountBalance.setText(balance + " Tk");


                // All three stored counts are parsed as ints whatever the type, so each key must
                // hold a numeric string here.
                trophySet(Integer.parseInt(sp.getString("refA", "")), Integer.parseInt(sp.getString("refB", "")), Integer.parseInt(sp.getString("refC", "")));

                // Only the count for the chosen type is shown; any other type value leaves the
                // count button at its layout text.
                if (referralType.equals("A")) {
                    refA = sp.getString("refA", "");
                    btnReferralCount.setText(refA);
                } else if (referralType.equals("B")) {
                    refB = sp.getString("refB", "");
                    btnReferralCount.setText(refB);
                } else if (referralType.equals("C")) {
                    refC = sp.getString("refC", "");
                    btnReferralCount.setText(refC);
                }
            }

            // The chart can be dragged but not pinch-scaled.
            lChart.setDragEnabled(true);
            lChart.setScaleEnabled(false);

            fetchStatisticData();

            flag = true;
        }
    }

    void fetchStatisticData() {
        // For example, sub_account "7" with type "B" gives the base URL followed by
        // "api/v1/sub_account/7/referral/b".
        String url = new Url().getUrl() + "api/v1/sub_account/" + sub_account + "/referral/" + referralType.toLowerCase();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    btnReferralCode.setText(response.getJSONObject("data").getString("referral_code"));

                    // Each element of statistic is a two-item array whose entries are read as
                    // strings: the first becomes x and the second y.
                    JSONArray ja = response.getJSONObject("data").getJSONArray("statistic");

                    for (int i = 0; i < ja.length(); i++) {
                        // The first entry is parsed as an int and divided by 1600000 as a float;
                        // for example, "3200000" gives x = 2.0.
                        float x = Integer.parseInt(ja.getJSONArray(i).getString(0)) / 1600000f;
                        float y = Float.parseFloat(ja.getJSONArray(i).getString(1));

                        yValues.add(new Entry(x, y));
                    }

                    // The accumulated points form one dataset. Circle radius 2 and fill alpha 110
                    // set only how the line is drawn.
                    LineDataSet lineDataSet = new LineDataSet(yValues, "Referral Statistics Chart for last month");
                    lineDataSet.setFillAlpha(110);
                    lineDataSet.setColor(Color.MAGENTA);
                    lineDataSet.setCircleColor(Color.MAGENTA);
                    lineDataSet.setCircleRadius(2);

                    ArrayList<ILineDataSet> iLineDataSets = new ArrayList<>();
                    iLineDataSets.add(lineDataSet);

                    LineData data = new LineData(iLineDataSets);

                    // notifyDataSetChanged and invalidate make the chart recompute its bounds and
                    // redraw with the new data.
                    lChart.setData(data);
                    lChart.notifyDataSetChanged();
                    lChart.invalidate();

                    // Hidden only after a full parse; a JSONException above leaves the progress
                    // bar showing.
                    progressing.setVisibility(View.GONE);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Order matters because in Volley NoConnectionError is a subclass of NetworkError;
                // testing it first reports a missing connection as "Time Out", not "Network
                // Problem".
                if (error instanceof TimeoutError || error instanceof NoConnectionError)
                    Toast.makeText(Referral.this, "Time Out", Toast.LENGTH_LONG).show();
                else if (error instanceof AuthFailureError)
                    Toast.makeText(Referral.this, "Authorization fail", Toast.LENGTH_LONG).show();
                else if (error instanceof ServerError)
                    Toast.makeText(Referral.this, "Server Error", Toast.LENGTH_LONG).show();
                else if (error instanceof NetworkError)
                    Toast.makeText(Referral.this, "Network Problem", Toast.LENGTH_LONG).show();
                else if (error instanceof ParseError)
                    Toast.makeText(Referral.this, "Data formation error", Toast.LENGTH_LONG).show();
                else Toast.makeText(Referral.this, "Known Error", Toast.LENGTH_LONG).show();
                // The progress bar is hidden after every error type.
                progressing.setVisibility(View.GONE);
            }
        }) {
            // Each attempt of this request carries the session token as a Bearer Authorization
            // header.
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + token);
                return headers;
            }
        };
        MySingleton.getInstance(Referral.this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Tiers are tested from highest to lowest, and a tier applies only when all three counts reach
     * its threshold, so the smallest count decides. For example, counts 1000, 3000 and 600 fail
     * Silver (920) because of 600, and get Bronze (540). Counts below 90 in any type fall through
     * to Starter.
     */
    void trophySet(int countA, int countB, int countC) {

        if (countA >= 24500 && countB >= 24500 && countC >= 24500) {
            trophy = "Diamond VIP";
            txtTrophy.setTextColor(Color.parseColor("#870acf"));
        } else if (countA >= 14200 && countB >= 14200 && countC >= 14200) {
            trophy = "Diamond";
            txtTrophy.setTextColor(Color.parseColor("#0b26bd"));
        } else if (countA >= 9800 && countB >= 9800 && countC >= 9800) {
            trophy = "Platinum VIP";
            txtTrophy.setTextColor(Color.parseColor("#E5E4E2"));
        } else if (countA >= 4900 && countB >= 4900 && countC >= 4900) {
            trophy = "Platinum";
            txtTrophy.setTextColor(Color.parseColor("#E5E4E2"));
        } else if (countA >= 2920 && countB >= 2920 && countC >= 2920) {
            trophy = "Gold";
            txtTrophy.setTextColor(Color.parseColor("#c98c08"));
        } else if (countA >= 920 && countB >= 920 && countC >= 920) {
            trophy = "Silver";
            txtTrophy.setTextColor(Color.parseColor("#999188"));
        } else if (countA >= 540 && countB >= 540 && countC >= 540) {
            trophy = "Bronze";
            txtTrophy.setTextColor(Color.parseColor("#696354"));
        } else if (countA >= 90 && countB >= 90 && countC >= 90) {
            trophy = "Standard";
            txtTrophy.setTextColor(Color.parseColor("#089c0a"));
        } else {
            trophy = "Starter";
            txtTrophy.setTextColor(Color.parseColor("#000000"));
        }
        // The tier is shown and also saved under "trophy" in "data"; apply() writes the value in
        // the background.
        txtTrophy.setText(trophy);

        SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("trophy", trophy);
        editor.apply();
    }

    /**
     * Back opens Home explicitly and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), Home.class));
        finish();
    }
}
