package com.landmarkinteractive.fboapps;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app as the host does and waits for the answers that Volley posts to the main looper. */
public class TestApp {

	public static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Idles the main looper until the reference is set, for up to ten seconds. */
	public static <T> T await(AtomicReference<T> result) throws InterruptedException {
		return await(result::get);
	}

	/** Idles the main looper until the supplier gives a value, for up to ten seconds. */
	public static <T> T await(Supplier<T> result) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		T value;
		while ((value = result.get()) == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return value;
	}

	/**
	 * Makes the active network a connected one of the given type (TYPE_WIFI, TYPE_MOBILE), and
	 * gives every network the type name that a device reports.
	 */
	public static NetworkInfo connect(Context context, int type) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type,
				0, true, NetworkInfo.State.CONNECTED);
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(type, info);
		for (NetworkInfo each : cm.getAllNetworkInfo()) {
			ReflectionHelpers.setField(each, "mTypeName",
					each.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		}
		shadowOf(cm).setActiveNetworkInfo(info);
		return info;
	}
}
