/*
 * Lets a signed-in user pick a payment gateway and fetches one account to pay into. onCreate
 * stores the intent's token and userName in the "Payment" prefs, then loadGateway fills the
 * spinner from the server. On Next, getPaymentNumber asks for an account for the chosen gateway,
 * writes it to the same prefs and hands off to PaymentMethod2, which reads those keys back. Both
 * requests send the token as a bearer header. The ID and name lists filled by loadGateway must
 * stay index-aligned for getPaymentNumber to find the right gateway ID.
 */
package com.quarilin.superplus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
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
import com.quarilin.superplus.api.Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMethod extends AppCompatActivity {

    /**
     * token and userName come from the launching intent; id, payNumberId, accountNo and type are
     * filled by getPaymentNumber and its reply.
     */
    String token, type, id, payNumberId, accountNo, userName, avatar, name;
    Spinner dropdown;
    ProgressBar progressing;
    Button btnNext;
    ImageView btnBack;
    /**
     * listName and listId are parallel: entry i of each comes from the same element of the
     * server's "data" array, and only listName is shown in the spinner.
     */
    ArrayList<String> listName = new ArrayList<>(); //dynamic array of String type
    ArrayList<String> listId = new ArrayList<>(); //dynamic array of String type
    ArrayAdapter<String> adapter; // one type of adapter (ArrayAdapter) for automatic populate a list,

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method);

        // The launching intent must carry extras, since getExtras() returns null without them;
        // both values are later passed on unchanged to PaymentMethod2.
        token = getIntent().getExtras().getString("token");
        userName = getIntent().getExtras().getString("userName");

        // Creating shared pref and shared pref editor object reference
        SharedPreferences payment_sp = getSharedPreferences("Payment", Context.MODE_PRIVATE);
        SharedPreferences.Editor payment_spe = payment_sp.edit();
        payment_spe.putString("selectGateway", "false");
        payment_spe.putString("token", token);
        payment_spe.putString("userName", userName);
        payment_spe.apply();

        dropdown = findViewById(R.id.dropDownPaymentMethod);
        btnNext = findViewById(R.id.btnNext);
        btnBack = findViewById(R.id.btnBack);
        progressing = findViewById(R.id.progressing);
        // Stays visible until loadGateway's reply or error listener hides it.
        progressing.setVisibility(View.VISIBLE);
        loadGateway();

        //Declaring button functions
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to LogIn without touching the "Session" prefs, unlike the back
                // controls in PaymentMethod2.
                Intent i = new Intent(getApplicationContext(), LogIn.class);
                startActivity(i);
                finish();
            }
        });

        // Both buttons are disabled while the account request runs, so a second tap cannot queue a
        // second request. The Volley error listener, or a reply that lacks a field, re-enables
        // them, and on success this screen finishes.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no gateway loaded there is nothing to ask an account for.
                if (dropdown.getSelectedItem() == null) {
                    Toast.makeText(PaymentMethod.this, "Select a payment method", Toast.LENGTH_LONG).show();
                    return;
                }
                progressing.setVisibility(View.VISIBLE);
                btnBack.setEnabled(false);
                btnNext.setEnabled(false);
                getPaymentNumber();
            }
        });
    }

    /**
     * Fetches the gateway list and binds it to the spinner. Items are only appended, so listName
     * and listId grow together. If a JSONException hits partway, the entries read so far stay in
     * the lists but no adapter is set, so the spinner stays empty and Next's null check applies.
     */
    void loadGateway()
    {
        String urlPayGateway = "api/v1/payment_methods";
        // The path is joined to the base from Url by plain concatenation, with no slash added
        // between them.
        String url = new Url().getUrl() + urlPayGateway;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Expects a reply like {"data":[{"id":3,"name":"X"}]}; getString turns the
                    // number 3 into "3", so listId holds strings.
                    JSONArray pay = response.getJSONArray("data");
                    for (int i = 0; i < pay.length(); i++) {
                        listId.add(pay.getJSONObject(i).getString("id"));
                        listName.add(pay.getJSONObject(i).getString("name"));
                    }
                    // The adapter is built only after the loop, so the spinner gets every name at
                    // once and starts on the first one.
                    adapter = new ArrayAdapter<>(PaymentMethod.this, android.R.layout.simple_spinner_item, listName);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    dropdown.setAdapter(adapter);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(PaymentMethod.this, "Error: ", Toast.LENGTH_LONG).show();
                }
                // Reached both on success and after a JSONException, so the progress bar is hidden
                // either way.
                progressing.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Order matters: in Volley, NoConnectionError is a subclass of NetworkError, so
                // testing it first makes a lost connection show "Time Out" rather than "Network
                // Problem".
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(PaymentMethod.this, "Time Out", Toast.LENGTH_LONG).show();
                }
                else if (error instanceof AuthFailureError) {
                    Toast.makeText(PaymentMethod.this, "Authorization fail", Toast.LENGTH_LONG).show();
                }
                else
                if (error instanceof ServerError) {
                    Toast.makeText(PaymentMethod.this, "Server Error", Toast.LENGTH_LONG).show();
                }
                else
                if (error instanceof NetworkError) {
                    Toast.makeText(PaymentMethod.this, "Network Problem", Toast.LENGTH_LONG).show();
                }
                 else if (error instanceof ParseError) {
                    Toast.makeText(PaymentMethod.this, " Error ", Toast.LENGTH_LONG).show();
                } else {
                    // Any other VolleyError subtype lands here.
                    Toast.makeText(PaymentMethod.this, "Known Error", Toast.LENGTH_LONG).show();
                }
                progressing.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String>  params = new HashMap<>();
                params.put("Authorization", "Bearer " + token);
                return params;
            }
        };
        // Add the request to the RequestQueue.
        MySingleton.getInstance(PaymentMethod.this).addToRequestQueue(jsObjRequest);
    }

    /**
     * Resolves the selected name to its gateway ID and asks the server for one account of that
     * gateway. The caller must first check that a spinner item is selected, since
     * getSelectedItem() is dereferenced at once.
     */
    void getPaymentNumber()
    {
        final String text = dropdown.getSelectedItem().toString();
        // indexOf returns the first match, so with duplicate names the first gateway's ID is used.
        // Example: names ["A","B"] and IDs ["7","9"]; selecting "B" gives index 1 and id "9".
        int indexId = listName.indexOf(text);

        for (int i = 0; i < listName.size();i++)
        {
            id = listId.get(indexId);
        }

        String urlPayNumberOne = "api/v1/payment_methods/random_one/";
        // The gateway ID is the last path segment, e.g. ".../random_one/9".
        String url = new Url().getUrl() + urlPayNumberOne + id;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // "pay_number_id", "accountNo" and "type" must all be present under "data". If
                    // any is missing, nothing is written to prefs, the screen does not change and
                    // its buttons are enabled again.
                    payNumberId = response.getJSONObject("data").getString("pay_number_id");
                    accountNo = response.getJSONObject("data").getString("accountNo");
                    type = response.getJSONObject("data").getString("type");

                    // Creating shared pref and shared pref editor object reference
                    SharedPreferences payment_sp = getSharedPreferences("Payment", Context.MODE_PRIVATE);
                    SharedPreferences.Editor payment_spe = payment_sp.edit();
                    payment_spe.putString("selectGateway", "true");
                    payment_spe.putString("payNumberId", payNumberId);
                    payment_spe.putString("bankName", text);
                    payment_spe.putString("accountNo", accountNo);
                    payment_spe.putString("type", type);
                    payment_spe.putString("userName", userName);
                    payment_spe.putString("pending", "No");
                    payment_spe.apply();

                    // Only token and userName travel as extras; finish() drops this screen from
                    // the back stack.
                    progressing.setVisibility(View.GONE);
                    Intent intent = new Intent(getApplicationContext(), PaymentMethod2.class);
                    intent.putExtra("token",token);
                    intent.putExtra("userName",userName);
                    startActivity(intent);
                    finish();
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(PaymentMethod.this, "Error: ", Toast.LENGTH_LONG).show();
                    progressing.setVisibility(View.GONE);
                    btnBack.setEnabled(true);
                    btnNext.setEnabled(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same mapping as in loadGateway, but this listener also re-enables both buttons
                // so the user can retry.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(PaymentMethod.this, "Time Out", Toast.LENGTH_LONG).show();
                }
                else if (error instanceof AuthFailureError) {
                    Toast.makeText(PaymentMethod.this, "Authorization fail", Toast.LENGTH_LONG).show();
                }
                else
                if (error instanceof ServerError) {
                    Toast.makeText(PaymentMethod.this, "Server Error", Toast.LENGTH_LONG).show();
                }
                else
                if (error instanceof NetworkError) {
                    Toast.makeText(PaymentMethod.this, "Network Problem", Toast.LENGTH_LONG).show();
                }
                else if (error instanceof ParseError) {
                    Toast.makeText(PaymentMethod.this, " Error ", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(PaymentMethod.this, "Known Error", Toast.LENGTH_LONG).show();
                }
                progressing.setVisibility(View.GONE);
                btnBack.setEnabled(true);
                btnNext.setEnabled(true);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String>  params = new HashMap<>();
                params.put("Authorization", "Bearer " + token);
                return params;
            }
        };
        // Add the request to the RequestQueue.
        MySingleton.getInstance(PaymentMethod.this).addToRequestQueue(jsObjRequest);
    }

    //onBack to login screen
    @Override
    public void onBackPressed()
    {
        // Replaces the default back step with a fresh LogIn screen; the "Session" prefs are left
        // as they are.
        Intent login = new Intent(getApplicationContext(), LogIn.class);
        startActivity(login);
        finish();
    }
}
