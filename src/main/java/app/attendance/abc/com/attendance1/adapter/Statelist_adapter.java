/*
 * Binds state entries to row_state rows, inflating a row only when none is recycled. getData gives
 * the same element as getItem, but typed as a Statelist_getter_setter, so callers need no cast.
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
import app.attendance.abc.com.attendance1.model.Statelist_getter_setter;

import java.util.List;

/**
 * Adapter for the location picker of the holiday list: each row shows a state's name.
 */
public class Statelist_adapter extends BaseAdapter {
    private Activity activity;
    private List<Statelist_getter_setter> stateItems;

    /**
     * The list is stored as given and read again at each call.
     */
    public Statelist_adapter(FragmentActivity activity, List<Statelist_getter_setter> stateItems) {
        this.activity = activity;
        this.stateItems = stateItems;
    }

    @Override
    public int getCount() {
        return stateItems.size();
    }

    @Override
    public Object getItem(int location) {
        return stateItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Statelist_getter_setter getData(int position) {
        return stateItems.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No view holder here: the name view is looked up again on every bind, recycled or new.
        if (convertView == null)
            convertView = LayoutInflater.from(activity).inflate(R.layout.row_state, parent, false);
        TextView state = (TextView) convertView.findViewById(R.id.state_name);
        // The name is always set, overwriting what a recycled row showed.
        state.setText(stateItems.get(position).getStsteN());
        return convertView;
    }

}
