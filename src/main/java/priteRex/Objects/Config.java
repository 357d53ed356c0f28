/*
 * Gathers the app's shared constants and static helpers for connectivity, device and image checks.
 * Connectivity helpers read the Android ConnectivityManager, WifiManager and TelephonyManager
 * services from a caller-supplied Context, and the Wi-Fi address helpers turn the low-byte-first
 * ints those services return into dotted strings. The public IP is fetched in two separate ways:
 * through one lazily built Volley queue held in a static field, with results handed to a
 * ConfigClassCallback, or through an AsyncTask that parses a JSON reply and hands the address to
 * an AsyncResponse delegate. Request and parse failures in either path reach the caller as a null
 * result rather than an exception, and the Volley path does not call back at all when no network
 * is up.
 */
package priteRex.Objects;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class Config {

    public static final String WEBSERVICE_URL= "http://webservice.example/webservices/";
    /**
     * Pattern letters: MM is month, mm is minutes and HH is the 24-hour clock, so 3:05 PM prints
     * its hour as 15.
     */
    public static final String DefaultDateFormat = "MM/dd/yyyy HH:mm:ss";
    /**
     * Fixed-width fields joined by one underscore, so a time of 3:05:09 PM ends the name with
     * _150509 and names sort in time order as plain strings.
     */
    public static final String FileNameDateFormat = "yyyyMMdd_HHmmss";

    public static final int LOCATION_TRACKING_TIME = 5000;
    public static final int PATH_TRACKING_TIME = 3000;
    public static final int TRACKING_ACCURACY = 50;
    public static final int TRACKING_DISTANCE = 5;
    public static final int TRACKING_INTERVAL = 3*60*1000;
    public static final int BITMAP_THUMB_SIZE_DP = 40;

    public static final int REQUEST_TAKE_PHOTO = 1;

    public static final int DATABASE_VERSION = 9;
    public static final String DATABASE_NAME = "franchiseopportunities.db";

    /**
     * Meters in one international mile; dividing a meter distance by it gives miles, e.g. 3218.688
     * / 1609.344 = 2.
     */
    public static final double MILE_VS_METER = 1609.344;

    /**
     * Maps the telephony radio type to a generation label; any code not listed, such as
     * NETWORK_TYPE_UNKNOWN, keeps the default "Unknown".
     */
    public static String getNetworkType(Context context)
    {
        String type="Unknown";

        int networkType=((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();

        switch(networkType)
        {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                type="2G";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                type="3G";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                type="4G";
                break;
            case TelephonyManager.NETWORK_TYPE_NR:
                type="5G";
                break;
        }
        return type;
    }

    /**
     * Returns the SSID only once the supplicant state is COMPLETED; while scanning, authenticating
     * or disconnected it returns the empty string, and otherwise the value is passed back as
     * WifiInfo reports it.
     */
    public static String getSSID(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        String wifiSSID = "";
        if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED)
        {
            wifiSSID = wifiInfo.getSSID();
            return wifiSSID;
        }
        return  wifiSSID;
    }

    /**
     * Queues a GET for the public IP on the shared Volley queue. When isNetworkAvailable is false
     * nothing is queued and the callback never runs, so callers must not wait on it.
     */
    public static void getExternalIPAddress(Activity mc, final ConfigClassCallback classCallback) {
        if(isNetworkAvailable(mc)){
            String IPurl = "http://ifconfig.me/ip";

            Log.i("Test","URL="+IPurl);

            StringRequest ipRequest = new StringRequest(Request.Method.GET, IPurl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    // Success passes the body as result; the first argument is false here and on
                    // error alike, so only a null result tells the two apart.
                    if(response != null) {
                        classCallback.perform(false, response);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any Volley failure, such as a timeout, a non-2xx status or no route, yields
                    // a null result.
                    classCallback.perform(false,null);
                }
            });

            RequestQueue queue = getRequestQueue(mc);
            queue.add(ipRequest);
        }
    }

    /**
     * Set once by getRequestQueue and read only through it, under that method's class lock.
     */
    private static RequestQueue requestQueue;

    /**
     * The one Volley queue of the app's web service calls, built on the first call, so that its
     * dispatcher threads are started once and not again for every request.
     */
    public static synchronized RequestQueue getRequestQueue(Context mc) {
        if (requestQueue == null) {
            // The application context is used so the queue does not keep the Activity passed in
            // alive after it is destroyed.
            requestQueue = Volley.newRequestQueue(mc.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * A null Context counts as offline. A network that is still connecting already counts as
     * available, unlike isCellConnected and isWiFiConnected, which need a finished connection.
     */
    public static boolean isNetworkAvailable(Context mc) {
        boolean res = false;

        if (mc != null)
        {
            ConnectivityManager cm = (ConnectivityManager) mc.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting())
            {
                res = true;
            }
        }
        return res;
    }

    /**
     * Masks the bitmap to an oval inscribed in its bounds, so a square input becomes a circle and
     * a non-square one an ellipse. The input is recycled before returning, so the caller must use
     * only the returned bitmap afterwards.
     */
    public static Bitmap getRoundedBitmap(Bitmap bitmap)
    {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears to fully transparent so every pixel outside the oval stays transparent in the
        // output.
        canvas.drawARGB(0, 0, 0, 0);
        // Any opaque colour works here; only the oval's alpha matters to the SRC_IN step below.
        paint.setColor(Color.RED);
        canvas.drawOval(rectF, paint);

        // SRC_IN keeps the source bitmap's pixels only where the oval was drawn, cutting the
        // corners away.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        bitmap.recycle();

        return output;
    }

    public interface ConfigClassCallback {
        /**
         * Both calls in this file pass getComplete as false; result carries the IP text or null.
         */
        void perform(final Boolean getComplete, final String result);
    }

    /**
     * Fetches the public IP as JSON off the main thread, then hands it to the delegate on the main
     * thread through onPostExecute.
     */
    public static class RetrieveOnlineStatusTask extends AsyncTask<String,Integer,String>
    {
        public interface AsyncResponse
        {
            void processFinish(String output);
        }

        /**
         * Must be non-null by the time the task finishes, since onPostExecute calls it without a
         * check.
         */
        public AsyncResponse delegate = null;

        public RetrieveOnlineStatusTask(AsyncResponse delegate)
        {
            this.delegate = delegate;
        }

        /**
         * Any exception while connecting, reading or parsing, including a reply with no "ip" key
         * where getString throws, is printed and leaves the result null.
         */
        @Override
        protected String doInBackground(String... arg0)
        {
            String ipAddress = null;

            HttpURLConnection connection = null;
            InputStreamReader streamReader = null;
            BufferedReader bufferedReader = null;
            try
            {
                URL url = new URL("http://ifcfg.me/json");
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");

                connection.connect();
                streamReader = new InputStreamReader(connection.getInputStream());

                bufferedReader = new BufferedReader(streamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String inputStr;
                while((inputStr = bufferedReader.readLine()) != null)
                {
                    // Lines are re-joined with '\r', which JSON treats as whitespace, so a reply
                    // split over several lines still parses.
                    stringBuilder.append(inputStr).append('\r');
                }
                bufferedReader.close();
                streamReader.close();

                JSONObject jobj = new JSONObject(stringBuilder.toString());
                ipAddress = jobj.getString("ip");
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                // Cleanup runs whether or not the request succeeded; an error here is only printed
                // and does not change the returned value.
                try
                {
                    if(connection != null)
                    {
                        connection.disconnect();
                    }
                    if(bufferedReader != null)
                    {
                        bufferedReader.close();
                    }
                    if(streamReader != null)
                    {
                        streamReader.close();
                    }
                }
                catch (Exception ex1)
                {
                    ex1.printStackTrace();
                }
            }
            return ipAddress;
        }

        @Override
        protected void onPostExecute(String result)
        {
            // Runs on the main thread with the address, or null on any failure.
            this.delegate.processFinish(result);
        }
    }

    /**
     * Starts the JSON-based lookup; AsyncTask.execute must be called on the main thread, and the
     * address or null later reaches asyncResponse.processFinish.
     */
    public static void getExternalIPAddress(final RetrieveOnlineStatusTask.AsyncResponse asyncResponse)
    {
        new RetrieveOnlineStatusTask(asyncResponse).execute();
    }

    /**
     * Returns the first non-loopback address on any interface, in enumeration order, so it may be
     * a Wi-Fi or cellular, IPv4 or IPv6 address. Returns null when none exists or enumeration
     * throws.
     */
    public static String getCellIPAddress() {
        try
        {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for(NetworkInterface networkInterface : interfaces)
            {
                List<InetAddress> addrs = Collections.list(networkInterface.getInetAddresses());
                for (InetAddress address: addrs)
                {
                    if (!address.isLoopbackAddress())
                    {
                        // Upper-casing changes only IPv6 hex digits; IPv4 dotted text is
                        // unaffected.
                        String sAddr = address.getHostAddress().toUpperCase();
                        int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                        // Example: FE80::1%WLAN0 has '%' at index 7, so substring(0, 7) gives
                        // FE80::1.
                        return delim<0 ? sAddr : sAddr.substring(0, delim);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * WifiInfo holds the first octet in the low byte, so bytes are printed from the low end: ip
     * 0x0100A8C0 gives 192.168.0.1. Masking with 0xff after each shift keeps the top octet in
     * 0..255 even when the int is negative; an ip of 0 prints as 0.0.0.0.
     */
    public static String getWiFiIPAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ip = wifiInfo.getIpAddress();

        return String.format(
                "%d.%d.%d.%d",
                (ip & 0xff),
                (ip >> 8 & 0xff),
                (ip >> 16 & 0xff),
                (ip >> 24 & 0xff));
    }

    /**
     * Decodes the DHCP gateway int the same low-byte-first way as getWiFiIPAddress.
     */
    public static String getWiFiRouterAddress(Context context)
    {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();

        int gatewayAddress = dhcpInfo.gateway;

        return String.format(
                "%d.%d.%d.%d",
                (gatewayAddress & 0xff),
                (gatewayAddress >> 8 & 0xff),
                (gatewayAddress >> 16 & 0xff),
                (gatewayAddress >> 24 & 0xff));
    }

    public static String getBroadcastAddress(Context context)
    {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        int broadcast = (dhcpInfo.ipAddress & dhcpInfo.netmask) | ~dhcpInfo.netmask;
        byte[] quads = new byte[4];
        // Splits the low-byte-first int into octets in address order, so quads[0] is the first
        // octet.
        for (int k = 0; k < 4; k++)
            quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
        try
        {
            InetAddress inetAddress = InetAddress.getByAddress(quads);
            // InetAddress.toString prints "hostname/address" and the host part is empty here, so
            // removing '/' leaves the bare address.
            return String.valueOf(inetAddress).replace("/","");

        }
        catch (UnknownHostException ex)
        {
            ex.printStackTrace();
            // Failure yields the empty string, not null.
            return "";
        }
    }

    /**
     * True only for a finished, not merely connecting, active network of mobile type; false when
     * there is no active network.
     */
    public static boolean isCellConnected(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * Same rule as isCellConnected but for Wi-Fi; both test the one active network's type, so they
     * are never true together.
     */
    public static boolean isWiFiConnected(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isTablet(Context context)
    {
        // Size classes are ordered values, so >= LARGE counts both LARGE and XLARGE screens as
        // tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Pixel size of the default display as "width*height", for example 1080*1920.
     */
    public static String getDeviceResolution(Context context)
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        return String.format("%d*%d", width, height);
    }

}
