package com.quarilin.superplus;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * First step of a password reset: takes the user name and phone, asks for an OTP to that phone and
 * hands both on to OtpVerifications.
 */
public class ForgotPassword extends AppCompatActivity {
    ImageView btnBack;
    Button btnSendOtp;
    EditText txtUserName, txtPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        btnBack = findViewById(R.id.btnBack);
        btnSendOtp = findViewById(R.id.btnSendOtp);
        txtUserName = findViewById(R.id.txtUserName);
        txtPhone = findViewById(R.id.txtPhone);

        btnBack.setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), LogIn.class));
            finish();
        });

        btnSendOtp.setOnClickListener(v -> {
            String userName = txtUserName.getText().toString();
            String phone = txtPhone.getText().toString();
            if (userName.equals("") || phone.equals("")) {
                Toast.makeText(getApplicationContext(), "User Name or Phone is Empty", Toast.LENGTH_SHORT).show();
            } else {
                // As in sign up, the OTP request takes no listener and the next screen opens at once.
                Model.getInstance(getApplication()).getOTP(phone);
                Intent intent = new Intent(getApplicationContext(), OtpVerifications.class);
                intent.putExtra("userName", userName);
                intent.putExtra("phone", phone);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), LogIn.class));
        finish();
    }
}
