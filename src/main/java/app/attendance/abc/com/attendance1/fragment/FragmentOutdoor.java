/*
 * Lets a user record an outdoor meeting in one of three tabs (half day, full day or travel) and
 * posts it to the OUTDOOR endpoint. initView binds the views once and uses stored leave and
 * notification flags to pick which half-day form is shown. From then on onClick routes every tap:
 * tab switches, time pickers, field checks and save buttons. Each save maps the stored
 * already-marked value to an attendance_type and calls one of four request builders, which differ
 * only in the form they read and the notification flags they send. A success reply opens a dialog
 * whose OK schedules an alarm at the time held in calSet, then leaves the screen.
 */
package app.attendance.abc.com.attendance1.fragment;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import app.attendance.abc.com.attendance1.constants.UrlConstants;
import app.attendance.abc.com.attendance1.R;
import app.attendance.abc.com.attendance1.activity.MainActivity;
import app.attendance.abc.com.attendance1.interfaces.SelectorListener;
import app.attendance.abc.com.attendance1.receiver.AlarmReceiver;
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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host must be MainActivity and must implement SelectorListener, because onCreateView and
 * onAttach cast it and throw ClassCastException otherwise. Views are looked up once in initView
 * and kept in fields. The fragment itself is the click listener for every control it registers.
 */
public class FragmentOutdoor extends Fragment implements View.OnClickListener {
    /**
     * Tag set on every request queued here, so queue.cancelAll(TAG) can drop them together.
     */
    public static final String TAG = "MyTag";
    private View rootView;
    private SelectorListener binder;
    private MySharedPreference pref;
    private TextView half_day_text,full_day_text,travel_day_text;
    private EditText edit_location_first_half, edit_location_second_half, edit_location_full,edit_location_travel,client_name_first_half,client_name_second_half,client_name_full,client_name_travel;
    private RadioGroup radio_button_group;
    private RadioButton radio_first_half_day, radio_second_half_day;
    private LinearLayout first_half, second_half, first_half_time_picker_dialog, first_half_arrival_time_picker_dialog, second_half_time_picker_dialog, full_time_picker_dialog,travel_time_picker_dialog,half_day_linear,full_day_linear,travel_linear;
    private EditText edt_meeting_time_first_half, edt_first_half_time_estimate, edt_second_half_meeting_time, edt_full_meeting_time,edt_travel_meeting_time;
    private Button save_half_first, save_half_second, save_full, save_travel;
    private LinearLayout fullday_linear,travelday_linear,halfday_linear,reporting_manager,reporting_manager_text,call;
    private EditText edt_rm_empid,edt_rm_name,edt_rm_email;
    /**
     * Index of the checked button within radio_button_group, written by the change listener: 0
     * selects the first-half form and 1 the second-half form.
     */
    private int pos;
    /**
     * Copy of pref.getAlreadyMarked() taken at each save, then compared case-insensitively with
     * "1" and "5".
     */
    String already_marked;
    /**
     * Meeting time of the saved entry, used as the alarm time: set by each accepted meeting-time
     * pick, and again from its own form when a half day is saved.
     */
    Calendar calSet;
    private ArrayList<HashMap<String, String>> list;
    /**
     * Zero-padded hour and minute text of the last accepted first-half meeting pick. The arrival
     * picker parses these with Integer.parseInt, and it only opens once the first-half meeting
     * field is non-empty, which that same pick fills.
     */
    String meetingtimehr,meetingtimemin;
    /**
     * Instance from CustomProgressDialog.getInstance. Each request shows it before queueing, and
     * the response or error listener hides it.
     */
    private CustomProgressDialog customProgressDialog;

