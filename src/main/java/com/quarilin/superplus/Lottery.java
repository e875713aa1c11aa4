/*
 * Screen for one lottery: it loads the price and prize list from the server, lets the user set a
 * ticket quantity, and posts a purchase. onCreate takes token, sub_account and lotteryID from the
 * intent extras and queues loadPrice at once. It then replaces token and sub_account with the
 * Session preference values and fills the header from the data preferences. loadPrice sets
 * unitPrice, which the quantity buttons need before they react, and fills prizeList for the grid.
 * buy posts the chosen quantity; success returns to Home, and failure re-enables the buy button.
 */
package com.quarilin.superplus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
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
import com.bumptech.glide.Glide;
import com.quarilin.superplus.api.Url;
import com.quarilin.superplus.api.individualLottery;
import com.quarilin.superplus.api.individualLotteryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Lottery extends AppCompatActivity {
    GridView mListView;
    individualLotteryAdapter adapter;
    Button btnBuy;
    ImageView btnBack,btnNotification,btnShare,btnAvatar;
    TextView btnQuantityLess,btnQuantityPlus,txtPrice,txtQuantity,txtFullName,txtAccountBalance,txtTrophy;
    /**
     * flag is false on every new instance, so the preference-loading block in onCreate runs on
     * creation and then sets it to true.
     */
    Boolean flag=false;
    String token,lotteryID,unitPrice,id,name,balance,sub_account;
    String trophy, avatar;
    ProgressBar progressing;
    /**
     * Prize rows appended by loadPrice and shown through the adapter.
     */
    ArrayList<individualLottery> prizeList= new ArrayList<individualLottery>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);
        // The launching intent has to carry extras. The token and sub_account taken here are
        // replaced from the Session preferences a few lines below.
        token = getIntent().getExtras().getString("token");
        sub_account= getIntent().getExtras().getString("sub_account");
        lotteryID= getIntent().getExtras().getString("lotteryID");
        mListView= findViewById(R.id.lstPrice);
        btnBuy= findViewById(R.id.btnBuy);
        txtPrice= findViewById(R.id.txtPrice);
        txtQuantity= findViewById(R.id.txtQuantity);
        btnQuantityLess= findViewById(R.id.btnQuantityLess);
        btnQuantityPlus= findViewById(R.id.btnQuantityPlus);
        btnBack= findViewById(R.id.btnBack);
        btnNotification=findViewById(R.id.btnNotification);
        btnShare= findViewById(R.id.btnShare);
        btnAvatar=findViewById(R.id.avatar);
        txtFullName= findViewById(R.id.txtFullName);
        txtAccountBalance= findViewById(R.id.txtAccountBalance);
        txtTrophy= findViewById(R.id.txtUserTrophy);


        progressing= findViewById(R.id.progressing);
        progressing.setVisibility(View.VISIBLE);
        // loadPrice builds its URL immediately, so it uses sub_account from the extras. buy runs
        // on a later tap and uses the value read from preferences.
        loadPrice();
        btnShare.setOnClickListener(v -> {
            // Share opens without finish(), so Back from Share returns here. Notifications and
            // profile replace this screen.
            Intent intent= new Intent(getApplicationContext(), Share.class);
            startActivity(intent);
        });
        btnNotification.setOnClickListener(v ->{
            Intent intent= new Intent(getApplicationContext(), Notifications.class);
            startActivity(intent);
            finish();
        });
        btnAvatar.setOnClickListener(v ->{
            Intent intent= new Intent(getApplicationContext(), Profile.class);
            startActivity(intent);
            finish();
        });
        if(!flag) {
            SharedPreferences shared= getSharedPreferences("Session",MODE_PRIVATE);
            token= shared.getString("token","");
            sub_account=shared.getString("sub_account","");

            SharedPreferences sharedData= getSharedPreferences("data",MODE_PRIVATE);

            id=sharedData.getString("id","");

            avatar= sharedData.getString("avatar","");
            // Glide loads the stored avatar unless it is the literal text "null".
            if(!avatar.equals("null")){
                Glide.with(getApplicationContext()).load(avatar).into(btnAvatar);
            }

            // Name, balance and trophy are filled only when a user id was stored in the data
            // preferences.
            if(!id.equals("")){
                name= sharedData.getString("name","");
                txtFullName.setText(name);
                balance= sharedData.getString("balance","");
                txtAccountBalance.setText(balance+" Tk");
                // refA, refB and refC are stored as strings and parsed to ints for the trophy
                // tiers.
                int aRefer= Integer.parseInt(sharedData.getString("refA",""));
                int bRefer= Integer.parseInt(sharedData.getString("refB",""));
                int cRefer= Integer.parseInt(sharedData.getString("refC",""));
                trophySet(aRefer, bRefer, cRefer);
            }


            flag=true;
        }
        // Quantity never drops below 1. Price = unitPrice × quantity, e.g. "20" × 3 shows "60 Tk".
        // unitPrice is set only by a successful loadPrice response; until then a tap does nothing.
        btnQuantityLess.setOnClickListener(v -> {
            if (unitPrice == null) return;
            int quantity= Integer.parseInt(txtQuantity.getText().toString());
            // The guard keeps quantity at 1 or more; at 1 a tap changes nothing.
            if(quantity>1){
                quantity-=1;
                txtQuantity.setText(String.valueOf(quantity));
                int price= Integer.parseInt(unitPrice)*quantity;
                txtPrice.setText(String.valueOf(price)+" Tk");
            }
        });
        btnQuantityPlus.setOnClickListener(v -> {
            if (unitPrice == null) return;
            // No separate counter is kept: the text view holds the quantity, so it is parsed on
            // every tap.
            int quantity= Integer.parseInt(txtQuantity.getText().toString());
            quantity+=1;
            txtQuantity.setText(String.valueOf(quantity));
            int price= Integer.parseInt(unitPrice)*quantity;
            txtPrice.setText(String.valueOf(price)+" Tk");
        });
        btnBuy.setOnClickListener(v -> {
            // The button stays disabled until the buy error listener enables it again, which
            // blocks duplicate purchases while a request is pending. On success the screen
            // finishes instead.
            btnBuy.setEnabled(false);
            buy();
        });
        btnBack.setOnClickListener(v ->{
            // The back arrow starts a new Home and finishes this screen rather than returning
            // along the back stack.
            Intent intent= new Intent(getApplicationContext(), Home.class);
            startActivity(intent);
            finish();
        });






    }
    /**
     * Tiers are tested from highest to lowest, and each needs all three counts at or above its
     * threshold, so the smallest count decides. Example: a=1000, b=3000, c=600 has a minimum of
     * 600. That misses Silver (920) but reaches Bronze (540), so the result is "Bronze".
     */
    void trophySet(int a, int b, int c){
        if(a>=24500&& b>=24500 && c>=24500 ){
            trophy ="Diamond VIP";
            txtTrophy.setTextColor(Color.parseColor("#870acf"));
        }
        else if( a>=14200 && b>=14200 && c>=14200)
        {
            trophy="Diamond";
            txtTrophy.setTextColor(Color.parseColor("#0b26bd"));
        }
        else if( a>=9800 && b>=9800 && c>=9800)
        {
            trophy="Platinum VIP";
            txtTrophy.setTextColor(Color.parseColor("#E5E4E2"));
        }
        else if( a>=4900 && b>=4900 && c>=4900)
        {
            trophy="Platinum";
            txtTrophy.setTextColor(Color.parseColor("#E5E4E2"));
        }
        else if( a>=2920 && b>=2920 && c>=2920)
        {
            trophy="Gold";
            txtTrophy.setTextColor(Color.parseColor("#c98c08"));

        }
        else if( a>=920 && b>=920 && c>=920)
        {
            trophy="Silver";
            txtTrophy.setTextColor(Color.parseColor("#999188"));
        }
        else if( a>=540 && b>=540 && c>=540)
        {
            trophy="Bronze";
            txtTrophy.setTextColor(Color.parseColor("#696354"));
        }
        else if( a>=90 && b>=90 && c>=90)
        {
            trophy="Standard";
            txtTrophy.setTextColor(Color.parseColor("#089c0a"));
        }
        else
        {
            trophy="Starter";
            txtTrophy.setTextColor(Color.parseColor("#000000"));
        }
        txtTrophy.setText(trophy);
        // The chosen tier name is also saved under trophy in the data preferences, next to the
        // counts it came from.
        SharedPreferences shared= getSharedPreferences("data",MODE_PRIVATE);
        SharedPreferences.Editor edit=shared.edit();
        edit.putString("trophy",trophy);
        edit.apply();
    }

    /**
     * Sends a GET for this lottery with the bearer token. It stores the unit price and appends
     * every prize to prizeList before attaching the adapter.
     */
    void  loadPrice(){
        Url url= new Url();
        String urlName= url.getUrl()+"api/v1/sub_account/"+ sub_account+"/lottery/"+lotteryID;


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, urlName, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // price is kept as a string and parsed again on each quantity change.
                            unitPrice=response.getJSONObject("data").getString("price");
                            JSONObject list= response.getJSONObject("data").getJSONObject("prize_list");

                            int i=0;
                            individualLottery lottery;
                            // These locals shadow the class fields of the same names, so the
                            // header's id, name and avatar fields keep their values.
                            String avatar,name,id;
                            // prize_list entries are keyed "1", "2", ...
                            while (i<list.length()){
                                // i is incremented before use, so for a prize_list of length 3 the
                                // keys read are "1", "2" and "3". A missing key throws
                                // JSONException, which skips the adapter setup below.
                                i+=1;

                               id=list.getJSONObject(String.valueOf(i)).getString("id");
                               avatar=list.getJSONObject(String.valueOf(i)).getString("avatar");
                               name=list.getJSONObject(String.valueOf(i)).getString("name");
                               lottery= new individualLottery(id, avatar, name);
                               prizeList.add(lottery);
                            }
                            // The adapter is built only after the whole list is read.
                            adapter = new individualLotteryAdapter(Lottery.this, R.layout.list_view_ads, prizeList);
                            mListView.setAdapter(adapter);

                            // An empty prize_list still gets an adapter, and then a toast says
                            // there is nothing to show.
                            if (prizeList.isEmpty())
                                Toast.makeText(Lottery.this, "No Lottery Available Now",Toast.LENGTH_SHORT).show();


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Lottery.this,"Error",Toast.LENGTH_SHORT).show();

                        }

                        // The spinner is hidden after both the success path and the JSON error
                        // path.
                        progressing.setVisibility(View.GONE);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Order matters: in Volley, NoConnectionError is a subclass of
                        // NetworkError. Testing it first sends it to "Time Out" instead of
                        // "Network Problem".
                        if(error instanceof TimeoutError || error instanceof NoConnectionError){
                            Toast.makeText(Lottery.this, "Time Out", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(Lottery.this, "Authorization fail", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(Lottery.this, "Server Error", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(Lottery.this, "Network Problem", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ParseError) {
                            Toast.makeText(Lottery.this, " Error ", Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(Lottery.this, "Known Error", Toast.LENGTH_SHORT).show();

                        progressing.setVisibility(View.GONE);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Both requests on this screen authenticate with the token field as a bearer
                // token.
                headers.put("Authorization", "Bearer "+ token);
                return headers;
            }
        };

        MySingleton.getInstance(Lottery.this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Posts the quantity and lottery id for the current sub_account.
     */
    void buy(){
        Url url= new Url();
        String urlName= url.getUrl()+"api/v1/sub_account/"+ sub_account+"/lottery/buy";
        JSONObject jsonObject= new JSONObject();

        try {
            // quantity is sent as the counter's text, a string such as "3", not as a number.
            jsonObject.put("quantity", txtQuantity.getText().toString());
            jsonObject.put("lottery_id", lotteryID );
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                    (Request.Method.POST, urlName, jsonObject, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // On success the user is returned to Home and this screen is finished;
                            // the response body is not read.
                            Toast.makeText(Lottery.this,"Successful",Toast.LENGTH_LONG).show();
                            Intent intent= new Intent(getApplicationContext(), Home.class);
                            startActivity(intent);
                            finish();
                            progressing.setVisibility(View.GONE);

                        }

                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try{
                                // When no HTTP reply arrived, networkResponse is null and the
                                // catch shows "Network Problem!". Unlike LogIn, the user stays on
                                // this screen.
                                int responseCode= error.networkResponse.statusCode;


                                if(responseCode==500){
                                    Toast.makeText(getApplicationContext(),"Server Problem!",Toast.LENGTH_SHORT).show();
                                }
                                else if (responseCode==422){
                                    // 422 covers both the one-minute repeat limit and an
                                    // insufficient balance, so the toast names both.
                                    Toast.makeText(getApplicationContext(),"You can buy again after 1 minute! or Insufficient Balance",Toast.LENGTH_SHORT).show();
                                }
                                else if(responseCode==401){
                                    Toast.makeText(getApplicationContext(),"Username or Password invalid!",Toast.LENGTH_SHORT).show();
                                }
                                else
                                    Toast.makeText(getApplicationContext(),"Unknown error!",Toast.LENGTH_SHORT).show();
                            }
                            catch(Exception e){
                                Toast.makeText(getApplicationContext(),"Network Problem!",Toast.LENGTH_LONG).show();
                            }

                            progressing.setVisibility(View.GONE);
                            // Re-enabling the button on every failure path lets the user try the
                            // purchase again.
                            btnBuy.setEnabled(true);

                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String> headers = new HashMap<>();
                            headers.put("Authorization", "Bearer "+ token);
                            return headers;
                        }
                    };
            MySingleton.getInstance(Lottery.this).addToRequestQueue(jsonObjectRequest);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        // System Back behaves like the back arrow: it starts a new Home instance instead of
        // returning to the previous screen.
        Intent intent= new Intent(getApplicationContext(), Home.class);
        startActivity(intent);
        finish();
    }

}
