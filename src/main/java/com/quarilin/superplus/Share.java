/*
 * Lets the user share one of three cached referral codes as plain text through the system chooser.
 * onCreate reads the stored codes and links once from the "data" preferences. Each button then
 * sends its own code in an ACTION_SEND intent, and tapping the body closes the screen.
 */
package com.quarilin.superplus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class Share extends AppCompatActivity {
    LinearLayout body;
    Button btnShareReferralA, btnShareReferralB, btnShareReferralC;
    String shareACode,shareALink,shareBCode,shareBLink,shareCCode,shareCLink;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        btnShareReferralA = findViewById(R.id.btnShareReferralA);
        btnShareReferralB = findViewById(R.id.btnShareReferralB);
        btnShareReferralC = findViewById(R.id.btnShareReferralC);
        body = findViewById(R.id.body);

        // These values are read only once, at creation. A key that was never stored gives an empty
        // string, and that empty text is what gets shared.
        SharedPreferences dataTemporary = getSharedPreferences("data",MODE_PRIVATE);
        shareACode = dataTemporary.getString("shareACode","");
        shareALink = dataTemporary.getString("shareALink","");
        shareBCode = dataTemporary.getString("shareBCode","");
        shareBLink = dataTemporary.getString("shareBLink","");
        shareCCode = dataTemporary.getString("shareCCode","");
        shareCLink = dataTemporary.getString("shareCLink","");

        // createChooser asks the user to pick the receiving app every time instead of using a
        // default.
        btnShareReferralA.setOnClickListener(v -> {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TEXT, shareACode);
            startActivity(Intent.createChooser(i, "Share Referral code A"));
        });

        btnShareReferralB.setOnClickListener(v -> {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TEXT, shareBCode);
            startActivity(Intent.createChooser(i, "Share Referral code B"));
        });

        btnShareReferralC.setOnClickListener(v -> {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TEXT, shareCCode);
            startActivity(Intent.createChooser(i, "Share Referral code C"));
        });

        // Tapping the surrounding layout finishes this activity and returns to the screen that
        // opened it.
        body.setOnClickListener(v ->{
            finish();
        });

    }
}
