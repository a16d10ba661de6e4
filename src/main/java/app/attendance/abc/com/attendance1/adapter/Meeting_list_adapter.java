/*
 * Shows meetings in a swipe-menu list, one row each with client, location, time, an optional
 * arrival time and a cancelled banner. Rows whose status is "0" are pending, get their own view
 * type and a swipe cancel button. Tapping it opens a dialog that asks for a reason and then posts
 * a cancellation with user id, notification values and the current position. On success the
 * meeting's alarm is cancelled and the meeting fragment reloads its list. getView also refreshes
 * shared state that the cancel request reads later: the preference helper, the progress dialog and
 * the location fields, so at least one row must be bound before a cancel can be sent.
 */
package app.attendance.abc.com.attendance1.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.attendance.abc.com.attendance1.constants.FragmentsTags;
import app.attendance.abc.com.attendance1.constants.UrlConstants;
import app.attendance.abc.com.attendance1.R;
import app.attendance.abc.com.attendance1.fragment.FragmentMyMeeting;
import app.attendance.abc.com.attendance1.model.Meeting_list_getter_setter;
import app.attendance.abc.com.attendance1.receiver.AlarmReceiver;
import app.attendance.abc.com.attendance1.sharedpreference.MySharedPreference;
import app.attendance.abc.com.attendance1.utils.CustomProgressDialog;
import app.attendance.abc.com.attendance1.utils.GPSTracker;
import app.attendance.abc.com.attendance1.utils.NetworkUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.urbanairship.UAirship;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Meeting_list_adapter extends BaseAdapter {

    /**
     * Every cancel request is tagged with this value.
     */
    public static final String TAG = "MyTag";

    private Activity activity;
    private LayoutInflater inflater;
    private List<Meeting_list_getter_setter> meetingItems;
    Fragment fragment;
    /**
     * The adapter sets this list's menu creator and click and swipe listeners from inside getView.
     */
    private SwipeMenuListView list_meeting_cancel;

    private CustomProgressDialog customDialog;
    private MySharedPreference pref;



    GPSTracker gps;
    /**
     * These stay null when geocoding fails, and joining them into complete_address then writes the
     * word null for each missing part.
     */
    String address = null;
    String city = null;
    String state = null;
    String country = null;
    String postalCode = null;
    /**
     * Latitude and longitude stay 0.0 until a location is read, and keep the last read values
     * afterwards.
     */
    double latitude = 0.0;
    double longitude = 0.0;
    String complete_address;
    /**
     * Both are reassigned in getParams on every cancel request.
     */
    String attendance_type;
    String notification1, notification2;

    public Meeting_list_adapter(FragmentActivity activity, Response.Listener<String> stringListener, List<Meeting_list_getter_setter> meetingItems, SwipeMenuListView list_meeting_cancel) {
        this.activity = activity;
        this.fragment = fragment;
        this.meetingItems = meetingItems;
        this.list_meeting_cancel=list_meeting_cancel;
    }

    @Override
    public int getCount() {
        return meetingItems.size();
    }

    @Override
    public Object getItem(int location) {
        return meetingItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Status "0" rows are type 0 and all others type 1, so the list never hands a pending
        // row's view to a non-pending row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return meetingItems.get(position).getmeetingstatus().equalsIgnoreCase("0") ? 0 : 1;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.meeting_list_item, null);


        // Both helpers are fetched again on each bind; the cancel request uses the instances set
        // here.
        pref = MySharedPreference
                .getInstance(activity);

        customDialog = CustomProgressDialog.getInstance(activity);



        TextView clientname = (TextView) convertView.findViewById(R.id.clientname);
        TextView location = (TextView) convertView.findViewById(R.id.location);
        TextView meetingtime = (TextView) convertView.findViewById(R.id.meetingtime);
        TextView arrivaltime = (TextView) convertView.findViewById(R.id.arrivaltime);
        final LinearLayout arrivaltimelayout = (LinearLayout) convertView.findViewById(R.id.arrivaltimelayout);
        LinearLayout scroll_info=(LinearLayout)convertView.findViewById(R.id.scroll_info);
        LinearLayout meeting_status_layout=(LinearLayout)convertView.findViewById(R.id.meeting_status);
        TextView meeting_status_text=(TextView)convertView.findViewById(R.id.meeting_status1);







        // A new tracker runs on each row bind, so the position sent with a cancel is from the most
        // recent bind, not from the tap. When location is off, the settings alert is shown and the
        // previous coordinates are kept.
        gps = new GPSTracker(activity);
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();

            // resolve the current position to a readable address
            Geocoder geocoder;
            List<Address> addresses;
            geocoder = new Geocoder(activity, Locale.getDefault());
            try {
                // Only the first result is used; any exception, including an empty result list, is
                // swallowed and leaves the earlier address parts in place.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
                address = addresses.get(0).getAddressLine(0);
                city = addresses.get(0).getLocality();
                state = addresses.get(0).getAdminArea();
                country = addresses.get(0).getCountryName();
                postalCode = addresses.get(0).getPostalCode();

            } catch (Exception e) {

            }
            // Joined as address, city, postal code, state and country with fixed separators.
            complete_address = address + " , " + city + " - " + postalCode + " , " + state + " , " + country;
            System.out.println("location_addtess123" + complete_address);
            Log.d("location_add123", complete_address);

            Log.d("lat", String.valueOf(latitude));
            Log.d("lat", String.valueOf(longitude));
        } else {
            gps.showSettingsAlert();
        }




        Meeting_list_getter_setter m = meetingItems.get(position);


        clientname.setText(m.getclientname());
        location.setText(m.getlocation());
        meetingtime.setText(m.getmeetingtime());

        // Outdoor types 2, 3 and 4 hide the arrival time; any other type shows the office arrival
        // value.
        if(m.getoutdoortype().equals("2")||m.getoutdoortype().equals("3")||m.getoutdoortype().equals("4"))
        {
            arrivaltimelayout.setVisibility(View.GONE);
        }
        else{
            arrivaltimelayout.setVisibility(View.VISIBLE);
            arrivaltime.setText(m.getofficearrival());
        }


        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Only view type 0, the pending rows, get a menu; type 1 rows get none and cannot
                // be swiped open.
                switch (menu.getViewType()) {
                    case 0:
                        createCancelMenu(menu);
                        break;
                }
            }


            private void createCancelMenu(SwipeMenu menu) {
                SwipeMenuItem cancelItem = new SwipeMenuItem(
                        UAirship.getApplicationContext());
                cancelItem.setBackground(new ColorDrawable(Color.rgb(255,
                        69, 0)));
                // 70 dp becomes 140 px on a screen with density 2.0.
                cancelItem.setWidth(dp2px(70));
                cancelItem.setIcon(R.drawable.ic_action_discard);
                menu.addMenuItem(cancelItem);
            }
        };


        String meeting_status = m.getmeetingstatus();

        // Only status "2" shows the cancelled banner; the other statuses hide it.
        if (meeting_status.equalsIgnoreCase("2")) {
            meeting_status_layout.setVisibility(View.VISIBLE);
            meeting_status_text.setText("Meeting Status : Cancelled");
        } else {
            meeting_status_layout.setVisibility(View.GONE);
        }


        if (meeting_status.equalsIgnoreCase("0")) {
            scroll_info.setVisibility(View.VISIBLE);
        } else {
            scroll_info.setVisibility(View.GONE);
            // This clears the swipe listener for the whole list, not just this row.
            list_meeting_cancel.setOnSwipeListener(null);
        }




        if (meeting_status.equalsIgnoreCase("0")) {
            // Each pending row bound puts a fresh creator on the list; they all build the same
            // single cancel button.
            list_meeting_cancel.setMenuCreator(creator);
        }
        final String outdoor_id=m.getoutdoorid();
        final String outdoor_type=m.getoutdoortype();



        // This listener belongs to the whole list, not the row. Each bound row replaces the
        // previous one; it cancels the meeting at the tapped position.
        list_meeting_cancel.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                System.out.println("position" + position);
                switch (index) {
                    case 0:
                    // The only menu item has index 0; the meeting is looked up by the tapped
                    // position that the listener receives.
                    cancelmeetingdialog(meetingItems.get(position).getoutdoorid(), meetingItems.get(position).getoutdoortype());
                        break;
                }
                return false;
            }
        });


        return convertView;
    }


    /**
     * Converts dp to pixels using the display metrics of the application context from UAirship.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, UAirship.getApplicationContext()
                        .getResources().getDisplayMetrics());
    }


    /**
     * The reason dialog closes on back or on an outside tap without sending anything.
     */
    private void cancelmeetingdialog(final String outdoor_id,final String outdoor_type) {

        final Dialog dialog = new Dialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.setContentView(R.layout.cancel_meeting_reason_dialog);
        TextView name = (TextView) dialog.findViewById(R.id.name);
        name.setText("Cancel Meeting");

        final LinearLayout ok = (LinearLayout) dialog.findViewById(R.id.ok);
        final EditText reason = (EditText) dialog.findViewById(R.id.reason);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty reason shows a toast and keeps the dialog open. Spaces count as text,
                // because the length is not trimmed.
                if (reason.getText().toString().length() == 0) {
                    Toast.makeText(activity, "Please provide reason for cancellation", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Log.d("cancel_details",reason.getText().toString()+","+outdoor_id+","+outdoor_type);
                    // The request is queued before the dialog closes, and it uses the progress
                    // dialog set during the last getView.
                    cancelmeetingapi(customDialog, reason.getText().toString(), outdoor_id,outdoor_type);
                    dialog.dismiss();

                }



            }
        });
        dialog.show();
    }



    private void cancelmeetingapi(final CustomProgressDialog customDialog, final String reason, final String outdoor_id,final String outdoor_type) {
        customDialog.showProgressBar();
        RequestQueue queue = NetworkUtils.getRequestQueue(activity);
        String url = UrlConstants.MEETING_CANCEL;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response...", response);
                        // The progress bar is hidden on any HTTP response, before the body is
                        // parsed.
                        customDialog.hideProgressBar();

                        String err;
                        try {
                            JSONObject jsonRootObject = new JSONObject(response);
                            // A missing "err" key throws a JSONException that is caught. Any err
                            // other than "0" changes nothing on screen.
                            err = jsonRootObject.getString("err");
                            System.out.println("err" + err);

                            if (err.equals("0")) {
                                // The alarm is cancelled first; then the meeting fragment, found
                                // by its tag, reloads the list using the same progress dialog.
                                cancel_alarm(outdoor_id);
                                Toast.makeText(activity, "Your meeting is cancelled successfully", Toast.LENGTH_SHORT).show();
                                FragmentMyMeeting fragmentMyMeeting = (FragmentMyMeeting) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(FragmentsTags.MY_MEETING_FRAGMENT);
                                fragmentMyMeeting.setmeetinglist(customDialog);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            // A network error only hides the progress bar; the user gets no
                            // message.
                            customDialog.hideProgressBar();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                }) {
            // Volley calls this when it builds the request body, so the preferences and location
            // fields are read at that moment.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();


                attendance_type = pref.getAlreadyMarked();
                Log.d("attendance_type",attendance_type);


                // When attendance is "4" and the outdoor type is 1 to 4, attendance is sent as
                // "0". notification_1 is kept only for type 2, and notification_2 is always "0".
                // For example, "4" with type "2" sends "0", the stored notification 1 and "0".
                // With "4" and type "5", the else branch runs and attendance stays "4".
                if(attendance_type.equalsIgnoreCase("4")&&outdoor_type.equalsIgnoreCase("1"))
                {
                    attendance_type="0";
                    notification1="0";
                    notification2="0";

                }
                else if(attendance_type.equalsIgnoreCase("4")&&outdoor_type.equalsIgnoreCase("2"))
                {
                    attendance_type="0";
                    notification1= pref.getNotification1();
                    notification2="0";
                }
                else if(attendance_type.equalsIgnoreCase("4")&&outdoor_type.equalsIgnoreCase("3"))
                {
                    attendance_type="0";
                    notification1="0";
                    notification2="0";
                }
                else if(attendance_type.equalsIgnoreCase("4")&&outdoor_type.equalsIgnoreCase("4"))
                {
                    attendance_type="0";
                    notification1="0";
                    notification2="0";
                }
                else {

                    // Outside the "4" cases, type 1 clears notification 1, type 2 clears
                    // notification 2, and any other type keeps both stored values.
                    if (outdoor_type.equalsIgnoreCase("1")) {
                        notification1 = "0";
                        notification2 = pref.getNotification2();

                    }
                    else if (outdoor_type.equalsIgnoreCase("2")) {
                        notification1 = pref.getNotification1();
                        notification2 = "0";

                    }
                    else
                        {
                        notification1 = pref.getNotification1();
                        notification2 = pref.getNotification2();
                    }

                }

                Log.d("cancelling_data",pref.getUID()+","+notification1+","+notification2+","+outdoor_id+","+reason+","+attendance_type
                        +","+latitude+","+longitude+","+complete_address);

                params.put("userid", pref.getUID());
                params.put("notification_1", notification1);
                params.put("notification_2", notification2);
                params.put("outdoorId", outdoor_id);
                params.put("reason", reason);
                params.put("attendance_type", attendance_type);
                params.put("latitude", Double.toString(latitude));
                params.put("longitude", Double.toString(longitude));
                params.put("location_captured", complete_address);

                return params;
            }
        };
        stringRequest.setTag(TAG);
        // Each try waits up to 30000 ms, with Volley's default retry count and backoff multiplier.
        int socketTimeout = 30000;// 30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);
    }


    private void cancel_alarm(String outdoor_id) {
        Intent alarmIntent = new Intent(activity, AlarmReceiver.class);
        // The outdoor id is the request code. A non-numeric id throws NumberFormatException. The
        // cancel only finds an alarm scheduled with the same request code and an equal
        // AlarmReceiver intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, Integer.parseInt(outdoor_id) , alarmIntent, 0);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }




}
