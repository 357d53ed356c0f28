package com.landmarkinteractive.fboapps;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;

import priteRex.Objects.Config;

/**
 * The app's start: the activity the host launches, reached by the app's classes through
 * getActivity(). fragmentSiteCat is a stand-in for the analytics call: no analytics service is
 * rebuilt here, so it hands the screen name and its data to Logger.
 */
public class MainActivity extends Activity {

	private static MainActivity activity;

	/** Base of the web service that LeadFormClass appends its .php paths to. */
	public static String urlPrefix = Config.WEBSERVICE_URL;
	/** Plain prefix of analytics screen names. */
	public static String prefix = "Android";

	public boolean lrq = false;
	public String token = "";

	public static MainActivity getActivity() {
		return activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
	}

	public void Logger(String message) {
		Log.d("MainActivity", message);
	}

	public void fragmentSiteCat(String screenName, Map<String, Object> data) {
		Logger("fragmentSiteCat: " + screenName + " " + data);
	}
}
