/*
 * Shows the signed-in user's name, balance, avatar and trophy tier, read from stored preferences,
 * and links to the withdraw, home, notification, profile and share screens. onCreate first binds
 * the views and click handlers. It then reads the session token and sub-account from the "Session"
 * preferences and the profile fields from the "data" preferences. When an id is stored, the three
 * referral counts are parsed and passed to trophySet, which picks a tier label and text colour and
 * writes the label back to the "data" preferences.
 */
package com.quarilin.superplus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;

public class MoneyTransfer extends AppCompatActivity {
    Button btnConfirm;
    ImageView btnBack,btnAvatar,btnShare,btnNotification;
    private AdView mAdView;
    String referralType;
    String id,name,balance,avatar,sub_account,token,trophy;
    TextView txtAccountBalance,txtFullName,txtTrophy;

    /**
     * Starts false on every new instance, so the preference loading at the end of onCreate runs
     * once each time the activity is created.
     */
    Boolean flag=false;
    ProgressBar progressing;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_transfer);
        btnConfirm =findViewById(R.id.btnConfirm);
        btnBack =findViewById(R.id.btnBack);
        btnAvatar = findViewById(R.id.avatar);
        btnNotification = findViewById(R.id.btnNotification);
        btnShare =findViewById(R.id.btnShare);
        txtAccountBalance = findViewById(R.id.txtAccountBalance);
        txtFullName = findViewById(R.id.txtFullName);
        txtTrophy = findViewById(R.id.txtUserTrophy);
        progressing =findViewById(R.id.progressing);
        progressing.setVisibility(View.GONE);

        // Opens the withdraw form and finishes this screen, so it is no longer on the back stack.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),MoneyWithdraw.class);
                startActivity(intent);
                finish();
            }
        });

        btnBack.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), Home.class);
            startActivity(intent);
            finish();
        });
        btnNotification.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), Notifications.class);
            startActivity(intent);
            finish();
        });
        btnAvatar.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), Profile.class);
            startActivity(intent);
            finish();
        });
        // Unlike the other buttons, Share does not finish this screen, so leaving Share returns
        // here.
        btnShare.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), Share.class);
            startActivity(intent);
        });

        if (!flag){
            SharedPreferences pref = getSharedPreferences("Session",MODE_PRIVATE);
            token= pref.getString("token","");
            sub_account = pref.getString("sub_account","");

            // A missing token reads back as the default, which means there is no session. The user
            // is sent to login and the stored id is cleared so later screens also see no profile.
            if (token.equals("")){
                Intent intent = new Intent(getApplicationContext(), LogIn.class);
                startActivity(intent);
                finish();
                SharedPreferences myPre = getSharedPreferences("data",MODE_PRIVATE);
                SharedPreferences.Editor editor = myPre.edit();
                editor.putString("id", "");
                editor.apply();
            }

            SharedPreferences dataPre = getSharedPreferences("data", MODE_PRIVATE);
            id= dataPre.getString("id","");

            avatar = dataPre.getString("avatar","");
            // A stored avatar of the literal text "null" skips Glide, leaving the layout's default
            // image in place.
            if (!avatar.equals("null"))
                Glide.with(getApplicationContext()).load(avatar).into(btnAvatar);

            // With no stored id, the progress bar is shown and the name, balance and trophy views
            // stay as laid out.
            if (id.equals("")){
                progressing.setVisibility(View.VISIBLE);
            } else {
                name = dataPre.getString("name","");
                txtFullName.setText(name);
                balance = dataPre.getString("balance","");
                txtAccountBalance.setText(balance+" Tk");
                // The referral counts are stored as strings and must parse as integers here before
                // the tier can be chosen.
                trophySet(Integer.parseInt(dataPre.getString("refA","")), Integer.parseInt(dataPre.getString("refB","")), Integer.parseInt(dataPre.getString("refC","")));
            }
            flag = true;
        }
    }

    /**
     * Picks the highest tier whose threshold all three counts reach, so the smallest count
     * decides. For example, counts 1000, 3000 and 500 fail Bronze because 500 < 540, then pass
     * Standard because each is at least 90. Both Platinum tiers share one colour.
     */
    void trophySet(int refA, int refB, int refC) {

        if (refA >= 24500 && refB >= 24500 && refC >= 24500){
            trophy ="Diamond VIP";
            txtTrophy.setTextColor(Color.parseColor("#870acf"));
        }else if (refA >= 14200 && refB >= 14200 && refC >= 14200){
            trophy = "Diamond";
            txtTrophy.setTextColor(Color.parseColor("#0b26bd"));
        }else if (refA >= 9800 && refB >= 9800 && refC >= 9800){
            trophy ="Platinum VIP";
            txtTrophy.setTextColor(Color.parseColor("#E5E4E2"));
        }else if (refA >= 4900 && refB >= 4900 && refC >= 4900){
            trophy = "Platinum";
            txtTrophy.setTextColor(Color.parseColor("#E5E4E2"));
        }else if (refA >= 2920 && refB >= 2920 && refC >= 2920){
            trophy = "Gold";
            txtTrophy.setTextColor(Color.parseColor("#c98c08"));
        }else if (refA >= 920 && refB >= 920 && refC >= 920){
            trophy ="Silver";
            txtTrophy.setTextColor(Color.parseColor("#999188"));
        } else if (refA >= 540 && refB >= 540 && refC >= 540){
            trophy ="Bronze";
            txtTrophy.setTextColor(Color.parseColor("#696354"));
        }else if (refA >= 90 && refB >= 90 && refC >= 90){
            trophy ="Standard";
            txtTrophy.setTextColor(Color.parseColor("#089c0a"));
        }else {
            trophy ="Starter";
            txtTrophy.setTextColor(Color.parseColor("#000000"));
        }

        // Saving the label under "trophy" keeps the latest computed tier in the "data"
        // preferences.
        txtTrophy.setText(trophy);
        SharedPreferences myPre = getSharedPreferences("data",MODE_PRIVATE);
        SharedPreferences.Editor editor = myPre.edit();
        editor.putString("trophy", trophy);
        editor.apply();
    }

    @Override
    public void onBackPressed() {
        // Back goes to Home and finishes this screen instead of returning to whatever screen lies
        // below.
        Intent intent = new Intent(getApplicationContext(), Home.class);
        startActivity(intent);
        finish();
    }
}
