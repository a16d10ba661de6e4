/*
 * Lists the stored user's team members. When the view is created, it posts the user id and type
 * from shared preferences to the team-member endpoint with Volley and shows a progress dialog. A
 * reply whose "err" is "0" turns each member in "data" into at most one Teammember_getter_setter
 * row in a ListView; any other reply shows a no-data text. Each row is chosen from the member's
 * attendance_type, notification flags, outdoor and leave entries, and whether the clock is past
 * 14:00. onAttach needs a SelectorListener host, and onCreateView needs a MainActivity host and
 * must set up the dialog and preferences before initView starts the request.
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
import app.attendance.abc.com.attendance1.adapter.Teammember_adapter;
import app.attendance.abc.com.attendance1.interfaces.SelectorListener;
import app.attendance.abc.com.attendance1.model.Teammember_getter_setter;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTeamMembers extends Fragment {
    private View rootView;
    private TextView no_data;
     /**
      * Scratch fields used only by the branch for members that have both outdoor and leave
      * entries. Each loop there overwrites them, so the last array entry's values are the ones
      * used. They stay on the fragment between members and responses.
      */
     String outdoor,reason,meeting_time,meeting_status,client_name,location_of_meeting,office_arrival_time;
     String leave,leave_status;
    /**
     * Replaced by a new list on every parsed response and handed to a new adapter, so rows from an
     * earlier response are not kept.
     */
    private List<Teammember_getter_setter> teamlist;
    private Teammember_adapter teamListAdap;
    private ListView list_team;
    private MySharedPreference pref;
    /**
     * Set in onAttach to the host activity cast to SelectorListener.
     */
    private SelectorListener binder;
    /**
     * Tag put on the team-member request so the RequestQueue can cancel it by tag.
     */
    private static final String TAG ="mytags";
    /**
     * Shown just before the request is queued and hidden by the success callback and, while the
     * fragment is attached, by the error callback.
     */
    CustomProgressDialog customProgressDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_team_member, container, false);
        // Must be assigned before initView, because initView leads into SetTeamList, which shows
        // this dialog straight away.
        customProgressDialog=CustomProgressDialog.getInstance(getActivity());
        // The host must be a MainActivity; any other activity makes this cast throw
        // ClassCastException.
        MainActivity mActivity = (MainActivity) getActivity();
        mActivity.homeupside();
        // Assigned before the request is built, since getParams reads the user id and type from
        // it.
        pref=MySharedPreference.getInstance(getActivity());
        initView();
        return rootView;
    }

    private void initView() {
        list_team=(ListView)rootView.findViewById(R.id.list_team);
        no_data=(TextView)rootView.findViewById(R.id.no_data);
        // The delay of 1 is a fraction of the animation's duration, so each list item starts its
        // left-to-right animation one full animation length after the item before it.
        LayoutAnimationController layoutAnimationController=new LayoutAnimationController(AnimationUtils.loadAnimation(getActivity(),R.anim.left_to_right_anim),1);
        list_team.setLayoutAnimation(layoutAnimationController);
        // The request is sent every time the view is created, so recreating the view fetches the
        // list again.
        SetTeamList();

    }

    /**
     * Requires the host to implement SelectorListener; otherwise the cast fails and a
     * ClassCastException carrying the host's toString() is thrown, stopping the attach.
     */
    @Override
    public void onAttach(Context activity){
        super.onAttach(activity);
        try {
            binder = (SelectorListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement MyInterface");
        }
    }
    /**
     * Posts the user's id and type to the team-member endpoint and, on success, turns each
     * returned member into at most one list row. The progress dialog stays visible until one of
     * the callbacks hides it.
     */
    private void SetTeamList() {
        customProgressDialog.showProgressBar();
        RequestQueue queue = NetworkUtils.getRequestQueue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                UrlConstants.TEAM_MEMBER
                , new Response.Listener<String>() {
            // Volley delivers this on the main thread, so the views below are updated directly.
            @Override
            public void onResponse(String response) {
                Log.e("Response...", response);

                // Hidden before parsing, so the dialog goes away even when the JSON below fails to
                // parse.
                customProgressDialog.hideProgressBar();
                teamlist=new ArrayList<Teammember_getter_setter>();
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // getString throws JSONException when "err" is absent, which jumps to the
                    // catch at the end and leaves the list and the no-data text unchanged.
                    String err = jsonObj.getString("err");
                    System.out.println("err"+err);
                    // Any err value other than "0" counts as no data; for example, "1" shows the
                    // empty-state text and hides the list.
                    if (!err.equals("0")&&err!="0") {

                        no_data.setVisibility(View.VISIBLE);
                        list_team.setVisibility(View.GONE);

                    } else {
                        // With err "0" the list is shown even if "data" is empty or every member
                        // is filtered out, in which case it is simply blank.
                        no_data.setVisibility(View.GONE);
                        list_team.setVisibility(View.VISIBLE);
                        list_team.startLayoutAnimation();

                        // Each element of "data" is one team member. A missing "outdoor" or
                        // "leave" array, or a missing key read outside the inner try blocks,
                        // throws JSONException and abandons the whole response, so no adapter is
                        // set.
                        JSONArray jobj = jsonObj.getJSONArray("data");
                        for (int i = 0; i < jobj.length(); i++) {
                            JSONObject c = jobj.getJSONObject(i);
                            JSONArray jobj_outdoor = c.getJSONArray("outdoor");
                            JSONArray jobj_leave = c.getJSONArray("leave");

                            // Only members whose attendance_type is "1", "4", "5", "0" or "2" are
                            // considered; any other value, such as "3", adds no row. The branches
                            // below are picked by which of the outdoor and leave arrays are empty.
                            if(c.getString("attendance_type").equalsIgnoreCase("1")
                                    ||c.getString("attendance_type").equalsIgnoreCase("4")
                                    ||c.getString("attendance_type").equalsIgnoreCase("5")
                                    ||c.getString("attendance_type").equalsIgnoreCase("0")
                                    ||c.getString("attendance_type").equalsIgnoreCase("2")) {
                                //CALL WITHOUT OUTDOOR AND WITHOUT LEAVE
                                if (jobj_outdoor.length() == 0&&jobj_leave.length() == 0) {
                                    System.out.println("Outdoor size" + jobj_outdoor.length() + " "+jobj_leave.length());
                                    // No outdoor or leave entries: the member's own attendance and
                                    // flags are kept and the seven detail slots are filled with
                                    // "0".
                                    teamlist.add(new Teammember_getter_setter(c.getString("name"), c.getString("email"), c.getString("phone"), c.getString("attendance_type"), c.getString("notification1"), c.getString("notification2"), "0", "0", "0", "0","0","0","0"));
                                }
                                //CALL ONLY WITH OUTDOOR CASE
                                else if(jobj_outdoor.length() != 0&&jobj_leave.length() == 0){
                                    //OUTDOOR CASE
                                    System.out.println("Outdoor size"+ jobj_outdoor.length() + " "+jobj_leave.length() );
                                    // The first entry that adds a row decides the member's row.
                                    for(int j=0;j<jobj_outdoor.length();j++) {
                                        // An entry with outdoorType 1 or 2 adds a row only when
                                        // meeting_status is "0" or "1". Otherwise, or if a key
                                        // read inside the try is missing, nothing is added and the
                                        // loop moves to the next entry, so a member whose entries
                                        // all fail this way gets no row.
                                        JSONObject outdoor_entry = jobj_outdoor.getJSONObject(j);
                                        //OUTDOOR TYPE 1 OR 2
                                        if(outdoor_entry.getString("outdoorType").equalsIgnoreCase("1")||(outdoor_entry.getString("outdoorType").equalsIgnoreCase("2"))){

                                            try {
                                                // Both times are reduced to the same reference day
                                                // by formatting now as HH:mm and parsing it back, so
                                                // only the clock time is compared. after() is
                                                // strict: at 13:59 or exactly 14:00 the before-14:00
                                                // branch runs, and at 14:01 the after-14:00 branch
                                                // runs.
                                                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                                                Date EndTime = dateFormat.parse("14:00");
                                                Date now = new Date();
                                                String currentTime=dateFormat.format(now);
                                                Date myDate = dateFormat.parse(currentTime);

                                                if(myDate.after(EndTime)){
                                                    if (outdoor_entry.getString("meeting_status").equalsIgnoreCase("0") ||outdoor_entry.getString("meeting_status").equalsIgnoreCase("1")) {
                                                        // After 14:00 a type 2 entry shows its details only
                                                        // when notification2 is "1". Otherwise the row keeps
                                                        // the notification flags, but attendance_type and
                                                        // the details become "0".
                                                        if (outdoor_entry.getString("outdoorType").equalsIgnoreCase("2")) {
                                                            if (c.getString("notification2").equalsIgnoreCase("1")) {

                                                                // Twelve-argument form, which carries the entry's
                                                                // details but not office_arrival_time.
                                                                teamlist.add(new Teammember_getter_setter(c.getString("name"), c.getString("email"), c.getString("phone"), c.getString("attendance_type"), c.getString("notification1"), c.getString("notification2"), outdoor_entry.getString("outdoorType"),outdoor_entry.getString("reason"),outdoor_entry.getString("meeting_time"),outdoor_entry.getString("meeting_status"),outdoor_entry.getString("client_name"),outdoor_entry.getString("location_of_meeting")));
                                                                break;
                                                            } else {
                                                                teamlist.add(new Teammember_getter_setter(c.getString("name"), c.getString("email"), c.getString("phone"), "0", c.getString("notification1"), c.getString("notification2"), "0","0","0","0","0","0","0"));
                                                                break;
                                                            }
                                                        }else{
                                                            System.out.println("Attendance type"+c.getString("attendance_type"));
                                                            // Type 1 after 14:00 drops the details. Members with
                                                            // attendance_type "1" keep it; every other member
                                                            // gets attendance_type and both notification flags
                                                            // set to "0".
                                                            if(c.getString("attendance_type").equalsIgnoreCase("1")){
                                                                teamlist.add(new Teammember_getter_setter(c.getString("name"), c.getString("email"), c.getString("phone"), c.getString("attendance_type"), c.getString("notification1"), c.getString("notification2"), "0","0","0","0","0","0","0"));
                                                                break;
                                                            }
                                                            else if (outdoor_entry.getString("outdoorType").equalsIgnoreCase("1")) {
                                                                teamlist.add(new Teammember_getter_setter(c.getString("name"), c.getString("email"), c.getString("phone"), "0", "0", "0", "0","0","0","0","0","0","0"));
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                                //BEFORE 02PM
                                                else {
                                                    // Before 14:00 the roles swap: type 1 entries are
                                                    // gated by notification1, and type 2 entries are
                                                    // reduced to a plain row by the same attendance_type
                                                    // rule.
                                                    if (outdoor_entry.getString("meeting_status").equalsIgnoreCase("0")  ||outdoor_entry.getString("meeting_status").equalsIgnoreCase("1")) {
                                                        if (outdoor_entry.getString("outdoorType").equalsIgnoreCase("1")) {
                                                            if (c.getString("notification1").equalsIgnoreCase("1")) {

                                                                // Thirteen-argument form, the only one in this loop
                                                                // that also passes office_arrival_time.
                                                                teamlist.add(new Teammember_getter_setter(c.getString("name"), c.getString("email"), c.getString("phone"), c.getString("attendance_type"), c.getString("notification1"), c.getString("notification2"), outdoor_entry.getString("outdoorType"),outdoor_entry.getString("reason"),outdoor_entry.getString("meeting_time"),outdoor_entry.getString("meeting_status"),outdoor_entry.getString("office_arrival_time"),outdoor_entry.getString("client_name"),outdoor_entry.getString("location_of_meeting")));
                                                                break;
                                                            } else {
                                                                teamlist.add(new Teammember_getter_setter(c.getString("name"), c.getString("email"), c.getString("phone"), "0", c.getString("notification1"), c.getString("notification2"), "0","0","0","0","0","0","0"));
                                                                break;
                                                            }
                                                        }else{
                                                            if(c.getString("attendance_type").equalsIgnoreCase("1")){
                                                                teamlist.add(new Teammember_getter_setter(c.getString("name"), c.getString("email"), c.getString("phone"), c.getString("attendance_type"), c.getString("notification1"), c.getString("notification2"), "0","0","0","0","0","0","0"));
                                                                break;
                                                            }
                                                            else if (outdoor_entry.getString("outdoorType").equalsIgnoreCase("2")) {
                                                                teamlist.add(new Teammember_getter_setter(c.getString("name"), c.getString("email"), c.getString("phone"), "0", "0", "0", "0","0","0","0","0","0","0"));
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }

                                            } catch (Exception ex) {

                                            }
                                        }
                                        //OTHER OUTDOOR TYPES
                                        else{
                                            // Any outdoorType other than 1 or 2 adds a row with
                                            // the entry's details at once, whatever the time or
                                            // meeting_status, and ends the loop.
                                            teamlist.add(new Teammember_getter_setter(c.getString("name"), c.getString("email"), c.getString("phone"), c.getString("attendance_type"), c.getString("notification1"), c.getString("notification2"),outdoor_entry.getString("outdoorType"),outdoor_entry.getString("reason"),outdoor_entry.getString("meeting_time"),outdoor_entry.getString("meeting_status"),outdoor_entry.getString("client_name"),outdoor_entry.getString("location_of_meeting")));
                                            break;
                                        }

                                    }
                                }

                                //CALL ONLY WITH LEAVE CASE
                                else if(jobj_outdoor.length() == 0&&jobj_leave.length() != 0){
                                    //LEAVE CASE
                                    System.out.println("Outdoor size"+ jobj_outdoor.length() + " "+jobj_leave.length() );
                                    // As in the outdoor loop, the first entry that adds a row
                                    // decides the member's row.
                                    for(int k=0;k<jobj_leave.length();k++) {
                                        // Leave entries with category 1 or 2 depend on the time of
                                        // day. A category that is not the active one at the
                                        // current time adds a row only for members whose
                                        // attendance_type is "1", so such an entry can add nothing
                                        // and let the loop try the next one.
                                        JSONObject leave_entry = jobj_leave.getJSONObject(k);
                                        //LEAVE CATEGORY 1 OR 2
                                        if(leave_entry.getString("leave_category").equalsIgnoreCase("1")||(leave_entry.getString("leave_category").equalsIgnoreCase("2"))){

                                            try {
                                                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                                                Date EndTime = dateFormat.parse("14:00");
                                                Date now = new Date();
                                                String currentTime=dateFormat.format(now);
                                                Date myDate = dateFormat.parse(currentTime);

                                                if(myDate.after(EndTime)){
                                                   // After 14:00 category 2 is the active one:
                                                   // notification2 "1" keeps the member's
                                                   // attendance_type, and any other value replaces it
                                                   // with "0". Leave rows never carry outdoor details.
                                                   if (leave_entry.getString("leave_category").equalsIgnoreCase("2")) {
                                                        if (c.getString("notification2").equalsIgnoreCase("1")) {
                                                            teamlist.add(new Teammember_getter_setter(c.getString("name"), c.getString("email"), c.getString("phone"), c.getString("attendance_type"), c.getString("notification1"), c.getString("notification2"), "0","0","0","0","0","0","0"));
                                                            break;
                                                        } else {
                                                            teamlist.add(new Teammember_getter_setter(c.getString("name"), c.getString("email"), c.getString("phone"), "0", c.getString("notification1"), c.getString("notification2"), "0","0","0","0","0","0","0"));
                                                            break;
                                                        }
                                                    }else{
                                                       // Category 1 after 14:00 adds a row only for
                                                       // attendance_type "1", writing the literal "1";
                                                       // other members get nothing from this entry.
                                                       if(c.getString("attendance_type").equalsIgnoreCase("1")){
                                                            teamlist.add(new Teammember_getter_setter(c.getString("name"), c.getString("email"), c.getString("phone"), "1", c.getString("notification1"), c.getString("notification2"), "0","0","0","0","0","0","0"));
                                                            break;
                                                        }
                                                    }

                                                }
                                                //BEFORE 02PM
                                                else {
                                                    // Before 14:00 category 1 is the active one and is
                                                    // gated by notification1 in the same way.
                                                    if (leave_entry.getString("leave_category").equalsIgnoreCase("1")) {
                                                        if (c.getString("notification1").equalsIgnoreCase("1")) {
                                                            teamlist.add(new Teammember_getter_setter(c.getString("name"), c.getString("email"), c.getString("phone"), c.getString("attendance_type"), c.getString("notification1"), c.getString("notification2"), "0","0","0","0","0","0","0"));
                                                            break;
                                                        } else {
                                                            teamlist.add(new Teammember_getter_setter(c.getString("name"), c.getString("email"), c.getString("phone"), "0", c.getString("notification1"), c.getString("notification2"), "0","0","0","0","0","0","0"));
                                                            break;
                                                        }
                                                    }
                                                    else{
                                                        if(c.getString("attendance_type").equalsIgnoreCase("1")){
                                                            teamlist.add(new Teammember_getter_setter(c.getString("name"), c.getString("email"), c.getString("phone"), "1", c.getString("notification1"), c.getString("notification2"), "0","0","0","0","0","0","0"));
                                                            break;
                                                        }
                                                    }

                                                }

                                            } catch (Exception ex) {

                                            }
                                        }
                                        //OTHER LEAVE CATEGORIES
                                        else{
                                            // Any other category adds the member unchanged with
                                            // zeroed details and ends the loop.
                                            teamlist.add(new Teammember_getter_setter(c.getString("name"), c.getString("email"), c.getString("phone"), c.getString("attendance_type"), c.getString("notification1"), c.getString("notification2"),"0","0","0","0","0","0","0"));
                                            break;
                                        }

                                    }
                                }

                                //CALL WITH BOTH OUTDOOR AND LEAVE CASE
                                else if(jobj_outdoor.length() != 0&&jobj_leave.length() != 0){
                                    // Members with both kinds of entries get exactly one row,
                                    // decided by the last outdoor entry and the last leave entry,
                                    // since each loop below overwrites the scratch fields. A
                                    // missing key anywhere in this try drops the member without a
                                    // row.
                                    try {
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                                        Date EndTime = dateFormat.parse("14:00");
                                        Date now = new Date();
                                        String currentTime=dateFormat.format(now);
                                        Date myDate = dateFormat.parse(currentTime);

                                        // After 14:00 the leave checks use category 2 and the
                                        // outdoor checks use types 2 to 4. Before 14:00 they use
                                        // category 1 and type 1, and types 3 and 4 count in both.
                                        if(myDate.after(EndTime)){
                                            for (int l = 0; l < jobj_outdoor.length(); l++) {
                                                JSONObject outdoor_entry = jobj_outdoor.getJSONObject(l);
                                                outdoor = outdoor_entry.getString("outdoorType");
                                                reason = outdoor_entry.getString("reason");
                                                meeting_time = outdoor_entry.getString("meeting_time");
                                                meeting_status = outdoor_entry.getString("meeting_status");
                                                client_name = outdoor_entry.getString("client_name");
                                                location_of_meeting = outdoor_entry.getString("location_of_meeting");
                                                System.out.println("type" + outdoor);
                                            }
                                            for (int m = 0; m < jobj_leave.length(); m++) {
                                                JSONObject leave_entry = jobj_leave.getJSONObject(m);
                                                leave=leave_entry.getString("leave_category");
                                                leave_status=leave_entry.getString("leave_status");
                                                System.out.println("type" + leave);
                                            }
                                            // && binds tighter than ||, so this reads:
                                            // attendance_type "1" and a last leave with
                                            // leave_status "2" whose category is "2" or "3".
                                            // Branch order matters: attendance "4" with leave
                                            // "2"/"2" and outdoor "3" takes the next branch and
                                            // shows no outdoor details, while leave "1"/"1" with
                                            // outdoor "3" reaches the outdoor branch and shows
                                            // them.
                                            if(c.getString("attendance_type").equalsIgnoreCase("1") &&
                                                    (leave.equalsIgnoreCase("2")&&leave_status.equalsIgnoreCase("2")||
                                                            leave.equalsIgnoreCase("3")&&leave_status.equalsIgnoreCase("2"))) {
                                                teamlist.add(new Teammember_getter_setter(c.getString("name"), c.getString("email"), c.getString("phone"), c.getString("attendance_type"), c.getString("notification1"), c.getString("notification2"), "0","0","0","0","0","0","0"));
                                            }
                                            else if(leave.equalsIgnoreCase("2")&&leave_status.equalsIgnoreCase("2")) {
                                                    // Category 2 with status 2 for any other
                                                    // attendance_type: attendance_type becomes "0" and
                                                    // the flags are kept.
                                                    teamlist.add(new Teammember_getter_setter(c.getString("name"), c.getString("email"), c.getString("phone"), "0", c.getString("notification1"), c.getString("notification2"), "0","0","0","0","0","0","0"));
                                            }
                                            else if (outdoor.equalsIgnoreCase("2")||outdoor.equalsIgnoreCase("3")||outdoor.equalsIgnoreCase("4")) {
                                                teamlist.add(new Teammember_getter_setter(c.getString("name"), c.getString("email"), c.getString("phone"), c.getString("attendance_type"), c.getString("notification1"), c.getString("notification2"), outdoor, reason, meeting_time, meeting_status,client_name, location_of_meeting));
                                            }
                                            else if(leave.equalsIgnoreCase("3")&&leave_status.equalsIgnoreCase("2")){
                                                // Category 3 with status 2 and no earlier match:
                                                // attendance_type and both notification flags become
                                                // "0".
                                                teamlist.add(new Teammember_getter_setter(c.getString("name"), c.getString("email"), c.getString("phone"),"0","0","0","0","0","0","0","0","0","0"));
                                            }
                                            else {
                                                // Fallback: the member's own attendance and flags
                                                // with zeroed details.
                                                teamlist.add(new Teammember_getter_setter(c.getString("name"), c.getString("email"), c.getString("phone"), c.getString("attendance_type"), c.getString("notification1"), c.getString("notification2"), "0","0","0","0","0","0","0"));
                                            }
                                        }
                                        else{
                                            // Before 14:00 the same scan also records
                                            // office_arrival_time, which only the outdoor type 1
                                            // branch passes on.
                                            for (int l = 0; l < jobj_outdoor.length(); l++) {
                                                JSONObject outdoor_entry = jobj_outdoor.getJSONObject(l);
                                                outdoor = outdoor_entry.getString("outdoorType");
                                                reason = outdoor_entry.getString("reason");
                                                meeting_time = outdoor_entry.getString("meeting_time");
                                                meeting_status = outdoor_entry.getString("meeting_status");
                                                office_arrival_time = outdoor_entry.getString("office_arrival_time");
                                                client_name = outdoor_entry.getString("client_name");
                                                location_of_meeting = outdoor_entry.getString("location_of_meeting");
                                                System.out.println("type" + outdoor);
                                            }
                                            for (int m = 0; m < jobj_leave.length(); m++) {
                                                JSONObject leave_entry = jobj_leave.getJSONObject(m);
                                                leave=leave_entry.getString("leave_category");
                                                leave_status=leave_entry.getString("leave_status");

                                                System.out.println("type" + leave);
                                            }
                                            // Same order as after 14:00, with category 1 in place
                                            // of 2. For example, attendance "1" with a last leave
                                            // of "1"/"2" keeps its attendance and hides the
                                            // outdoor details even if the last outdoor entry is
                                            // type 1.
                                            if(c.getString("attendance_type").equalsIgnoreCase("1") &&
                                                    (leave.equalsIgnoreCase("1")&&leave_status.equalsIgnoreCase("2")||
                                                    leave.equalsIgnoreCase("3")&&leave_status.equalsIgnoreCase("2"))) {
                                                 teamlist.add(new Teammember_getter_setter(c.getString("name"), c.getString("email"), c.getString("phone"), c.getString("attendance_type"), c.getString("notification1"), c.getString("notification2"), "0","0","0","0","0","0","0"));
                                            }
                                            else if(leave.equalsIgnoreCase("1")&&leave_status.equalsIgnoreCase("2")) {

                                                    teamlist.add(new Teammember_getter_setter(c.getString("name"), c.getString("email"), c.getString("phone"), "0", c.getString("notification1"), c.getString("notification2"), "0","0","0","0","0","0","0"));
                                            }
                                            else if (outdoor.equalsIgnoreCase("1")) {
                                                // Thirteen-argument form, including
                                                // office_arrival_time.
                                                teamlist.add(new Teammember_getter_setter(c.getString("name"), c.getString("email"), c.getString("phone"), c.getString("attendance_type"), c.getString("notification1"), c.getString("notification2"), outdoor, reason, meeting_time, meeting_status, office_arrival_time,client_name, location_of_meeting));
                                            }
                                            else if(outdoor.equalsIgnoreCase("3")||outdoor.equalsIgnoreCase("4")){
                                                // Types 3 and 4 pass the details without
                                                // office_arrival_time. Type 2 is not listed here, so
                                                // unless the category 3 check below matches, it ends
                                                // in the fallback.
                                                teamlist.add(new Teammember_getter_setter(c.getString("name"), c.getString("email"), c.getString("phone"),c.getString("attendance_type") , c.getString("notification1"), c.getString("notification2"), outdoor, reason, meeting_time, meeting_status,client_name, location_of_meeting));

                                            }
                                            else if(leave.equalsIgnoreCase("3")&&leave_status.equalsIgnoreCase("2")){
                                                teamlist.add(new Teammember_getter_setter(c.getString("name"), c.getString("email"), c.getString("phone"),"0","0","0","0","0","0","0","0","0","0"));
                                            }
                                            else {
                                                teamlist.add(new Teammember_getter_setter(c.getString("name"), c.getString("email"), c.getString("phone"), c.getString("attendance_type"), c.getString("notification1"), c.getString("notification2"), "0","0","0","0","0","0","0"));
                                            }
                                        }


                                    } catch (Exception ex) {

                                    }

                                }

                            }

                        }
                        // A new adapter is built over the freshly filled list on each parsed
                        // response.
                        teamListAdap = new Teammember_adapter(getActivity(), this, teamlist);
                        System.out.println("List size"+teamlist.size());
                        list_team.setAdapter(teamListAdap);
                        teamListAdap.notifyDataSetChanged();

                    }
                }catch (JSONException e) {
                    // Parse failures are only printed. Rows added before the failure are never
                    // shown, because the adapter is set only after the loop.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override

            public void onErrorResponse(VolleyError error) {
                // This may arrive after the fragment has left its activity, so the dialog is
                // hidden only while the fragment is still attached.
                try {
                    Activity activity=getActivity();
                    if(activity!=null&&isAdded()){
                        customProgressDialog.hideProgressBar();
                    }
                    // The generic message always shows; a missing connection adds a second toast
                    // with the no_internet string.
                    Toast.makeText(getActivity(), "Unable to retrieve values, please try again.", Toast.LENGTH_LONG).show();
                    if (error instanceof NoConnectionError) {
                        String  errormsg= getResources().getString(R.string.no_internet);

                        Toast.makeText(activity, errormsg, Toast.LENGTH_LONG).show();
                    }
                }
                catch(Exception ex){
                    // Any exception here, such as getResources() failing on a fragment that is no
                    // longer attached, is printed rather than thrown into Volley.
                    ex.printStackTrace();
                }

            }
        }) {
            // Form fields for the POST body, read from shared preferences when Volley builds the
            // body, not when the request object is created.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("userId",pref.getUID());
                params.put("user_type", pref.getUSER_TYPE());
                return params;
            }

        };

        // The tag lets queue.cancelAll(TAG) drop this request.
        stringRequest.setTag(TAG);
        int socketTimeout = 30000;//30 seconds
        // 30 s initial timeout per attempt; Volley's default retry count and backoff multiplier
        // decide how often it retries and how much longer each retry waits.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // Queued only after the tag and retry policy are set, so the policy applies from the first
        // attempt.
        queue.add(stringRequest);

    }
}
