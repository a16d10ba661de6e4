/*
 * Binds a list of attendance records to list rows drawn as calendar tiles. Each row shows the day
 * of month, short month name, year and a three-letter weekday taken from the record's yyyy-MM-dd
 * date, and colors a card by the record's numeric status. getCount and getItem read straight from
 * the list given to the constructor. getView builds or recycles a row, caching its views in a
 * ViewHolder stored as the row's tag.
 */
package app.attendance.abc.com.attendance1.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.attendance.abc.com.attendance1.R;
import app.attendance.abc.com.attendance1.model.Attendancereport_getter_setter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class
        Attendancereport_adapter extends BaseAdapter {

    Fragment fragment;
    Context context;
    private LayoutInflater inflater;
    private List<Attendancereport_getter_setter> attendancereportitem;
    private Activity activity;

    /**
     * Keeps the activity, which getView uses to get the layout inflater, and keeps the list by
     * reference, so rows read whatever the list holds when they are drawn.
     */
    public Attendancereport_adapter(FragmentActivity activity,  List<Attendancereport_getter_setter> attendancereportitem) {
            this.activity=activity;
        this.attendancereportitem = attendancereportitem;
    }

    @Override
    public int getCount() {
        System.out.println("List_Size" + attendancereportitem.size());
        return attendancereportitem.size();
    }

    @Override
    public Object getItem(int location) {
        return attendancereportitem.get(location);
    }

    /**
     * The row position doubles as its id, so ids follow list order rather than the records
     * themselves.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        final ViewHolder holder;

        // A row layout is inflated and its views looked up only when no recycled view is offered;
        // the holder saved as the tag lets later reuse skip the lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.attendance_report_list_item, null);
            holder = new ViewHolder();
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.month = (TextView) convertView.findViewById(R.id.month);
            holder.year = (TextView) convertView.findViewById(R.id.year);
            holder.day = (TextView) convertView.findViewById(R.id.day);
            holder.fill_color = (CardView) convertView.findViewById(R.id.fill_color);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Attendancereport_getter_setter rowItem = (Attendancereport_getter_setter) getItem(position);

        // The status must be a decimal integer string; anything else makes parseInt throw before
        // the row is filled.
        int status = Integer.parseInt(rowItem.getStatus());
        System.out.println("Status" + status);

        String day = null, monthString = null, monthNumber = null;


        // For example, "2021-03-07" gives "07", "Mar", "2021" and "Sunday", which is cut to "Sun".
        // If parsing fails, the stack trace is printed and the four text views keep whatever text
        // they already had.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(rowItem.getDate());
            String weekDayName = (String) DateFormat.format("EEEE", date);
            day = (String) DateFormat.format("dd", date);
            monthString = (String) DateFormat.format("MMM", date);
            monthNumber = (String) DateFormat.format("MM", date);
            String year = (String) DateFormat.format("yyyy", date);
            holder.date.setText(day);
            holder.month.setText(monthString);
            holder.year.setText(year);
            holder.day.setText(weekDayName.substring(0, 3));
            System.out.println("date"+weekDayName+" "+day+" "+monthString+" "+monthNumber+" "+year);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Codes map to colors: 0 red, 1 light green, 2 blue, 3 and 4 light black, 5 light yellow.
        // Any other code sets no background, so the card keeps the one it already had.
        if(status==0)
        {
            holder.fill_color.setBackgroundResource(R.color.red);
        }
        else if(status==1)
        {
            holder.fill_color.setBackgroundResource(R.color.lightgreen);
        }
        else if(status==2)
        {
            holder.fill_color.setBackgroundResource(R.color.blue);
        }
        else if(status==4||status==3)
        {
            holder.fill_color.setBackgroundResource(R.color.lightblack);
        }
        else if(status==5)
        {
            holder.fill_color.setBackgroundResource(R.color.lightyellow_pastel);
        }

        return convertView;

    }

    /**
     * Holds the four text views and the card of one row, so a recycled row can be refilled without
     * searching its layout again.
     */
    private class ViewHolder {
        TextView date, month, day,year;
        CardView fill_color;
    }

}
