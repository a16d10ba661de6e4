/*
 * Fills leave request rows from a list of leave records, showing the reason, a colored status
 * strip and label, and either a "today" leave type or a from-to date range. getView first sets
 * status from a string code, then branches on whether the leave was applied for today. Range dates
 * are parsed from yyyy-MM-dd and shown as "dd MMM yyyy". The date parts are kept in fields shared
 * by all rows, and a row shows its raw date strings whenever both dates did not parse.
 */
package app.attendance.abc.com.attendance1.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.attendance.abc.com.attendance1.R;
import app.attendance.abc.com.attendance1.model.Leave_status_getter_setter;
import app.attendance.abc.com.attendance1.utils.CustomProgressDialog;

import com.android.volley.Response;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.urbanairship.UAirship;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Leave_status_adapter extends BaseAdapter {

    public static final String TAG = "MyTag";
    private CustomProgressDialog customProgressDialog;
    Fragment fragment;
    /**
     * These date-part fields are overwritten only by a row whose dates parse, so between rows they
     * still hold the parts of the last row that parsed.
     */
    String fromday;
    String today;
    String frommonthString;
    String tomonthString;
    String frommonthNumber;
    String fromyear;
    String toyear;
    private Activity activity;
    private LayoutInflater inflater;
    private List<Leave_status_getter_setter> statusItems;
    private SwipeMenuListView list_status;

    /**
     * Stores the activity used for the inflater and colors, the record list, and the swipe menu
     * list view.
     */
    public Leave_status_adapter(FragmentActivity activity, Response.Listener<String> listener, List<Leave_status_getter_setter> statusItems, SwipeMenuListView list_status) {
        this.activity = activity;
        this.fragment = fragment;
        this.statusItems = statusItems;
        this.list_status = list_status;
    }

    @Override
    public int getCount() {
        return statusItems.size();
    }

    @Override
    public Object getItem(int location) {
        return statusItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // The inflater is looked up once and kept for all later rows.
        if (inflater == null) {
            inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }
        // A new row is inflated only when no recycled view is passed in.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.leave_status_list_item, null);
        }
        customProgressDialog = CustomProgressDialog.getInstance(activity);

        TextView reason = (TextView) convertView
                .findViewById(R.id.reason);

        TextView from_date = (TextView) convertView
                .findViewById(R.id.from_date);

        TextView to_date = (TextView) convertView
                .findViewById(R.id.to_date);

        TextView status = (TextView) convertView
                .findViewById(R.id.status);

        TextView dash = (TextView) convertView
                .findViewById(R.id.dash);

        LinearLayout status_type = (LinearLayout) convertView
                .findViewById(R.id.status_type);

        Leave_status_getter_setter m = statusItems.get(position);

        String statusCode = m.getStatus();

        // Code "0" is pending in light black and "1" approved in light green. Every other string,
        // including unexpected codes, is shown as rejected in red. A null status would throw on
        // equals.
        if (statusCode.equals("0")) {
            status_type.setBackgroundResource(R.color.lightblack);
            status.setText("Status - Pending");
            status.setTextColor(ContextCompat.getColor(activity, R.color.lightblack));
        } else if (statusCode.equals("1")) {

            status_type.setBackgroundResource(R.color.lightgreen);
            status.setText("Status - Approved");
            status.setTextColor(ContextCompat.getColor(activity, R.color.lightgreen));

        } else {

            status_type.setBackgroundResource(R.color.red);
            status.setText("Status - Rejected");
            status.setTextColor(ContextCompat.getColor(activity, R.color.red));

        }

        reason.setText(m.getReason());

        // A "today" leave, matched ignoring case, shows only the leave type: category "1" first
        // half, "2" second half, anything else full day. The dash and to-date are hidden.
        if (m.getleave_apply().equalsIgnoreCase("today")) {

            if (m.getleave_category().equalsIgnoreCase("1")) {
                from_date.setText("Today - First half leave");
                dash.setVisibility(View.GONE);
                to_date.setVisibility(View.GONE);
            } else if (m.getleave_category().equalsIgnoreCase("2")) {
                from_date.setText("Today - Second half leave");
                dash.setVisibility(View.GONE);
                to_date.setVisibility(View.GONE);
            } else {
                from_date.setText("Today - Full day leave");
                dash.setVisibility(View.GONE);
                to_date.setVisibility(View.GONE);
            }
        } else {


            // Made visible again because a recycled row may come from a "today" record that hid
            // them.
            dash.setVisibility(View.VISIBLE);
            to_date.setVisibility(View.VISIBLE);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

            // The current date and hour are only printed to standard output.
            String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            Calendar current_time = Calendar.getInstance();
            int current_hr = current_time.get(Calendar.HOUR_OF_DAY);


            System.out.println("time:" + current_hr);
            System.out.println("date3" + currentDate);

                Date fromDateParsed = null;
                Date toDateParsed = null;

                // The from date is parsed first, so toDateParsed ends non-null only when both
                // dates parsed; the display choice below relies on that.
                try {
                    fromDateParsed = format.parse(m.getFromDate());
                    toDateParsed = format.parse(m.getToDate());

                    fromday = (String) DateFormat.format("dd", fromDateParsed);
                    frommonthString = (String) DateFormat.format("MMM", fromDateParsed);
                    frommonthNumber = (String) DateFormat.format("MM", fromDateParsed);
                    fromyear = (String) DateFormat.format("yyyy", fromDateParsed);
                    today = (String) DateFormat.format("dd", toDateParsed);
                    tomonthString = (String) DateFormat.format("MMM", toDateParsed);
                    toyear = (String) DateFormat.format("yyyy", toDateParsed);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            // Both dates are shown as "dd MMM yyyy". For example, from "2021-03-05" to
            // "2021-03-07" shows "05 Mar 2021" and "07 Mar 2021". Dates that did not parse show
            // as sent.
            String fromdate = fromday + " " + frommonthString + " " + fromyear;
            String todate = today + " " + tomonthString + " " + toyear;

            // Rebuilds the from date as yyyy-MM-dd, for example "2021-03-05", for the log line
            // only.
            String fromdateYmd = fromyear + "-" + frommonthNumber + "-" + fromday;

            System.out.println("date4" + fromdateYmd);

            // When either date failed, both texts show the record's own strings. The strings built
            // above may then hold another row's parts or the word "null".
            from_date.setText(toDateParsed == null ? m.getFromDate() : fromdate);
            to_date.setText(toDateParsed == null ? m.getToDate() : todate);

        }

        return convertView;
    }

    /**
     * Converts density-independent pixels to pixels with the display metrics of the UAirship
     * application context, truncating toward zero. At density 2.0, 10 dp gives 20 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                UAirship.getApplicationContext().getResources().getDisplayMetrics());
    }
}
