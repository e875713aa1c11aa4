/*
 * Plays one ad video from a URL and, after a timed wait, lets the user report the view. onCreate
 * reads the token, sub-account, video URL, required seconds and ad id from the intent, starts
 * playback, and starts a background thread. That thread counts seconds and then shows the close
 * button on the UI thread. Pressing close calls sendViewInfo, which posts the view, then starts
 * Ads with the same token and sub-account and finishes. The system back key is ignored, so the
 * close button is the only way out.
 */
package com.quarilin.superplus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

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
import com.quarilin.superplus.api.Url;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsView extends AppCompatActivity {
    ProgressBar progressing,progressingClose;
    ImageButton btnClose;
    String link,time, token,sub_account,adId;
    VideoView videoView;
    int duration;
    /**
     * The timer thread's loop counter; only that thread writes it.
     */
    int pro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_view);

        // Needs "token", "sub_account", "url", "time" and "adId" extras; getExtras() is null when
        // the intent carries none.
        token = getIntent().getExtras().getString("token");
        sub_account = getIntent().getExtras().getString("sub_account");
        link = getIntent().getStringExtra("url");
        time = getIntent().getStringExtra("time");
        adId = getIntent().getStringExtra("adId");
        // time must be a plain integer string such as "30"; any other text makes parseInt throw
        // during onCreate.
        duration = Integer.parseInt(time);


        progressing = findViewById(R.id.progressing);
        progressingClose = findViewById(R.id.progressingClose);
        btnClose = findViewById(R.id.btnClose);
        videoView = findViewById(R.id.videoView);
        btnClose.setVisibility(View.GONE);
        progressing.setVisibility(View.VISIBLE);

        MediaController mediaController= new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(link));
        videoView.start();
        // Hidden as soon as start() is requested, without waiting for buffering; the timer below
        // also counts wall-clock seconds from here, not the playback position.
        progressing.setVisibility(View.GONE);

        // Shows the close button once the required duration (plus two seconds) has passed
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                // Runs duration+2 passes of about one second each. For a duration of 30, pro takes
                // the values 1 through 32, so the button appears after about 32 seconds.
                for(pro = 1; pro <= duration+2;)
                {
                    try {
                        Thread.sleep(1000);
                    } catch(InterruptedException e) {
                        e.printStackTrace();
                    }
                    pro++;
                }
                // Views may be changed only on the main thread, so the final update is posted
                // through a view.
                progressingClose.post(new Runnable() {
                    @Override
                    public void run() {
                        btnClose.setVisibility(View.VISIBLE);
                        progressingClose.setVisibility(View.GONE);
                    }
                });
            }
        };
        new Thread(runnable).start();

        btnClose.setOnClickListener(view -> {
            // The try covers only building and queuing the request; the replies arrive later in
            // sendViewInfo's callbacks, outside this catch.
            try {
                sendViewInfo();
            }
            catch (Exception e)
            {
                Toast.makeText(this,"Your Time is not fulfill!",Toast.LENGTH_LONG).show();
                startActivity(new Intent(this, Ads.class));
                finish();
            }
        });
    }

    /**
     * Posts the same ads_view report as Ads does. viewed_duration is the required duration taken
     * from the intent, not a measured time. Whatever the reply, it then opens Ads with token and
     * sub_account and finishes.
     */
    void sendViewInfo() {
        Url u = new Url();

        String url = u.getUrl() + "api/v1/sub_account/" + sub_account + "/ads/ads_view";
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("ads_manager_id",adId);
            jsonBody.put("viewed_duration",time);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,url,jsonBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Only "true", in any letter case, counts as success; any other
                                // operation value shows the not-fulfilled message.
                                if(Boolean.parseBoolean(response.getJSONObject("data").getString("operation"))) {
                                    Toast.makeText(AdsView.this, "Successfully Done", Toast.LENGTH_LONG).show();
                                }
                                else {
                                    Toast.makeText(AdsView.this, "Your Time is not fulfill!", Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(AdsView.this,"Error",Toast.LENGTH_LONG).show();
                            }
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

                            // NoConnectionError is tested first because it is a subclass of
                            // Volley's NetworkError.
                            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                                Toast.makeText(AdsView.this, "Time Out", Toast.LENGTH_LONG).show();
                            } else if (error instanceof AuthFailureError) {
                                Toast.makeText(AdsView.this, "Authorization fail", Toast.LENGTH_LONG).show();
                            } else if (error instanceof ServerError) {
                                Toast.makeText(AdsView.this, "Server Error", Toast.LENGTH_LONG).show();
                            } else if (error instanceof NetworkError) {
                                Toast.makeText(AdsView.this, "Network Problem", Toast.LENGTH_LONG).show();
                            } else if (error instanceof ParseError) {
                                Toast.makeText(AdsView.this, " Error ", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(AdsView.this, "Known Error", Toast.LENGTH_LONG).show();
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

    /**
     * Left empty, so the system back key does nothing and the user must wait for the close button.
     */
    @Override
    public void onBackPressed() {
    }
}
