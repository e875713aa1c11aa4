/*
 * Shows the signed-in user's saved profile, read from the "data" preferences, and routes to Home,
 * ChangePassword or EditProfile. Each route finishes this screen, so it is rebuilt from
 * preferences when it is opened again. EditProfile receives the values as they appear on screen,
 * together with the stored token.
 */
package com.quarilin.superplus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class Profile extends AppCompatActivity {

    ImageView btnBack, btnAvatar;
    TextView btnChangePassword, txtFullName, txtUserName, txtPhone, txtEmail, txtGender, txtDOF;
    Button btnEdit;

    String token, avatar, email, fullName, phone, userName, dof, gender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        btnBack = findViewById(R.id.btnBack);
        btnAvatar = findViewById(R.id.profileAvatar);
        btnChangePassword = findViewById(R.id.btnChangePassword);
        btnEdit = findViewById(R.id.btnEdit);

        txtFullName = findViewById(R.id.txtFullName);
        txtUserName = findViewById(R.id.txtUserName);
        txtPhone = findViewById(R.id.txtPhone);
        txtEmail = findViewById(R.id.txtEmail);
        txtGender = findViewById(R.id.txtGender);
        txtDOF = findViewById(R.id.txtDOF);

        setData();


        btnBack.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), Home.class));
            finish();
        });
        btnChangePassword.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), ChangePassword.class));
            finish();
        });
        btnEdit.setOnClickListener(view -> {
            Intent intent = new Intent(getApplicationContext(), EditProfile.class);
            // The extras come from the text views rather than the fields, so dof is the trimmed
            // form, and a field skipped as "null" passes whatever text the layout already holds.
            intent.putExtra("fullName", txtFullName.getText().toString());
            intent.putExtra("gender", txtGender.getText().toString());
            intent.putExtra("email", txtEmail.getText().toString());
            intent.putExtra("dof", txtDOF.getText().toString());
            intent.putExtra("token", token);

            startActivity(intent);
            finish();
        });
    }

    /**
     * Every value defaults to an empty string when its key is absent, so each equals() check below
     * runs on a non-null string.
     */
    void setData() {
        SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);

        token = sharedPreferences.getString("token", "");

        avatar = sharedPreferences.getString("avatar", "");
        // A stored literal "null" means no avatar, so Glide is skipped and the layout's own image
        // stays.
        if (!avatar.equals("null")) Glide.with(getApplicationContext()).load(avatar).into(btnAvatar);

        userName = sharedPreferences.getString("username", "");
        txtUserName.setText(userName);

        fullName = sharedPreferences.getString("name", "");
        txtFullName.setText(fullName);

        email = sharedPreferences.getString("email", "");
        txtEmail.setText(email);

        phone = sharedPreferences.getString("phone", "");
        txtPhone.setText(phone);

        dof = sharedPreferences.getString("date_of_birth", "");
        if (!dof.equals("null")) {
            // Keeps at most the first 10 characters, and Math.min stops substring from throwing on
            // shorter values; "2000-01-15T00:00:00Z" becomes "2000-01-15", and "" stays "".
            dof = dof.substring(0, Math.min(10, dof.length()));
            txtDOF.setText(dof);
        }

        gender = sharedPreferences.getString("gender", "");
        if (!gender.equals("null")) txtGender.setText(gender);

    }

    /**
     * Back opens Home explicitly and finishes, rather than popping the back stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), Home.class));
        finish();
    }
}
