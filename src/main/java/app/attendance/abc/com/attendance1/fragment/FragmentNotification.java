/*
 * Loads the user's notifications from the server and flattens them into a single list. There,
 * outdoor-meeting and leave notifications expand into one row per inner entry. onCreateView
 * obtains the progress-dialog and preference singletons, then initView finds the views, sets a
 * slide-in animation and calls SetNotificationList. That method posts the stored user id with
 * Volley. The response callback dispatches each notification on its "type" to pick which inner
 * array to read and which Notification_getter_setter constructor to call. It then installs a new
 * adapter over the finished list. A JSONException anywhere in the response aborts the whole list
 * and shows a toast.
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
import app.attendance.abc.com.attendance1.adapter.Notification_adapter;
import app.attendance.abc.com.attendance1.interfaces.SelectorListener;
import app.attendance.abc.com.attendance1.model.Notification_getter_setter;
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

public class FragmentNotification extends Fragment {
    private View rootView;
    private ListView list_notification;
    private Notification_adapter notificationListAdap;
    private CustomProgressDialog customDialog;
    private TextView no_data;
    private List<Notification_getter_setter> notificationlist;
    /**
     * Host activity, cast to SelectorListener in onAttach.
     */
    private SelectorListener binder;
    private MySharedPreference pref;
    private static final String TAG = "mytags";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Throws ClassCastException if the host is not MainActivity.
        MainActivity activity = (MainActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        activity.homeupside();
        customDialog = CustomProgressDialog.getInstance(getActivity());
        // Must be set before initView, since getParams reads the user id from it when the request
        // is sent.
        pref = MySharedPreference.getInstance(getActivity()); // Get Class Object
        initView();
        return rootView;
    }

    private void initView() {
        list_notification = (ListView) rootView.findViewById(R.id.list_notification);
        no_data = (TextView) rootView.findViewById(R.id.no_data);
        // A delay of 1 means each row's slide-in starts when the previous row's has finished.
        LayoutAnimationController lac = new LayoutAnimationController(AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_right_anim), 1);
        list_notification.setLayoutAnimation(lac);
        // Runs on every view creation, so returning to this screen refetches notifications.
        SetNotificationList(customDialog);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            binder = (SelectorListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement MyInterface");
        }
    }

    /**
     * Shows and hides the dialog through the customDialog field, which onCreateView assigned
     * before this call. Parsing happens on Volley's response callback, so the list appears only
     * after the request completes.
     */
    public void SetNotificationList(CustomProgressDialog custom) {
        customDialog.showProgressBar();
        RequestQueue queue = NetworkUtils.getRequestQueue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlConstants.NOTIFICATION,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response...", response);
                        customDialog.hideProgressBar();
                        // A fresh list per response. Rows from an earlier load are never merged
                        // in.
                        notificationlist = new ArrayList<Notification_getter_setter>();
                        try {
                            //getting the whole json object from the response
                            JSONObject jsonObj = new JSONObject(response);
                            // The error code is treated as a string. Only "0" counts as success,
                            // and any other value shows no_data.
                            String err = jsonObj.getString("err");
                            System.out.println("err" + err);
                            if (err.equals("0")) {
                                // Visibility is switched before the data array is parsed. If
                                // parsing then throws, the list stays visible with whatever
                                // adapter it already had.
                                no_data.setVisibility(View.GONE);
                                list_notification.setVisibility(View.VISIBLE);
                                list_notification.startLayoutAnimation();
                                //the notifications are in the "data" array
                                JSONArray jobj = jsonObj.getJSONArray("data");

                                for (int i = 0; i < jobj.length(); i++) {
                                    JSONObject c = jobj.getJSONObject(i);
                                    // The type match ignores case. Every row repeats the same
                                    // twelve outer fields, from userId through notification_day,
                                    // followed by type-specific fields. For example, an "Outdoor"
                                    // notification whose outdoor array holds two entries becomes
                                    // two rows. A notification with an empty inner array adds no
                                    // row at all.
                                    if (c.getString("type").equalsIgnoreCase("Outdoor")) {
                                        //inner JSONArray (detail)
                                        JSONArray jobj_outdoor = c.getJSONArray("outdoor");
                                        for (int j = 0; j < jobj_outdoor.length(); j++) {
                                            JSONObject outdoor_entry = jobj_outdoor.getJSONObject(j);
                                            // Only outdoorType "1" reads office_arrival_time. For
                                            // every other type, "0" is passed in that position, so
                                            // those entries need not carry the key.
                                            if (outdoor_entry.getString("outdoorType").equalsIgnoreCase("1")) {
                                                notificationlist.add(new Notification_getter_setter(c.getString("userId"), c.getString("name"),
                                                        c.getString("phone"), c.getString("email"), c.getString("profilepic"),
                                                        c.getString("notification_id"), c.getString("type"), c.getString("message"),
                                                        c.getString("isRead"), c.getString("actionid"), c.getString("action"), c.getString("notification_day"),
                                                        outdoor_entry.getString("outdoorType"), outdoor_entry.getString("meeting_time"), outdoor_entry.getString("office_arrival_time"), outdoor_entry.getString("client_name"), outdoor_entry.getString("location_of_meeting"),
                                                        "0"));
                                            } else {
                                                // Same as the branch above, except
                                                // office_arrival_time is never read from the entry.
                                                notificationlist.add(new Notification_getter_setter(c.getString("userId"), c.getString("name"),
                                                        c.getString("phone"), c.getString("email"), c.getString("profilepic"),
                                                        c.getString("notification_id"), c.getString("type"), c.getString("message"),
                                                        c.getString("isRead"), c.getString("actionid"), c.getString("action"), c.getString("notification_day"),
                                                        outdoor_entry.getString("outdoorType"), outdoor_entry.getString("meeting_time"), "0", outdoor_entry.getString("client_name"), outdoor_entry.getString("location_of_meeting"),
                                                        "0"));
                                            }
                                        }

                                    } else if (c.getString("type").equalsIgnoreCase("Today Leave")) {
                                        //inner JSONArray (leave details)
                                        JSONArray jobj_leave = c.getJSONArray("leave");
                                        for (int k = 0; k < jobj_leave.length(); k++) {
                                            JSONObject leave_entry = jobj_leave.getJSONObject(k);
                                            notificationlist.add(new Notification_getter_setter(c.getString("userId"), c.getString("name"),
                                                    c.getString("phone"), c.getString("email"), c.getString("profilepic"),
                                                    c.getString("notification_id"), c.getString("type"), c.getString("message"),
                                                    c.getString("isRead"), c.getString("actionid"), c.getString("action"), c.getString("notification_day"),
                                                    leave_entry.getString("attendance_type"), leave_entry.getString("leave_CL"), leave_entry.getString("leave_PL"), leave_entry.getString("leave_SL"), leave_entry.getString("leave_CF"),
                                                    leave_entry.getString("counter_HD"), leave_entry.getString("counter_CL"), leave_entry.getString("reason"),
                                                    leave_entry.getString("leave_status"), leave_entry.getString("leave_type"), leave_entry.getString("leave_category"),
                                                    leave_entry.getString("notification_1"), leave_entry.getString("notification_2"), "0"));
                                        }
                                    } else if (c.getString("type").equalsIgnoreCase("Schedule Leave")) {
                                        //inner JSONArray
                                        JSONArray jobj_leave_schedule = c.getJSONArray("schedule_leave");
                                        for (int l = 0; l < jobj_leave_schedule.length(); l++) {
                                            JSONObject schedule_leave_entry = jobj_leave_schedule.getJSONObject(l);

                                            // A one-day leave ("totalday" equal to "1") passes "0"
                                            // in place of todate. Multi-day leaves read todate, so
                                            // for them the key must be present or the whole parse
                                            // fails.
                                            if (schedule_leave_entry.getString("totalday").equalsIgnoreCase("1")) {
                                                notificationlist.add(new Notification_getter_setter(c.getString("userId"), c.getString("name"),
                                                        c.getString("phone"), c.getString("email"), c.getString("profilepic"),
                                                        c.getString("notification_id"), c.getString("type"), c.getString("message"),
                                                        c.getString("isRead"), c.getString("actionid"), c.getString("action"), c.getString("notification_day"),
                                                        schedule_leave_entry.getString("leave_CL"), schedule_leave_entry.getString("leave_PL"), schedule_leave_entry.getString("leave_SL"), schedule_leave_entry.getString("leave_CF"), schedule_leave_entry.getString("counter_HD"),
                                                        schedule_leave_entry.getString("counter_CL"), schedule_leave_entry.getString("totalday"), schedule_leave_entry.getString("leave_status"), schedule_leave_entry.getString("fromdate"),
                                                        "0", schedule_leave_entry.getString("leave_type")));
                                            } else {
                                                notificationlist.add(new Notification_getter_setter(c.getString("userId"), c.getString("name"),
                                                        c.getString("phone"), c.getString("email"), c.getString("profilepic"),
                                                        c.getString("notification_id"), c.getString("type"), c.getString("message"),
                                                        c.getString("isRead"), c.getString("actionid"), c.getString("action"), c.getString("notification_day"),
                                                        schedule_leave_entry.getString("leave_CL"), schedule_leave_entry.getString("leave_PL"), schedule_leave_entry.getString("leave_SL"), schedule_leave_entry.getString("leave_CF"), schedule_leave_entry.getString("counter_HD"),
                                                        schedule_leave_entry.getString("counter_CL"), schedule_leave_entry.getString("totalday"), schedule_leave_entry.getString("leave_status"), schedule_leave_entry.getString("fromdate"),
                                                        schedule_leave_entry.getString("todate"), schedule_leave_entry.getString("leave_type")));
                                            }

                                        }
                                    } else {
                                        // Any other type uses only the twelve common fields plus a
                                        // trailing "0", and no inner array is read.
                                        notificationlist.add(new Notification_getter_setter(c.getString("userId"), c.getString("name"),
                                                c.getString("phone"), c.getString("email"), c.getString("profilepic"),
                                                c.getString("notification_id"), c.getString("type"), c.getString("message"),
                                                c.getString("isRead"), c.getString("actionid"), c.getString("action"), c.getString("notification_day"), "0"));
                                    }
                                }
                                //creating custom adapter object
                                notificationListAdap = new Notification_adapter(getActivity(), this, notificationlist);
                                //adding the adapter to listview
                                System.out.println("List size" + notificationlist.size());
                                list_notification.setAdapter(notificationListAdap);

                                // Runs only when every notification parsed without a
                                // JSONException.
                                notificationListAdap.notifyDataSetChanged();

                            } else {
                                no_data.setVisibility(View.VISIBLE);
                                list_notification.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Unable to retrieve values, please try again.", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            Activity activity = getActivity();
                            // The dialog is hidden only while the fragment is attached. A
                            // NoConnectionError yields a second toast with the no_internet text
                            // after the generic one. Exceptions from these calls are caught and
                            // printed.
                            if (activity != null && isAdded()) {
                                customDialog.hideProgressBar();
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
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Posts the user id from shared preferences as the form field "userid". Volley
                // calls getParams when it builds the body.
                params.put("userid", pref.getUID());
                return params;
            }
        };
        // Shares the tag "mytags" with FragmentMyMeeting, so a cancel by tag affects both screens'
        // requests.
        stringRequest.setTag(TAG);
        int socketTimeout = 30000; //30 seconds
        // 30-second first timeout with Volley's default single retry and backoff multiplier 1. A
        // retry after a timeout waits up to 60000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);
    }
}
