/*
 * Backs a notification list with Android's BaseAdapter and turns each Notification_getter_setter
 * into a row whose buttons depend on the item's type and action flag. Row buttons either post a
 * "mark safe" request, show an outdoor meeting detail dialog, or open an approve/reject dialog for
 * a same-day or scheduled leave. Every network action is a Volley StringRequest POST whose form
 * body is built in getParams from the clicked item and the shared preferences. A response with err
 * "0" makes the adapter find the notification fragment by tag and ask it to reload its list. The
 * progress dialog field is shared by all rows and callbacks and is replaced again on each getView
 * call and after each successful request.
 */
package app.attendance.abc.com.attendance1.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.attendance.abc.com.attendance1.constants.FragmentsTags;
import app.attendance.abc.com.attendance1.constants.UrlConstants;
import app.attendance.abc.com.attendance1.R;
import app.attendance.abc.com.attendance1.fragment.FragmentNotification;
import app.attendance.abc.com.attendance1.model.Notification_getter_setter;
import app.attendance.abc.com.attendance1.sharedpreference.MySharedPreference;
import app.attendance.abc.com.attendance1.utils.CustomProgressDialog;
import app.attendance.abc.com.attendance1.utils.NetworkUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each getView call rebuilds a row's visibility and click handlers from scratch, so every handler
 * captures the item at that position when the row was last bound.
 */
public class Notification_adapter extends BaseAdapter {
	/**
	 * Tag set on every request this adapter queues, so RequestQueue.cancelAll with this value
	 * would cancel them as a group.
	 */
	private static final String TAG = "mytags" ;
	/**
	 * Used to inflate rows, build dialogs and toasts, get the request queue, and reach the
	 * fragment manager through a FragmentActivity cast.
	 */
	private Activity activity;
	/**
	 * Created lazily on the first getView call and reused after that.
	 */
	private LayoutInflater inflater;
	/**
	 * Held by reference, so rows always reflect the list object the caller passed in, not a copy.
	 */
	private List<Notification_getter_setter> notificationItems;
	/**
	 * Reassigned on every getView call; the request bodies read it when Volley calls getParams,
	 * not when the button was clicked.
	 */
	private MySharedPreference pref;

	/**
	 * One progress dialog instance shared by all rows; success callbacks overwrite it with a fresh
	 * getInstance result before handing it to the fragment.
	 */
	private CustomProgressDialog customDialog;
	Fragment fragment;


	/**
	 * The listener argument is not stored; only the activity and the item list are kept for later
	 * binding.
	 */
	public Notification_adapter(FragmentActivity activity, Response.Listener<String> listener,
								List<Notification_getter_setter> notificationItems) {
		this.activity = activity;
		this.fragment=fragment;
		this.notificationItems = notificationItems;
	}

	/**
	 * The count comes straight from the backing list, and each call prints that size to standard
	 * output.
	 */
	@Override
	public int getCount() {
		System.out.println("notificationItems"+notificationItems.size());
		return notificationItems.size();
	}

	@Override
	public Object getItem(int location) {
		return notificationItems.get(location);
	}