    /**
     * Inflates without attaching to the container, calls homeupside on the host, then loads the
     * progress dialog and preferences. Both must be loaded before initView, which reads pref
     * straight away.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_outdoor, container, false);
        // Throws ClassCastException unless the host activity is MainActivity.
        MainActivity activity = (MainActivity)getActivity();
        activity.homeupside();
        customProgressDialog = CustomProgressDialog.getInstance(getActivity());
        pref = MySharedPreference.getInstance(getActivity());
        initView();
        return rootView;
    }

    /**
     * Binds every view into its field, fills the reporting-manager fields from preferences,
     * applies the half-day lock rules and registers click listeners. The full-day and travel
     * picker and save listeners are not set here; onClick registers them when their tab is opened.
     */
    private void initView() {
        // getContext() is the host activity, which hideKeyboard casts to Activity; if nothing has
        // focus yet, the call has no effect.
        hideKeyboard(getContext());
        half_day_text = (TextView) rootView.findViewById(R.id.half_day_text);
        full_day_text = (TextView) rootView.findViewById(R.id.full_day_text);
        travel_day_text = (TextView) rootView.findViewById(R.id.travel_day_text);
        half_day_linear = (LinearLayout) rootView.findViewById(R.id.half_day_linear);
        full_day_linear = (LinearLayout) rootView.findViewById(R.id.full_day_linear);
        travel_linear = (LinearLayout) rootView.findViewById(R.id.travel_linear);
        halfday_linear = (LinearLayout) rootView.findViewById(R.id.halfday_linear);
        fullday_linear = (LinearLayout) rootView.findViewById(R.id.fullday_linear);
        travelday_linear = (LinearLayout) rootView.findViewById(R.id.travelday_linear);
        edt_rm_empid = (EditText) rootView.findViewById(R.id.edt_rm_empid);
        edt_rm_name = (EditText) rootView.findViewById(R.id.edt_rm_name);
        edt_rm_email = (EditText) rootView.findViewById(R.id.edt_rm_email);
        reporting_manager_text = (LinearLayout) rootView.findViewById(R.id.reporting_manager_text);
        reporting_manager = (LinearLayout) rootView.findViewById(R.id.reporting_manager);
        call = (LinearLayout) rootView.findViewById(R.id.call);
        // The reporting-manager block is hidden only when both the stored id and the stored name
        // are empty. Either one being set shows it, for example id "" with name "A".
        if(pref.getRM_EMP_ID().equals("") && pref.getRM_NAME().equals("")) {
            reporting_manager_text.setVisibility(View.GONE);
            reporting_manager.setVisibility(View.GONE);
        }
        else {
            reporting_manager_text.setVisibility(View.VISIBLE);
            reporting_manager.setVisibility(View.VISIBLE);
        }

        call.setOnClickListener(this);

        // Email takes no part in the visibility test, so this field is filled even when the block
        // is hidden.
        edt_rm_empid.setText(pref.getRM_EMP_ID());
        edt_rm_name.setText(pref.getRM_NAME());
        edt_rm_email.setText(pref.getRM_EMAIL());

        radio_button_group = (RadioGroup) rootView.findViewById(R.id.radio_button_group);
        radio_first_half_day = (RadioButton) rootView.findViewById(R.id.radio_first_half_day);
        radio_second_half_day = (RadioButton) rootView.findViewById(R.id.radio_second_half_day);
        first_half = (LinearLayout) rootView.findViewById(R.id.first_half);
        second_half = (LinearLayout) rootView.findViewById(R.id.second_half);
        save_half_first = (Button) rootView.findViewById(R.id.save_half_first);
        save_half_second = (Button) rootView.findViewById(R.id.save_half_second);
        save_half_first.setOnClickListener(this);
        save_half_second.setOnClickListener(this);

        edt_meeting_time_first_half = (EditText) rootView.findViewById(R.id.edt_meeting_time_first_half);
        edt_first_half_time_estimate = (EditText) rootView.findViewById(R.id.edt_first_half_time_estimate);
        client_name_first_half = (EditText) rootView.findViewById(R.id.client_name_first_half);
        edit_location_first_half = (EditText) rootView.findViewById(R.id.edit_location_first_half);
        first_half_time_picker_dialog = (LinearLayout) rootView.findViewById(R.id.first_half_time_picker_dialog);
        first_half_arrival_time_picker_dialog = (LinearLayout) rootView.findViewById(R.id.first_half_arrival_time_picker_dialog);
        first_half_time_picker_dialog.setOnClickListener(this);
        first_half_arrival_time_picker_dialog.setOnClickListener(this);

        edt_second_half_meeting_time = (EditText) rootView.findViewById(R.id.edt_second_half_meeting_time);
        client_name_second_half = (EditText) rootView.findViewById(R.id.client_name_second_half);
        edit_location_second_half = (EditText) rootView.findViewById(R.id.edit_location_second_half);
        second_half_time_picker_dialog = (LinearLayout) rootView.findViewById(R.id.second_half_time_picker_dialog);
        second_half_time_picker_dialog.setOnClickListener(this);

        edt_full_meeting_time = (EditText) rootView.findViewById(R.id.edt_full_meeting_time);
        client_name_full = (EditText) rootView.findViewById(R.id.client_name_full);
        edit_location_full = (EditText) rootView.findViewById(R.id.edit_location_full);
        save_full = (Button) rootView.findViewById(R.id.save_full);
        full_time_picker_dialog = (LinearLayout) rootView.findViewById(R.id.full_time_picker_dialog);

        save_travel = (Button) rootView.findViewById(R.id.save_travel);
        edt_travel_meeting_time = (EditText) rootView.findViewById(R.id.edt_travel_meeting_time);
        client_name_travel = (EditText) rootView.findViewById(R.id.client_name_travel);
        edit_location_travel = (EditText) rootView.findViewById(R.id.edit_location_travel);
        travel_time_picker_dialog = (LinearLayout) rootView.findViewById(R.id.travel_time_picker_dialog);


        // Chooses the starting half-day form from two preference pairs. Category "1" with
        // notification 1 equal to "1" locks the user to the second half, unchecking and disabling
        // the first-half radio. Category "2" with notification 2 equal to "1" does the same the
        // other way round. Any other pair, for example category "1" with notification 1 "0", shows
        // the first half and leaves both radios enabled as the layout set them.
        if(pref.getleave_category().equalsIgnoreCase("1") && pref.getNotification1().equalsIgnoreCase("1")) {
            halfday_linear.setVisibility(View.VISIBLE);
            fullday_linear.setVisibility(View.GONE);
            travelday_linear.setVisibility(View.GONE);
            // The change listener is only registered further down, so these setChecked calls do
            // not run it; form and button visibility are therefore set by hand in each branch.
            radio_first_half_day.setChecked(false);
            radio_first_half_day.setEnabled(false);
            radio_first_half_day.setClickable(false);
            radio_second_half_day.setChecked(true);
            first_half.setVisibility(View.GONE);
            second_half.setVisibility(View.VISIBLE);
            // Only the visible form's save button is changed here; the other save buttons keep the
            // visibility the layout gives them.
            save_half_second.setVisibility(View.VISIBLE);
        }
        else if(pref.getleave_category().equalsIgnoreCase("2") && pref.getNotification2().equalsIgnoreCase("1")) {
            halfday_linear.setVisibility(View.VISIBLE);
            fullday_linear.setVisibility(View.GONE);
            travelday_linear.setVisibility(View.GONE);
            radio_second_half_day.setChecked(false);
            radio_second_half_day.setEnabled(false);
            radio_second_half_day.setClickable(false);
            radio_first_half_day.setChecked(true);
            first_half.setVisibility(View.VISIBLE);
            second_half.setVisibility(View.GONE);
            save_half_first.setVisibility(View.VISIBLE);
        }
        else {
            halfday_linear.setVisibility(View.VISIBLE);
            fullday_linear.setVisibility(View.GONE);
            travelday_linear.setVisibility(View.GONE);
            radio_first_half_day.setChecked(true);
            first_half.setVisibility(View.VISIBLE);
            second_half.setVisibility(View.GONE);
            save_half_first.setVisibility(View.VISIBLE);
        }

        // Runs on every later change of the checked radio, including the programmatic setChecked
        // calls made when the half-day tab is reopened.
        radio_button_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The index comes from the group's child order, so the first-half radio must be
                // child 0 and the second-half radio child 1. Any other index, including -1 when no
                // button is checked, matches no case and leaves the forms as they are.
                pos = radio_button_group.indexOfChild(rootView.findViewById(radio_button_group.getCheckedRadioButtonId()));
                switch (pos) {
                    case 0:
                        // Switching halves only swaps which form and save button are visible; text
                        // already typed into the hidden form stays in place.
                        first_half.setVisibility(View.VISIBLE);
                        second_half.setVisibility(View.GONE);
                        save_half_first.setVisibility(View.VISIBLE);
                        save_half_second.setVisibility(View.GONE);
                        save_full.setVisibility(View.GONE);
                        save_travel.setVisibility(View.GONE);
                        break;
                    case 1:
                        first_half.setVisibility(View.GONE);
                        second_half.setVisibility(View.VISIBLE);
                        save_half_first.setVisibility(View.GONE);
                        save_half_second.setVisibility(View.VISIBLE);
                        save_full.setVisibility(View.GONE);
                        save_travel.setVisibility(View.GONE);
                        break;

                }
            }

        });

        // The three tab headers go through onClick like every other control.
        half_day_linear.setOnClickListener(this);
        full_day_linear.setOnClickListener(this);
        travel_linear.setOnClickListener(this);

    }

    /**
     * Single dispatcher for every registered view, keyed by view id. Tab cases restyle the headers
     * and show one panel. Picker cases open a TimePickerDialog that checks the chosen time. Save
     * cases check the required fields in order and send one request.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.call:
                // The call starts only if CALL_PHONE is already granted. Otherwise the tap does
                // nothing, because no permission request is made here.
                String rm_number = pref.getRM_MOBILE().toString();
                System.out.println("number"+rm_number);
                Intent rm_call = new Intent(Intent.ACTION_CALL);
                rm_call.setData(Uri.parse("tel:" + rm_number));
                if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    getActivity().startActivity(rm_call);
                }

                break;

            // Reselecting the half-day tab applies the same flag rules as initView and also hides
            // the full-day and travel save buttons. Unlike the other two tabs, it does not clear
            // the half-day fields.
            case R.id.half_day_linear:
                half_day_linear.setBackgroundResource(R.drawable.linear_rounded_left_willis);
                full_day_linear.setBackgroundColor(getResources().getColor(R.color.grey));
                travel_linear.setBackgroundResource(R.drawable.linear_rounded_right);
                half_day_text.setTextColor(getResources().getColor(R.color.white));
                full_day_text.setTextColor(getResources().getColor(R.color.lightblack));
                travel_day_text.setTextColor(getResources().getColor(R.color.lightblack));
                halfday_linear.setVisibility(View.VISIBLE);
                fullday_linear.setVisibility(View.GONE);
                travelday_linear.setVisibility(View.GONE);
                if(pref.getleave_category().equalsIgnoreCase("1") && pref.getNotification1().equalsIgnoreCase("1")) {
                    radio_first_half_day.setChecked(false);
                    radio_first_half_day.setEnabled(false);
                    radio_first_half_day.setClickable(false);
                    radio_second_half_day.setChecked(true);
                    first_half.setVisibility(View.GONE);
                    second_half.setVisibility(View.VISIBLE);
                    save_half_first.setVisibility(View.GONE);
                    save_half_second.setVisibility(View.VISIBLE);
                    save_full.setVisibility(View.GONE);
                    save_travel.setVisibility(View.GONE);
                }
                else if(pref.getleave_category().equalsIgnoreCase("2") && pref.getNotification2().equalsIgnoreCase("1")) {
                    radio_second_half_day.setChecked(false);
                    radio_second_half_day.setEnabled(false);
                    radio_second_half_day.setClickable(false);
                    radio_first_half_day.setChecked(true);
                    first_half.setVisibility(View.VISIBLE);
                    second_half.setVisibility(View.GONE);
                    save_half_first.setVisibility(View.VISIBLE);
                    save_half_second.setVisibility(View.GONE);
                    save_full.setVisibility(View.GONE);
                    save_travel.setVisibility(View.GONE);
                }
                else {
                    radio_first_half_day.setChecked(true);
                    first_half.setVisibility(View.VISIBLE);
                    second_half.setVisibility(View.GONE);
                    save_half_first.setVisibility(View.VISIBLE);
                    save_half_second.setVisibility(View.GONE);
                    save_full.setVisibility(View.GONE);
                    save_travel.setVisibility(View.GONE);
                }

                break;

            case R.id.full_day_linear:
                // Opening the full-day tab clears its three fields every time, so each full-day
                // entry starts empty.
                edt_full_meeting_time.setText(null);
                client_name_full.setText(null);
                edit_location_full.setText(null);
                half_day_linear.setBackgroundResource(R.drawable.linear_rounded_left);
                full_day_linear.setBackgroundColor(getResources().getColor(R.color.willis_color_dark));
                travel_linear.setBackgroundResource(R.drawable.linear_rounded_right);
                half_day_text.setTextColor(getResources().getColor(R.color.lightblack));
                full_day_text.setTextColor(getResources().getColor(R.color.white));
                travel_day_text.setTextColor(getResources().getColor(R.color.lightblack));
                halfday_linear.setVisibility(View.GONE);
                fullday_linear.setVisibility(View.VISIBLE);
                travelday_linear.setVisibility(View.GONE);
                save_half_first.setVisibility(View.GONE);
                save_half_second.setVisibility(View.GONE);
                save_full.setVisibility(View.VISIBLE);
                save_travel.setVisibility(View.GONE);


                // The full-day picker and save button get their listeners here, so they respond
                // only after this tab has been opened at least once. Opening it again sets the
                // same listener again.
                full_time_picker_dialog.setOnClickListener(this);
                save_full.setOnClickListener(this);
                break;

            case R.id.save_half_first:
                // Fields are checked in display order, and only the first empty one is reported;
                // nothing is sent until all four hold text. The length check does not trim,
                // although the request sends trimmed values.
                if (edt_meeting_time_first_half.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.meeting_start_time), Toast.LENGTH_SHORT).show();
                } else if (edt_first_half_time_estimate.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.office_arrival_time), Toast.LENGTH_SHORT).show();
                } else if (client_name_first_half.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.client_name_meeting), Toast.LENGTH_SHORT).show();
                } else if (edit_location_first_half.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.meeting_location_current), Toast.LENGTH_SHORT).show();
                }
                else {
                    // The stored already-marked value selects the attendance_type sent: "1" and
                    // "5" pass through unchanged, and anything else, empty included, is sent as
                    // "4". The second argument is the outdoor_type, "1" for the first half.
                    // The alarm takes this form's meeting time, even if another form's picker was used since.
                    String[] time = edt_meeting_time_first_half.getText().toString().split(":");
                    // The picker writes the meeting text as HH:mm, so "09:05" splits into "09" and
                    // "05", giving hour 9 and minute 5. The date, seconds and milliseconds are
                    // those of the moment of saving.
                    calSet = Calendar.getInstance();
                    calSet.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
                    calSet.set(Calendar.MINUTE, Integer.parseInt(time[1]));
                    already_marked = pref.getAlreadyMarked();
                    if(already_marked.equalsIgnoreCase("1")) {
                        callFirstHalfdayApiOutdoor("1", "1");
                    }
                    else if(already_marked.equalsIgnoreCase("5")) {
                        callFirstHalfdayApiOutdoor("5", "1");
                    }
                    else {
                        callFirstHalfdayApiOutdoor("4", "1");
                    }
                }
                break;

            case R.id.save_half_second:
                // Same checks as the first half, without the office arrival time, which the
                // second-half request never takes from a field.
                if (edt_second_half_meeting_time.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.meeting_start_time), Toast.LENGTH_SHORT).show();
                } else if (client_name_second_half.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.client_name_meeting), Toast.LENGTH_SHORT).show();
                } else if (edit_location_second_half.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.meeting_location_current), Toast.LENGTH_SHORT).show();
                } else {
                    // Same mapping of the already-marked value; outdoor_type is "2" for the second
                    // half. The alarm takes this form's meeting time, as for the first half.
                    String[] time = edt_second_half_meeting_time.getText().toString().split(":");
                    calSet = Calendar.getInstance();
                    calSet.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
                    calSet.set(Calendar.MINUTE, Integer.parseInt(time[1]));
                    already_marked = pref.getAlreadyMarked();
                    if(already_marked.equalsIgnoreCase("1")) {
                        callSecondHalfdayApiOutdoor("1", "2");
                    }
                    else if(already_marked.equalsIgnoreCase("5")) {
                        callSecondHalfdayApiOutdoor("5", "2");
                    }
                    else {
                        callSecondHalfdayApiOutdoor("4", "2");
                    }
                }
                break;

            case R.id.save_full:
                // Full day needs a meeting time, client and location. Unlike the half-day saves,
                // it does not rebuild calSet and leaves the value its picker stored.
                if (edt_full_meeting_time.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.meeting_start_time), Toast.LENGTH_SHORT).show();
                } else if (client_name_full.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.client_name_meeting), Toast.LENGTH_SHORT).show();
                } else if (edit_location_full.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.meeting_location_current), Toast.LENGTH_SHORT).show();
                } else {
                    // outdoor_type "3" marks a full day. attendance_type follows the same mapping
                    // as the half days: "1" and "5" pass through, and any other value becomes "4".
                    already_marked = pref.getAlreadyMarked();
                    if(already_marked.equalsIgnoreCase("1")) {
                        callFulldayApiOutdoor("1", "3");
                    }
                    else if(already_marked.equalsIgnoreCase("5")) {
                        callFulldayApiOutdoor("5", "3");
                    }
                    else {
                        callFulldayApiOutdoor("4", "3");
                    }
                }
                break;

            case R.id.travel_linear:
                // Opening the travel tab clears its three fields each time, in the same way as the
                // full-day tab.
                edt_travel_meeting_time.setText(null);
                client_name_travel.setText(null);
                edit_location_travel.setText(null);
                half_day_linear.setBackgroundResource(R.drawable.linear_rounded_left);
                full_day_linear.setBackgroundColor(getResources().getColor(R.color.grey));
                travel_linear.setBackgroundResource(R.drawable.linear_rounded_right_willis);
                half_day_text.setTextColor(getResources().getColor(R.color.lightblack));
                full_day_text.setTextColor(getResources().getColor(R.color.lightblack));
                travel_day_text.setTextColor(getResources().getColor(R.color.white));
                halfday_linear.setVisibility(View.GONE);
                fullday_linear.setVisibility(View.GONE);
                travelday_linear.setVisibility(View.VISIBLE);
                save_half_first.setVisibility(View.GONE);
                save_half_second.setVisibility(View.GONE);
                save_full.setVisibility(View.GONE);
                save_travel.setVisibility(View.VISIBLE);
                // As with full day, the travel picker and save button respond only after this tab
                // has been opened once.
                travel_time_picker_dialog.setOnClickListener(this);
                save_travel.setOnClickListener(this);
                break;

            case R.id.first_half_time_picker_dialog:
                // A new first-half meeting pick clears the arrival estimate first, because the
                // arrival is bounded by the meeting start and must be picked again against the new
                // value. The clearing happens when the dialog opens, even if it is then cancelled.
                edt_first_half_time_estimate.setText(null);
                // The clock is read once when the dialog opens. That time is both the dialog's
                // starting value and the lower bound for the pick.
                Calendar mcurrentTime_first_half_meeting = Calendar.getInstance();
                final int hour_first_half_meeting = mcurrentTime_first_half_meeting.get(Calendar.HOUR_OF_DAY);
                final int minute_first_half_meeting = mcurrentTime_first_half_meeting.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker_first_half_meeting;
                mTimePicker_first_half_meeting = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Only times from now until the end of today pass. With the dialog opened
                        // at 10:30, 09:50 fails the hour test, 10:15 fails the minute test, and
                        // 10:30 or 11:00 are accepted. A time after midnight cannot be chosen,
                        // because its hour is smaller.
                        if (selectedHour < hour_first_half_meeting) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.time_greater_current), Toast.LENGTH_SHORT).show();
                        } else if ((selectedHour == hour_first_half_meeting) && (selectedMinute < minute_first_half_meeting)) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.greater_meeting_start_time), Toast.LENGTH_SHORT).show();
                        } else {
                            // Both branches do the same work, so the cut-off at 13 does not change
                            // the result: a pick of 14:05 is shown as "14:05", and 9:05 as
                            // "09:05".
                            if (selectedHour < 13) {
                                Calendar calNow = Calendar.getInstance();
                                // calSet becomes today's date with the picked hour and minute; its
                                // seconds and milliseconds are those of the moment the pick was
                                // accepted.
                                calSet = (Calendar) calNow.clone();
                                calSet.set(Calendar.HOUR_OF_DAY, selectedHour);
                                calSet.set(Calendar.MINUTE, selectedMinute);
                                edt_meeting_time_first_half.setText(initHour(selectedHour) + ":" + initMin(selectedMinute));
                                // These padded strings later set the arrival picker's starting
                                // value and lower bound.
                                meetingtimehr = initHour(selectedHour);
                                meetingtimemin =initMin(selectedMinute);
                            } else {
                                Calendar calNow = Calendar.getInstance();
                                calSet = (Calendar) calNow.clone();
                                calSet.set(Calendar.HOUR_OF_DAY, selectedHour);
                                calSet.set(Calendar.MINUTE, selectedMinute);
                                edt_meeting_time_first_half.setText(initHour(selectedHour) + ":" + initMin(selectedMinute));
                                meetingtimehr = initHour(selectedHour);
                                meetingtimemin =initMin(selectedMinute);
                            }
                        }
                    }
                }, hour_first_half_meeting, minute_first_half_meeting, true);//Yes 24 hour time
                mTimePicker_first_half_meeting.setTitle(getResources().getString(R.string.select_time));
                mTimePicker_first_half_meeting.show();
                break;

            case R.id.first_half_arrival_time_picker_dialog:
                // The arrival picker needs a meeting time first, because its bound is parsed from
                // meetingtimehr and meetingtimemin.
                if(edt_meeting_time_first_half.getText().toString().trim().equals(null) || edt_meeting_time_first_half.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.select_meeting_time), Toast.LENGTH_LONG).show();
                }
                else {
                    // Parsing the padded text "09" gives 9, and "05" gives 5.
                    final int meeting_hour = Integer.parseInt(meetingtimehr);
                    final int meeting_minute = Integer.parseInt(meetingtimemin);
                    TimePickerDialog mTimePicker_first_half_arrival;
                    mTimePicker_first_half_arrival = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                            // The arrival may not be earlier than the meeting start. With a
                            // meeting at 10:30, 10:15 and 09:00 are rejected, and 10:30 or 12:00
                            // are accepted. The bound here is the meeting time, not the clock, and
                            // calSet is not touched.
                            if (selectedHour < meeting_hour) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.greater_meeting_start_time), Toast.LENGTH_SHORT).show();
                            } else if ((selectedHour == meeting_hour) && (selectedMinute < meeting_minute)) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.greater_meeting_start_time), Toast.LENGTH_SHORT).show();
                            } else {
                                if (selectedHour < 13) {
                                    edt_first_half_time_estimate.setText(initHour(selectedHour) + ":" + initMin(selectedMinute));
                                } else {
                                    edt_first_half_time_estimate.setText(initHour(selectedHour) + ":" + initMin(selectedMinute));
                                }
                            }
                        }
                    }, meeting_hour, meeting_minute, true);//Yes 24 hour time
                    mTimePicker_first_half_arrival.setTitle("Select Time");
                    mTimePicker_first_half_arrival.show();
                }
                break;

            case R.id.second_half_time_picker_dialog:
                // Uses the same clock bound and handling as the first-half meeting picker. It does
                // not record meetingtimehr or meetingtimemin, because the second-half form has no
                // arrival picker.
                edt_second_half_meeting_time.setText(null);
                Calendar mcurrentTime = Calendar.getInstance();
                final int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                final int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        if (selectedHour < hour) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.time_greater_current), Toast.LENGTH_SHORT).show();
                        } else if ((selectedHour == hour) && (selectedMinute < minute)) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.greater_meeting_start_time), Toast.LENGTH_SHORT).show();
                        } else {
                            // calSet is built before the text is written, and either branch writes
                            // the same padded HH:mm value.
                            Calendar calNow = Calendar.getInstance();
                            calSet = (Calendar) calNow.clone();
                            calSet.set(Calendar.HOUR_OF_DAY, selectedHour);
                            calSet.set(Calendar.MINUTE, selectedMinute);
                            if (selectedHour < 13) {
                                edt_second_half_meeting_time.setText(initHour(selectedHour) + ":" + initMin(selectedMinute));
                            } else {
                                edt_second_half_meeting_time.setText(initHour(selectedHour) + ":" + initMin(selectedMinute));
                            }
                        }
                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
                break;

            case R.id.full_time_picker_dialog:
                // Clears the full-day time when the dialog opens; an accepted pick then sets both
                // the field and calSet, bounded by the time the dialog opened.
                edt_full_meeting_time.setText(null);
                Calendar mcurrentTime_full = Calendar.getInstance();
                final int hour_full = mcurrentTime_full.get(Calendar.HOUR_OF_DAY);
                final int minute_full = mcurrentTime_full.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker_full;
                mTimePicker_full = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        if (selectedHour < hour_full) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.time_greater_current), Toast.LENGTH_SHORT).show();
                        } else if ((selectedHour == hour_full) && (selectedMinute < minute_full)) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.greater_meeting_start_time), Toast.LENGTH_SHORT).show();
                        } else {
                            Calendar calNow = Calendar.getInstance();
                            calSet = (Calendar) calNow.clone();
                            calSet.set(Calendar.HOUR_OF_DAY, selectedHour);
                            calSet.set(Calendar.MINUTE, selectedMinute);
                            if (selectedHour < 13) {
                                edt_full_meeting_time.setText(initHour(selectedHour) + ":" + initMin(selectedMinute));
                            } else {
                                edt_full_meeting_time.setText(initHour(selectedHour) + ":" + initMin(selectedMinute));
                            }
                        }
                    }
                }, hour_full, minute_full, true);//Yes 24 hour time
                mTimePicker_full.setTitle(getResources().getString(R.string.select_time));
                mTimePicker_full.show();
                break;

            case R.id.travel_time_picker_dialog:
                // Same pattern for travel: clear on open, accept only times from now to the end of
                // today, then set the field and calSet.
                edt_travel_meeting_time.setText(null);
                Calendar mcurrentTime_travel = Calendar.getInstance();
                final int hour_travel = mcurrentTime_travel.get(Calendar.HOUR_OF_DAY);
                final int minute_travel = mcurrentTime_travel.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker_travel;
                mTimePicker_travel = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        if (selectedHour < hour_travel) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.time_greater_current), Toast.LENGTH_SHORT).show();
                        } else if ((selectedHour == hour_travel) && (selectedMinute < minute_travel)) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.greater_meeting_start_time), Toast.LENGTH_SHORT).show();
                        } else {
                            Calendar calNow = Calendar.getInstance();
                            calSet = (Calendar) calNow.clone();
                            calSet.set(Calendar.HOUR_OF_DAY, selectedHour);
                            calSet.set(Calendar.MINUTE, selectedMinute);
                            if (selectedHour < 13) {
                                edt_travel_meeting_time.setText(initHour(selectedHour) + ":" + initMin(selectedMinute));
                            } else {
                                edt_travel_meeting_time.setText(initHour(selectedHour) + ":" + initMin(selectedMinute));
                            }
                        }
                    }
                }, hour_travel, minute_travel, true);//Yes 24 hour time
                mTimePicker_travel.setTitle(getResources().getString(R.string.select_time));
                mTimePicker_travel.show();
                break;

            case R.id.save_travel:
                // Travel needs the same three fields as full day and sends outdoor_type "4", with
                // the usual attendance_type mapping.
                if (edt_travel_meeting_time.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.meeting_start_time), Toast.LENGTH_SHORT).show();
                } else if (client_name_travel.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.client_name_meeting), Toast.LENGTH_SHORT).show();
                } else if (edit_location_travel.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.meeting_location_current), Toast.LENGTH_SHORT).show();
                } else {
                    already_marked = pref.getAlreadyMarked();
                    if(already_marked.equalsIgnoreCase("1")) {
                        callTraveldayApiOutdoor("1", "4");
                    }
                    else if(already_marked.equalsIgnoreCase("5")) {
                        callTraveldayApiOutdoor("5", "4");
                    }
                    else {
                        callTraveldayApiOutdoor("4", "4");
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * The host must implement SelectorListener. Otherwise the failed cast is rethrown as a
     * ClassCastException whose message includes the host's toString, and attaching stops there.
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
     * Hides the soft keyboard for whichever view has focus; the given context must be an Activity
     * for the cast below to succeed.
     */
    void hideKeyboard(Context ctx) {
        InputMethodManager inputManager = (InputMethodManager)
                ctx.getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View v = ((Activity) ctx).getCurrentFocus();
        // With no focused view there is no window token to pass, so the method returns without
        // touching the keyboard.
        if (v == null)
            return;

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Pads a minute to two digits for the HH:mm text: 5 gives "05", 0 gives "00", and 42 gives
     * "42" unchanged.
     */
    String initMin(int min) {
        String padded_min;
        if (min <= 9) {
            padded_min = "0" + min;
        } else {
            padded_min = min + "";
        }
        return padded_min;

    }

    /**
     * Pads an hour from the 24-hour picker the same way: 9 gives "09", and 13 gives "13".
     */
    String initHour(int hr) {
        String padded_hr;
        if (hr <= 9) {
            padded_hr = "0" + hr;
        } else {
            padded_hr = hr + "";
        }
        return padded_hr;
    }


    /**
     * Posts the first-half entry: status is sent as attendance_type and type as outdoor_type. The
     * progress dialog is shown before queueing and hidden by whichever listener runs. The reply
     * decides between the error and success dialogs.
     */
    private void callFirstHalfdayApiOutdoor(final String status, final String type) {
        customProgressDialog.showProgressBar();
        RequestQueue queue = NetworkUtils.getRequestQueue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlConstants.OUTDOOR,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A reply that arrives after the fragment is detached is dropped before
                        // any view or resource is touched.
                        if (!isAdded()) return;
                        customProgressDialog.hideProgressBar();
                        JSONObject json_response;
                        try {
                            json_response = new JSONObject(response);
                            // Both "err" and "outdoorId" must be present. If either is missing, or
                            // the body is not JSON, the catch asks to try again and neither dialog
                            // appears.
                            String err = json_response.getString("err");
                            final String outdoor_id = json_response.getString("outdoorId");
                            // Only err equal to "1" counts as a failure; any other value, for
                            // example "0", shows the success dialog with the returned id.
                            if (err.equals("1")) {
                                geterrordialog();
                            } else {
                                callsuccessdialog(outdoor_id);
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

                        // getActivity() may return null once the fragment is detached, so the
                        // progress dialog is hidden only while it is still attached.
                        Activity activity = getActivity();
                        try {
                            if (activity != null && isAdded()) {
                                customProgressDialog.hideProgressBar();
                            }
                            // The generic toast always shows, and a NoConnectionError adds the
                            // no-internet message. Calls that throw after detaching, such as
                            // getResources(), end up in the catch below.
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
            // Volley calls this when it builds the POST body after queueing, so field values are
            // read at send time rather than at the tap. Every form value is trimmed.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userid", pref.getUID());
                params.put("attendance_type", status);
                params.put("outdoor_type", type);
                params.put("meeting_time", edt_meeting_time_first_half.getText().toString().trim());
                params.put("officeArrivalTime", edt_first_half_time_estimate.getText().toString().trim());
                params.put("clientName", client_name_first_half.getText().toString().trim());
                params.put("location_of_meeting", edit_location_first_half.getText().toString().trim());
                // The first-half request always sends notification_1 as "1" and passes the stored
                // notification_2 through; the second-half request does the reverse.
                params.put("notification_1", "1");
                params.put("notification_2", pref.getNotification2());
                return params;
            }
        };

        stringRequest.setTag(TAG);
        // Sets a 30-second initial timeout with Volley's default retry count and backoff
        // multiplier, so each retry can wait longer than the one before.
        int socketTimeout = 30000; // 30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);

    }

    /**
     * Posts the second-half entry with the same listeners, tag and retry setup as the first half;
     * only the parameters differ.
     */
    private void callSecondHalfdayApiOutdoor(final String status, final String type) {
        customProgressDialog.showProgressBar();
        RequestQueue queue = NetworkUtils.getRequestQueue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlConstants.OUTDOOR,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!isAdded()) return;
                        customProgressDialog.hideProgressBar();
                        JSONObject json_response;
                        try {
                            json_response = new JSONObject(response);
                            String err = json_response.getString("err");
                            final String outdoor_id = json_response.getString("outdoorId");
                            if (err.equals("1")) {
                                geterrordialog();
                            } else {
                                callsuccessdialog(outdoor_id);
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
                        Activity activity = getActivity();
                        try {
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
                }

        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                String location_meeting = edit_location_second_half.getText().toString().trim();
                System.out.println("Location_meeting" + location_meeting);
                System.out.println("meeting_time" + edt_second_half_meeting_time.getText().toString().trim());
                Map<String, String> params = new HashMap<String, String>();
                params.put("userid", pref.getUID());
                params.put("attendance_type", status);
                params.put("outdoor_type", type);
                params.put("meeting_time", edt_second_half_meeting_time.getText().toString().trim());
                // The second-half, full-day and travel requests send officeArrivalTime as an empty
                // string; only the first half sends a picked value.
                params.put("officeArrivalTime", "");
                params.put("clientName", client_name_second_half.getText().toString().trim());
                params.put("location_of_meeting", edit_location_second_half.getText().toString().trim());
                params.put("notification_1", pref.getNotification1());
                params.put("notification_2", "1");
                return params;
            }
        };

        stringRequest.setTag(TAG);
        int socketTimeout = 30000; // 30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);

    }

    /**
     * Posts the full-day entry. It sends both notification flags as "1" and reads only the
     * full-day form.
     */
    private void callFulldayApiOutdoor(final String status, final String type) {
        customProgressDialog.showProgressBar();
        RequestQueue queue = NetworkUtils.getRequestQueue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlConstants.OUTDOOR,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!isAdded()) return;
                        customProgressDialog.hideProgressBar();
                        JSONObject json_response;
                        try {
                            json_response = new JSONObject(response);
                            String err = json_response.getString("err");
                            final String outdoor_id = json_response.getString("outdoorId");
                            if (err.equals("1")) {
                                geterrordialog();
                            } else {
                                callsuccessdialog(outdoor_id);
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
                        Activity activity = getActivity();
                        try {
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
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userid", pref.getUID());
                params.put("attendance_type", status);
                params.put("outdoor_type", type);
                params.put("meeting_time", edt_full_meeting_time.getText().toString().trim());
                params.put("officeArrivalTime", "");
                params.put("clientName", client_name_full.getText().toString().trim());
                params.put("location_of_meeting", edit_location_full.getText().toString().trim());
                params.put("notification_1", "1");
                params.put("notification_2", "1");
                return params;
            }
        };

        stringRequest.setTag(TAG);
        int socketTimeout = 30000; // 30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);

    }

    /**
     * Posts the travel entry. Its parameters match the full-day request, except that it reads the
     * travel form and receives outdoor_type "4" from the caller.
     */
    private void callTraveldayApiOutdoor(final String status, final String type) {
        customProgressDialog.showProgressBar();
        RequestQueue queue = NetworkUtils.getRequestQueue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlConstants.OUTDOOR,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!isAdded()) return;
                        customProgressDialog.hideProgressBar();
                        JSONObject json_response;
                        try {
                            json_response = new JSONObject(response);
                            String err = json_response.getString("err");
                            final String outdoor_id = json_response.getString("outdoorId");
                            if (err.equals("1")) {
                                geterrordialog();
                            } else {
                                callsuccessdialog(outdoor_id);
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
                        Activity activity = getActivity();
                        try {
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
                }

        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userid", pref.getUID());
                params.put("attendance_type", status);
                params.put("outdoor_type", type);
                params.put("meeting_time", edt_travel_meeting_time.getText().toString().trim());
                params.put("officeArrivalTime", "");
                params.put("clientName", client_name_travel.getText().toString().trim());
                params.put("location_of_meeting", edit_location_travel.getText().toString().trim());
                params.put("notification_1", "1");
                params.put("notification_2", "1");
                return params;
            }
        };

        stringRequest.setTag(TAG);
        int socketTimeout = 30000; // 30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);

    }

    /**
     * Shows the already-intimated message in a dialog that ignores back presses and outside taps,
     * so OK is the only way out. OK dismisses the dialog and leaves the screen through the
     * activity's back handling.
     */
    public void geterrordialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.error_message_dialog);
        TextView txt_message = (TextView) dialog.findViewById(R.id.tvmessage);
        txt_message.setText(getResources().getString(R.string.already_intimated_rm));
        LinearLayout tvok = (LinearLayout) dialog.findViewById(R.id.tvok);
        tvok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getActivity().onBackPressed();
            }
        });

        dialog.show();

    }

    /**
     * Shows the success message in the same non-cancelable style. The returned outdoor id is
     * captured for the OK handler, which schedules the alarm and then leaves the screen.
     */
    private void callsuccessdialog(final String outdoor_id) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.success_message_dialog);
        TextView tvmessage = (TextView) dialog.findViewById(R.id.tvmessage);
        tvmessage.setText(getResources().getString(R.string.success_intimated_rm));
        LinearLayout ok = (LinearLayout) dialog.findViewById(R.id.tvok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                System.out.println("CAlset"+calSet);
                // calSet holds the saved form's meeting time (a half-day save sets it from its
                // form; the full-day and travel tabs clear theirs on opening, so their own picker
                // set it last). The arrival picker never sets it, so the alarm fires at the meeting start, not
                // at the office arrival time. It must have been set before OK is tapped, or
                // setAlarm has no target time.
                setAlarm(outdoor_id,calSet);
                // Back navigation runs only after setAlarm, which still needs getActivity() for
                // its intent and system service.
                getActivity().onBackPressed();
            }
        });

        dialog.show();
    }

    /**
     * Schedules a broadcast to AlarmReceiver at targetCal, with the outdoor id as an extra. The
     * id, parsed as an int, is also the request code, so each entry gets its own PendingIntent,
     * and saving the same id again replaces its earlier alarm. A non-numeric id throws
     * NumberFormatException.
     */
    private void setAlarm(String outdoor_id, Calendar targetCal){
        Intent intent = new Intent(getActivity(), AlarmReceiver.class);
        intent.putExtra("outdoorid",outdoor_id);
        // Below Android M, set() is used, which the platform may deliver inexactly. From M on,
        // setExactAndAllowWhileIdle is used, which can fire even while the device is idle. A
        // target already in the past fires at once, for example a 10:30 meeting confirmed at
        // 10:40.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), Integer.parseInt(outdoor_id), intent, 0);
            AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP,targetCal.getTimeInMillis(),pendingIntent);
        } else {
                intent.addFlags(335585284);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), Integer.parseInt(outdoor_id), intent, 0);
                AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(), pendingIntent);
        }
    }

}
