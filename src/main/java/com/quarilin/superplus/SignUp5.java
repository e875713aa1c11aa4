/*
 * Final sign-up step: collects email, password and an optional referral code, checks them locally,
 * then posts them to the register endpoint together with the name, username, phone and OTP token
 * from earlier steps. onCreate reads those earlier values from the intent extras and wires three
 * buttons. The sign-up click runs validation() and, only if it passes, disables the buttons, shows
 * the spinner and calls register(). register() puts the shared fields into a JSON body and queues
 * it. The success callback forwards the returned token to the payment step, and the error callback
 * maps HTTP status codes to toasts and re-enables the controls.
 */
package com.quarilin.superplus;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quarilin.superplus.api.Url;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUp5 extends AppCompatActivity {

    EditText txtEmail,txtPassword,txtConfirmPassword,txtReferralCode;
    TextView btnLogin,txtStatus,txtStatusEmail,txtStatusPassword;
    Button btnSignUp;
    /**
     * email and password are set by validation() and read by register(), so register() must run
     * only after validation() returns true. token is the OTP token from the previous step, and
     * regToken is the one the server returns.
     */
    String fullName ,userName, phone, email, referralCode,password, confirmPassword,token,regToken;
    ProgressBar progressing;
    ImageView btnBack;
    
    /**
     * Size in sp applied to a status label when it shows an error; hiding a label sets its size to
     * 0 px instead.
     */
    int txtSize=15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up5);

        // These four extras from the previous step must be present, since getExtras() is
        // dereferenced directly.
        fullName= getIntent().getExtras().getString("fullName");
        userName=getIntent().getExtras().getString("userName");
        phone= getIntent().getExtras().getString("phone");
        token= getIntent().getExtras().getString("token");

        txtEmail =findViewById(R.id.txtEmail);
        txtReferralCode=findViewById(R.id.txtReferralCode);
        txtPassword =findViewById(R.id.txtPassword);
        txtConfirmPassword =findViewById(R.id.txtConfirmPassword);
        
        txtStatus=findViewById(R.id.txtStatus);
        txtStatusEmail=findViewById(R.id.txtStatusEmail);
        txtStatusPassword=findViewById(R.id.txtStatusPassword);

        btnLogin=findViewById(R.id.btnLogin);
        btnBack=findViewById(R.id.btnBack);
        btnSignUp=findViewById(R.id.btnSignUp);






        progressing=findViewById(R.id.progressing);
        // Hidden until a registration request is in flight.
        progressing.setVisibility(View.GONE);

        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons are disabled before the request so a second tap cannot start a
                // duplicate registration; they are re-enabled by the error paths.
                if (validation()){
                    btnBack.setEnabled(false);
                    btnSignUp.setEnabled(false);
                    btnLogin.setEnabled(false);
                    progressing.setVisibility(View.VISIBLE);
                    register();
                }

            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), LogIn.class);
                startActivity(intent);
                finish();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends back what the earlier steps collected; the OTP token and anything typed on
                // this screen are not carried over.
                Intent intent = new Intent(getApplicationContext(), SignUp3.class);
                intent.putExtra("fullName",fullName);
                intent.putExtra("userName",userName);
                intent.putExtra("phone",phone);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Checks the email, then the password length, then the confirmation, and stops at the first
     * failure. A passing check clears its own label, but labels after a failing one keep whatever
     * they showed on the previous attempt.
     */
    boolean validation(){
        email=txtEmail.getText().toString().trim();

        if (!email.matches("[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+") || email.length() <= 0){
            txtStatusEmail.setTextSize(TypedValue.COMPLEX_UNIT_SP,txtSize);
            txtStatusEmail.setText("Invalid email");
            return false;
        }else{
            // A text size of 0 pixels collapses the label instead of changing the view's
            // visibility.
            txtStatusEmail.setTextSize(TypedValue.COMPLEX_UNIT_PX,0);
            txtStatusEmail.setText("");
        }
        password=txtPassword.getText().toString();
        confirmPassword=txtConfirmPassword.getText().toString();
        // At least six characters are required: "abcde" is rejected and "abcdef" accepted. The
        // confirmation below must match exactly, spaces included.
        if (password.length() < 6){
            txtStatusPassword.setTextSize(TypedValue.COMPLEX_UNIT_SP,txtSize);
            txtStatusPassword.setText("More then 5 character!");
            return false;
        }else{
            txtStatusPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX,0);
            txtStatusPassword.setText("");
        }
        if (!password.equals(confirmPassword)){
            txtStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP,txtSize);
            txtStatus.setText("Password not match");
            return false;
        }else{
            txtStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX,0);
            txtStatus.setText("");
        }
        return true;
    }

    /**
     * Reads the referral code untrimmed and posts every sign-up field as JSON to the base URL plus
     * api/v1/register, using the email and password stored by the last successful validation().
     */
    void register(){
        referralCode= txtReferralCode.getText().toString();
        Url url = new Url();
        String register_URL = url.getUrl()+"api/v1/register";

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        JSONObject param=new JSONObject();

        try {
            param.put("email", email);
            param.put("phone",phone);
            param.put("username",userName);
            // The OTP token from the earlier step goes under otp_token; the server's reply carries
            // a separate token under data.
            param.put("otp_token",token);
            param.put("name",fullName);
            param.put("password",password);
            param.put("referral_code",referralCode);
            JsonObjectRequest jsonObjectRequest= new JsonObjectRequest(Request.Method.POST, register_URL, param, new Response.Listener<JSONObject>() {
                @Override

                public void onResponse(JSONObject response) {

                    try {
                        // Expects a reply shaped like {"data":{"token":...}}; that token, not the
                        // OTP one, is what the payment step receives along with the username.
                        regToken=response.getJSONObject("data").getString("token");
                        Toast.makeText(getApplicationContext(), "Registration Successfully", Toast.LENGTH_SHORT).show();
                        progressing.setVisibility(View.GONE);
                        Intent intent = new Intent(getApplicationContext(), PaymentMethod.class);
                        intent.putExtra("token",regToken);
                        intent.putExtra("userName",userName);
                        startActivity(intent);
                        finish();
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // networkResponse is null when no HTTP reply arrived, for example on a
                        // timeout or with no connection, so this line throws and the catch below
                        // shows the network toast.
                        int errorCode=error.networkResponse.statusCode;
                        // For example, a 409 reply shows the referral-code toast, and any status
                        // not listed, such as 400, falls through to the unknown-error toast.
                        if (errorCode==500){
                            Toast.makeText(getApplicationContext(), "Server Problem!", Toast.LENGTH_SHORT).show();
                        }else if (errorCode==422){
                            Toast.makeText(getApplicationContext(), "User Name not Valid!", Toast.LENGTH_SHORT).show();
                        }else if (errorCode==401){
                            Toast.makeText(getApplicationContext(), "Username or Password invalid!", Toast.LENGTH_SHORT).show();
                        }else if (errorCode==409){
                            Toast.makeText(getApplicationContext(), "Referral Code not valid!", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(getApplicationContext(), "Unknown error!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception e){
                        Toast.makeText(getApplicationContext(), "Network Problem!", Toast.LENGTH_LONG).show();
                    }
                    // Runs after every error branch so the user can edit the form and retry.
                    progressing.setVisibility(View.GONE);
                    btnBack.setEnabled(true);
                    btnSignUp.setEnabled(true);
                    btnLogin.setEnabled(true);

                }
            })  ;
            // Queued through MySingleton; the listeners above run once the request completes.
            MySingleton.getInstance(SignUp5.this).addToRequestQueue(jsonObjectRequest);
        } catch (JSONException e) {
            // Only the JSONObject.put calls throw this, so the buttons are re-enabled to keep the
            // screen usable.
            e.printStackTrace();
            btnBack.setEnabled(true);
            btnSignUp.setEnabled(true);
            btnLogin.setEnabled(true);
        }

    }

    /**
     * Same navigation as btnBack, so the system back key also returns to SignUp3 with the earlier
     * values instead of the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), SignUp3.class);
        intent.putExtra("fullName",fullName);
        intent.putExtra("userName",userName);
        intent.putExtra("phone",phone);
        startActivity(intent);
        finish();
    }
}
