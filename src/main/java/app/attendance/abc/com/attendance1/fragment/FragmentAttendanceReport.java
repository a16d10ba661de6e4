/*
 * Shows one user's attendance for a chosen month and year in a grid, fetched from a server. On
 * creation it works out the current month and year, writes them into two header labels and
 * requests that month's report at once. Tapping either header opens a dialog of month or year
 * labels; a pick updates its own header, reads the other header back and sends a new request for
 * the pair. The two header labels are the only state shared between the dialogs, and month_string
 * and month_int translate between month numbers and the names shown there. Each response either
 * replaces the grid's adapter with a fresh list or shows the no-data label instead.
 */
package app.attendance.abc.com.attendance1.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.attendance.abc.com.attendance1.constants.UrlConstants;
import app.attendance.abc.com.attendance1.R;
import app.attendance.abc.com.attendance1.activity.MainActivity;
import app.attendance.abc.com.attendance1.adapter.Attendancereport_adapter;
import app.attendance.abc.com.attendance1.interfaces.SelectorListener;
import app.attendance.abc.com.attendance1.model.Attendancereport_getter_setter;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The host activity must be a MainActivity, because onCreateView casts to it, and must implement
 * SelectorListener, because onAttach casts to it; otherwise a ClassCastException is thrown.
 */
public class FragmentAttendanceReport extends Fragment implements View.OnClickListener{