	/**
	 * Returns the row position as its id, so ids follow positions and change when items are
	 * inserted or removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds one row: it reuses or inflates the view, picks which controls show for the item's type
	 * and action, then installs click handlers that capture this position's item.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Inflation uses a null parent, so the layout's root layout parameters are not applied
		// against the list.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null)
			convertView = inflater.inflate(R.layout.notification_list_item, null);

		// Both helpers are fetched again on every bind; the click handlers read the fields later,
		// so they use whatever instances were set most recently.
		pref = MySharedPreference.getInstance(activity);
		customDialog = CustomProgressDialog.getInstance(activity);

		LinearLayout holder = (LinearLayout) convertView.findViewById(R.id.holder);

		final TextView notification_message = (TextView) convertView.findViewById(R.id.notification_message);
		TextView notification_day_ago = (TextView) convertView.findViewById(R.id.notification_day_ago);

		Button notification_action = (Button) convertView.findViewById(R.id.notification_action);
		Button notification_action1 = (Button) convertView.findViewById(R.id.notification_action1);
        final Button notification_details = (Button) convertView.findViewById(R.id.notification_details);
		final Button notification_i_am_safe = (Button) convertView.findViewById(R.id.notification_i_am_safe);

		LinearLayout actions = (LinearLayout) convertView.findViewById(R.id.actions);


		// m is final so the anonymous listeners and request bodies below can read it after getView
		// returns.
		final Notification_getter_setter m = notificationItems.get(position);

		// The day count arrives as a string; a value that is not an integer throws
		// NumberFormatException out of getView.
		int notification_day =Integer.parseInt(m.getnotification_day());

		// A "mark" notification older than today (day count above 0) has its whole holder
		// collapsed; every other row shows it.
		if(notification_day>0 && m.gettype().equalsIgnoreCase("mark")){
			holder.setVisibility(View.GONE);
		} else{
			holder.setVisibility(View.VISIBLE);
		}


		// The label compares the raw string: "0" gives "Today", "1" gives "1 day ago", and "5"
		// gives "5 days ago".
		if(m.getnotification_day().equals("0")){
			notification_day_ago.setText("Today");
		}else if(m.getnotification_day().equals("1")){
			notification_day_ago.setText(m.getnotification_day()+" day ago");
		}else{
			notification_day_ago.setText(m.getnotification_day()+" days ago");
		}

		notification_message.setText(m.getmessage());

		// Every branch sets all five controls because rows are recycled; a branch that skipped one
		// would keep the state left by the previous item bound to this view.
		if(m.gettype().equalsIgnoreCase("outdoor")){
			actions.setVisibility(View.VISIBLE);
			notification_action.setVisibility(View.GONE);
			notification_action1.setVisibility(View.GONE);
			notification_details.setVisibility(View.VISIBLE);
			notification_i_am_safe.setVisibility(View.GONE);
		}else if(m.gettype().equalsIgnoreCase("mark")){
			// A "mark" row shows only the safe button; the check after this chain can still hide
			// it again.
			actions.setVisibility(View.VISIBLE);
			notification_action.setVisibility(View.GONE);
			notification_action1.setVisibility(View.GONE);
			notification_details.setVisibility(View.GONE);
			notification_i_am_safe.setVisibility(View.VISIBLE);
		}else if(m.gettype().equalsIgnoreCase("Today Leave")){

			// For a same-day leave, action "0" hides the whole action area, and any other value
			// shows only the first action button, which opens the single-day approve/reject
			// dialog.
			if(m.getaction().equals("0")){
				actions.setVisibility(View.GONE);
				notification_action.setVisibility(View.GONE);
				notification_action1.setVisibility(View.GONE);
				notification_details.setVisibility(View.GONE);
				notification_i_am_safe.setVisibility(View.GONE);

			}else{

				actions.setVisibility(View.VISIBLE);
				notification_action.setVisibility(View.VISIBLE);
				notification_action1.setVisibility(View.GONE);
				notification_details.setVisibility(View.GONE);
				notification_i_am_safe.setVisibility(View.GONE);
			}


		}else if(m.gettype().equalsIgnoreCase("Schedule Leave")){

			// For a scheduled leave, action "0" hides the action area, and any other value shows
			// only the second action button, which opens the multi-day approve/reject dialog.
			if(m.getaction().equals("0")){
				actions.setVisibility(View.GONE);
				notification_action.setVisibility(View.GONE);
				notification_action1.setVisibility(View.GONE);
				notification_details.setVisibility(View.GONE);
				notification_i_am_safe.setVisibility(View.GONE);

			}else{

				actions.setVisibility(View.VISIBLE);
				notification_action.setVisibility(View.GONE);
				notification_action1.setVisibility(View.VISIBLE);
				notification_details.setVisibility(View.GONE);
				notification_i_am_safe.setVisibility(View.GONE);
			}
		} else{
			// Any type not matched above, compared without regard to case, gets no actions at all.
			actions.setVisibility(View.GONE);
			notification_action.setVisibility(View.GONE);
			notification_action1.setVisibility(View.GONE);
			notification_details.setVisibility(View.GONE);
			notification_i_am_safe.setVisibility(View.GONE);
		}


		// This override has to come after the type chain, which sets the safe button visible for
		// every "mark" row; moved earlier, it would be overwritten.
		if(m.getaction().equalsIgnoreCase("0") && m.gettype().equalsIgnoreCase("mark")){
			notification_i_am_safe.setVisibility(View.GONE);
		}


		// Clicking the safe button posts a safe status for the signed-in user against this
		// notification's id.
		notification_i_am_safe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The progress bar is shown before queuing; both the success and error callbacks
				// hide it again.
				customDialog.showProgressBar();

				// Requests go through the queue from NetworkUtils, and Volley delivers the
				// callbacks on the main thread, where they can touch views and toasts.
				RequestQueue queue = NetworkUtils.getRequestQueue(activity);
	            StringRequest stringRequest = new StringRequest(Request.Method.POST,
						UrlConstants.I_AM_SAFE,
	                    new Response.Listener<String>() {
	                        @Override
	                        public void onResponse(String response) {
	                                Log.e("Response...",response);
	                                customDialog.hideProgressBar();
	                                try {

	                                        // A body that is not JSON, or has no "err" key, throws
	                                        // JSONException; it is only printed, so the user gets
	                                        // no message.
	                                        JSONObject obj = new JSONObject(response);
	                                        String err=obj.getString("err");

											System.out.println("err"+err);

	                                        // Only err "0" counts as success; any other value ends
	                                        // silently after the progress bar is hidden.
	                                        if (err.equals("0")){

												Toast.makeText(activity, "Successfully marked safe", Toast.LENGTH_SHORT).show();

												// The list is refreshed by finding the fragment
												// registered under NOTIFICATION_FRAGMENT in the
												// support fragment manager and calling its
												// SetNotificationList.
												final FragmentNotification fragment = (FragmentNotification)((FragmentActivity)activity).getSupportFragmentManager().findFragmentByTag(FragmentsTags.NOTIFICATION_FRAGMENT);
												customDialog =   CustomProgressDialog.getInstance(activity);
												fragment.SetNotificationList(customDialog);
	                                        }
										 }catch (JSONException e) {
												// Parsing errors are printed to the stack trace
												// only; the row and list stay as they were.
												e.printStackTrace();
	                                    }
	                        }
	                    },
	                    new Response.ErrorListener() {
	                        // Network failures or timeouts that outlast the retry policy land
	                        // here; the wrapper keeps an exception from hiding the dialog from
	                        // escaping the callback.
	                        @Override
	                        public void onErrorResponse(VolleyError error) {
	                            	try{
	                            		customDialog.hideProgressBar();
	                        		}catch(Exception ex){
	                        			ex.printStackTrace();
	                        	    }
                            }
	                    }
	            ) {
	                // Volley calls this when it builds the form-encoded POST body, so values come
	                // from preferences and the item at send time.
	                @Override
	                protected Map<String, String> getParams() throws AuthFailureError {
	                    Map<String, String> params = new HashMap<String, String>();
	                    // Unlike the leave requests, which send the requester's id from the item,
	                    // this request identifies the signed-in user from preferences.
	                    params.put("userid", pref.getUID());
	                    params.put("name", pref.getUserName());
	                    params.put("mark_status", "1");
	                    params.put("location", pref.getLOCATION());
	                    params.put("notification_id", m.getnotification_id());

	                    return params;
	                }
	            };
	            // A 30000 ms initial timeout with Volley's default retry count and backoff
	            // multiplier; a slow server can therefore cause the POST to be sent more than
	            // once.
	            stringRequest.setTag(TAG);
				int socketTimeout = 30000;
				RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
						DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
						DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
				stringRequest.setRetryPolicy(policy);
	            queue.add(stringRequest);
			}
		});

		// The details button opens a read-only dialog with the outdoor meeting's client, place and
		// time.
		notification_details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click builds a new dialog; touching outside it or pressing back dismisses
				// it as well as the OK area.
				final Dialog dialog = new Dialog(activity);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setCancelable(true);
				// The title feature must be requested before setContentView; the transparent
				// window background lets the layout's own background shape show through.
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.setContentView(R.layout.outdoor_detail_dialog);

				ImageView user_img = (ImageView) dialog.findViewById(R.id.user_img);
				TextView name = (TextView)dialog.findViewById(R.id.name);
				EditText client_name = (EditText)dialog.findViewById(R.id.client_name);
				EditText location = (EditText)dialog.findViewById(R.id.location);
				EditText meeting_time = (EditText)dialog.findViewById(R.id.meeting_time);
				LinearLayout ok = (LinearLayout)dialog.findViewById(R.id.ok);


				name.setText(m.getname());
				client_name.setText(m.getclient_name());
				location.setText(m.getlocation_of_meeting());
				meeting_time.setText(m.getmeeting_time());

				// An empty file name loads the bundled default avatar; otherwise the file name is
				// appended to a fixed remote image path, with the same avatar as placeholder while
				// loading.
				if(m.getprofilepic().equals("")){
					Picasso.with(activity)
							.load(R.drawable.boys)
							.skipMemoryCache().fit()
							.placeholder(R.drawable.boys)
							.into(user_img);
				} else {

					// skipMemoryCache stops Picasso from reading or storing this image in its
					// memory cache, and fit scales it to the ImageView's measured size.
					Picasso.with(activity)
							.load("http://attendance.example/hrm/assets/images/profilepic/" + m.getprofilepic())
							.skipMemoryCache()
							.fit().placeholder(R.drawable.boys)
							.into(user_img);
				}


				// OK only closes the dialog; nothing is sent.
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				dialog.show();

			}
		});

		// The first action button handles a same-day leave: it shows the request and posts approve
		// or reject to the single-status endpoint.
		notification_action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(activity);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setCancelable(true);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.setContentView(R.layout.approve_reject_dialog);

				ImageView user_img = (ImageView) dialog.findViewById(R.id.user_img);
				EditText name = (EditText) dialog.findViewById(R.id.name);
				EditText from = (EditText) dialog.findViewById(R.id.from);
				EditText to = (EditText) dialog.findViewById(R.id.to);
				EditText type_leave = (EditText) dialog.findViewById(R.id.type_leave);
				EditText category = (EditText) dialog.findViewById(R.id.category);
				LinearLayout approve = (LinearLayout) dialog.findViewById(R.id.approve);
				LinearLayout reject = (LinearLayout) dialog.findViewById(R.id.reject);


				// The from field shows the fixed label "Today Leave" instead of a date, and the to
				// field is filled but hidden.
				name.setText(m.getname());
				from.setText("Today Leave");
				to.setText(m.gettodate());
				to.setVisibility(View.GONE);

				// Leave type codes map "1" to Annual and "2" to Casual; anything else, including
				// an empty string, shows Sick.
				if(m.getleave_type().equalsIgnoreCase("1")){
					type_leave.setText("Annual");
				}else if(m.getleave_type().equalsIgnoreCase("2")){
					type_leave.setText("Casual");
				}else{
					type_leave.setText("Sick");
				}

				// Categories "1" and "2" both display Halfday; any other value displays Fullday.
				if(m.getleave_category().equalsIgnoreCase("1")){
					category.setText("Halfday");
				}else if(m.getleave_category().equalsIgnoreCase("2")){
					category.setText("Halfday");
				}else{
					category.setText("Fullday");
				}

				if(m.getprofilepic().equals("")){
					Picasso.with(activity)
							.load(R.drawable.boys)
							.skipMemoryCache().fit()
							.placeholder(R.drawable.boys)
							.into(user_img);
				} else {

					Picasso.with(activity)
							.load("http://attendance.example/hrm/assets/images/profilepic/" + m.getprofilepic())
							.skipMemoryCache()
							.fit().placeholder(R.drawable.boys)
							.into(user_img);
				}

				// Approving sends the balances unchanged with leave_status "1"; only the
				// attendance type and notification flags depend on the category.
				approve.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {


						// The same shared progress dialog covers both approve and reject; the
						// leave dialog stays open until a success response dismisses it.
						customDialog.showProgressBar();

						RequestQueue queue = NetworkUtils.getRequestQueue(activity);
						StringRequest stringRequest = new StringRequest(Request.Method.POST,
								UrlConstants.SAVE_SINGLE_STATUS,
								new Response.Listener<String>() {
									@Override
									public void onResponse(String response) {
										Log.e("Response...",response);
										customDialog.hideProgressBar();
										try {

											// Malformed JSON or a missing "err" key leaves both
											// the leave dialog and the list untouched.
											JSONObject obj = new JSONObject(response);
											String err=obj.getString("err");

											System.out.println("err"+err);

											// On success the dialog captured from the enclosing
											// click is dismissed first, then the fragment reloads
											// the list.
											if (err.equals("0")){

												dialog.dismiss();

												final FragmentNotification fragment = (FragmentNotification)((FragmentActivity)activity).getSupportFragmentManager().findFragmentByTag(FragmentsTags.NOTIFICATION_FRAGMENT);
												customDialog =   CustomProgressDialog.getInstance(activity);
												fragment.SetNotificationList(customDialog);
											}
										}catch (JSONException e) {
											e.printStackTrace();
										}
									}
								},
								new Response.ErrorListener() {
									// On failure only the progress bar is hidden; the leave dialog
									// stays open so the user can try again.
									@Override
									public void onErrorResponse(VolleyError error) {
										try{
											customDialog.hideProgressBar();
										}catch(Exception ex){
											ex.printStackTrace();
										}
									}
								}
						) {
							// Built when the request is sent; every value is read from the
							// captured item m.
							@Override
							protected Map<String, String> getParams() throws AuthFailureError {
								Map<String, String> params = new HashMap<String, String>();
								// The requester's id comes from the notification item, not from
								// the signed-in user.
								params.put("userid", m.getUserId());

								// Category "3" (shown as Fullday) sends attendance_type "2"; every
								// other category, including "1" and "2", sends "5".
								if (m.getleave_category().equalsIgnoreCase("3")) {
									params.put("attendance_type", "2");
								} else {
									params.put("attendance_type", "5");
								}

								// All four balances and both counters are sent back exactly as
								// received, since approval consumes nothing extra here.
								params.put("type_cl",m.getleave_CL());
								params.put("type_pl",m.getleave_PL());
								params.put("type_sl",m.getleave_SL());
								params.put("type_cf",m.getleave_CF());

								// The two counters are sent as received as well.
								params.put("counter_hd",m.getcounter_HD());
								params.put("counter_cl",m.getcounter_CL());

								// Flags by category: "1" sends 1 and 0, "2" sends the item's
								// notification_1 and 1, "3" sends 1 and 1; any other category
								// sends neither key.
								if (m.getleave_category().equalsIgnoreCase("1")) {
									params.put("notification_1", "1");
									params.put("notification_2", "0");
								}

								// This chain is separate from the category "1" check above, so at
								// most one of the three cases adds the flags.
								if (m.getleave_category().equalsIgnoreCase("2")) {
									params.put("notification_1", m.getnotification_1());
									params.put("notification_2", "1");
								}else if(m.getleave_category().equalsIgnoreCase("3")){
									params.put("notification_1", "1");
									params.put("notification_2", "1");
								}

								// The leave is identified by the item's action id and the
								// notification by its own id.
								params.put("leave_status", "1");
								params.put("leaveID", m.getactionid());
								params.put("notification_id", m.getnotification_id());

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
				});

				// Rejecting posts to the same single-status endpoint with leave_status "2" and
				// returns the leave's days to the matching balance.
				reject.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						customDialog.showProgressBar();

						RequestQueue queue = NetworkUtils.getRequestQueue(activity);
						StringRequest stringRequest = new StringRequest(Request.Method.POST,
								UrlConstants.SAVE_SINGLE_STATUS,
								new Response.Listener<String>() {
									@Override
									public void onResponse(String response) {
										Log.e("Response...",response);
										customDialog.hideProgressBar();
										try {

											JSONObject obj = new JSONObject(response);
											String err=obj.getString("err");

											System.out.println("err"+err);

											if (err.equals("0")){

												dialog.dismiss();

												final FragmentNotification fragment = (FragmentNotification)((FragmentActivity)activity).getSupportFragmentManager().findFragmentByTag(FragmentsTags.NOTIFICATION_FRAGMENT);
												customDialog =   CustomProgressDialog.getInstance(activity);
												fragment.SetNotificationList(customDialog);
											}
										}catch (JSONException e) {
											e.printStackTrace();
										}
									}
								},
								new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
										try{
											customDialog.hideProgressBar();
										}catch(Exception ex){
											ex.printStackTrace();
										}
									}
								}
						) {
							@Override
							protected Map<String, String> getParams() throws AuthFailureError {
								Map<String, String> params = new HashMap<String, String>();
								// Requests carry the id of the user who applied, taken from the
								// item.
								params.put("userid", m.getUserId());

								// Category "2" keeps the item's attendance type; categories "1",
								// "3" and any other send "0".
								if (m.getleave_category().equalsIgnoreCase("2")) {
									params.put("attendance_type", m.getattendance_type());
								}else {
									params.put("attendance_type","0");
								}

								// A rejected leave returns its days to the matching balance: a full day for category 3, half a day otherwise
								if (m.getleave_category().equalsIgnoreCase("3")) {
									// Full-day rejection adds 1 to one balance: Annual raises PL
									// (10 becomes 11.0), Casual raises CL and lowers counter_cl by
									// 1, Sick raises SL.
									if (m.getleave_type().equalsIgnoreCase("1")) {
										params.put("type_cl",m.getleave_CL());
										// The balance strings must parse as numbers; the sum is
										// sent as a double string, so "10" is sent back as "11.0".
										double pl_bal = Double.parseDouble(m.getleave_PL()) + 1;
										params.put("type_pl", String.valueOf(pl_bal));
										params.put("type_sl",m.getleave_SL());
										params.put("type_cf",m.getleave_CF());
										params.put("counter_hd",m.getcounter_HD());
										params.put("counter_cl",m.getcounter_CL());
									} else if (m.getleave_type().equalsIgnoreCase("2")) {
										// For a casual full day, CL 4 becomes 5.0 and counter_cl 2
										// becomes 1; counter_cl must be an integer string.
										double cl_bal = Double.parseDouble(m.getleave_CL()) + 1;
										// Nothing stops the counter going below zero; a counter_cl
										// of "0" is sent as "-1".
										int counter_cl = Integer.parseInt(m.getcounter_CL()) - 1;
										params.put("type_cl", String.valueOf(cl_bal));
										params.put("type_pl",m.getleave_PL());
										params.put("type_sl",m.getleave_SL());
										params.put("type_cf",m.getleave_CF());
										params.put("counter_hd",m.getcounter_HD());
										params.put("counter_cl", String.valueOf(counter_cl));
									} else if (m.getleave_type().equalsIgnoreCase("3")) {
										double sl_bal = Double.parseDouble(m.getleave_SL()) + 1;
										params.put("type_cl",m.getleave_CL());
										params.put("type_pl",m.getleave_PL());
										params.put("type_sl", String.valueOf(sl_bal));
										params.put("type_cf",m.getleave_CF());
										params.put("counter_hd",m.getcounter_HD());
										params.put("counter_cl",m.getcounter_CL());
									}

								}else if (m.getleave_type().equalsIgnoreCase("1")) {

									params.put("type_cl",m.getleave_CL());
									// A half day adds 0.5 and takes one from counter_hd: PL 3
									// becomes 3.5 and counter_hd 2 becomes 1.
									double pl_bal = Double.parseDouble(m.getleave_PL()) + 0.5;
									int counter_hd = Integer.parseInt(m.getcounter_HD()) - 1;
									params.put("type_pl", String.valueOf(pl_bal));
									params.put("type_sl",m.getleave_SL());
									params.put("type_cf",m.getleave_CF());
									params.put("counter_hd", String.valueOf(counter_hd));
									params.put("counter_cl",m.getcounter_CL());

								} else if (m.getleave_type().equalsIgnoreCase("2")) {

									// A casual half day changes three values: CL 4 becomes 4.5,
									// counter_hd 2 becomes 1 and counter_cl 3 becomes 2.
									double cl_bal = Double.parseDouble(m.getleave_CL()) + 0.5;
									int counter_hd = Integer.parseInt(m.getcounter_HD()) - 1;
									int counter_cl = Integer.parseInt(m.getcounter_CL()) - 1;

									params.put("type_cl", String.valueOf(cl_bal));
									params.put("type_pl",m.getleave_PL());
									params.put("type_sl",m.getleave_SL());
									params.put("type_cf",m.getleave_CF());

									params.put("counter_hd", String.valueOf(counter_hd));
									params.put("counter_cl", String.valueOf(counter_cl));


								} else if (m.getleave_type().equalsIgnoreCase("3")) {

									// A sick half day adds 0.5 to SL and lowers only counter_hd;
									// counter_cl goes back unchanged.
									double sl_bal = Double.parseDouble(m.getleave_SL()) + 0.5;
									int counter_hd = Integer.parseInt(m.getcounter_HD()) - 1;

									params.put("type_cl",m.getleave_CL());
									params.put("type_pl",m.getleave_PL());
									params.put("type_sl", String.valueOf(sl_bal));
									params.put("type_cf",m.getleave_CF());

									params.put("counter_hd", String.valueOf(counter_hd));
									params.put("counter_cl",m.getcounter_CL());
								}


								// Rejection clears notification_2 in every handled category;
								// category "2" keeps the item's notification_1, "1" and "3" send 0
								// for both, and any other category sends neither.
								if(m.getleave_category().equalsIgnoreCase("1")) {
									params.put("notification_1", "0");
									params.put("notification_2", "0");
								}
								if (m.getleave_category().equalsIgnoreCase("2")) {
									params.put("notification_1", m.getnotification_1());
									params.put("notification_2", "0");
								}else if(m.getleave_category().equalsIgnoreCase("3")){
									params.put("notification_1", "0");
									params.put("notification_2", "0");
								}
								// Status "2" marks the leave rejected on the same ids the approve
								// path uses.
								params.put("leave_status", "2");
								params.put("leaveID", m.getactionid());
								params.put("notification_id", m.getnotification_id());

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
				});


				dialog.show();

			}
		});


		// The second action button handles a scheduled leave that may span days; it posts approve
		// or reject to the multiple-status endpoint.
		notification_action1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(activity);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setCancelable(true);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.setContentView(R.layout.approve_reject_dialog);

				ImageView user_img = (ImageView) dialog.findViewById(R.id.user_img);
				EditText name = (EditText) dialog.findViewById(R.id.name);
				EditText from = (EditText) dialog.findViewById(R.id.from);
				EditText to = (EditText) dialog.findViewById(R.id.to);
				EditText type_leave = (EditText) dialog.findViewById(R.id.type_leave);
				EditText category = (EditText) dialog.findViewById(R.id.category);
				LinearLayout approve = (LinearLayout) dialog.findViewById(R.id.approve);
				LinearLayout reject = (LinearLayout) dialog.findViewById(R.id.reject);


				// Dates come in as year-month-day and are shown as day, abbreviated month and year
				// in the device's default locale.
				name.setText(m.getname());

				String fromdate = m.getfromdate();

				// One parser instance serves both the from and to dates on this click.
				SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd");

				Date parsed_fromdate = null;
				try {
					parsed_fromdate = form.parse(fromdate);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// A date that fails to parse is only printed; parsed_fromdate then stays null when
				// it is formatted.
				SimpleDateFormat postFormater = new SimpleDateFormat("dd MMM, yyyy");

				from.setText(postFormater.format(parsed_fromdate));

				if(m.getleave_type().equalsIgnoreCase("1")){
					type_leave.setText("Annual");
				}else if(m.getleave_type().equalsIgnoreCase("2")){
					type_leave.setText("Casual");
				}else{
					type_leave.setText("Sick");
				}

				// A total of exactly "1" shows Single and hides the to date; any other value shows
				// Multiple and fills the to date from the item.
				if(m.gettotalday().equalsIgnoreCase("1")){
					to.setVisibility(View.GONE);
					category.setText("Single");
				}else{
					to.setVisibility(View.VISIBLE);
					category.setText("Multiple");

					String todate = m.gettodate();

					Date parsed_todate = null;
					try {
						parsed_todate = form.parse(todate);
					} catch (ParseException e) {
						e.printStackTrace();
					}

					to.setText(postFormater.format(parsed_todate));
				}


				// Same avatar rule as the other dialogs: empty name gives the bundled image,
				// otherwise the remote file with a placeholder.
				if(m.getprofilepic().equals("")){
					Picasso.with(activity)
							.load(R.drawable.boys)
							.skipMemoryCache().fit()
							.placeholder(R.drawable.boys)
							.into(user_img);
				} else {

					Picasso.with(activity)
							.load("http://attendance.example/hrm/assets/images/profilepic/" + m.getprofilepic())
							.skipMemoryCache()
							.fit().placeholder(R.drawable.boys)
							.into(user_img);
				}

				// Approval of a scheduled leave sends the balances unchanged with status "1" and
				// the signed-in approver's employee id.
				approve.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						customDialog.showProgressBar();

						RequestQueue queue = NetworkUtils.getRequestQueue(activity);
						StringRequest stringRequest = new StringRequest(Request.Method.POST,
								UrlConstants.SAVE_MULTIPLE_STATUS,
								new Response.Listener<String>() {
									@Override
									public void onResponse(String response) {
										Log.e("Response...",response);
										customDialog.hideProgressBar();
										try {

											JSONObject obj = new JSONObject(response);
											String err=obj.getString("err");

											System.out.println("err"+err);

											if (err.equals("0")){

												dialog.dismiss();

												final FragmentNotification fragment = (FragmentNotification)((FragmentActivity)activity).getSupportFragmentManager().findFragmentByTag(FragmentsTags.NOTIFICATION_FRAGMENT);
												customDialog =   CustomProgressDialog.getInstance(activity);
												fragment.SetNotificationList(customDialog);
											}
										}catch (JSONException e) {
											e.printStackTrace();
										}
									}
								},
								new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
										try{
											customDialog.hideProgressBar();
										}catch(Exception ex){
											ex.printStackTrace();
										}
									}
								}
						) {
							@Override
							protected Map<String, String> getParams() throws AuthFailureError {
								Map<String, String> params = new HashMap<String, String>();
								// This endpoint takes leave_id as its key, while the single-status
								// path uses leaveID.
								params.put("userid", m.getUserId());


								// Balances and counters are sent back exactly as received.
								params.put("type_cl",m.getleave_CL());
								params.put("type_pl",m.getleave_PL());
								params.put("type_sl",m.getleave_SL());
								params.put("type_cf",m.getleave_CF());

								params.put("counter_hd",m.getcounter_HD());
								params.put("counter_cl",m.getcounter_CL());
								params.put("leave_id", m.getactionid());
								// rm_empId comes from preferences, so it names the signed-in user
								// acting on the request rather than the requester.
								params.put("status", "1");
								params.put("rm_empId",pref.getEmpID());

								params.put("notification_id", m.getnotification_id());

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
				});

				// Rejecting a scheduled leave returns its whole day count to the balance for the
				// leave type and posts status "2".
				reject.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						customDialog.showProgressBar();

						RequestQueue queue = NetworkUtils.getRequestQueue(activity);
						StringRequest stringRequest = new StringRequest(Request.Method.POST,
								UrlConstants.SAVE_MULTIPLE_STATUS,
								new Response.Listener<String>() {
									@Override
									public void onResponse(String response) {
										Log.e("Response...",response);
										customDialog.hideProgressBar();
										try {

											JSONObject obj = new JSONObject(response);
											String err=obj.getString("err");

											System.out.println("err"+err);

											if (err.equals("0")){

												dialog.dismiss();

												final FragmentNotification fragment = (FragmentNotification)((FragmentActivity)activity).getSupportFragmentManager().findFragmentByTag(FragmentsTags.NOTIFICATION_FRAGMENT);
												customDialog =   CustomProgressDialog.getInstance(activity);
												fragment.SetNotificationList(customDialog);
											}
										}catch (JSONException e) {
											e.printStackTrace();
										}
									}
								},
								new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
										try{
											customDialog.hideProgressBar();
										}catch(Exception ex){
											ex.printStackTrace();
										}
									}
								}
						) {
							@Override
							protected Map<String, String> getParams() throws AuthFailureError {
								Map<String, String> params = new HashMap<String, String>();
								// The item's requester id is sent, not the signed-in user's.
								params.put("userid", m.getUserId());

								// A rejected scheduled leave returns all its days to the matching balance
								if (m.getleave_type().equalsIgnoreCase("1")) {

									params.put("type_cl",m.getleave_CL());
									// Annual adds the full day count to PL: PL 10 with totalday 3
									// is sent as 13.0.
									params.put("type_pl", String.valueOf(Double.parseDouble(m.getleave_PL()) + Double.parseDouble(m.gettotalday())));
									params.put("type_sl",m.getleave_SL());
									params.put("type_cf",m.getleave_CF());

									params.put("counter_hd",m.getcounter_HD());
									params.put("counter_cl",m.getcounter_CL());

								}else if (m.getleave_type().equalsIgnoreCase("2")) {

									// Casual adds totalday to CL and subtracts it from counter_cl:
									// CL 5 and counter_cl 4 with totalday 3 give 8.0 and 1.
									double cl_bal = Double.parseDouble(m.getleave_CL()) + Double.parseDouble(m.gettotalday());
									// This subtraction parses totalday as an integer, so a
									// fractional total such as "2.5" throws NumberFormatException
									// here.
									int counter_cl = Integer.parseInt(m.getcounter_CL()) - Integer.parseInt(m.gettotalday());

									params.put("type_cl", String.valueOf(cl_bal));
									params.put("type_pl",m.getleave_PL());
									params.put("type_sl",m.getleave_SL());
									params.put("type_cf",m.getleave_CF());

									params.put("counter_hd",m.getcounter_HD());
									params.put("counter_cl", String.valueOf(counter_cl));

								} else if (m.getleave_type().equalsIgnoreCase("3")) {

									// Sick adds totalday to SL and leaves both counters unchanged;
									// an unknown leave type sends no balance keys at all.
									double sl_bal = Double.parseDouble(m.getleave_SL()) + Double.parseDouble(m.gettotalday());

									params.put("type_cl",m.getleave_CL());
									params.put("type_pl",m.getleave_PL());
									params.put("type_sl", String.valueOf(sl_bal));
									params.put("type_cf",m.getleave_CF());

									params.put("counter_hd",m.getcounter_HD());
									params.put("counter_cl",m.getcounter_CL());
								}

								// The leave and notification ids, status and approver id are added
								// whatever the leave type.
								params.put("leave_id", m.getactionid());

								params.put("status", "2");
								params.put("rm_empId",pref.getEmpID());

								params.put("notification_id", m.getnotification_id());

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
				});


				// The dialog is shown only after both handlers are attached, so a fast tap cannot
				// reach a button that has no listener.
				dialog.show();

			}
		});


		// Returns the recycled or new view with all state and handlers bound for this position.
		return convertView;
	}
}
