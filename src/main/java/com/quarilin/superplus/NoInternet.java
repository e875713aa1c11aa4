package com.quarilin.superplus;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown when the server can't be reached. Retry starts again from SplashScreen, which checks the
 * connection by asking for the app version.
 */
public class NoInternet extends AppCompatActivity {
    Button btnRetry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);

        btnRetry = findViewById(R.id.btnRetry);
        btnRetry.setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), SplashScreen.class));
            finish();
        });
    }
}
