/*
 * Startup screen that asks the server for the current app version before letting the user in.
 * onCreate calls checkVersion(), which queues a GET to the api/v1 root. When data.app_version
 * equals the version field, a background thread animates the progress bar through doWork() and
 * then opens LogIn via startMain(). A different version shows an update dialog whose positive
 * button opens the store page and closes this screen. Timeouts and missing connections lead to
 * NoInternet, while other failures only show a toast and leave the splash open.
 */
package com.quarilin.superplus;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.quarilin.superplus.api.Url;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity {

    private ProgressBar pb;
    private int prog;
    /**
     * The server's app_version must equal this string exactly for the user to get past this
     * screen.
     */
    String version="2.0.0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        pb=findViewById(R.id.progressBar);
        checkVersion();

    }

    /**
     * Blocks the thread it runs on for 60 steps of 30 ms each (prog 1, 3, … 119), about 1.8 s in
     * total, so it must not run on the main thread.
     */
    public void doWork(){
        for (prog=1;prog<=120;prog+=2){
            try {
                Thread.sleep(30);
                pb.setProgress(prog);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Finishes the splash after opening LogIn, so pressing back does not return here.
     */
    public void startMain(){
        Intent intent=new Intent(this,LogIn.class);
        startActivity(intent);
        finish();
    }

    void checkVersion(){
        String url = new Url().getUrl()+"api/v1";
        JsonObjectRequest jsonObjectRequest= new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override

            public void onResponse(JSONObject response) {
                try {
                    String app_version=response.getJSONObject("data").getString("app_version");
                    // The comparison is a plain string match, so a server value of "2.0" counts as
                    // different from "2.0.0" and shows the update dialog.
                    if (app_version.equals(version)){
                        // The delay runs on its own thread so the UI keeps drawing while the
                        // progress bar advances.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                doWork();
                                startMain();
                            }
                        }).start();
                    }else{
                        new AlertDialog.Builder(SplashScreen.this)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setTitle("Update Required")
                                .setMessage("Update your apps form play store")
                                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.quarilin.superplus"); // missing 'http://' will cause crashed
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                        // Closing after launching the store keeps the user out
                                        // until the versions match; the Close button only
                                        // dismisses the dialog and leaves the splash showing.
                                        finish();

                                    }
                                })
                                .setNegativeButton("Close", null)
                                .show();
                    }

                } catch (JSONException e)
                {
                    // If data or app_version is missing, no navigation happens and the splash
                    // stays on screen.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only these two error types navigate away; every other branch shows a toast and
                // stays on the splash.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(SplashScreen.this, "Internet Problem", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(getApplicationContext(), NoInternet.class);
                    startActivity(intent);
                    finish();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(SplashScreen.this, "Authorization fail", Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(SplashScreen.this, "Server Error", Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(SplashScreen.this, "Network Problem", Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(SplashScreen.this, " Error ", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(SplashScreen.this, "Known Error", Toast.LENGTH_LONG).show();
                }
            }
        }) ;


        MySingleton.getInstance(SplashScreen.this).addToRequestQueue(jsonObjectRequest);
    }
}
