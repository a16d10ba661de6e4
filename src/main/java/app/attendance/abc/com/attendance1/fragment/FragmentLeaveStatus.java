/*
 * Loads and shows the signed-in user's leave requests. onCreateView gets the shared progress
 * dialog and preferences first, then initView binds the list and the empty-state text and at once
 * posts a Volley request keyed by the stored user id. The response listener parses the JSON into
 * rows tagged "today" or "schedule", today's first, and swaps between the list and the no_data
 * text. onAttach requires the host to implement SelectorListener, and onCreateView further
 * requires it to be MainActivity.
 */
package app.attendance.abc.com.attendance1.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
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
import app.attendance.abc.com.attendance1.adapter.Leave_status_adapter;
import app.attendance.abc.com.attendance1.interfaces.SelectorListener;
import app.attendance.abc.com.attendance1.model.Leave_status_getter_setter;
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

public class FragmentLeaveStatus extends Fragment {
  private View rootView;
  private SwipeMenuListView list_status;
  /**
   * Replaced with a new list on every successful response, so a reload never appends to older
   * rows.
   */
  private List<Leave_status_getter_setter> statuslist;
  private Leave_status_adapter statusListAdap;
  private MySharedPreference pref;
  private CustomProgressDialog customProgressDialog;
  /**
   * Used as the Volley request tag.
   */
  private static final String TAG = "mytags";
  private TextView no_data;

  /**
   * Set in onAttach, before onCreateView runs.
   */
  private SelectorListener binder;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {


    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    rootView = inflater.inflate(R.layout.fragment_leave_status, container, false);

    // The cast throws ClassCastException if the host activity is not MainActivity.
    MainActivity activity = (MainActivity) getActivity();
    activity.homeupside();

    // These must be set before initView, because setstatuslist uses both the dialog and the
    // preferences.
    customProgressDialog = CustomProgressDialog.getInstance(getActivity());
    pref = MySharedPreference.getInstance(getActivity());

    initView();

    return rootView;
  }


  private void initView()
  {

    list_status =  rootView.findViewById(R.id.list_status);
    // A delay of 1 is a fraction of the animation duration, so each row starts sliding in one full
    // animation length after the row before it.
    LayoutAnimationController lac = new LayoutAnimationController(AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_right_anim), 1);

    list_status.setLayoutAnimation(lac);


