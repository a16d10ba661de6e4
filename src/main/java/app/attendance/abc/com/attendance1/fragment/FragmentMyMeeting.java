/*
 * Fetches the current user's meetings from the server with a POST request and shows them in a
 * swipeable list, or shows a "no data" label when the server's error code is not "0". onCreateView
 * inflates the layout and obtains the progress-dialog and preference singletons. It then calls
 * initView, which finds the views, attaches a slide-in layout animation and immediately calls
 * setmeetinglist. That method shows the progress dialog and queues a Volley request carrying the
 * stored user id. Its response callback parses the JSON, builds model objects and installs a fresh
 * adapter on the list.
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
import android.widget.TextView;
import android.widget.Toast;

import app.attendance.abc.com.attendance1.constants.UrlConstants;
import app.attendance.abc.com.attendance1.R;
import app.attendance.abc.com.attendance1.activity.MainActivity;
import app.attendance.abc.com.attendance1.adapter.Meeting_list_adapter;
import app.attendance.abc.com.attendance1.interfaces.SelectorListener;
import app.attendance.abc.com.attendance1.model.Meeting_list_getter_setter;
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
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMyMeeting extends Fragment {
    /**
     * Host activity, cast to SelectorListener in onAttach.
     */
    private SelectorListener binder;
    private TextView no_data;
    private SwipeMenuListView list_meeting_cancel;
    private View rootView;
    /**
     * Rebuilt from scratch on every successful response, so entries from an earlier load never
     * pile up.
     */
    private List<Meeting_list_getter_setter> meetinglist;
    private Meeting_list_adapter meetingListAdap;
    private CustomProgressDialog customDialog;
    private MySharedPreference pref;
    private static final String TAG = "mytags";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_meeting, container, false);
        // Throws ClassCastException if the host is not MainActivity.
        MainActivity activity = (MainActivity) getActivity();
        activity.homeupside();
        customDialog = CustomProgressDialog.getInstance(getActivity());
        // Must be assigned before initView, because setmeetinglist's getParams reads pref when
        // Volley builds the request body.
        pref = MySharedPreference.getInstance(getActivity()); // Get Class Object
        initView();
        return rootView;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // onAttach runs before onCreateView, so a host that does not implement
            // SelectorListener fails here, before any view or request is made.
            binder = (SelectorListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement MyInterface");
        }

    }

    private void initView() {

        list_meeting_cancel = (SwipeMenuListView) rootView.findViewById(R.id.list_meeting_cancel);
        // The delay of 1 is a fraction of the animation's duration, so each row starts its slide
        // once the previous row's animation has finished.
        LayoutAnimationController lac = new LayoutAnimationController(AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_right_anim), 1);
        list_meeting_cancel.setLayoutAnimation(lac);
        no_data = (TextView) rootView.findViewById(R.id.no_data);
        // The request fires every time the view is created, so coming back to this screen always
        // reloads the list.
        setmeetinglist(customDialog);
    }

    /**
     * The parameter shadows the field of the same name. Both callbacks hide the progress dialog
     * through this parameter, which initView passes as the field itself.
     */
    public void setmeetinglist(final CustomProgressDialog customDialog) {
        customDialog.showProgressBar();
        RequestQueue queue = NetworkUtils.getRequestQueue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlConstants.MEETING_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response...", response);
                        // The dialog is hidden before parsing, so it also disappears when the JSON
                        // turns out to be malformed.
                        customDialog.hideProgressBar();
                        meetinglist = new ArrayList<Meeting_list_getter_setter>();
                        try {
                            //getting the whole json object from the response
                            JSONObject jsonObj = new JSONObject(response);
                            // The error code is compared as the string "0". Any other value shows
                            // the no_data label instead. A missing "err" or "data" key throws
                            // JSONException and ends in the toast below.
                            if (jsonObj.getString("err").equals("0")) {
                                list_meeting_cancel.setVisibility(View.VISIBLE);
                                list_meeting_cancel.startLayoutAnimation();
                                no_data.setVisibility(View.GONE);

                                //the meetings are in the "data" array
                                JSONArray jobj = jsonObj.getJSONArray("data");

                                for (int i = 0; i < jobj.length(); i++) {
                                    JSONObject c = jobj.getJSONObject(i);

                                    // A meeting whose office_arrival_time is empty or JSON null is
                                    // built with the six-argument constructor, which has no
                                    // arrival time. Otherwise the arrival time is passed as the
                                    // fifth argument.
                                    if (!c.getString("office_arrival_time").equals("") && !c.isNull("office_arrival_time")) {
                                        meetinglist.add(new Meeting_list_getter_setter(c.getString("outdoorID"), c.getString("outdoorType"), c.getString("meeting_time"),
                                                c.getString("meeting_status"), c.getString("office_arrival_time"), c.getString("client_name"), c.getString("location_of_meeting")));

                                    } else {
                                        meetinglist.add(new Meeting_list_getter_setter(c.getString("outdoorID"), c.getString("outdoorType"), c.getString("meeting_time"),
                                                c.getString("meeting_status"), c.getString("client_name"), c.getString("location_of_meeting")));

                                    }
                                }
                                //creating custom adapter object
                                meetingListAdap = new Meeting_list_adapter(getActivity(), this, meetinglist, list_meeting_cancel);

                                //adding the adapter to listview
                                list_meeting_cancel.setAdapter(meetingListAdap);

                                meetingListAdap.notifyDataSetChanged();
                            } else {
                                list_meeting_cancel.setVisibility(View.GONE);
                                no_data.setVisibility(View.VISIBLE);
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
                            // The dialog is hidden only while the fragment is still attached. The
                            // generic toast is always shown, and a NoConnectionError adds a second
                            // toast with the no_internet text. The surrounding catch swallows
                            // anything these calls throw.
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
                // Sends the user id held in shared preferences as the form field "userid".
                params.put("userid", pref.getUID());
                return params;
            }
        };

        // The tag "mytags" is shared with FragmentNotification, so cancelling by this tag stops
        // requests from both screens.
        stringRequest.setTag(TAG);
        int socketTimeout = 30000; //30 seconds
        // Uses a 30-second first timeout with Volley's default retry count and backoff multiplier
        // (1 retry, multiplier 1). A request that times out is retried once with the timeout grown
        // to 30000 + 30000 × 1 = 60000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);
    }
}
