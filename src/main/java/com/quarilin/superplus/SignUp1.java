/*
 * First sign-up step. It shows the full name, username and phone passed in the intent extras,
 * checks them locally, and then asks the server whether the username is free. If it is, it
 * requests an OTP for the phone and moves on to SignUp3 with the three values. SignUp3's back path
 * returns here with those same extras. The three buttons are disabled while the check is pending
 * and are enabled again on each failure branch so the user can retry.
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

import androidx.appcompat.app.AppCompatActivity;

import com.quarilin.superplus.api.AbstractAPIListener;
import com.quarilin.superplus.api.User;

public class SignUp1 extends AppCompatActivity {
    EditText txtFullName,txtUserName,txtPhone;
    TextView txtStatus,txtStatusPhone,btnLogin;
    Button btnSendOtp;
    ProgressBar progressing;
    String fullName,userName,phone;
    ImageView btnBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up1);

        // All three extras are read and shown in the fields, so whoever launches this screen
        // supplies them, possibly empty.
        Bundle extras = getIntent().getExtras();
        fullName = extras.getString("fullName");
        userName = extras.getString("userName");
        phone = extras.getString("phone");

        txtFullName = findViewById(R.id.txtFullName);
        txtUserName = findViewById(R.id.txtUserName);
        txtPhone = findViewById(R.id.txtPhone);
        btnSendOtp = findViewById(R.id.btnSendOtp);
        txtStatus = findViewById(R.id.txtStatus);
        btnBack = findViewById(R.id.btnBack);
        txtStatusPhone = findViewById(R.id.txtStatusPhone);
        btnLogin = findViewById(R.id.btnLoginPage);
        progressing = findViewById(R.id.progressing);
        progressing.setVisibility(View.GONE);

        txtFullName.setText(fullName);
        txtUserName.setText(userName);
        txtPhone.setText(phone);


        //btnLogin
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(),LogIn.class);
                startActivity(i);
                finish();
            }
        });


        //btnSendOtp
        btnSendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validation() updates both field messages and decides whether the server check
                // runs at all.
                if(validation()){
                    btnSendOtp.setEnabled(false);
                    btnBack.setEnabled(false);
                    btnLogin.setEnabled(false);
                    Model model = Model.getInstance(getApplication());

                    // The listener overrides only userNameCheck. The result is also stored on the
                    // shared Model before it is inspected.
                    model.userNameCheck(txtUserName.getText().toString(), new AbstractAPIListener() {
                        @Override
                        public void userNameCheck(User user) {
                            model.setUserNameCheck(user);
                            String validity = user.getValidity();
                            String success = user.getSuccess();
                            // Both flags are compared as strings. An unavailable name ("false"
                            // validity) is reported before the success flag is looked at.
                            if(validity.equals("false")){
                                txtStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                                txtStatus.setText("User Name is already exits");
                                btnSendOtp.setEnabled(true);
                                btnBack.setEnabled(true);
                                btnLogin.setEnabled(true);
                            }
                            else if(success.equals("false")){
                                txtStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                                txtStatus.setText("Some thing error");
                                btnSendOtp.setEnabled(true);
                                btnBack.setEnabled(true);
                                btnLogin.setEnabled(true);
                            }
                            else {
                                // A text size of 0 px hides the status line without removing it
                                // from the layout.
                                txtStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0);
                                txtStatus.setText("");

                                // The OTP request gets no listener and is not waited on.
                                // Navigation happens right after it is sent.
                                Model.getInstance(getApplication()).getOTP(txtPhone.getText().toString());

                                // The extras come from the current field contents, so any edits
                                // the user made here are carried forward.
                                Intent i = new Intent(getApplicationContext(), SignUp3.class);
                                i.putExtra("fullName",txtFullName.getText().toString());
                                i.putExtra("userName",txtUserName.getText().toString());
                                i.putExtra("phone",txtPhone.getText().toString());
                                startActivity(i);
                                finish();
                            }
                        }
                    });
                }
            }
        });

        //btnBack
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(),LogIn.class);
                startActivity(i);
                finish();
            }
        });
    }
    /**
     * Both fields are checked on every call so both messages stay current. The phone needs more
     * than 10 characters (11 passes, 10 fails) and the username more than 4. valid only becomes
     * true in the username branch, where it takes phoneValid, so both must pass. Example: an
     * 11-character phone with username "abcd" returns false.
     */
    boolean validation(){
        String phone = txtPhone.getText().toString();
        String userName = txtUserName.getText().toString();
        boolean valid = false;
        boolean phoneValid = false;
        if(phone.length()>10){
            phoneValid=true;
            txtStatusPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0);
            txtStatusPhone.setText("");
        }
        else{
            txtStatusPhone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            txtStatusPhone.setText("Phone number is not correct");
        }

        if(userName.length()>4){
            valid=phoneValid;
            txtStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0);
            txtStatus.setText("");
        }
        else{
            txtStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            txtStatus.setText("User Name is not less then 5 character");
        }

        return valid;
    }
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), LogIn.class);
        startActivity(i);
        finish();
    }
}
