/*
 * Shows a list of leave requests, one row per item, each with its reason, a coloured status band
 * and either a single "today" line or a from–to date range. getView reuses a recycled row when the
 * list gives one, fetches the inflater once, and picks the colour and status text from the item's
 * status code. For leave not marked "today", it parses both dates as yyyy-MM-dd and rewrites each
 * as day, short month name and year. The day, month and year strings are fields, so their values
 * carry over from one getView call to the next.
 */
package app.attendance.abc.com.attendance1.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.attendance.abc.com.attendance1.R;
import app.attendance.abc.com.attendance1.model.Leavereport_getter_setter;

import com.android.volley.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Leavereport_adapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<Leavereport_getter_setter> leavehistoryItems;
    Fragment fragment;
    String fromday, frommonthString, fromyear;
    String today, tomonthString, toyear;

    public Leavereport_adapter(FragmentActivity activity, Response.Listener<String> stringListener, List<Leavereport_getter_setter> leavehistoryItems) {
        this.activity = activity;
        this.fragment = fragment;
        this.leavehistoryItems = leavehistoryItems;
    }

    @Override
    public int getCount() {
        // Count is the size of the list held by reference, so rows appear or vanish as the caller
        // edits that list.
        return leavehistoryItems.size();
    }

    @Override
    public Object getItem(int location) {
        return leavehistoryItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it changes when items are added or removed above a row.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is looked up on the first getView and kept for later calls.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row keeps whatever visibility the last bind gave it, so both branches below
        // set dash and to_date visibility explicitly.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.leave_report_list_item, null);


        TextView reason = (TextView) convertView.findViewById(R.id.reason);
        TextView from_date = (TextView) convertView.findViewById(R.id.from_date);
        TextView to_date = (TextView) convertView.findViewById(R.id.to_date);
        TextView status = (TextView) convertView.findViewById(R.id.status);
        TextView dash = (TextView) convertView.findViewById(R.id.dash);
        LinearLayout status_type = (LinearLayout) convertView.findViewById(R.id.status_type);


        Leavereport_getter_setter m = leavehistoryItems.get(position);


        String statusCode = m.getStatus();
        // Only "0" and "1" have their own look; any other code, such as "2" or an empty string, is
        // shown as Rejected in red.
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


        // Category "1" is the first half and "2" the second half; any other category value reads
        // as a full day.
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
            dash.setVisibility(View.VISIBLE);
            to_date.setVisibility(View.VISIBLE);
            // Dates are expected as four-digit year, two-digit month and two-digit day; the output
            // puts the day first, then the abbreviated month name in the device locale, then the
            // year.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

            // Only toDateParsed starts as null, and it alone decides the fallback below. If the
            // from date parses but the to date does not, both texts show the raw strings.
            Date fromDateParsed, toDateParsed = null;
            try {
                fromDateParsed = dateFormat.parse(m.getFromDate());
                toDateParsed = dateFormat.parse(m.getToDate());
                fromday = (String) DateFormat.format("dd", fromDateParsed);
                frommonthString = (String) DateFormat.format("MMM", fromDateParsed);
                fromyear = (String) DateFormat.format("yyyy", fromDateParsed);

                today = (String) DateFormat.format("dd", toDateParsed);
                tomonthString = (String) DateFormat.format("MMM", toDateParsed);
                toyear = (String) DateFormat.format("yyyy", toDateParsed);


            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The day, month and year parts are instance fields. When parsing fails, they still
            // hold the last row parsed, or null before any row was parsed, so such a row shows its
            // dates as sent.
            String fromdate = fromday + " " + frommonthString + " " + fromyear;
            String todate = today + " " + tomonthString + " " + toyear;

            // When toDateParsed is null, the raw server strings are shown instead of the rebuilt
            // ones.
            from_date.setText(toDateParsed == null ? m.getFromDate() : fromdate);
            to_date.setText(toDateParsed == null ? m.getToDate() : todate);
        }
        return convertView;
    }
}
