/*
 * Loads the signed-in user's leave records from the server and lists them with a slide-in
 * animation. The request is started from initView, once the list and no-data views are bound. It
 * sends the stored user id, and the response carries two arrays, Today_leave and Schedule_leave.
 * Both are merged into one list, today's entries first, each tagged "today" or "schedule" for the
 * adapter. An "err" other than "0", or two empty arrays, swaps the list for the no-data view.
 */
package app.attendance.abc.com.attendance1.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.attendance.abc.com.attendance1.constants.UrlConstants;
import app.attendance.abc.com.attendance1.R;
import app.attendance.abc.com.attendance1.activity.MainActivity;
import app.attendance.abc.com.attendance1.adapter.Leavehistory_adapter;
import app.attendance.abc.com.attendance1.interfaces.SelectorListener;
import app.attendance.abc.com.attendance1.model.Leavehistory_getter_setter;
import app.attendance.abc.com.attendance1.sharedpreference.MySharedPreference;
import app.attendance.abc.com.attendance1.utils.CustomProgressDialog;
import app.attendance.abc.com.attendance1.utils.NetworkUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches its data once per view creation. Nothing in it reloads the list later.
 */
public class FragmentLeaveHistory extends Fragment {
    private ListView list_history;
    /**
     * Rebuilt on each response, so a new response never appends to old rows.
     */
    private List<Leavehistory_getter_setter> leavehistorylist;
    private Leavehistory_adapter leavehistoryListAdap;
    private View rootView;
    private SelectorListener binder;
    CustomProgressDialog customProgressDialog;
    private static final String TAG = "mytags";
    private MySharedPreference pref;
    private TextView no_data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_leave_history,container, false);
        MainActivity mainActivity= (MainActivity) getActivity();
        mainActivity.homeupside();
        // Shares the progress dialog instance returned by getInstance for the host activity; shown
        // before the request and hidden in both callbacks.
        customProgressDialog = CustomProgressDialog.getInstance(getActivity());
        pref = MySharedPreference.getInstance(getActivity());
        initView();
        return rootView;
    }

    private void initView() {
        list_history= (ListView) rootView.findViewById(R.id.list_history);
        // The delay of 1 is a fraction of the animation's duration. Each row starts one full
        // animation length after the one before it.
        LayoutAnimationController lac = new LayoutAnimationController(AnimationUtils.loadAnimation(getActivity(),R.anim.left_to_right_anim), 1);
        list_history.setLayoutAnimation(lac);
        no_data =(TextView) rootView.findViewById(R.id.no_data);

        // Queued last, after list_history and no_data are bound, because the response callback
        // changes both views.
        SetLeaveHistoryList();
    }

    @Override
    public void onAttach(Context activity) {
        // A host that does not implement SelectorListener fails right here with a
        // ClassCastException naming it.
        super.onAttach(activity);
        try {
            binder = (SelectorListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement MyInterface");
        }
    }

    private void SetLeaveHistoryList() {
        customProgressDialog.showProgressBar();
        RequestQueue queue = NetworkUtils.getRequestQueue(getActivity());
        // Posts the user id to the leave-history endpoint and fills list_history from the two
        // leave arrays in the reply.
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlConstants.LEAVE_HISTORY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response...", response);
                        customProgressDialog.hideProgressBar();
                        leavehistorylist  = new ArrayList<Leavehistory_getter_setter>();
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            String errr = jsonObj.getString("err");
                            // Only the string "0" counts as success. Any other value, such as "1",
                            // hides the list and shows no_data.
                            if (errr.equals("0")) {
                                list_history.setVisibility(View.VISIBLE);
                                // The animation replays each time a successful response arrives,
                                // even if the list ends up hidden below.
                                list_history.startLayoutAnimation();
                                no_data.setVisibility(View.GONE);
                                JSONArray todayLeaves = jsonObj.getJSONArray("Today_leave");
                                JSONArray scheduleLeaves = jsonObj.getJSONArray("Schedule_leave");

                                // Four branches cover every mix of empty and non-empty arrays.
                                // Scheduled entries use the six-field constructor with dates and
                                // total days; today's entries use the four-field one with a leave
                                // category.
                                if (todayLeaves.length() == 0 && scheduleLeaves.length()!=0){
                                    for (int j = 0; j <scheduleLeaves.length(); j++){
                                        JSONObject scheduleLeave = scheduleLeaves.getJSONObject(j);
                                        leavehistorylist.add(new Leavehistory_getter_setter(
                                                scheduleLeave.getString("fromdate"), scheduleLeave.getString("todate"), scheduleLeave.getString("reason"),
                                                scheduleLeave.getString("totalday"),  scheduleLeave.getString("leave_status"),"schedule"));
                                    }

                                }
                                else if (todayLeaves.length() != 0 && scheduleLeaves.length() == 0){
                                    for (int k = 0; k < todayLeaves.length(); k++) {
                                        JSONObject todayLeave = todayLeaves.getJSONObject(k);
                                        leavehistorylist.add(new Leavehistory_getter_setter(
                                                todayLeave.getString("reason"), todayLeave.getString("leave_status"),
                                                todayLeave.getString("leave_category"),"today"));
                                    }
                                }
                                else if (todayLeaves.length() == 0 && scheduleLeaves.length()==0){
                                    // With both arrays empty, the no-data view replaces the list.
                                    // An adapter over the empty list is still attached below.
                                    list_history.setVisibility(View.GONE);
                                    no_data.setVisibility(View.VISIBLE);
                                }
                                else if (todayLeaves.length()!=0 && scheduleLeaves.length()!=0){
                                    // Today's leaves are added first, then the scheduled ones.
                                    // With 1 today and 2 scheduled, rows 0, 1 and 2 are today,
                                    // schedule and schedule.
                                    for (int m = 0; m < todayLeaves.length(); m++){
                                        JSONObject todayLeave = todayLeaves.getJSONObject(m);
                                        leavehistorylist.add(new Leavehistory_getter_setter(
                                                todayLeave.getString("reason"), todayLeave.getString("leave_status"),
                                                todayLeave.getString("leave_category"),"today"));
                                    }
                                    for (int l = 0; l < scheduleLeaves.length(); l++) {
                                        JSONObject scheduleLeave = scheduleLeaves.getJSONObject(l);
                                        leavehistorylist.add(new Leavehistory_getter_setter(
                                                scheduleLeave.getString("fromdate"), scheduleLeave.getString("todate"), scheduleLeave.getString("reason"),
                                                scheduleLeave.getString("totalday"),  scheduleLeave.getString("leave_status"),"schedule"));
                                    }
                                }
                                // Here this is the anonymous listener, not the fragment. The
                                // adapter is rebuilt over the new list on every success.
                                leavehistoryListAdap = new Leavehistory_adapter(getActivity(), this, leavehistorylist);
                                list_history.setAdapter(leavehistoryListAdap);
                                leavehistoryListAdap.notifyDataSetChanged();
                            } else {
                                list_history.setVisibility(View.GONE);
                                no_data.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // A parse failure is only printed. No toast is shown, and the list
                            // keeps whatever it showed before.
                            e.printStackTrace();}
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            Activity activity = getActivity();
                            // The progress bar is hidden only while the fragment is attached; the
                            // rest is wrapped in the try block so that a failure here is printed
                            // and does not crash.
                            if (activity != null && isAdded()) {
                                customProgressDialog.hideProgressBar();
                            }
                            Toast.makeText(getActivity(), "Unable to retrieve values, please try again.", Toast.LENGTH_LONG).show();

                            if (error instanceof NoConnectionError) {
                                String errormsg = getResources().getString(R.string.no_internet);
                                Toast.makeText(activity, errormsg, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }){
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();
                // The user id is read from preferences when Volley builds the request body, not
                // when the request object is created.
                params.put("userid", pref.getUID());
                return params;
            }
        };
        // Set Request Tag for Identification.
        stringRequest.setTag(TAG);

        // Volley's DefaultRetryPolicy begins at 30 seconds. With the default single retry and
        // multiplier of 1, the retry waits 60 seconds.
        int socketTimeout = 30000;//30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);
    }
}
