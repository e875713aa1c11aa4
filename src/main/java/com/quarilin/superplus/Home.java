/*
 * Home screen shown after sign-in. It reads the session token and sub-account id from the
 * "Session" preferences and signs out at once if no token is stored. Otherwise it sends two
 * authenticated GET requests: one fills the profile, balance, referral counts and trophy and
 * copies them into the "data" preferences, and the other fills the lottery grid. The Earn Money
 * button loads a rewarded video ad, reports the view with a POST, and then runs a countdown that
 * is saved in "Session" so a recreated Home can resume it. When the countdown ends, Home restarts
 * itself; the drawer, icons and referral buttons open other screens, and most of them finish this
 * one.
 */
package com.quarilin.superplus;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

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
import com.google.android.material.navigation.NavigationView;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.startapp.sdk.adsbase.adlisteners.VideoListener;
import com.quarilin.superplus.api.Url;
import com.quarilin.superplus.api.pLottery;
import com.quarilin.superplus.api.pLotteryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * All of these hold server values as text. fetchUser assigns most of them from its response
     * and then writes them under the same names into the "data" preferences.
     */
    String id,avatar,email,name,username,phone,date_of_birth,gender,status,payment_status,trophy_id,token,sub_account,balance,shareALink,shareBLink,shareCLink,trophy;
    String shareACode,shareBCode,shareCCode,refA,refB,refC,remainingAds;
    /**
     * Replaced by interstitial_unit_id when fetchUser succeeds, then saved under "reInAdsID".
     */
    String reInAdsID="ca-app-pub-0000000000000000/0000000000";
    String bannerAdsID,adFlag;
    TextView timer;
    Button btnEarnMoney,btnReferralA,btnReferralA2,btnReferralB,btnReferralB2,btnReferralC,btnReferralC2;
    /**
     * Milliseconds left on the ad countdown. It starts at 40000 (40 s), is replaced by the saved
     * "time" when resuming, and is overwritten with millisUntilFinished on each tick.
     */
    long count = 40000;
    TextView txtTrophy;
    CountDownTimer countDownTimer;
    ProgressBar progressing;
    ImageView btnAvatar,btnNavMenu,btnNotification,btnShare,trophyInfo;
    TextView txtFullName,txtAccountBalance,navUserId,btnLottery;
    /**
     * Set true from the first tick until onFinish; while it is true, Earn Money clicks return
     * without loading an ad.
     */
    boolean timerRunning;
    GridView mListView;
    pLotteryAdapter adapter;
    /**
     * loadLottery appends to this list and the grid adapter wraps it, so both lottery click
     * handlers index into it directly.
     */
    ArrayList<pLottery> lotteryList = new ArrayList<>();
    LinearLayout timerText;
    DrawerLayout drawer;
    View navHeader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        timer =  findViewById(R.id.timer);
        timerText = findViewById(R.id.timerLayout);
        btnLottery = findViewById(R.id.btnLottery);
        mListView = findViewById(R.id.lstLotteryView);
        btnEarnMoney=findViewById(R.id.btnEarnMoney);
        //user
        txtFullName =findViewById(R.id.txtFullName);
        btnAvatar = findViewById(R.id.avatar);
        txtAccountBalance =findViewById(R.id.txtAccountBalance);
        txtTrophy =findViewById(R.id.txtUserTrophy);
        trophyInfo =findViewById(R.id.trophyInfo);
        // Referral
        btnReferralA=findViewById(R.id.btnReferralA);
        btnReferralA2=findViewById(R.id.btnReferralA2);
        btnReferralB=findViewById(R.id.btnReferralB);
        btnReferralB2=findViewById(R.id.btnReferralB2);
        btnReferralC=findViewById(R.id.btnReferralC);
        btnReferralC2=findViewById(R.id.btnReferralC2);
        //navigation item setup
        btnNavMenu = findViewById(R.id.btnNavigationMenu);
        drawer = findViewById(R.id.drawer_layout);
        //action bar
        btnNotification =findViewById(R.id.btnNotification);
        btnShare = findViewById(R.id.btnShare);
        //progress Bar
        progressing =findViewById(R.id.progressing);
        // These start hidden: loadLottery reveals btnLottery once lotteries arrive, and startTimer
        // reveals the two timer views.
        progressing.setVisibility(View.GONE);
        btnLottery.setVisibility(View.GONE);
        timer.setVisibility(View.GONE);
        timerText.setVisibility(View.GONE);

        //drawer navi
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,drawer,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // navigation header
        navHeader = navigationView.getHeaderView(0);
        navUserId = navHeader.findViewById(R.id.navUserID);

        // The "Session" file holds token, sub_account, remember, counter and time; logout and the
        // countdown write to it as well.
        SharedPreferences prefs = getSharedPreferences("Session", MODE_PRIVATE);
        token = prefs.getString("token","");
        sub_account = prefs.getString("sub_account","");
        // An empty default means no stored session. logout() then clears it and opens LogIn, and
        // no request is sent.
        if(token.equals("")){
            logout();
            return;
        }
        //fetch user
        fetchUser();
        setReferralButtons();
        loadLottery();

        //check time is running
       String counter = prefs.getString("counter","");
       if (counter.equals("true")){

           // Blocks Earn Money straight away so the resumed countdown cannot be skipped before
           // startTimer runs.
           btnEarnMoney.setEnabled(false);
           String times = prefs.getString("time","");
           count = Long.parseLong(times);
           startTimer();
       }
        // Share opens on top of Home without finishing it, while Notifications below replaces it.
        btnShare.setOnClickListener(v->{
            startActivity(new Intent(getApplicationContext(),Share.class));
        });
        btnNotification.setOnClickListener(v->{
            startActivity(new Intent(getApplicationContext(),Notifications.class));
            finish();
        });
        //trophy info
        trophyInfo.setOnClickListener(v->{
                startActivity(new Intent(getApplicationContext(),Trophy.class));
        });
        // Earn Money flow: ignore the click during a countdown, otherwise show the spinner and
        // load a rewarded video. If it arrives, show it, report the view and hide the spinner; if
        // it fails, hide the spinner and show a toast.
        btnEarnMoney.setOnClickListener(v->{
            if (timerRunning){
                return;
            }else {

                progressing.setVisibility(View.VISIBLE);
                //Start App start
                final StartAppAd rewardedVideo = new StartAppAd(this);
                // The video-completed callback only shows a toast; reporting and the countdown are
                // driven from onReceiveAd.
                rewardedVideo.setVideoListener(new VideoListener() {
                    @Override
                    public void onVideoCompleted() {
                        Toast.makeText(Home.this, "Video Callback Listener Working", Toast.LENGTH_LONG).show();
                    }
                });
                rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
                    @Override
                    public void onReceiveAd(Ad ad) {
                        rewardedVideo.showAd();
                        // The view is reported as soon as the ad is shown, not when the video
                        // completes; the POST's success response is what decrements remainingAds
                        // and starts the countdown.
                        sendViewInfo();
                        progressing.setVisibility(View.GONE);

                    }
                    @Override
                    public void onFailedToReceiveAd(Ad ad) {
                        progressing.setVisibility(View.GONE);
                        Toast.makeText(Home.this,"Failed to Load Ads",Toast.LENGTH_LONG).show();
                    }
                });


                //Start App ending
            }
        });

        //avatar listener
    btnAvatar.setOnClickListener(v->{
        // Profile replaces Home, so returning needs a new Home and a fresh fetch.
        startActivity(new Intent(getApplicationContext(),Profile.class));
        finish();
    });
    //Navigation Listener
        btnNavMenu.setOnClickListener(v->{
            // The custom menu icon toggles the drawer on the start edge in either direction.
            if (drawer.isDrawerVisible(GravityCompat.START)){
                drawer.closeDrawer(GravityCompat.START);
            }else {
                drawer.openDrawer(GravityCompat.START);
            }
        });
        //simple lottery start
        btnLottery.setOnClickListener(v->{

            // Quick play always takes the first lottery and, unlike a grid tap, sends no
            // lotteryPrice. The button only becomes visible after loadLottery has added at least
            // one entry.
            String lotteryID = lotteryList.get(0).getId();
            Intent intent = new Intent(getApplicationContext(),Lottery.class);
            intent.putExtra("token",token);
            intent.putExtra("sub_account",sub_account);
            intent.putExtra("lotteryID",lotteryID);
            startActivity(intent);
            finish();
        });
        //simple lottery end
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is valid for lotteryList because the grid's adapter is built on that
                // list.
                String lotteryID = lotteryList.get(position).getId();
                // The price already carries the " Tk" suffix added in loadLottery, so for example
                // "50 Tk" is passed on.
                String lotteryPrice = lotteryList.get(position).getPrice();
                Intent intent = new Intent(getApplicationContext(),Lottery.class);
                intent.putExtra("token",token);
                intent.putExtra("sub_account",sub_account);
                intent.putExtra("lotteryID",lotteryID);
                intent.putExtra("lotteryPrice",lotteryPrice);
                startActivity(intent);
                finish();
            }
        });

    }
    //navigation menu action
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each item starts its screen and finishes Home, except Log Out, which goes through
        // logout(). The method returns true for every id so the selection counts as handled.
        switch (item.getItemId()){
            case R.id.nav_profile:

                startActivity(new Intent(getApplicationContext(),Profile.class));
                finish();
                break;
            case R.id.nav_lottery:

                startActivity(new Intent(getApplicationContext(),Lotterys.class));
                finish();
                break;
            case R.id.nav_sub_account:

                startActivity(new Intent(getApplicationContext(),Accounts.class));
                finish();
                break;
            case R.id.nav_MoneyWithdraw:

                startActivity(new Intent(getApplicationContext(),MoneyWithdraw.class));
                finish();
                break;
            case R.id.nav_MoneyWithdraw_History:

                startActivity(new Intent(getApplicationContext(),MoneyWithdrawHistory.class));
                finish();
                break;
            case R.id.nav_LogOut:
                logout();
                break;
            case R.id.nav_Contact:
                startActivity(new Intent(getApplicationContext(),ContactUs.class));
                finish();
                break;
            case R.id.nav_AboutUs:
                startActivity(new Intent(getApplicationContext(),AboutUs.class));
                finish();
                break;
        }
        return true;
    }

    //fetch user information
    void fetchUser(){
        // The endpoint is the base from Url followed by api/v1/sub_account/ and the id; for
        // sub_account "7" it ends in "api/v1/sub_account/7".
        String url = new Url().getUrl()+"api/v1/sub_account/"+sub_account;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            //user
                            id=response.getJSONObject("data").getJSONObject("user").getString("id");
                            avatar=response.getJSONObject("data").getJSONObject("user").getString("avatar");
                            name=response.getJSONObject("data").getJSONObject("user").getString("name");
                            username=response.getJSONObject("data").getJSONObject("user").getString("username");
                            email=response.getJSONObject("data").getJSONObject("user").getString("email");
                            phone=response.getJSONObject("data").getJSONObject("user").getString("phone");
                            date_of_birth=response.getJSONObject("data").getJSONObject("user").getString("date_of_birth");
                            gender=response.getJSONObject("data").getJSONObject("user").getString("gender");
                            status=response.getJSONObject("data").getJSONObject("user").getString("status");
                            payment_status=response.getJSONObject("data").getJSONObject("user").getString("payment_status");
                           //user balance
                           balance=response.getJSONObject("data").getString("balance");
                            //user Referrals
                            shareALink=response.getJSONObject("data").getJSONObject("referral_status").getString("a");
                            shareBLink=response.getJSONObject("data").getJSONObject("referral_status").getString("b");
                            shareCLink=response.getJSONObject("data").getJSONObject("referral_status").getString("c");
                            shareACode=response.getJSONObject("data").getJSONObject("referral_status").getString("a_code");
                            shareBCode=response.getJSONObject("data").getJSONObject("referral_status").getString("b_code");
                            shareCCode=response.getJSONObject("data").getJSONObject("referral_status").getString("c_code");
                            //referrals count
                            refA=response.getJSONObject("data").getJSONObject("referral_count").getString("a");
                            refB=response.getJSONObject("data").getJSONObject("referral_count").getString("b");
                            refC=response.getJSONObject("data").getJSONObject("referral_count").getString("c");
                            //ads
                            remainingAds=response.getJSONObject("data").getString("remaining_ads");
                            reInAdsID=response.getJSONObject("data").getString("interstitial_unit_id");
                            bannerAdsID=response.getJSONObject("data").getString("banner_unit_id");
                            //button with ads
                           btnEarnMoney.setText("Earn Money ("+remainingAds+")");
                           if (remainingAds.equals("0")){
                               btnEarnMoney.setEnabled(false);
                           }else {
                               btnEarnMoney.setEnabled(true);
                           }
                           txtFullName.setText(name);
                           txtAccountBalance.setText(balance+" Tk");
                           //trophy
                          trophySet(Integer.parseInt(refA),Integer.parseInt(refB),Integer.parseInt(refC));


                           navUserId.setText(username+"#"+sub_account);

                           // On Android, org.json's getString returns a JSON null as the text
                           // "null", so Glide loads an image only when the server sent a real
                           // avatar value.
                           if(!avatar.equals("null")){
                                Glide.with(getApplicationContext())
                                        .load(avatar)
                                        .into(btnAvatar);
                            }
                            btnReferralA2.setText(refA);
                            btnReferralB2.setText(refB);
                            btnReferralC2.setText(refC);

                            //progress part
                            progressing.setVisibility(View.GONE);
                            // user share preferences data
                            SharedPreferences.Editor editor = getSharedPreferences("data", MODE_PRIVATE).edit();
                            editor.putString("id", id);
                            editor.putString("avatar", avatar);
                            editor.putString("name", name);
                            editor.putString("username", username);
                            editor.putString("email", email);
                            editor.putString("phone", phone);
                            editor.putString("date_of_birth", date_of_birth);
                            editor.putString("gender", gender);
                            editor.putString("status", status);
                            editor.putString("payment_status", payment_status);
                            editor.putString("trophy_id", trophy_id);
                            editor.putString("token", token);
                            editor.putString("reInAdsID", reInAdsID);
                            editor.putString("bannerAdsID", bannerAdsID);
                            editor.putString("balance", balance);
                            editor.putString("shareALink", shareALink);
                            editor.putString("shareBLink", shareBLink);
                            editor.putString("shareCLink", shareCLink);
                            editor.putString("shareACode", shareACode);
                            editor.putString("shareBCode", shareBCode);
                            editor.putString("shareCCode", shareCCode);
                            editor.putString("refA", refA);
                            editor.putString("refB", refB);
                            editor.putString("refC", refC);
                            editor.apply();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Home.this," Data Error ",Toast.LENGTH_LONG).show();
                        }
                    }
                }
                , error -> {
            try {
                // 0 stands for "no HTTP response", for example after a timeout, and so matches
                // none of the status branches below.
                int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : 0;
                // The connection and timeout check comes before the status codes. A 500 only shows
                // a toast and keeps Home open, a 401 signs out, and a 422 opens the
                // pending-account screen with the token and username; anything else falls to
                // NoInternet.
                if (error instanceof TimeoutError || error instanceof NoConnectionError)
                {
                    Toast.makeText(getApplicationContext(),"Internet Problem",Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(getApplicationContext(),NoInternet.class);
                    startActivity(intent);
                    finish();
                }
                else if (statusCode ==500) {
                    Toast.makeText(getApplicationContext(),"Server Problem",Toast.LENGTH_SHORT).show();

                } else if (statusCode == 401) {
                    Toast.makeText(getApplicationContext(),"Unauthenticated Error",Toast.LENGTH_SHORT).show();
                    logout();
                } else if (statusCode == 422) {
                    Toast.makeText(getApplicationContext(),"Your account is pending!",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getApplicationContext(),PendingUser.class);
                    intent.putExtra("token",token);
                    intent.putExtra("userName",username);
                    startActivity(intent);
                    finish();
                }else {
                    Toast.makeText(getApplicationContext(),error.getMessage(),Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getApplicationContext(),NoInternet.class);
                    startActivity(intent);
                    finish();
                }
            }catch (Exception e){
                Toast.makeText(getApplicationContext(),"Session Logout",Toast.LENGTH_SHORT).show();
                logout();
            }
            // Runs after every branch, so the spinner never stays up after a failed fetch.
            progressing.setVisibility(View.GONE);
        })

        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // This request sends a JSON Accept header as well as the bearer token taken from
                // "Session".
                Map<String,String> header = new HashMap<>();
                header.put("Accept","application/json");
                header.put("Authorization","Bearer "+token);
                return header;
            }
        };
        MySingleton.getInstance(Home.this).addToRequestQueue(jsonObjectRequest);
    }
    //trophy function
    void trophySet(int a, int b, int c){

        if (a >= 24500 && b >= 24500 && c >= 24500) {
            trophy = "Diamond VIP";
            txtTrophy.setTextColor(Color.parseColor("#870acf"));
        } else if (a >= 14200 && b >= 14200 && c >= 14200) {
            trophy = "Diamond";
            txtTrophy.setTextColor(Color.parseColor("#0b26bd"));

        } else if (a >= 9800 && b >= 9800 && c >= 9800) {
            trophy = "Platinum VIP";
            txtTrophy.setTextColor(Color.parseColor("#E5E4E2"));
        } else if (a >= 4900 && b >= 4900 && c >= 4900) {
            trophy = "Platinum";
            txtTrophy.setTextColor(Color.parseColor("#E5E4E2"));
        } else if (a >= 2920 && b >= 2920 && c >= 2920) {
            trophy = "Gold";
            txtTrophy.setTextColor(Color.parseColor("#c98c08"));
        } else if (a >= 920 && b >= 920 && c >= 920) {
            trophy = "Silver";
            txtTrophy.setTextColor(Color.parseColor("#999188"));
        } else if (a >= 540 && b >= 540 && c >= 540) {
            trophy = "Bronze";
            txtTrophy.setTextColor(Color.parseColor("#696354"));
        } else if (a >= 90 && b >= 90 && c >= 90) {
            trophy = "Standard";
            txtTrophy.setTextColor(Color.parseColor("#089c0a"));
        } else {
            trophy = "Starter";
            txtTrophy.setTextColor(Color.parseColor("#000000"));
        }
        txtTrophy.setText(trophy);
        // The label is saved under "trophy" in the "data" file.
        SharedPreferences.Editor editor = getSharedPreferences("data",MODE_PRIVATE).edit();
        editor.putString("trophy",trophy);
        editor.apply();
    }
    // referral buttons open the referral screen of their type
    void setReferralButtons(){
        // Each referral type has two buttons, a label and its count (filled by fetchUser); both
        // open Referral with the same type letter and finish Home.
        btnReferralA.setOnClickListener(v->{
            Intent intent = new Intent(getApplicationContext(),Referral.class);
            intent.putExtra("referralType","A");
            startActivity(intent);
            finish();
        });
        btnReferralA2.setOnClickListener(v->{
            Intent intent = new Intent(getApplicationContext(),Referral.class);
            intent.putExtra("referralType","A");
            startActivity(intent);
            finish();
        });
        btnReferralB.setOnClickListener(v->{
            Intent intent = new Intent(getApplicationContext(),Referral.class);
            intent.putExtra("referralType","B");
            startActivity(intent);
            finish();
        });
        btnReferralB2.setOnClickListener(v->{
            Intent intent = new Intent(getApplicationContext(),Referral.class);
            intent.putExtra("referralType","B");
            startActivity(intent);
            finish();
        });
        btnReferralC.setOnClickListener(v->{
            Intent intent = new Intent(getApplicationContext(),Referral.class);
            intent.putExtra("referralType","C");
            startActivity(intent);
            finish();
        });
        btnReferralC2.setOnClickListener(v->{
            Intent intent = new Intent(getApplicationContext(),Referral.class);
            intent.putExtra("referralType","C");
            startActivity(intent);
            finish();
        });
    }
    void loadLottery(){
        // This is the same sub-account path with "/lottery" appended. The response's data array
        // holds objects with id, draw_time and price.
        String url = new Url().getUrl()+"api/v1/sub_account/"+sub_account+"/lottery";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("data");
                            for (int i=0;i<jsonArray.length(); i++)
                            {
                                pLottery lottery = new pLottery(jsonArray.getJSONObject(i).getString("id"),
                                        jsonArray.getJSONObject(i).getString("draw_time"),
                                        jsonArray.getJSONObject(i).getString("price")+" Tk");
                                // The list is not cleared first, so every call appends; in the
                                // code here it is called once per Home instance.
                                lotteryList.add(lottery);
                            }
                            // The adapter wraps lotteryList itself, so grid positions index that
                            // list directly.
                            adapter= new pLotteryAdapter(Home.this,R.layout.list_lottery_item,lotteryList);
                            mListView.setAdapter(adapter);
                            // The quick-play button is shown first and hidden again only when the
                            // list turned out empty.
                            btnLottery.setVisibility(View.VISIBLE);
                            if (lotteryList.isEmpty()){
                                btnLottery.setVisibility(View.GONE);
                                Toast.makeText(Home.this,"No Lottery Available Now",Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Home.this,"Lottery data id not retrieve"+e.toString(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                , error -> {
            // no response at all (e.g. no connection) falls through to the generic message
            int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : 0;
            // A 500 only shows a toast. A 401 here opens LogIn directly without clearing the
            // stored token, whereas fetchUser goes through logout().
            if (statusCode == 500) {
                Toast.makeText(Home.this,"Server Problem",Toast.LENGTH_SHORT).show();
            } else if (statusCode == 401) {
                Toast.makeText(Home.this,"Unauthenticated Error",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(),LogIn.class);
                startActivity(intent);
                finish();
            }else {
                Toast.makeText(Home.this,error.getMessage(),Toast.LENGTH_SHORT).show();
            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String,String> header = new HashMap<>();
                // Unlike fetchUser, this request sends only the bearer token.
                header.put("Authorization","Bearer "+token);

                return header;
            }
        };

        MySingleton.getInstance(Home.this).addToRequestQueue(jsonObjectRequest);
    }
    //log out function
    void logout(){
        // Sets "remember" to "false" and empties "token", which is the value onCreate checks. Only
        // "id" is cleared in "data"; the other profile keys stay.
        SharedPreferences.Editor editor =getSharedPreferences("Session",MODE_PRIVATE).edit();
        editor.putString("remember","false");
        editor.putString("token","");
        editor.apply();
        SharedPreferences.Editor editors =getSharedPreferences("data",MODE_PRIVATE).edit();
        editors.putString("id","");
        editors.apply();
        // LogIn replaces Home; when called from onCreate, the caller returns immediately
        // afterwards, so no request is queued.
        startActivity(new Intent(getApplicationContext(),LogIn.class));
        finish();
    }
    // send view info Ads
    void sendViewInfo(){

        // POSTs {"counter_no": remainingAds}, for example "5", to the ad-view endpoint with the
        // bearer token.
        String url = new Url().getUrl()+"api/v1/sub_account/"+sub_account+"/ads/google_ads_view";
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("counter_no", remainingAds);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    url, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // operation is read as text, and Boolean.parseBoolean is true only
                                // for "true" in any letter case; any other value gives the "not
                                // fulfill" toast.
                                boolean operation = Boolean.parseBoolean(response.getJSONObject("data").getString("operation"));
                                if (operation){

                                    Toast.makeText(getApplicationContext(),"Ads  Begin", Toast.LENGTH_LONG).show();
                                }else {

                                    Toast.makeText(getApplicationContext(),"Your time is not fulfill!", Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(),"Error", Toast.LENGTH_LONG).show();
                            }
                            // Runs on every HTTP success, whatever operation said and even after
                            // the parse-error toast. For example, "5" becomes "4" and startTimer
                            // relabels the button "Earn Money (4)". The error path starts no
                            // countdown.
                            int count = Integer.parseInt(remainingAds)-1;
                            remainingAds= String.valueOf(count);
                            startTimer();
                        }
                    }
                    , new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Order matters because in Volley NoConnectionError is a subclass of
                    // NetworkError; testing it first gives "Time Out" instead of "Network
                    // Problem".
                    if (error instanceof TimeoutError || error instanceof NoConnectionError){
                        Toast.makeText(getApplicationContext(),"Time Out", Toast.LENGTH_LONG).show();
                    }else if (error instanceof AuthFailureError){
                        Toast.makeText(getApplicationContext(),"Authorization fail", Toast.LENGTH_LONG).show();
                    }else if (error instanceof ServerError){
                        Toast.makeText(getApplicationContext(),"Server Error", Toast.LENGTH_LONG).show();

                    }else if (error instanceof NetworkError){
                        Toast.makeText(getApplicationContext(),"Network Problem", Toast.LENGTH_LONG).show();
                    }else if (error instanceof ParseError){
                        Toast.makeText(getApplicationContext()," Error ",Toast.LENGTH_LONG).show();
                    } else{
                        Toast.makeText(getApplicationContext(),"Known Error",Toast.LENGTH_LONG).show();
                    }
                }
            })
            {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    Map<String,String> header = new HashMap<>();
                    header.put("Authorization","Bearer "+token);
                    return header;
                }
            };
            MySingleton.getInstance(Home.this).addToRequestQueue(jsonObjectRequest);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    // start the countdown until the next ad may be watched
    void startTimer(){

        // startTimer counts down from the current count and keeps the button disabled and dark
        // grey with the updated remaining-ads label throughout.
        timer.setVisibility(View.VISIBLE);
        timerText.setVisibility(View.VISIBLE);
        btnEarnMoney.setEnabled(false);
        btnEarnMoney.setBackgroundColor(Color.DKGRAY);
        btnEarnMoney.setText("Earn Money ("+remainingAds+")");
        // Ticks fire about every 1000 ms. The kept reference lets onDestroy cancel the countdown.
        countDownTimer = new CountDownTimer(count,1000){

            @Override
            public void onTick(long millisUntilFinished) {
                timerRunning =true;
                // The text shown is taken from count before it is updated, so the display shows
                // the previous tick's seconds. For example, the first tick with count=40000 shows
                // "40".
                String text = String.valueOf(count/1000);
                timer.setText(text);
                count= millisUntilFinished;
                // Saving "counter" and the milliseconds left on every tick lets a recreated Home
                // resume at roughly the same point.
                SharedPreferences.Editor editor =getSharedPreferences("Session",MODE_PRIVATE).edit();
                editor.putString("counter","true");
                editor.putString("time",String.valueOf(count));
                editor.apply();
            }
            @Override
            public void onFinish() {
                timerRunning = false;
                btnEarnMoney.setEnabled(true);
                timer.setVisibility(View.GONE);
                timerText.setVisibility(View.VISIBLE);
                SharedPreferences.Editor editor =getSharedPreferences("Session",MODE_PRIVATE).edit();
                editor.putString("counter","false");
                editor.apply();
                Intent intent=new Intent(getApplicationContext(),Home.class);
                startActivity(intent);
                finish();
            }
        }.start();
    }

    // The countdown belongs to this Home; a new Home resumes it from the saved "time".
    @Override
    protected void onDestroy() {
        // Without this cancel, the ticks and the restart in onFinish would keep running against
        // the destroyed instance.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    //app exit
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise it asks for confirmation: "Yes" finishes
        // Home, and "No" only dismisses the dialog.
        if (drawer.isDrawerOpen(GravityCompat.START)){
            drawer.closeDrawer(GravityCompat.START);
        }else{
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Closing Activity")
                .setMessage("Are you sure you want to close this activity?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }

                })
                .setNegativeButton("No", null)
                .show();
        }
    }
}
