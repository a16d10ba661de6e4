/*
 * Lets a signed-in user request leave for one day or for a range of days, then posts the request
 * to the leave service over Volley. The two tabs switch between a single-day form and a multi-day
 * form; date pickers write the chosen dates into shared start and end fields, and those fields are
 * read again when each request body is built. Before sending, onClick checks the cached balances
 * in MySharedPreference for the spinner's leave type. It then picks one of six near-identical
 * request builders, each of which reports the server's verdict through a success or error dialog.
 * For a range, the day count comes from a separate server call that must finish before the
 * multi-day submit is accepted.
 */
package app.attendance.abc.com.attendance1.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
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

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the leave form and also serves as its own click listener and spinner listener, so all
 * button, tab and spinner events arrive in onClick and onItemSelected below.
 */
public class FragmentApplyLeave extends Fragment implements View.OnClickListener , AdapterView.OnItemSelectedListener {
    /**
     * Every Volley request made here carries this tag, so the queue can find them as one group.
     */
    public static final String TAG ="MyTag";
    View v;
    private int curYear, curMonth, curDay;
    /**
     * Tomorrow's date, with a 1-based month, set by getCurrentDateTime; it is the first date
     * offered, and the minimum date, in the single-day and multi-from pickers.
     */
    private int fromYear, fromMonth, fromDay;
    /**
     * The start date that gets sent, with a 1-based month. getCurrentDateTime presets it to the
     * day after tomorrow, and the from-pickers overwrite it. Every request's getParams reads it,
     * so whatever it holds when a request is built is what the server receives.
     */
    private int startyear , startmonth,startday;
    /**
     * The range end date with a 1-based month; only the multi-to picker writes it, and only the
     * multi-day and day-count requests read it.
     */
    private int endyear , endmonth,endday;
    private LinearLayout single_linear, multiple_linear;
    private SelectorListener binder;
    private TextView single_text, multiple_text;
    private LinearLayout fullday, multiple_day_form, single_day_form;
    private Button btn_apply_single, btn_apply_multiple;
    private EditText edt_from_date, edt_multi_from, edt_multi_to, edit_no_of_days;
    private EditText edit_reason_single, edit_reason_multi;
    private Spinner spinner;
    /**
     * Spinner order matters: onItemSelected turns positions 0, 1 and 2 into leave_type codes 1, 3
     * and 2.
     */
    private static final String[] leave_types = {"Annual", "Sick", "Casual"};
    private MySharedPreference pref;
    private LinearLayout hr_call,call;
    private LinearLayout from_calendar, multi_from_calendar, multi_to_calendar;
    private TextView hr_email, hr_mobile;
    private LinearLayout reporting_manager, reporting_manager_text;
    private EditText edt_rm_empid, edt_rm_name, edt_rm_email;
    private int pos,pos1;
    /**
     * Days one single-day request uses up for the matching balance; init and the single tab always
     * reset them to 1.0.
     */
    double sl;
    double pl;
    double cl;
    /**
     * Leave code sent to the server: 1 is checked against the PL balance (with CF as overflow), 3
     * against SL, and 2 against CL.
     */
    int leave_type;
    /**
     * New balances worked out in onClick just before a request is queued, then passed to the
     * request builder as its balance argument.
     */
    double total_sl;
    double total_pl;
    double total_cf;
    double total_cl;
    /**
     * The casual-leave counter after this request: the stored counter_CL plus the days being
     * taken.
     */
    int total_counter_cl;
    CustomProgressDialog customProgressDialog;
    int currmonth;
    /**
     * Day count for the chosen range, set only from the URL_NO_OF_DAYS response in getNoofdays and
     * checked against balances when the multi-day form is submitted.
     */
    double no_of_days;
    /**
     * The to-date text as dd/MM/yyyy, taken right after the multi-to picker fills edt_multi_to.
     */
    String last_date;
    Calendar cal;
    /**
     * Midnight of the current start date; the multi-to picker uses it as its minimum date.
     */
    Calendar min_to_cal;
    int leave_category;
    double cf;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v =  inflater.inflate(R.layout.fragment_apply_leave, container, false);
        // The host must be a MainActivity, or this cast throws before any view is set up.
        MainActivity activity = (MainActivity) getActivity();
        activity.homeupside();
        // Both singletons must exist before init(), because init reads the reporting-manager and
        // HR values from pref.
        customProgressDialog = CustomProgressDialog.getInstance(getActivity());
        pref = MySharedPreference.getInstance(getActivity());
        init();
        // Sets the picker defaults and the preset start date, so the date pickers have values even
        // before the user touches a tab.
        getCurrentDateTime();
        return v;
    }


    /**
     * Requires the host context to implement SelectorListener and fails attachment with a clearer
     * ClassCastException message if it does not.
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
     * Binds every view in the inflated layout, fills the reporting-manager and HR fields from
     * stored preferences, registers this fragment as the click listener, and sets the single-day
     * defaults that the single tab restores later.
     */
    private void init() {

        single_linear = (LinearLayout) v.findViewById(R.id.single_linear);
        multiple_linear = (LinearLayout) v.findViewById(R.id.multiple_linear);
        single_text = (TextView) v.findViewById(R.id.single_text);
        multiple_text = (TextView) v.findViewById(R.id.multiple_text);
        spinner = (Spinner) v.findViewById(R.id.leave_type);

        // Entries use the custom spinner_textview layout when closed and the platform dropdown
        // layout when open.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_textview, leave_types);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);

        hr_call = (LinearLayout) v.findViewById(R.id.hr_call);
        hr_email = (TextView) v.findViewById(R.id.hr_email);
        hr_mobile = (TextView) v.findViewById(R.id.hr_mobile);

        edt_rm_empid = (EditText) v.findViewById(R.id.edt_rm_empid);
        edt_rm_name = (EditText) v.findViewById(R.id.edt_rm_name);
        edt_rm_email = (EditText) v.findViewById(R.id.edt_rm_email);
        reporting_manager_text = (LinearLayout) v.findViewById(R.id.reporting_manager_text);
        reporting_manager = (LinearLayout) v.findViewById(R.id.reporting_manager);
        call = (LinearLayout) v.findViewById(R.id.call);

        // The reporting-manager block is hidden only when both the stored id and the stored name
        // are empty; a stored email alone does not make it visible.
        if(pref.getRM_EMP_ID().equals("") &&
                pref.getRM_NAME().equals("")) {
            reporting_manager_text.setVisibility(View.GONE);
            reporting_manager.setVisibility(View.GONE);
        }else{
            reporting_manager_text.setVisibility(View.VISIBLE);
            reporting_manager.setVisibility(View.VISIBLE);
        }

        // This local Calendar hides the cal field, so it only supplies the current month for
        // currmonth.
        Calendar cal = Calendar.getInstance();
        currmonth = cal.get(Calendar.MONTH);

        edt_rm_empid.setText(pref.getRM_EMP_ID());
        edt_rm_name.setText(pref.getRM_NAME());
        edt_rm_email.setText(pref.getRM_EMAIL());

        hr_email.setText(pref.getHR_EMAIL_ID());
        hr_mobile.setText(pref.getHR_CONTACT());

        single_linear.setOnClickListener(this);
        multiple_linear.setOnClickListener(this);
        hr_call.setOnClickListener(this);
        call.setOnClickListener(this);

        single_day_form = (LinearLayout) v.findViewById(R.id.single_day_form);

        // Each single-day request uses one full day of whichever balance matches the leave type.
        sl=1.0;
        pl=1.0;
        cl=1.0;

        leave_category = 3;

        fullday = (LinearLayout) v.findViewById(R.id.fullday);
        edt_from_date = (EditText) v.findViewById(R.id.edt_from_date);
        from_calendar = (LinearLayout) v.findViewById(R.id.from_calendar);
        edit_reason_single = (EditText) v.findViewById(R.id.edit_reason_single);
        btn_apply_single = (Button) v.findViewById(R.id.btn_apply_single);

        from_calendar.setOnClickListener(this);
        btn_apply_single.setOnClickListener(this);

        multiple_day_form = (LinearLayout) v.findViewById(R.id.multiple_day_form);
        edt_multi_from = (EditText) v.findViewById(R.id.edt_multi_from);
        edt_multi_to = (EditText) v.findViewById(R.id.edt_multi_to);
        multi_from_calendar = (LinearLayout) v.findViewById(R.id.multi_from_calendar);
        multi_to_calendar = (LinearLayout) v.findViewById(R.id.multi_to_calendar);
        btn_apply_multiple = (Button) v.findViewById(R.id.btn_apply_multiple);
        edit_no_of_days = (EditText) v.findViewById(R.id.edit_no_of_days);
        edit_reason_multi = (EditText) v.findViewById(R.id.edit_reason_multi);

        multi_from_calendar.setOnClickListener(this);
        multi_to_calendar.setOnClickListener(this);
        btn_apply_multiple.setOnClickListener(this);

    }

    /**
     * Converts the spinner position into the leave code that the submit checks and request bodies
     * use; positions are not mapped in order, so position 1 gives 3 and position 2 gives 2.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id){

        switch (position) {
            case 0:
                leave_type=1;
                break;
            case 1:
                leave_type=3;
                break;
            case 2:
                leave_type=2;
                break;
        }
    }

    /**
     * With no selection, leave_type keeps whatever value it had before.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Central dispatcher for tab switches, date pickers, call buttons and both submit buttons,
     * chosen by the clicked view's id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            // Switches to the single-day form and resets it: the first spinner entry, 1.0-day
            // amounts, and cleared date and reason, so an earlier choice cannot carry over.
            case R.id.single_linear:
                // The spinner reports this change back through onItemSelected, and that is how
                // leave_type follows the reset.
                spinner.setSelection(0);

                sl=1.0;
                pl=1.0;
                cl=1.0;
                leave_category=3;
                single_linear.setBackgroundResource(R.drawable.linear_rounded_left_willis);
                multiple_linear.setBackgroundResource(R.drawable.linear_rounded_right);
                single_text.setTextColor(getResources().getColor(R.color.white));
                multiple_text.setTextColor(getResources().getColor(R.color.lightblack));
                single_day_form.setVisibility(View.VISIBLE);
                fullday.setVisibility(View.VISIBLE);
                multiple_day_form.setVisibility(View.GONE);
                btn_apply_single.setVisibility(View.VISIBLE);
                btn_apply_multiple.setVisibility(View.GONE);
                edt_from_date.setText(null);
                edit_reason_single.setText(null);
                // Moves the start fields back to the default, so the next request uses a date only
                // after the user picks one again; the empty date text also blocks submit until
                // then.
                getCurrentDateTime();
                from_calendar.setOnClickListener(this);
                btn_apply_single.setOnClickListener(this);



                break;
            // Switches to the multi-day form and clears the range, the day count and the reason,
            // so a submit must wait for fresh dates and a fresh server count.
            case R.id.multiple_linear:
                spinner.setSelection(0);
                leave_category=3;
                single_linear.setBackgroundResource(R.drawable.linear_rounded_left);
                multiple_linear.setBackgroundResource(R.drawable.linear_rounded_right_willis);
                single_text.setTextColor(getResources().getColor(R.color.lightblack));
                multiple_text.setTextColor(getResources().getColor(R.color.white));
                single_day_form.setVisibility(View.GONE);
                multiple_day_form.setVisibility(View.VISIBLE);
                btn_apply_single.setVisibility(View.GONE);
                btn_apply_multiple.setVisibility(View.VISIBLE);
                edt_multi_from.setText(null);
                edt_multi_to.setText(null);
                edit_no_of_days.setText(null);
                edit_reason_multi.setText(null);
                getCurrentDateTime();
                multi_from_calendar.setOnClickListener(this);
                multi_to_calendar.setOnClickListener(this);
                btn_apply_multiple.setOnClickListener(this);
                break;

            // Single-day picker: it opens on tomorrow and will not go earlier than tomorrow;
            // fromMonth is 1-based, so one is taken off for the 0-based DatePickerDialog and
            // Calendar.
            case R.id.from_calendar:
                DatePickerDialog fromDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {

                        // DatePicker months are 0-based; one is added so the stored month matches
                        // initMonth and the yyyy-MM-dd request format.
                        startyear = year;
                        startmonth = month + 1;
                        startday = day;
                        System.out.println("Date" + startday + "-" + startmonth + "-" + startyear);
                        // Shown as dd/MM/yyyy; for example day 5, month 7 shows 05/07 followed by
                        // the year.
                        edt_from_date.setText(initDay(startday) + "/" + initMonth(startmonth) + "/" + String.valueOf(startyear));

                    }
                }, fromYear, fromMonth - 1, fromDay);

                // With the default fields this gives midnight tomorrow, and setMinDate greys out
                // every earlier day.
                cal = createCalender("" + fromDay, "" + (fromMonth - 1), "" + fromYear);
                fromDatePickerDialog.getDatePicker().setMinDate(cal.getTimeInMillis());

                fromDatePickerDialog.show();
                break;

            // A new range start makes the old end and day count stale, so both are cleared before
            // the picker opens; getCurrentDateTime also moves the start fields back to the
            // default.
            case R.id.multi_from_calendar:
                edt_multi_from.setText(null);
                edt_multi_to.setText(null);
                edit_no_of_days.setText(null);
                getCurrentDateTime();
                DatePickerDialog multiFromDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {

                        startyear = year;
                        startmonth = month + 1;
                        startday = day;
                        System.out.println("Date" + startday + "-" + startmonth + "-" + startyear);
                        edt_multi_from.setText(initDay(startday) + "/" + initMonth(startmonth) + "/" + String.valueOf(startyear));

                    }
                }, fromYear, fromMonth - 1, fromDay);

                cal = createCalender("" + fromDay, "" + (fromMonth - 1), "" + fromYear);
                multiFromDatePickerDialog.getDatePicker().setMinDate(cal.getTimeInMillis());
                multiFromDatePickerDialog.show();
                break;

            // The end picker uses the start fields as its anchor, so it opens only once the
            // from-date text has been filled; otherwise a toast asks for it.
            case R.id.multi_to_calendar:
                edt_multi_to.setText(null);
                edit_no_of_days.setText(null);
                if(edt_multi_from.getText().toString().trim().equals(null) || edt_multi_from.getText().toString().trim().equals("")){
                    Toast.makeText(getActivity(),getResources().getString(R.string.provide_from_date),Toast.LENGTH_LONG).show();
                }
                else{

                    // The end picker opens on the start date and cannot go earlier, so a range may
                    // begin and end on the same day.
                    DatePickerDialog multiToDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int day) {

                            endyear = year;
                            endmonth = month + 1;
                            endday = day;
                            System.out.println("Date" + endday + "-" + endmonth + "-" + endyear);
                            edt_multi_to.setText(initDay(endday) + "/" + initMonth(endmonth) + "/" + String.valueOf(endyear));
                            last_date=edt_multi_to.getText().toString();
                            String from_date_selected=edt_multi_from.getText().toString();
                            // The day count is fetched from the server, not calculated here;
                            // edit_no_of_days stays empty until the reply comes, and the multi-day
                            // submit is refused while it is empty.
                            getNoofdays(from_date_selected,last_date);

                            System.out.println("Last Date : "+last_date);


                        }
                    }, startyear, startmonth - 1, startday);

                    // Built from startmonth - 1 because createCalender takes a 0-based month.
                    min_to_cal = createCalender("" + startday, "" + (startmonth - 1), "" + startyear);
                    multiToDatePickerDialog.getDatePicker().setMinDate(min_to_cal.getTimeInMillis());
                    multiToDatePickerDialog.show();
                }
                break;

            // Calls the reporting manager's stored number directly; if CALL_PHONE has not been
            // granted, the click does nothing and shows nothing.
            case R.id.call:
                String rm_number = pref.getRM_MOBILE().toString();
                System.out.println("number" + rm_number);
                Intent rm_call = new Intent(Intent.ACTION_CALL);
                rm_call.setData(Uri.parse("tel:" + rm_number));
                if(ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
                    getActivity().startActivity(rm_call);
                }
                break;

            // Calls the stored HR contact number the same way, and only when CALL_PHONE is already
            // granted.
            case R.id.hr_call:
                String number = pref.getHR_CONTACT();
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + number));
                if(ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
                    getActivity().startActivity(intent);
                }
                break;

            // Single-day submit: it needs a date first, then a reason, then enough balance for the
            // chosen type, and only then queues a request; each failed step only shows a toast.
            case R.id.btn_apply_single:
                if (edt_from_date.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(),getResources().getString(R.string.provide_start_date), Toast.LENGTH_SHORT).show();
                }
                else if(edit_reason_single.getText().toString().length() == 0){
                    Toast.makeText(getActivity(),getResources().getString(R.string.reason_for_leave), Toast.LENGTH_SHORT).show();
                }

                else{

                    // Sick leave: one day must fit within the stored SL. For example, SL "4" gives
                    // total_sl 3.0, which is sent as "3.0".
                    if(leave_type==3){

                        if(sl<=Double.parseDouble(pref.getSL())){
                            total_sl = Double.parseDouble(pref.getSL())-sl;
                            callsingledayApi(3,3,total_sl);
                        } else{
                            Toast.makeText(getActivity(),"You have exhausted all your sick leave",Toast.LENGTH_SHORT).show();
                        }

                    }

                    else if(leave_type==2){

                        // Casual leave also sends a running counter; a stored counter_CL of "4"
                        // goes out as 5, and CL "2" goes out as 1.0.
                        if(cl<=Double.parseDouble(pref.getCL())){

                            total_counter_cl = Integer.parseInt(pref.getCounter_CL())+1;
                            total_cl = Double.parseDouble(pref.getCL())-cl;
                            callsingledayApiCasual(3,2,total_cl,total_counter_cl);
                        }

                        else{
                            Toast.makeText(getActivity(),"You have exhausted all your casual leave",Toast.LENGTH_SHORT).show();
                        }
                    }

                    else if(leave_type==1){

                        // First-entry leave is taken from the PL balance while it covers the day;
                        // otherwise the shortfall comes out of CF and PL is sent as 0.0.
                        if(pl<=Double.parseDouble(pref.getPL())){

                            total_pl = Double.parseDouble(pref.getPL())-pl;
                            callsingledayApi(3,1,total_pl);

                        } else if (pl>Double.parseDouble(pref.getPL())){

                            if(Double.parseDouble(pref.getCF())!=0){
                                // Shortfall example: pl 1.0 with PL "0.5" leaves 0.5 to cover;
                                // with CF "2" that fits, CF goes down to 1.5, and the request
                                // carries type_pl 0.0 and type_cf 1.5.
                                total_pl = pl-Double.parseDouble(pref.getPL());
                                if(total_pl<=Double.parseDouble(pref.getCF())){
                                    total_pl = Double.parseDouble(pref.getCF())-total_pl;
                                    callsingledayApiCarryForward(3,1,0.0,total_pl);
                                }
                                else{
                                    Toast.makeText(getActivity(),"You have exhausted all your privileged leave as well as carry forward leave",Toast.LENGTH_SHORT).show();
                                }
                            }
                            else{
                                Toast.makeText(getActivity(),"You have don't have any carry forward leave",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                break;

            // Multi-day submit: the same checks as single-day, except that the amount is the
            // server-given no_of_days and not a fixed one day.
            case R.id.btn_apply_multiple:
                if (edt_multi_from.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(),getResources().getString(R.string.provide_start_date), Toast.LENGTH_SHORT).show();
                }
                else if (edt_multi_to.getText().toString().length() == 0 || edit_no_of_days.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(),getResources().getString(R.string.provide_end_date), Toast.LENGTH_SHORT).show();
                }
                else if(edit_reason_multi.getText().toString().length() == 0){
                    Toast.makeText(getActivity(),getResources().getString(R.string.reason_for_leave), Toast.LENGTH_SHORT).show();
                }
                else{
                    if(leave_type==3){

                        // Sick leave over a range: the whole count must fit; SL "5" with 3 days
                        // sends type_sl "2.0".
                        if(no_of_days<=Double.parseDouble(pref.getSL())){

                            total_sl = Double.parseDouble(pref.getSL())-no_of_days;
                            callmultipledayApi(3,3,total_sl);

                        }

                        else{
                            Toast.makeText(getActivity(), "You have exhausted all your sick leave", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else if(leave_type==2){
                        // Casual leave over a range must fit the CL balance and also be at most
                        // two days; anything over two is refused even when the balance would cover
                        // it.
                        if(no_of_days<=Double.parseDouble(pref.getCL())){
                            if(no_of_days<=2) {

                                // The counter adds the day count cut to an int, so a count of 1.5
                                // raises it by 1 while CL goes down by 1.5.
                                total_counter_cl = Integer.parseInt(pref.getCounter_CL()) + (int) no_of_days;
                                total_cl = Double.parseDouble(pref.getCL()) - no_of_days;
                                callmultipledayApiCasual(3,2, total_cl, total_counter_cl);
                            }
                            else{
                                Toast.makeText(getActivity(),"You cannot take more than two casual leave at a time",Toast.LENGTH_SHORT).show();
                            }
                        }
                        else{
                            Toast.makeText(getActivity(),"You have exhausted all your casual leave",Toast.LENGTH_SHORT).show();
                        }
                    }
                    else if(leave_type==1){

                        // First-entry leave over a range: PL covers it when it can. Otherwise the
                        // excess comes from CF; for example, 3 days with PL "1" and CF "5" leaves
                        // an excess of 2, so CF "3.0" and PL 0.0 are sent.
                        if(no_of_days<=Double.parseDouble(pref.getPL())){
                            total_pl = Double.parseDouble(pref.getPL())-no_of_days;
                            callmultipledayApi(3,1,total_pl);
                        }

                        else if (no_of_days > Double.parseDouble(pref.getPL())){

                            if(Double.parseDouble(pref.getCF())!=0){
                                total_pl = no_of_days-Double.parseDouble(pref.getPL());
                                if(total_pl<=Double.parseDouble(pref.getCF())){
                                    total_pl = Double.parseDouble(pref.getCF())-total_pl;
                                    callmultipledayApiCarryForward(3,1,0.0,total_pl);
                                }
                                else{
                                    Toast.makeText(getActivity(),"You have exhausted all your privileged leave as well as carry forward leave",Toast.LENGTH_SHORT).show();
                                }
                            }
                            else{
                                Toast.makeText(getActivity(),"You have don't have any carry forward leave",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Records today, then steps the same Calendar forward twice: tomorrow becomes the from fields
     * and the day after becomes the default start fields. Both get 1-based months; for example, on
     * the last day of a month fromDay becomes 1 and fromMonth the next month's number.
     */
    private void getCurrentDateTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        curYear = calendar.get(Calendar.YEAR);
        curMonth = calendar.get(Calendar.MONTH);
        curDay = calendar.get(Calendar.DAY_OF_MONTH);

        // increaseByOne changes this Calendar in place, so the second call further down starts
        // from tomorrow and lands two days after today.
        calendar = increaseByOne(calendar);

        fromYear = calendar.get(Calendar.YEAR);
        fromMonth = calendar.get(Calendar.MONTH) + 1;
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);

        System.out.println("CurrentDate" + fromDay + "/" + fromMonth + "/" + fromYear);

        calendar = increaseByOne(calendar);
        startyear = calendar.get(Calendar.YEAR);
        startmonth = calendar.get(Calendar.MONTH) + 1;
        startday = calendar.get(Calendar.DAY_OF_MONTH);

    }

    /**
     * Moves the given Calendar one day forward in place and returns that same object; Calendar.add
     * carries the change into the month and year when needed.
     */
    Calendar increaseByOne(Calendar c) {
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c;
    }

    /**
     * Builds a Calendar at midnight for a date given as numeric strings with a 0-based month.
     * clear() zeroes the time fields, so a minimum date set from it takes in the whole day; a
     * non-numeric string makes parseInt throw.
     */
    Calendar createCalender(String day, String month, String year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(calendar.MONTH, Integer.parseInt(month));
        calendar.set(calendar.YEAR, Integer.parseInt(year));
        calendar.set(calendar.DAY_OF_MONTH, Integer.parseInt(day));
        return calendar;
    }

    /**
     * Pads a day to two digits so dates are always dd/MM/yyyy or yyyy-MM-dd: 5 becomes "05", 12
     * stays "12".
     */
    String initDay(int day) {
        String dayOfMonth = "";
        if (day <= 9)
            dayOfMonth = "0" + day;
        else
            dayOfMonth = "" + day;

        return dayOfMonth;
    }

    /**
     * Same two-digit padding for a 1-based month: 7 becomes "07"; a 0-based month passed in here
     * would come out one month early.
     */
    String initMonth(int month) {
        String monthOfYear = "";
        if (month <= 9)
            monthOfYear = "0" + month;
        else
            monthOfYear = "" + month;

        return monthOfYear;
    }



    /**
     * Posts a single-day sick or first-entry leave request to URL_LEAVE. balance is the
     * already-lowered balance for leave_type; the other balances are sent back as stored. The
     * response goes to the success or error dialog.
     */
    private void callsingledayApi(final int leave_category, final int leave_type, final double balance) {

        // The progress overlay stays up until a response or error callback hides it.
        customProgressDialog.showProgressBar();
        RequestQueue queue = NetworkUtils.getRequestQueue(getActivity());

        String url = UrlConstants.URL_LEAVE;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A reply that comes after the fragment has been detached is dropped here,
                        // because the dialogs below need getActivity() and fragment resources.
                        if (!isAdded()) return;
                        Log.e("Leave single Res:", response);
                        customProgressDialog.hideProgressBar();

                        JSONObject joLeaves = null;
                        try {
                            joLeaves = new JSONObject(response);
                            // The body must be JSON with an "err" field: "0" opens the success
                            // dialog, any other value opens the already-taken dialog, and a
                            // missing field or bad JSON falls through to the retry toast.
                            String err_code = joLeaves.getString("err");

                            if(err_code.equals("0")){
                                callsuccessdialog();
                            }
                            else{
                                geterrordialog();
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
                Map<String, String> params = new HashMap<>();
                String from_date = String.valueOf(startyear)+"-"+initMonth(startmonth)+"-"+initDay(startday);
                System.out.println("from_date"+from_date);
                params.put("userid", pref.getUID());
                params.put("fromdate", from_date);
                // A single-day request sends an empty todate and a leave_day of "1".
                params.put("todate", "");
                params.put("reason", edit_reason_single.getText().toString().trim());
                params.put("leave_day", "1");

                // Only the balance for this leave type is replaced by the lowered value; the other
                // balances and counters are echoed from preferences, so the server receives the
                // full set.
                if(leave_type==3){
                    params.put("type_cl", pref.getCL());
                    params.put("type_pl", pref.getPL());
                    params.put("type_sl", String.valueOf(balance));
                    params.put("type_cf", pref.getCF());
                    params.put("counter_hd", pref.getCounter_HD());
                    params.put("counter_cl",pref.getCounter_CL());
                } else if(leave_type==1){
                    params.put("type_cl", pref.getCL());
                    params.put("type_pl", String.valueOf(balance));
                    params.put("type_sl", pref.getSL());
                    params.put("type_cf", pref.getCF());
                    params.put("counter_hd", pref.getCounter_HD());
                    params.put("counter_cl",pref.getCounter_CL());
                }

                // The code goes out as a decimal string (1, 2 or 3) no matter which branch above
                // ran.
                params.put("leave_type", String.valueOf(leave_type));

                return params;
            }

        };

        stringRequest.setTag(TAG);

        // Each request waits 30 seconds on the socket and uses Volley's default retry count and
        // backoff multiplier.
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);
    }


    /**
     * Single-day casual request: the same body as callsingledayApi, except that type_cl carries
     * the lowered balance and counter_cl carries the raised counter from onClick.
     */
    private void callsingledayApiCasual(final int leave_category, final int leave_type, final double balance,final int counter) {

        customProgressDialog.showProgressBar();
        RequestQueue queue = NetworkUtils.getRequestQueue(getActivity());

        String url = UrlConstants.URL_LEAVE;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!isAdded()) return;
                        Log.e("Leave single Res:", response);
                        customProgressDialog.hideProgressBar();

                        JSONObject joLeaves = null;
                        try {
                            joLeaves = new JSONObject(response);
                            String err_code = joLeaves.getString("err");

                            if(err_code.equals("0")){
                                callsuccessdialog();
                            }
                            else{
                                geterrordialog();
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
                Map<String, String> params = new HashMap<>();
                String from_date = String.valueOf(startyear)+"-"+initMonth(startmonth)+"-"+initDay(startday);
                System.out.println("from_date"+from_date);
                params.put("userid", pref.getUID());
                params.put("fromdate", from_date);
                params.put("todate", "");
                params.put("reason", edit_reason_single.getText().toString().trim());
                params.put("leave_day", "1");

                // The balance and counter fields are filled only for code 2; onClick only ever
                // calls this with 2.
                if(leave_type==2){
                    params.put("type_cl", String.valueOf(balance));
                    params.put("type_pl", pref.getPL());
                    params.put("type_sl", pref.getSL());
                    params.put("type_cf", pref.getCF());
                    params.put("counter_hd", pref.getCounter_HD());
                    params.put("counter_cl", String.valueOf(counter));
                }
                params.put("leave_type", String.valueOf(leave_type));

                return params;
            }

        };

        stringRequest.setTag(TAG);

        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);
    }


    /**
     * Single-day request that spends carry-forward: balance goes out as type_pl, which onClick
     * passes as 0.0, and carry_forward is the CF left after the shortfall.
     */
    private void callsingledayApiCarryForward(final int leave_category, final int leave_type, final double balance,final double carry_forward) {

        customProgressDialog.showProgressBar();
        RequestQueue queue = NetworkUtils.getRequestQueue(getActivity());

        String url = UrlConstants.URL_LEAVE;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!isAdded()) return;
                        Log.e("Leave single Res:", response);
                        customProgressDialog.hideProgressBar();

                        JSONObject joLeaves = null;
                        try {
                            joLeaves = new JSONObject(response);
                            String err_code = joLeaves.getString("err");

                            if(err_code.equals("0")){
                                callsuccessdialog();
                            }
                            else{
                                geterrordialog();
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
                Map<String, String> params = new HashMap<>();
                String from_date = String.valueOf(startyear)+"-"+initMonth(startmonth)+"-"+initDay(startday);
                System.out.println("from_date"+from_date);
                params.put("userid", pref.getUID());
                params.put("fromdate", from_date);
                params.put("todate", "");
                params.put("reason", edit_reason_single.getText().toString().trim());
                params.put("leave_day", "1");

                // The PL and CF overrides are applied only for code 1, the only code onClick
                // passes here.
                if(leave_type==1){
                    params.put("type_cl", pref.getCL());
                    params.put("type_pl", String.valueOf(balance));
                    params.put("type_sl", pref.getSL());
                    params.put("type_cf", String.valueOf(carry_forward));
                    params.put("counter_hd", pref.getCounter_HD());
                    params.put("counter_cl", pref.getCounter_CL());
                }
                params.put("leave_type", String.valueOf(leave_type));

                return params;
            }

        };

        stringRequest.setTag(TAG);

        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);
    }



    /**
     * Shows a success dialog that cannot be dismissed by tapping outside it or by the back key;
     * its OK action closes it and then triggers the activity's back handling to leave the form.
     */
    private void callsuccessdialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.success_message_dialog);

        TextView tvmessage = (TextView) dialog.findViewById(R.id.tvmessage);
        tvmessage.setText(getResources().getString(R.string.leave_sent_success));

        LinearLayout ok = (LinearLayout) dialog.findViewById(R.id.tvok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Runs after dismiss(), so the dialog is gone before the back handling moves away
                // from this fragment.
                getActivity().onBackPressed();
            }
        });


        dialog.show();
    }


    /**
     * Shown for any nonzero "err" from the leave service, always with the already-taken message;
     * OK closes it and leaves the form the same way as the success dialog.
     */
    public void geterrordialog(){
        final Dialog dialog = new Dialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.error_message_dialog);

        TextView tvmessage = (TextView) dialog.findViewById(R.id.tvmessage);
        tvmessage.setText(getResources().getString(R.string.already_taken_leave));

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
     * Asks URL_NO_OF_DAYS how many leave days the range covers. The request body is built from the
     * startyear and endyear fields rather than from the two strings passed in, so those fields
     * must already hold the picked dates.
     */
    private void getNoofdays(final String from_days, final String to_days) {

        customProgressDialog.showProgressBar();
        RequestQueue queue = NetworkUtils.getRequestQueue(getActivity());

        String url = UrlConstants.URL_NO_OF_DAYS;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Tot Leavedays Res :", response);

                        customProgressDialog.hideProgressBar();

                        JSONObject joLeaves = null;
                        try {
                            joLeaves = new JSONObject(response);

                            // Expects a "data" object whose "totaldays" string is parsed as a
                            // double, so half days like "1.5" are kept. The same text goes into
                            // the read-only count field that submit checks.
                            JSONObject data = joLeaves.getJSONObject("data");
                            String totaldays = data.getString("totaldays");
                            no_of_days= Double.parseDouble(totaldays);
                            edit_no_of_days.setText(totaldays);

                        } catch (JSONException e) {
                            e.printStackTrace();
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
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                String from_date = String.valueOf(startyear)+"-"+initMonth(startmonth)+"-"+initDay(startday);
                // Sends both ends as yyyy-MM-dd, using the same padding as the leave requests, so
                // the count matches the range that will be submitted.
                String to_date = String.valueOf(endyear)+"-"+initMonth(endmonth)+"-"+initDay(endday);
                System.out.println("todate"+to_date+" fromdate "+from_date);
                params.put("userid", pref.getUID());
                params.put("fromdate", from_date);
                params.put("todate", to_date);

                return params;
            }

        };

        stringRequest.setTag(TAG);

        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);

    }

    /**
     * Posts a multi-day sick or first-entry leave request: both range ends, the multi-day reason,
     * and the server-given day count as leave_day, plus the lowered balance for leave_type.
     */
    private void callmultipledayApi(final int leave_category, final int leave_type, final double balance) {

        customProgressDialog.showProgressBar();
        RequestQueue queue = NetworkUtils.getRequestQueue(getActivity());

        String url = UrlConstants.URL_LEAVE;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!isAdded()) return;
                        Log.e("Leave multi Res :", response);

                        customProgressDialog.hideProgressBar();

                        JSONObject joLeaves = null;
                        try {
                            joLeaves = new JSONObject(response);

                            String err_code = joLeaves.getString("err");

                            if(err_code.equals("0")){
                                callsuccessdialog();
                            }
                            else{
                                geterrordialog();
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
                Map<String, String> params = new HashMap<>();
                String from_date = String.valueOf(startyear)+"-"+initMonth(startmonth)+"-"+initDay(startday);
                String to_date = String.valueOf(endyear)+"-"+initMonth(endmonth)+"-"+initDay(endday);
                params.put("userid", pref.getUID());
                params.put("fromdate", from_date);
                params.put("todate", to_date);
                params.put("reason", edit_reason_multi.getText().toString().trim());
                // leave_day is the count text exactly as the day-count reply filled it, not the
                // no_of_days double.
                params.put("leave_day", edit_no_of_days.getText().toString().trim());

                // As with single-day requests, only the matching balance is replaced and the
                // others are echoed from preferences.
                if(leave_type==3){
                    params.put("type_cl", pref.getCL());
                    params.put("type_pl", pref.getPL());
                    params.put("type_sl", String.valueOf(balance));
                    params.put("type_cf", pref.getCF());
                    params.put("counter_hd", pref.getCounter_HD());
                    params.put("counter_cl",pref.getCounter_CL());
                } else if(leave_type==1){
                    params.put("type_cl", pref.getCL());
                    params.put("type_pl", String.valueOf(balance));
                    params.put("type_sl", pref.getSL());
                    params.put("type_cf", pref.getCF());
                    params.put("counter_hd", pref.getCounter_HD());
                    params.put("counter_cl",pref.getCounter_CL());
                }

                params.put("leave_type", String.valueOf(leave_type));

                return params;
            }

        };

        stringRequest.setTag(TAG);

        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);

    }


    /**
     * Multi-day casual request: type_cl carries the lowered balance and counter_cl carries the
     * counter raised by the whole-day part of the count.
     */
    private void callmultipledayApiCasual(final int leave_category, final int leave_type, final double balance,final int counter) {

        customProgressDialog.showProgressBar();
        RequestQueue queue = NetworkUtils.getRequestQueue(getActivity());

        String url = UrlConstants.URL_LEAVE;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!isAdded()) return;
                        Log.e("Leave multi Res :", response);

                        customProgressDialog.hideProgressBar();

                        JSONObject joLeaves = null;
                        try {
                            joLeaves = new JSONObject(response);

                            String err_code = joLeaves.getString("err");

                            if(err_code.equals("0")){
                                callsuccessdialog();
                            }
                            else{
                                geterrordialog();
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
                Map<String, String> params = new HashMap<>();
                String from_date = String.valueOf(startyear)+"-"+initMonth(startmonth)+"-"+initDay(startday);
                String to_date = String.valueOf(endyear)+"-"+initMonth(endmonth)+"-"+initDay(endday);
                params.put("userid", pref.getUID());
                params.put("fromdate", from_date);
                params.put("todate", to_date);
                params.put("reason", edit_reason_multi.getText().toString().trim());
                params.put("leave_day", edit_no_of_days.getText().toString().trim());

                if(leave_type==2){
                    params.put("type_cl", String.valueOf(balance));
                    params.put("type_pl", pref.getPL());
                    params.put("type_sl", pref.getSL());
                    params.put("type_cf", pref.getCF());
                    params.put("counter_hd", pref.getCounter_HD());
                    params.put("counter_cl", String.valueOf(counter));
                }
                params.put("leave_type", String.valueOf(leave_type));

                return params;
            }

        };

        stringRequest.setTag(TAG);

        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);

    }


    /**
     * Multi-day request that spends carry-forward: PL goes out as the 0.0 passed in, and CF as
     * what is left after the excess days beyond PL are taken.
     */
    private void callmultipledayApiCarryForward(final int leave_category, final int leave_type, final double balance,final double carry_forward) {

        customProgressDialog.showProgressBar();
        RequestQueue queue = NetworkUtils.getRequestQueue(getActivity());

        String url = UrlConstants.URL_LEAVE;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!isAdded()) return;
                        Log.e("Leave multi Res :", response);

                        customProgressDialog.hideProgressBar();

                        JSONObject joLeaves = null;
                        try {
                            joLeaves = new JSONObject(response);

                            String err_code = joLeaves.getString("err");

                            if(err_code.equals("0")){
                                callsuccessdialog();
                            }
                            else{
                                geterrordialog();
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
                Map<String, String> params = new HashMap<>();
                String from_date = String.valueOf(startyear)+"-"+initMonth(startmonth)+"-"+initDay(startday);
                String to_date = String.valueOf(endyear)+"-"+initMonth(endmonth)+"-"+initDay(endday);
                params.put("userid", pref.getUID());
                params.put("fromdate", from_date);
                params.put("todate", to_date);
                params.put("reason", edit_reason_multi.getText().toString().trim());
                params.put("leave_day", edit_no_of_days.getText().toString().trim());

                // Applied only for code 1, which is the only code onClick uses when calling this
                // builder.
                if(leave_type==1){
                    params.put("type_cl", pref.getCL());
                    params.put("type_pl", String.valueOf(balance));
                    params.put("type_sl", pref.getSL());
                    params.put("type_cf", String.valueOf(carry_forward));
                    params.put("counter_hd", pref.getCounter_HD());
                    params.put("counter_cl", pref.getCounter_CL());
                }
                params.put("leave_type", String.valueOf(leave_type));

                return params;
            }

        };

        stringRequest.setTag(TAG);

        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        // Same 30-second timeout and default retry policy as every other request here, and the
        // same TAG, set just above.
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);

    }

}
