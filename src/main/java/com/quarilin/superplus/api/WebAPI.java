/*
 * Sends the account calls to the server as JSON POSTs. Each public method packs its arguments into
 * a JSONObject and hands it to post, which builds the full URL and puts the request on the shared
 * Volley queue. login, verifyOTP and userNameCheck turn the reply into a User for their listener,
 * and a network error and a malformed reply give that listener the same failure value. getOTP,
 * register and updatePassword report nothing back and only print errors.
 */
package com.quarilin.superplus.api;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quarilin.superplus.MySingleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account API over Volley. Each call posts its fields as JSON to Url.BASE_URL plus its path;
 * login, verifyOTP and userNameCheck hand their result to the listener as a User.
 */
public class WebAPI implements API {

    /**
     * The queue is reached through the application, so no request holds on to a screen.
     */
    private final Application mApplication;

    public WebAPI(Application application) {
        mApplication = application;
    }

    @Override
    public void login(String userName, String password, final APIListener listener) {
        // Keys are literals and values are strings, so put has nothing to reject here; the catch
        // only satisfies the checked exception.
        JSONObject params = new JSONObject();
        try {
            params.put("username", userName);
            params.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The token of a successful login is the User's success value.
        post("api/v1/login", params, response -> {
            try {
                // A reply without data.token counts as a failed login, the same
                // User("false","false") a network error gives, so callers cannot tell the two
                // apart.
                listener.onLogin(new User("true", response.getJSONObject("data").getString("token")));
            } catch (JSONException e) {
                listener.onLogin(new User("false", "false"));
            }
        }, error -> listener.onLogin(new User("false", "false")));
    }

    @Override
    public void getOTP(String phone) {
        JSONObject params = new JSONObject();
        try {
            params.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Nothing is returned to the caller: success is ignored and an error is only printed.
        post("api/v1/otp_send", params, response -> { }, Throwable::printStackTrace);
    }

    @Override
    public void verifyOTP(String phone, String otp, final APIListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("phone", phone);
            params.put("code", otp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // validity is the server's "verify" and success its otp_token, which SignUp3 forwards.
        post("api/v1/otp_verify", params, response -> {
            try {
                JSONObject data = response.getJSONObject("data");
                // Both values pass through as the server wrote them, for example verify "true"
                // together with its otp_token.
                listener.verifyOTP(new User(data.getString("verify"), data.getString("otp_token")));
            } catch (JSONException e) {
                listener.verifyOTP(new User("false", "false"));
            }
        }, error -> listener.verifyOTP(new User("false", "false")));
    }

    @Override
    public void register(String email, String phone, String userName, String token, String fullName, String password, String confirmPassword, String referralCode) {
        JSONObject params = new JSONObject();
        try {
            params.put("email", email);
            params.put("phone", phone);
            params.put("username", userName);
            params.put("otp_token", token);
            params.put("name", fullName);
            params.put("password", password);
            params.put("referral_code", referralCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // As with getOTP, the caller learns nothing of the outcome.
        post("api/v1/register", params, response -> { }, Throwable::printStackTrace);
    }

    @Override
    public void userNameCheck(String username, final APIListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("username", username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // validity "false" means the name is taken; success "false" means the check itself failed.
        post("api/v1/username_check", params, response -> {
            try {
                // success "true" only marks that the check got an answer; validity carries the
                // verdict.
                listener.userNameCheck(new User(response.getJSONObject("data").getString("validity"), "true"));
            } catch (JSONException e) {
                listener.userNameCheck(new User("", "false"));
            }
        }, error -> listener.userNameCheck(new User("", "false")));
    }

    @Override
    public void updatePassword(String phone, String password, String confirmPassword, String token) {
        JSONObject params = new JSONObject();
        try {
            params.put("username", phone);
            params.put("password", password);
            params.put("password_confirmation", confirmPassword);
            params.put("otp_token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post("api/v1/change_password", params, response -> { }, Throwable::printStackTrace);
    }

    /**
     * Paths have no leading slash, so new Url().getUrl() must end in one. No headers are set, so
     * these calls go without a bearer token.
     */
    private void post(String path, JSONObject params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, new Url().getUrl() + path, params, listener, errorListener);
        MySingleton.getInstance(mApplication).addToRequestQueue(request);
    }
}
