/*
 * Collects a withdrawal request and sends it to the server for the signed-in sub-account. onCreate
 * binds the views, reads the session token, sub-account and profile fields from preferences, and
 * then calls loadGateway. loadGateway fetches the payment methods into the parallel lists listId
 * and listName and fills the spinner. The request button validates the typed amount, account
 * number and password, maps the chosen method name back to its id, and calls sendWithdrawRequest.
 * That method posts the request with the bearer token, opens the withdraw history on success, and
 * re-enables the button on failure.
 */
package com.quarilin.superplus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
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

public class MoneyWithdraw extends AppCompatActivity {
    Button btnWithdrawRequest;
    TextView txtAccountBalance,txtFullName,txtTrophy;
    ImageView btnAvatar,btnShare,btnNotification,btnBack;
    Spinner dropdown;
    private AdView mAdView;
    String referralType;
    String id,name,balance,avatar,sub_account,token,trophy;
    TextView txtAccountNumber,txtAmount,txtPassword;
    ArrayAdapter<String> adapter;
    Boolean flag=false;
    String amount,pass,accNumber,payMethod;
    ProgressBar progressing;
    /**
     * Filled together with listId in loadGateway, so the name at a given index belongs to the id
     * at the same index.
     */
    ArrayList<String> listName = new ArrayList<>();
    ArrayList<String> listId = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_withdraw);
        btnWithdrawRequest = findViewById(R.id.btnWithdrawRequest);
        txtAccountNumber = findViewById(R.id.txtAccountNumber);
        txtAmount = findViewById(R.id.txtAmount);
        txtPassword = findViewById(R.id.txtPassword);
        dropdown = findViewById(R.id.txtPaymentMethod);
        btnBack = findViewById(R.id.btnBack);
        btnAvatar = findViewById(R.id.avatar);
        btnShare = findViewById(R.id.btnShare);
        btnNotification = findViewById(R.id.btnNotification);
        txtAccountBalance = findViewById(R.id.txtAccountBalance);
        txtFullName = findViewById(R.id.txtFullName);
        txtTrophy = findViewById(R.id.txtUserTrophy);
        progressing =findViewById(R.id.progressing);
        // Stays visible until loadGateway's success or error callback hides it.
        progressing.setVisibility(View.VISIBLE);

        btnBack.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), Home.class);
            startActivity(intent);
            finish();
        });
        btnNotification.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), Notifications.class);
            startActivity(intent);
            finish();
        });
        btnAvatar.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), Profile.class);
            startActivity(intent);
            finish();
        });
        btnShare.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), Share.class);
            startActivity(intent);
        });

        btnWithdrawRequest.setOnClickListener(v -> {
            amount = txtAmount.getText().toString();
            pass = txtPassword.getText().toString();
            accNumber = txtAccountNumber.getText().toString();
            // With no method loaded there is nothing to select, which counts as missing information.
            if (dropdown.getSelectedItem() == null) {
                Toast.makeText(getApplicationContext(),"All information need to fil up!",Toast.LENGTH_SHORT).show();
                return;
            }
            String selectedName = dropdown.getSelectedItem().toString();
            // The selected name is turned back into its position so the matching id can be read
            // from listId. If two methods share a name, indexOf returns the first one's position.
            int item =  listName.indexOf(selectedName);

            for (int i=0; i<listName.size();i++){
                payMethod=listId.get(item);
            }
            // Each of the three typed fields must be non-empty before any format check is made.
            if (amount.equals("") || pass.equals("") || accNumber.equals("")){
                Toast.makeText(getApplicationContext(),"All information need to fil up!",Toast.LENGTH_SHORT).show();
            } else {
                // Amounts below 300 are refused; for example, "299.5" is rejected and "300"
                // passes. Text that is no number, such as ".", is refused before that.
                if (!amount.matches("\\d+\\.?\\d*|\\.\\d+")){
                    Toast.makeText(getApplicationContext(),"Amount is not valid",Toast.LENGTH_SHORT).show();
                } else if (Float.parseFloat(amount) < 300){
                    Toast.makeText(getApplicationContext(),"Amount is less then 300 Tk",Toast.LENGTH_SHORT).show();
                } else if (accNumber.length()<11){
                    Toast.makeText(getApplicationContext(),"Account number is not valid",Toast.LENGTH_SHORT).show();
                }else {
                    // Disabling before the request goes out stops repeated taps from sending
                    // duplicate withdrawals. Only the failure paths in sendWithdrawRequest enable
                    // it again.
                    btnWithdrawRequest.setEnabled(false);
                    sendWithdrawRequest();
                }
            }
        });

        if (!flag){
            SharedPreferences pref = getSharedPreferences("Session",MODE_PRIVATE);
            token= pref.getString("token","");
            sub_account = pref.getString("sub_account","");

            // With no session token the user is sent to login and the stored id is cleared.
            if (token.equals("")){
                Intent intent = new Intent(getApplicationContext(), LogIn.class);
                startActivity(intent);
                finish();
                SharedPreferences myPre = getSharedPreferences("data",MODE_PRIVATE);
                SharedPreferences.Editor editor = myPre.edit();
                editor.putString("id", "");
                editor.apply();
                // Returning here also skips loadGateway, so no request is made without a token.
                return;
            }

            SharedPreferences dataPre = getSharedPreferences("data", MODE_PRIVATE);
            id= dataPre.getString("id","");

            avatar = dataPre.getString("avatar","");
            if (!avatar.equals("null"))
                Glide.with(getApplicationContext()).load(avatar).into(btnAvatar);

            // With no stored id the progress bar is left visible and the profile views stay as
            // laid out.
            if (id.equals("")){
                progressing.setVisibility(View.VISIBLE);
            } else {
                name = dataPre.getString("name","");
                txtFullName.setText(name);
                balance = dataPre.getString("balance","");
                txtAccountBalance.setText(balance+" Tk");
                // The referral counts are stored as strings and must parse as integers before the
                // tier can be chosen.
                trophySet(Integer.parseInt(dataPre.getString("refA","")), Integer.parseInt(dataPre.getString("refB","")), Integer.parseInt(dataPre.getString("refC","")));
            }
            flag = true;
        }

        // Runs after the token field is set, because the request's headers read it.
        loadGateway();

    }

    /**
     * Picks the highest tier whose threshold all three counts reach, so the smallest count
     * decides. For example, counts 20000, 15000 and 14200 give Diamond, because 14200 misses 24500
     * but meets 14200. The label is then stored under "trophy".
     */
    void trophySet(int refA, int refB, int refC) {

        if (refA >= 24500 && refB >= 24500 && refC >= 24500){
            trophy ="Diamond VIP";
            txtTrophy.setTextColor(Color.parseColor("#870acf"));
        }else if (refA >= 14200 && refB >= 14200 && refC >= 14200){
            trophy = "Diamond";
            txtTrophy.setTextColor(Color.parseColor("#0b26bd"));
        }else if (refA >= 9800 && refB >= 9800 && refC >= 9800){
            trophy ="Platinum VIP";
            txtTrophy.setTextColor(Color.parseColor("#E5E4E2"));
        }else if (refA >= 4900 && refB >= 4900 && refC >= 4900){
            trophy = "Platinum";
            txtTrophy.setTextColor(Color.parseColor("#E5E4E2"));
        }else if (refA >= 2920 && refB >= 2920 && refC >= 2920){
            trophy = "Gold";
            txtTrophy.setTextColor(Color.parseColor("#c98c08"));
        }else if (refA >= 920 && refB >= 920 && refC >= 920){
            trophy ="Silver";
            txtTrophy.setTextColor(Color.parseColor("#999188"));
        } else if (refA >= 540 && refB >= 540 && refC >= 540){
            trophy ="Bronze";
            txtTrophy.setTextColor(Color.parseColor("#696354"));
        }else if (refA >= 90 && refB >= 90 && refC >= 90){
            trophy ="Standard";
            txtTrophy.setTextColor(Color.parseColor("#089c0a"));
        }else {
            trophy ="Starter";
            txtTrophy.setTextColor(Color.parseColor("#000000"));
        }

        txtTrophy.setText(trophy);
        SharedPreferences myPre = getSharedPreferences("data",MODE_PRIVATE);
        SharedPreferences.Editor editor = myPre.edit();
        editor.putString("trophy", trophy);
        editor.apply();
    }

    void loadGateway(){
        String url = new Url().getUrl() + "api/v1/payment_methods";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray jsonArray = null;
                try {
                    // Each element of "data" must carry both "id" and "name". They are appended in
                    // the same step so the two lists stay index-aligned.
                    jsonArray = response.getJSONArray("data");
                    for (int i=0; i<jsonArray.length();i++){
                        listId.add(jsonArray.getJSONObject(i).getString("id"));
                        listName.add(jsonArray.getJSONObject(i).getString("name"));
                    }
                    adapter = new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_spinner_item,listName);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dropdown.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"Error: ", Toast.LENGTH_LONG).show();
                }

                // The progress bar is hidden whether parsing succeeded or not.
                progressing.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // NoConnectionError is a Volley NetworkError subclass, so it must be tested before
                // the NetworkError branch to show "Time Out".
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), "Time Out", Toast.LENGTH_LONG).show();
                }
                else if (error instanceof AuthFailureError) {
                    Toast.makeText(getApplicationContext(),"Authorization fail",Toast.LENGTH_LONG).show();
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
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                params.put("Authorization","Bearer "+token);
                return params;
            }

        };

        MySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);

    }

    void sendWithdrawRequest(){
        btnWithdrawRequest.setEnabled(false);
        // The sub-account from the "Session" preferences selects which account the withdrawal is
        // made from.
        String url = new Url().getUrl() + "api/v1/sub_account/"+sub_account+ "/withdraw_request";

        JSONObject jsonBody = new JSONObject();
        try {
            // The amount is sent as the typed text, not the parsed float. For example, "300.50"
            // goes out unchanged.
            jsonBody.put("amount",amount);
            jsonBody.put("pay_method_id",payMethod);
            jsonBody.put("account_no",accNumber);
            jsonBody.put("password",pass);

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Json Object Error",Toast.LENGTH_LONG).show();
            return;
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Success is recognised only by a "data" object holding an "operation"
                    // message. If either key is missing, the catch below re-enables the button and
                    // reports a password error.
                    String message = response.getJSONObject("data").getString("operation");

                    Toast.makeText(getApplicationContext(), message,Toast.LENGTH_SHORT).show();
                    // On success the history screen replaces this one, so Back cannot reopen the
                    // filled-in form.
                    Intent intent = new Intent(getApplicationContext(),MoneyWithdrawHistory.class);
                    startActivity(intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    btnWithdrawRequest.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "Password error"  ,Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // Errors with no HTTP response, such as a timeout, have no networkResponse.
                    // The field access then throws, and the catch shows the error's text instead.
                    int error_type = error.networkResponse.statusCode;
                    if (error_type == 500){
                        Toast.makeText(getApplicationContext(),"Server Problem",Toast.LENGTH_SHORT).show();
                    }else if (error_type == 422){
                        Toast.makeText(getApplicationContext(), "You don't have sufficient balance", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getApplicationContext(), error.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "System Error "+error.toString(), Toast.LENGTH_LONG).show();
                }
                // The button is enabled again after any failure so the user can correct the input
                // and retry.
                btnWithdrawRequest.setEnabled(true);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Unlike the payment-method request, this one also asks for a JSON response
                // explicitly.
                params.put("Accept","application/json");
                params.put("Authorization","Bearer "+token);
                return params;
            }
        };
        MySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }


    @Override
    public void onBackPressed() {
        // Back always leads to Home and finishes this screen rather than returning to the previous
        // screen.
        Intent intent = new Intent(getApplicationContext(), Home.class);
        startActivity(intent);
        finish();
    }
}
