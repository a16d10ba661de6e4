/*
 * Shows one month's leave records for the signed-in user, fetched from a server and listed in a
 * ListView with a row animation. onCreateView works out the current month name and year, builds
 * the views and posts the first request. Tapping the month or year label opens a picker dialog; a
 * choice updates that label and sends a new request, pairing it with the other label's current
 * text. getleavereportList posts the user id, month number and year through Volley, then builds a
 * new list from the reply's today and scheduled leave arrays, or shows the no-data text. The field
 * attendance_for holds a month name after month_string and a month number after month_int.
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
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.attendance.abc.com.attendance1.constants.UrlConstants;
import app.attendance.abc.com.attendance1.R;
import app.attendance.abc.com.attendance1.activity.MainActivity;
import app.attendance.abc.com.attendance1.adapter.Leavereport_adapter;
import app.attendance.abc.com.attendance1.interfaces.SelectorListener;
import app.attendance.abc.com.attendance1.model.Leavereport_getter_setter;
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
 * Clicks on the month and year label containers come to this fragment's onClick, which is set up
 * in initView.
 */
public class FragmentLeavesReport extends Fragment implements View.OnClickListener {

    /**
     * Replaced with a new list on every successful reply, so rows from an earlier month never mix
     * into a later one.
     */
    private List<Leavereport_getter_setter> leavereportlist;
    private static final String TAG = "mytags";
    private MySharedPreference pref;
    private View rootView;
    private Leavereport_adapter leavereportListAdap;
    /**
     * month_year and year show the chosen month name and year; their text is read back when the
     * other picker fires, so they act as the selection state.
     */
    private TextView month_year, no_data, year;
    private LinearLayout month_year1, years;
    /**
     * Set in onAttach from the host context; attaching fails when the host does not implement
     * SelectorListener.
     */
    private SelectorListener binder;
    ListView list_attendance_report;
    CustomProgressDialog customProgressDialog;
    /**
     * Shared by month_string and month_int: it holds a month name such as "March" after the first
     * and a number string such as "3" after the second.
     */
    String attendance_for;
    /**
     * Set once in onCreateView from the device calendar; later year choices update only the year
     * label, not this field.
     */
    int current_year;

    /**
     * The order matters: the month name and year must be set before initView copies them into the
     * labels, and pref must be ready before the request's parameters are built.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_leaves_report, container, false);
        // The host must be MainActivity, or this cast throws ClassCastException.
        MainActivity homee = (MainActivity) getActivity();
        homee.homeupside();

        customProgressDialog = CustomProgressDialog.getInstance(getActivity());
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so adding one gives the human month number; in March
        // c.get returns 2 and monthNumber becomes "3".
        String monthNumber = String.valueOf((c.get(Calendar.MONTH) + 1));
        // Turns "3" into "March" in attendance_for, which initView then shows in the month label.
        month_string(monthNumber);
        current_year = c.get(Calendar.YEAR);


        pref = MySharedPreference.getInstance(getActivity());

        initView();
        // The first load uses the numeric month string and the current year, for example "3" and
        // "2024" when opened in March of that year.
        getleavereportList(monthNumber, String.valueOf(current_year));

        return rootView;
    }

    /**
     * Maps a month number string from "1" to "11" to its name; any other input, including "12", an
     * empty string or an out-of-range value, falls through to "December". The spelling "Feburary"
     * must match the one month_int tests for, or February would map back to "12".
     */
    private void month_string(String monthNumber) {
        if (monthNumber.equalsIgnoreCase("1")) {
            attendance_for = "January";
        } else if (monthNumber.equalsIgnoreCase("2")) {
            attendance_for = "Feburary";
        } else if (monthNumber.equalsIgnoreCase("3")) {
            attendance_for = "March";
        } else if (monthNumber.equalsIgnoreCase("4")) {
            attendance_for = "April";
        } else if (monthNumber.equalsIgnoreCase("5")) {
            attendance_for = "May";
        } else if (monthNumber.equalsIgnoreCase("6")) {
            attendance_for = "June";
        } else if (monthNumber.equalsIgnoreCase("7")) {
            attendance_for = "July";
        } else if (monthNumber.equalsIgnoreCase("8")) {
            attendance_for = "August";
        } else if (monthNumber.equalsIgnoreCase("9")) {
            attendance_for = "September";
        } else if (monthNumber.equalsIgnoreCase("10")) {
            attendance_for = "October";
        } else if (monthNumber.equalsIgnoreCase("11")) {
            attendance_for = "November";
        } else {
            attendance_for = "December";
        }
    }