    private static final String TAG = "mytags";
    private View rootView;
    private GridView list_attendance_report;
    private TextView month_year, year;
    private LinearLayout month_year1, years;
    /**
     * Rebuilt from scratch on every response, so entries never build up across requests.
     */
    private List<Attendancereport_getter_setter> attendancereportlist;
    private SelectorListener binder;
    private Attendancereport_adapter attendancereportListAdap;
    /**
     * Set from the calendar in onCreateView only; a year picked later is held in the year label,
     * not here.
     */
    int current_year;
    /**
     * attendance_for first holds a month name for the header, but every month_int call overwrites
     * it with a month number string such as "3".
     */
    String attendance_for, attendance_list_type;
    /**
     * Reassigned each time the month dialog opens, so they always refer to the views of the newest
     * dialog.
     */
    TextView month1, month2, month3, month4, month5, month6, month7, month8, month9, month10, month11, month12;
    TextView year1, year2, year3, year4, year5, year6, year7;
    private TextView no_data;
    private MySharedPreference pref;
    CustomProgressDialog customProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_attendance_report, container, false);

        // homeupside runs before any view is looked up, and a host that is not a MainActivity
        // fails here.
        MainActivity activity = (MainActivity) getActivity();
        activity.homeupside();
        customProgressDialog= CustomProgressDialog.getInstance(getActivity());

        final Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so March gives 2 and the +1 turns it into "3", the form
        // that month_string and the request both expect.
        String monthNumber = String.valueOf(c.get(Calendar.MONTH)+1);
         // Must run before initView, which copies attendance_for into the month header.
         month_string(monthNumber);
        current_year = c.get(Calendar.YEAR);

        // Must be set before the fetch, since getParams reads the user id from it when Volley
        // builds the request body.
        pref = MySharedPreference.getInstance(getActivity());
        initView();
        // The first fetch sends the numeric month and the current year as decimal strings, without
        // going through the header labels.
        getattendancereportList(monthNumber,String.valueOf(current_year));
        return rootView;
    }
    private void initView(){
        list_attendance_report = (GridView) rootView.findViewById(R.id.list_attendance_report);
        month_year = (TextView)rootView.findViewById(R.id.month_year);
        year = (TextView)rootView.findViewById(R.id.year);
        month_year1 = (LinearLayout)rootView.findViewById(R.id.month_year1);
        years = (LinearLayout)rootView.findViewById(R.id.years);
        //set Current Month and Year
        month_year.setText(attendance_for);
        year.setText(String.valueOf(current_year));
        no_data=(TextView)rootView.findViewById(R.id.no_data);
        // Both header containers send their taps to onClick, which picks a dialog by view id.
        month_year1.setOnClickListener(this);
        years.setOnClickListener(this);
    }


    @Override
    public void onAttach(Context act) {
        super.onAttach(act);
        try {
            // The cast makes a host that does not implement SelectorListener fail at attach time,
            // and the rethrow adds the context's description to the message.
            binder = (SelectorListener) act;
        } catch (ClassCastException e) {
            throw new ClassCastException(act.toString() + " must implement MyInterface");
        }
    }
    /**
     * Maps "1" through "11" to month names in attendance_for; "12" and any other input fall
     * through to December. The name written here ends up in the month header and is later read
     * back by month_int, so the spellings in both methods must match.
     */
    private void month_string(String month){
        if(month.equalsIgnoreCase("1")) {
            attendance_for = "January";
        }else if(month.equalsIgnoreCase("2")){
            attendance_for = "Feburary";
        }else if(month.equalsIgnoreCase("3")){
            attendance_for = "March";
        }else if(month.equalsIgnoreCase("4")){
            attendance_for = "April";
        }else if(month.equalsIgnoreCase("5")){
            attendance_for = "May";
        }else if(month.equalsIgnoreCase("6")){
            attendance_for = "June";
        }else if(month.equalsIgnoreCase("7")){
            attendance_for = "July";
        }else if(month.equalsIgnoreCase("8")){
            attendance_for = "August";
        }else if(month.equalsIgnoreCase("9")){
            attendance_for = "September";
        }
        else if(month.equalsIgnoreCase("10")){
            attendance_for = "October";
        }
        else if(month.equalsIgnoreCase("11")){
            attendance_for = "November";
        }
        else{
            attendance_for = "December";
        }
    }

    @Override
    public void onClick(View v) {
        // Any id other than the two header containers is ignored.
        switch (v.getId()){
            case R.id.month_year1:
                popUpFormonthyearList();
                break;
            case R.id.years:
                popUpForyearList();
                break;
        }
    }
    /**
     * Builds a new month dialog on every call. The listeners are attached after show() and capture
     * this dialog instance, so each pick dismisses the dialog it came from. A pick takes the
     * tapped label's text as the month, converts it to a number, pairs it with the year currently
     * shown in the header and fetches again.
     */
    void popUpFormonthyearList(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.month_year, null);
        dialogBuilder.setTitle("Select Month");
        month1 =(TextView)dialogView.findViewById(R.id.month1);
        month2 =(TextView)dialogView.findViewById(R.id.month2);
        month3 =(TextView)dialogView.findViewById(R.id.month3);
        month4 =(TextView)dialogView.findViewById(R.id.month4);
        month5 =(TextView)dialogView.findViewById(R.id.month5);
        month6 =(TextView)dialogView.findViewById(R.id.month6);
        month7 =(TextView)dialogView.findViewById(R.id.month7);
        month8 =(TextView)dialogView.findViewById(R.id.month8);
        month9 =(TextView)dialogView.findViewById(R.id.month9);
        month10 =(TextView)dialogView.findViewById(R.id.month10);
        month11 =(TextView)dialogView.findViewById(R.id.month11);
        month12 =(TextView)dialogView.findViewById(R.id.month12);

        dialogBuilder.setView(dialogView);
        // The button has no listener, so it only closes the dialog and sends no request.
        dialogBuilder.setPositiveButton("Cancel", null);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        // All twelve listeners follow the same order: read the name, convert it, read the year,
        // update the header, dismiss, fetch. For example, a label whose text is "April" sends
        // month "4" with whatever year the header shows.
        month1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               String month = month1.getText().toString();
                // Besides returning the number, this also overwrites the attendance_for field.
                String monthNumber = month_int(month);
                String yearText = year.getText().toString();
                // The header is updated before the fetch so that a later year pick reads this
                // month back.
                month_year.setText(month);
                alertDialog.dismiss();
                 getattendancereportList(monthNumber,yearText);
            }
        });
        month2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String month = month2.getText().toString();
                String monthNumber = month_int(month);
                String yearText = year.getText().toString();
                month_year.setText(month);
                alertDialog.dismiss();
                getattendancereportList(monthNumber,yearText);
            }
        });
        month3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String month = month3.getText().toString();
                String monthNumber = month_int(month);
                String yearText = year.getText().toString();
                month_year.setText(month);
                alertDialog.dismiss();
                getattendancereportList(monthNumber,yearText);
            }
        });
        month4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String month = month4.getText().toString();
                String monthNumber = month_int(month);
                String yearText = year.getText().toString();
                month_year.setText(month);
                alertDialog.dismiss();
                getattendancereportList(monthNumber,yearText);
            }
        });
        month5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String month = month5.getText().toString();
                String monthNumber = month_int(month);
                String yearText = year.getText().toString();
                month_year.setText(month);
                alertDialog.dismiss();
                getattendancereportList(monthNumber,yearText);
            }
        });
        month6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String month = month6.getText().toString();
                String monthNumber = month_int(month);
                String yearText = year.getText().toString();
                month_year.setText(month);
                alertDialog.dismiss();
                getattendancereportList(monthNumber,yearText);
            }
        });
        month7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String month = month7.getText().toString();
                String monthNumber = month_int(month);
                String yearText = year.getText().toString();
                month_year.setText(month);
                alertDialog.dismiss();
                getattendancereportList(monthNumber,yearText);
            }
        });
        month8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String month = month8.getText().toString();
                String monthNumber = month_int(month);
                String yearText = year.getText().toString();
                month_year.setText(month);
                alertDialog.dismiss();
                getattendancereportList(monthNumber,yearText);
            }
        });
        month9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String month = month9.getText().toString();
                String monthNumber = month_int(month);
                String yearText = year.getText().toString();
                month_year.setText(month);
                alertDialog.dismiss();
                getattendancereportList(monthNumber,yearText);
            }
        });
        month10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String month = month10.getText().toString();
                String monthNumber = month_int(month);
                String yearText = year.getText().toString();
                month_year.setText(month);
                alertDialog.dismiss();
                getattendancereportList(monthNumber,yearText);
            }
        });
        month11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String month = month11.getText().toString();
                String monthNumber = month_int(month);
                String yearText = year.getText().toString();
                month_year.setText(month);
                alertDialog.dismiss();
                getattendancereportList(monthNumber,yearText);
            }
        });
        month12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String month = month12.getText().toString();
                String monthNumber = month_int(month);
                String yearText = year.getText().toString();
                month_year.setText(month);
                alertDialog.dismiss();
                getattendancereportList(monthNumber,yearText);
            }
        });
    }
    /**
     * Mirrors the month dialog: here the month comes from the header and the year comes from the
     * tapped label.
     */
    void popUpForyearList(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.year_list, null);
        dialogBuilder.setTitle("Select Year");
        year1=(TextView)dialogView.findViewById(R.id.year1);
        year2=(TextView)dialogView.findViewById(R.id.year2);
        year3=(TextView)dialogView.findViewById(R.id.year3);
        year4=(TextView)dialogView.findViewById(R.id.year4);
        year5=(TextView)dialogView.findViewById(R.id.year5);
        year6=(TextView)dialogView.findViewById(R.id.year6);
        year7=(TextView)dialogView.findViewById(R.id.year7);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setPositiveButton("Cancel", null);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        year1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String month = month_year.getText().toString();
                // The header holds either the name set by month_string or the last month picked;
                // month_int turns it into the number the request needs, with December as the
                // fallback.
                String monthNumber = month_int(month);
                String yearText = year1.getText().toString();
                // Storing the year in the header is what lets later month picks send it along.
                year.setText(yearText);
                alertDialog.dismiss();
                getattendancereportList(monthNumber,yearText);
            }
        });
        year2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String month = month_year.getText().toString();
                String monthNumber = month_int(month);
                String yearText = year2.getText().toString();
                year.setText(yearText);
                alertDialog.dismiss();
                getattendancereportList(monthNumber,yearText);
            }
        });
        year3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String month = month_year.getText().toString();
                String monthNumber = month_int(month);
                String yearText = year3.getText().toString();
                year.setText(yearText);
                alertDialog.dismiss();
                getattendancereportList(monthNumber,yearText);
            }
        });
        year4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String month = month_year.getText().toString();
                String monthNumber = month_int(month);
                String yearText = year4.getText().toString();
                year.setText(yearText);
                alertDialog.dismiss();
                getattendancereportList(monthNumber, yearText);
            }
        });
        year5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String month = month_year.getText().toString();
                String monthNumber = month_int(month);
                String yearText = year5.getText().toString();
                year.setText(yearText);
                alertDialog.dismiss();
                getattendancereportList(monthNumber, yearText);
            }
        });
        year6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String month = month_year.getText().toString();
                String monthNumber = month_int(month);
                String yearText = year6.getText().toString();
                year.setText(yearText);
                alertDialog.dismiss();
                getattendancereportList(monthNumber,yearText);
            }
        });
        year7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String month = month_year.getText().toString();
                String monthNumber = month_int(month);
                String yearText = year7.getText().toString();
                year.setText(yearText);
                alertDialog.dismiss();
                getattendancereportList(monthNumber,yearText);
            }
        });

    }
    /**
     * The inverse of month_string, compared without regard to case, so "march" gives "3". Text
     * that matches no name returns "12". The result is also stored in attendance_for, replacing
     * the name held there.
     */
    public String month_int(String month){
        if(month.equalsIgnoreCase("January")) {
            attendance_for = "1";
        }else if(month.equalsIgnoreCase("Feburary")){
            attendance_for = "2";
        }else if(month.equalsIgnoreCase("March")){
            attendance_for = "3";
        }else if(month.equalsIgnoreCase("April")){
            attendance_for = "4";
        }else if(month.equalsIgnoreCase("May")){
            attendance_for = "5";
        }else if(month.equalsIgnoreCase("June")){
            attendance_for = "6";
        }else if(month.equalsIgnoreCase("July")){
            attendance_for = "7";
        }else if(month.equalsIgnoreCase("August")){
            attendance_for = "8";
        }else if(month.equalsIgnoreCase("September")){
            attendance_for = "9";
        }
        else if(month.equalsIgnoreCase("October")){
            attendance_for = "10";
        }
        else if(month.equalsIgnoreCase("November")){
            attendance_for = "11";
        }
        else{
            attendance_for = "12";
        }
        return attendance_for;
    }
    /**
     * The parameters shadow the fields of the same names, so the callbacks and getParams below use
     * these final arguments, not the fields. The method sends a POST with userId, month and year
     * after showing the progress bar, and the Volley callbacks later fill or hide the grid.
     */
    private void getattendancereportList(final String attendance_for,final String current_year) {
        //loading start
        customProgressDialog.showProgressBar();
        RequestQueue mRequestQueue;
        // NetworkUtils supplies the queue, and the request is dispatched asynchronously once it is
        // added at the end of this method.
        mRequestQueue = NetworkUtils.getRequestQueue(getActivity());
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, UrlConstants.URL_ATTENDANCE_REPORT, new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonResults) {
                // If the fragment was detached while the request was in flight, the response is
                // dropped before any view or getActivity() call is touched.
                if (!isAdded()) return;
                Log.e("Response...", jsonResults);
                //loading stop
                    customProgressDialog.hideProgressBar();
                // A new list for each response, handed to a new adapter below.
                attendancereportlist = new ArrayList<>();
                try {
                    JSONObject jsonObj = new JSONObject(jsonResults);
                    // The string "0" in "err" takes the success branch. If "err" is missing or the
                    // body is not JSON, a JSONException is thrown and the catch shows a toast
                    // instead.
                    if (jsonObj.getString("err").equals("0")) {
                        no_data.setVisibility(View.GONE);
                        list_attendance_report.setVisibility(View.VISIBLE);
                    // The no-data label is already hidden before "data" is read, so a missing
                    // array reaches the catch with the grid visible and its old contents still
                    // showing.
                    JSONArray attendancereportarray = jsonObj.getJSONArray("data");
                    for (int i = 0; i < attendancereportarray.length(); i++) {
                        JSONObject obj = attendancereportarray.getJSONObject(i);
                        // optString returns an empty string for a missing key, so one incomplete
                        // entry does not stop the loop.
                        Attendancereport_getter_setter attendanceDay = new Attendancereport_getter_setter(obj.optString("date"),obj.optString("day"),obj.optString("status"));
                        attendancereportlist.add(attendanceDay);
                    }
                        System.out.println("attendance_list" + attendancereportlist.size());
                        // The adapter is replaced rather than updated, so the grid always shows
                        // exactly this response's entries.
                        attendancereportListAdap = new Attendancereport_adapter(getActivity(), attendancereportlist);
                        list_attendance_report.setAdapter(attendancereportListAdap);
                        attendancereportListAdap.notifyDataSetChanged();
                    }else{
                        // Any non-"0" error code hides the grid and shows the no-data label; the
                        // list stays empty.
                        no_data.setVisibility(View.VISIBLE);
                        list_attendance_report.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                    // Also reached on a parse failure after the progress bar has already been
                    // hidden above.
                    Toast.makeText(getActivity(), "Unable to retrieve values, please try again.", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    // getActivity() returns null once the fragment is detached, so the progress
                    // bar is hidden only while the fragment is still attached.
                    Activity context = getActivity();
                    if (context != null && isAdded()) {
                        //loading stop
                        customProgressDialog.hideProgressBar();
                    }
                    Toast.makeText(getActivity(), "Unable to retrieve values, please try again.", Toast.LENGTH_LONG).show();
                    // A missing connection adds a second toast with the no_internet string, shown
                    // after the generic one.
                    if (error instanceof NoConnectionError) {
                        String errormsg = getResources().getString(R.string.no_internet);
                        Toast.makeText(context, errormsg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                    // getResources() throws IllegalStateException when the fragment is detached;
                    // it is caught here so the error callback cannot crash.
                    e.printStackTrace();
                }

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it encodes the form body, so the user id is read at send
                // time rather than when the request was created.
                Map<String, String> params = new HashMap<String, String>();
                params.put("userId", pref.getUID());
                params.put("month", attendance_for);
                params.put("year", current_year);
                // Prints the month argument as a number string, not the name shown in the header.
                System.out.println("userid + month" + pref.getUID() + " " + attendance_for);
                return params;
            }
        };

        // 30000 ms is the initial socket timeout; the retry count and backoff multiplier keep
        // Volley's defaults.
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        mStringRequest.setRetryPolicy(policy);
        // Volley delivers both callbacks on the main thread, which is why they can update views
        // directly.
        mRequestQueue.add(mStringRequest);
    }
}
