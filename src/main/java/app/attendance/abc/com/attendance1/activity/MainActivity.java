/*
 * Acts as the single host for the signed-in app. onCreate first sends a signed-out user to
 * LoginActivity, then builds the drawer from the shared TITLES, TAGS and SCREENS tables, adds the
 * dashboard and asks for location and call permissions. Every change of the fragment back stack
 * runs screenChanged, which reads the top entry's name and lets detect map it to a title. The
 * drawer toggle and homeupside together decide whether the home button opens the drawer or goes
 * back. fetchlocation, reached from the dashboard and from the permission result, feeds the
 * current position to the dashboard's weather widget.
 */
package app.attendance.abc.com.attendance1.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.attendance.abc.com.attendance1.R;
import app.attendance.abc.com.attendance1.constants.FragmentsTags;
import app.attendance.abc.com.attendance1.constants.RequestConstants;
import app.attendance.abc.com.attendance1.fragment.FragmentApplyLeave;
import app.attendance.abc.com.attendance1.fragment.FragmentAttendanceReport;
import app.attendance.abc.com.attendance1.fragment.FragmentDashboard;
import app.attendance.abc.com.attendance1.fragment.FragmentHolidayList;
import app.attendance.abc.com.attendance1.fragment.FragmentLeaveHistory;
import app.attendance.abc.com.attendance1.fragment.FragmentLeaveStatus;
import app.attendance.abc.com.attendance1.fragment.FragmentLeavesReport;
import app.attendance.abc.com.attendance1.fragment.FragmentMemberStatus;
import app.attendance.abc.com.attendance1.fragment.FragmentMyMeeting;
import app.attendance.abc.com.attendance1.fragment.FragmentNotification;
import app.attendance.abc.com.attendance1.fragment.FragmentRssFeeds;
import app.attendance.abc.com.attendance1.fragment.FragmentTeamMembers;
import app.attendance.abc.com.attendance1.interfaces.NavigationUpdater;
import app.attendance.abc.com.attendance1.interfaces.SelectorListener;
import app.attendance.abc.com.attendance1.sharedpreference.MySharedPreference;
import app.attendance.abc.com.attendance1.utils.FragmentsTransactionsUtils;
import app.attendance.abc.com.attendance1.utils.GPSTracker;

import com.urbanairship.UAirship;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Hosts every screen in main_frame: the dashboard first, and the others from the drawer or the
 * dashboard's tiles. Each of those goes on the back stack under its tag, so Back and Up return to
 * the dashboard.
 */
public class MainActivity extends AppCompatActivity implements SelectorListener, NavigationUpdater {

    // Title and tag of each screen. The first twelve are the drawer's entries, in order, opening
    // SCREENS; the dashboard's tiles open the last two.
    private static final String[] TITLES = {FragmentsTags.DASHBOARD, FragmentsTags.ATTENDANCE,
            FragmentsTags.LEAVES, FragmentsTags.HOLIDAY_LIST, FragmentsTags.APPLY_LEAVE, FragmentsTags.STATUS,
            FragmentsTags.HISTORY, FragmentsTags.MY_MEETING, FragmentsTags.NOTIFICATION, FragmentsTags.TEAM_MEMBER,
            FragmentsTags.MEMBER_STATUS, FragmentsTags.RSS_FEEDS, FragmentsTags.OUTDOOR, FragmentsTags.ABSENT};
    /**
     * Parallel to TITLES: the same index gives a screen's fragment tag, which is also the name
     * detect looks up to choose the title.
     */
    private static final String[] TAGS = {FragmentsTags.DASH_BOARD_FRAGMENT, FragmentsTags.ATTENDANCE_FRAGMENT,
            FragmentsTags.LEAVES_FRAGMENT, FragmentsTags.HOLIDAY_LIST_FRAGMENT, FragmentsTags.APPLY_LEAVE_FRAGMENT,
            FragmentsTags.STATUS_FRAGMENT, FragmentsTags.HISTORY_FRAGMENT, FragmentsTags.MY_MEETING_FRAGMENT,
            FragmentsTags.NOTIFICATION_FRAGMENT, FragmentsTags.TEAM_MEMBER_FRAGMENT,
            FragmentsTags.MEMBER_STATUS_FRAGMENT, FragmentsTags.RSS_FEEDS, FragmentsTags.OUTDOOR_FRAGMENT,
            FragmentsTags.ABSENT_FRAGMENT};
    /**
     * Only twelve entries, so indexes 12 and 13 of TITLES and TAGS have no class here; the
     * drawer's length is taken from this array, which makes the Logout row index 12.
     */
    private static final Class<?>[] SCREENS = {FragmentDashboard.class, FragmentAttendanceReport.class,
            FragmentLeavesReport.class, FragmentHolidayList.class, FragmentApplyLeave.class, FragmentLeaveStatus.class,
            FragmentLeaveHistory.class, FragmentMyMeeting.class, FragmentNotification.class,
            FragmentTeamMembers.class, FragmentMemberStatus.class, FragmentRssFeeds.class};

