/*
 * Fills leave history rows from a list of leave records. Each row gets a status strip and label,
 * the reason, and either a "today" leave type or a from-to range in "dd MMM yyyy". getView sets
 * status first, then picks the today branch or the range branch from the record's leave_apply
 * value. Range date parts go into fields shared across rows, and the display falls back to the raw
 * strings unless both dates parsed.
 */
package app.attendance.abc.com.attendance1.adapter;

import android.app.Activity;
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
import app.attendance.abc.com.attendance1.model.Leavehistory_getter_setter;

import com.android.volley.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Leavehistory_adapter extends BaseAdapter {

    Fragment fragment;
    /**
     * These date parts are fields shared across rows. A row whose dates fail to parse shows its
     * dates as sent, not these.
     */
    String fromday;
    String today;
    String frommonthString;
    String tomonthString;
    String fromyear;
    String toyear;
    private Activity activity;
    private LayoutInflater inflater;
    private List<Leavehistory_getter_setter> leavehistoryItems;

    /**
     * Only the activity and the list are kept; the activity supplies the inflater and the status
     * colors.
     */
    public Leavehistory_adapter(FragmentActivity activity, Response.Listener<String> listener, List<Leavehistory_getter_setter> leavehistoryItems) {
        this.activity = activity;
        this.fragment = fragment;
        this.leavehistoryItems = leavehistoryItems;
    }

    @Override
    public int getCount() {
        return leavehistoryItems.size();
    }

    @Override
    public Object getItem(int location) {
        return leavehistoryItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // The inflater is fetched on the first call and cached in the field.
        if (inflater == null) {
            inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }
        // A fresh layout is inflated only when there is no recycled row; the views are looked up
        // again on every call.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.leave_history_list_item, null);
        }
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


        Leavehistory_getter_setter m = leavehistoryItems.get(position);
        String statusCode = m.getStatus();

        // "0" means pending (light black) and "1" approved (light green). Any other value,
        // including unknown codes, is treated as rejected (red). A null status throws on equals.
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
        // leave_apply equal to "today", in any case, shows only the leave type. Category "1" is
        // first half, "2" second half, and anything else full day. The dash and to-date are
        // hidden.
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


            // Restored to visible because a recycled row may have hidden them in the today branch.
            dash.setVisibility(View.VISIBLE);
            to_date.setVisibility(View.VISIBLE);
            // Expects yyyy-MM-dd for both dates.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

            Date fromDateParsed = null;
            Date toDateParsed = null;

            // If the from date fails, the to date is never parsed. So toDateParsed is non-null
            // only when both parsed, and only then are the shared fields updated.
            try {
                fromDateParsed = format.parse(m.getFromDate());
                toDateParsed = format.parse(m.getToDate());

                fromday = (String) DateFormat.format("dd", fromDateParsed);
                frommonthString = (String) DateFormat.format("MMM", fromDateParsed);
                fromyear = (String) DateFormat.format("yyyy", fromDateParsed);
                today = (String) DateFormat.format("dd", toDateParsed);
                tomonthString = (String) DateFormat.format("MMM", toDateParsed);
                toyear = (String) DateFormat.format("yyyy", toDateParsed);


            } catch (ParseException e) {
                e.printStackTrace();
            }


            // For example, from "2021-03-05" to "2021-03-07" builds "05 Mar 2021" and "07 Mar
            // 2021".
            String fromdate = fromday + " " + frommonthString + " " + fromyear;
            String todate = today + " " + tomonthString + " " + toyear;


            // A null toDateParsed means a parse failed. Both texts then show the record's own
            // strings rather than the shared fields, which may belong to an earlier row.
            from_date.setText(toDateParsed == null ? m.getFromDate() : fromdate);
            to_date.setText(toDateParsed == null ? m.getToDate() : todate);

        }

        return convertView;
    }
}
