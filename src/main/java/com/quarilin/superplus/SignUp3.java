/*
 * Second sign-up step. It takes the OTP the user typed and sends it with the phone to the server.
 * On a valid answer it moves to SignUp5 with the name, username, phone and the response's success
 * value. Going back, by button or system key, returns to SignUp1 with the same three extras so its
 * fields are filled in again.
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

import com.quarilin.superplus.api.AbstractAPIListener;
import com.quarilin.superplus.api.User;

public class SignUp3 extends AppCompatActivity {

    String fullName,userName,phone,code;
    TextView txtPhone,txtStatus;
    Button btnSubmit;
    ImageView btnBack;
    EditText txtCode;
    ProgressBar progressing;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up3);

        Bundle extras = getIntent().getExtras();
        fullName = extras.getString("fullName");
        userName = extras.getString("userName");
        phone = extras.getString("phone");

        txtPhone = findViewById(R.id.txtPhone);
        txtCode = findViewById(R.id.txtCode);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnBack = findViewById(R.id.btnBack);
        txtStatus = findViewById(R.id.txtStatus);
        progressing = findViewById(R.id.progressing);
        progressing.setVisibility(View.GONE);

        // The phone number comes from the extras passed by SignUp1.
        txtPhone.setText("Send OTP this number: "+phone);

        //btnBack
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the three values back lets SignUp1 fill in its fields again. Its
                // onCreate reads these keys from the extras.
                Intent i = new Intent(getApplicationContext(),SignUp1.class);
                i.putExtra("fullName",fullName);
                i.putExtra("userName",userName);
                i.putExtra("phone",phone);
                startActivity(i);
                finish();
            }
        });

        //btnSubmit
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both buttons are disabled before any check and enabled again on the short-input
                // branch and on an invalid code.
                btnBack.setEnabled(false);
                btnSubmit.setEnabled(false);
                int len = txtCode.getText().length();
                // Fewer than 4 characters is rejected here without a request. For example, "123"
                // shows the prompt, while "1234" goes to the server.
                if(len < 4){
                    txtStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    txtStatus.setText("Please enter the OTP");
                    btnBack.setEnabled(true);
                    btnSubmit.setEnabled(true);
                }
                else {
                    txtStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0);
                    txtStatus.setText("");

                    Model model = Model.getInstance(getApplication());
                    // The response is stored on the shared Model before its fields are checked.
                    model.verifyOTP(phone, txtCode.getText().toString(), new AbstractAPIListener() {
                        @Override
                        public void verifyOTP(User user) {
                            model.setVerifyOTP(user);
                            String validity = user.getValidity();
                            String success = user.getSuccess();
                            // Only the exact string "true" moves forward. Any other validity
                            // value, including "false", shows the invalid-code message.
                            if (validity.equals("true")) {
                                txtStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0);
                                txtStatus.setText("");
                                Toast.makeText(SignUp3.this, "OTP id Verified", Toast.LENGTH_LONG).show();
                                Intent i = new Intent(getApplicationContext(), SignUp5.class);
                                i.putExtra("fullName", fullName);
                                i.putExtra("userName", userName);
                                i.putExtra("phone", phone);
                                // The response's success string is what SignUp5 receives under the
                                // "token" key.
                                i.putExtra("token", success);
                                startActivity(i);
                                finish();
                            } else {
                                txtStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                                txtStatus.setText("Code is not valid");
                                btnBack.setEnabled(true);
                                btnSubmit.setEnabled(true);
                            }
                        }
                    });
                }
            }
        });


    }
    @Override
    public void onBackPressed() {
        // Same as btnBack: returns to SignUp1 with the three original values.
        Intent i = new Intent(getApplicationContext(), SignUp1.class);
        i.putExtra("fullName",fullName);
        i.putExtra("userName",userName);
        i.putExtra("phone",phone);
        startActivity(i);
        finish();
    }
}
