/*
 * Fills holiday list rows from a list of holiday records: the holiday name, a Picasso-loaded
 * thumbnail, the date as dd-MM-yyyy and its weekday. getCount and getItem index straight into the
 * list stored by the constructor. getView reuses a recycled row when given one and looks up its
 * child views on every call. When the record's date can't be read, it falls back to the record's
 * own date and day strings.
 */
package app.attendance.abc.com.attendance1.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.attendance.abc.com.attendance1.R;
import app.attendance.abc.com.attendance1.model.Holidaylist_getter_setter;

import com.android.volley.Response;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Holidaylist_adapter extends BaseAdapter {

    Fragment fragment;
    private Activity activity;
    private LayoutInflater inflater;
    private List<Holidaylist_getter_setter> holidayItems;

    public Holidaylist_adapter(FragmentActivity activity, Response.Listener<String> listener, List<Holidaylist_getter_setter> holidayItems) {
        this.activity = activity;
        this.fragment = fragment;
        this.holidayItems = holidayItems;
    }

    @Override
    public int getCount() {
        return holidayItems.size();
    }

    @Override
    public Object getItem(int location) {
        return holidayItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // Fetched once, on the first row drawn, and reused for every later row.
        if (inflater == null) {
            inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }
        // Only a fresh row is inflated; the lookups that follow run for recycled rows too.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.holiday_list_item, null);
        }

        TextView holi = (TextView) convertView
                .findViewById(R.id.festival_name);

        TextView date_txt = (TextView) convertView
                .findViewById(R.id.date_txt);

        TextView day_txt = (TextView) convertView
                .findViewById(R.id.day_txt);

        ImageView image = (ImageView) convertView
                .findViewById(R.id.holidayimage);
        Holidaylist_getter_setter m = holidayItems.get(position);

        // An empty URL loads the local loader drawable fitted to the view. Any other URL loads
        // remotely at 400 by 200 pixels, with the loader drawable shown until it arrives. Neither
        // request uses Picasso's memory cache.
        if (m.getThumbnailUrl().equals("")) {

            Picasso.with(activity).load(R.drawable.image_loader)
                    .skipMemoryCache().fit().placeholder(R.drawable.image_loader).into(image);

        } else {
            Picasso.with(activity).load(m.getThumbnailUrl())
                    .skipMemoryCache().resize(400, 200).placeholder(R.drawable.image_loader).into(image);
        }

        holi.setText(m.getHolidayN());

        SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd");

        Date date = null;
        // On a parse error the trace is printed and date stays null; formatting null then throws
        // inside the next try, which selects the fallback texts.
        try {
            date = form.parse(m.getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The round trip through "dd MM yyyy" keeps the calendar day. For example, "2021-12-25"
        // gives "25 12 2021", then "25-12-2021" and "Saturday". A date that did not parse shows
        // as the text and day that came with it.
        SimpleDateFormat postFormater = new SimpleDateFormat("dd MM yyyy");

        Date date_to_day = null;
        try {
            // Formats to "dd MM yyyy" and parses it back, giving a date at midnight of the same
            // calendar day.
            String newDateStr = postFormater.format(date);
            date_to_day = postFormater.parse(newDateStr);

            String displayDate = (String) DateFormat.format("dd-MM-yyyy", date_to_day);
            String WeekDayName = (String) DateFormat.format("EEEE", date_to_day);
            date_txt.setText(displayDate);
            day_txt.setText(WeekDayName);
        }
        catch (Exception e){
            // The catch takes any exception, so a null date or a failed re-parse both end here.
            date_txt.setText(m.getDate());
            day_txt.setText(m.getDay());
        }

        return convertView;
    }
}
