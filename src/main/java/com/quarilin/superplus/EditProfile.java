/*
 * Lets the user change their profile and send it to the server. onCreate fills the four fields
 * from the extras and wires the buttons. Save shows the progress bar, disables the button and
 * posts the fields with the bearer token. A good reply is stored and Profile reopened, and every
 * reply hides the bar and re-enables the button.
 */
package com.quarilin.superplus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quarilin.superplus.api.Url;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits name, gender, email and date of birth (yyyy-mm-dd). Profile hands the current values and
 * the token as extras; a saved profile is written to the "data" preferences that Profile shows.
 */
public class EditProfile extends AppCompatActivity {
    ImageView btnBack;
    Button btnSave;
    ProgressBar progressing;
    EditText txtFullName, txtGender, txtEmail, txtDOF;
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        // The intent must carry extras: getExtras returns null otherwise, and this line throws
        // before the screen is built.
        token = getIntent().getExtras().getString("token");

        btnBack = findViewById(R.id.btnBack);
        btnSave = findViewById(R.id.btnSave);
        progressing = findViewById(R.id.progressing);
        txtFullName = findViewById(R.id.txtFullName);
        txtGender = findViewById(R.id.txtGender);
        txtEmail = findViewById(R.id.txtEmail);
        txtDOF = findViewById(R.id.txtDOF);
        progressing.setVisibility(View.GONE);

        txtFullName.setText(getIntent().getExtras().getString("fullName"));
        txtGender.setText(getIntent().getExtras().getString("gender"));
        txtEmail.setText(getIntent().getExtras().getString("email"));
        txtDOF.setText(getIntent().getExtras().getString("dof"));

        btnBack.setOnClickListener(v -> onBackPressed());
        // Disabling the button first keeps a second tap from queueing another update until a
        // response turns it back on.
        btnSave.setOnClickListener(v -> {
            progressing.setVisibility(View.VISIBLE);
            btnSave.setEnabled(false);
            save();
        });
    }

    void save() {
        // The path is appended to the base from Url, so that base must end with a slash.
        String url = new Url().getUrl() + "api/v1/user/update_profile";
        JSONObject params = new JSONObject();
        try {
            params.put("name", txtFullName.getText().toString());
            params.put("gender", txtGender.getText().toString());
            params.put("email", txtEmail.getText().toString());
            params.put("date_of_birth", txtDOF.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Preferences take the values the server sent back under data, not what was typed, so
        // Profile shows the server's copy. The keys name, gender, email and date_of_birth must all
        // be in the reply.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, params, response -> {
            try {
                JSONObject user = response.getJSONObject("data");
                SharedPreferences.Editor editor = getSharedPreferences("data", MODE_PRIVATE).edit();
                editor.putString("name", user.getString("name"));
                editor.putString("gender", user.getString("gender"));
                editor.putString("email", user.getString("email"));
                editor.putString("date_of_birth", user.getString("date_of_birth"));
                // apply updates the in-memory preferences at once and writes to disk later, so the
                // Profile opened next already reads the new values.
                editor.apply();
                Toast.makeText(getApplicationContext(), "Profile Updated", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(getApplicationContext(), Profile.class));
                finish();
            } catch (JSONException e) {
                // A reply without data or one of its fields lands here. The user stays on this
                // screen with the edits kept.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Data Retrieval Error", Toast.LENGTH_LONG).show();
            }
            // Runs after both branches. It matters only after a parse error, since on success the
            // activity is already finishing.
            progressing.setVisibility(View.GONE);
            btnSave.setEnabled(true);
        }, error -> {
            // networkResponse is null when no HTTP reply came at all, such as on a timeout, and
            // the 0 then falls to the network message. Example: a 422 reply shows the validation
            // message and a 401 the session one.
            int responseCode = error.networkResponse != null ? error.networkResponse.statusCode : 0;
            if (responseCode == 422) {
                Toast.makeText(getApplicationContext(), "Information not valid!", Toast.LENGTH_SHORT).show();
            } else if (responseCode == 401) {
                Toast.makeText(getApplicationContext(), "Unauthenticated Error", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Network Problem!", Toast.LENGTH_LONG).show();
            }
            progressing.setVisibility(View.GONE);
            btnSave.setEnabled(true);
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Authorization", "Bearer " + token);
                return headers;
            }
        };
        // Uses the app-wide queue. Volley calls both listeners on the main thread, so they may
        // touch the views.
        MySingleton.getInstance(EditProfile.this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Back starts Profile afresh instead of returning to it, and any unsaved edits are dropped.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), Profile.class));
        finish();
    }
}
