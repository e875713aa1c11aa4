/*
 * Shows one level of a user's referral tree for the referral type passed in the launching intent,
 * loaded from the server with a bearer token. onCreate reads the token and sub-account from the
 * "Session" preferences, starts the first fetch, and fills the header (avatar, name, balance,
 * rank) from values cached in the "data" preferences. fetchListData builds its URL from
 * sub_account, the lowercased referral type and subSubUserId, then refills refData and subUserList
 * together so that their indices match. Tapping a row stores that row's sub-user id and fetches
 * again, moving one level down. trophySet turns three counts into a rank, shows it and caches it.
 */
package com.quarilin.superplus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.quarilin.superplus.api.Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReferralList extends AppCompatActivity {
    ImageView btnBack, btnAvatar, btnShare, btnNotification;
    Button btnReferralTittle;
    TextView txtAccountBalance,txtFullName,txtTrophy;
    /**
     * token and sub_account are set in onCreate before fetchListData reads them; fetchListData and
     * getHeaders use them on every later fetch as well.
     */
    String token,id,referralType,name,avatar,balance,trophy,sub_account;
    /**
     * Guards the one-time setup block in onCreate and is set to true at the end of that block.
     */
    Boolean flag = false;
    /**
     * Display text for each list row. subUserList holds the matching sub_user_id at the same
     * index, which is why both lists are cleared and filled in the same loop.
     */
    ArrayList<String> refData = new ArrayList<>();
    ArrayList<String> subUserList = new ArrayList<>();
    ArrayAdapter adapter;
    ListView lstRef;
    ProgressBar progressing;
    /**
     * While this is empty, the URL ends at ".../list/". A row tap replaces it with that row's id.
     */
    String subSubUserId = "";
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_list);

        Bundle extras = getIntent().getExtras();
        // referralType is used in the title, in the request URL (lowercased) and in the extra
        // passed back to Referral.
        referralType = extras.getString("referralType");

        btnBack = findViewById(R.id.btnBack);
        btnAvatar = findViewById(R.id.avatar);
        btnShare = findViewById(R.id.btnShare);
        lstRef = findViewById(R.id.lstRef);
        btnNotification = findViewById(R.id.btnNotification);
        btnReferralTittle = findViewById(R.id.btnReferralTittle);
        btnReferralTittle.setText("Referral List " + referralType);

        txtAccountBalance = findViewById(R.id.txtAccountBalance);
        txtFullName = findViewById(R.id.txtFullName);
        txtTrophy = findViewById(R.id.txtUserTrophy);
        progressing = findViewById(R.id.progressing);
        progressing.setVisibility(View.VISIBLE);

        // Returns to Referral with the same referralType, the same path onBackPressed takes.
        btnBack.setOnClickListener(v->{
            Intent i = new Intent(getApplicationContext(),Referral.class);
            i.putExtra("referralType",referralType);
            startActivity(i);
            finish();
        });

        btnNotification.setOnClickListener(v->{
            Intent i = new Intent(getApplicationContext(),Notifications.class);
            startActivity(i);
            finish();
        });

        btnAvatar.setOnClickListener(v->{
            Intent i = new Intent(getApplicationContext(),Profile.class);
            startActivity(i);
            finish();
        });

        // Unlike the other buttons, this one starts Share without finish(), so this screen stays
        // underneath it and is shown again when Share closes.
        btnShare.setOnClickListener(v->{
            Intent i = new Intent(getApplicationContext(),Share.class);
            startActivity(i);
        });

        if(!flag) {
            SharedPreferences session = getSharedPreferences("Session", MODE_PRIVATE);
            token = session.getString("token", "");
            sub_account = session.getString("sub_account", "");
            // With no stored token, go to login, blank the cached "id" and stop before the
            // request.
            if (token.equals("")) {
                Intent i = new Intent(getApplicationContext(), LogIn.class);
                startActivity(i);
                finish();

                SharedPreferences dataTemporary = getSharedPreferences("data", MODE_PRIVATE);
                SharedPreferences.Editor editor = dataTemporary.edit();
                editor.putString("id", "");
                editor.apply();
                return;
            }

            // The request runs asynchronously. Its callbacks, delivered later on the main thread,
            // are what hide the progress bar.
            fetchListData();

            SharedPreferences dataTemporary = getSharedPreferences("data", MODE_PRIVATE);
            id = dataTemporary.getString("id", "");

            avatar = dataTemporary.getString("avatar", "");
            // Any stored value other than the literal text "null" is handed to Glide, including
            // the empty default.
            if (!avatar.equals("null")) {
                Glide.with(getApplicationContext()).load(avatar).into(btnAvatar);
            }

            // With no cached id, the header is left unfilled and the spinner stays visible until
            // the fetch callback hides it.
            if (id.equals("")) {
                progressing.setVisibility(View.VISIBLE);
            } else {
                name = dataTemporary.getString("name", "");
                txtFullName.setText(name);

                balance = dataTemporary.getString("balance", "");
                txtAccountBalance.setText(balance+ " Tk");

                // The three counts are stored as strings and are parsed here for the rank
                // thresholds.
                int refA = Integer.parseInt(dataTemporary.getString("refA", ""));
                int refB = Integer.parseInt(dataTemporary.getString("refB", ""));
                int refC = Integer.parseInt(dataTemporary.getString("refC", ""));

                trophySet(refA,refB,refC);
            }
            flag = true;
        }

        // Each tap refetches for the tapped row's sub-user. If that user has no referrals, the
        // response only shows a toast and the current list stays on screen.
        lstRef.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                progressing.setVisibility(View.VISIBLE);
                subSubUserId = subUserList.get(position);
                fetchListData();
            }
        });

    }

    void fetchListData(){
        // Example: with sub_account "12", referralType "A" and an empty subSubUserId, the URL is
        // the base URL + "api/v1/sub_account/12/referral/a/list/".
        String mURL = new Url().getUrl() + "api/v1/sub_account/"+ sub_account + "/referral/"+ referralType.toLowerCase() + "/list/"+subSubUserId;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, mURL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try{
                    JSONObject json = response.getJSONObject("data");
                    JSONArray array = json.getJSONArray("referral_list");

                    // An empty array leaves the previous rows and adapter in place and only shows
                    // a toast.
                    if(array.length() > 0){
                        refData.clear();
                        subUserList.clear();
                        for(int i=0; i<array.length(); i++){
                            // Each row reads "name ( username # sub_account_no )".
                            refData.add(array.getJSONObject(i).getString("name") + " ( " +
                                        array.getJSONObject(i).getString("username") + " # " +
                                        array.getJSONObject(i).getString("sub_account_no") + " )");
                            subUserList.add(array.getJSONObject(i).getString("sub_user_id"));
                        }
                        // A new adapter is built over the refilled refData on every non-empty
                        // response.
                        adapter = new ArrayAdapter(ReferralList.this,R.layout.list_view,R.id.txtView,refData);
                        lstRef.setAdapter(adapter);
                    }
                    else{
                        Toast.makeText(ReferralList.this, "No referral available", Toast.LENGTH_SHORT).show();
                    }
                    progressing.setVisibility(View.GONE);
                }
                catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(ReferralList.this, "Data formation error", Toast.LENGTH_SHORT).show();
                    progressing.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // NoConnectionError is a subclass of NetworkError in Volley, so it has to be
                // tested before the NetworkError branch or it would show "Network Problem" instead
                // of "Time Out".
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(ReferralList.this, "Time Out", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(ReferralList.this, "Authorization fail", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(ReferralList.this, "Server Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(ReferralList.this, "Network Problem", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(ReferralList.this, "Data formation error", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ReferralList.this, "Known Error", Toast.LENGTH_SHORT).show();
                }
                progressing.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("Authorization", "Bearer " + token);
                return map;
            }
        };
        // The request is queued on the shared queue that MySingleton returns.
        MySingleton.getInstance(ReferralList.this).addToRequestQueue(request);
    }

    /**
     * Tiers are tested from the highest down, and a tier needs all three counts at or above its
     * threshold, so the smallest count decides. Example: 1000, 3000 and 950 fail Gold (950 < 2920)
     * but pass Silver (all ≥ 920). Any count below 90 gives "Starter".
     */
    void trophySet(int refA,int refB,int refC){
        if((refA) >= 24500 && (refB) >=24500 && (refC) >= 24500){
            trophy= "Diamond VIP";
            txtTrophy.setTextColor(Color.parseColor("#870acf"));
        }
        else if((refA) >= 14200 && (refB) >=14200 && (refC) >= 14200){
            trophy= "Diamond";
            txtTrophy.setTextColor(Color.parseColor("#0b26bd"));
        }
        else if((refA) >= 9800 && (refB) >=9800 && (refC) >= 9800){
            trophy= "Platinum VIP";
            txtTrophy.setTextColor(Color.parseColor("#E5E4E2"));
        }
        else if((refA) >= 4900 && (refB) >=4900 && (refC) >= 4900){
            trophy= "Platinum";
            txtTrophy.setTextColor(Color.parseColor("#E5E4E2"));
        }
        else if((refA) >= 2920 && (refB) >=2920 && (refC) >= 2920){
            trophy= "Gold";
            txtTrophy.setTextColor(Color.parseColor("#c98c08"));
        }
        else if((refA) >= 920 && (refB) >=920 && (refC) >= 920){
            trophy= "Silver";
            txtTrophy.setTextColor(Color.parseColor("#999188"));
        }
        else if((refA) >= 540 && (refB) >=540 && (refC) >= 540){
            trophy= "Bronze";
            txtTrophy.setTextColor(Color.parseColor("#696354"));
        }
        else if((refA) >= 90 && (refB) >=90 && (refC) >= 90){
            trophy= "Standard";
            txtTrophy.setTextColor(Color.parseColor("#089c0a"));
        }
        else{
            trophy= "Starter";
            txtTrophy.setTextColor(Color.parseColor("#000000"));
        }
        txtTrophy.setText(trophy);

        // The rank is saved under "trophy" in the "data" preferences. apply writes it to disk
        // asynchronously.
        SharedPreferences dataTemporary = getSharedPreferences("data",MODE_PRIVATE);
        SharedPreferences.Editor dataEdit = dataTemporary.edit();
        dataEdit.putString("trophy", trophy);
        dataEdit.apply();
    }
    @Override
    public void onBackPressed() {
        // Same path as btnBack: reopens Referral for the same type.
        Intent i = new Intent(getApplicationContext(),Referral.class);
        i.putExtra("referralType",referralType);
        startActivity(i);
        finish();
    }
}
