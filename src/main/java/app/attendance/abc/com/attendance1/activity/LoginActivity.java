/*
 * Runs the two-step sign-in screen. onClick checks the fields and calls callApi, which posts
 * either the mobile number alone (ask for a code) or the number with the code (verify). A null
 * code is what tells the two steps apart, both in the request body and in the response handler. A
 * successful first step reveals the code field and login button. A successful second step saves
 * the profile and the logged-in flag in MySharedPreference, which MainActivity checks on start,
 * and then replaces this screen with MainActivity.
 */
package app.attendance.abc.com.attendance1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.attendance.abc.com.attendance1.R;
import app.attendance.abc.com.attendance1.constants.UrlConstants;
import app.attendance.abc.com.attendance1.sharedpreference.MySharedPreference;
import app.attendance.abc.com.attendance1.utils.CustomProgressDialog;
import app.attendance.abc.com.attendance1.utils.NetworkUtils;

/**
 * Signs in with the mobile number and the one-time code that URL_LOGIN sends to it; URL_VERIFY_OTP
 * answers the user id that every other request sends.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    EditText edt_mobile, edt_otp;
    Button btn_get_otp, btn_login;
    /**
     * Shared store that receives the user id and profile fields once the code is verified.
     */
    MySharedPreference pref;
    CustomProgressDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        pref = MySharedPreference.getInstance(this);
        customDialog = CustomProgressDialog.getInstance(this);
        edt_mobile = (EditText) findViewById(R.id.edt_mobile);
        edt_otp = (EditText) findViewById(R.id.edt_otp);
        btn_get_otp = (Button) findViewById(R.id.btn_get_otp);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_get_otp.setOnClickListener(this);
        btn_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String mobile = edt_mobile.getText().toString().trim();
        // The number is checked first for either button, so pressing login with an empty number
        // shows this message, not the one about the code.
        if (mobile.equals("")) {
            Toast.makeText(this, "Please enter your mobile number", Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.btn_get_otp) {
            // Passing null as the code makes callApi send only the mobile field and treat success
            // as the code having been sent.
            callApi(UrlConstants.URL_LOGIN, mobile, null);
        } else if (edt_otp.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Please enter the code sent to your mobile", Toast.LENGTH_SHORT).show();
        } else {
            callApi(UrlConstants.URL_VERIFY_OTP, mobile, edt_otp.getText().toString().trim());
        }
    }

    private void callApi(final String url, final String mobile, final String otp) {
        customDialog.showProgressBar();
        RequestQueue queue = NetworkUtils.getRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Login Response :", response);
                        customDialog.hideProgressBar();
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            // The server signals success with err equal to the text "0"; any other
                            // value shows its msg, whichever step was running.
                            if (!jsonObj.getString("err").equals("0")) {
                                Toast.makeText(LoginActivity.this, jsonObj.getString("msg"), Toast.LENGTH_LONG).show();
                            } else if (otp == null) {
                                edt_otp.setVisibility(View.VISIBLE);
                                btn_login.setVisibility(View.VISIBLE);
                                Toast.makeText(LoginActivity.this, jsonObj.getString("msg"), Toast.LENGTH_LONG).show();
                            } else {
                                JSONObject data = jsonObj.getJSONObject("data");
                                pref.addUID(data.getString("uid"));
                                pref.setUser_Type(data.getString("user_type"));
                                pref.setUserName(data.getString("name"));
                                pref.setEmailId(data.getString("email"));
                                pref.setMobile(data.getString("mobile"));
                                // MainActivity reads this flag on start to decide whether to send
                                // the user back here; finish drops this screen so Back from
                                // MainActivity does not return to sign-in.
                                pref.addIsLoggedIn(true);
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                finish();
                            }
                        } catch (JSONException e) {
                            // A missing key or a non-JSON body ends here after the progress bar is
                            // already hidden, so the screen stays as it was with no message.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        customDialog.hideProgressBar();
                        // This toast shows for every failure; a missing connection queues a second
                        // one with the no_internet text.
                        Toast.makeText(LoginActivity.this, "Unable to retrieve values, please try again.", Toast.LENGTH_LONG).show();
                        if (error instanceof NoConnectionError) {
                            Toast.makeText(LoginActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                        }
                    }
                }
        ) {
            // Volley calls this when it builds the form-encoded POST body, so the mobile and code
            // captured as finals in callApi are what get sent.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", mobile);
                if (otp != null) {
                    params.put("otp", otp);
                }
                return params;
            }
        };
        // Each attempt waits 30000 ms; with Volley's defaults of one retry and a backoff
        // multiplier of 1, a timed-out first try is followed by one more with a 60000 ms timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }
}
