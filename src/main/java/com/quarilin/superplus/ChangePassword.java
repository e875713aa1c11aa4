/*
 * Lets a signed-in user change their password. onCreate takes the bearer token from the private
 * "Session" preferences, sends the user to LogIn when it is empty, and sets up the buttons. A tap
 * on the change button runs validation on the new and confirm fields. Only if that passes does
 * changePassword post the current, new and confirmation values. Success returns to Profile; a
 * failure shows a toast, and a ParseError is taken to mean a wrong current password. Back goes to
 * Profile.
 */
package com.quarilin.superplus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.android.volley.toolbox.Volley;
import com.quarilin.superplus.api.Url;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends AppCompatActivity {

    ProgressBar progressing;
    ImageView btnBack;
    Button btnChangePassword;
    EditText oldPass,newPass,conPass;
    TextView txtStatus,txtStatusPassword;
    String password,confirmPassword,token,oldPassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        SharedPreferences sharedPreferences = getSharedPreferences("Session", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("token", "");
        // finish() does not stop this method, so the rest of onCreate still runs and sets up the
        // views before the activity closes.
        if (token.equals("")) {
            Intent intent = new Intent(getApplicationContext(), LogIn.class);
            startActivity(intent);
            finish();
        }

        btnBack = findViewById(R.id.btnBack);
        btnChangePassword = findViewById(R.id.btnChangePassword);
        oldPass = findViewById(R.id.txtOldPassword);
        newPass = findViewById(R.id.txtNewPassword);
        conPass = findViewById(R.id.txtConfirmPassword);
        txtStatusPassword = findViewById(R.id.txtStatusPassword);
        txtStatus = findViewById(R.id.txtStatus);
        progressing = findViewById(R.id.progressing);
        progressing.setVisibility(View.GONE);

        btnChangePassword.setOnClickListener(view -> {
            // Shown before the check; a failed check hides it at once, and otherwise the request
            // callbacks hide it.
            progressing.setVisibility(View.VISIBLE);
            if(validation()){
                changePassword();
            } else {
                progressing.setVisibility(View.GONE);
            }
        });

        btnBack.setOnClickListener(view ->{
            startActivity(new Intent(getApplicationContext(), Profile.class));
            finish();
        });
    }

    /**
     * Returns true only when the new password has at least 8 characters and equals the
     * confirmation. For example, "abcdefg" (7 characters) fails with the length message, and
     * "abcdefgh" against "abcdefgX" fails with the mismatch message. The current password is not
     * checked here; only the server checks it. Any earlier current-password message is cleared
     * first.
     */
    boolean validation(){
        // A size of 0 px collapses the line instead of leaving blank space.
        txtStatusPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX,0);
        txtStatusPassword.setText("");
        password = newPass.getText().toString();
        confirmPassword = conPass.getText().toString();
        // A length above 7 means 8 or more characters.
        if (password.length() > 7) {
            txtStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX,0);
            txtStatus.setText("");
            if (password.equals(confirmPassword)) {
                txtStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX,0);
                txtStatus.setText("");
                return true;
            } else {
                txtStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                txtStatus.setText("Password not match");
                return false;
            }
        } else {
            txtStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            txtStatus.setText("Less then 8 character!");
            return false;
        }
    }

    /**
     * Posts the three field texts, read again from the inputs. Because the click handler calls
     * this right after validation, these are the same values that passed the check.
     */
    void changePassword() {
        Url u = new Url();

        String url = u.getUrl() + "api/v1/user/update_password";
        Volley.newRequestQueue(this);
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("current_password", oldPass.getText().toString());
            jsonBody.put("new_password", newPass.getText().toString());
            jsonBody.put("new_password_confirmation", conPass.getText().toString());

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    url,jsonBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            // The reply body is not read; reaching this listener at all is treated
                            // as success.
                            Toast.makeText(ChangePassword.this,"Changed Successfully",Toast.LENGTH_LONG).show();

                            progressing.setVisibility(View.GONE);
                            Intent intent = new Intent(getApplicationContext(), Profile.class);
                            startActivity(intent);
                            finish();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // NoConnectionError is a subclass of Volley's NetworkError, so it is
                            // tested before that branch to show "Time Out".
                            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                                Toast.makeText(ChangePassword.this, "Time Out", Toast.LENGTH_LONG).show();
                            } else if (error instanceof AuthFailureError) {
                                Toast.makeText(ChangePassword.this, "Authorization fail", Toast.LENGTH_LONG).show();
                            } else if (error instanceof ServerError) {
                                Toast.makeText(ChangePassword.this, "Server Error", Toast.LENGTH_LONG).show();
                            } else if (error instanceof NetworkError) {
                                Toast.makeText(ChangePassword.this, "Network Problem", Toast.LENGTH_LONG).show();
                            } else if (error instanceof ParseError) {
                                // A ParseError is reported as a rejected current password. The
                                // inline message gets a 12 sp size here so that it shows again
                                // after validation set its size to 0.
                                Toast.makeText(ChangePassword.this, "Wrong Current Password", Toast.LENGTH_LONG).show();
                                txtStatusPassword.setText("Current Password not matched");
                                txtStatusPassword.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            } else {
                                Toast.makeText(ChangePassword.this, "Known Error", Toast.LENGTH_LONG).show();
                            }

                            // Hidden on every error branch so the form can be sent again.
                            progressing.setVisibility(View.GONE);
                        }
                    })
            {
                //This is for Headers If You Needed
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    // The token is the one read from the "Session" preferences in onCreate.
                    String auth = "Bearer "+token;
                    params.put("Authorization", auth);
                    return params;
                }
            };

            MySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Back always goes to Profile and closes this screen, the same as the on-screen back
        // button.
        startActivity(new Intent(getApplicationContext(),Profile.class));
        finish();
    }

}
