/*
 * Waits for a submitted payment to be approved. Each Reload tap calls check, which GETs the
 * current user and opens Home once "payment_status" is "paid". Any other status, an unreadable
 * reply or an HTTP error leaves the user here with the controls enabled again. The back button
 * clears the remember flag and returns to LogIn, while system back only asks before closing.
 */
package com.quarilin.superplus;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quarilin.superplus.api.Url;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PendingUser extends AppCompatActivity {

    Button btnReload;
    ImageView btnBack;
    ProgressBar progressing;
    String payment_status, token, userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_user);

        // Both extras are required; token is sent as the bearer header in check.
        token = getIntent().getExtras().getString("token");
        userName = getIntent().getExtras().getString("userName");

        btnReload = findViewById(R.id.btnReload);
        btnBack = findViewById(R.id.btnBack);
        progressing = findViewById(R.id.progressing);
        // Hidden until a Reload tap starts check.
        progressing.setVisibility(View.GONE);

        //Declaring button functions
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Creating shared pref and shared pref editor object reference
                SharedPreferences session_sp = getSharedPreferences("Session", Context.MODE_PRIVATE);
                SharedPreferences.Editor session_spe = session_sp.edit();
                session_spe.putString("remember", "false");
                session_spe.apply();

                Intent i = new Intent(getApplicationContext(), LogIn.class);
                startActivity(i);
                finish();
            }
        });

        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons are disabled so a second tap cannot queue another check; each
                // listener in check re-enables them.
                progressing.setVisibility(View.VISIBLE);
                btnBack.setEnabled(false);
                btnReload.setEnabled(false);
                check();
            }
        });
    }

    void check()
    {
        String urlCheckAccount = "api/v1/user";
        String url = new Url().getUrl() + urlCheckAccount;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Expects {"data":{"payment_status":...}}. The comparison is exact and
                    // case-sensitive, so "Paid" or "PAID" counts as pending.
                    payment_status = response.getJSONObject("data").getString("payment_status");

                    if (payment_status.equals("paid"))
                    {
                        Toast.makeText(getApplicationContext(), "Accepted your accounts.", Toast.LENGTH_LONG).show();
                        // Home is started without extras.
                        Intent i = new Intent(getApplicationContext(), Home.class);
                        startActivity(i);
                        finish();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "Pending...", Toast.LENGTH_LONG).show();
                    }
                    progressing.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressing.setVisibility(View.GONE);
                btnBack.setEnabled(true);
                btnReload.setEnabled(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // networkResponse is null when no HTTP reply arrived, e.g. on a timeout or
                    // with no connection. The resulting NullPointerException goes to the catch
                    // below, which shows "Network Problem!". A 422 reply, by contrast, shows "User
                    // Name not Valid!".
                    int nCode = error.networkResponse.statusCode;
                    if (nCode == 500) {
                        Toast.makeText(getApplicationContext(), "Server Problem!", Toast.LENGTH_SHORT).show();
                    } else if (nCode == 422) {
                        Toast.makeText(getApplicationContext(), "User Name not Valid!", Toast.LENGTH_SHORT).show();
                    } else if (nCode == 401) {
                        Toast.makeText(getApplicationContext(), "Username or Password invalid!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Unknown error!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ee) {
                    Toast.makeText(getApplicationContext(), "Network Problem!", Toast.LENGTH_LONG).show();
                }

                progressing.setVisibility(View.GONE);
                btnBack.setEnabled(true);
                btnReload.setEnabled(true);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String>  params = new HashMap<>();
                // Unlike the other requests in this flow, this one also asks for JSON through the
                // Accept header.
                params.put("Accept","application/json");
                params.put("Authorization","Bearer " + token);
                return params;
            }
        };
        // Add the request to the RequestQueue.
        MySingleton.getInstance(PendingUser.this).addToRequestQueue(jsObjRequest);
    }

    // Ask for confirmation before closing this screen
    @Override
    public void onBackPressed()
    {
        // Unlike the back button, "Yes" only finishes this screen, without clearing the session or
        // opening LogIn. "No" has a null listener, so the dialog just closes.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Closing Activity")
                .setMessage("Are you sure you want to close this activity?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setNegativeButton("No", null).show();
    }

}
