/*
 * Searches for members by the name typed into a text field and shows each match's status in an
 * animated list. A tap on the search layout sends a Volley POST with that name. The response
 * listener hides the progress dialog, turns each element of the returned "data" array into at most
 * one Member_status_getter_setter row, and hands the rows to a fresh Memberstatus_adapter. Each
 * row's status pair comes from the element's attendance_type, its outdoor and leave arrays, its
 * notification flags and whether the local clock is past 14:00. onCreateView must run before any
 * search, because it inflates rootView, binds the views and fetches the progress dialog that the
 * request code relies on.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.attendance.abc.com.attendance1.constants.UrlConstants;
import app.attendance.abc.com.attendance1.R;
import app.attendance.abc.com.attendance1.activity.MainActivity;
import app.attendance.abc.com.attendance1.adapter.Memberstatus_adapter;
import app.attendance.abc.com.attendance1.interfaces.SelectorListener;
import app.attendance.abc.com.attendance1.model.Member_status_getter_setter;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must be a MainActivity (cast in onCreateView) and must implement
 * SelectorListener (cast in onAttach); if either does not hold, a ClassCastException is thrown.
 */
public class FragmentMemberStatus extends Fragment implements View.OnClickListener {
    private ListView member_list_status;
    private Memberstatus_adapter memberstatusListAdap;
    /**
     * Replaced with a new list on every successful response, so rows from earlier searches never
     * carry over.
     */
    private List<Member_status_getter_setter> memberstatuslist;
    private EditText employee_name;
    private static final String TAG = "mytags";
    private CustomProgressDialog customDialog;
    /**
     * The host context, cast in onAttach; the shown code only stores it.
     */
    private SelectorListener binder;
    private TextView no_data;
    /**
     * Set in onCreateView before initView runs, because initView looks up every child view through
     * it.
     */
    private View rootView;
    private LinearLayout search;
    /**
     * Scratch values for the branch where an element has both outdoor and leave entries. As fields
     * they keep the last element's values between elements and between searches, but that branch
     * always rewrites them before reading them, because both arrays are non-empty there.
     */
    String outdoor,leave,leave_status;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_member_status, container, false);
        // This cast throws ClassCastException if the fragment is hosted by any other activity.
        MainActivity activity = (MainActivity) getActivity();
        activity.homeupside();
        // Fetched once here so the request and both of its listeners show and hide the same
        // dialog.
        customDialog = CustomProgressDialog.getInstance(getActivity());

        initView();
        return rootView;
    }

    private void initView() {
        employee_name = (EditText)rootView.findViewById(R.id.employee_name);
        member_list_status = (ListView)rootView.findViewById(R.id.member_list_status);
        // The delay of 1.0f is a fraction of the animation's duration, so each list child starts
        // its slide one full animation length after the previous child.
        LayoutAnimationController lac = new LayoutAnimationController(AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_right_anim), 1.0f);
        member_list_status.setLayoutAnimation(lac);
        no_data = (TextView) rootView.findViewById(R.id.no_data);
        search = (LinearLayout)rootView.findViewById(R.id.search);
        // The fragment handles the click itself and routes it by view id in onClick.
        search.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context activity) {

        // super runs first, as the Fragment lifecycle requires; the cast then fails at attach time
        // rather than at first use.
        super.onAttach(activity);
        try {
            binder = (SelectorListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement MyInterface");
        }
    }

    @Override
    public void onClick(View v) {

        // Only R.id.search is registered with this listener, so any other id falls through and
        // nothing happens.
        int id = v.getId();
        switch (id) {
            case R.id.search:
                callapimemberstatus();
                break;
        }
    }

    private void callapimemberstatus() {

        // Shown before the request is queued. The success listener always hides it, and the error
        // listener hides it only while the fragment is attached.
        customDialog.showProgressBar();

        // The request is not sent until it is added to this queue at the end of the method.
        RequestQueue queue = NetworkUtils.getRequestQueue(getActivity());
        // Initialize a new StringRequest
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                UrlConstants.URL_MEMBER_STATUS,
                new Response.Listener<String>() {

                    // Volley delivers this callback on the main thread, so views are touched
                    // directly. A malformed body or a missing "err" or "data" key raises
                    // JSONException and ends in the toast below; the previous list state stays as
                    // it was, apart from the dialog, which is hidden.
                    public void onResponse(String response) {
                        Log.e("Response...", response);
                        // Hidden before parsing so that a parse failure still leaves the dialog
                        // closed.
                        customDialog.hideProgressBar();
                        memberstatuslist = new ArrayList<Member_status_getter_setter>();


                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            String err = jsonObj.getString("err");
                            System.out.println("err" + err);

                            // Only the exact string "2" takes this path. The list is hidden and no
                            // adapter is set, so the previous adapter stays on the hidden
                            // ListView.
                            if (err.equals("2")){
                                member_list_status.setVisibility(View.GONE);
                                no_data.setVisibility(View.VISIBLE);
                                no_data.setText("User not found");
                            } else {

                                JSONArray employee_status = jsonObj.getJSONArray("data");
                                // The list is shown and its entry animation is replayed before any
                                // rows exist; the rows appear only when the adapter is set after
                                // the loop.
                                member_list_status.setVisibility(View.VISIBLE);
                                member_list_status.startLayoutAnimation();
                                no_data.setVisibility(View.GONE);
                                for (int i = 0; i < employee_status.length(); i++) {
                                    JSONObject c = employee_status.getJSONObject(i);
                                    // getJSONArray throws if an element lacks either array, which
                                    // aborts the whole response rather than skipping that one
                                    // element.
                                    JSONArray jobj_outdoor = c.getJSONArray("outdoor");
                                    JSONArray jobj_leave = c.getJSONArray("leave");

                                    // Elements whose attendance_type is not "0", "1", "2", "4" or
                                    // "5" produce no row at all. For digit strings,
                                    // equalsIgnoreCase behaves like equals.
                                    if (c.getString("attendance_type").equalsIgnoreCase("1") || c.getString("attendance_type").equalsIgnoreCase("4") || c.getString("attendance_type").equalsIgnoreCase("5") ||
                                            c.getString("attendance_type").equalsIgnoreCase("0") || c.getString("attendance_type").equalsIgnoreCase("2")) {

                                        // Four branches follow, chosen by whether the outdoor and
                                        // leave arrays are empty, and exactly one applies to each
                                        // element. When both arrays are empty, the row keeps
                                        // attendance_type and gets "0" as the sixth constructor
                                        // argument.
                                        if (jobj_outdoor.length() == 0 && jobj_leave.length() == 0) {

                                            System.out.println("Outdoor size" + jobj_outdoor.length() +" "+jobj_leave.length());
                                            memberstatuslist.add(new Member_status_getter_setter(c.getString("EmpId"), c.getString("name"),
                                                    c.getString("email"), c.getString("mobile"), c.getString("attendance_type"),"0",c.getString("userimage")));
                                        } else if (jobj_outdoor.length() != 0 && jobj_leave.length() == 0) {

                                            System.out.println("Outdoor size" + jobj_outdoor.length() +" "+jobj_leave.length());
                                            // Each matching case adds one row and breaks, so this
                                            // loop contributes at most one row per element. An
                                            // entry that matches no case adds nothing and the loop
                                            // moves to the next entry; if no entry matches, the
                                            // element has no row.
                                            for (int j = 0; j < jobj_outdoor.length(); j++) {
                                                JSONObject outdoor_entry = jobj_outdoor.getJSONObject(j);

                                                // Only outdoorType "1" and "2" depend on the time of
                                                // day; any other value goes to the else at the end
                                                // of this loop body.
                                                if (outdoor_entry.getString("outdoorType").equalsIgnoreCase("1") || outdoor_entry.getString("outdoorType").equalsIgnoreCase("2")) {
                                                    try {
                                                        // Formatting the current time as HH:mm and parsing
                                                        // it back puts both dates on the same day, so only
                                                        // hours and minutes are compared. after is strict:
                                                        // at exactly 14:00 the current time is not after
                                                        // EndTime, so the earlier-in-the-day branch runs.
                                                        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                                                        Date EndTime = dateFormat.parse("14:00");
                                                        String crntTime = dateFormat.format(new Date());
                                                        Date curntTime = dateFormat.parse(crntTime);
                                                        if (curntTime.after(EndTime)) {

                                                            // An entry whose meeting_status is neither "0" nor
                                                            // "1" adds nothing in this branch.
                                                            if (outdoor_entry.getString("meeting_status").equalsIgnoreCase("0") || outdoor_entry.getString("meeting_status").equalsIgnoreCase("1")) {
                                                                // In the afternoon, outdoorType "2" with
                                                                // notification2 "1" keeps attendance_type and gets
                                                                // "2" as the sixth argument; any other flag gives
                                                                // "0","0". Example: at 15:10, outdoorType "2",
                                                                // meeting_status "1", notification2 "0" and
                                                                // attendance_type "4" produce a row with "0","0".
                                                                if (outdoor_entry.getString("outdoorType").equalsIgnoreCase("2")) {
                                                                    if (c.getString("notification2").equalsIgnoreCase("1")) {
                                                                        memberstatuslist.add(new Member_status_getter_setter(c.getString("EmpId"), c.getString("name"),
                                                                                c.getString("email"), c.getString("mobile"), c.getString("attendance_type"), "2",c.getString("userimage")));
                                                                        break;
                                                                    } else {
                                                                        memberstatuslist.add(new Member_status_getter_setter(c.getString("EmpId"), c.getString("name"),
                                                                                c.getString("email"), c.getString("mobile"), "0", "0",c.getString("userimage")));
                                                                        break;
                                                                    }
                                                                } else if (c.getString("attendance_type").equalsIgnoreCase("1")) {
                                                                    // In the afternoon, outdoorType "1" with
                                                                    // attendance_type "1" lands here because the type
                                                                    // "2" test has already failed; the row keeps
                                                                    // attendance_type with "0".
                                                                    memberstatuslist.add(new Member_status_getter_setter(c.getString("EmpId"), c.getString("name"),
                                                                            c.getString("email"), c.getString("mobile"), c.getString("attendance_type"), "0",c.getString("userimage")));
                                                                    break;
                                                                } else if (outdoor_entry.getString("outdoorType").equalsIgnoreCase("1")) {
                                                                    // Reached only for outdoorType "1" when
                                                                    // attendance_type is not "1", and the row gets
                                                                    // "0","0". Example: at 16:00, type "1",
                                                                    // meeting_status "0" and attendance_type "5" give
                                                                    // "0","0".
                                                                    memberstatuslist.add(new Member_status_getter_setter(c.getString("EmpId"), c.getString("name"),
                                                                            c.getString("email"), c.getString("mobile"), "0", "0",c.getString("userimage")));
                                                                    break;
                                                                }
                                                            }
                                                        } else {
                                                            // Mirrors the afternoon logic, with the roles of
                                                            // outdoorType "1" and "2" swapped and notification1
                                                            // tested in place of notification2.
                                                            if (outdoor_entry.getString("meeting_status").equalsIgnoreCase("0") || outdoor_entry.getString("meeting_status").equalsIgnoreCase("1")) {
                                                                if (outdoor_entry.getString("outdoorType").equalsIgnoreCase("1")) {
                                                                    // Before 14:00, outdoorType "1" with notification1
                                                                    // "1" keeps attendance_type and gets "1" as the
                                                                    // sixth argument; otherwise the row gets "0","0".
                                                                    // Example: at 10:30, meeting_status "0",
                                                                    // notification1 "1" and attendance_type "4" give
                                                                    // "4","1", while the same entry at 15:00 reaches the
                                                                    // "0","0" case.
                                                                    if (c.getString("notification1").equalsIgnoreCase("1")) {
                                                                        memberstatuslist.add(new Member_status_getter_setter(c.getString("EmpId"), c.getString("name"),
                                                                                c.getString("email"), c.getString("mobile"), c.getString("attendance_type"), "1",c.getString("userimage")));
                                                                        break;
                                                                    } else {
                                                                        memberstatuslist.add(new Member_status_getter_setter(c.getString("EmpId"), c.getString("name"),
                                                                                c.getString("email"), c.getString("mobile"), "0", "0",c.getString("userimage")));
                                                                        break;
                                                                    }
                                                                } else if (c.getString("attendance_type").equalsIgnoreCase("1")) {
                                                                    memberstatuslist.add(new Member_status_getter_setter(c.getString("EmpId"), c.getString("name"),
                                                                            c.getString("email"), c.getString("mobile"), c.getString("attendance_type"), "0",c.getString("userimage")));
                                                                    break;
                                                                } else if (outdoor_entry.getString("outdoorType").equalsIgnoreCase("2")) {
                                                                    // Reached only for outdoorType "2" when
                                                                    // attendance_type is not "1".
                                                                    memberstatuslist.add(new Member_status_getter_setter(c.getString("EmpId"), c.getString("name"),
                                                                            c.getString("email"), c.getString("mobile"), "0", "0",c.getString("userimage")));
                                                                    break;
                                                                }
                                                            }
                                                        }

                                                    } catch (Exception e) {
                                                    }

                                                } else {

                                                    // Any other outdoorType passes through unchanged as
                                                    // the sixth argument (for example, "3" gives
                                                    // attendance_type,"3"), and the loop stops at the
                                                    // first such entry.
                                                    memberstatuslist.add(new Member_status_getter_setter(c.getString("EmpId"), c.getString("name"),
                                                            c.getString("email"), c.getString("mobile"), c.getString("attendance_type"), outdoor_entry.getString("outdoorType"),c.getString("userimage")));
                                                    break;
                                                }
                                            }
                                        } else if (jobj_outdoor.length() == 0 && jobj_leave.length() != 0) {

                                            System.out.println("Outdoor size" + jobj_outdoor.length() +" "+jobj_leave.length());
                                            // Uses the same one-row-then-break pattern as the
                                            // outdoor loop. Leave entries that match no case add
                                            // nothing, so an element can end up with no row.
                                            for (int k = 0; k < jobj_leave.length(); k++) {
                                                JSONObject leave_entry = jobj_leave.getJSONObject(k);

                                                // Unlike outdoor entries, leave entries are not
                                                // filtered by meeting_status.
                                                if (leave_entry.getString("leave_category").equalsIgnoreCase("1") || leave_entry.getString("leave_category").equalsIgnoreCase("2")) {
                                                    try {
                                                        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                                                        Date EndTime = dateFormat.parse("14:00");
                                                        String crntTime = dateFormat.format(new Date());
                                                        Date curntTime = dateFormat.parse(crntTime);
                                                        if (curntTime.after(EndTime)) {

                                                            // In the afternoon, leave_category "2" with
                                                            // notification2 "1" keeps attendance_type with "0";
                                                            // any other flag makes both values "0".
                                                            if (leave_entry.getString("leave_category").equalsIgnoreCase("2")) {

                                                                if (c.getString("notification2").equalsIgnoreCase("1")) {
                                                                    memberstatuslist.add(new Member_status_getter_setter(c.getString("EmpId"), c.getString("name"),
                                                                            c.getString("email"), c.getString("mobile"), c.getString("attendance_type"), "0",c.getString("userimage")));
                                                                    break;
                                                                } else {
                                                                    memberstatuslist.add(new Member_status_getter_setter(c.getString("EmpId"), c.getString("name"),
                                                                            c.getString("email"), c.getString("mobile"), "0", "0",c.getString("userimage")));
                                                                    break;
                                                                }
                                                            } else if (c.getString("attendance_type").equalsIgnoreCase("1")) {
                                                                // In the afternoon, category "1" gives a row only
                                                                // when attendance_type is "1", written as the
                                                                // literal "1" with "0". Example: at 15:00,
                                                                // leave_category "1" with attendance_type "5" adds
                                                                // no row for this entry.
                                                                memberstatuslist.add(new Member_status_getter_setter(c.getString("EmpId"), c.getString("name"),
                                                                        c.getString("email"), c.getString("mobile"), "1", "0",c.getString("userimage")));
                                                                break;
                                                            }
                                                        } else {
                                                            // The mirror case before 14:00: category "1" is
                                                            // tested against notification1, and category "2"
                                                            // gives a row only when attendance_type is "1".
                                                            if (leave_entry.getString("leave_category").equalsIgnoreCase("1")) {

                                                                if (c.getString("notification1").equalsIgnoreCase("1")) {
                                                                    memberstatuslist.add(new Member_status_getter_setter(c.getString("EmpId"), c.getString("name"),
                                                                            c.getString("email"), c.getString("mobile"), c.getString("attendance_type"), "0",c.getString("userimage")));
                                                                    break;
                                                                } else {
                                                                    memberstatuslist.add(new Member_status_getter_setter(c.getString("EmpId"), c.getString("name"),
                                                                            c.getString("email"), c.getString("mobile"), "0", "0",c.getString("userimage")));
                                                                    break;
                                                                }
                                                            } else if (c.getString("attendance_type").equalsIgnoreCase("1")) {

                                                                memberstatuslist.add(new Member_status_getter_setter(c.getString("EmpId"), c.getString("name"),
                                                                        c.getString("email"), c.getString("mobile"), "1", "0",c.getString("userimage")));
                                                                break;
                                                            }
                                                        }
                                                    } catch (Exception e) {

                                                    }

                                                } else {
                                                    // Categories other than "1" and "2" keep
                                                    // attendance_type with "0", and the loop stops at
                                                    // the first such entry.
                                                    memberstatuslist.add(new Member_status_getter_setter(c.getString("EmpId"), c.getString("name"),
                                                            c.getString("email"), c.getString("mobile"), c.getString("attendance_type"), "0",c.getString("userimage")));
                                                    break;
                                                }
                                            }
                                        } else if (jobj_outdoor.length() != 0 && jobj_leave.length() != 0) {
                                            // both outdoor and leave entries: the last of each decides
                                            try {
                                                // The time check runs once for the whole element,
                                                // and only the last outdoor entry and the last leave
                                                // entry feed the decision below.
                                                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                                                Date EndTime = dateFormat.parse("14:00");
                                                String crntTime = dateFormat.format(new Date());
                                                Date curntTime = dateFormat.parse(crntTime);
                                                if (curntTime.after(EndTime)) {

                                                    // Each pass overwrites outdoor, so after the loop it
                                                    // holds the last entry's outdoorType; leave and
                                                    // leave_status work the same way below.
                                                    for (int l = 0; l < jobj_outdoor.length(); l++) {
                                                        JSONObject outdoor_entry = jobj_outdoor.getJSONObject(l);
                                                        outdoor = outdoor_entry.getString("outdoorType");
                                                    }

                                                    for (int m = 0; m < jobj_leave.length(); m++) {
                                                        JSONObject leave_entry = jobj_leave.getJSONObject(m);
                                                        leave = leave_entry.getString("leave_category");
                                                        leave_status = leave_entry.getString("leave_status");
                                                    }


                                                    // && binds tighter than ||, so this reads:
                                                    // attendance_type "1" AND (category "2" with status
                                                    // "2" OR category "3" with status "2"). Such
                                                    // elements keep attendance_type with "0".
                                                    if (c.getString("attendance_type").equalsIgnoreCase("1") && (leave.equalsIgnoreCase("2") && leave_status.equalsIgnoreCase("2") ||
                                                            leave.equalsIgnoreCase("3") && leave_status.equalsIgnoreCase("2"))) {

                                                        memberstatuslist.add(new Member_status_getter_setter(c.getString("EmpId"), c.getString("name"),
                                                                c.getString("email"), c.getString("mobile"), c.getString("attendance_type"), "0",c.getString("userimage")));
                                                    } else {
                                                        // Order matters here: leave "2" with status "2" is
                                                        // checked before the outdoor type, so it gives
                                                        // "0","0" even when the last outdoorType is "2", "3"
                                                        // or "4".
                                                        if (leave.equalsIgnoreCase("2") && leave_status.equalsIgnoreCase("2")) {
                                                            memberstatuslist.add(new Member_status_getter_setter(c.getString("EmpId"), c.getString("name"),
                                                                    c.getString("email"), c.getString("mobile"), "0", "0",c.getString("userimage")));
                                                        } else {

                                                            // Example: attendance_type "4", last outdoorType
                                                            // "3", and last leave "3" with status "1" skip both
                                                            // leave tests and give "4","3". With leave status
                                                            // "2" the result is still "4","3", because this test
                                                            // comes before the leave "3" test.
                                                            if (outdoor.equalsIgnoreCase("2") || outdoor.equalsIgnoreCase("3") || outdoor.equalsIgnoreCase("4")) {

                                                                memberstatuslist.add(new Member_status_getter_setter(c.getString("EmpId"), c.getString("name"),
                                                                        c.getString("email"), c.getString("mobile"), c.getString("attendance_type"), outdoor,c.getString("userimage")));
                                                            } else if (leave.equalsIgnoreCase("3") && leave_status.equalsIgnoreCase("2")) {
                                                                memberstatuslist.add(new Member_status_getter_setter(c.getString("EmpId"), c.getString("name"),
                                                                        c.getString("email"), c.getString("mobile"), "0", "0",c.getString("userimage")));
                                                            } else {

                                                                // The fallback for every other mix, such as
                                                                // outdoorType "1" with no matching leave, keeps
                                                                // attendance_type with "0".
                                                                memberstatuslist.add(new Member_status_getter_setter(c.getString("EmpId"), c.getString("name"),
                                                                        c.getString("email"), c.getString("mobile"), c.getString("attendance_type"), "0",c.getString("userimage")));
                                                            }
                                                        }
                                                    }

                                                } else {
                                                    for (int l = 0; l < jobj_outdoor.length(); l++) {
                                                        JSONObject outdoor_entry = jobj_outdoor.getJSONObject(l);
                                                        outdoor = outdoor_entry.getString("outdoorType");
                                                    }

                                                    for (int m = 0; m < jobj_leave.length(); m++) {
                                                        JSONObject leave_entry = jobj_leave.getJSONObject(m);
                                                        leave = leave_entry.getString("leave_category");
                                                        leave_status = leave_entry.getString("leave_status");
                                                    }

                                                    // The pre-14:00 version of the same chain: leave
                                                    // category "1" takes the place of "2", and outdoor
                                                    // "1" is tested before "3" and "4".
                                                    if (c.getString("attendance_type").equalsIgnoreCase("1") && (leave.equalsIgnoreCase("1") && leave_status.equalsIgnoreCase("2") ||
                                                            leave.equalsIgnoreCase("3") && leave_status.equalsIgnoreCase("2"))) {

                                                        memberstatuslist.add(new Member_status_getter_setter(c.getString("EmpId"), c.getString("name"),
                                                                c.getString("email"), c.getString("mobile"), c.getString("attendance_type"), "0",c.getString("userimage")));
                                                    } else {
                                                        if (leave.equalsIgnoreCase("1") && leave_status.equalsIgnoreCase("2")) {
                                                            memberstatuslist.add(new Member_status_getter_setter(c.getString("EmpId"), c.getString("name"),
                                                                    c.getString("email"), c.getString("mobile"), "0", "0",c.getString("userimage")));
                                                        } else {
                                                            // outdoorType "1" passes through as the sixth
                                                            // argument. outdoorType "2" is not listed anywhere
                                                            // in this chain, so it falls through to the leave
                                                            // "3" test or to the fallback.
                                                            if (outdoor.equalsIgnoreCase("1")) {

                                                                memberstatuslist.add(new Member_status_getter_setter(c.getString("EmpId"), c.getString("name"),
                                                                        c.getString("email"), c.getString("mobile"), c.getString("attendance_type"), outdoor,c.getString("userimage")));
                                                            } else {
                                                                if (outdoor.equalsIgnoreCase("3") || outdoor.equalsIgnoreCase("4")) {

                                                                    memberstatuslist.add(new Member_status_getter_setter(c.getString("EmpId"), c.getString("name"),
                                                                            c.getString("email"), c.getString("mobile"), c.getString("attendance_type"), outdoor,c.getString("userimage")));
                                                                } else if (leave.equalsIgnoreCase("3") && leave_status.equalsIgnoreCase("2")) {

                                                                    memberstatuslist.add(new Member_status_getter_setter(c.getString("EmpId"), c.getString("name"),
                                                                            c.getString("email"), c.getString("mobile"), "0", "0",c.getString("userimage")));
                                                                } else {
                                                                    // Example: at 11:00, attendance_type "5", last
                                                                    // outdoorType "2", and last leave "2" with status
                                                                    // "2" match none of the earlier tests, so the row
                                                                    // gets "5","0".
                                                                    memberstatuslist.add(new Member_status_getter_setter(c.getString("EmpId"), c.getString("name"),
                                                                            c.getString("email"), c.getString("mobile"), c.getString("attendance_type"), "0",c.getString("userimage")));
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {

                                            }
                                        }
                                    }
                                }

                            // String concatenation prints the list through its toString, not its
                            // size.
                            System.out.println("list size "+memberstatuslist);

                                // Inside the anonymous listener, this refers to the
                                // Response.Listener instance rather than the fragment, and that
                                // object is what the adapter receives. A new adapter is built for
                                // every response; an empty list still replaces the old one, and
                                // no_data stays hidden in that case.
                                memberstatusListAdap = new Memberstatus_adapter(getActivity(), this, memberstatuslist);
                                member_list_status.setAdapter(memberstatusListAdap);
                                // setAdapter already makes the ListView read the new data, so this
                                // call repeats the refresh.
                                memberstatusListAdap.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Shown for any parse failure; the dialog was already hidden above.
                            Toast.makeText(getActivity(), "Unable to retrieve values, please try again.", Toast.LENGTH_LONG).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {

                            // Captured before the check so the later NoConnectionError toast uses
                            // the same reference.
                            Activity activity = getActivity();
                            // The dialog is touched only while the fragment is still attached to
                            // its activity.
                            if (activity != null && isAdded()) {
                                customDialog.hideProgressBar();

                            }
                            // This general toast appears for every error, so a NoConnectionError
                            // shows two toasts in a row.
                            Toast.makeText(getActivity(), "Unable to retrieve values, please try again.", Toast.LENGTH_LONG).show();

                            if (error instanceof NoConnectionError) {
                                // getResources throws IllegalStateException when the fragment is
                                // detached; the surrounding catch prints that exception instead of
                                // letting it escape the callback.
                                String error_msg = getResources().getString(R.string.no_internet);
                                Toast.makeText(activity, error_msg, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Only one form field is sent. getParams reads the text field when Volley builds
                // the body, not when the request object is created, and an empty field sends an
                // empty name after trimming.
                Map<String, String> params = new HashMap<>();
                params.put("name", employee_name.getText().toString().trim());
                return params;
            }
        };
        // Set the tag on the request.
        stringRequest.setTag(TAG);
        // 30000 ms per attempt. DefaultRetryPolicy grows this timeout by the backoff multiplier on
        // each retry, up to the default retry count.
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        stringRequest.setRetryPolicy(policy);
        // Adding the request to the queue is what sends it; the tag set above lets the queue
        // cancel it by TAG.
        queue.add(stringRequest);
    }
}
