package priteRex.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.landmarkinteractive.fboapps.MainActivity;
import com.landmarkinteractive.fboapps.TestApp;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWifiInfo;

/** Config's device and network helpers, on a device whose state is set through the shadows. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

	private MainActivity activity;

	@Before
	public void start() {
		activity = TestApp.start();
	}

	/** Addresses as WifiInfo and DhcpInfo hold them: first octet in the low byte. */
	private static int address(int a, int b, int c, int d) {
		return a | b << 8 | c << 16 | d << 24;
	}

	@Test
	public void theActiveNetworkTellsWiFiFromCell() {
		TestApp.connect(activity, ConnectivityManager.TYPE_WIFI);
		assertTrue(Config.isNetworkAvailable(activity));
		assertTrue(Config.isWiFiConnected(activity));
		assertFalse(Config.isCellConnected(activity));

		TestApp.connect(activity, ConnectivityManager.TYPE_MOBILE);
		assertTrue(Config.isCellConnected(activity));
		assertFalse(Config.isWiFiConnected(activity));
	}

	@Test
	public void withNoNetworkNothingIsAvailableAndNoAddressIsAsked() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(Config.isNetworkAvailable(activity));
		assertFalse(Config.isNetworkAvailable(null));
		assertFalse(Config.isWiFiConnected(activity));
		assertFalse(Config.isCellConnected(activity));

		AtomicReference<String> answer = new AtomicReference<>();
		Config.getExternalIPAddress(activity, (complete, ip) -> answer.set("called with " + ip));
		TestApp.await(answer);
		assertNull(answer.get());
	}

	@Test
	public void getNetworkTypeLabelsEachGeneration() {
		TelephonyManager tm = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		Object[][] labels = {
				{ "2G", new int[] { TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_CDMA,
						TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_GPRS,
						TelephonyManager.NETWORK_TYPE_IDEN } },
				{ "3G", new int[] { TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_0,
						TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_EVDO_B,
						TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA,
						TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_HSUPA,
						TelephonyManager.NETWORK_TYPE_UMTS } },
				{ "4G", new int[] { TelephonyManager.NETWORK_TYPE_LTE } },
				{ "5G", new int[] { TelephonyManager.NETWORK_TYPE_NR } },
				{ "Unknown", new int[] { TelephonyManager.NETWORK_TYPE_UNKNOWN,
						TelephonyManager.NETWORK_TYPE_IWLAN } } };
		for (Object[] label : labels) {
			for (int type : (int[]) label[1]) {
				shadowOf(tm).setNetworkType(type);
				assertEquals("network type " + type, label[0], Config.getNetworkType(activity));
			}
		}
	}

	@Test
	public void theWiFiAddressesComeFromTheConnection() throws Exception {
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("office");
		shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
		shadowOf(info).setSupplicantState(SupplicantState.ASSOCIATING);
		shadowOf(wifi).setConnectionInfo(info);
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.ipAddress = address(192, 168, 1, 23);
		dhcp.gateway = address(192, 168, 1, 1);
		dhcp.netmask = address(255, 255, 255, 0);
		shadowOf(wifi).setDhcpInfo(dhcp);

		assertEquals("", Config.getSSID(activity));
		shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
		assertEquals("\"office\"", Config.getSSID(activity));
		assertEquals("192.168.1.23", Config.getWiFiIPAddress(activity));
		assertEquals("192.168.1.1", Config.getWiFiRouterAddress(activity));
		assertEquals("192.168.1.255", Config.getBroadcastAddress(activity));

		String cell = Config.getCellIPAddress();
		if (cell != null) {
			assertFalse(cell.contains("%"));
			assertFalse(InetAddress.getByName(cell).isLoopbackAddress());
		}
	}

	@Test
	public void getExternalIPAddressAsksTheEchoServices() throws Exception {
		AtomicReference<String> viaVolley = new AtomicReference<>();
		Config.getExternalIPAddress(activity, (complete, ip) -> viaVolley.set(ip));
		assertEquals("127.0.0.1", TestApp.await(viaVolley));

		AtomicReference<String> viaTask = new AtomicReference<>();
		Config.getExternalIPAddress(viaTask::set);
		assertEquals("127.0.0.1", TestApp.await(viaTask));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void getRoundedBitmapKeepsTheCentreAndClearsTheCorners() {
		Bitmap square = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		square.eraseColor(Color.BLUE);

		Bitmap round = Config.getRoundedBitmap(square);

		assertEquals(Color.BLUE, round.getPixel(20, 20));
		assertEquals(Color.BLUE, round.getPixel(20, 1));
		assertEquals(Color.TRANSPARENT, round.getPixel(0, 0));
		assertEquals(Color.TRANSPARENT, round.getPixel(39, 39));
	}

	@Test
	@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-normal-xxhdpi")
	public void aNormalScreenIsAPhoneWithItsResolution() {
		assertFalse(Config.isTablet(activity));
		assertEquals("1080*1920", Config.getDeviceResolution(activity));
	}

	@Test
	@org.robolectric.annotation.Config(qualifiers = "w800dp-h1280dp-xlarge-mdpi")
	public void anXlargeScreenIsATablet() {
		assertTrue(Config.isTablet(activity));
		assertEquals("800*1280", Config.getDeviceResolution(activity));
	}
}
