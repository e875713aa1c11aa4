/*
 * Lists the user's sub accounts and lets the user switch the session to one of them. onCreate
 * fills the header from the "data" SharedPreferences and calls loadSubAccount, which sends an
 * authenticated GET through the shared MySingleton queue. The reply fills two parallel lists:
 * subAccount holds the raw values used on clicks, and subAccountShow holds the formatted text
 * shown by AccountAdapter. Picking an active entry and confirming writes its id to "sub_account"
 * in the "Session" preferences and opens Home. Both the reply and the error path hide the progress
 * bar.
 */
package com.quarilin.superplus;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quarilin.superplus.api.Account;
import com.quarilin.superplus.api.AccountAdapter;
import com.quarilin.superplus.api.Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Accounts extends AppCompatActivity {

    TextView txtFullName, txtUserName, txtPhone, btnAddNew;
    ImageView btnBack;
    String fullName, userName, phone, token, sub_account;
    GridView mListView;
    ProgressBar progressing;

    /**
     * Kept in the same order as subAccountShow, because the grid's click position indexes this
     * list, so both lists must receive entries together.
     */
    ArrayList<Account> subAccount = new ArrayList<>();
    /**
     * Display copies of the same entries, formatted for the grid adapter.
     */
    ArrayList<Account> subAccountShow = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts);

        SharedPreferences sessionData = getSharedPreferences("Session", MODE_PRIVATE);
        token = sessionData.getString("token", "");
        sub_account = sessionData.getString("sub_account", "");

        SharedPreferences userData = getSharedPreferences("data", MODE_PRIVATE);
        fullName = userData.getString("name", "");
        userName = userData.getString("username", "");
        phone = userData.getString("phone", "");

        btnBack = findViewById(R.id.btnBack);
        btnAddNew = findViewById(R.id.btnNewSubAccount);

        txtFullName = findViewById(R.id.txtFullName);
        txtUserName = findViewById(R.id.txtUserName);
        txtPhone = findViewById(R.id.txtPhone);

        mListView = findViewById(R.id.listView);

        progressing = findViewById(R.id.progressing);
        // Stays visible until the request started by loadSubAccount ends with either a reply or an
        // error.
        progressing.setVisibility(View.VISIBLE);

        txtFullName.setText(fullName);
        txtUserName.setText(userName);
        txtPhone.setText(phone);

        loadSubAccount();

        // The new-account path passes PaymentMethod the token and user name as extras and closes
        // this screen.
        btnAddNew.setOnClickListener(new AdapterView.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent intent = new Intent(getApplicationContext(), PaymentMethod.class);
                intent.putExtra("token", token);
                intent.putExtra("userName", userName);
                startActivity(intent);

                finish();
            }
        });


        //btnBack
        btnBack.setOnClickListener(new AdapterView.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent intent = new Intent(getApplicationContext(), Home.class);
                startActivity(intent);
                finish();
            }
        });



        //sub account listView
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {

                // The field is overwritten on every tap, including taps on inactive entries or
                // ones the user then declines, and the dialog's Yes handler reads this field when
                // it runs.
                sub_account = subAccount.get(position).getAccountID();

                // A status of "0" means inactive here, and any other status value, not only "1",
                // leads to the confirmation dialog.
                if (subAccount.get(position).getAccountStatus().equals("0")) {
                    Toast.makeText(Accounts.this, "Sub account is not active", Toast.LENGTH_SHORT).show();
                } else {
                    new AlertDialog.Builder(Accounts.this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Sub Account Login").setMessage("Are you sure to Login Sub account? " + sub_account).setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Only "sub_account" is changed in "Session", and the stored token is
                            // left as it is.
                            SharedPreferences userData = getSharedPreferences("Session", MODE_PRIVATE);
                            SharedPreferences.Editor editor = userData.edit();

                            editor.putString("sub_account", sub_account);
                            editor.apply();

                            Toast.makeText(Accounts.this, "Login your sub account : "+sub_account, Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent(getApplicationContext(), Home.class);
                            startActivity(intent);
                            finish();

                        }
                    }).setNegativeButton("No", null).show();


                }

            }
        });


    }


    /**
     * Expects a JSON object whose "data" array holds objects with "sub_account_id", "balance" and
     * "status" strings. Entries are appended to both lists without clearing them, so each call
     * adds to what is already there.
     */
    void loadSubAccount(){

        String url = new Url().getUrl();
        String loginUrl = url + "api/v1/sub_account";

        JsonObjectRequest strReq = new JsonObjectRequest(Request.Method.GET, loginUrl, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject responses) {

                        try {
                            JSONArray jsonArray = responses.getJSONArray("data");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                Account a = new Account(jsonArray.getJSONObject(i).getString("sub_account_id"), jsonArray.getJSONObject(i).getString("balance"), jsonArray.getJSONObject(i).getString("status"));
                                // For a user name of user1 and an entry with id 3 and balance 250,
                                // the shown item is "user1#3" with "250 Tk", while the raw entry
                                // keeps "3" and "250".
                                Account b = new Account(userName+"#"+jsonArray.getJSONObject(i).getString("sub_account_id"),jsonArray.getJSONObject(i).getString("balance")+" Tk", jsonArray.getJSONObject(i).getString("status"));

                                subAccount.add(a);
                                subAccountShow.add(b);
                            }

                            // The adapter is built only after every entry is parsed. A
                            // JSONException part-way through leaves the lists holding the entries
                            // read so far, but no adapter is set.
                            AccountAdapter subAccountAdapter = new AccountAdapter(Accounts.this, R.layout.list_item_sub_account, subAccountShow);
                            mListView.setAdapter(subAccountAdapter);


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Accounts.this, "Error: " + e.toString(), Toast.LENGTH_LONG).show();
                        }

                        // Placed after the try so the bar is hidden whether parsing succeeds or
                        // fails.
                        progressing.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // no network response (e.g. no connection or timeout) falls through to the generic message
                        int error_code = error.networkResponse != null ? error.networkResponse.statusCode : 0;

                        // A 401 sends the user to LogIn and closes this screen, while a 500 and
                        // every other error only show a toast and leave the screen open.
                        if (error_code == 500) {
                            Toast.makeText(Accounts.this, "Server Problem",Toast.LENGTH_SHORT).show();
                        } else if (error_code == 401) {
                            Toast.makeText(Accounts.this, "Unauthenticated Error",Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent(getApplicationContext(), LogIn.class);
                            startActivity(intent);

                            finish();
                        } else {
                            Toast.makeText(Accounts.this, error.toString(),Toast.LENGTH_SHORT).show();
                        }


                        progressing.setVisibility(View.GONE);
                    }
                
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Bearer " + token);
                return params;
            }
        };

        // Adding request to request queue
        MySingleton.getInstance(this).addToRequestQueue(strReq);
    }


    /**
     * Like the back button, the back key goes to Home and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), Home.class));
        finish();
    }
}
