/*
 * Shows the account chosen on PaymentMethod and collects the user's proof of payment. onCreate
 * reads the account from the "Payment" prefs only when the stored userName equals the intent's;
 * otherwise it sends the user back to PaymentMethod to choose again. The pay button validates
 * amount, sender number and transaction ID in order. submitPayment then POSTs them with the stored
 * payNumberId and, on success, flags the payment as pending and opens PendingUser. The back button
 * and system back both clear the remember flag through clearSession and return to LogIn.
 */
package com.quarilin.superplus;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quarilin.superplus.api.Url;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMethod2 extends AppCompatActivity {

    ImageView btnBack;
    Button btnPayment;
    ProgressBar progressing;
    TextView btnPaymentMethod;
    TextView txtPayAmount, txtPayNumber, txtTranID, txtShowAccount, txtShowNumber;
    /**
     * payNumberId, accountNo and type come from prefs in onCreate. payAmount, payNumber and tranID
     * are read from the text fields on each pay tap, and submitPayment uses whatever those fields
     * held at that moment.
     */
    String token, type, payNumberId, accountNo, payAmount, payNumber, tranID, userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method2);

        // The launching intent must carry both extras; userName is compared with the stored one
        // below.
        token = getIntent().getExtras().getString("token");
        userName = getIntent().getExtras().getString("userName");

        btnBack = findViewById(R.id.btnBack);
        btnPayment = findViewById(R.id.btnPayment);
        progressing = findViewById(R.id.progressing);
        txtShowAccount = findViewById(R.id.txtShowAccount);
        txtShowNumber = findViewById(R.id.txtShowNumber);
        btnPaymentMethod = findViewById(R.id.btnPaymentMethod);
        txtPayAmount = findViewById(R.id.txtPayAmount);
        txtPayNumber = findViewById(R.id.txtPayNumber);
        txtTranID = findViewById(R.id.txtTransId);
        progressing.setVisibility(View.GONE);

        // Creating shared pref and shared pref editor object reference
        SharedPreferences payment_sp = getSharedPreferences("Payment", Context.MODE_PRIVATE);
        // Returns "" when no selection was ever stored, which does not equal a non-empty userName,
        // so that case also redirects.
        String user = payment_sp.getString("userName", "");

        // Example: prefs hold "u1" from PaymentMethod but the intent says "u2". The stored account
        // was saved under another name, so the else branch sends "u2" to PaymentMethod, which
        // rewrites "userName" before coming back.
        if (userName.equals(user))
        {
            payNumberId = payment_sp.getString("payNumberId", "");
            accountNo = payment_sp.getString("accountNo", "");
            type = payment_sp.getString("type", "");

            // With type "mobile", the label reads "Pay this mobile account: " and accountNo goes
            // into txtShowNumber.
            String text = "Pay this " + type + " account: ";
            txtShowAccount.setText(text);
            txtShowNumber.setText(accountNo);
        }
        else
        {
            // Sends the same token and userName so PaymentMethod can store them again under the
            // current name.
            Intent intent = new Intent(getApplicationContext(), PaymentMethod.class);
            intent.putExtra("token",token);
            intent.putExtra("userName",userName);
            startActivity(intent);
            finish();
        }

        //Declaring button functions
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the remember flag first, so it is already "false" when LogIn opens.
                clearSession();
                Intent intent = new Intent(getApplicationContext(), LogIn.class);
                startActivity(intent);
                finish();
            }
        });

        txtShowNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the shown accountNo to the clipboard and echoes it in a toast.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(txtShowNumber.getText());
                Toast.makeText(PaymentMethod2.this, "Copied number: " + txtShowNumber.getText().toString(), Toast.LENGTH_SHORT).show();
            }
        });

        // Leaves without clearing the session: PaymentMethod reopens with the same extras, resets
        // "selectGateway" and lets the user pick another gateway.
        btnPaymentMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), PaymentMethod.class);
                intent.putExtra("token",token);
                intent.putExtra("userName",userName);
                startActivity(intent);
                finish();
            }
        });

        btnPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and only the first failing one shows a toast. The empty and
                // number checks must come before parseFloat, because parseFloat("") throws.
                payAmount = txtPayAmount.getText().toString();
                tranID = txtTranID.getText().toString();
                payNumber = txtPayNumber.getText().toString();
                if(payNumber.equals("") || tranID.equals("") || payAmount.equals("") )
                {
                    Toast.makeText(getApplicationContext(), "Fill up all information", Toast.LENGTH_LONG).show();
                }
                else
                if (!payAmount.matches("\\d+\\.?\\d*|\\.\\d+"))
                {
                    Toast.makeText(getApplicationContext(), "Amount is not valid ", Toast.LENGTH_LONG).show();
                }
                else
                if (Float.parseFloat(payAmount) < 750)
                {
                    Toast.makeText(getApplicationContext(), "Minimum Payment 750 TK", Toast.LENGTH_LONG).show();
                } else
                if (payNumber.length() < 11)
                {
                    Toast.makeText(getApplicationContext(), "Number is not valid ", Toast.LENGTH_LONG).show();
                }
                else
                if (tranID.length() < 7)
                {
                    Toast.makeText(getApplicationContext(), "Transaction ID not valid ", Toast.LENGTH_LONG).show();
                }
                else
                {
                    // All three controls stay disabled until submitPayment's error listener
                    // re-enables them or the success path closes the screen.
                    progressing.setVisibility(View.VISIBLE);
                    btnBack.setEnabled(false);
                    btnPayment.setEnabled(false);
                    btnPaymentMethod.setEnabled(false);
                    submitPayment();
                }
            }
        });
    }

    /**
     * Only the "remember" key of the "Session" prefs is set to "false"; other Session keys and the
     * "Payment" prefs stay as they are.
     */
    void clearSession()
    {
        //Creating shared pref and shared pref editor object reference
        SharedPreferences session_sp = getSharedPreferences("Session", Context.MODE_PRIVATE);
        SharedPreferences.Editor session_spe = session_sp.edit();
        session_spe.putString("remember", "false");
        session_spe.apply();
    }


    /**
     * Posts the payment proof. "amount" is sent as the raw typed string, not the parsed float, so
     * "750." goes out as "750.".
     */
    void submitPayment() {
        String urlPayAmount = "api/v1/pay_for_new_sub_account";
        String url = new Url().getUrl() + urlPayAmount;

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("pay_number_id", payNumberId);
            jsonBody.put("amount", payAmount);
            jsonBody.put("transaction_code", tranID);
            jsonBody.put("sender_account", payNumber );

            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,  url,  jsonBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The reply body is not read: any response delivered to this listener
                            // counts as a submitted payment.
                            Toast.makeText(PaymentMethod2.this, "Pay Successfully", Toast.LENGTH_LONG).show();

                            // Creating shared pref and shared pref editor object reference
                            SharedPreferences payment_sp = getSharedPreferences("Payment", Context.MODE_PRIVATE);
                            SharedPreferences.Editor payment_spe = payment_sp.edit();
                            // Marks the stored selection as awaiting approval, while the account
                            // keys from PaymentMethod stay in place.
                            payment_spe.putString("pending", "Yes");
                            payment_spe.apply();

                            // PendingUser needs token and userName as extras; progress is hidden
                            // just before this screen finishes.
                            Intent i = new Intent(getApplicationContext(), PendingUser.class);
                            i.putExtra("token",token);
                            i.putExtra("userName",userName);
                            startActivity(i);
                            progressing.setVisibility(View.GONE);
                            finish();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                        // Same order as in PaymentMethod, so a lost connection shows "Time Out".
                        // Here a ParseError, meaning the reply could not be read as JSON, shows
                        // "Wrong User Name".
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Toast.makeText(PaymentMethod2.this, "Time Out", Toast.LENGTH_LONG).show();
                        }
                        else if (error instanceof AuthFailureError) {
                            Toast.makeText(PaymentMethod2.this, "Authorization fail", Toast.LENGTH_LONG).show();
                        }
                        else
                        if (error instanceof ServerError) {
                            Toast.makeText(PaymentMethod2.this, "Server Error", Toast.LENGTH_LONG).show();
                        }
                        else
                        if (error instanceof NetworkError) {
                            Toast.makeText(PaymentMethod2.this, "Network Problem", Toast.LENGTH_LONG).show();
                        }
                        else if (error instanceof ParseError) {
                            Toast.makeText(PaymentMethod2.this, "Wrong User Name", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(PaymentMethod2.this, "Known Error", Toast.LENGTH_LONG).show();
                        }
                    // Re-enables every control disabled by the pay button, so the user can correct
                    // the fields and retry.
                    progressing.setVisibility(View.GONE);
                    btnBack.setEnabled(true);
                    btnPayment.setEnabled(true);
                    btnPaymentMethod.setEnabled(true);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String>  params = new HashMap<>();
                    params.put("Authorization", "Bearer " + token);
                    return params;
                }
            };
            // Add the request to the RequestQueue.
            MySingleton.getInstance(PaymentMethod2.this).addToRequestQueue(jsObjRequest);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //onBack to login screen
    @Override
    public void onBackPressed()
    {
        // Same as the back button: clears the remember flag and opens LogIn instead of returning
        // to PaymentMethod.
        clearSession();
        Intent i = new Intent(getApplicationContext(), LogIn.class);
        startActivity(i);
        finish();
    }
}
