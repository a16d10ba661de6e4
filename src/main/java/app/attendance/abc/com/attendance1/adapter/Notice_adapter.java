/*
 * Binds a list of notices to list rows. getCount and getItem read the list given to the
 * constructor, and getView inflates row_notice only for a row that is not recycled, caching its
 * two text views in a ViewHolder stored as the view's tag.
 */
package app.attendance.abc.com.attendance1.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.attendance.abc.com.attendance1.R;
import app.attendance.abc.com.attendance1.model.Notice_getter_setter;

import com.android.volley.Response;

import java.util.List;

/**
 * Adapter for the dashboard's HR notice list: each row shows a notice's title and description.
 */
public class Notice_adapter extends BaseAdapter {
    private Activity activity;
    /**
     * Held by reference, so changes to the caller's list show after notifyDataSetChanged.
     */
    private List<Notice_getter_setter> noticeItems;

    public Notice_adapter(FragmentActivity activity, Response.Listener<String> listener, List<Notice_getter_setter> noticeItems) {
        this.activity = activity;
        this.noticeItems = noticeItems;
    }

    @Override
    public int getCount() {
        return noticeItems.size();
    }

    @Override
    public Object getItem(int location) {
        return noticeItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row gets its holder here; a recycled row reuses the one from its tag, avoiding
        // repeated findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.row_notice, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.notice_title);
            holder.description = (TextView) convertView.findViewById(R.id.notice_description);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every row is rebound from the list, since a recycled view still shows the texts of its
        // previous position.
        Notice_getter_setter m = noticeItems.get(position);
        holder.title.setText(m.getTitle());
        holder.description.setText(m.getDescription());
        return convertView;
    }

    private class ViewHolder {
        TextView title, description;
    }

}
