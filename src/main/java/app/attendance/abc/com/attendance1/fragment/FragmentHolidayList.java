/*
 * Shows a grid of holidays for one state and lets the user switch to another state through a
 * dialog. The starting state name and id come from shared preferences. SetMainHolidayList posts
 * the state id to the holiday endpoint and sorts the returned entries into two grids by their
 * holiday_status. popUpForStateList fetches the state list into a dialog. Picking a row there
 * overwrites stateid and the header text, then calls SetMainHolidayList again. Both requests share
 * one progress dialog, which is shown before each request and hidden in its callbacks.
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.attendance.abc.com.attendance1.constants.UrlConstants;
import app.attendance.abc.com.attendance1.R;
import app.attendance.abc.com.attendance1.activity.MainActivity;
import app.attendance.abc.com.attendance1.adapter.HolidaylistPending_adapter;
import app.attendance.abc.com.attendance1.adapter.Holidaylist_adapter;
import app.attendance.abc.com.attendance1.adapter.Statelist_adapter;
import app.attendance.abc.com.attendance1.interfaces.SelectorListener;
import app.attendance.abc.com.attendance1.model.HolidaylistPending_getter_setter;
import app.attendance.abc.com.attendance1.model.Holidaylist_getter_setter;
import app.attendance.abc.com.attendance1.model.Statelist_getter_setter;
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
 * Handles clicks itself so that the state selector row can route taps through onClick.
 */
