/*
 * Lists the ads open to one sub-account in a grid and rewards watching them through a rewarded ad.
 * onCreate starts loading one rewarded ad and, through loadAds, fetches the ad list at the same
 * time; each of these hides the shared progress bar when it finishes. Tapping a grid item copies
 * that ad's id and required duration into fields and shows the rewarded ad. Once the reward is
 * earned, sendViewInfo reports the view and then restarts this screen with the same token and
 * sub-account, so a fresh list and a fresh rewarded ad are loaded. The back button and the system
 * back key both go to Home.
 */
package com.quarilin.superplus;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.quarilin.superplus.api.Ad;
import com.quarilin.superplus.api.AdAdapter;
import com.quarilin.superplus.api.Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ads extends AppCompatActivity {
    private final String TAG = "Ads";
    ProgressBar progressing;
    ImageView btnBack;
    GridView mListView;
    /**
     * token and sub_account come from the launching intent and go into every request URL and
     * header; time and adId are copied from the tapped ad and read later by sendViewInfo, whose
     * callback runs after the click handler has returned.
     */
    String link,time, token,sub_account,adId;
    int duration,pro;
    String[] pathKey = new String[100];
    AdAdapter adapter;
    /**
     * Grid positions map straight onto this list, because the adapter is built on this same list
     * object.
     */
    ArrayList<Ad> adArrayList = new ArrayList<Ad>();
    /**
     * Null until onAdLoaded runs, and null again after a load failure; the click handler tests it
     * before every show.
     */
    private RewardedAd mRewardedAd;
    /**
     * Starts false in each new instance, so a recreate() or a restart through sendViewInfo resets
     * it.
     */
    boolean rewarded;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);

        // The activity must be started with "token" and "sub_account" extras, because getExtras()
        // returns null for an intent that has none.
        token = getIntent().getExtras().getString("token");
        sub_account = getIntent().getExtras().getString("sub_account");

        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad loads in parallel with loadAds, so either one may finish first, and both paths
        // hide the progress bar when they are done.
        RewardedAd.load(this, "ca-app-pub-0000000000000000/0000000000",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, loadAdError.getMessage());
                        Toast.makeText(Ads.this, "No ad available now try again later?", Toast.LENGTH_SHORT).show();
                        // With no ad held, taps on grid items only tell that none is available.
                        mRewardedAd = null;
                        progressing.setVisibility(View.GONE);
                        // Both buttons only close the dialog, and the screen stays open with
                        // mRewardedAd left null.
                        new AlertDialog.Builder(Ads.this)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setTitle("No Ads")
                                .setMessage("Now no ad available. Please Tray again?")
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                    }

                                })
                                .setNegativeButton("No", null)
                                .show();
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        // A RewardedAd can be shown only once. A new one is loaded when this
                        // activity restarts, after a view report or a close before the reward.
                        mRewardedAd = rewardedAd;
                        progressing.setVisibility(View.GONE);
                        Log.d(TAG, "Ad was loaded.");
                    }
                });

        btnBack = findViewById(R.id.btnBack);
        mListView = findViewById(R.id.lstAdsView);
        progressing = findViewById(R.id.progressing);
        // Stays visible until the first of the rewarded-ad load or the list request completes.
        progressing.setVisibility(View.VISIBLE);

        // Called after the views are looked up, because its callbacks set the adapter on mListView
        // and hide progressing.
        loadAds();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes adArrayList directly. The id is turned into text for the
                // request body, for example 12 becomes "12".
                link = adArrayList.get(i).getVideoLink();
                time = adArrayList.get(i).getDuration();
                adId = String.valueOf(adArrayList.get(i).getId());
                // Shown while the ad plays; on the no-ad branch below it is hidden again at once.
                progressing.setVisibility(View.VISIBLE);
                if (mRewardedAd != null) {
                // A rewarded ad shows once. Closed before the reward, it is replaced by restarting
                // this screen, as a view report does.
                mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // If the reward was already granted, nothing happens here, and the restart
                        // is left to sendViewInfo's response handlers.
                        if (!rewarded) recreate();
                    }
                });
                mRewardedAd.show(Ads.this, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        Log.d(TAG, "The user earned the reward.");
                        // Set before the report so that a dismissal after this point does not also
                        // call recreate().
                        rewarded = true;
                        sendViewInfo();
                    }
                });
            } else {
                    Log.d(TAG, "The rewarded ad wasn't ready yet.");
                    Toast.makeText(Ads.this, "No ad available now try again later?", Toast.LENGTH_SHORT).show();
                    progressing.setVisibility(View.GONE);
                }
            }
        });


        // Goes to Home rather than back to whatever started Ads, and finishes this screen.
        btnBack.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(),Home.class));
            finish();
        });

    }
    /**
     * Fetches the sub-account's ads with a bearer-token GET and fills the grid. The reply must
     * hold a "data" array of objects with id, name, thumbnail, video, required_duration and view.
     * getString also turns numeric JSON values into text, so an id of 12 becomes "12" and is then
     * parsed back to 12.
     */
    void loadAds() {
        Url u = new Url();

        // For example, a sub_account of "5" gives the base URL followed by
        // "api/v1/sub_account/5/ads".
        String url = u.getUrl() + "api/v1/sub_account/" + sub_account + "/ads";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // If "data" or any field is missing, the JSONException skips the
                            // adapter setup below, so the grid stays empty even though earlier
                            // items were already added to the list.
                            JSONArray jsonArray = response.getJSONArray("data");
                            for(int i = 0; i < jsonArray.length(); i++) {
                                // Boolean.parseBoolean gives true only for "true" in any letter
                                // case; any other text, such as "1", gives false for the view
                                // flag.
                                final Ad ad = new Ad(Integer.parseInt(jsonArray.getJSONObject(i).getString("id")),
                                        jsonArray.getJSONObject(i).getString("name"),
                                        jsonArray.getJSONObject(i).getString("thumbnail"),
                                        jsonArray.getJSONObject(i).getString("video"),
                                        jsonArray.getJSONObject(i).getString("required_duration"),
                                        Boolean.parseBoolean(jsonArray.getJSONObject(i).getString("view")));
                                // The list is never cleared; loadAds runs once per activity
                                // instance.
                                adArrayList.add(ad);
                            }
                            // The adapter is built only after the whole loop, so the grid shows
                            // the list only when every item parsed.
                            adapter = new AdAdapter(Ads.this, R.layout.list_view_ads, adArrayList);
                            mListView.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Ads.this, "Error: " + e.toString(), Toast.LENGTH_LONG).show();
                        }
                        // Runs after both a successful parse and a failed one.
                        progressing.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Order matters here. In Volley, NoConnectionError is a subclass of
                        // NetworkError, so it must be tested before the NetworkError branch, or it
                        // would show "Network Problem" instead of "Time Out".
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Toast.makeText(Ads.this, "Time Out", Toast.LENGTH_LONG).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(Ads.this, "Authorization fail", Toast.LENGTH_LONG).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(Ads.this, "Server Error", Toast.LENGTH_LONG).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(Ads.this, "Network Problem", Toast.LENGTH_LONG).show();
                        } else if (error instanceof ParseError) {
                            Toast.makeText(Ads.this, " Error ", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(Ads.this, "Known Error", Toast.LENGTH_LONG).show();
                        }

                        progressing.setVisibility(View.GONE);
                    }
                }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Only the Authorization header is sent. A null token is concatenated as the text
                // "Bearer null".
                Map<String, String> params = new HashMap<String, String>();
                String auth = "Bearer " + token;
                params.put("Authorization", auth);
                return params;
            }
        };

        // The request is queued through MySingleton, and the callbacks run later on the main
        // thread, after loadAds has returned.
        MySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Reports a view of the ad tapped last, using the adId and time fields set in the click
     * handler. Whatever the outcome (success, a reply without data.operation, or a network error),
     * it starts a new Ads with the same token and sub_account and finishes this instance.
     */
    void sendViewInfo() {
        Url u = new Url();

        String url = u.getUrl() + "api/v1/sub_account/" + sub_account + "/ads/ads_view";
        JSONObject jsonBody = new JSONObject();
        try {
            // Both values are sent as JSON strings, for example
            // {"ads_manager_id":"12","viewed_duration":"30"}.
            jsonBody.put("ads_manager_id",adId);
            jsonBody.put("viewed_duration",time);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,url,jsonBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // operation is read as text and then parsed, so only "true", or a
                                // boolean true turned into "true", counts as success.
                                if(Boolean.parseBoolean(response.getJSONObject("data").getString("operation"))) {
                                    Toast.makeText(getApplicationContext(), "Successfully Done", Toast.LENGTH_LONG).show();
                                }
                                else {
                                    Toast.makeText(getApplicationContext(), "Your Time is not fulfill!", Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(),"Error",Toast.LENGTH_LONG).show();
                            }
                            // Starts a new instance with the extras passed explicitly, and
                            // finish() takes the current one off the back stack, so a new rewarded
                            // ad and a new list are loaded.
                            Intent intent = new Intent(getApplicationContext(), Ads.class);
                            intent.putExtra("token",token);
                            intent.putExtra("sub_account",sub_account);
                            startActivity(intent);
                            finish();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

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
                            Intent intent = new Intent(getApplicationContext(), Ads.class);
                            intent.putExtra("token",token);
                            intent.putExtra("sub_account",sub_account);
                            startActivity(intent);
                            finish();
                        }
                    })
            {
                //This is for Headers If You Needed
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    String auth = "Bearer " + token;
                    params.put("Authorization", auth);
                    return params;
                }
            };

            MySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: it opens Home and finishes, instead of returning to
        // the previous screen.
        startActivity(new Intent(getApplicationContext(),Home.class));
        finish();
    }
}
