/*
 * Binds a list of member attendance records to rows of a list view. getView inflates
 * member_status_list_item for each new row and caches that row's views in a ViewHolder stored as
 * the row's tag. It then fills in the name, employee id, mobile and email, picks a background
 * color and a label from the numeric status and outdoor type, and loads the member's picture with
 * Picasso. getCount, getItem and getView all read the same list field when they are called, so
 * they always agree on the records.
 */
package app.attendance.abc.com.attendance1.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.attendance.abc.com.attendance1.R;
import app.attendance.abc.com.attendance1.model.Member_status_getter_setter;

import com.android.volley.Response;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Memberstatus_adapter extends BaseAdapter {
    Context context;
    Fragment fragment;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * This is the caller's list itself, not a copy, so entries the caller adds or removes are what
     * getCount and getView read next.
     */
    private List<Member_status_getter_setter> memberstatusItems;

    public Memberstatus_adapter(FragmentActivity activity, Response.Listener<String> listener, List<Member_status_getter_setter> memberstatusItems) {
        // The activity is kept as the source of the layout inflater and as the context for Picasso
        // requests.
        this.activity = activity;
        this.fragment = fragment;
        this.memberstatusItems = memberstatusItems;
    }

    @Override
    public int getCount() {
        // Logs the size to standard output each time the list view asks for the count.
        System.out.println("List_Size" + memberstatusItems.size());
        return memberstatusItems.size();
    }

    @Override
    public Object getItem(int location) {

        return memberstatusItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot rather than a member and changes
        // when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Looked up from the activity again on every bind.
        LayoutInflater mInflater = (LayoutInflater)
                activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;

        // A null convertView means the list has no recycled row to offer, so a new row is inflated
        // and its views are found once. Otherwise the holder saved in the tag gives back the same
        // views without searching again.
        if (convertView == null) {

            // Inflated with no parent; the list view attaches the returned row itself.
            convertView = mInflater.inflate(R.layout.member_status_list_item, null);

            holder = new ViewHolder();

            holder.edt_username = (EditText) convertView.findViewById(R.id.edt_username);
            holder.edt_emp_id = (EditText) convertView.findViewById(R.id.edt_emp_id);
            holder.edt_mob = (EditText) convertView.findViewById(R.id.edt_mob);
            holder.edt_email = (EditText) convertView.findViewById(R.id.edt_email);
            holder.time = (LinearLayout) convertView.findViewById(R.id.time);
            holder.member_status = (LinearLayout) convertView.findViewById(R.id.member_status);
            holder.attendance_status = (TextView) convertView.findViewById(R.id.attendance_status);
            holder.user_img = (ImageView) convertView.findViewById(R.id.user_img);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getItem returns Object, so the record is cast back to its model type.
        final Member_status_getter_setter rowItem = (Member_status_getter_setter) getItem(position);

        // Both fields arrive as strings. parseInt throws NumberFormatException if either is empty
        // or not a whole number, for example "" or "1.0", so a bad record stops this bind.
        int statusCode = Integer.parseInt(rowItem.getStatus());
        int outdoorType = Integer.parseInt(rowItem.getOutdoor_type());

        System.out.println("Status" + statusCode + " " + outdoorType);

        holder.edt_username.setText(rowItem.getName());
        holder.edt_emp_id.setText(rowItem.getEmpId());
        holder.edt_mob.setText(rowItem.getMobile());
        holder.edt_email.setText(rowItem.getEmail());


        // Statuses 1 and 4 share labels for outdoor types 1 to 4, while status 5 has its own for
        // types 1 and 2 and is a half day leave with any other type. Pairs not listed show Not
        // Marked, so a recycled row keeps nothing of the previous member.
        if (statusCode == 0 && outdoorType == 0) {
            holder.member_status.setBackgroundResource(R.color.lightblack);
            holder.attendance_status.setText("Not Marked");
        }
        else if ((statusCode == 1) && (outdoorType == 0)) {
            holder.member_status.setBackgroundResource(R.color.lightgreen);
            holder.attendance_status.setText("Present");
        } else if ((statusCode == 1) && (outdoorType == 1)) {
            holder.member_status.setBackgroundResource(R.color.lightyellow_pastel);
            holder.attendance_status.setText("First half outdoor");
        } else if ((statusCode == 1) && (outdoorType == 2)) {
            holder.member_status.setBackgroundResource(R.color.lightyellow_pastel);
            holder.attendance_status.setText("Second half outdoor");
        } else if ((statusCode == 1) && (outdoorType == 3)) {
            holder.member_status.setBackgroundResource(R.color.lightyellow_pastel);
            holder.attendance_status.setText("Full day outdoor");
        } else if ((statusCode == 1) && (outdoorType == 4)) {
            holder.member_status.setBackgroundResource(R.color.lightyellow_pastel);
            holder.attendance_status.setText("Travel");
        } else if ((statusCode == 4) && (outdoorType == 1)) {
            holder.member_status.setBackgroundResource(R.color.lightyellow_pastel);
            holder.attendance_status.setText("First half outdoor");
        } else if ((statusCode == 4) && (outdoorType == 2)) {
            holder.member_status.setBackgroundResource(R.color.lightyellow_pastel);
            holder.attendance_status.setText("Second half outdoor");
        } else if ((statusCode == 4) && (outdoorType == 3)) {
            holder.member_status.setBackgroundResource(R.color.lightyellow_pastel);
            holder.attendance_status.setText("Full day outdoor");
        } else if ((statusCode == 4) && (outdoorType == 4)) {
            holder.member_status.setBackgroundResource(R.color.lightyellow_pastel);
            holder.attendance_status.setText("Travel");
        } else if ((statusCode == 5) && (outdoorType == 1)) {
            holder.member_status.setBackgroundResource(R.color.lightyellow_pastel);
            holder.attendance_status.setText("First half outdoor");
        } else if ((statusCode == 5) && (outdoorType == 2)) {
            holder.member_status.setBackgroundResource(R.color.lightyellow_pastel);
            holder.attendance_status.setText("Second half outdoor");
        } else if ((statusCode == 2) && (outdoorType == 0)) {
            holder.member_status.setBackgroundResource(R.color.red);
            holder.attendance_status.setText("On Leave");
        } else if (statusCode == 5) {
            holder.member_status.setBackgroundResource(R.color.red);
            holder.attendance_status.setText("Half day leave");
        } else {
            holder.member_status.setBackgroundResource(R.color.lightblack);
            holder.attendance_status.setText("Not Marked");
        }

        // An empty image string loads the bundled loader drawable scaled to the view with fit. Any
        // other string is treated as a picture location and resized to 200 by 200 pixels. Both
        // requests skip reading and writing Picasso's memory cache, so each bind loads again. Each
        // into call on the same ImageView replaces whatever request a recycled row still had
        // pending.
        if (rowItem.getUserimage().equals("")) {
            Picasso.with(activity).load(R.drawable.image_loader).memoryPolicy(MemoryPolicy.NO_CACHE).skipMemoryCache()
                    .fit().placeholder(R.drawable.image_loader).into(holder.user_img);
        } else {
            Picasso.with(activity).load(rowItem.getUserimage()).memoryPolicy(MemoryPolicy.NO_CACHE).skipMemoryCache()
                    .resize(200, 200).placeholder(R.drawable.image_loader).into(holder.user_img);
        }

        return convertView;
    }


    /**
     * Holds the views of one inflated row; getView fills the ones it uses once and reads them back
     * from the tag when the row is recycled.
     */
    private class ViewHolder {

        EditText edt_username, edt_emp_id, edt_mob, edt_email, edt_clientname, edt_meeting_location, edt_meeting_time, edt_office_arrival_time;
        TextView attendance_status;
        ImageView user_img;
        LinearLayout time, meeting, office_arrival_time, member_status;

    }

}
