/*
 * Fills the rows of a team member list with each member's name, email and phone, and shows or
 * hides a client meeting block based on the status and outdoor type. It also colors and labels the
 * attendance status and wires the call button to dial the member. No per-row holder is kept, so
 * every bind looks each view up again in the row, whether the row is freshly inflated or recycled.
 * The layout inflater is fetched from the activity on the first bind and kept for later ones.
 */
package app.attendance.abc.com.attendance1.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.attendance.abc.com.attendance1.R;
import app.attendance.abc.com.attendance1.model.Teammember_getter_setter;

import com.android.volley.Response;

import java.util.List;

public class Teammember_adapter extends BaseAdapter {
    Fragment fragment;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * This is the caller's list itself, so changes the caller makes are seen by the next getCount
     * and getView.
     */
    private List<Teammember_getter_setter> teamItems;

    public Teammember_adapter(FragmentActivity activity, Response.Listener<String> listener, List<Teammember_getter_setter> teamItems) {
        this.activity = activity;
        this.fragment = fragment;
        this.teamItems = teamItems;
    }

    @Override
    public int getCount() {
        return teamItems.size();
    }

    @Override
    public Object getItem(int location) {
        return teamItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow slots and not members.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Fetched lazily once and then reused from the field on later binds.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // A non-null convertView is a recycled row whose views still hold another member's values
        // until they are set below.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.team_member_list_item,
                    null);

        LinearLayout attend_type = (LinearLayout) convertView.findViewById(R.id.attend_type);
        LinearLayout call_button = (LinearLayout) convertView.findViewById(R.id.call_button);

        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView attendance_type = (TextView) convertView.findViewById(R.id.attendance_type);
        TextView email = (TextView) convertView.findViewById(R.id.email);
        TextView call = (TextView) convertView.findViewById(R.id.call);

        LinearLayout client_info = (LinearLayout) convertView.findViewById(R.id.client_info);
        LinearLayout time = (LinearLayout) convertView.findViewById(R.id.time);
        TextView client_name = (TextView) convertView.findViewById(R.id.client_name);
        TextView client_location = (TextView) convertView.findViewById(R.id.client_location);
        TextView meeting_time = (TextView) convertView.findViewById(R.id.meeting_time);
        TextView office_arrival_time = (TextView) convertView.findViewById(R.id.office_arrival_time);
        View view_outdoor = convertView.findViewById(R.id.view_outdoor);

        final Teammember_getter_setter m = teamItems.get(position);

        // Statuses 1, 4 and 5 with a nonzero outdoor type show the client info, its divider view
        // and the time block; type 0 or any other status hides all three. Both branches set
        // visibility explicitly because a recycled row may carry the state left by another member.
        if (m.getStatus().equalsIgnoreCase("4") || m.getStatus().equalsIgnoreCase("5") || m.getStatus().equalsIgnoreCase("1")) {
            if (m.getoutdoor_type().equalsIgnoreCase("0")) {
                client_info.setVisibility(View.GONE);
                view_outdoor.setVisibility(View.GONE);
                time.setVisibility(View.GONE);

            } else {
                client_info.setVisibility(View.VISIBLE);
                view_outdoor.setVisibility(View.VISIBLE);
                time.setVisibility(View.VISIBLE);
            }
        } else {
            client_info.setVisibility(View.GONE);
            view_outdoor.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
        }

        // Client texts are written only for these statuses. For other statuses the row may keep a
        // previous member's texts, which stay hidden by the visibility set above.
        if (m.getStatus().equalsIgnoreCase("4") || m.getStatus().equalsIgnoreCase("1") || m.getStatus().equalsIgnoreCase("5")) {
            client_name.setText("Client Name : " + m.getclient_name());
            client_location.setText("Location : " + m.getlocation_of_meeting());
            meeting_time.setText("Meeting Time : " + m.getmeeting_time());
        }

        name.setText(m.getName());

        // Status 1 is tested first, so it shows Present whatever the outdoor type, even while the
        // client block above is visible for nonzero types. Status 4 with type 0 matches nothing
        // below and ends as Attendance not marked.
        if (m.getStatus().equals("1")) {
            attend_type.setBackgroundResource(R.color.lightgreen);
            attendance_type.setText("Present");
        } else if (m.getStatus().equals("4") && m.getoutdoor_type().equals("1")) {
            attend_type.setBackgroundResource(R.color.lightgreen);
            attendance_type.setText("First half day outdoor");
        } else if (m.getStatus().equals("4") && m.getoutdoor_type().equals("2")) {
            attend_type.setBackgroundResource(R.color.lightgreen);
            attendance_type.setText("Second half day outdoor");
        } else if (m.getStatus().equals("4") && (m.getoutdoor_type().equals("3") || m.getoutdoor_type().equals("4"))) {
            attend_type.setBackgroundResource(R.color.lightgreen);
            attendance_type.setText("Full day outdoor");
        } else if (m.getStatus().equals("5") && m.getoutdoor_type().equals("1")) {
            attend_type.setBackgroundResource(R.color.lightgreen);
            attendance_type.setText("First half day outdoor");
        } else if (m.getStatus().equals("5") && m.getoutdoor_type().equals("2")) {
            attend_type.setBackgroundResource(R.color.lightgreen);
            attendance_type.setText("Second half day outdoor");
        } else if (m.getStatus().equals("2") || m.getStatus().equals("5")) {
            attend_type.setBackgroundResource(R.color.red);
            if (m.getStatus().equals("2")) {
                attendance_type.setText("Full day leave");
            } else {
                attendance_type.setText("Half day leave");
            }
        } else {
            attend_type.setBackgroundResource(R.color.lightblack);
            attendance_type.setText("Attendance not marked");
        }

        email.setText(m.getEmail());
        call.setText(m.getPhone());

        // A new listener is set on every bind and captures this row's member, so a recycled row
        // dials the member now shown rather than the earlier one.
        call_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = m.getPhone();
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + number));
                // Without the CALL_PHONE grant the click does nothing, and no permission request
                // is made here.
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                activity.startActivity(intent);
                }
            }
        });

        return convertView;

    }

}
