/*
 * Verifies a one-time code for the phone number passed in the starting Intent and then hands over
 * to ReSetPassword. The submit handler checks that a code was typed, disables the button and calls
 * otpVerification, which posts the phone and code. When data.verify reads as true the user name,
 * phone and returned otp_token are passed to ReSetPassword and this screen finishes; otherwise a
 * message is shown and the button is turned back on. Back navigation returns to ForgotPassword.
 */
package com.quarilin.superplus;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.JsonObjectRequest;
import com.quarilin.superplus.api.Url;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpVerifications extends AppCompatActivity {
    /**
     * userName and phone come from the Intent, otp is the typed code and otp_token is taken from a
     * verified reply.
     */
    String userName, phone, otp,otp_token;
    ImageView btnBack;
    Button btnSubmit;
    EditText txtVerificationCode;
    TextView txtUserPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verifications);


        // The starting Intent must carry extras, since getExtras() returns null when it has none.
        userName = getIntent().getExtras().getString("userName");
        phone = getIntent().getExtras().getString("phone");

        btnBack = findViewById(R.id.btnBack);
        btnSubmit = findViewById(R.id.btnSubmit);
        txtVerificationCode = findViewById(R.id.txtVerificationCode);
        txtUserPhone = findViewById(R.id.txtUserId);
        txtUserPhone.setText("Send OTP this number: " + phone);


        btnBack.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), ForgotPassword.class));
            finish();
        });
        btnSubmit.setOnClickListener(view -> {
             otp = txtVerificationCode.getText().toString();
            // Only an empty field is rejected; any other text, including spaces, is sent as the
            // code.
            if (otp.equals("")) {
                Toast.makeText(getApplicationContext(), "Code is Empty", Toast.LENGTH_SHORT).show();
            }
            else {
                // Disabled before the request so repeated taps cannot queue more verifications;
                // the reply callbacks enable it again unless verification succeeds.
                btnSubmit.setEnabled(false);
                otpVerification();
            }
        });

    }
    void otpVerification() {
        String url = new Url().getUrl() + "api/v1/otp_verify";
        // The POST body holds the phone from the Intent and the typed code.
        JSONObject  params = new JSONObject() ;
        try {

            params.put("phone", phone);
            params.put("code", otp);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(JsonObjectRequest.Method.POST, url, params, response -> {
                Boolean verify = false;

                try {
                    // Boolean.valueOf on a string gives true only for "true" in any letter case,
                    // so a value such as "1" counts as not verified.
                    verify = Boolean.valueOf(response.getJSONObject("data").getString("verify"));
                    if(verify) {
                        otp_token = response.getJSONObject("data").getString("otp_token");

                        Toast.makeText(getApplicationContext(), "OTP Verified", Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(getApplicationContext(), ReSetPassword.class);
                        intent.putExtra("userName", userName);
                        intent.putExtra("phone",phone);
                        intent.putExtra("otp_token", otp_token);
                        startActivity(intent);
                        finish();
                    }
                    else{
                        // When verify is false the toast shows the text the server put in
                        // data.otp_token; if that key is missing, JSONException goes to the catch,
                        // which also re-enables the button.
                        Toast.makeText(getApplicationContext(), response.getJSONObject("data").getString("otp_token"), Toast.LENGTH_SHORT).show();
                        btnSubmit.setEnabled(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    btnSubmit.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "User Name not Valid", Toast.LENGTH_LONG).show();
                }
            }, error -> {
                try {
                    // networkResponse is null when no HTTP reply arrived, so that case lands in
                    // the catch and shows "System Error".
                    int errorNo = error.networkResponse.statusCode;
                    if (errorNo == 500) {
                        Toast.makeText(getApplicationContext(), "Server Problem", Toast.LENGTH_SHORT).show();
                    }
                    else if(errorNo==422){
                        Toast.makeText(getApplicationContext(), "User Name not Valid", Toast.LENGTH_SHORT).show();

                    }
                    else {
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "System Error ", Toast.LENGTH_LONG).show();
                }
                // Runs after every error branch so the code can be submitted again.
                btnSubmit.setEnabled(true);

            });
            MySingleton.getInstance(OtpVerifications.this).addToRequestQueue(jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Json Object Error", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Back returns to ForgotPassword and finishes, matching the back button.
     */
    @Override
    public void onBackPressed() {

        startActivity(new Intent(getApplicationContext(), ForgotPassword.class));
        finish();
    }
}
