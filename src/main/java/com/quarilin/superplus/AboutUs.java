/*
 * Shows the about screen with the signed-in user's name, balance, avatar and a trophy tier, all
 * read from the "Session" and "data" SharedPreferences rather than fetched. onCreate first checks
 * the session token and the stored id, and sends the user to LogIn or Home when either is empty.
 * Otherwise it fills the views and calls trophySet, which ranks the three ref counts and writes
 * the tier back to "data". The back button, notification, avatar and back-key paths each open
 * another screen and finish this one, while share opens Share without finishing.
 */
package com.quarilin.superplus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class AboutUs extends AppCompatActivity {

    String token, id, trophy, name, sub_account, balance, avatar;
    TextView txtAccountBalance, txtFullName, txtTrophy, link;
    ImageView btnBack, btnShare, btnNotification, btnAvatar;

    /**
     * Set to true once the stored data has been loaded, and the load block in onCreate runs only
     * while it is false.
     */
    Boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        txtAccountBalance = findViewById(R.id.txtAccountBalance);
        txtFullName = findViewById(R.id.txtFullName);
        txtTrophy = findViewById(R.id.txtUserTrophy);
        link = findViewById(R.id.link);
        btnAvatar = findViewById(R.id.avatar);

        btnBack = findViewById(R.id.btnBack);
        btnShare = findViewById(R.id.btnShare);
        btnNotification = findViewById(R.id.btnNotification);

        // Lets links inside the text respond to taps, since without a movement method they are
        // drawn but do not open.
        link.setMovementMethod(LinkMovementMethod.getInstance());
        link.setTextColor(Color.parseColor("#0000FF"));

        //btnBack
        btnBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent intent = new Intent(getApplicationContext(), Home.class);
                startActivity(intent);
                finish();
            }
        });

        //btnNotification
        btnNotification.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), Notifications.class));
            finish();
        });

        //btnAvatar
        btnAvatar.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), Profile.class));
            finish();
        });


        if (!flag) {

            SharedPreferences settings = getSharedPreferences("Session", MODE_PRIVATE);
            token = settings.getString("token", "");
            sub_account = settings.getString("sub_account", "");

            // An empty token means there is no session, so LogIn is opened and onCreate stops
            // there.
            if (token.equals("")) {
                startActivity(new Intent(getApplicationContext(), LogIn.class));
                finish();

                SharedPreferences userData = getSharedPreferences("data", MODE_PRIVATE);
                SharedPreferences.Editor editor = userData.edit();

                // Clearing id here means other screens also see an empty value.
                editor.putString("id", "");
                editor.apply();
                // Returning here also skips the share listener set further down, as the activity
                // is already finishing.
                return;
            }

            SharedPreferences userData = getSharedPreferences("data", MODE_PRIVATE);
            id = userData.getString("id", "");
            trophy = userData.getString("trophy", "");
            avatar = userData.getString("avatar", "");

            // The avatar is skipped only when the stored text is exactly "null". Any other value,
            // including an empty string from a missing key, is handed to Glide, which loads it
            // into the avatar button.
            if(!avatar.equals("null")) {
                Glide.with(getApplicationContext()).load(avatar).into(btnAvatar);
            }

            // A session with no stored id goes to Home instead of showing empty fields, and the
            // share listener after this block is still set.
            if (id.equals("")) {
                startActivity(new Intent(getApplicationContext(), Home.class));
                finish();
            } else {
                name = userData.getString("name", "");
                txtFullName.setText(name);

                balance = userData.getString("balance", "");
                txtAccountBalance.setText(balance + " Tk");

                // Each ref value must be stored as an integer string, because a missing key yields
                // "" and parseInt then throws NumberFormatException, which nothing here catches.
                int refA = Integer.parseInt(userData.getString("refA", ""));
                int refB = Integer.parseInt(userData.getString("refB", ""));
                int refC = Integer.parseInt(userData.getString("refC", ""));


                trophySet(refA, refB, refC);

            }
            flag = true;
        }

        btnShare.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), Share.class));
        });
    }

    /**
     * Tiers are tested from highest to lowest, and each tier needs all three counts at or above
     * its threshold, so the smallest count decides the tier. For refA 1000, refB 3000 and refC
     * 600, the Silver test fails because 600 is below 920, and Bronze at 540 is chosen. The chosen
     * tier sets the label's text and colour and overwrites "trophy" in "data", replacing the value
     * read in onCreate.
     */
    void trophySet(int refA, int refB, int refC){

        if(refA >=24500 && refB >=24500 && refC >= 24500){
//            Diamond VIP 💎
            trophy = "Diamond VIP";
            txtTrophy.setTextColor(Color.parseColor("#870acf"));
        }else if(refA >=14200 && refB >=14200 && refC >= 14200){
//            Diamond💎
            trophy = "Diamond";
            txtTrophy.setTextColor(Color.parseColor("#0b26bd"));
        }else if(refA >=9800 && refB >=9800 && refC >= 9800){
//            Platinum VIP🏆
            trophy = "Platinum VIP";
            txtTrophy.setTextColor(Color.parseColor("#E5E4E2"));
        }else if(refA >=4900 && refB >=4900 && refC >= 4900){
//            Platinum 🏆
            trophy = "Platinum";
            txtTrophy.setTextColor(Color.parseColor("#E5E4E2"));
        }else if(refA >=2920 && refB >=2920 && refC >= 2920){
//            Gold 🥇
            trophy = "Gold";
            txtTrophy.setTextColor(Color.parseColor("#c98c08"));
        }else if(refA >=920 && refB >=920 && refC >= 920){
//            Silver 🥈
            trophy = "Silver";
            txtTrophy.setTextColor(Color.parseColor("#999188"));
        }else if(refA >=540 && refB >=540 && refC >= 540){
//            Bronze 🥉
            trophy = "Bronze";
            txtTrophy.setTextColor(Color.parseColor("#696354"));
        }else if(refA >=90 && refB >=90 && refC >= 90){
//            Standard
            trophy = "Standard";
            txtTrophy.setTextColor(Color.parseColor("#089c0a"));
        }else {
//            starter
            trophy = "Starter";
            txtTrophy.setTextColor(Color.parseColor("#000000"));
        }

        txtTrophy.setText(trophy);

        SharedPreferences userData = getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor editor = userData.edit();

        editor.putString("trophy", trophy);
        editor.apply();

    }

    /**
     * The back key goes to a new Home screen and finishes this one, matching the back button,
     * instead of returning to whatever screen opened it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), Home.class));
        finish();
    }
}
