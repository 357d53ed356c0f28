/*
 * Sends lead-form data to a remote server and fetches form options from it using Volley. It also
 * keeps the most recent lead in the "FranCostPref" shared preferences. Each network method checks
 * connectivity through Config, builds a StringRequest on MainActivity.urlPrefix, and adds it to
 * Config's shared request queue. Results come back through LeadClassCallback as a success flag
 * plus the parsed JSON object, after the method has returned. The same preferences file supplies
 * the session "cartID" sent by the POST methods, and holds the last-lead fields that saveLastLead
 * writes and the getters read back. Most methods use MainActivity.getActivity() for logging, flags
 * and the token, so that activity must be available when they run.
 */
package priteRex.Classes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.landmarkinteractive.fboapps.MainActivity;

import priteRex.Objects.Config;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a mix of static request and helper methods and instance getters. The last-lead name,
 * phone, zipcode, investment, timeframe, country, state and address getters need an instance,
 * while the email and newsletter readers are static.
 */
public class LeadFormClass {

	/**
	 * Carries the result of a request. When success is true the second argument is the parsed
	 * response object. Every shown path that passes false passes null with it, whether there was
	 * no network, a Volley error, or a body that is not a JSON object.
	 */
	public interface LeadClassCallback {
		void perform(Boolean success, JSONObject jsonResponse);
	}

