/*
 * Binds feed items to row_rss rows for the news list. getView inflates a row only when none is
 * recycled and keeps its two text views in a ViewHolder stored as the tag, so later binds skip the
 * lookups.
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
import app.attendance.abc.com.attendance1.model.RssItem;

import java.util.List;

/**
 * Adapter for the News list: each row shows a feed item's title and publication date.
 * getItem returns the RssItem, whose link the list opens.
 */
public class RssAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Kept by reference; getItem returns these elements, so the same index names the same item in
     * the list view and here.
     */
    private List<RssItem> items;

    public RssAdapter(FragmentActivity activity, List<RssItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id; hasStableIds is not overridden.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.row_rss, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.rss_title);
            holder.date = (TextView) convertView.findViewById(R.id.rss_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RssItem item = items.get(position);
        // Both texts are set on every bind, since a recycled row still holds the previous item's.
        holder.title.setText(item.getTitle());
        holder.date.setText(item.getPosted_date());
        return convertView;
    }

    private class ViewHolder {
        TextView title, date;
    }

}