    /**
     * Finds the views in rootView, attaches the row animation and click listeners, and fills the
     * labels. It reads attendance_for and current_year, so it has to run after they are set.
     */
    private void initView() {
        list_attendance_report = (ListView) rootView.findViewById(R.id.list_attendance_report);
        // A delay of 1f means each row starts its animation one full animation length after the
        // row before it, so rows slide in one at a time.
        LayoutAnimationController lac = new LayoutAnimationController(AnimationUtils.loadAnimation(getActivity(),
                R.anim.left_to_right_anim), 1f);
        list_attendance_report.setLayoutAnimation(lac);

        month_year = (TextView) rootView.findViewById(R.id.month_year);
        year = (TextView) rootView.findViewById(R.id.year);

        month_year1 = (LinearLayout) rootView.findViewById(R.id.month_year1);
        years = (LinearLayout) rootView.findViewById(R.id.years);

        // At this point attendance_for holds the month name from month_string, not a number.
        month_year.setText(attendance_for);
        year.setText(String.valueOf(current_year));

        no_data = (TextView) rootView.findViewById(R.id.no_data);
        month_year1.setOnClickListener(this);
        years.setOnClickListener(this);
    }

    /**
     * Throws ClassCastException with a message when the host context does not implement
     * SelectorListener, so the fragment cannot attach to an unsuitable host.
     */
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
     * Only the two label containers are routed here; any other view id falls through the switch
     * and does nothing.
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        switch (id) {
            case R.id.month_year1:
                popUpFormonthyearList();
                break;
            case R.id.years:
                popUpForyearList();
                break;

        }
    }

    /**
     * Refilled each time the month dialog opens, so they always point at the views of the dialog
     * currently on screen.
     */
    TextView month1, month2, month3, month4, month5, month6, month7, month8, month9,
            month10, month11, month12;
    /**
     * Refilled each time the year dialog opens; seven year entries come from the year_list layout.
     */
    TextView year1, year2, year3, year4, year5, year6, year7;

    /**
     * Builds and shows a month picker from the month_year layout. Every one of the twelve entries
     * gets a listener that converts its text to a number, keeps the year currently shown, updates
     * the month label, closes the dialog and reloads.
     */
    void popUpFormonthyearList() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.month_year, null);
        dialogBuilder.setTitle("Select Month");
        month1 = (TextView) dialogView.findViewById(R.id.month1);
        month2 = (TextView) dialogView.findViewById(R.id.month2);
        month3 = (TextView) dialogView.findViewById(R.id.month3);
        month4 = (TextView) dialogView.findViewById(R.id.month4);
        month5 = (TextView) dialogView.findViewById(R.id.month5);
        month6 = (TextView) dialogView.findViewById(R.id.month6);
        month7 = (TextView) dialogView.findViewById(R.id.month7);
        month8 = (TextView) dialogView.findViewById(R.id.month8);
        month9 = (TextView) dialogView.findViewById(R.id.month9);
        month10 = (TextView) dialogView.findViewById(R.id.month10);
        month11 = (TextView) dialogView.findViewById(R.id.month11);
        month12 = (TextView) dialogView.findViewById(R.id.month12);

        dialogBuilder.setView(dialogView);
        // With a null listener the button only closes the dialog, so cancelling leaves the labels
        // and the list unchanged.
        dialogBuilder.setPositiveButton("Cancel", null);

        // The dialog is created and shown before the listeners are attached, and it is final so
        // each listener can dismiss it.
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        month1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The entry's text must be a month name month_int knows; any other text is treated
                // as month "12".
                String month = month1.getText().toString();
                // attendance_for now holds a number rather than a name.
                String monthNumber = month_int(month);
                // Taken from the year label, so a year chosen earlier in the year dialog stays in
                // effect when the month changes.
                String yearText = year.getText().toString();
                month_year.setText(month);
                alertDialog.dismiss();
                // Sends a fresh request; for example tapping "June" while the year label reads
                // "2023" posts month "6" and year "2023".
                getleavereportList(monthNumber, yearText);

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
                getleavereportList(monthNumber, yearText);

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
                getleavereportList(monthNumber, yearText);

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
                getleavereportList(monthNumber, yearText);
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
                getleavereportList(monthNumber, yearText);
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
                getleavereportList(monthNumber, yearText);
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
                getleavereportList(monthNumber, yearText);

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
                getleavereportList(monthNumber, yearText);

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
                getleavereportList(monthNumber, yearText);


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
                getleavereportList(monthNumber, yearText);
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
                getleavereportList(monthNumber, yearText);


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
                getleavereportList(monthNumber, yearText);

            }
        });
    }

    /**
     * Builds and shows a year picker from the year_list layout. Every one of the seven entries
     * gets a listener that keeps the month shown in the month label, sets the year label to the
     * tapped year, closes the dialog and reloads.
     */
    void popUpForyearList() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.year_list, null);
        dialogBuilder.setTitle("Select Year");
        year1 = (TextView) dialogView.findViewById(R.id.year1);
        year2 = (TextView) dialogView.findViewById(R.id.year2);
        year3 = (TextView) dialogView.findViewById(R.id.year3);
        year4 = (TextView) dialogView.findViewById(R.id.year4);
        year5 = (TextView) dialogView.findViewById(R.id.year5);
        year6 = (TextView) dialogView.findViewById(R.id.year6);
        year7 = (TextView) dialogView.findViewById(R.id.year7);


        dialogBuilder.setView(dialogView);
        dialogBuilder.setPositiveButton("Cancel", null);

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        year1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The month label holds a name, so it goes through month_int to get the number the
                // request needs.
                String month = month_year.getText().toString();

                String monthNumber = month_int(month);

                // The year is sent exactly as the entry's text, with no parsing or checks.
                String yearText = year1.getText().toString();
                year.setText(yearText);
                alertDialog.dismiss();
                getleavereportList(monthNumber, yearText);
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
                getleavereportList(monthNumber, yearText);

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
                getleavereportList(monthNumber, yearText);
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
                getleavereportList(monthNumber, yearText);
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
                getleavereportList(monthNumber, yearText);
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
                getleavereportList(monthNumber, yearText);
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
                getleavereportList(monthNumber, yearText);
            }
        });
    }


    /**
     * Reverse of month_string: compares the name ignoring case and stores the number string in
     * attendance_for as well as returning it. Any name not listed, including an empty label,
     * returns "12", so a bad label asks for December instead of failing.
     */
    public String month_int(String month) // month String TO Int
    {
        if (month.equalsIgnoreCase("January")) {
            attendance_for = "1";
        } else if (month.equalsIgnoreCase("Feburary")) {
            attendance_for = "2";
        } else if (month.equalsIgnoreCase("March")) {
            attendance_for = "3";
        } else if (month.equalsIgnoreCase("April")) {
            attendance_for = "4";
        } else if (month.equalsIgnoreCase("May")) {
            attendance_for = "5";
        } else if (month.equalsIgnoreCase("June")) {
            attendance_for = "6";
        } else if (month.equalsIgnoreCase("July")) {
            attendance_for = "7";
        } else if (month.equalsIgnoreCase("August")) {
            attendance_for = "8";
        } else if (month.equalsIgnoreCase("September")) {
            attendance_for = "9";
        } else if (month.equalsIgnoreCase("October")) {
            attendance_for = "10";
        } else if (month.equalsIgnoreCase("November")) {
            attendance_for = "11";
        } else {
            attendance_for = "12";
        }

        // The return value and the field now hold the same number string, such as "4" for "april".
        return attendance_for;
    }


    /**
     * Both parameters hide the fields of the same names, so getParams sends these values rather
     * than the fields. The call returns right away; the reply arrives later on Volley's listeners.
     */
    private void getleavereportList(final String attendance_for, final String current_year) {

        // Shown before queuing; the response listener hides it in all cases, the error listener
        // only while the fragment is still attached.
        customProgressDialog.showProgressBar();
        RequestQueue queue = NetworkUtils.getRequestQueue(getActivity());
      
        // A POST to UrlConstants.URL_LEAVE_REPORT whose form body comes from getParams below.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                UrlConstants.URL_LEAVE_REPORT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response...", response);
                        // The progress bar is hidden before parsing, so it also closes when the
                        // reply cannot be read.
                        customProgressDialog.hideProgressBar();

                        // A new list is created before parsing, but the adapter is only replaced
                        // after parsing succeeds, so a parse failure leaves the earlier rows on
                        // screen.
                        leavereportlist = new ArrayList<Leavereport_getter_setter>();
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            // An "err" value of "0" means success; any other value shows the
                            // no-data text and hides the list. A missing "err" key throws and ends
                            // in the catch below.
                            if ((jsonObj.getString("err").equals("0"))) {

                                no_data.setVisibility(View.GONE);
                                list_attendance_report.setVisibility(View.VISIBLE);
                                list_attendance_report.startLayoutAnimation();

                                // Data Getting From HERE
                                JSONArray todayLeaves = jsonObj.getJSONArray("Today_leave");
                                JSONArray scheduleLeaves = jsonObj.getJSONArray("Schedule_leave");

                                // The four branches cover every pairing of empty and non-empty
                                // arrays; only the both-empty case switches to the no-data view.
                                if (todayLeaves.length() == 0 && scheduleLeaves.length() != 0) {
                                    for (int j = 0; j < scheduleLeaves.length(); j++) {

                                        JSONObject scheduleLeave = scheduleLeaves.getJSONObject(j);
                                        // Scheduled entries use the six-argument constructor with
                                        // from date, to date, reason, total days, status and the
                                        // kind "schedule".
                                        leavereportlist.add(new Leavereport_getter_setter(scheduleLeave.getString("fromdate"),
                                                scheduleLeave.getString("todate"), scheduleLeave.getString("reason"), scheduleLeave.getString("totalday"),
                                                scheduleLeave.getString("leave_status"), "schedule"));

                                    }
                                } else if (todayLeaves.length() != 0 && scheduleLeaves.length() == 0) {
                                    for (int k = 0; k < todayLeaves.length(); k++) {
                                        JSONObject todayLeave = todayLeaves.getJSONObject(k);
                                        // Today's entries use the four-argument constructor with
                                        // reason, status, category and the kind "today".
                                        leavereportlist.add(new Leavereport_getter_setter(todayLeave.getString("reason"),
                                                todayLeave.getString("leave_status"), todayLeave.getString("leave_category"), "today"));
                                    }
                                } else if (todayLeaves.length() == 0 && scheduleLeaves.length() == 0) {
                                    // Overrides the visibility set just above; an adapter over the
                                    // empty list is still attached afterward.
                                    list_attendance_report.setVisibility(View.GONE);
                                    no_data.setVisibility(View.VISIBLE);
                                } else if (todayLeaves.length() != 0 && scheduleLeaves.length() != 0) {

                                    // When both arrays have entries, today's leaves come first,
                                    // then scheduled ones; for 2 today and 3 scheduled the list
                                    // holds 5 rows in that order.
                                    for (int m = 0; m < todayLeaves.length(); m++) {

                                        JSONObject todayLeave = todayLeaves.getJSONObject(m);
                                        leavereportlist.add(new Leavereport_getter_setter(todayLeave.getString("reason"),
                                                todayLeave.getString("leave_status"), todayLeave.getString("leave_category"), "today"));

                                    }
                                    for (int l = 0; l < scheduleLeaves.length(); l++) {
                                        JSONObject scheduleLeave = scheduleLeaves.getJSONObject(l);
                                        leavereportlist.add(new Leavereport_getter_setter(scheduleLeave.getString("fromdate"),
                                                scheduleLeave.getString("todate"), scheduleLeave.getString("reason"), scheduleLeave.getString("totalday"),
                                                scheduleLeave.getString("leave_status"), "schedule"));

                                    }
                                }
                                // Inside the anonymous listener, this refers to the
                                // Response.Listener, not the fragment, and that is what the
                                // adapter receives as its second argument.
                                leavereportListAdap = new Leavereport_adapter(getActivity(), this, leavereportlist);
                                list_attendance_report.setAdapter(leavereportListAdap);
                            } else {

                                // Reached when "err" is anything but "0"; the earlier adapter
                                // stays attached but the list is hidden.
                                no_data.setVisibility(View.VISIBLE);
                                list_attendance_report.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            // Any JSON error, such as a missing key or an array holding a
                            // non-object, lands here; rows added before the failure are never
                            // shown.
                            Toast.makeText(getActivity(), "Unable to retrieve values, please try again.", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any exception inside this handler, for example from getResources() on a
                        // detached fragment, is printed and not rethrown.
                        try {
                            Activity activity = getActivity();
                            // The progress dialog is hidden only while the fragment is attached to
                            // an activity.
                            if (activity != null && isAdded()) {
                                customProgressDialog.hideProgressBar();
                            }
                            // This generic message is shown for every error; a connection failure
                            // then gets a second toast with the no_internet text.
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
            // Volley calls this when it builds the form-encoded POST body, so pref must already be
            // set by onCreateView.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("userId", pref.getUID());
                // Uses the method parameter, a month number string such as "7", not the field of
                // the same name.
                params.put("month", attendance_for);
                params.put("year", current_year);
                return params;
            }
        };


        // The tag lets Volley's request queue cancel every request carrying it in one call.
        stringRequest.setTag(TAG);
        // 30000 ms is the first timeout; DefaultRetryPolicy retries the default number of times,
        // growing the timeout by the default backoff factor each time.
        int socketTimeout = 30000;// 30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // Queuing sends the request in the background; the listeners above later run on the main
        // thread.
        queue.add(stringRequest);


    }

}
