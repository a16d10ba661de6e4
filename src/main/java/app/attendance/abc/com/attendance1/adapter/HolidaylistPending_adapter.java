/*
 * Fills holiday list rows from a list of pending holiday records. Each row shows the holiday name,
 * a thumbnail loaded with Picasso, and the date as dd-MM-yyyy with its full weekday name. The
 * constructor only stores the activity and the list. getView looks up the row's views on every
 * call, and when a date can't be read it falls back to the date and day strings carried by the
 * record.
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
import app.attendance.abc.com.attendance1.model.HolidaylistPending_getter_setter;

import com.android.volley.Response;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HolidaylistPending_adapter extends BaseAdapter {

    Fragment fragment;
    private Activity activity;
    private LayoutInflater inflater;
    private List<HolidaylistPending_getter_setter> holidayItems;

    public HolidaylistPending_adapter(FragmentActivity activity, Response.Listener<String> listener, List<HolidaylistPending_getter_setter> holidayItems) {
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


        // The inflater is fetched on the first getView call and kept for later rows.
        if (inflater == null) {
            inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }
        // A recycled row is reused as it is; its child views are still looked up again below on
        // each call.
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
        HolidaylistPending_getter_setter m = holidayItems.get(position);

        // An empty thumbnail URL shows the local loader image scaled to fit the view. Otherwise
        // the remote image is resized to 400 by 200 pixels, with the loader image as placeholder
        // while it loads. Both requests skip Picasso's memory cache.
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
        // A failed parse only prints the trace and leaves date null, which makes the formatting
        // below throw and take the fallback branch.
        try {
            date = form.parse(m.getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The date is formatted to "dd MM yyyy" and parsed back before display. For example,
        // "2021-03-07" becomes "07 03 2021", then "07-03-2021" and "Sunday". A date that did not
        // parse shows as the text and day that came with it.
        SimpleDateFormat postFormater = new SimpleDateFormat("dd MM yyyy");

        // Declared outside the try so the log line at the end can print it; it stays null when
        // formatting failed.
        String newDateStr = null;
        Date date_to_day = null;
        try {
            newDateStr = postFormater.format(date);
            date_to_day = postFormater.parse(newDateStr);

            String displayDate = (String) DateFormat.format("dd-MM-yyyy", date_to_day);
            String WeekDayName = (String) DateFormat.format("EEEE", date_to_day);
            date_txt.setText(displayDate);
            day_txt.setText(WeekDayName);
        }
        catch (Exception e){
            // Any exception in the block, not only a parse error, lands here and shows the
            // record's own strings.
            date_txt.setText(m.getDate());
            day_txt.setText(m.getDay());
        }

        // Prints "post datenull" for rows that took the fallback.
        System.out.println("post date" + newDateStr);
        return convertView;
    }
}