	/**
	 * POSTs the lead fields form-encoded to form-validator.php and passes the server's JSON reply
	 * to the callback. The callback fires once: from the response or error listener, or
	 * immediately when Config reports no network.
	 */
	public static void validateLead(final Context mContext,
			final Activity mActivity, final String firstName,
			final String lastName, final String email, final String zipcode,
			final String phone, final String investment,
			final String newsletter, final String fbolist,
			final String Timeframe, final String address,
			final String lead_type, final String country,
			final String state_lead, final LeadClassCallback classCallback) {

		SharedPreferences settings1 = mContext
				.getSharedPreferences("FranCostPref", Context.MODE_PRIVATE);
		// If no session has been stored, cartID is the empty default and is sent as session_id in
		// that form.
		final String cartID = settings1.getString("cartID", "");
		final String lrq;
		// The boolean lrq flag on MainActivity becomes the string "1" or "0", because every form
		// parameter is a string.
		if (MainActivity.getActivity().lrq) {
			lrq ="1";
		} else {
			lrq = "0";
		}
		
		// This object mirrors the POST parameters, but it is only logged. The body actually sent
		// is built separately in getParams below, so a key change has to be made in both places.
		JSONObject validateLead = new JSONObject();
		try {
			validateLead.put("firstname", firstName);
			validateLead.put("lastname", lastName);
			validateLead.put("email", email);
			validateLead.put("zipcode", zipcode);
			validateLead.put("phone", phone);
			validateLead.put("investment", investment);
			validateLead.put("newsletter", newsletter);
			validateLead.put("fbolist", fbolist);
			validateLead.put("timeframe", Timeframe);
			validateLead.put("address1", address);
			validateLead.put("lead_type", lead_type);
			validateLead.put("country", country);
			validateLead.put("preferred_state", state_lead);
			validateLead.put("type", "");
			validateLead.put("session_id", cartID);
			validateLead.put("franSwitch", "1");
			validateLead.put("version", "2");
			validateLead.put("allClients", "1");
			validateLead.put("lrq", lrq);
			validateLead.put("app_version", "4.4.9");
			validateLead.put("source_type", "android");

		} catch (JSONException e) {
			// A failed put is only printed. The request still goes out, because it does not read
			// this object.
			e.printStackTrace();
		}
		MainActivity.getActivity().Logger("validateJson=" + validateLead);
		// The logged "URL" is the JSON text appended after "?". It is a diagnostic string and not
		// the address that is requested, which is a plain POST to form-validator.php.
		MainActivity
				.getActivity()
				.Logger("validateLeadURL="
						+ MainActivity.urlPrefix
						+ "form-validator.php?" + validateLead.toString());
		// When offline, no request is built and the callback gets false straight away from the
		// else branch.
		if (Config.isNetworkAvailable(mContext)) {

			final String url = MainActivity.urlPrefix
					+ "form-validator.php";
			StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST,
					url, new Listener<String>() {

						@Override
						public void onResponse(String response) {
							MainActivity.getActivity().Logger(
									"ValidResponse=" + response);
							// Any body that is not a JSON object, including an empty one, throws
							// here and is reported as false with null.
							try {
								JSONObject validateResponse = new JSONObject(
										response);
								classCallback.perform(true, validateResponse);
							} catch (JSONException e) {
								e.printStackTrace();
								classCallback.perform(false, null);
							}
						}

					}, new Response.ErrorListener() {
						// Volley calls this for timeouts, connection failures and non-2xx
						// responses, so all of them reach the caller as the same false/null
						// result.
						@Override
						public void onErrorResponse(VolleyError error) {
							VolleyLog.e("Error: " + error.getMessage());
							classCallback.perform(false, null);
						}
					}) {

				/**
				 * Form parameters sent in the POST body
				 * */
				@Override
				protected Map<String, String> getParams() {
					// Volley calls getParams when it builds the body and form-encodes this map.
					// The values come from the method's final parameters captured by the anonymous
					// class, which is why those parameters must be final.
					Map<String, String> params = new HashMap<String, String>();
					params.put("firstname", firstName);
					params.put("lastname", lastName);
					params.put("email", email);
					params.put("zipcode", zipcode);
					params.put("phone", phone);
					params.put("investment", investment);
					params.put("newsletter", newsletter);
					params.put("fbolist", fbolist);
					params.put("timeframe", Timeframe);
					params.put("address1", address);
					params.put("lead_type", lead_type);
					params.put("country", country);
					params.put("preferred_state", state_lead);
					// "type" is always sent as an empty string.
					params.put("type", "");
					params.put("session_id", cartID);

					params.put("franSwitch", "1");
					params.put("version", "2");
					params.put("allClients", "1");
					params.put("lrq", lrq);
					params.put("app_version", "4.4.9");
					params.put("source_type", "android");

					return params;
				}

				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					// Declares the body as application/x-www-form-urlencoded, which matches the
					// encoding Volley uses for the getParams map.
					HashMap<String, String> headers = new HashMap<String, String>();
					headers.put("Content-Type",
							"application/x-www-form-urlencoded");
					return headers;
				}

			};
			// No retry policy is set here, so Volley's default timeout and retry count apply,
			// unlike submitLead.
			RequestQueue requestQueue = Config.getRequestQueue(mContext);
			requestQueue.add(strReq);
		} else {
			// Offline result, delivered synchronously before validateLead returns.
			classCallback.perform(false, null);
		}
	}

	/**
	 * Posts a full lead to leadmanagement2.php with device details attached. The last lead is then
	 * saved locally, independently of the request's result. The callback fires once: from the
	 * network request, or at once when offline.
	 */
	public static void submitLead(final Context mContext,
			final Activity mActivity, final String firstName,
			final String lastName, final String email, final String zipcode,
			final String phone, final String investment,
			final String newsletter, final String fbolist,
			final String Timeframe, final String address,
			final String lead_type, final String country,
			final String state_lead, final String guidant,
			final LeadClassCallback classCallback) throws IOException {
		// Same "1"/"0" conversion of MainActivity's lrq flag as in validateLead.
		final String lrq;
		if (MainActivity.getActivity().lrq) {
			lrq ="1";
		} else {
			lrq = "0";
		}

		SharedPreferences settings1 = mContext
				.getSharedPreferences("FranCostPref", Context.MODE_PRIVATE);
		final String cartID = settings1.getString("cartID", "");

		// ANDROID_ID identifies the device to the server as "udid".
		final String udid = Settings.Secure.getString(
				mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

		final String device_name = android.os.Build.MODEL;
		// Holds "true" or "false" from the Context overload of isTablet (diagonal of at least 6.6
		// inches).
		final String isTablet = String.valueOf(isTablet(mContext));

		// The default display's size in pixels feeds the "resolution" field.
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		// Only the exact string "true" maps to "1". Anything else, including null, "True" or
		// "yes", maps to "0". validateLead sends newsletter unchanged, but this method sends ns.
		String ns;
		if ("true".equals(newsletter)) {
			ns = "1";
		} else {
			ns = "0";
		}

		// For a 1080 by 1920 display, width=1080 and height=1920, and resolution is sent as
		// "1080*1920".
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;

		JSONObject leadJson = new JSONObject();
		try {
			leadJson.put("firstname", firstName);
			leadJson.put("lastname", lastName);
			leadJson.put("email", email);
			leadJson.put("zipcode", zipcode);
			leadJson.put("phone", phone);
			leadJson.put("investment", investment);
			leadJson.put("newsletter", ns);
			leadJson.put("fbolist", fbolist);
			leadJson.put("timeframe", Timeframe);
			leadJson.put("address1", address);
			leadJson.put("lead_type", lead_type);
			leadJson.put("country", country);
			leadJson.put("preferred_state", state_lead);

			leadJson.put("session_id", cartID);
			leadJson.put("franSwitch", "1");
			// "version" here is the device's SDK level (for example "30"), not the fixed "2" that
			// validateLead sends.
			leadJson.put("version", String.valueOf(Build.VERSION.SDK_INT));
			leadJson.put("allClients", "1");
			leadJson.put("lrq", lrq);

			leadJson.put("udid", udid);
			leadJson.put("device_type", "android");
			leadJson.put("source", "android");
			leadJson.put("device_name", device_name);
			leadJson.put("isTablet", isTablet);
			leadJson.put("resolution", width + "*" + height);
			leadJson.put("new_app", "yes");
			leadJson.put("versionSwitch", "2");
			leadJson.put("App_Version", "4.4.9");
			leadJson.put("guidant", guidant);
			// The token is read when this logged JSON is built. getParams reads it again when
			// Volley builds the body, so the two can differ if the token changes in between.
			leadJson.put("token", MainActivity.getActivity().token);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		MainActivity.getActivity().Logger("leadJson=" + leadJson);

		// The URL is logged unconditionally, even when no request will be made.
		String urlLead = MainActivity.urlPrefix + "leadmanagement2.php";

		MainActivity.getActivity().Logger("leadurl=" + urlLead);

		// The callback fires exactly once: from one of the listeners, or synchronously in the else
		// branch when offline.
		if (Config.isNetworkAvailable(mContext)) {
			StringRequest leadReq = new StringRequest(com.android.volley.Request.Method.POST,
					urlLead, new Listener<String>() {

						@Override
						public void onResponse(String response) {
							MainActivity.getActivity().Logger(
									"LeadResponse=" + response);
							// A non-JSON reply is reported as failure even though the server did
							// answer.
							try {
								JSONObject leadResponse = new JSONObject(response);
								classCallback.perform(true, leadResponse);

							} catch (JSONException e) {
								e.printStackTrace();
								classCallback.perform(false, null);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Any Volley error becomes false/null, and nothing is logged for it
							// here.
							classCallback.perform(false, null);
						}
					}) {

				/**
				 * Form parameters sent in the POST body
				 * */

				@Override
				protected Map<String, String> getParams() {
					// Built by Volley at send time. The values are the captured finals plus ns,
					// width and height, which are effectively final locals.
					Map<String, String> params = new HashMap<String, String>();
					params.put("firstname", firstName);
					params.put("lastname", lastName);
					params.put("email", email);
					params.put("zipcode", zipcode);
					params.put("phone", phone);
					params.put("investment", investment);
					params.put("newsletter", ns);
					params.put("fbolist", fbolist);
					params.put("timeframe", Timeframe);
					params.put("address1", address);
					params.put("lead_type", lead_type);
					params.put("country", country);
					params.put("preferred_state", state_lead);

					params.put("udid", udid);
					params.put("device_type", "android");
					params.put("source", "android");
					params.put("version",
							String.valueOf(android.os.Build.VERSION.SDK_INT));
					params.put("device_name", device_name);
					params.put("isTablet", isTablet);
					params.put("resolution", width + "*" + height);
					params.put("new_app", "yes");
					params.put("session_id", cartID);
					params.put("franSwitch", "1");
					params.put("versionSwitch", "2");
					params.put("allClients", "1");
					params.put("guidant", guidant);
					params.put("App_Version", "4.4.9");
					params.put("lrq", lrq);
					// The token is read from MainActivity when Volley asks for the body, not when
					// submitLead was called.
					params.put("token", MainActivity.getActivity().token);

					return params;
				}

				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					HashMap<String, String> headers = new HashMap<String, String>();
					headers.put("Content-Type",
							"application/x-www-form-urlencoded");
					return headers;
				}

			};
			// The first attempt waits 30000 ms. On a retriable failure, one more attempt is made,
			// with the timeout grown by 30000 × 1.0 to 60000 ms, so the error callback can arrive
			// roughly 90 seconds after the send.
			leadReq.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
			RequestQueue LeadRequestQueue = Config.getRequestQueue(mContext);
			LeadRequestQueue.add(leadReq);
		} else {
			classCallback.perform(false, null);
		}

		// The save step runs right after queuing, not from the response, so the lead is stored
		// whether or not the server accepts it. It uses the private WIFI/MOBILE check rather than
		// Config's. Every branch below logs the same line and stores the same values, so only this
		// connectivity check decides whether anything is saved.
		if (isNetworkAvailable(mActivity)) {
			if (isTablet(mActivity)) {
				if (lead_type.equals("multi")) {
					MainActivity
							.getActivity()
							.Logger("Last Lead= firstName=" + firstName
									+ "lastName=" + lastName
									+ "email=" + email + "zipcode="
									+ zipcode + "phone=" + phone
									+ "investmentId=" + investment
									+ "newsLetter=" + ns
									+ "FBOList=" + fbolist
									+ "timeFrame=" + Timeframe + "country"
									+ country);

					// Stores ns ("1" or "0") rather than the raw newsletter string. Afterwards,
					// getNewsLetter returns "1" or "0" until setNewsLetter writes "true".
					saveLastLead(mContext, firstName, lastName, email, zipcode,
							phone, investment, ns, fbolist, Timeframe, address,
							lead_type, country, state_lead);

				} else {
					MainActivity
							.getActivity()
							.Logger("Last Lead= firstName=" + firstName
									+ "lastName=" + lastName
									+ "email=" + email + "zipcode="
									+ zipcode + "phone=" + phone
									+ "investmentId=" + investment
									+ "newsLetter=" + ns
									+ "FBOList=" + fbolist
									+ "timeFrame=" + Timeframe + "country"
									+ country);
					saveLastLead(mContext, firstName, lastName, email, zipcode,
							phone, investment, ns, fbolist, Timeframe, address,
							lead_type, country, state_lead);

				}
			} else {
				if (lead_type.equals("multi")) {
					MainActivity
							.getActivity()
							.Logger("Last Lead= firstName=" + firstName
									+ "lastName=" + lastName
									+ "email=" + email + "zipcode="
									+ zipcode + "phone=" + phone
									+ "investmentId=" + investment
									+ "newsLetter=" + ns
									+ "FBOList=" + fbolist
									+ "timeFrame=" + Timeframe + "country"
									+ country);

					saveLastLead(mContext, firstName, lastName, email, zipcode,
							phone, investment, ns, fbolist, Timeframe, address,
							lead_type, country, state_lead);
				} else {
					MainActivity
							.getActivity()
							.Logger("Last Lead= firstName=" + firstName
									+ "lastName=" + lastName
									+ "email=" + email + "zipcode="
									+ zipcode + "phone=" + phone
									+ "investmentId=" + investment
									+ "newsLetter=" + ns
									+ "FBOList=" + fbolist
									+ "timeFrame=" + Timeframe + "country"
									+ country);
					saveLastLead(mContext, firstName, lastName, email, zipcode,
							phone, investment, ns, fbolist, Timeframe, address,
							lead_type, country, state_lead);
				}
			}

		}
	}

	/**
	 * GETs the states list from searchservices_new.php. On success the parsed object goes to the
	 * callback. On a Volley error or when offline, the callback fires only when the user taps
	 * Continue on the dialog, so no callback happens while MainActivity is finishing.
	 */
	public static void getStates(final Context mContext,
			final Activity mActivity, final LeadClassCallback classCallback) {

		if (Config.isNetworkAvailable(mContext)) {
			String url = MainActivity.urlPrefix
					+ "searchservices_new.php?name=states&franSwitch=1&version=2";
			StringRequest strReq = new StringRequest(com.android.volley.Request.Method.GET, url,
					new Listener<String>() {

						@Override
						public void onResponse(String response) {
							// A body that is not a JSON object is reported as false/null with no
							// dialog, unlike the network error path.
							try {
								JSONObject statesJson = new JSONObject(
										response);
								classCallback.perform(true, statesJson);
							} catch (JSONException e) {
								e.printStackTrace();
								classCallback.perform(false, null);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Checks MainActivity's finishing state, but the dialog itself is
							// built on the passed mActivity.
							if (!MainActivity.getActivity().isFinishing()) {
								new AlertDialog.Builder(mActivity)
										.setMessage(
												"We were unable to connect to the remote data successfully. Please try again.")
										.setPositiveButton(
												"Continue",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														classCallback.perform(false, null);
													}
												}).show();

							}

							// Sent on every Volley error, including timeouts and server errors,
							// all labelled " Error No Connection". It goes out even when no dialog
							// was shown.
							Map<String, Object> screenHash = new HashMap<String, Object>();

							screenHash.put("eVar26", MainActivity.prefix
									+ " Error No Connection");
							screenHash.put("eVar27", " Error No Connection");
							MainActivity.getActivity()
									.fragmentSiteCat(MainActivity.prefix +" Error No Connection",
											screenHash);

						}
					});

			RequestQueue requestQueue = Config.getRequestQueue(mContext);
			requestQueue.add(strReq);

		} else {

			// The offline branch mirrors the error listener: a dialog whose button triggers the
			// callback, then the same eVar26/eVar27 map passed to fragmentSiteCat.
			if (!MainActivity.getActivity().isFinishing()) {
				new AlertDialog.Builder(mActivity)
						.setMessage(
								"We were unable to connect to the remote data successfully. Please try again.")
						.setPositiveButton("Continue",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										classCallback.perform(false, null);
									}

								}).show();

			}
			Map<String, Object> screenHash = new HashMap<String, Object>();

			screenHash.put("eVar26",
					MainActivity.prefix + " Error No Connection");
			screenHash.put("eVar27", " Error No Connection");
			MainActivity.getActivity()
					.fragmentSiteCat(MainActivity.prefix + " Error No Connection", screenHash);

		}

	}

	/**
	 * GETs the lead-form search values (type=leadform). Its result and failure handling follow
	 * getStates: success or a parse failure goes straight to the callback, while network errors
	 * and offline go through a Continue dialog plus a fragmentSiteCat report.
	 */
	public static void getInvestment(final Context mContext,
			final Activity mActivity, final LeadClassCallback classCallback) {
		if (Config.isNetworkAvailable(mContext)) {
			String url = MainActivity.urlPrefix
					+ "searchservices_new.php?name=get_search_values&type=leadform&franSwitch=1&version=2";
			// Logs the full request URL before the request is queued.
			MainActivity.getActivity().Logger("getInvestment URL=" + url);
			StringRequest sr = new StringRequest(com.android.volley.Request.Method.GET, url,
					new Listener<String>() {

						@Override
						public void onResponse(String response) {
							try {
								JSONObject investmentJson = new JSONObject(
										response);

								classCallback.perform(true, investmentJson);
							} catch (JSONException e) {
								e.printStackTrace();
								classCallback.perform(false, null);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// With a null mActivity no dialog is built, so the callback never
							// fires on this path, though the fragmentSiteCat report still goes
							// out.
							if (mActivity != null) {
								if (!MainActivity.getActivity().isFinishing()) {
									new AlertDialog.Builder(mActivity)
											.setMessage(
													"We were unable to connect to the remote data successfully. Please try again.")
											.setPositiveButton(
													"Continue",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															classCallback.perform(false, null);

														}
													}).show();

								}
							}
							Map<String, Object> screenHash = new HashMap<String, Object>();

							screenHash.put("eVar26", MainActivity.prefix
									+ " Error No Connection");
							screenHash.put("eVar27", " Error No Connection");
							MainActivity.getActivity()
									.fragmentSiteCat(MainActivity.prefix
											+ " Error No Connection", screenHash);

						}
					});
			RequestQueue requestQueue = Config.getRequestQueue(mContext);
			requestQueue.add(sr);
		} else {
			// Without network, the callback again waits for the user's tap on the dialog's
			// Continue button.
			if (!MainActivity.getActivity().isFinishing()) {
				new AlertDialog.Builder(mActivity)
						.setMessage(
								"We were unable to connect to the remote data successfully. Please try again.")
						.setPositiveButton("Continue",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										classCallback.perform(false, null);
									}
								}).show();

			}
			Map<String, Object> screenHash = new HashMap<String, Object>();

			screenHash.put("eVar26",
					MainActivity.prefix + " Error No Connection");
			screenHash.put("eVar27", " Error No Connection");
			MainActivity.getActivity()
					.fragmentSiteCat(MainActivity.prefix + " Error No Connection", screenHash);

		}
	}

	
	// A screen diagonal of at least 6.6 inches counts as a tablet
	public static boolean isTablet(Activity activity) {
		// Divides pixels by dots per inch on each axis to get physical inches. For example, 1536
		// px / 320 dpi = 4.8 and 2048 px / 320 dpi = 6.4, giving a diagonal of sqrt(23.04 + 40.96)
		// = 8.0, which counts as a tablet. A phone at 1080/420 and 1920/420 comes to about 5.2 and
		// does not.
		try {
			DisplayMetrics dm = activity.getResources().getDisplayMetrics();
			float screenWidth = dm.widthPixels / dm.xdpi;
			float screenHeight = dm.heightPixels / dm.ydpi;
			double size = Math.sqrt(Math.pow(screenWidth, 2)
					+ Math.pow(screenHeight, 2));
			if (size >= 6.6) {
				return true;
			} else {
				return false;
			}
		} catch (Throwable t) {
			return false;
		}

	}

	/**
	 * Overwrites all thirteen last-lead keys in FranCostPref with one editor, sharing that file
	 * with the session cartID. Some preference keys differ from the POST names, for example
	 * investmentId, newsLetter, FBOList and stateLead.
	 */
	public static void saveLastLead(final Context mContext,
			String firstName, String lastName, String email, String zipcode,
			String phone, String investmentId, String newsLetter,
			String FBOList, String timeFrame, String address,
			String lead_type, String country, String stateLead) {

		MainActivity.getActivity().Logger("Save Address=" + address);
		final SharedPreferences settings1 = mContext
				.getSharedPreferences("FranCostPref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings1.edit();
		editor.putString("firstName", firstName);
		editor.putString("lastName", lastName);
		editor.putString("email", email);
		editor.putString("zipcode", zipcode);
		editor.putString("phone", phone);
		editor.putString("investmentId", investmentId);
		editor.putString("newsLetter", newsLetter);
		editor.putString("FBOList", FBOList);
		editor.putString("timeFrame", timeFrame);
		editor.putString("address", address);
		editor.putString("leadType", lead_type);
		editor.putString("country", country);
		editor.putString("stateLead", stateLead);
		// commit writes synchronously before returning, so the getters below see the new values as
		// soon as saveLastLead returns.
		editor.commit();
	}

	/**
	 * Reads the value stored by saveLastLead. A null context returns "" without touching
	 * preferences, and so does a lead that was never saved, through the "" default. The other
	 * last-lead getters follow the same pattern and also log what they read.
	 */
	public String getLastLeadFirstName(final Context mContext) {
		if (mContext != null) {
			SharedPreferences settings1 = mContext
					.getSharedPreferences("FranCostPref", Context.MODE_PRIVATE);
			String firstName = settings1.getString("firstName", "");
			MainActivity.getActivity().Logger("firstName=" + firstName);
			return firstName;

		} else {
			return "";
		}
	}

	public String getLastLeadLastName(final Context mContext) {
		if (mContext != null) {

			SharedPreferences settings1 = mContext
					.getSharedPreferences("FranCostPref", Context.MODE_PRIVATE);
			String lastName = settings1.getString("lastName", "");
			MainActivity.getActivity().Logger("lastName=" + lastName);

			return lastName;

		} else {
			return "";
		}
	}

	/**
	 * Static, unlike most of the last-lead getters, so it can be called without an instance.
	 */
	public static String getLastLeadEmail(final Context mContext) {
		if (mContext != null) {
			SharedPreferences settings1 = mContext
					.getSharedPreferences("FranCostPref", Context.MODE_PRIVATE);
			String email = settings1.getString("email", "");
			MainActivity.getActivity().Logger("email=" + email);

			return email;

		} else {
			return "";
		}
	}

	public String getLastLeadPhone(final Context mContext) {
		if (mContext != null) {

			SharedPreferences settings1 = mContext
					.getSharedPreferences("FranCostPref", Context.MODE_PRIVATE);
			String phone = settings1.getString("phone", "");

			MainActivity.getActivity().Logger("phone=" + phone);

			return phone;

		} else {

			return "";
		}
	}

	public String getLastLeadZipcode(final Context mContext) {

		if (mContext != null) {

			SharedPreferences settings1 = mContext
					.getSharedPreferences("FranCostPref", Context.MODE_PRIVATE);
			String zipcode = settings1.getString("zipcode", "");
			MainActivity.getActivity().Logger("zipcode=" + zipcode);

			return zipcode;

		} else {

			return "";
		}
	}

	public String getLastLeadInvestmentId(final Context mContext) {
		if (mContext != null) {

			SharedPreferences settings1 = mContext
					.getSharedPreferences("FranCostPref", Context.MODE_PRIVATE);
			String investmentId = settings1.getString("investmentId", "");
			MainActivity.getActivity().Logger("investmentId=" + investmentId);

			return investmentId;

		} else {
			return "";
		}
	}

	public String getLastLeadTimeFrame(final Context mContext) {
		if (mContext != null) {

			SharedPreferences settings1 = mContext
					.getSharedPreferences("FranCostPref", Context.MODE_PRIVATE);
			String timeFrame = settings1.getString("timeFrame", "");
			MainActivity.getActivity().Logger("timeFrame=" + timeFrame);

			return timeFrame;
		} else {
			return "";
		}
	}

	public String getLastLeadCountry(final Context mContext) {
		if (mContext != null) {

			SharedPreferences settings1 = mContext
					.getSharedPreferences("FranCostPref", Context.MODE_PRIVATE);
			String country = settings1.getString("country", "");
			MainActivity.getActivity().Logger("country=" + country);

			return country;
		}
		// Returns "" for a null context, reached by falling out of the if.
		return "";

	}

	public String getLastLeadState(final Context mContext) {
		if (mContext != null) {

			SharedPreferences settings1 = mContext
					.getSharedPreferences("FranCostPref", Context.MODE_PRIVATE);
			String stateLead = settings1.getString("stateLead", "");
			MainActivity.getActivity().Logger("stateLead=" + stateLead);

			return stateLead;

		} else {
			return "";
		}
	}

	public String getLastAddress(final Context mContext) {
		if (mContext != null) {

			SharedPreferences settings1 = mContext
					.getSharedPreferences("FranCostPref", Context.MODE_PRIVATE);
			String address = settings1.getString("address", "");
			MainActivity.getActivity().Logger("address=" + address);

			return address;

		} else {

			return "";
		}
	}

	/**
	 * Has no null check, so mContext must be non-null. It returns whatever was last written: "1"
	 * or "0" from saveLastLead, "true" from setNewsLetter, or "" if neither has run.
	 */
	public static String getNewsLetter(final Context mContext) {

		SharedPreferences settings1 = mContext
				.getSharedPreferences("FranCostPref", Context.MODE_PRIVATE);
		String newsLetter = settings1.getString("newsLetter", "");
		MainActivity.getActivity().Logger("newsLetter=" + newsLetter);

		return newsLetter;

	}

	/**
	 * Replaces only the stored email and leaves the other last-lead fields as they are. The
	 * previous value is read just to be logged.
	 */
	public static void setLastLeadEmail(final Context mContext, String email) {
		SharedPreferences settings1 = mContext
				.getSharedPreferences("FranCostPref", Context.MODE_PRIVATE);
		String previousEmail = settings1.getString("email", "");
		MainActivity.getActivity().Logger("email=" + previousEmail);
		SharedPreferences.Editor editor1 = settings1.edit();
		editor1.putString("email", email);
		editor1.commit();

	}

	/**
	 * Always stores "true", whatever was there before. The old value is only read for the log
	 * line.
	 */
	public static void setNewsLetter(final Context mContext) {
		SharedPreferences settings1 = mContext
				.getSharedPreferences("FranCostPref", Context.MODE_PRIVATE);
		String newsLetter = settings1.getString("newsLetter", "");
		MainActivity.getActivity().Logger("newsLetter=" + newsLetter);
		SharedPreferences.Editor editor1 = settings1.edit();
		editor1.putString("newsLetter", "true");
		editor1.commit();

	}

	// A screen diagonal of at least 6.6 inches counts as a tablet
	public static boolean isTablet(Context context) {
		// Same 6.6-inch diagonal rule as the Activity overload. Java picks this one whenever the
		// argument is typed as Context, as for the isTablet strings in submitLead and personalize.
		try {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			float screenWidth = dm.widthPixels / dm.xdpi;
			float screenHeight = dm.heightPixels / dm.ydpi;
			double size = Math.sqrt(Math.pow(screenWidth, 2)
					+ Math.pow(screenHeight, 2));
			if (size >= 6.6)
				return true;
			else
				return false;
		} catch (Throwable t) {
			return false;
		}

	}

	/**
	 * Returns true only if a connected network's type name is WIFI or MOBILE, ignoring case. A
	 * device connected solely through another type, such as ethernet, returns false. submitLead
	 * uses this to decide whether to store the last lead.
	 */
	private static boolean isNetworkAvailable(final Activity mActivity) {
		ConnectivityManager connectivityManager = (ConnectivityManager) mActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
		boolean wifiAvailable = false;
		boolean mobileAvailable = false;
		for (NetworkInfo info : networkInfo) {
			if (info.getTypeName().equalsIgnoreCase("WIFI")) {
				if (info.isConnected()) {
					wifiAvailable = true;
				}
			}
			if (info.getTypeName().equalsIgnoreCase("MOBILE")) {
				if (info.isConnected()) {
					mobileAvailable = true;
				}
			}
		}
		return wifiAvailable || mobileAvailable;
	}

	/**
	 * Deletes the app's cache directory recursively through deleteDir, including the directory
	 * itself. Any exception is swallowed, and the boolean result of deleteDir is ignored.
	 */
	public static void deleteCache(Context context) {

		try {
			File dir = context.getCacheDir();

			deleteDir(dir);
		} catch (Exception e) {
		}

	}

	/**
	 * Deletes depth-first: children first, then the directory, because delete() fails on a
	 * non-empty directory. It stops at the first child that fails to delete, leaving the rest in
	 * place and returning false. A null or nonexistent path also returns false.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}

			return dir.delete();
		} else if (dir != null && dir.isFile()) {
			return dir.delete();
		} else {
			return false;
		}

	}

	/**
	 * GETs addressCheck.php with fboList appended to the query string exactly as given, so the
	 * caller must pass it already URL-safe. Success and parse failures are reported through the
	 * callback.
	 */
	static public void getAddress(String fboList, final Context mContext,
			final LeadClassCallback classCallback) {
		if (Config.isNetworkAvailable(mContext)) {

			MainActivity.getActivity().Logger(
					"YRL=" + MainActivity.urlPrefix + "addressCheck.php?fbolist=" + fboList
							+ "&version=2&allClients=1");
			// The URL is built again here rather than reusing the logged string, so the two must
			// be kept in step when editing.
			StringRequest strReq = new StringRequest(
					com.android.volley.Request.Method.GET,
					MainActivity.urlPrefix
							+ "addressCheck.php?fbolist=" + fboList
							+ "&version=2&allClients=1", new Listener<String>() {

						@Override
						public void onResponse(String response) {
							try {
								JSONObject userResponse = new JSONObject(
										response);
								classCallback.perform(true, userResponse);

							} catch (JSONException e) {
								e.printStackTrace();
								classCallback.perform(false , null);
							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {

						}
					});
			RequestQueue requestQueue = Config.getRequestQueue(mContext);
			requestQueue.add(strReq);
		}
	}

	/**
	 * GETs getLeadform.php?version=2 and passes the parsed object to the callback after logging
	 * it. A body that is not a JSON object yields false/null.
	 */
	public static void getLeadFormID(final Context mContext,
			final Activity mActivity, final LeadClassCallback classCallback) {
		if (Config.isNetworkAvailable(mContext)) {

			MainActivity.getActivity().Logger(
					"getLeadform URL=" + MainActivity.urlPrefix + "getLeadform.php?version=2");
			StringRequest sr = new StringRequest(
					com.android.volley.Request.Method.GET,
					MainActivity.urlPrefix + "getLeadform.php?version=2",
					new Listener<String>() {

						@Override
						public void onResponse(String response) {
							try {
								JSONObject leadFormJson = new JSONObject(
										response);
								MainActivity.getActivity().Logger(
										"leadformID=" + leadFormJson.toString());
								classCallback.perform(true, leadFormJson);

							} catch (JSONException e) {
								e.printStackTrace();
								classCallback.perform(false, null);
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {

						}
					});
			RequestQueue requestQueue = Config.getRequestQueue(mContext);
			requestQueue.add(sr);
		}

	}

	/**
	 * POSTs profile fields with device details to personalize.php, using first_name, last_name and
	 * zip_code rather than the lead-form key names. It follows validateLead's callback rules: once
	 * from a listener, or immediately false/null when offline.
	 */
	public static void personalize(final Context mContext,
			final Activity mActivity, final String firstName,
			final String lastName, final String email, final String zipcode,
			final String phone, final String timeframe,
			final String preferredState, final String newsletter,
			final LeadClassCallback classCallback) {
		SharedPreferences settings1 = mContext
				.getSharedPreferences("FranCostPref", Context.MODE_PRIVATE);
		// cartID is sent twice, as both session_id and cartID.
		final String cartID = settings1.getString("cartID", "");

		final String udid = Settings.Secure.getString(
				mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

		final String device_name = android.os.Build.MODEL;
		// Uses the Context overload, giving "true" or "false".
		final String isTablet = String.valueOf(isTablet(mContext));

		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;

		JSONObject personalizeJson = new JSONObject();
		try {

			personalizeJson.put("first_name", firstName);
			personalizeJson.put("last_name", lastName);
			personalizeJson.put("email", email);
			personalizeJson.put("zip_code", zipcode);
			personalizeJson.put("phone", phone);
			personalizeJson.put("timeframe", timeframe);
			personalizeJson.put("preferred_state", preferredState);
			personalizeJson.put("type", "");
			personalizeJson.put("session_id", cartID);

			personalizeJson.put("franSwitch", "1");
			personalizeJson.put("version", "2");
			personalizeJson.put("allClients", "1");
			personalizeJson.put("newletter", newsletter);

			personalizeJson.put("udid", udid);
			personalizeJson.put("device_type", "android");
			personalizeJson.put("source", "android");
			// JSONObject.put replaces the earlier "version" value of "2", so the logged JSON ends
			// up holding the SDK level.
			personalizeJson.put("version",
					String.valueOf(android.os.Build.VERSION.SDK_INT));
			personalizeJson.put("device_name", device_name);
			personalizeJson.put("isTablet", isTablet);
			personalizeJson.put("resolution", width + "*" + height);
			personalizeJson.put("new_app", "yes");
			personalizeJson.put("cartID", cartID);
			personalizeJson.put("franSwitch", "1");
			personalizeJson.put("versionSwitch", "2");
			personalizeJson.put("allClients", "1");
			personalizeJson.put("cartID", cartID);
			personalizeJson.put("App_Version", "4.4.9");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Logging only; like validateLead, the body comes from getParams, not from
		// personalizeJson.
		MainActivity.getActivity().Logger("personalizeJson=" + personalizeJson);
		MainActivity
				.getActivity()
				.Logger("personalizeURL="
						+ MainActivity.urlPrefix
						+ "personalize.php?" + personalizeJson.toString());
		// Offline, the callback gets false/null before personalize returns.
		if (Config.isNetworkAvailable(mContext)) {

			final String url = MainActivity.urlPrefix
					+ "personalize.php";
			StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST,
					url, new Listener<String>() {

						@Override
						public void onResponse(String response) {
							MainActivity.getActivity().Logger(
									"ValidResponse=" + response);
							try {
								JSONObject jsonResponse = new JSONObject(
										response);
								classCallback.perform(true, jsonResponse);
							} catch (JSONException e) {
								e.printStackTrace();
								classCallback.perform(false, null);
							}
						}

					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							VolleyLog.e("Error: " + error.getMessage());
							classCallback.perform(false, null);
						}
					}) {

				/**
				 * Form parameters sent in the POST body
				 * */
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("first_name", firstName);
					params.put("last_name", lastName);
					params.put("email", email);
					params.put("zip_code", zipcode);
					params.put("phone", phone);
					params.put("timeframe", timeframe);
					params.put("preferred_state", preferredState);
					params.put("type", "");
					params.put("session_id", cartID);

					params.put("franSwitch", "1");
					params.put("version", "2");
					params.put("allClients", "1");

					params.put("udid", udid);
					params.put("device_type", "android");
					params.put("source", "android");
					params.put("version",
							String.valueOf(android.os.Build.VERSION.SDK_INT));
					params.put("device_name", device_name);
					params.put("isTablet", isTablet);
					params.put("resolution", width + "*" + height);
					params.put("new_app", "yes");
					params.put("cartID", cartID);
					params.put("franSwitch", "1");
					params.put("versionSwitch", "2");
					params.put("allClients", "1");
					params.put("App_Version", "4.4.9");

					return params;
				}

				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					HashMap<String, String> headers = new HashMap<String, String>();
					headers.put("Content-Type",
							"application/x-www-form-urlencoded");
					return headers;
				}

			};
			RequestQueue requestQueue = Config.getRequestQueue(mContext);
			requestQueue.add(strReq);
		} else {
			classCallback.perform(false, null);
		}
	}

	/**
	 * POSTs an email with an unsubscribe flag of "y" or "n" to newsletter.php. The unsubscribe
	 * Boolean is unboxed by the if test, so it must not be null. The callback fires once: from a
	 * listener, or immediately when offline.
	 */
	public static void newsletterSignup(final Context mContext, final String email,
			final Boolean unsubscribe, final LeadClassCallback classCallback) {
		final String url = MainActivity.urlPrefix
				+ "newsletter.php";
		final String Unsubscribe;
		if(unsubscribe){
			Unsubscribe = "y";
		}
		else{
			Unsubscribe = "n";
		}
		// This JSON is only logged. The POST body is built in getParams from the captured email
		// and unsubscribe values.
		JSONObject newletterJson = new JSONObject();
		try {
			newletterJson.put("email", email);
			newletterJson.put("unsubscribe", Unsubscribe);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MainActivity.getActivity().Logger("newletterJson=" + newletterJson);

		MainActivity
				.getActivity()
				.Logger("newsletterSignup="
						+ url
						+ "?" + newletterJson.toString());
		if (Config.isNetworkAvailable(mContext)) {
			StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST,
					url, new Listener<String>() {

						@Override
						public void onResponse(String response) {
							MainActivity.getActivity().Logger(
									"ValidResponse=" + response);
							// A non-JSON reply becomes false/null even though the server
							// responded.
							try {
								JSONObject jsonResponse = new JSONObject(
										response);
								classCallback.perform(true, jsonResponse);
							} catch (JSONException e) {
								e.printStackTrace();
							classCallback.perform(false, null);
							}
						}

					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							VolleyLog.e("Error: " + error.getMessage());
							classCallback.perform(false, null);

						}
					}) {

				/**
				 * Form parameters sent in the POST body
				 * */
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					// The "y"/"n" choice is recomputed from the captured Boolean, because the
					// outer local is not used by getParams.
					final String Unsubscribe;
					if(unsubscribe){
						Unsubscribe = "y";
					}
					else{
						Unsubscribe = "n";
					}
					params.put("email", email);
					params.put("unsubscribe", Unsubscribe);

					return params;
				}

				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					HashMap<String, String> headers = new HashMap<String, String>();
					headers.put("Content-Type",
							"application/x-www-form-urlencoded");
					return headers;
				}

			};
			// Queued without a custom retry policy, so Volley's defaults decide the timeout and
			// retry count.
			RequestQueue requestQueue = Config.getRequestQueue(mContext);
			requestQueue.add(strReq);
		} else {
			classCallback.perform(false, null);
		}
	}

}