    private DrawerLayout drawerLayout;
    /**
     * Created in onCreate before screenChanged first runs, since that method dereferences it.
     */
    private ActionBarDrawerToggle toggle;
    private TextView nav_name, nav_designation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView; the return stops the rest of onCreate, so no views are
        // looked up for an activity that is already finishing.
        if (!MySharedPreference.getInstance(this).getIsLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        UAirship.takeOff(getApplication());
        setContentView(R.layout.activity_main);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        nav_name = (TextView) findViewById(R.id.nav_name);
        nav_designation = (TextView) findViewById(R.id.nav_designation);
        ListView drawer_list = (ListView) findViewById(R.id.drawer_list);
        // subList keeps the titles that have a screen class; copying into an ArrayList is needed
        // because the list from Arrays.asList cannot grow to take the Logout entry.
        List<String> entries = new ArrayList<String>(Arrays.asList(TITLES).subList(0, SCREENS.length));
        entries.add("Logout");
        drawer_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, entries));
        drawer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerLayout.closeDrawer(GravityCompat.START);
                // Logout is the row just past the last screen, index 12; clearing the preferences
                // removes the logged-in flag, so the next start goes to LoginActivity.
                if (position == SCREENS.length) {
                    MySharedPreference.getInstance(MainActivity.this).clearAll();
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    finish();
                } else if (position == 0) {
                    // Row 0 is the dashboard, which was added without a back-stack entry and sits
                    // underneath; popping the latest entry goes back toward it instead of stacking
                    // a second dashboard.
                    getSupportFragmentManager().popBackStack();
                } else {
                    // Example: row 3 instantiates SCREENS[3], FragmentHolidayList, by class name
                    // and shows it in main_frame under TAGS[3].
                    FragmentsTransactionsUtils.replaceFragmentKeepPrevious(MainActivity.this,
                            Fragment.instantiate(MainActivity.this, SCREENS[position].getName()),
                            R.id.main_frame, TAGS[position]);
                }
            }
        });

        // The toggle must exist before screenChanged runs below, since that method enables its
        // indicator when the back stack is empty.
        toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // Keeps the home button shown whichever indicator the toggle draws; onOptionsItemSelected
        // decides what its clicks do.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                screenChanged();
            }
        });
        // Run once by hand because the listener fires only on later changes; with an empty stack
        // it sets the dashboard title and unlocks the drawer.
        screenChanged();

        // On recreation the fragment manager restores the dashboard itself, so adding it again
        // would stack a duplicate; the permission prompt is likewise asked only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_frame, new FragmentDashboard(), FragmentsTags.DASH_BOARD_FRAGMENT).commit();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE},
                    RequestConstants.INITIAL_PERMISSION);
        }
        updateNavigationNow();
    }

    /**
     * The title follows the screen on top of the back stack. Back on the dashboard, the drawer
     * button replaces the up arrow that homeupside put there.
     */
    private void screenChanged() {
        FragmentManager fm = getSupportFragmentManager();
        // Example: two screens opened in turn give count 2, so the name of entry 1, the later one,
        // picks the title.
        int count = fm.getBackStackEntryCount();
        // Only the empty case is handled here; leaving the dashboard relies on the new screen
        // calling homeupside.
        if (count == 0) {
            toggle.setDrawerIndicatorEnabled(true);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        detect(count == 0 ? FragmentsTags.DASH_BOARD_FRAGMENT : fm.getBackStackEntryAt(count - 1).getName());
    }

    /**
     * Called by each screen but the dashboard: the up arrow replaces the drawer button, and the
     * drawer stays shut.
     */
    public void homeupside() {
        toggle.setDrawerIndicatorEnabled(false);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void detect(String fragmentTag) {
        // A linear search over the fourteen tags; a tag that is not listed leaves the current
        // title as it is.
        int index = Arrays.asList(TAGS).indexOf(fragmentTag);
        if (index >= 0) {
            getSupportActionBar().setTitle(TITLES[index]);
        }
    }

    /**
     * Public through NavigationUpdater, so other code can refresh the drawer header after the
     * stored profile changes.
     */
    @Override
    public void updateNavigationNow() {
        MySharedPreference pref = MySharedPreference.getInstance(this);
        nav_name.setText(pref.getUserName());
        nav_designation.setText(pref.getDESIGNATION());
    }

    /**
     * Hands the device position to the dashboard's weather widget. The dashboard calls this while
     * its views are being made, so the hand-over waits for the next turn of the main thread.
     * Without a position the widget stays as it is.
     */
    public void fetchlocation() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                FragmentDashboard dashboard = (FragmentDashboard) getSupportFragmentManager()
                        .findFragmentByTag(FragmentsTags.DASH_BOARD_FRAGMENT);
                GPSTracker gps = new GPSTracker(MainActivity.this);
                // By the time the posted task runs, the dashboard may be gone or have no views, so
                // both are checked before the widget is touched.
                if (dashboard != null && dashboard.getView() != null && gps.canGetLocation()) {
                    dashboard.weatherwidget(gps.getLatitude(), gps.getLongitude());
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The first reading had no permission yet.
        if (requestCode == RequestConstants.INITIAL_PERMISSION) {
            // Runs whether or not access was granted; canGetLocation then decides whether anything
            // reaches the widget.
            fetchlocation();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With the drawer indicator on, the toggle consumes the home click and opens or closes the
        // drawer; with it off, after homeupside, the click falls through to the back handling
        // below.
        if (toggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes Back first, so closing it never also pops a screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

}