    no_data = rootView.findViewById(R.id.no_data);
    // The network load starts every time the view is created, so recreating the view fetches the
    // data again.
    setstatuslist();
  }

  private int dp2px(int dp)
  {
    // Converts density-independent pixels to pixels, e.g. 10 dp at density 2.0 gives 20 px; the
    // int cast drops any fraction.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
  }



  @Override
  public void onAttach(Context activity) {
    super.onAttach(activity);

    try {
      binder = (SelectorListener) activity;
    } catch (ClassCastException e) {
      // Rethrows with the host's description so the failure names the offending activity.
      throw new ClassCastException(activity.toString()
              + " must implement MyInterface");
    }

  }



  private void setstatuslist()
  {
    // The dialog is hidden again in both the success and the error listener.
    customProgressDialog.showProgressBar();
    RequestQueue queue = NetworkUtils.getRequestQueue(getActivity());

    StringRequest stringRequest = new StringRequest(
            Request.Method.POST, UrlConstants.LEAVE_STATUS,
            new Response.Listener<String>() {
              @Override
              public void onResponse(String response) {

                Log.e("Response...", response);
                customProgressDialog.hideProgressBar();

                statuslist=new ArrayList<Leave_status_getter_setter>();

                try
                {
                  JSONObject jsonObj = new JSONObject(response);
                  // A missing "err" key throws JSONException, which the catch below turns into a
                  // toast.
                  String err=jsonObj.getString("err");

                  // Only the exact string "0" counts as success; any other value shows the no_data
                  // text.
                  if (err.equals("0"))
                  {
                    list_status.setVisibility(View.VISIBLE);
                    list_status.startLayoutAnimation();

                    no_data.setVisibility(View.GONE);

                    // Both arrays must be present even when empty, or getJSONArray throws and
                    // nothing is shown.
                    JSONArray todayLeaves= jsonObj.getJSONArray("Today_leave");
                    JSONArray scheduleLeaves= jsonObj.getJSONArray("Schedule_leave");


                    // Today's leaves are listed before scheduled ones
                    if (todayLeaves.length() ==0  && scheduleLeaves.length() != 0)
                    {
                      for (int j = 0; j < scheduleLeaves.length(); j++) {
                        JSONObject scheduleLeave = scheduleLeaves.getJSONObject(j);

                        String from=scheduleLeave.getString("fromdate");
                        String  to=scheduleLeave.getString("todate");
                        String  reason=scheduleLeave.getString("reason");
                        String  totalday=scheduleLeave.getString("totalday");
                        String  leavestatus=scheduleLeave.getString("leave_status");


                        statuslist.add(new Leave_status_getter_setter(from,to,reason,totalday,leavestatus,"schedule"));
                      }

                    }

                    else if (todayLeaves.length() !=0  && scheduleLeaves.length() == 0)
                    {
                      for (int k = 0; k < todayLeaves.length(); k++) {
                        JSONObject todayLeave = todayLeaves.getJSONObject(k);

                        String    reason=todayLeave.getString("reason");
                         String   leavestatus=todayLeave.getString("leave_status");
                         String   category=todayLeave.getString("leave_category");



                        // Today rows use the four-argument constructor (reason, status, category,
                        // "today"), with no dates or day count.
                        statuslist.add(new Leave_status_getter_setter(reason,leavestatus,category,"today"));
                      }

                    }


                    else if (todayLeaves.length() ==0  && scheduleLeaves.length() == 0)
                    {

                      // When both arrays are empty the list is hidden, but the code below still
                      // attaches an adapter over the empty list.
                      list_status.setVisibility(View.GONE);
                      no_data.setVisibility(View.VISIBLE);


                    }

                    else
                    if (todayLeaves.length() !=0 && scheduleLeaves.length() != 0 ) {


                      // When both kinds exist, today rows are added first and scheduled rows
                      // after, e.g. 2 today and 3 scheduled give rows 0–1 today and 2–4 schedule.
                      for (int m = 0; m < todayLeaves.length(); m++) {
                        JSONObject todayLeave = todayLeaves.getJSONObject(m);
                        String reason = todayLeave.getString("reason");
                        String leavestatus = todayLeave.getString("leave_status");
                        String category = todayLeave.getString("leave_category");

                        statuslist.add(new Leave_status_getter_setter(reason, leavestatus, category, "today"));
                      }



                      for (int l = 0; l < scheduleLeaves.length(); l++) {
                        JSONObject scheduleLeave = scheduleLeaves.getJSONObject(l);

                        String from=scheduleLeave.getString("fromdate");
                        String  to=scheduleLeave.getString("todate");
                        String  reason=scheduleLeave.getString("reason");
                        String  totalday=scheduleLeave.getString("totalday");
                        String  leavestatus=scheduleLeave.getString("leave_status");



                        statuslist.add(new Leave_status_getter_setter(from,to,reason,totalday,leavestatus,"schedule"));
                      }

                    }



                    // Here `this` is the anonymous Response.Listener, not the fragment.
                    statusListAdap = new Leave_status_adapter(getActivity(), this,statuslist,list_status);
                    list_status.setAdapter(statusListAdap);
                    statusListAdap.notifyDataSetChanged();

                  }

                  else
                  {

                    // The server reported a non-zero err, so the empty-state text replaces the
                    // list.
                    list_status.setVisibility(View.GONE);
                    no_data.setVisibility(View.VISIBLE);

                  }

                } catch (JSONException ex)
                {
                  ex.printStackTrace();
                  // The progress bar was already hidden before parsing, so a parse failure only
                  // needs the toast.
                  Toast.makeText(getActivity(), "Unable to retrieve values, please try again.", Toast.LENGTH_LONG).show();

                }


              }
            },
            new Response.ErrorListener() {
              @Override
              public void onErrorResponse(VolleyError error) {


                try {


                  Activity activity = getActivity();
                  // The dialog is touched only while the fragment is still attached to an
                  // activity.
                  if (activity != null && isAdded()) {
                    customProgressDialog.hideProgressBar();
                  }
                  Toast.makeText(getActivity(), "Unable to retrieve values, please try again.", Toast.LENGTH_LONG).show();


                  // A missing connection shows the no_internet text as a second toast after the
                  // generic one.
                  if (error instanceof NoConnectionError) {
                    String errormsg = getResources().getString(R.string.no_internet);
                    Toast.makeText(activity, errormsg, Toast.LENGTH_LONG).show();


                  }

                } catch (Exception ex) {
                  // Exceptions raised inside the error handling, such as getResources failing on a
                  // detached fragment, are only logged.
                  ex.printStackTrace();

                }
              }
            }
    ) {

      @Override
      protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();
        // The server identifies the user only by this POST field.
        params.put("userid", pref.getUID());

        return params;
      }


    };

    // The tag lets every request queued with TAG be cancelled together through the queue.
    stringRequest.setTag(TAG);


    int socketTimeout = 30000;//30 seconds
    // The timeout starts at 30000 ms and grows by the backoff multiplier on each retry; with
    // Volley's defaults of one retry and multiplier 1, the retry waits 60000 ms.
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    stringRequest.setRetryPolicy(policy);
    queue.add(stringRequest);



  }






}
