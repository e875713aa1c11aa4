/*
 * Shows the activity_congrasulation layout, with no state, input handling or navigation of its
 * own.
 */
package com.quarilin.superplus;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Congratulation extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_congrasulation);
    }
}
