/*
 * Login screen that either forwards a remembered session straight to the next screen or posts the
 * typed credentials to the server and routes by the returned payment status. onCreate reads the
 * Session preferences first. When remember is "true" it starts Home, PendingUser or PaymentMethod2
 * and finishes this screen. Otherwise the login button validates the input, disables the three
 * controls and calls login(), whose Volley listeners run later on the main thread. A successful
 * reply overwrites the Session preferences, the state this screen shares with its next launch, and
 * then picks the next screen.
 */
package com.quarilin.superplus;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.quarilin.superplus.api.Url;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogIn extends AppCompatActivity {
    TextView btnSignUp;
    TextView forgetPassword;
    Button login;
    EditText txtUserName;
    EditText txtPassword;
    ProgressBar progressing;
    CheckBox keepMeLogin;
    /**
     * remember, token, userName and payment_status are first loaded from the Session preferences.
     * The login reply replaces token, payment_status and sub_account, and the typed name replaces
     * userName, before all of them are saved back.
     */
    String remember;
    String token;
    String userName;
    String payment_status;
    String sub_account;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        btnSignUp=findViewById(R.id.btnsignUp);
        forgetPassword= findViewById(R.id.forgotPassword);
        login= findViewById(R.id.btnLogIn);
        txtUserName=findViewById(R.id.txtUserName);
        txtPassword=findViewById(R.id.txtPassword);
        keepMeLogin=findViewById(R.id.keepMeSigned);
        progressing=findViewById(R.id.progressing);
        progressing.setVisibility(View.GONE);
        // Every key defaults to "", so a first launch has remember "" and falls through to the
        // form.
        SharedPreferences sessionPreferences=getSharedPreferences("Session", MODE_PRIVATE);
        token=sessionPreferences.getString("token","");
        userName=sessionPreferences.getString("userName","");
        remember=sessionPreferences.getString("remember","");
        payment_status=sessionPreferences.getString("payment_status","");
        // Only the exact string "true" skips the form. "false", written after a login with the box
        // unchecked, and the "" default both fall through.
        if(remember.equals("true")){
            Intent intent;
            // The stored status picks the screen. "paid" opens Home with no extras and "requested"
            // opens PendingUser. Any other value, including "", opens PaymentMethod2 without the
            // selectGateway check that a fresh login makes.
            if(payment_status.equals("paid")){
                intent= new Intent(getApplicationContext(), Home.class);
            }
            else if( payment_status.equals("requested")){
                intent= new Intent(getApplicationContext(), PendingUser.class);
                intent.putExtra("token",token);
                intent.putExtra("userName",userName);
            }
            else{
                intent= new Intent(getApplicationContext(), PaymentMethod2.class);
                intent.putExtra("token",token);
                intent.putExtra("userName",userName);
            }

            // finish() takes this screen off the back stack, so Back from the next screen does not
            // return to the login form.
            startActivity(intent);
            finish();
        }


        btnSignUp.setOnClickListener(v -> {
            // Disabling the link stops a second tap from starting SignUp1 twice before finish()
            // takes effect.
            btnSignUp.setEnabled(false);
            Intent intent= new Intent(getApplicationContext(), SignUp1.class);
            intent.putExtra("fullName","");
            intent.putExtra("userName","");
            intent.putExtra("phone","");
            startActivity(intent);
            finish();

        });

        forgetPassword.setOnClickListener(v -> {
            // Same pattern as sign-up: disable against a double tap, open ForgotPassword, and drop
            // this screen.
            forgetPassword.setEnabled(false);
            Intent intent= new Intent(getApplicationContext(), ForgotPassword.class);
            startActivity(intent);
            finish();
        });
        login.setOnClickListener(v -> {
            // userName is kept in the field because login() and its response listener read it from
            // there rather than from the text box. The password is read from the box again inside
            // login().
            userName= txtUserName.getText().toString();
            if(userName.equals("")|| txtPassword.getText().toString().equals(""))
                Toast.makeText(getApplicationContext(),"Username or Password is Empty",Toast.LENGTH_SHORT).show();
            else{
                // All three controls stay disabled while the request runs. The error listener and
                // a reply that lacks a key enable them again; on success the activity finishes.
                progressing.setVisibility(View.VISIBLE);
                login.setEnabled(false);
                forgetPassword.setEnabled(false);
                btnSignUp.setEnabled(false);
                login();
            }

        });

    }

    /**
     * Posts username and password to api/v1/login. "remember": 1 is added when "keep me signed
     * in" is checked.
     */
    void login()
    {
        Url url= new Url();
        // The path is appended straight to getUrl(), so any slash between the two comes from the
        // base string.
        String urlName= url.getUrl()+"api/v1/login";
        JSONObject jsonObject= new JSONObject();

        try {
            jsonObject.put("username", userName);
            jsonObject.put("password", txtPassword.getText().toString());
            // When the box is unchecked the key is left out entirely rather than sent as 0.
            if (keepMeLogin.isChecked())
                jsonObject.put("remember", 1);
            // Volley sends the body as JSON and later calls one of the two listeners on the main
            // thread. login() itself returns as soon as the request is queued.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                    (Request.Method.POST, urlName, jsonObject, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Expected shape: data.token, data.user.payment_status and
                                // data.sub_account as an array. Any missing key throws
                                // JSONException, which shows "Data Retrieval Error" and leaves the
                                // user on this screen with the controls enabled again.
                                token= response.getJSONObject("data").getString("token");
                                payment_status=response.getJSONObject("data").getJSONObject("user").getString("payment_status");
                                JSONArray jsonArray= response.getJSONObject("data").getJSONArray("sub_account");
                                // Only the first id is kept, as a string: [42, 7] gives "42", and
                                // an empty array gives "".
                                if(jsonArray.length()>0)
                                    sub_account= String.valueOf(jsonArray.getInt(0));
                                else
                                    sub_account="";



                                // Both branches write the same four session keys, so the token is
                                // stored either way. Only remember differs, "true" or "false", and
                                // that alone decides whether the next onCreate skips the form. The
                                // second test is just the negation of the first.
                                if (keepMeLogin.isChecked())
                                {
                                    SharedPreferences.Editor editor = getSharedPreferences("Session", MODE_PRIVATE).edit();
                                    editor.putString("token", token);
                                    editor.putString("userName", userName);
                                    editor.putString("sub_account", sub_account);
                                    editor.putString("payment_status", payment_status);
                                    editor.putString("remember", "true");
                                    // apply() updates the in-memory preferences at once and writes
                                    // to disk in the background, so the next screen already sees
                                    // the new values.
                                    editor.apply();

                                }
                                else if(!keepMeLogin.isChecked())
                                {
                                    SharedPreferences.Editor editor = getSharedPreferences("Session", MODE_PRIVATE).edit();
                                    editor.putString("token", token);
                                    editor.putString("userName", userName);
                                    editor.putString("sub_account", sub_account);
                                    editor.putString("payment_status", payment_status);
                                    editor.putString("remember", "false");
                                    editor.apply();
                                }
                                Intent intent;
                                // Routing after a fresh login: "requested" goes to PendingUser
                                // with token and userName, "paid" goes to Home, and anything else
                                // goes to a payment screen.
                                if (payment_status.equals("requested"))
                                {
                                    intent= new Intent(getApplicationContext(), PendingUser.class);
                                    intent.putExtra("token",token);
                                    intent.putExtra("userName",userName);
                                }
                                else if (payment_status.equals("paid")){
                                    intent= new Intent(getApplicationContext(), Home.class);
                                }
                                else{
                                    // The Payment preference selectGateway chooses the payment
                                    // screen. Only the string "false" opens PaymentMethod; "true",
                                    // any other value or the "" default opens PaymentMethod2.
                                    SharedPreferences shared= getSharedPreferences("Payment",MODE_PRIVATE);
                                    String selectGateway = shared.getString("selectGateway","");
                                    if( selectGateway.equals("false"))
                                        intent= new Intent(getApplicationContext(), PaymentMethod.class);
                                    else
                                        intent= new Intent(getApplicationContext(), PaymentMethod2.class);
                                    intent.putExtra("token",token);
                                    intent.putExtra("userName",userName);
                                }

                                startActivity(intent);
                                finish();


                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(),"Data Retrieval Error",Toast.LENGTH_LONG).show();
                                login.setEnabled(true);
                                forgetPassword.setEnabled(true);
                                btnSignUp.setEnabled(true);
                            }
                            // This runs after both the success path and the parse-error path, so
                            // the spinner is hidden either way.
                            progressing.setVisibility(View.GONE);
                        }

                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try{
                                // networkResponse is null when no HTTP reply arrived, as on a
                                // timeout or a lost connection. The NullPointerException then
                                // lands in the catch below and sends the user to NoInternet.
                                int responseCode= error.networkResponse.statusCode;


                                // Status codes map to toasts: 500 is a server problem, 422 an
                                // invalid user name, 401 wrong credentials, and anything else is
                                // unknown. In each case the user stays here to try again.
                                if(responseCode==500){
                                    Toast.makeText(getApplicationContext(),"Server Problem!",Toast.LENGTH_SHORT).show();
                                }
                                else if (responseCode==422){
                                    Toast.makeText(getApplicationContext(),"User Name not Valid!",Toast.LENGTH_SHORT).show();
                                }
                                else if(responseCode==401){
                                    Toast.makeText(getApplicationContext(),"Username or Password invalid!",Toast.LENGTH_SHORT).show();
                                }
                                else
                                    Toast.makeText(getApplicationContext(),"Unknown error!",Toast.LENGTH_SHORT).show();
                            }
                            catch(Exception e){
                                Toast.makeText(getApplicationContext(),"Network Problem!",Toast.LENGTH_LONG).show();
                                // This screen is finished and replaced by NoInternet. The lines
                                // after the catch still reset the spinner and buttons.
                                Intent intent= new Intent(getApplicationContext(), NoInternet.class);
                                startActivity(intent);
                                finish();
                            }

                            progressing.setVisibility(View.GONE);
                            login.setEnabled(true);
                            forgetPassword.setEnabled(true);
                            btnSignUp.setEnabled(true);

                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String> headers = new HashMap<>();
                            // Only an Accept header is sent. There is no bearer token yet because
                            // this request is what obtains it.
                            headers.put("Accept", "application/json");
                            return headers;
                        }
                    };

            // MySingleton supplies the request queue, with LogIn.this passed as the context.
            MySingleton.getInstance(LogIn.this).addToRequestQueue(jsonObjectRequest);


        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),"Json Object Error",Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of leaving at once. Yes finishes this activity; No
        // has no listener and only closes the dialog.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Closing Activity")
                .setMessage("Are you sure you want to close this activity?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }

                })
                .setNegativeButton("No", null)
                .show();
    }

}
