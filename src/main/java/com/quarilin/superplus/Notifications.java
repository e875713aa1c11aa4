/*
 * Lists the notifications of the signed-in sub account. onCreate wires the back button and reads
 * token and sub_account from the "Session" preferences; when a token is present it shows the
 * progress bar and calls fetchNotifications. That method sends an authenticated GET for the sub
 * account, reads the nested notification array into notificationList and hands it to a
 * NotificationAdapter. Each callback path hides the progress bar, and a 401 reply sends the user
 * to LogIn.
 */
package com.quarilin.superplus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quarilin.superplus.api.Notification;
import com.quarilin.superplus.api.NotificationAdapter;
import com.quarilin.superplus.api.Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notifications extends AppCompatActivity {
    /**
     * token and sub_account are set in onCreate and used by fetchNotifications for the url and the
     * Authorization header.
     */
    String name, token,sub_account,avatar,id,link,des,date;

    ProgressBar progressing;
    ImageView btnBack;
    ListView lstView;
    //    NotificationListView
    NotificationAdapter adapter;
    ArrayList<Notification> notificationList = new ArrayList<Notification>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        btnBack = findViewById(R.id.btnBack);
        progressing = findViewById(R.id.progressing);
        lstView = findViewById(R.id.lstNotification);
        btnBack.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), Home.class));
            finish();
        });
        //        get User data

        SharedPreferences mSharedPreferences = getSharedPreferences("Session", MODE_PRIVATE);
        token = mSharedPreferences.getString("token", "");
        sub_account = mSharedPreferences.getString("sub_account", "");


        // An empty token opens LogIn, clears the stored id and stops onCreate before the request.
        if (token.equals("")) {
            startActivity(new Intent(getApplicationContext(), LogIn.class));
            finish();
            SharedPreferences mPreferences = getSharedPreferences("data", MODE_PRIVATE);
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putString("id", "");
            editor.apply();
            return;

        }
        // Shown only once a token exists, right before the request; every callback path hides it
        // again.
        progressing.setVisibility(View.VISIBLE);
        fetchNotifications();



    }
    void fetchNotifications() {

        // The url is the base plus the sub account path; the notifications arrive inside that
        // reply's data object.
        String url = new Url().getUrl() + "api/v1/sub_account/"+sub_account;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET, url, null, response -> {

            try {
                // Reads data.notification; a missing key, a non-array value or a missing field in
                // any item throws JSONException and goes to the catch below.
                JSONArray jsonArray = response.getJSONObject("data").getJSONArray("notification");

                // An empty array shows a toast and sets no adapter, leaving the list blank.
                if (jsonArray.length()>0){
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Notification notification = new Notification(
                                jsonArray.getJSONObject(i).getString("id"),
                                jsonArray.getJSONObject(i).getString("avatar"),
                                jsonArray.getJSONObject(i).getString("name"),
                                jsonArray.getJSONObject(i).getString("description"),
                                jsonArray.getJSONObject(i).getString("created_at"),
                                jsonArray.getJSONObject(i).getString("link")


                        );
                        notificationList.add(notification);
                    }
                    // The adapter is created once, after every row has been added, using the
                    // application context.
                    adapter = new NotificationAdapter(getApplicationContext(), R.layout.notification_item, notificationList);
                    lstView.setAdapter(adapter);


                }
                else{
                    Toast.makeText(getApplicationContext(), "No Notification Available", Toast.LENGTH_SHORT).show();

                }
                progressing.setVisibility(View.GONE);
            } catch (JSONException e) {
                // Any parsing failure shows a short toast and still hides the progress bar.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "No referral available", Toast.LENGTH_SHORT).show();
                progressing.setVisibility(View.GONE);
            }


        }, error -> {
            try {
                // networkResponse is null when no HTTP reply came back, such as on a timeout; the
                // resulting exception is caught below and shows the "Session Logout" toast.
                int errorNo = error.networkResponse.statusCode;
                // 500 and 422 only show a message, 401 also opens LogIn and finishes, and any
                // other status shows Volley's error message.
                if (errorNo == 500) {
                    Toast.makeText(getApplicationContext(), "Server Problem", Toast.LENGTH_SHORT).show();
                } else if (errorNo == 401) {
                    Toast.makeText(getApplicationContext(), "Authenticated Error", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getApplicationContext(), LogIn.class);
                    startActivity(intent);
                    finish();
                } else if (errorNo == 422) {
                    Toast.makeText(getApplicationContext(), "Your account is pending!", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Session Logout", Toast.LENGTH_SHORT).show();
            }
            // Runs after every error branch, including the caught exception.
            progressing.setVisibility(View.GONE);
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                //            Bearer Token
                params.put("Accept", "application/json");
                params.put("Authorization", "Bearer " + token);

                return params;
            }
        };
        MySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }
    @Override
    public void onBackPressed() {

        startActivity(new Intent(getApplicationContext(), Home.class));
        finish();

    }
}