public class FragmentHolidayList  extends Fragment implements View.OnClickListener  {
    private TextView text_state;
    private GridView holidayListView;
    /**
     * Rebuilt on every successful holiday response; holds only entries whose holiday_status is
     * exactly "2".
     */
    private List<Holidaylist_getter_setter> holidaylist;
    /**
     * Rebuilt with every holiday entry whose status is anything other than "2".
     */
    private List<HolidaylistPending_getter_setter> holidaylistPending;
    private View rootView;
    /**
     * Filled in onAttach from the host activity; the attach fails if the host does not implement
     * SelectorListener.
     */
    private SelectorListener binder;
    private LinearLayout select_state;
    private Holidaylist_adapter holidayListAdap;
    private HolidaylistPending_adapter holidayListAdapPending;
    /**
     * Obtained through CustomProgressDialog.getInstance for the host activity; both requests show
     * and hide this same instance.
     */
    CustomProgressDialog customProgressDialog;
    /**
     * Set as the Volley request tag, so both requests can be cancelled together with cancelAll on
     * this tag.
     */
    private static final String TAG = "mytags";
    private MySharedPreference pref;
    /**
     * Replaced on each state-list response and then wrapped by stateAdapter.
     */
    private ArrayList<Statelist_getter_setter> stateList;
    private GridView holidayPendingListView;
    private TextView past_text;
    private TextView no_data;
    private TextView upcoming_text;
    private LinearLayout holidays;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_holiday,container, false);
        // Casts the host to MainActivity, so this fragment only works inside that activity.
        MainActivity mainActivity= (MainActivity) getActivity();
        mainActivity.homeupside();
        customProgressDialog = CustomProgressDialog.getInstance(getActivity());
        pref = MySharedPreference.getInstance(getActivity());
        // Preferences must be read before initView, which writes location into the header, and
        // before SetMainHolidayList, whose request body sends stateid.
        location = pref.getLOCATION();
        stateid= pref.getSTATEID();
        // Views must be bound before the request is queued, because its callback writes to them.
        initView();
        SetMainHolidayList();
        return rootView;
    }

    private void initView() {
        select_state = (LinearLayout) rootView.findViewById(R.id.select_state);
        upcoming_text = (TextView) rootView.findViewById(R.id.upcoming_text);
        past_text = (TextView) rootView.findViewById(R.id.past_text);
        holidays = (LinearLayout) rootView.findViewById(R.id.holidays);
        text_state = (TextView) rootView.findViewById(R.id.text_state);
        holidayListView = (GridView) rootView.findViewById(R.id.list1);
        holidayPendingListView = (GridView) rootView.findViewById(R.id.list);
        no_data =(TextView) rootView.findViewById(R.id.no_data);
        // Shows the saved location name until the user picks another state from the dialog.
        text_state.setText(location);
        select_state.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Stores the host as a listener and replaces a failed cast with a ClassCastException that
        // names the host.
        try {
            binder = (SelectorListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement MyInterface");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the state selector row is handled; clicks from any other view fall through the
        // switch and do nothing.
        int id = v.getId();
        switch (id) {
            case R.id.select_state:
                popUpForStateList();
                break;
        }
    }
    Statelist_adapter stateAdapter;
    /**
     * location only seeds the header text. stateid is the value sent as "stateId", and a dialog
     * selection replaces it.
     */
    String location,stateid;

    /**
     * Opens the dialog straight away with an empty list, then fills it once the state-list request
     * answers. Row clicks are wired up before the data arrives.
     */
    void popUpForStateList(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.state_list_dialog, null);
        dialogBuilder.setTitle("Select Location");
        final ListView lv = (ListView) dialogView.findViewById(R.id.list_view_filter);
        dialogBuilder.setView(dialogView);
        // The button labelled Cancel has a null listener, so pressing it only closes the dialog.
        dialogBuilder.setPositiveButton("Cancel", null);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        // The progress bar appears over the open dialog and stays until a callback or a row click
        // hides it.
        customProgressDialog.showProgressBar();
        RequestQueue queue = NetworkUtils.getRequestQueue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlConstants.URL_STATE_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response...",response);
                        customProgressDialog.hideProgressBar();

                        // A fresh list per response keeps repeated dialog openings from piling up
                        // duplicate states.
                        stateList = new ArrayList<Statelist_getter_setter>();
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            // The value is not kept, but a response without "err" throws here,
                            // which sends it to the catch block and its toast.
                            jsonObj.getString("err");
                            // Each element of "data" must carry both "name" and "stateID"; one
                            // missing key aborts the whole list.
                            JSONArray stateArray = jsonObj.getJSONArray("data");
                            for (int i = 0; i < stateArray.length(); i++) {
                                JSONObject c = stateArray.getJSONObject(i);
                                String name = c.getString("name");
                                String stateId = c.getString("stateID");
                                System.out.println("state&Id:" + name + stateId);
                                stateList.add(new Statelist_getter_setter(name,stateId));

                            }
                            // The adapter is attached only after every row has parsed, so a failed
                            // parse leaves the dialog list empty.
                            stateAdapter = new Statelist_adapter (getActivity(), stateList);
                            lv.setAdapter(stateAdapter);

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
                            // The progress bar is hidden only while the fragment is still attached
                            // to an activity.
                            if (activity != null && isAdded()) {
                                customProgressDialog.hideProgressBar();
                            }
                            Toast.makeText(getActivity(), "Unable to retrieve values, please try again.", Toast.LENGTH_LONG).show();

                            // Without a connection the user gets two toasts: the generic one and
                            // the no-internet string.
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
                Map<String,String> params = new HashMap<String, String>();

                return params;
            }

        };

        // Set Request Tag for Identification.
        stringRequest.setTag(TAG);

        // Volley's DefaultRetryPolicy starts at 30000 ms. With the default single retry and
        // backoff multiplier of 1, the retry waits 30000 + 30000 × 1 = 60000 ms.
        int socketTimeout = 30000;//30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);

        // A tap reaches this listener only after stateAdapter exists, since rows appear only once
        // the response sets the adapter.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                customProgressDialog.hideProgressBar();
                alertDialog.dismiss();
                // Reads the state name and id from the adapter row at the tapped position.
                text_state.setText(stateAdapter.getData(position).getStsteN());
             stateid=stateAdapter.getData(position).getStateId();
                // Reloads the holidays with the new stateid. getParams reads the field when the
                // body is built, so the new id is the one sent.
                SetMainHolidayList();
            }
        });
    }
    /**
     * Posts stateid to the holiday endpoint. On a success message it splits the holidays into two
     * lists and shows or hides each grid and its heading.
     */
    private void SetMainHolidayList() {
        customProgressDialog.showProgressBar();

        RequestQueue queue = NetworkUtils.getRequestQueue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlConstants.URL_HOLIDAY_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response...", response);
                        customProgressDialog.hideProgressBar();
                        // Both lists are rebuilt on each response so that switching states
                        // replaces the old holidays instead of adding to them.
                        holidaylist  = new ArrayList<Holidaylist_getter_setter>();
                        holidaylistPending  = new ArrayList<HolidaylistPending_getter_setter>();
                        String status;
                        try {


                            JSONObject jsonObj = new JSONObject(response);
                            jsonObj.getString("err");
                            JSONObject jobj= jsonObj.getJSONObject("data");
                            // Only a "msg" equal to "Success", ignoring case, fills the grids; any
                            // other message shows the no-data view instead.
                            status=jobj.getString("msg");
                            System.out.println("Holiday size"+ status );
                            if (status.equalsIgnoreCase("Success")) {
                                 no_data.setVisibility(View.GONE);
                            holidays.setVisibility(View.VISIBLE);
                                JSONArray holidayArray = jobj.getJSONArray("holidays");

                            for (int i = 0; i < holidayArray.length(); i++) {
                                JSONObject c = holidayArray.getJSONObject(i);
                                 // Holidays are split on the exact string "2". For statuses "2",
                                 // "1", "2", holidaylist gets two entries and holidaylistPending
                                 // gets one.
                                 if (c.getString("holiday_status").equals("2")){
                                    holidaylist.add(new Holidaylist_getter_setter(c.getString("holiday_name"),c.getString("image"),
                                            c.getString("day"), c.getString("date"), c.getString("holiday_status")));
                                }
                                else
                                {
                                    holidaylistPending.add(new HolidaylistPending_getter_setter(c.getString("holiday_name"),c.getString("image"),
                                            c.getString("day"), c.getString("date"), c.getString("holiday_status")));

                                }

                            }
                                System.out.println("List Size ---- " +holidaylist.size());
                                // An empty list hides both its grid and its heading, so no heading
                                // is left over an empty grid.
                                if (holidaylist.size()==0)
                                {
                             past_text.setVisibility(View.GONE);
                              holidayListView.setVisibility(View.GONE);
                                } else {
                                 past_text.setVisibility(View.VISIBLE);
                                 holidayListView.setVisibility(View.VISIBLE);
                                    }
                                System.out.println("holidaylistPending"+holidaylistPending.size());
                                if (holidaylistPending.size()==0)
                                {
                                    upcoming_text.setVisibility(View.GONE);
                                    holidayPendingListView.setVisibility(View.GONE);
                                } else {
                                    upcoming_text.setVisibility(View.VISIBLE);
                                    holidayPendingListView.setVisibility(View.VISIBLE);
                                }

                                // Inside this anonymous listener, this is the Response.Listener,
                                // not the fragment. Each grid gets a fresh adapter over its new
                                // list.
                                holidayListAdap = new Holidaylist_adapter(getActivity(), this, holidaylist);
                                holidayListView.setAdapter(holidayListAdap);
                                holidayListAdap.notifyDataSetChanged();
                                holidayListAdapPending = new HolidaylistPending_adapter(getActivity(), this, holidaylistPending);
                                holidayPendingListView.setAdapter(holidayListAdapPending);
                                holidayListAdapPending.notifyDataSetChanged();
                            }
                            else {
                                // Hides the whole holiday block, so grids from an earlier state
                                // are not left on screen beside the no-data text.
                                holidays.setVisibility(View.GONE);
                                no_data.setVisibility(View.VISIBLE);
                            }




                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse error after the lists were partly filled leaves the grids as
                            // they were before this response.
                            Toast.makeText(getActivity(), "Unable to retrieve values, please try again.", Toast.LENGTH_LONG).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            Activity activity = getActivity();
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
                Map<String,String> params = new HashMap<String, String>();
                System.out.println("state"+stateid);

                // Sends the current stateid as "stateId". It is either the saved preference or the
                // last state picked in the dialog.
                params.put("stateId", stateid);

                return params;
            }

        };

// Set Request Tag for Identification.
        stringRequest.setTag(TAG);

        // Same 30-second timeout and default retry and backoff as the state-list request.
        int socketTimeout = 30000;//30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);
    }
}
