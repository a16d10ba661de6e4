/*
 * Lets the user apply for leave for the current day as a first half, second half or full day,
 * drawing on annual, sick or casual leave, with annual leave able to fall back on carry-forward
 * balance. The screen's starting layout comes from the leave category stored in
 * MySharedPreference. Spinner choices and tab clicks set shared fields for the leave type, the
 * amount to deduct and the category. When a save button is pressed, onClick checks the stored
 * balances and half-day counters, works out the new balances and calls one of six calApi methods.
 * Each of those posts the form to UrlConstants.TODAY_LEAVE through Volley and shows a success
 * dialog when the server replies with err "0".
 */
package app.attendance.abc.com.attendance1.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.attendance.abc.com.attendance1.constants.UrlConstants;
import app.attendance.abc.com.attendance1.R;
import app.attendance.abc.com.attendance1.activity.MainActivity;
import app.attendance.abc.com.attendance1.interfaces.SelectorListener;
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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the tabs, call rows and save buttons, and as the
 * item-selected listener for the leave type spinner; the half-day spinner gets a separate
 * anonymous listener in initView.
 */
public class FragmentLeaveToday extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Set as the tag on every Volley request built here, so all pending leave submissions can be
     * cancelled together with RequestQueue.cancelAll using this tag.
     */
    public static final String TAG = "MyTag";
    int pos;
    int pos1;
    /**
     * The total_* fields hold the balance that will remain after the request. onClick recomputes
     * them from preferences on every save click, so a value left over from an earlier click is
     * never sent.
     */
    double total_pl;
    double total_cl;
    double total_sl;
    double total_cf;
    /**
     * Amount deducted from the chosen balance by one request. It is 0.5 in half-day mode and 1 in
     * full-day mode, and sl, pl and cl are always set together to the same value.
     */
    double sl;
    double pl;
    double cl;
    double cf;
    /**
     * Half-day and casual-leave counters after adding this request, computed in onClick as the
     * stored counter plus one and passed to the half-day and casual submit methods.
     */
    int total_counter_hd;
    int total_counter_cl;
    /**
     * Server code for the leave type, set by onItemSelected: 1 for Annual, 3 for Sick and 2 for
     * Casual. It stays 0 until the spinner reports a selection, and 0 matches none of the branches
     * in the save handlers.
     */
    int leave_type;
    /**
     * Category code: 1 for the first half, 2 for the second half and 3 for the full day. The
     * half-day save handlers pass the literal 1 or 2 to the submit methods rather than reading
     * this field.
     */
    int leave_category;
    private View rootView;
    private EditText reason_first_half, reason_second_half, reason_full_day;
    private TextView half_day_text, full_day_text, first_half_textview, second_half_textview, hr_mobile, hr_email;
    private LinearLayout half_day_linear, full_day_linear, halfday_linear, fullday_linear, first_half, second_half, reporting_manager, call, hr_call, reporting_manager_text;
    private Spinner leave_type_spinner, half_day_spinner;
    private ArrayList<HashMap<String, String>> list;
    private EditText edt_rm_name, edt_rm_email, edt_rm_empid, edt_rm_mobile;
    /**
     * Assigned in onAttach from the host context, which must implement SelectorListener.
     */
    private SelectorListener binder;
    private Button save_full, save_half_first, save_half_second;
    private CustomProgressDialog customDialog;
    private MySharedPreference pref;
    /**
     * Array positions map to server codes in onItemSelected (0 gives 1, 1 gives 3, 2 gives 2), so
     * reordering these entries changes which code is sent for each label.
     */
    private static final String[] leave_types = {"Annual", "Sick", "Casual"};
    /**
     * Position 0 shows the first-half controls and position 1 the second-half controls in the
     * anonymous listener set up in initView.
     */
    private static final String[] half_day_types = {"First half", "Second half"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_leave_today, container,
                false);

        // pref and customDialog must be set before initView runs, because initView reads several
        // preference values at once and later clicks use the progress dialog.
        pref = MySharedPreference.getInstance(getActivity());
        customDialog = CustomProgressDialog.getInstance(getActivity());
        // The host must be MainActivity for this cast to succeed, in addition to the
        // SelectorListener check made in onAttach; otherwise a ClassCastException is thrown here.
        MainActivity activity = (MainActivity) getActivity();
        activity.homeupside();

        initView();
        return rootView;
    }

    /**
     * Binds every view, fills the reporting manager and HR contact fields from preferences, picks
     * the starting half-day layout from the stored leave category, and registers the listeners.
     * The screen always opens in half-day mode.
     */
    private void initView() {

        // The leave type spinner is wired first. Its listener can set leave_type as soon as the
        // spinner reports its first selection.
        leave_type_spinner = (Spinner) rootView.findViewById(R.id.leave_type);
        ArrayAdapter<String> leave_type_adapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_textview, leave_types);
        leave_type_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        leave_type_spinner.setAdapter(leave_type_adapter);
        leave_type_spinner.setOnItemSelectedListener(this);

        half_day_linear = (LinearLayout) rootView.findViewById(R.id.half_day_linear);
        full_day_linear = (LinearLayout) rootView.findViewById(R.id.full_day_linear);
        half_day_text = (TextView) rootView.findViewById(R.id.half_day_text);
        full_day_text = (TextView) rootView.findViewById(R.id.full_day_text);
        halfday_linear = (LinearLayout) rootView.findViewById(R.id.halfday_linear);
        fullday_linear = (LinearLayout) rootView.findViewById(R.id.fullday_linear);
        half_day_spinner = (Spinner) rootView.findViewById(R.id.half_day_type);
        first_half_textview = (TextView) rootView.findViewById(R.id.first_half_textview);
        second_half_textview = (TextView) rootView.findViewById(R.id.second_half_textview);
        reason_first_half = (EditText) rootView.findViewById(R.id.reason_first_half);
        reason_second_half = (EditText) rootView.findViewById(R.id.reason_second_half);
        reason_full_day = (EditText) rootView.findViewById(R.id.reason_full_day);
        save_half_first = (Button) rootView.findViewById(R.id.save_half_first);
        save_half_second = (Button) rootView.findViewById(R.id.save_half_second);
        save_full = (Button) rootView.findViewById(R.id.save_full);
        hr_call = (LinearLayout) rootView.findViewById(R.id.hr_call);

        hr_email = (TextView) rootView.findViewById(R.id.hr_email);
        hr_mobile = (TextView) rootView.findViewById(R.id.hr_mobile);

        reporting_manager_text = (LinearLayout) rootView.findViewById(R.id.reporting_manager_text);
        reporting_manager = (LinearLayout) rootView.findViewById(R.id.reporting_manager);
        call = (LinearLayout) rootView.findViewById(R.id.call);
        edt_rm_empid = (EditText) rootView.findViewById(R.id.edt_rm_empid);
        edt_rm_name = (EditText) rootView.findViewById(R.id.edt_rm_name);
        edt_rm_email = (EditText) rootView.findViewById(R.id.edt_rm_email);

        first_half = (LinearLayout) rootView.findViewById(R.id.first_half);
        second_half = (LinearLayout) rootView.findViewById(R.id.second_half);

        // The reporting manager block is hidden only when both the stored employee id and name are
        // empty. If either one is present the block is shown, even if the other fields are blank.
        if (pref.getRM_EMP_ID().equals("") && pref.getRM_NAME().equals("")) {
            reporting_manager_text.setVisibility(View.GONE);
            reporting_manager.setVisibility(View.GONE);
        } else {
            reporting_manager_text.setVisibility(View.VISIBLE);
            reporting_manager.setVisibility(View.VISIBLE);
        }

        // The manager fields are filled whether or not the block is visible, so they always hold
        // the current stored values.
        edt_rm_empid.setText(pref.getRM_EMP_ID());
        edt_rm_name.setText(pref.getRM_NAME());
        edt_rm_email.setText(pref.getRM_EMAIL());

        // HR email and phone text are display only; the HR call row reads the number from
        // preferences again when it is clicked.
        hr_email.setText(pref.getHR_EMAIL_ID());
        hr_mobile.setText(pref.getHR_CONTACT());

        // The stored category picks the starting layout. "1" shows only the second-half controls
        // and sets the field to 2; "2" shows only the first-half controls and sets it to 1; any
        // other value shows the half-day spinner with the first half preselected.
        if (pref.getleave_category().equalsIgnoreCase("1")) {

            halfday_linear.setVisibility(View.VISIBLE);
            fullday_linear.setVisibility(View.GONE);
            half_day_spinner.setVisibility(View.GONE);
            first_half_textview.setVisibility(View.GONE);
            second_half_textview.setVisibility(View.VISIBLE);
            first_half.setVisibility(View.GONE);
            second_half.setVisibility(View.VISIBLE);
            reason_first_half.setVisibility(View.GONE);
            reason_second_half.setVisibility(View.VISIBLE);
            reason_full_day.setVisibility(View.GONE);
            save_half_first.setVisibility(View.GONE);
            save_half_second.setVisibility(View.VISIBLE);
            save_full.setVisibility(View.GONE);
            // Half a day is deducted because the screen starts in half-day mode; the full-day tab
            // later raises these amounts to 1.
            sl = 0.5;
            pl = 0.5;
            cl = 0.5;
            // With stored category "1" the only save button left visible is save_half_second,
            // which submits with category 2.
            leave_category = 2;

        } else if (pref.getleave_category().equalsIgnoreCase("2")) {
            halfday_linear.setVisibility(View.VISIBLE);
            fullday_linear.setVisibility(View.GONE);
            half_day_spinner.setVisibility(View.GONE);
            first_half_textview.setVisibility(View.VISIBLE);
            second_half_textview.setVisibility(View.GONE);
            first_half.setVisibility(View.VISIBLE);
            second_half.setVisibility(View.GONE);
            reason_first_half.setVisibility(View.VISIBLE);
            reason_second_half.setVisibility(View.GONE);
            reason_full_day.setVisibility(View.GONE);
            save_half_first.setVisibility(View.VISIBLE);
            save_half_second.setVisibility(View.GONE);
            save_full.setVisibility(View.GONE);
            sl = 0.5;
            pl = 0.5;
            cl = 0.5;
            // With stored category "2" only save_half_first stays visible, and it submits with
            // category 1.
            leave_category = 1;

        } else {
            halfday_linear.setVisibility(View.VISIBLE);
            fullday_linear.setVisibility(View.GONE);
            // Neither half is fixed by preferences here, so the spinner is shown and the user
            // picks a half; the first half is shown by default.
            half_day_spinner.setVisibility(View.VISIBLE);
            first_half_textview.setVisibility(View.GONE);
            second_half_textview.setVisibility(View.GONE);
            first_half.setVisibility(View.VISIBLE);
            second_half.setVisibility(View.GONE);
            reason_first_half.setVisibility(View.VISIBLE);
            reason_second_half.setVisibility(View.GONE);
            reason_full_day.setVisibility(View.GONE);
            save_half_first.setVisibility(View.VISIBLE);
            save_half_second.setVisibility(View.GONE);
            save_full.setVisibility(View.GONE);
            sl = 0.5;
            pl = 0.5;
            cl = 0.5;
            leave_category = 1;
        }
        // The half-day spinner is given its adapter after the layout branches, so its listener
        // only changes which half's controls are visible.
        ArrayAdapter<String> half_day_adapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_textview, half_day_types);
        half_day_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        half_day_spinner.setAdapter(half_day_adapter);
        half_day_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Switching halves swaps which reason box and save button are visible. Each half
                // has its own reason field, so text typed for one half is not sent with the other.
                switch (position) {
                    case 0:
                        first_half.setVisibility(View.VISIBLE);
                        second_half.setVisibility(View.GONE);
                        reason_first_half.setVisibility(View.VISIBLE);
                        reason_second_half.setVisibility(View.GONE);
                        save_half_first.setVisibility(View.VISIBLE);
                        save_half_second.setVisibility(View.GONE);
                        save_full.setVisibility(View.GONE);
                        leave_category = 1;
                        break;
                    case 1:
                        first_half.setVisibility(View.GONE);
                        second_half.setVisibility(View.VISIBLE);
                        reason_first_half.setVisibility(View.GONE);
                        reason_second_half.setVisibility(View.VISIBLE);
                        save_half_first.setVisibility(View.GONE);
                        save_half_second.setVisibility(View.VISIBLE);
                        save_full.setVisibility(View.GONE);
                        leave_category = 2;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // save_full is not registered here; it gets its listener only when the full-day tab is
        // clicked, so it receives clicks only after that branch has run.
        half_day_linear.setOnClickListener(this);
        full_day_linear.setOnClickListener(this);
        save_half_first.setOnClickListener(this);
        save_half_second.setOnClickListener(this);
        hr_call.setOnClickListener(this);
        call.setOnClickListener(this);

    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // Maps the leave type spinner position to a server code. For example, choosing "Sick" at
        // position 1 sets leave_type to 3, which onClick routes to the sick-leave balance checks.
        switch (position) {
            case 0:
                leave_type = 1;
                break;

            case 1:
                leave_type = 3;
                break;

            case 2:
                leave_type = 2;
                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // DO Nothing here
    }

    @Override
    public void onAttach(Context activity) {
        // The super call must come first so the fragment is attached before the host is checked.
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // Fails fast when the host does not implement SelectorListener, rethrowing with a
            // message that names the host.
            binder = (SelectorListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement MyInterface");
        }

    }


    @Override
    public void onClick(View v) {
        // All clickable views share this handler and are told apart by resource id. Only the ids
        // registered in initView, plus save_full once the full-day tab has been used, reach here.
        int id = v.getId();

        switch (id) {
            case R.id.call:
                // The reporting manager's number is read from preferences at click time.
                // ACTION_CALL places the call directly instead of opening the dialer.
                String rm_number = pref.getRM_MOBILE().toString();
                System.out.println("number" + rm_number);
                Intent rm_call = new Intent(Intent.ACTION_CALL);
                rm_call.setData(Uri.parse("tel:" + rm_number));

                // ACTION_CALL needs the CALL_PHONE permission. When it is not granted the click
                // does nothing, because no permission request is made here.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) {

                    getActivity().startActivity(rm_call);

                }

                break;

            case R.id.hr_call:
                // Same direct-call flow as above, using the HR contact number from preferences.
                String number = pref.getHR_CONTACT().toString();
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + number));

                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) {

                    getActivity().startActivity(intent);

                }


                break;
            case R.id.half_day_linear:
                // Highlights the half-day tab and dims the full-day tab by swapping their
                // backgrounds and text colours.
                half_day_linear.setBackgroundResource(R.drawable.linear_rounded_left_willis);
                full_day_linear.setBackgroundResource(R.drawable.linear_rounded_right);
                half_day_text.setTextColor(getResources().getColor(R.color.white));
                full_day_text.setTextColor(getResources().getColor(R.color.lightblack));
                halfday_linear.setVisibility(View.VISIBLE);
                fullday_linear.setVisibility(View.GONE);
                // Resets the leave type spinner to Annual whenever the mode changes, so both tabs
                // start from the first entry.
                leave_type_spinner.setSelection(0);

                // Repeats the stored-category layout from initView so returning from the full-day
                // tab restores the same half-day choices and sets the deduction back to 0.5.
                if (pref.getleave_category().equalsIgnoreCase("1")) {

                    half_day_spinner.setVisibility(View.GONE);
                    first_half_textview.setVisibility(View.GONE);
                    second_half_textview.setVisibility(View.VISIBLE);
                    first_half.setVisibility(View.GONE);
                    second_half.setVisibility(View.VISIBLE);
                    reason_first_half.setVisibility(View.GONE);
                    reason_second_half.setVisibility(View.VISIBLE);
                    reason_full_day.setVisibility(View.GONE);
                    save_half_first.setVisibility(View.GONE);
                    save_half_second.setVisibility(View.VISIBLE);
                    save_full.setVisibility(View.GONE);
                    sl = 0.5;
                    pl = 0.5;
                    cl = 0.5;
                    leave_category = 2;

                } else if (pref.getleave_category().equalsIgnoreCase("2")) {
                    half_day_spinner.setVisibility(View.GONE);
                    first_half_textview.setVisibility(View.VISIBLE);
                    second_half_textview.setVisibility(View.GONE);
                    first_half.setVisibility(View.VISIBLE);
                    second_half.setVisibility(View.GONE);
                    reason_first_half.setVisibility(View.VISIBLE);
                    reason_second_half.setVisibility(View.GONE);
                    reason_full_day.setVisibility(View.GONE);
                    save_half_first.setVisibility(View.VISIBLE);
                    save_half_second.setVisibility(View.GONE);
                    save_full.setVisibility(View.GONE);
                    sl = 0.5;
                    pl = 0.5;
                    cl = 0.5;
                    leave_category = 1;

                } else {
                    half_day_spinner.setVisibility(View.VISIBLE);
                    // Resets the spinner to the first half so its visible choice matches the
                    // first-half controls shown below it.
                    half_day_spinner.setSelection(0);
                    first_half_textview.setVisibility(View.GONE);
                    second_half_textview.setVisibility(View.GONE);
                    first_half.setVisibility(View.VISIBLE);
                    second_half.setVisibility(View.GONE);
                    reason_first_half.setVisibility(View.VISIBLE);
                    reason_second_half.setVisibility(View.GONE);
                    reason_full_day.setVisibility(View.GONE);
                    save_half_first.setVisibility(View.VISIBLE);
                    save_half_second.setVisibility(View.GONE);
                    save_full.setVisibility(View.GONE);
                    sl = 0.5;
                    pl = 0.5;
                    cl = 0.5;
                    leave_category = 1;
                }
                // Clears both half-day reasons so text typed earlier in this mode is not submitted
                // by mistake.
                reason_first_half.setText(null);
                reason_second_half.setText(null);
                break;
            case R.id.full_day_linear:
                leave_type_spinner.setSelection(0);
                // Full-day mode deducts one whole day from whichever balance is chosen.
                sl = 1;
                pl = 1;
                cl = 1;
                // Category 3 marks a full day, and the full-day save branch also passes 3
                // explicitly to the submit methods.
                leave_category = 3;

                half_day_linear.setBackgroundResource(R.drawable.linear_rounded_left);
                full_day_linear.setBackgroundResource(R.drawable.linear_rounded_right_willis);
                half_day_text.setTextColor(getResources().getColor(R.color.lightblack));
                full_day_text.setTextColor(getResources().getColor(R.color.white));
                halfday_linear.setVisibility(View.GONE);
                first_half.setVisibility(View.GONE);
                second_half.setVisibility(View.GONE);
                fullday_linear.setVisibility(View.VISIBLE);
                reason_second_half.setVisibility(View.GONE);
                reason_first_half.setVisibility(View.GONE);
                reason_full_day.setVisibility(View.VISIBLE);
                save_half_first.setVisibility(View.GONE);
                save_half_second.setVisibility(View.GONE);
                save_full.setVisibility(View.VISIBLE);
                reason_full_day.setText(null);
                // Registering the listener here is what lets save_full respond; calling
                // setOnClickListener again on later visits replaces it with the same listener.
                save_full.setOnClickListener(this);
                break;
            case R.id.save_half_first:

                // An empty reason blocks submission, but a reason made only of spaces has a
                // non-zero length and is accepted.
                if (reason_first_half.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.mention_reason), Toast.LENGTH_SHORT).show();
                } else {
                    // Sick leave needs enough sick balance and a half-day counter below 2; only
                    // the sick balance and the half-day counter change.
                    if (leave_type == 3) {

                        // Example: stored SL "3" and sl 0.5 pass the check and give total_sl 2.5.
                        // A stored SL of "0.25" would fail and show the exhausted message.
                        if (sl <= Double.parseDouble(pref.getSL())) {

                            // The counter is compared as a double but incremented with
                            // Integer.parseInt, so the stored value must be an integer string. For
                            // example, "1" passes and sends counter_hd 2, while "2" is rejected.
                            if (Double.parseDouble(pref.getCounter_HD()) < 2) {

                                total_counter_hd = Integer.parseInt(pref.getCounter_HD()) + 1;
                                total_sl = Double.parseDouble(pref.getSL()) - sl;
                                // Argument 1 marks the first half and 3 marks sick leave; the
                                // reason is read from the first-half box.
                                calApiAbsentHalfDay(1, 3, total_sl, total_counter_hd, reason_first_half.getText().toString());
                            } else {
                                Toast.makeText(getActivity(), "You have exceeded the limit of applying half day leave for this month", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getActivity(), "You have exhausted all your sick leave", Toast.LENGTH_SHORT).show();
                        }
                    } else if (leave_type == 2) {
                        // Casual half days count against both the half-day counter and the
                        // casual-leave counter, so both are incremented before the request.
                        if (cl <= Double.parseDouble(pref.getCL())) {
                            if (Double.parseDouble(pref.getCounter_HD()) < 2) {

                                total_counter_cl = Integer.parseInt(pref.getCounter_CL()) + 1;
                                total_counter_hd = Integer.parseInt(pref.getCounter_HD()) + 1;
                                total_cl = Double.parseDouble(pref.getCL()) - cl;
                                // Casual leave uses its own submit method, which sends the new
                                // casual balance and both counters.
                                calApiAbsentHalfDayCasual(1, 2, total_cl, total_counter_cl, total_counter_hd, reason_first_half.getText().toString());
                            } else {
                                Toast.makeText(getActivity(), "You have exceeded the limit of applying half day leave for this month", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getActivity(), "You have exhausted all your casual leave", Toast.LENGTH_SHORT).show();
                        }

                    } else if (leave_type == 1) {

                        // Annual leave first tries the annual balance alone. Example: PL "2" and
                        // pl 0.5 give total_pl 1.5, sent through calApiAbsentHalfDay.
                        if (pl <= Double.parseDouble(pref.getPL())) {

                            if (Double.parseDouble(pref.getCounter_HD()) < 2) {
                                total_counter_hd = Integer.parseInt(pref.getCounter_HD()) + 1;
                                total_pl = Double.parseDouble(pref.getPL()) - pl;
                                calApiAbsentHalfDay(1, 1, total_pl, total_counter_hd, reason_first_half.getText().toString());
                            } else {
                                Toast.makeText(getActivity(), "You have exceeded the limit of applying half day leave for this month", Toast.LENGTH_SHORT).show();
                            }

                        } else if (pl > Double.parseDouble(pref.getPL())) {

                            if (Double.parseDouble(pref.getCounter_HD()) < 2) {
                                // A carry-forward balance of exactly 0 stops the request before
                                // the shortfall is computed.
                                if (Double.parseDouble(pref.getCF()) != 0) {
                                    total_pl = pl - Double.parseDouble(pref.getPL());
                                    if (total_pl <= Double.parseDouble(pref.getCF())) {
                                        total_counter_hd = Integer.parseInt(pref.getCounter_HD()) + 1;
                                        total_pl = Double.parseDouble(pref.getCF()) - total_pl;
                                        // Annual balance is passed as 0 because the existing
                                        // annual days are used up first and only the remaining
                                        // carry-forward is reported.
                                        calApiAbsentHalfDayCarryForward(1, 1, 0, total_pl, total_counter_hd, reason_first_half.getText().toString());
                                    } else {
                                        Toast.makeText(getActivity(), "You have exhausted all your privileged leave as well as carry forward leave", Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    Toast.makeText(getActivity(), "You have don't have any carry forward leave", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "You have exceeded the limit of applying half day leave for this month", Toast.LENGTH_SHORT).show();

                            }
                        }

                    }
                }
                break;
            // Second-half save follows the same checks as the first half but passes category 2 and
            // reads the second-half reason box.
            case R.id.save_half_second:


                if (reason_second_half.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.mention_reason), Toast.LENGTH_SHORT).show();
                } else {
                    if (leave_type == 3) {

                        if (sl <= Double.parseDouble(pref.getSL())) {

                            if (Double.parseDouble(pref.getCounter_HD()) < 2) {

                                total_counter_hd = Integer.parseInt(pref.getCounter_HD()) + 1;
                                total_sl = Double.parseDouble(pref.getSL()) - sl;
                                // Argument 2 marks the second half; the server-side status and
                                // notification fields for category 2 are chosen inside the submit
                                // method.
                                calApiAbsentHalfDay(2, 3, total_sl, total_counter_hd, reason_second_half.getText().toString());
                            } else {
                                Toast.makeText(getActivity(), "You have exceeded the limit of applying half day leave for this month", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getActivity(), "You have exhausted all your sick leave", Toast.LENGTH_SHORT).show();
                        }
                    } else if (leave_type == 2) {
                        if (cl <= Double.parseDouble(pref.getCL())) {
                            if (Double.parseDouble(pref.getCounter_HD()) < 2) {
                                total_counter_cl = Integer.parseInt(pref.getCounter_CL()) + 1;
                                total_counter_hd = Integer.parseInt(pref.getCounter_HD()) + 1;
                                total_cl = Double.parseDouble(pref.getCL()) - cl;
                                // The casual second half increments both counters, just as the
                                // first half does.
                                calApiAbsentHalfDayCasual(2, 2, total_cl, total_counter_cl, total_counter_hd, reason_second_half.getText().toString());
                            } else {
                                Toast.makeText(getActivity(), "You have exceeded the limit of applying half day leave for this month", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getActivity(), "You have exhausted all your casual leave", Toast.LENGTH_SHORT).show();
                        }

                    } else if (leave_type == 1) {

                        if (pl <= Double.parseDouble(pref.getPL())) {

                            if (Double.parseDouble(pref.getCounter_HD()) < 2) {
                                total_counter_hd = Integer.parseInt(pref.getCounter_HD()) + 1;
                                total_pl = Double.parseDouble(pref.getPL()) - pl;
                                // Sufficient annual balance: for example, PL "1" leaves total_pl
                                // 0.5 after the half-day deduction.
                                calApiAbsentHalfDay(2, 1, total_pl, total_counter_hd, reason_second_half.getText().toString());
                            } else {
                                Toast.makeText(getActivity(), "You have exceeded the limit of applying half day leave for this month", Toast.LENGTH_SHORT).show();
                            }

                        } else if (pl > Double.parseDouble(pref.getPL())) {

                            if (Double.parseDouble(pref.getCounter_HD()) < 2) {
                                if (Double.parseDouble(pref.getCF()) != 0) {
                                    total_pl = pl - Double.parseDouble(pref.getPL());
                                    if (total_pl <= Double.parseDouble(pref.getCF())) {
                                        total_counter_hd = Integer.parseInt(pref.getCounter_HD()) + 1;
                                        total_pl = Double.parseDouble(pref.getCF()) - total_pl;
                                        // Carry-forward path for the second half; the annual
                                        // balance sent is 0 and the remaining carry-forward goes
                                        // in cf_bal.
                                        calApiAbsentHalfDayCarryForward(2, 1, 0, total_pl, total_counter_hd, reason_second_half.getText().toString());
                                    } else {
                                        Toast.makeText(getActivity(), "You have exhausted all your privileged leave as well as carry forward leave", Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    Toast.makeText(getActivity(), "You have don't have any carry forward leave", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "You have exceeded the limit of applying half day leave for this month", Toast.LENGTH_SHORT).show();

                            }
                        }

                    }
                }
                break;
            // Full-day submissions check balances only; the half-day counter is not checked or
            // incremented on this path.
            case R.id.save_full:


                if (reason_full_day.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.mention_reason), Toast.LENGTH_SHORT).show();
                } else {
                    if (leave_type == 3) {
                        if (sl <= Double.parseDouble(pref.getSL())) {
                            total_sl = Double.parseDouble(pref.getSL()) - sl;
                            // Category 3 with sick type 3. Example: SL "2" minus sl 1 sends
                            // type_sl "1.0", since String.valueOf on a double keeps the decimal
                            // part.
                            calApiAbsentFullDay(3, 3, total_sl, reason_full_day.getText().toString());
                        } else {
                            Toast.makeText(getActivity(), "You have exhausted all your sick leave", Toast.LENGTH_SHORT).show();
                        }
                    } else if (leave_type == 2) {
                        if (cl <= Double.parseDouble(pref.getCL())) {
                            // A casual full day still increments the casual counter, which is sent
                            // as counter_cl.
                            total_counter_cl = Integer.parseInt(pref.getCounter_CL()) + 1;
                            total_cl = Double.parseDouble(pref.getCL()) - cl;
                            calApiAbsentFullDayCasual(3, 2, total_cl, total_counter_cl, reason_full_day.getText().toString());
                        } else {
                            Toast.makeText(getActivity(), "You have exhausted all your casual leave", Toast.LENGTH_SHORT).show();
                        }

                    } else if (leave_type == 1) {

                        // The annual full day is covered by the annual balance alone when PL is at
                        // least 1.
                        if (pl <= Double.parseDouble(pref.getPL())) {
                            total_pl = Double.parseDouble(pref.getPL()) - pl;
                            calApiAbsentFullDay(3, 1, total_pl, reason_full_day.getText().toString());
                        } else if (pl > Double.parseDouble(pref.getPL())) {

                            if (Double.parseDouble(pref.getCF()) != 0) {
                                // Example: PL "0.5", CF "1": shortfall 0.5 fits, so CF becomes 0.5
                                // and the annual balance is sent as 0.
                                total_pl = pl - Double.parseDouble(pref.getPL());
                                if (total_pl <= Double.parseDouble(pref.getCF())) {
                                    total_pl = Double.parseDouble(pref.getCF()) - total_pl;
                                    // Annual balance passed as 0, matching the half-day
                                    // carry-forward path.
                                    calApiAbsentFullDayCarryForward(3, 1, 0, total_pl, reason_full_day.getText().toString());
                                } else {
                                    Toast.makeText(getActivity(), "You have exhausted all your privileged leave as well as carry forward leave", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(getActivity(), "You have don't have any carry forward leave", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                break;
        }

    }

    /**
     * Posts a full-day sick or annual request. The form is built lazily in getParams when Volley
     * sends it, from the final arguments and preference values read at that moment.
     */
    private void calApiAbsentFullDay(final int leave_category, final int leave_type, final double leave_bal, final String reason) {
        // The progress dialog is shown before queueing and hidden in whichever listener runs,
        // except when the fragment is no longer attached.
        customDialog.showProgressBar();
        RequestQueue queue = NetworkUtils.getRequestQueue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                UrlConstants.TODAY_LEAVE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // If the fragment has left its activity, the response is dropped before touching
                // the dialog or resources, so no toast or success dialog appears.
                if (!isAdded()) return;
                Log.e("Absent Response...", response);
                customDialog.hideProgressBar();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "err" key throws JSONException and is reported with the same retry
                    // toast as a non-zero err.
                    String err = jsonObject.getString("err");
                    if (err.equalsIgnoreCase("0")) {
                        // Only err "0" counts as success, and success leads to the dialog that
                        // closes this screen.
                        callsuccessdialog();
                    } else {
                        Toast.makeText(getActivity(), "Unable to retrieve values, please try again.", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Unable to retrieve values, please try again.", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // The dialog is hidden only while the fragment is attached. The catch block
                    // absorbs any exception thrown by the toasts or by getResources on a detached
                    // fragment.
                    Activity activity = getActivity();
                    if (activity != null && isAdded()) {
                        customDialog.hideProgressBar();
                    }
                    Toast.makeText(getActivity(),
                            "Unable to retrieve values, please try again.",
                            Toast.LENGTH_LONG).show();
                    // A NoConnectionError shows a second toast with the no-internet string on top
                    // of the generic failure toast.
                    if (error instanceof NoConnectionError) {
                        String networkerrormsg = getResources().getString(
                                R.string.no_internet);
                        Toast.makeText(activity,
                                networkerrormsg, Toast.LENGTH_LONG).show();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> params = new HashMap<>();
                // Full-day requests always send attendance_type "2", unlike the half-day methods,
                // which derive it.
                String status = String.valueOf(2);
                params.put("userid", pref.getUID());
                params.put("attendance_type", status);
                params.put("leave_type", String.valueOf(leave_type));
                params.put("leave_category", String.valueOf(leave_category));
                params.put("reason", reason);
                // Balance and counter keys are sent only for type 1 or 3; for type 1 the new
                // annual balance replaces type_pl, and the other values come from preferences
                // unchanged.
                if (leave_type == 1) {
                    params.put("type_cl", pref.getCL());
                    params.put("type_pl", String.valueOf(leave_bal));
                    params.put("type_sl", pref.getSL());
                    params.put("type_cf", pref.getCF());
                    params.put("counter_hd", pref.getCounter_HD());
                    params.put("counter_cl", pref.getCounter_CL());
                } else if (leave_type == 3) {
                    params.put("type_cl", pref.getCL());
                    params.put("type_pl", pref.getPL());
                    params.put("type_sl", String.valueOf(leave_bal));
                    params.put("type_cf", pref.getCF());
                    params.put("counter_hd", pref.getCounter_HD());
                    params.put("counter_cl", pref.getCounter_CL());

                }
                // Full-day requests always set both notification flags to "1".
                params.put("notification_1", String.valueOf(1));
                params.put("notification_2", String.valueOf(1));
                return params;
            }
        };
        // Tagging allows this request to be cancelled together with the fragment's other
        // submissions.
        stringRequest.setTag(TAG);
        // The timeout is 30000 ms per attempt, with Volley's default retry count and backoff
        // multiplier, so a slow server may receive the same POST more than once.
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);

    }

    /**
     * Full-day casual request. It differs from calApiAbsentFullDay only in the balance and counter
     * keys, which are filled only for type 2.
     */
    private void calApiAbsentFullDayCasual(final int leave_category, final int leave_type, final double leave_bal, final int counter_cl, final String reason) {
        customDialog.showProgressBar();
        RequestQueue queue = NetworkUtils.getRequestQueue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                UrlConstants.TODAY_LEAVE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isAdded()) return;
                Log.e("Absent Response...", response);
                // The progress dialog is hidden only after the attachment check, as in the other
                // submit methods.
                customDialog.hideProgressBar();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String err = jsonObject.getString("err");
                    if (err.equalsIgnoreCase("0")) {
                        callsuccessdialog();
                    } else {
                        Toast.makeText(getActivity(), "Unable to retrieve values, please try again.", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Unable to retrieve values, please try again.", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    Activity activity = getActivity();
                    if (activity != null && isAdded()) {
                        customDialog.hideProgressBar();
                    }
                    Toast.makeText(getActivity(),
                            "Unable to retrieve values, please try again.",
                            Toast.LENGTH_LONG).show();
                    if (error instanceof NoConnectionError) {
                        String networkerrormsg = getResources().getString(
                                R.string.no_internet);
                        Toast.makeText(activity,
                                networkerrormsg, Toast.LENGTH_LONG).show();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> params = new HashMap<>();
                String status = String.valueOf(2);
                params.put("userid", pref.getUID());
                params.put("attendance_type", status);
                params.put("leave_type", String.valueOf(leave_type));
                params.put("leave_category", String.valueOf(leave_category));
                params.put("reason", reason);
                // The new casual balance and incremented casual counter are sent, and the half-day
                // counter goes unchanged from preferences.
                if (leave_type == 2) {
                    params.put("type_cl", String.valueOf(leave_bal));
                    params.put("type_pl", pref.getPL());
                    params.put("type_sl", pref.getSL());
                    params.put("type_cf", pref.getCF());
                    params.put("counter_hd", pref.getCounter_HD());
                    params.put("counter_cl", String.valueOf(counter_cl));

                }
                // Both flags are "1" for a full day, matching the other full-day methods.
                params.put("notification_1", String.valueOf(1));
                params.put("notification_2", String.valueOf(1));
                return params;
            }
        };
        stringRequest.setTag(TAG);
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // Queued on the shared request queue from NetworkUtils, so the request runs asynchronously
        // and onClick returns at once.
        queue.add(stringRequest);

    }

    /**
     * Full-day annual request that draws on carry-forward; pl_bal and cf_bal are both computed by
     * onClick.
     */
    private void calApiAbsentFullDayCarryForward(final int leave_category, final int leave_type, final double pl_bal, final double cf_bal, final String reason) {
        customDialog.showProgressBar();
        RequestQueue queue = NetworkUtils.getRequestQueue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                UrlConstants.TODAY_LEAVE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isAdded()) return;
                Log.e("Absent Response...", response);
                customDialog.hideProgressBar();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String err = jsonObject.getString("err");
                    // Success handling and the dialog are the same as in the other submit methods.
                    if (err.equalsIgnoreCase("0")) {
                        callsuccessdialog();
                    } else {
                        Toast.makeText(getActivity(), "Unable to retrieve values, please try again.", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Unable to retrieve values, please try again.", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    Activity activity = getActivity();
                    if (activity != null && isAdded()) {
                        customDialog.hideProgressBar();
                    }
                    Toast.makeText(getActivity(),
                            "Unable to retrieve values, please try again.",
                            Toast.LENGTH_LONG).show();
                    if (error instanceof NoConnectionError) {
                        String networkerrormsg = getResources().getString(
                                R.string.no_internet);
                        Toast.makeText(activity,
                                networkerrormsg, Toast.LENGTH_LONG).show();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> params = new HashMap<>();
                String status = String.valueOf(2);
                params.put("userid", pref.getUID());
                params.put("attendance_type", status);
                params.put("leave_type", String.valueOf(leave_type));
                params.put("leave_category", String.valueOf(leave_category));
                params.put("reason", reason);
                // Only type 1 gets balance keys here; onClick only ever calls this method with
                // type 1.
                if (leave_type == 1) {
                    params.put("type_cl", pref.getCL());
                    // Both annual and carry-forward balances come from the arguments; casual and
                    // sick balances and both counters come from preferences.
                    params.put("type_pl", String.valueOf(pl_bal));
                    params.put("type_sl", pref.getSL());
                    params.put("type_cf", String.valueOf(cf_bal));
                    params.put("counter_hd", pref.getCounter_HD());
                    params.put("counter_cl", pref.getCounter_CL());
                }
                params.put("notification_1", String.valueOf(1));
                params.put("notification_2", String.valueOf(1));
                return params;
            }
        };
        stringRequest.setTag(TAG);
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);
    }


    /**
     * Shows a confirmation after a successful submission. Tapping OK dismisses it and presses back
     * on the host activity to leave this screen.
     */
    private void callsuccessdialog() {
        final Dialog dialog = new Dialog(getActivity());
        // The dialog cannot be dismissed by an outside touch or the back key, so the OK button is
        // the only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the shape of success_message_dialog show without
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.success_message_dialog);
        TextView tvmessage = (TextView) dialog.findViewById(R.id.tvmessage);
        LinearLayout tvok = (LinearLayout) dialog.findViewById(R.id.tvok);
        tvmessage.setText("Your leave request is sent successfully. Thank you");

        tvok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // onBackPressed is called after dismissing the dialog so the activity handles
                // leaving this screen.
                getActivity().onBackPressed();
            }
        });

        dialog.show();

    }

    /**
     * Half-day sick or annual request. It adds a derived attendance status and category-dependent
     * notification flags to the fields sent by the full-day version.
     */
    private void calApiAbsentHalfDay(final int leave_category, final int leave_type, final double leave_bal, final int counter_hd, final String reason) {
        customDialog.showProgressBar();
        RequestQueue queue = NetworkUtils.getRequestQueue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                UrlConstants.TODAY_LEAVE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Late responses are ignored once the fragment is detached, so callsuccessdialog
                // never runs without an activity.
                if (!isAdded()) return;
                Log.e("Absent Response...", response);
                customDialog.hideProgressBar();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String err = jsonObject.getString("err");
                    if (err.equalsIgnoreCase("0")) {
                        callsuccessdialog();
                    } else {
                        Toast.makeText(getActivity(), "Unable to retrieve values, please try again.", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Unable to retrieve values, please try again.", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    Activity activity = getActivity();
                    if (activity != null && isAdded()) {
                        customDialog.hideProgressBar();
                    }
                    Toast.makeText(getActivity(),
                            "Unable to retrieve values, please try again.",
                            Toast.LENGTH_LONG).show();
                    if (error instanceof NoConnectionError) {
                        String networkerrormsg = getResources().getString(
                                R.string.no_internet);
                        Toast.makeText(activity,
                                networkerrormsg, Toast.LENGTH_LONG).show();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> params = new HashMap<>();
                String status;
                // The second half (category 2) reuses the stored already-marked status unless it
                // is "0", in which case "5" is sent. The first half always sends "5". Example:
                // stored "1" sends attendance_type "1".
                if (leave_category == 2) {
                    if (pref.getAlreadyMarked().equalsIgnoreCase("0")) {
                        status = String.valueOf(5);
                    } else {
                        status = pref.getAlreadyMarked();
                    }
                } else {
                    status = String.valueOf(5);
                }
                params.put("userid", pref.getUID());
                params.put("attendance_type", status);
                params.put("leave_type", String.valueOf(leave_type));
                params.put("leave_category", String.valueOf(leave_category));
                params.put("reason", reason);
                // For annual leave the new annual balance and incremented half-day counter are
                // sent; the other values are copied from preferences.
                if (leave_type == 1) {
                    params.put("type_cl", pref.getCL());
                    params.put("type_pl", String.valueOf(leave_bal));
                    params.put("type_sl", pref.getSL());
                    params.put("type_cf", pref.getCF());
                    params.put("counter_hd", String.valueOf(counter_hd));
                    params.put("counter_cl", pref.getCounter_CL());
                } else if (leave_type == 3) {

                    params.put("type_cl", pref.getCL());
                    params.put("type_pl", pref.getPL());
                    params.put("type_sl", String.valueOf(leave_bal));
                    params.put("type_cf", pref.getCF());
                    params.put("counter_hd", String.valueOf(counter_hd));
                    params.put("counter_cl", pref.getCounter_CL());

                }
                // The first half sends notification_1 "1" and notification_2 "0". The second half
                // keeps the stored notification_1 and sets notification_2 to "1".
                if (leave_category == 1) {
                    params.put("notification_1", String.valueOf(1));
                    params.put("notification_2", String.valueOf(0));
                } else {
                    params.put("notification_1", pref.getNotification1());
                    params.put("notification_2", String.valueOf(1));
                }
                return params;
            }
        };
        stringRequest.setTag(TAG);
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // The retry setup is the same as for the full-day requests: 30 s per attempt with default
        // retries.
        queue.add(stringRequest);

    }

    /**
     * Half-day casual request, which sends both incremented counters along with the new casual
     * balance.
     */
    private void calApiAbsentHalfDayCasual(final int leave_category, final int leave_type, final double leave_bal, final int counter_cl, final int counter_hd, final String reason) {
        customDialog.showProgressBar();
        RequestQueue queue = NetworkUtils.getRequestQueue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                UrlConstants.TODAY_LEAVE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The fragment must still be attached for the response to be handled.
                if (!isAdded()) return;
                Log.e("Absent Response...", response);
                customDialog.hideProgressBar();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String err = jsonObject.getString("err");
                    if (err.equalsIgnoreCase("0")) {
                        callsuccessdialog();
                    } else {
                        Toast.makeText(getActivity(), "Unable to retrieve values, please try again.", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Unable to retrieve values, please try again.", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    Activity activity = getActivity();
                    if (activity != null && isAdded()) {
                        customDialog.hideProgressBar();
                    }
                    Toast.makeText(getActivity(),
                            "Unable to retrieve values, please try again.",
                            Toast.LENGTH_LONG).show();
                    if (error instanceof NoConnectionError) {
                        String networkerrormsg = getResources().getString(
                                R.string.no_internet);
                        Toast.makeText(activity,
                                networkerrormsg, Toast.LENGTH_LONG).show();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> params = new HashMap<>();
                String status;
                // The attendance status follows the same rule as calApiAbsentHalfDay: stored
                // already-marked status for the second half when it is not "0", otherwise "5".
                if (leave_category == 2) {
                    if (pref.getAlreadyMarked().equalsIgnoreCase("0")) {
                        status = String.valueOf(5);
                    } else {
                        status = pref.getAlreadyMarked();
                    }
                } else {
                    status = String.valueOf(5);
                }
                params.put("userid", pref.getUID());
                params.put("attendance_type", status);
                params.put("leave_type", String.valueOf(leave_type));
                params.put("leave_category", String.valueOf(leave_category));
                params.put("reason", reason);
                // Keys are filled only for type 2. The casual balance, casual counter and half-day
                // counter come from the arguments, and the other balances from preferences.
                if (leave_type == 2) {
                    params.put("type_cl", String.valueOf(leave_bal));
                    params.put("type_pl", pref.getPL());
                    params.put("type_sl", pref.getSL());
                    params.put("type_cf", pref.getCF());
                    params.put("counter_hd", String.valueOf(counter_hd));
                    params.put("counter_cl", String.valueOf(counter_cl));
                }
                // The notification flags follow the same first-half and second-half rule as the
                // other half-day methods.
                if (leave_category == 1) {
                    params.put("notification_1", String.valueOf(1));
                    params.put("notification_2", String.valueOf(0));
                } else {
                    params.put("notification_1", pref.getNotification1());
                    params.put("notification_2", String.valueOf(1));
                }
                return params;
            }
        };
        stringRequest.setTag(TAG);
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);
    }

    /**
     * Half-day annual request drawing on carry-forward; onClick passes 0 for pl_bal and the
     * remaining carry-forward for cf_bal.
     */
    private void calApiAbsentHalfDayCarryForward(final int leave_category, final int leave_type, final double pl_bal, final double cf_bal, final int counter_hd, final String reason) {
        customDialog.showProgressBar();
        RequestQueue queue = NetworkUtils.getRequestQueue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                UrlConstants.TODAY_LEAVE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Responses that arrive after detachment are dropped, as in the other submit
                // methods.
                if (!isAdded()) return;
                Log.e("Absent Response...", response);
                customDialog.hideProgressBar();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String err = jsonObject.getString("err");
                    if (err.equalsIgnoreCase("0")) {
                        callsuccessdialog();
                    } else {
                        Toast.makeText(getActivity(), "Unable to retrieve values, please try again.", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Unable to retrieve values, please try again.", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    Activity activity = getActivity();
                    if (activity != null && isAdded()) {
                        customDialog.hideProgressBar();
                    }
                    Toast.makeText(getActivity(),
                            "Unable to retrieve values, please try again.",
                            Toast.LENGTH_LONG).show();
                    if (error instanceof NoConnectionError) {
                        String networkerrormsg = getResources().getString(
                                R.string.no_internet);
                        Toast.makeText(activity,
                                networkerrormsg, Toast.LENGTH_LONG).show();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> params = new HashMap<>();
                String status;
                // The status rule is the same as in the other half-day methods: the stored
                // already-marked value is used only for the second half and only when it is not
                // "0".
                if (leave_category == 2) {
                    if (pref.getAlreadyMarked().equalsIgnoreCase("0")) {
                        status = String.valueOf(5);
                    } else {
                        status = pref.getAlreadyMarked();
                    }
                } else {
                    status = String.valueOf(5);
                }
                // Prints the derived status and arguments to standard output each time Volley
                // builds the form, which can happen again on a retry.
                System.out.println("values" + status + " " + leave_type + " " + leave_category + " " + reason + " " + pl_bal + " " + cf_bal + " " + counter_hd);
                params.put("userid", pref.getUID());
                params.put("attendance_type", status);
                params.put("leave_type", String.valueOf(leave_type));
                params.put("leave_category", String.valueOf(leave_category));
                params.put("reason", reason);
                // Only type 1 fills the balance keys, sending both computed balances and the
                // incremented half-day counter; the casual counter comes from preferences.
                if (leave_type == 1) {
                    params.put("type_cl", pref.getCL());
                    params.put("type_pl", String.valueOf(pl_bal));
                    params.put("type_sl", pref.getSL());
                    params.put("type_cf", String.valueOf(cf_bal));
                    params.put("counter_hd", String.valueOf(counter_hd));
                    params.put("counter_cl", pref.getCounter_CL());
                }
                // The notification flags follow the same first-half and second-half rule used in
                // the other half-day methods.
                if (leave_category == 1) {
                    params.put("notification_1", String.valueOf(1));
                    params.put("notification_2", String.valueOf(0));
                } else {
                    params.put("notification_1", pref.getNotification1());
                    params.put("notification_2", String.valueOf(1));
                }
                return params;
            }
        };
        stringRequest.setTag(TAG);
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // The request is queued last, after its tag and retry policy are set, so it is sent with
        // those settings.
        queue.add(stringRequest);

    }
}
