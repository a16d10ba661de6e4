/*
 * Shows RSS items produced by RssService and opens a tapped item's link in FeedActivity. onCreate
 * registers a local broadcast receiver for ACTION_RSS_PARSED, and onActivityCreated starts the
 * service. When the service broadcasts its result, the receiver hides the progress bar and fills
 * the list from the serialized item list. The receiver is registered in onCreate and removed in
 * onDestroy, so it stays live for the fragment's whole lifetime, not just its view's.
 */
package app.attendance.abc.com.attendance1.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.attendance.abc.com.attendance1.R;
import app.attendance.abc.com.attendance1.activity.FeedActivity;
import app.attendance.abc.com.attendance1.activity.MainActivity;
import app.attendance.abc.com.attendance1.adapter.RssAdapter;
import app.attendance.abc.com.attendance1.interfaces.SelectorListener;
import app.attendance.abc.com.attendance1.model.RssItem;
import app.attendance.abc.com.attendance1.services.RssService;
import app.attendance.abc.com.attendance1.sharedpreference.MySharedPreference;

import java.util.List;

public class FragmentRssFeeds extends Fragment implements AdapterView.OnItemClickListener {

    private View rootView;
    private ProgressBar progressBar;
    private ListView listView;
    private SelectorListener binder;
    private MySharedPreference prefrences;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the layout's root layout_ attributes are not applied.
        rootView = inflater.inflate(R.layout.fragment_rss, null);
        MainActivity activity = (MainActivity) getActivity();
        activity.homeupside();
        prefrences = MySharedPreference.getInstance(getActivity());

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            binder = (SelectorListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement MyInterface");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starting the service here, after onCreateView, means progressBar and listView already
        // exist when the result broadcast arrives.
        startService();
    }

    private void startService() {
        Intent intent = new Intent(getActivity(), RssService.class);
        getActivity().startService(intent);
    }

    /**
     * Reads the item list from the ITEMS extra. A null list means there is nothing to show, and an
     * error toast appears instead.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            progressBar.setVisibility(View.GONE);
            // Unchecked cast of the serializable extra to a list of RssItem.
            List<RssItem> items = (List<RssItem>) intent.getSerializableExtra(RssService.ITEMS);
            if (items != null) {
                RssAdapter adapter = new RssAdapter(getActivity(), items);
                listView.setAdapter(adapter);
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.error_loading_rss), Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row's item comes from the adapter set by the receiver, and its link is
        // passed to FeedActivity under the key "url".
        RssAdapter adapter = (RssAdapter) parent.getAdapter();
        RssItem item = (RssItem) adapter.getItem(position);

        Intent i = new Intent(getActivity(), FeedActivity.class);
        i.putExtra("url", item.getLink());
        System.out.println("url" + item.getLink());
        startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter(RssService.ACTION_RSS_PARSED);
        // Registered before the service is started in onActivityCreated, so the first result
        // broadcast cannot be missed.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(resultReceiver,
                intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver stops touching this fragment's
        // views once it is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(resultReceiver);
    }
}
