/*
 * Last step of password recovery: takes userName, phone and otp_token from the launching intent's
 * extras, checks the two password fields, and POSTs the new password with the OTP token. On
 * success it sends the user to LogIn. Each failure path shows a toast and re-enables the submit
 * button so the user can try again. Both back paths return to ForgotPassword.
 */
package com.quarilin.superplus;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quarilin.superplus.api.Url;

import org.json.JSONException;
import org.json.JSONObject;

public class ReSetPassword extends AppCompatActivity {

    ImageView btnBack;
    Button btnsubmit;

    TextView txtNewPass, txtConPass;
    String newPass, conPass, phone, userName, otp, otp_token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_set_password);

        // getExtras() must be non-null here, so this screen needs a launching intent that carries
        // extras.
        userName = getIntent().getExtras().getString("userName");
        phone = getIntent().getExtras().getString("phone");
        otp_token = getIntent().getExtras().getString("otp_token");

        btnBack = findViewById(R.id.btnBack);
        btnsubmit = findViewById(R.id.btnResetPassword);

        txtConPass = findViewById(R.id.txtConfirmPassword);
        txtNewPass = findViewById(R.id.txtNewPassword);

        btnBack.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), ForgotPassword.class));
            finish();
        });

        btnsubmit.setOnClickListener(view -> {

            newPass = txtNewPass.getText().toString();
            conPass = txtConPass.getText().toString();

            // The checks run in order: both fields non-empty, then length, then equality. For
            // example, "abc12" is rejected as too short before it is compared with the
            // confirmation.
            if (!newPass.equals("") && !conPass.equals("")) {
                if (newPass.length() < 6) {
                    Toast.makeText(getApplicationContext(), "Password is too short", Toast.LENGTH_SHORT).show();
                } else if (!newPass.equals(conPass)) {
                    Toast.makeText(getApplicationContext(), "Password and Confirm are not match", Toast.LENGTH_SHORT).show();
                } else {
                    // Disabling the button before the request stops repeat submissions while one
                    // is in flight; every failure branch below turns it back on.
                    btnsubmit.setEnabled(false);
                    resetPassword();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Password or Confirm Password id empty", Toast.LENGTH_SHORT).show();
            }
        });
    }

    void resetPassword() {
        // The endpoint is the base from Url appended with the change_password path.
        String url = new Url().getUrl() + "api/v1/change_password";
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("username", userName);
            parameters.put("password", newPass);
            parameters.put("password_confirmation", conPass);
            parameters.put("otp_token", otp_token);
            // The JSON body carries the username, both password fields and the OTP token obtained
            // earlier.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, parameters, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Success is read from data.operation as a string, and
                        // Boolean.parseBoolean makes only "true" (any case) count. A missing field
                        // throws JSONException and lands in the catch below.
                        boolean operationState = Boolean.parseBoolean(response.getJSONObject("data").getString("operation"));
                        if (operationState) {
                            Toast.makeText(getApplicationContext(), "Password Change Successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), LogIn.class);
                            startActivity(intent);
                            finish();
                        } else {
                            btnsubmit.setEnabled(true);
                            Toast.makeText(getApplicationContext(), "OTP Verification Failed!", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        btnsubmit.setEnabled(true);
                        Toast.makeText(getApplicationContext(), "OTP Verification Failed!", Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // networkResponse is null when no HTTP response arrived, such as on a
                        // timeout. The NullPointerException this raises falls to the generic
                        // catch, which shows "System Error".
                        int responseCode = error.networkResponse.statusCode;
                        if (responseCode == 500)
                            Toast.makeText(getApplicationContext(), "Server Problem", Toast.LENGTH_SHORT).show();
                        else if (responseCode == 422)
                            Toast.makeText(getApplicationContext(), "OTP Verification Failed!", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "System Error " + error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    // Runs after every error branch, including the fallback catch.
                    btnsubmit.setEnabled(true);

                }
            });
            // Uses the shared singleton request queue. Volley delivers both listeners on the main
            // thread, so they can touch views directly.
            MySingleton.getInstance(ReSetPassword.this).addToRequestQueue(jsonObjectRequest);
        } catch (JSONException e) {
            // If the body cannot be built, no request is queued and the button is restored right
            // away.
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Json Object Error", Toast.LENGTH_LONG).show();
            btnsubmit.setEnabled(true);
        }

    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), ForgotPassword.class));
        finish();
    }
}
