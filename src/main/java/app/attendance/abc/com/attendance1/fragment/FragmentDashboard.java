/*
 * Drives the employee dashboard screen. It loads the employee's profile, leave balances, notices
 * and today's attendance flags from the server, colours the attendance cards to match, and marks
 * the user present from the device location. onCreateView queues the profile request and then
 * binds views in initView; the Volley response arrives later on the main thread and fills those
 * views and the shared preference store. Tapping the present card takes a GPS fix and posts it,
 * and the OK button of each result dialog re-runs the profile request so the cards follow the
 * server. A separate weather callback themes the header by description and hour and sets the
 * greeting.
 */
package app.attendance.abc.com.attendance1.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.attendance.abc.com.attendance1.constants.UrlConstants;
import app.attendance.abc.com.attendance1.constants.FragmentsTags;
import app.attendance.abc.com.attendance1.R;
import app.attendance.abc.com.attendance1.activity.MainActivity;
import app.attendance.abc.com.attendance1.adapter.Notice_adapter;
import app.attendance.abc.com.attendance1.interfaces.NavigationUpdater;
import app.attendance.abc.com.attendance1.interfaces.SelectorListener;
import app.attendance.abc.com.attendance1.model.Notice_getter_setter;
import app.attendance.abc.com.attendance1.sharedpreference.MySharedPreference;
import app.attendance.abc.com.attendance1.utils.CustomProgressDialog;
import app.attendance.abc.com.attendance1.utils.FragmentsTransactionsUtils;
import app.attendance.abc.com.attendance1.utils.GPSTracker;
import app.attendance.abc.com.attendance1.utils.NetworkUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.kwabenaberko.openweathermaplib.implementation.OpenWeatherMapHelper;
import com.kwabenaberko.openweathermaplib.models.currentweather.CurrentWeather;
import com.urbanairship.UAirship;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDashboard extends Fragment implements View.OnClickListener {
	/**
	 * Log tag, also set as the request tag on both Volley requests.
	 */
	public static final String TAG = "MyTag";
	/**
	 * Host activity, cast in onAttach; after each fragment replacement it is told which fragment
	 * tag was opened.
	 */
	private SelectorListener binder;
	private View rootView;
	private TextView day, tv_date, message;
	/**
	 * The linear_ views are the tap targets for the three attendance actions; the card_ layouts
	 * around them switch to the _disable colours when an action is closed.
	 */
	private LinearLayout linear_present, linear_outdoor, linear_absent, card_present,
			card_absent, card_outdoor;
	private ListView list_notice;
	/**
	 * Rebuilt from scratch on every profile response, so notices never pile up across refreshes.
	 */
	private List<Notice_getter_setter> notice;
	private Notice_adapter noticeAdap;
	private MySharedPreference pref;
	/**
	 * Full weekday name computed in onCreateView; initView branches on it, so it must be set
	 * before initView runs.
	 */
	String dayOfTheWeek;
	ImageView tick_present, tick_absent;
	private CustomProgressDialog customDialog;
	private TextView annual_leave, sick_leave, casual_leave;
	/**
	 * Created anew on each present tap; its fix supplies the coordinates sent to the server.
	 */
	GPSTracker gps;
	double Latitude, Longitude;
	/**
	 * ipaddr is written by getPublicIPAddress and read in the same getParams call; isalready holds
	 * the last flag from the attendance response; usertype is read from preferences in
	 * onCreateView.
	 */
	String ipaddr, isalready, usertype;
	/**
	 * Wi-Fi network info captured by getWifiStatus just before a present request is queued.
	 */
	NetworkInfo wifiCheck;
	/**
	 * Copies of the stored attendance_type and leave_category, read back after a profile response
	 * to choose the card states.
	 */
	String mark_attendance_already, mark_half_leave;
	/**
	 * Location name from the profile and its lower-cased form, which becomes a push tag.
	 */
	String notification_location, leave_notification1, leave_notification2,
			notification_tag;
	// for weather api call
	private LinearLayout lnt_background;
	private TextView tvwthrState, tvTemp, tvmaxTemp, tvDisc, tv_user_name,
			tv_greeting;
	private String disc;
	private ImageView weather_icon;
	/**
	 * Weather client, created and given its key in onCreateView; weatherwidget needs that done
	 * first.
	 */
	OpenWeatherMapHelper helper;

	/**
	 * Milliseconds the present card stays unclickable after a tap: 5000, so a second tap within
	 * five seconds is ignored.
	 */
	private long BUTTON_CLICK_TIME = 5000;

	/**
	 * The profile load is queued before the views are looked up. This works because Volley
	 * delivers the response on the main thread, and that cannot happen until this method has
	 * returned and initView has bound every field the callback writes.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_dashboard, container,
				false);
		// Permits every kind of work that StrictMode would otherwise flag on this thread, network
		// access included, for as long as this policy stays in place.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		// The cast throws ClassCastException if the host is any activity other than MainActivity.
		MainActivity activity = (MainActivity) getActivity();
		activity.fetchlocation();
		helper = new OpenWeatherMapHelper();
		// The key is taken from a string resource, so changing it needs no code change.
		helper.setApiKey(getString(R.string.OPEN_WEATHER_MAP_API_KEY));

		// One instance is fetched here and shared by both requests and by every dialog refresh.
		customDialog = CustomProgressDialog.getInstance(getActivity());
		list_notice = (ListView) rootView.findViewById(R.id.list_notice);
		pref = MySharedPreference.getInstance(getActivity());
		// Only queued at this point; the callback fills the leave, notice and card views that
		// initView binds below.
		getEMPDetails(customDialog);
		tv_date = (TextView) rootView.findViewById(R.id.date);
		day = (TextView) rootView.findViewById(R.id.day);

		// Today is formatted as a two-digit day, the full month name and a four-digit year, and
		// shown in the date label.
		long date = System.currentTimeMillis();
		SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy");
		String dateString = sdf.format(date);
		tv_date.setText(dateString);
        usertype=pref.getUSER_TYPE();
		try {
			// Parsing the formatted string back into a Date drops the time of day, and only the
			// weekday name is then formatted from it.
			Date date_to_day = sdf.parse(dateString);
			dayOfTheWeek = (String) DateFormat.format("EEEE", date_to_day);
			day.setText(dayOfTheWeek);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Must run after dayOfTheWeek is set, because initView branches on it.
		initView();
		return rootView;

	}

	/**
	 * Binds every view field and decides whether the attendance cards are active today. On
	 * Saturday or Sunday all three cards are greyed and made unclickable, the notice list is
	 * hidden in favour of a weekend message, and a dialog repeats that message. On any other day
	 * the three cards get this fragment as their click listener, and their colours are left for
	 * the profile response to set.
	 */
	@SuppressWarnings("deprecation")
	private void initView() {
		// UI initialisation
		linear_present = (LinearLayout) rootView
				.findViewById(R.id.linear_present);
		linear_absent = (LinearLayout) rootView.findViewById(R.id.linear_absent);

		card_present = (LinearLayout) rootView.findViewById(R.id.card_present);
		card_absent = (LinearLayout) rootView.findViewById(R.id.card_absent);
		card_outdoor = (LinearLayout) rootView.findViewById(R.id.card_outdoor);

		linear_outdoor = (LinearLayout) rootView
				.findViewById(R.id.linear_outdoor);

		tvwthrState = (TextView) rootView.findViewById(R.id.txt_wthr_state);
		tv_user_name = (TextView) rootView.findViewById(R.id.txt_morning);
		tv_greeting = (TextView) rootView.findViewById(R.id.txt_morning1);

		tvTemp = (TextView) rootView.findViewById(R.id.txt_temp);
		tvmaxTemp = (TextView) rootView.findViewById(R.id.txt_high_temp);
		tvDisc = (TextView) rootView.findViewById(R.id.txt_description);
		lnt_background = (LinearLayout) rootView
				.findViewById(R.id.lnt_background);
		tick_present = (ImageView) rootView.findViewById(R.id.tick_present);
		tick_absent = (ImageView) rootView.findViewById(R.id.tick_absent);

		annual_leave = (TextView) rootView.findViewById(R.id.annual_leave);
		sick_leave = (TextView) rootView.findViewById(R.id.sick_leave);
		casual_leave = (TextView) rootView.findViewById(R.id.casual_leave);
		weather_icon = (ImageView) rootView.findViewById(R.id.weather_icon);
		message = (TextView) rootView.findViewById(R.id.message);

		// The comparison is case-insensitive against English names, so it matches only when the
		// default locale yields English weekday names.
		if (dayOfTheWeek.equalsIgnoreCase("saturday")) {
			linear_present.setBackgroundColor(getResources().getColor(
					R.color.grey));
			linear_absent.setBackgroundColor(getResources().getColor(
					R.color.grey));
			linear_outdoor.setBackgroundColor(getResources().getColor(
					R.color.grey));
			card_present
					.setBackgroundColor(getResources().getColor(
							R.color.dashboard_present_disable));
			card_absent.setBackgroundColor(getResources().getColor(
					R.color.dashboard_absent_disable));
			card_outdoor.setBackgroundColor(getResources().getColor(
					R.color.dashboard_outdoor_disable));
			// Calling setOnClickListener would make the views clickable again, which is why the
			// weekend branches never attach the listener.
			linear_present.setClickable(false);
			linear_absent.setClickable(false);
			linear_outdoor.setClickable(false);
			message.setVisibility(View.VISIBLE);
			list_notice.setVisibility(View.GONE);
			message.setText(getResources().getString(R.string.today_saturday));
			// Shows a modal in addition to the inline message; the same weekday string selects the
			// modal's text.
			day_dialog(dayOfTheWeek);

		} else if (dayOfTheWeek.equalsIgnoreCase("sunday")) {
			linear_present.setBackgroundColor(getResources().getColor(
					R.color.grey));
			linear_absent.setBackgroundColor(getResources().getColor(
					R.color.grey));
			linear_outdoor.setBackgroundColor(getResources().getColor(
					R.color.grey));
			card_present
					.setBackgroundColor(getResources().getColor(
							R.color.dashboard_present_disable));
			card_absent.setBackgroundColor(getResources().getColor(
					R.color.dashboard_absent_disable));
			card_outdoor.setBackgroundColor(getResources().getColor(
					R.color.dashboard_outdoor_disable));
			linear_present.setClickable(false);
			linear_absent.setClickable(false);
			linear_outdoor.setClickable(false);
			message.setVisibility(View.VISIBLE);
			list_notice.setVisibility(View.GONE);
			message.setText(getResources().getString(R.string.today_sunday));
			day_dialog(dayOfTheWeek);

		} else {
			linear_present.setOnClickListener(this);
			linear_absent.setOnClickListener(this);
			linear_outdoor.setOnClickListener(this);
		}

	}

	/**
	 * Captures the host as both SelectorListener and NavigationUpdater. A host that implements
	 * only one of them fails here with a rethrown ClassCastException, so both callbacks are
	 * non-null once the fragment is attached.
	 */
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		try {
			binder = (SelectorListener) activity;
			updator = (NavigationUpdater) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement MyInterface");
		}

	}

	/**
	 * Set only in onAttach. It is called after each successful profile parse so the host can
	 * refresh its navigation from the newly stored values.
	 */
	private NavigationUpdater updator;

	/**
	 * Requests the current weather in metric units for the given coordinates. On success it themes
	 * the header: the description of the first weather entry picks an icon, and the hour picks
	 * either night (black background, white text) or day (blue background, light-black text). It
	 * then shows city and country, the temperature with a Celsius sign, the description, and a
	 * greeting chosen by hour. Failures are only logged.
	 */
	public void weatherwidget(double lat, double lon) {
		helper.setUnits("metric");
		helper.getCurrentWeatherByGeoCoordinates(lat, lon,
				new OpenWeatherMapHelper.CurrentWeatherCallback() {
					@Override
					public void onSuccess(CurrentWeather currentWeather) {
						// The callback may arrive after the fragment is detached, and getResources
						// would then throw, so it stops here.
						if (!isAdded()) return;
						Log.v(TAG, "Coordinates: "
								+ currentWeather.getCoord().getLat() + ", "
								+ currentWeather.getCoord().getLon() + "\n"
								+ "Weather Description: "
								+ currentWeather.getWeatherArray().get(0)
										.getDescription() + "\n" + "Icon: "
								+ currentWeather.getWeatherArray().get(0)
										.getIcon() + "\n" + "Max Temperature: "
								+ currentWeather.getMain().getTempMax() + "\n"
								+ "Min Temperature: "
								+ currentWeather.getMain().getTempMin() + "\n"
								+ "Temperature: "
								+ currentWeather.getMain().getTemp() + "\n"
								+ "Wind Speed: "
								+ currentWeather.getWind().getSpeed() + "\n"
								+ "City, Country: " + currentWeather.getName()
								+ ", " + currentWeather.getSys().getCountry());

						// Hour 0–23 from the device clock at callback time, not at request time.
						int current_hr = Calendar.getInstance().get(
								Calendar.HOUR_OF_DAY);
						System.out.println("time:" + current_hr);
						// Only the first description is used. The branch chain below matches it
						// case-insensitively and leaves the header theme unchanged for any
						// description it does not list.
						disc = currentWeather.getWeatherArray().get(0)
								.getDescription();

						// for evening----night
						if (disc != null
								&& disc.equalsIgnoreCase("clear sky")
								&& ((current_hr >= 0) && (current_hr < 5))) {
							// Hours 0 to 4 take the night theme: for example, clear sky at hour 3
							// gives the black background, the night clear-sky icon and white text.
							lnt_background
									.setBackgroundResource(R.drawable.black_night_background);
							weather_icon.setImageDrawable(getResources()
									.getDrawable(R.drawable.night_clear_sky));
							tvTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvmaxTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvDisc.setTextColor(getResources().getColor(
									R.color.white));

						} else if (disc != null
								&& disc.equalsIgnoreCase("few clouds")
								&& ((current_hr >= 0) && (current_hr < 5))) {
							// Few clouds at night uses the night few-cloud icon.
							lnt_background
									.setBackgroundResource(R.drawable.black_night_background);
							weather_icon.setImageDrawable(getResources()
									.getDrawable(R.drawable.night_few_cloud));
							tvTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvmaxTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvDisc.setTextColor(getResources().getColor(
									R.color.white));

						} else if (disc != null
								&& disc.equalsIgnoreCase("scattered clouds")
								&& ((current_hr >= 0) && (current_hr < 5))) {
							lnt_background
									.setBackgroundResource(R.drawable.black_night_background);
							weather_icon
									.setImageDrawable(getResources()
											.getDrawable(
													R.drawable.night_scattered_cloud));
							tvTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvmaxTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvDisc.setTextColor(getResources().getColor(
									R.color.white));

						} else if (disc != null
								&& (disc.equalsIgnoreCase("broken clouds") || disc
										.equalsIgnoreCase("overcast clouds"))
								&& ((current_hr >= 0) && (current_hr < 5))) {
							// Broken and overcast clouds have no night icon of their own and share
							// night_few_cloud.
							lnt_background
									.setBackgroundResource(R.drawable.black_night_background);
							weather_icon.setImageDrawable(getResources()
									.getDrawable(R.drawable.night_few_cloud));
							tvTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvmaxTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvDisc.setTextColor(getResources().getColor(
									R.color.white));

						} else if (disc != null
								&& (disc.equalsIgnoreCase("shower rain")
										|| disc.equalsIgnoreCase("light intensity drizzle")
										|| disc.equalsIgnoreCase("drizzle")
										|| disc.equalsIgnoreCase("heavy intensity drizzle")
										|| disc.equalsIgnoreCase("light intensity drizzle rain")
										|| disc.equalsIgnoreCase("drizzle rain")
										|| disc.equalsIgnoreCase("heavy intensity drizzle rain")
										|| disc.equalsIgnoreCase("heavy shower rain and drizzle")
										|| disc.equalsIgnoreCase("shower drizzle")
										|| disc.equalsIgnoreCase("ragged shower rain")
										|| disc.equalsIgnoreCase("heavy intensity shower rain")
										|| disc.equalsIgnoreCase("light intensity shower rain") || disc
											.equalsIgnoreCase("shower rain and drizzle"))
								&& ((current_hr >= 0) && (current_hr < 5))) {
							// Every drizzle and shower description collapses into one night shower
							// icon.
							lnt_background
									.setBackgroundResource(R.drawable.black_night_background);
							weather_icon.setImageDrawable(getResources()
									.getDrawable(
											R.drawable.night_shower_rain));
							tvTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvmaxTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvDisc.setTextColor(getResources().getColor(
									R.color.white));

						} else if (disc != null
								&& (disc.equalsIgnoreCase("rain")
										|| disc.equalsIgnoreCase("light rain")
										|| disc.equalsIgnoreCase("moderate rain")
										|| disc.equalsIgnoreCase("heavy intensity rain")
										|| disc.equalsIgnoreCase("very heavy rain") || disc
											.equalsIgnoreCase("extreme rain"))
								&& ((current_hr >= 0) && (current_hr < 5))) {
							lnt_background
									.setBackgroundResource(R.drawable.black_night_background);
							weather_icon.setImageDrawable(getResources()
									.getDrawable(R.drawable.night_rain));
							tvTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvmaxTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvDisc.setTextColor(getResources().getColor(
									R.color.white));

						} else if (disc != null
								&& (disc.equalsIgnoreCase("thunderstorm")
										|| disc.equalsIgnoreCase("thunderstorm with light rain")
										|| disc.equalsIgnoreCase("thunderstorm with rain")
										|| disc.equalsIgnoreCase("thunderstorm with heavy rain")
										|| disc.equalsIgnoreCase("light thunderstorm")
										|| disc.equalsIgnoreCase("heavy thunderstorm")
										|| disc.equalsIgnoreCase("ragged thunderstorm")
										|| disc.equalsIgnoreCase("thunderstorm with light drizzle")
										|| disc.equalsIgnoreCase("thunderstorm with drizzle") || disc
											.equalsIgnoreCase("thunderstorm with heavy drizzle"))
								&& ((current_hr < 5) && (current_hr >= 18))) {
							lnt_background
									.setBackgroundResource(R.drawable.black_night_background);
							weather_icon.setImageDrawable(getResources()
									.getDrawable(R.drawable.night_thunderstorm));
							tvTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvmaxTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvDisc.setTextColor(getResources().getColor(
									R.color.white));

						} else if (disc != null
								&& (disc.equalsIgnoreCase("snow")
										|| disc.equalsIgnoreCase("freezing rain")
										|| disc.equalsIgnoreCase("light snow")
										|| disc.equalsIgnoreCase("heavy snow")
										|| disc.equalsIgnoreCase("sleet")
										|| disc.equalsIgnoreCase("shower sleet")
										|| disc.equalsIgnoreCase("light rain and snow")
										|| disc.equalsIgnoreCase("rain and snow")
										|| disc.equalsIgnoreCase("light shower snow")
										|| disc.equalsIgnoreCase("shower snow") || disc
											.equalsIgnoreCase("heavy shower snow"))
								&& ((current_hr >= 0) && (current_hr < 5))) {
							// Snow, sleet and freezing rain share one icon at every hour; only the
							// background and text colour change with the time.
							lnt_background
									.setBackgroundResource(R.drawable.black_night_background);
							weather_icon.setImageDrawable(getResources()
									.getDrawable(R.drawable.snow));
							tvTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvmaxTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvDisc.setTextColor(getResources().getColor(
									R.color.white));

						} else if (disc != null
								&& (disc.equalsIgnoreCase("mist")
										|| disc.equalsIgnoreCase("smoke")
										|| disc.equalsIgnoreCase("haze")
										|| disc.equalsIgnoreCase("sand, dust whirls")
										|| disc.equalsIgnoreCase("fog")
										|| disc.equalsIgnoreCase("sand")
										|| disc.equalsIgnoreCase("dust")
										|| disc.equalsIgnoreCase("volcanic ash")
										|| disc.equalsIgnoreCase("squalls") || disc
											.equalsIgnoreCase("tornado"))
								&& ((current_hr >= 0) && (current_hr < 5))) {
							// Atmosphere descriptions such as mist, fog and dust share the haze
							// icon at every hour.
							lnt_background
									.setBackgroundResource(R.drawable.black_night_background);
							weather_icon.setImageDrawable(getResources()
									.getDrawable(R.drawable.haze));
							tvTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvmaxTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvDisc.setTextColor(getResources().getColor(
									R.color.white));
							// for noon day----evening
						} else if (disc != null
								&& disc.equalsIgnoreCase("clear sky")
								&& ((current_hr >= 5) && (current_hr < 18))) {
							// Hours 5 to 17 take the day theme: for example, clear sky at hour 10
							// gives the blue background, the day clear-sky icon and light-black
							// text.
							lnt_background
									.setBackgroundResource(R.drawable.blue_day_background);
							weather_icon.setImageDrawable(getResources()
									.getDrawable(R.drawable.day_clear_sky));
							tvTemp.setTextColor(getResources().getColor(
									R.color.lightblack));
							tvmaxTemp.setTextColor(getResources().getColor(
									R.color.lightblack));
							tvDisc.setTextColor(getResources().getColor(
									R.color.lightblack));
						} else if (disc != null
								&& disc.equalsIgnoreCase("few clouds")
								&& ((current_hr >= 5) && (current_hr < 18))) {
							lnt_background
									.setBackgroundResource(R.drawable.blue_day_background);
							weather_icon.setImageDrawable(getResources()
									.getDrawable(R.drawable.day_few_cloud));
							tvTemp.setTextColor(getResources().getColor(
									R.color.lightblack));
							tvmaxTemp.setTextColor(getResources().getColor(
									R.color.lightblack));
							tvDisc.setTextColor(getResources().getColor(
									R.color.lightblack));

						} else if (disc != null
								&& disc.equalsIgnoreCase("scattered clouds")
								&& ((current_hr >= 5) && (current_hr < 18))) {
							lnt_background
									.setBackgroundResource(R.drawable.blue_day_background);
							weather_icon
									.setImageDrawable(getResources()
											.getDrawable(
													R.drawable.day_scattered_cloud));
							tvTemp.setTextColor(getResources().getColor(
									R.color.lightblack));
							tvmaxTemp.setTextColor(getResources().getColor(
									R.color.lightblack));
							tvDisc.setTextColor(getResources().getColor(
									R.color.lightblack));

						} else if (disc != null
								&& (disc.equalsIgnoreCase("broken clouds") || disc
										.equalsIgnoreCase("overcast clouds"))
								&& ((current_hr >= 5) && (current_hr < 18))) {
							lnt_background
									.setBackgroundResource(R.drawable.blue_day_background);
							// In the day branches, broken and overcast clouds get their own icon.
							weather_icon
									.setImageDrawable(getResources()
											.getDrawable(
													R.drawable.day_broken_cloud));
							tvTemp.setTextColor(getResources().getColor(
									R.color.lightblack));
							tvmaxTemp.setTextColor(getResources().getColor(
									R.color.lightblack));
							tvDisc.setTextColor(getResources().getColor(
									R.color.lightblack));

						} else if (disc != null
								&& (disc.equalsIgnoreCase("shower rain")
										|| disc.equalsIgnoreCase("light intensity drizzle")
										|| disc.equalsIgnoreCase("drizzle")
										|| disc.equalsIgnoreCase("heavy intensity drizzle")
										|| disc.equalsIgnoreCase("light intensity drizzle rain")
										|| disc.equalsIgnoreCase("drizzle rain")
										|| disc.equalsIgnoreCase("heavy intensity drizzle rain")
										|| disc.equalsIgnoreCase("heavy shower rain and drizzle")
										|| disc.equalsIgnoreCase("shower drizzle")
										|| disc.equalsIgnoreCase("ragged shower rain")
										|| disc.equalsIgnoreCase("heavy intensity shower rain")
										|| disc.equalsIgnoreCase("light intensity shower rain") || disc
											.equalsIgnoreCase("shower rain and drizzle"))
								&& ((current_hr >= 5) && (current_hr < 18))) {
							lnt_background
									.setBackgroundResource(R.drawable.blue_day_background);
							weather_icon.setImageDrawable(getResources()
									.getDrawable(R.drawable.day_shower_rain));
							tvTemp.setTextColor(getResources().getColor(
									R.color.lightblack));
							tvmaxTemp.setTextColor(getResources().getColor(
									R.color.lightblack));
							tvDisc.setTextColor(getResources().getColor(
									R.color.lightblack));

						} else if (disc != null
								&& (disc.equalsIgnoreCase("rain")
										|| disc.equalsIgnoreCase("light rain")
										|| disc.equalsIgnoreCase("moderate rain")
										|| disc.equalsIgnoreCase("heavy intensity rain")
										|| disc.equalsIgnoreCase("very heavy rain") || disc
											.equalsIgnoreCase("extreme rain"))
								&& ((current_hr >= 5) && (current_hr < 18))) {
							lnt_background
									.setBackgroundResource(R.drawable.blue_day_background);
							weather_icon.setImageDrawable(getResources()
									.getDrawable(R.drawable.day_rain));
							tvTemp.setTextColor(getResources().getColor(
									R.color.lightblack));
							tvmaxTemp.setTextColor(getResources().getColor(
									R.color.lightblack));
							tvDisc.setTextColor(getResources().getColor(
									R.color.lightblack));

						} else if (disc != null
								&& (disc.equalsIgnoreCase("thunderstorm")
										|| disc.equalsIgnoreCase("thunderstorm with light rain")
										|| disc.equalsIgnoreCase("thunderstorm with rain")
										|| disc.equalsIgnoreCase("thunderstorm with heavy rain")
										|| disc.equalsIgnoreCase("light thunderstorm")
										|| disc.equalsIgnoreCase("heavy thunderstorm")
										|| disc.equalsIgnoreCase("ragged thunderstorm")
										|| disc.equalsIgnoreCase("thunderstorm with light drizzle")
										|| disc.equalsIgnoreCase("thunderstorm with drizzle") || disc
											.equalsIgnoreCase("thunderstorm with heavy drizzle"))
								&& ((current_hr >= 5) && (current_hr < 18))) {
							// Any of the listed thunderstorm descriptions between hours 5 and 17
							// takes the day thunderstorm icon.
							lnt_background
									.setBackgroundResource(R.drawable.blue_day_background);
							weather_icon.setImageDrawable(getResources()
									.getDrawable(R.drawable.day_thunderstorm));
							tvTemp.setTextColor(getResources().getColor(
									R.color.lightblack));
							tvmaxTemp.setTextColor(getResources().getColor(
									R.color.lightblack));
							tvDisc.setTextColor(getResources().getColor(
									R.color.lightblack));

						} else if (disc != null
								&& (disc.equalsIgnoreCase("snow")
										|| disc.equalsIgnoreCase("freezing rain")
										|| disc.equalsIgnoreCase("light snow")
										|| disc.equalsIgnoreCase("heavy snow")
										|| disc.equalsIgnoreCase("sleet")
										|| disc.equalsIgnoreCase("shower sleet")
										|| disc.equalsIgnoreCase("light rain and snow")
										|| disc.equalsIgnoreCase("rain and snow")
										|| disc.equalsIgnoreCase("light shower snow")
										|| disc.equalsIgnoreCase("shower snow") || disc
											.equalsIgnoreCase("heavy shower snow"))
								&& ((current_hr >= 5) && (current_hr < 18))) {
							lnt_background
									.setBackgroundResource(R.drawable.blue_day_background);
							weather_icon.setImageDrawable(getResources()
									.getDrawable(R.drawable.snow));
							tvTemp.setTextColor(getResources().getColor(
									R.color.lightblack));
							tvmaxTemp.setTextColor(getResources().getColor(
									R.color.lightblack));
							tvDisc.setTextColor(getResources().getColor(
									R.color.lightblack));

						} else if (disc != null
								&& (disc.equalsIgnoreCase("mist")
										|| disc.equalsIgnoreCase("smoke")
										|| disc.equalsIgnoreCase("haze")
										|| disc.equalsIgnoreCase("sand, dust whirls")
										|| disc.equalsIgnoreCase("fog")
										|| disc.equalsIgnoreCase("sand")
										|| disc.equalsIgnoreCase("dust")
										|| disc.equalsIgnoreCase("volcanic ash")
										|| disc.equalsIgnoreCase("squalls") || disc
											.equalsIgnoreCase("tornado"))
								&& ((current_hr >= 5) && (current_hr < 18))) {
							lnt_background
									.setBackgroundResource(R.drawable.blue_day_background);
							weather_icon.setImageDrawable(getResources()
									.getDrawable(R.drawable.haze));
							tvTemp.setTextColor(getResources().getColor(
									R.color.lightblack));
							tvmaxTemp.setTextColor(getResources().getColor(
									R.color.lightblack));
							tvDisc.setTextColor(getResources().getColor(
									R.color.lightblack));

							// for night----morning
						} else if (disc != null
								&& disc.equalsIgnoreCase("clear sky")
								&& ((current_hr >= 18) || (current_hr < 24))) {
							// The hour test in these branches holds for every value from 0 to 23.
							// They therefore take each listed description at any hour that the
							// earlier branches did not claim. For example, fog at hour 20 fails
							// the 0–4 and 5–17 haze branches and lands on the night haze branch.
							lnt_background
									.setBackgroundResource(R.drawable.black_night_background);
							weather_icon.setImageDrawable(getResources()
									.getDrawable(R.drawable.night_clear_sky));
							tvTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvmaxTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvDisc.setTextColor(getResources().getColor(
									R.color.white));

						} else if (disc != null
								&& disc.equalsIgnoreCase("few clouds")
								&& ((current_hr >= 18) || (current_hr < 24))) {
							lnt_background
									.setBackgroundResource(R.drawable.black_night_background);
							weather_icon.setImageDrawable(getResources()
									.getDrawable(R.drawable.night_few_cloud));
							tvTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvmaxTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvDisc.setTextColor(getResources().getColor(
									R.color.white));

						} else if (disc != null
								&& disc.equalsIgnoreCase("scattered clouds")
								&& ((current_hr >= 18) || (current_hr < 24))) {
							lnt_background
									.setBackgroundResource(R.drawable.black_night_background);
							weather_icon
									.setImageDrawable(getResources()
											.getDrawable(
													R.drawable.night_scattered_cloud));
							tvTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvmaxTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvDisc.setTextColor(getResources().getColor(
									R.color.white));

						} else if (disc != null
								&& (disc.equalsIgnoreCase("broken clouds") || disc
										.equalsIgnoreCase("overcast clouds"))
								&& ((current_hr >= 18) || (current_hr < 24))) {
							lnt_background
									.setBackgroundResource(R.drawable.black_night_background);
							weather_icon.setImageDrawable(getResources()
									.getDrawable(R.drawable.night_few_cloud));
							tvTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvmaxTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvDisc.setTextColor(getResources().getColor(
									R.color.white));

						} else if (disc != null
								&& (disc.equalsIgnoreCase("shower rain")
										|| disc.equalsIgnoreCase("light intensity drizzle")
										|| disc.equalsIgnoreCase("drizzle")
										|| disc.equalsIgnoreCase("heavy intensity drizzle")
										|| disc.equalsIgnoreCase("light intensity drizzle rain")
										|| disc.equalsIgnoreCase("drizzle rain")
										|| disc.equalsIgnoreCase("heavy intensity drizzle rain")
										|| disc.equalsIgnoreCase("heavy shower rain and drizzle")
										|| disc.equalsIgnoreCase("shower drizzle")
										|| disc.equalsIgnoreCase("ragged shower rain")
										|| disc.equalsIgnoreCase("heavy intensity shower rain")
										|| disc.equalsIgnoreCase("light intensity shower rain") || disc
											.equalsIgnoreCase("shower rain and drizzle"))
								&& ((current_hr >= 18) || (current_hr < 24))) {
							lnt_background
									.setBackgroundResource(R.drawable.black_night_background);
							weather_icon.setImageDrawable(getResources()
									.getDrawable(
											R.drawable.night_shower_rain));
							tvTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvmaxTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvDisc.setTextColor(getResources().getColor(
									R.color.white));

						} else if (disc != null
								&& (disc.equalsIgnoreCase("rain")
										|| disc.equalsIgnoreCase("light rain")
										|| disc.equalsIgnoreCase("moderate rain")
										|| disc.equalsIgnoreCase("heavy intensity rain")
										|| disc.equalsIgnoreCase("very heavy rain") || disc
											.equalsIgnoreCase("extreme rain"))
								&& ((current_hr >= 18) || (current_hr < 24))) {
							lnt_background
									.setBackgroundResource(R.drawable.black_night_background);
							weather_icon.setImageDrawable(getResources()
									.getDrawable(R.drawable.night_rain));
							tvTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvmaxTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvDisc.setTextColor(getResources().getColor(
									R.color.white));

						} else if (disc != null
								&& (disc.equalsIgnoreCase("thunderstorm")
										|| disc.equalsIgnoreCase("thunderstorm with light rain")
										|| disc.equalsIgnoreCase("thunderstorm with rain")
										|| disc.equalsIgnoreCase("thunderstorm with heavy rain")
										|| disc.equalsIgnoreCase("light thunderstorm")
										|| disc.equalsIgnoreCase("heavy thunderstorm")
										|| disc.equalsIgnoreCase("ragged thunderstorm")
										|| disc.equalsIgnoreCase("thunderstorm with light drizzle")
										|| disc.equalsIgnoreCase("thunderstorm with drizzle") || disc
											.equalsIgnoreCase("thunderstorm with heavy drizzle"))
								&& ((current_hr >= 18) || (current_hr < 24))) {
							// Thunderstorm descriptions at hours 0–4 and 18–23 both end here and
							// get the night thunderstorm icon.
							lnt_background
									.setBackgroundResource(R.drawable.black_night_background);
							weather_icon.setImageDrawable(getResources()
									.getDrawable(R.drawable.night_thunderstorm));
							tvTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvmaxTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvDisc.setTextColor(getResources().getColor(
									R.color.white));

						} else if (disc != null
								&& (disc.equalsIgnoreCase("snow")
										|| disc.equalsIgnoreCase("freezing rain")
										|| disc.equalsIgnoreCase("light snow")
										|| disc.equalsIgnoreCase("heavy snow")
										|| disc.equalsIgnoreCase("sleet")
										|| disc.equalsIgnoreCase("shower sleet")
										|| disc.equalsIgnoreCase("light rain and snow")
										|| disc.equalsIgnoreCase("rain and snow")
										|| disc.equalsIgnoreCase("light shower snow")
										|| disc.equalsIgnoreCase("shower snow") || disc
											.equalsIgnoreCase("heavy shower snow"))
								&& ((current_hr >= 18) || (current_hr < 24))) {
							lnt_background
									.setBackgroundResource(R.drawable.black_night_background);
							weather_icon.setImageDrawable(getResources()
									.getDrawable(R.drawable.snow));
							tvTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvmaxTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvDisc.setTextColor(getResources().getColor(
									R.color.white));

						} else if (disc != null
								&& (disc.equalsIgnoreCase("mist")
										|| disc.equalsIgnoreCase("smoke")
										|| disc.equalsIgnoreCase("haze")
										|| disc.equalsIgnoreCase("sand, dust whirls")
										|| disc.equalsIgnoreCase("fog")
										|| disc.equalsIgnoreCase("sand")
										|| disc.equalsIgnoreCase("dust")
										|| disc.equalsIgnoreCase("volcanic ash")
										|| disc.equalsIgnoreCase("squalls") || disc
											.equalsIgnoreCase("tornado"))
								&& ((current_hr >= 18) || (current_hr < 24))) {
							lnt_background
									.setBackgroundResource(R.drawable.black_night_background);
							weather_icon.setImageDrawable(getResources()
									.getDrawable(R.drawable.haze));
							tvTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvmaxTemp.setTextColor(getResources().getColor(
									R.color.white));
							tvDisc.setTextColor(getResources().getColor(
									R.color.white));
						}

						// These labels are set whichever branch matched, so an unlisted
						// description still shows its text and temperature under the previous
						// theme.
						tvwthrState.setText(currentWeather.getName() + ", "
								+ currentWeather.getSys().getCountry());
						// Appends the degree-Celsius character; the value is in Celsius because
						// the units were set to metric above.
						tvTemp.setText(currentWeather.getMain().getTemp()
								+ "\u2103");
						tvDisc.setText(currentWeather.getWeatherArray().get(0)
								.getDescription());

						// greeting by time of day
						Calendar c = Calendar.getInstance();
						// Greeting by hour: 0–4 hello, 5–11 good morning, 12–15 good afternoon,
						// 16–19 good evening, 20–23 hello. For example, hour 14 gives good
						// afternoon. The upper bound of 24 in the last branch is never reached,
						// since HOUR_OF_DAY stops at 23.
						int timeOfDay = c.get(Calendar.HOUR_OF_DAY);

						if (timeOfDay >= 0 && timeOfDay < 5) {
							tv_greeting.setText(getResources().getString(
									R.string.hello));
							// The name comes from preferences written by the profile response, so
							// it shows the value from the latest completed profile load.
							tv_user_name.setText(pref.getUserName());
						} else if (timeOfDay >= 5 && timeOfDay < 12) {
							tv_greeting.setText(getResources().getString(
									R.string.good_morning));
							tv_user_name.setText(pref.getUserName());
						} else if (timeOfDay >= 12 && timeOfDay < 16) {
							tv_greeting.setText(getResources().getString(
									R.string.good_afternoon));
							tv_user_name.setText(pref.getUserName());
						} else if (timeOfDay >= 16 && timeOfDay < 20) {
							tv_greeting.setText(getResources().getString(
									R.string.good_evening));
							tv_user_name.setText(pref.getUserName());
						} else if (timeOfDay >= 20 && timeOfDay < 23) {
							tv_greeting.setText(getResources().getString(
									R.string.hello));
							tv_user_name.setText(pref.getUserName());
						} else if (timeOfDay >= 23 && timeOfDay <= 24) {
							tv_greeting.setText(getResources().getString(
									R.string.hello));
							tv_user_name.setText(pref.getUserName());
						}
					}

					@Override
					public void onFailure(Throwable throwable) {
						// Only logged; the header keeps whatever it last showed.
						Log.v(TAG, throwable.getMessage());
					}
				});

	}

	/**
	 * Routes card taps. The present card submits attendance from a GPS fix, while the outdoor and
	 * absent cards open their own fragments. Weekend days never reach here because initView
	 * attaches no listener on those days.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.linear_present:
			// The re-enable is scheduled before the card is disabled; after the 5000 ms delay the
			// card is clickable again whatever the request outcome.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					linear_present.setClickable(true);
				}
			}, BUTTON_CLICK_TIME);
			linear_present.setClickable(false);
			// A new tracker on each tap gives a fresh location reading.
			gps = new GPSTracker(getActivity());
			// check if GPS enabled
			if (gps.canGetLocation()) {
				Latitude = gps.getLatitude();
				Longitude = gps.getLongitude();
				// Wi-Fi info is captured before the request is queued.
				getWifiStatus();
				// The coordinates are fixed into the request now; the IP lookup happens later,
				// inside getParams.
				calApiPresent(Latitude, Longitude);
			} else {
				// GPS or Network is not enabled
				// Ask user to enable GPS/network in settings
				gps.showSettingsAlert();
			}
			break;
		case R.id.linear_outdoor:

			// Both secondary actions go through replaceFragment, which needs a network connection.
			replaceFragment(new FragmentOutdoor(), FragmentsTags.OUTDOOR_FRAGMENT);
			break;

		case R.id.linear_absent:

			replaceFragment(new FragmentLeaveToday(), FragmentsTags.ABSENT_FRAGMENT);
			break;
		default:
			break;
		}

	}

	/**
	 * Swaps frag into main_frame while keeping the dashboard behind it, then reports Tag to the
	 * host through binder. Without a connection it only shows the no-internet toast and leaves the
	 * dashboard in place.
	 */
	void replaceFragment(Fragment frag, String Tag) {
		if (NetworkUtils.isConnected(getActivity())) {
			FragmentsTransactionsUtils.replaceFragmentKeepPrevious(
					getActivity(), frag, R.id.main_frame, Tag);
			binder.detect(Tag);
		} else {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.no_internet),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Posts the stored user id to the employee-details endpoint. On success it copies the profile,
	 * leave balances, contacts, location and today's attendance flags into preferences, refreshes
	 * the notice list, and sets card colours and clickability from those flags. It runs on view
	 * creation and from the OK button of every attendance dialog, making it the one place where
	 * the cards are brought in line with the server. A missing JSON key stops the parse at that
	 * point and shows a retry toast.
	 */
	public void getEMPDetails(final CustomProgressDialog custom) {
		// Whichever listener runs hides the bar again; if the fragment is detached by then,
		// neither listener hides it.
		custom.showProgressBar();
		RequestQueue queue = NetworkUtils.getRequestQueue(getActivity());

		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				UrlConstants.URL_GET_EMPLOYEE_DETAILS,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// A response after detach is dropped entirely, including the progress-bar
						// hide and every preference write.
						if (!isAdded()) return;
						Log.e("Emp Response :", response);

						custom.hideProgressBar();
						// A fresh list each time, so a refresh replaces the notices rather than
						// adding to them.
						notice = new ArrayList<Notice_getter_setter>();

						try {
							JSONObject responseObj = new JSONObject(response);
							// getString and getJSONObject throw on a missing key, so no field
							// after a missing one is stored or shown.
							JSONObject jobj = responseObj.getJSONObject("data");
							pref.addEmpID(jobj.getString("EmpId"));
							pref.setUserName(jobj.getString("name"));
							pref.setBloodgroup(jobj.getString("bloodgroup"));
							pref.setDOB(jobj.getString("dob"));
							pref.setCL(jobj.getString("leave_CL"));
							pref.setSL(jobj.getString("leave_SL"));
							pref.setPL(jobj.getString("leave_PL"));

							pref.setCF(jobj.getString("leave_CF"));
							pref.setCounter_HD(jobj.getString("counter_HD"));
							pref.setCounter_CL(jobj.getString("counter_CL"));
							// Casual and sick balances are shown as the raw strings; annual leave
							// is computed further down.
							casual_leave.setText(jobj.getString("leave_CL"));
							sick_leave.setText(jobj.getString("leave_SL"));
							pref.setOfficeNumber(jobj
									.getString("office_landline"));
							pref.setDepartment(jobj.getString("department"));
							pref.setDesignation(jobj.getString("designation"));
							pref.setEmergencyContactName(jobj
									.getString("emer_contact_name"));
							pref.setEmergencyPhone(jobj
									.getString("emer_contact_number"));

							pref.setHrName(jobj.getString("hr_name"));
							pref.setHrEmailId(jobj.getString("hr_email"));
							pref.setHrContact(jobj.getString("hr_mobile"));
							pref.setRM_EmpId(jobj.getString("rm_empId"));
							pref.setRM_Name(jobj.getString("rm_name"));
							pref.setRM_Email(jobj.getString("rm_email"));
							pref.setRM_Mobile(jobj.getString("rm_mobile"));
							pref.setStateId(jobj.getString("location_id"));

							pref.setLocation(jobj.getString("location_name"));
							notification_location = jobj
									.getString("location_name");
							// The lower-cased location name is added as a tag on the device's push
							// channel.
							notification_tag = notification_location
									.toLowerCase();
							System.out.println("location"
									+ notification_location + " "
									+ notification_tag);
							UAirship.shared().getPushManager().editTags()
									.addTag(notification_tag).apply();

							pref.setNotification1(jobj
									.getString("notification_1"));
							pref.setNotification2(jobj
									.getString("notification_2"));
							// Today's attendance flags sit in a nested object; attendance_type is
							// what the card states below are chosen from.
							JSONObject attend = jobj.getJSONObject("attendance");
							pref.setAlreadyMarked(attend
									.getString("attendance_type"));
							pref.setLeave_type(attend.getString("leave_type"));
							pref.setOutdoor_type(attend.getString("outdoor_type"));
							pref.setleave_category(attend.getString("leave_category"));

							pref.setProfilePic(jobj.getString("userimage"));
							// Called only after all profile fields are stored, so the host reads
							// the new values.
							updator.updateNavigationNow();

							JSONArray noticeArray = jobj
									.getJSONArray("hr_notice");
							// An empty hr_notice array gives an empty list and an empty adapter.
							for (int j = 0; j < noticeArray.length(); j++) {
								JSONObject c = noticeArray.getJSONObject(j);
								notice.add(new Notice_getter_setter(c
										.getString("title"), c
										.getString("description")));
							}
							// Here this is the anonymous response listener, not the fragment,
							// because the call sits inside the listener body.
							noticeAdap = new Notice_adapter(getActivity(),
									this, notice);
							list_notice.setAdapter(noticeAdap);
							noticeAdap.notifyDataSetChanged();

							String pl_value = pref.getPL();
							String cf_value = pref.getCF();
							// Annual leave is PL plus CF, both parsed as decimals. For example,
							// "10" and "2.5" give 12.5, and String.valueOf shows a whole total
							// such as 12 as "12.0".
							double pl_days = Double.parseDouble(pl_value);
							double cf_days = Double.parseDouble(cf_value);
							double total = pl_days + cf_days;
							System.out.println("total_annu" + total);
							annual_leave.setText(String.valueOf(total));

							// Read back from preferences, so this is the attendance_type stored a
							// few lines up.
							mark_attendance_already=pref.getAlreadyMarked();

							Log.d("abc",mark_attendance_already);
							// Value 1 closes only the present card and shows its tick, leaving
							// absent and outdoor open. Any value other than 1, 2 or 3 leaves the
							// cards as initView set them.
							if (mark_attendance_already.equals("1")) {
								linear_present.setBackgroundColor(getResources().getColor(R.color.grey));
								card_present
										.setBackgroundColor(getResources().getColor(
												R.color.dashboard_present_disable));
								tick_present.setVisibility(View.VISIBLE);
								linear_present.setClickable(false);
								linear_absent.setClickable(true);
								linear_outdoor.setClickable(true);
							} else if (mark_attendance_already.equals("2")) {
								// Value 2 closes all three cards and shows the absent tick instead
								// of the present one.
								linear_present.setBackgroundColor(getResources().getColor(R.color.grey));
								linear_absent.setBackgroundColor(getResources().getColor(R.color.grey));
								linear_outdoor.setBackgroundColor(getResources().getColor(R.color.grey));
								card_present
										.setBackgroundColor(getResources().getColor(
												R.color.dashboard_present_disable));
								card_absent.setBackgroundColor(getResources().getColor(
										R.color.dashboard_absent_disable));
								card_outdoor
										.setBackgroundColor(getResources().getColor(
												R.color.dashboard_outdoor_disable));
								tick_present.setVisibility(View.GONE);
								tick_absent.setVisibility(View.VISIBLE);
								linear_present.setClickable(false);
								linear_absent.setClickable(false);
								linear_outdoor.setClickable(false);
							}
							else if (mark_attendance_already.equals("3")) {
								// Value 3 closes all three cards without changing either tick.
								linear_present.setBackgroundColor(getResources().getColor(R.color.grey));
								linear_absent.setBackgroundColor(getResources().getColor(R.color.grey));
								linear_outdoor.setBackgroundColor(getResources().getColor(R.color.grey));
								card_present
										.setBackgroundColor(getResources().getColor(
												R.color.dashboard_present_disable));
								card_absent.setBackgroundColor(getResources().getColor(
										R.color.dashboard_absent_disable));
								card_outdoor
										.setBackgroundColor(getResources().getColor(
												R.color.dashboard_outdoor_disable));

								linear_present.setClickable(false);
								linear_absent.setClickable(false);
								linear_outdoor.setClickable(false);
							}
							// This check runs after the attendance_type block and can override it.
							// With type 2 all cards are closed, but leave_category 1 together with
							// notification_1 equal to 1 reopens present and outdoor while keeping
							// absent closed.
							mark_half_leave=pref.getleave_category();
							leave_notification1=pref.getNotification1();
							leave_notification2=pref.getNotification2();
							Log.d("abc",mark_half_leave);

							// Leave category 1 pairs with notification_1, and category 2 with
							// notification_2; either match greys the absent card and leaves
							// present and outdoor clickable.
							if (mark_half_leave.equalsIgnoreCase("1")&& leave_notification1.equalsIgnoreCase("1")){
								linear_absent.setBackgroundColor(getResources().getColor(
										R.color.grey));
								card_absent
										.setBackgroundColor(getResources().getColor(
												R.color.dashboard_absent_disable));
								linear_present.setClickable(true);
								linear_absent.setClickable(false);
								linear_outdoor.setClickable(true);
							}
							else if (mark_half_leave.equalsIgnoreCase("2")&& leave_notification2.equalsIgnoreCase("1")){
								linear_absent.setBackgroundColor(getResources().getColor(
										R.color.grey));
								card_absent
										.setBackgroundColor(getResources().getColor(
												R.color.dashboard_absent_disable));
								linear_present.setClickable(true);
								linear_absent.setClickable(false);
								linear_outdoor.setClickable(true);
							}


						} catch (JSONException e1) {
							// getActivity is non-null here because isAdded was checked on entry to
							// the listener.
							e1.printStackTrace();
							Toast.makeText(getActivity(), "Unable to retrieve values, please try again.", Toast.LENGTH_LONG).show();
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Wrapped in a catch-all because getResources throws IllegalStateException
						// once the fragment is detached; any such failure is only printed.
						try {

							Activity activity = getActivity();
							if (activity != null && isAdded()) {
								custom.hideProgressBar();
							}
							Toast.makeText(
									getActivity(),
									"Unable to retrieve values, please try again.",
									Toast.LENGTH_LONG).show();
							// A no-connection failure shows a second, more specific toast after
							// the generic one.
							if (error instanceof NoConnectionError) {
								String errormsg = getResources().getString(
										R.string.no_internet);
								Toast.makeText(activity, errormsg,
										Toast.LENGTH_LONG).show();
							}

						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}
				}) {
			// Sent as form fields in the POST body; only the stored user id is needed.
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("userId", pref.getUID());
				return params;
			}
		};
		stringRequest.setTag(TAG);
		// Each attempt waits up to 30000 ms, with Volley's default retry count and backoff
		// multiplier applied on timeout.
		int socketTimeout = 30000;
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		stringRequest.setRetryPolicy(policy);
		// Queued on the shared queue from NetworkUtils; Volley delivers the response on the main
		// thread.
		queue.add(stringRequest);

	}

	// get WIFI status of device------------------

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void getWifiStatus() {
		// Stores the Wi-Fi NetworkInfo from the connectivity service in wifiCheck, reflecting the
		// state at the moment of the present tap.
		ConnectivityManager cm = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		wifiCheck = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	}

	// public ip address------------------

	private String getIPAddress() {
		// Runs the lookup for its side effect on ipaddr. The return value is always null, so
		// callers read ipaddr instead.
		try {
			getPublicIPAddress();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return null;

	}

	private void getPublicIPAddress() throws MalformedURLException {

		// The endpoint can be overridden with the checkip.url system property; otherwise it falls
		// back to a public service that replies with the caller's address as a single line of
		// text.
		URL whatismyip = new URL(System.getProperty("checkip.url", "http://checkip.amazonaws.com/"));
		URLConnection con;
		try {
			// A blocking connect and read. It is reached only through getParams, never from
			// onCreateView.
			con = whatismyip.openConnection();

			BufferedReader in = new BufferedReader(new InputStreamReader(
					con.getInputStream()));

			// Only the first line is kept; an empty reply gives null.
			String ip = in.readLine();
			in.close();
			ipaddr = ip;
			System.out.println("Ip is:" + ip);
		} catch (IOException e) {
			// On failure ipaddr keeps its previous value, and getParams sends an empty string if
			// that value is still null.
			e.printStackTrace();
		}

	}

	/**
	 * Shows a dismissible modal whose text is the Saturday or Sunday string for week_day; any
	 * other day leaves the layout's own text. OK only dismisses the modal and, unlike the
	 * attendance dialogs, triggers no refresh.
	 */
	public void day_dialog(String week_day) {
		final Dialog dialog = new Dialog(getActivity());
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The transparent window background and the missing title leave only the layout's own
		// views visible.
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));

		dialog.setContentView(R.layout.day_dialog1);
		System.out.println("day_week" + week_day);
		TextView tvmessage = (TextView) dialog.findViewById(R.id.tvmessage);
		if (week_day.equalsIgnoreCase("saturday")) {
			tvmessage.setText(getResources().getString(R.string.today_saturday));
		} else if (week_day.equalsIgnoreCase("sunday")) {
			tvmessage.setText(getResources().getString(R.string.today_sunday));
		}
		LinearLayout tvok = (LinearLayout) dialog.findViewById(R.id.tvok);
		tvok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		dialog.show();
	}

	/**
	 * Submits a present mark for the given coordinates and maps the reply to one of three dialogs.
	 * err 1 shows the not-near-office dialog. Otherwise isalready 0 shows the success dialog, any
	 * other value shows the already-marked dialog, and data.attendancemarked is then stored as the
	 * new attendance type. The OK button of every dialog re-runs getEMPDetails, which redraws the
	 * cards from the server.
	 */
	private void calApiPresent(final double lat, final double lon) {

		// The same progress bar instance serves both this request and the profile load.
		customDialog.showProgressBar();
		RequestQueue queue = NetworkUtils.getRequestQueue(getActivity());

		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				UrlConstants.PRESENT,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// A detached fragment drops the reply, including the attendance type it
						// would have stored.
						if (!isAdded()) return;
						Log.e("Attendance Response...", response);
						customDialog.hideProgressBar();
						try {
							JSONObject json_response = new JSONObject(response);
							// Read as a string, so a numeric 1 in the JSON also compares equal
							// once getString converts it.
							String err = json_response.getString("err");
							System.out.println("err" + err);
							if (err.equals("1")) {
								getNotNearOfficeDialog();
							} else {
								isalready = json_response.getString("isalready");
								System.out.println("isalready" + isalready);
								if (isalready.equals("0")) {
									// The dialog is shown before data is parsed; if data or
									// attendancemarked is missing, the dialog still appears and a
									// retry toast follows.
									callsuccessdialog();
								} else {
									geterrordialog();
								}
								JSONObject Jobj = json_response.getJSONObject("data");
								String attendancemarked = Jobj
										.getString("attendancemarked");
								// Stores the server's new attendance type; the next getParams
								// reads it to choose status 5 or 1.
								pref.setAlreadyMarked(attendancemarked);
							}

						} catch (JSONException e1) {
							e1.printStackTrace();
							Toast.makeText(getActivity(), "Unable to retrieve values, please try again.", Toast.LENGTH_LONG).show();
						}
					}

				}, new Response.ErrorListener() {
					// Same handling as the profile error listener; the present card re-enables
					// itself through the delayed handler either way.
					@Override
					public void onErrorResponse(VolleyError error) {
						try {

							Activity activity = getActivity();
							if (activity != null && isAdded()) {
								customDialog.hideProgressBar();
							}
							Toast.makeText(
									getActivity(),
									"Unable to retrieve values, please try again.",
									Toast.LENGTH_LONG).show();
							if (error instanceof NoConnectionError) {
								String errormsg = getResources().getString(
										R.string.no_internet);
								Toast.makeText(activity, errormsg,
										Toast.LENGTH_LONG).show();
							}

						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}
				}) {
			// Values are read when the body is built, so the attendance type sent is the one
			// stored at send time, not at tap time.
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				// Volley asks for the params on its own thread, so the address lookup waits there, not on the screen.
				getIPAddress();

				// Status 5 is sent only when the stored attendance type is already 5; any other
				// stored value sends 1.
				String status = null;
				if(pref.getAlreadyMarked().equalsIgnoreCase("5")) {
                    status = "5";
                }
                else {
                    status = "1";
                }

				// This endpoint is sent the key userid, while the details request sends userId;
				// each request keeps its own spelling.
				params.put("userid", pref.getUID());
				params.put("attendance_type", status);
				// Coordinates are sent as Double.toString text; for example, 12.9716 is sent as
				// "12.9716".
				params.put("latitude", String.valueOf(lat));
				params.put("longitude", String.valueOf(lon));
				params.put("ipaddress", ipaddr != null ? ipaddr : "");
				// Both notification fields are always sent as 1 with a present mark.
				params.put("notification_1", "1");
				params.put("notification_2", "1");

				return params;
			}
		};
		stringRequest.setTag(TAG);
		int socketTimeout = 30000;
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		stringRequest.setRetryPolicy(policy);
		queue.add(stringRequest);

	}

	/**
	 * A modal with the not-near-office text. OK dismisses it and then reloads the profile so the
	 * cards match the server.
	 */
	public void getNotNearOfficeDialog() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.setCanceledOnTouchOutside(false);
		// Neither back nor an outside tap closes it, so the refresh on OK always runs before the
		// user can continue.
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));

		dialog.setContentView(R.layout.error_message_dialog);

		TextView txt_message = (TextView) dialog.findViewById(R.id.tvmessage);
		txt_message.setText(getResources().getString(R.string.not_near_office));

		LinearLayout tvok = (LinearLayout) dialog.findViewById(R.id.tvok);
		tvok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				getEMPDetails(customDialog);

			}
		});

		dialog.show();

	}

	/**
	 * Built like the not-near-office dialog but with the already-marked text; its OK button
	 * likewise reloads the profile.
	 */
	public void geterrordialog() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));

		dialog.setContentView(R.layout.error_message_dialog);

		TextView txt_message = (TextView) dialog.findViewById(R.id.tvmessage);
		txt_message.setText(getResources().getString(R.string.already_marked_attendance));

		LinearLayout tvok = (LinearLayout) dialog.findViewById(R.id.tvok);
		tvok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				getEMPDetails(customDialog);
			}
		});

		dialog.show();

	}

	/**
	 * Success modal with its own layout. OK dismisses it and reloads the profile, and that reload
	 * greys the present card and shows its tick when the server reports type 1.
	 */
	private void callsuccessdialog() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));

		dialog.setContentView(R.layout.success_message_dialog);

		TextView tvmessage = (TextView) dialog.findViewById(R.id.tvmessage);
		LinearLayout tvok = (LinearLayout) dialog.findViewById(R.id.tvok);

		tvmessage.setText(getResources().getString(R.string.successfully_marked_attendance));

		tvok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				getEMPDetails(customDialog);
			}
		});

		dialog.show();
	}

}
