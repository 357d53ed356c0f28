/*
 * Fetches a geolocation for an Android app and delivers it as a GEOInfo through the caller's
 * callback. getData checks the token, then starts one of two HTTP GETs: net when either coordinate
 * is null, otherwise geo with the coordinates and the device's Wi-Fi IPv4 address. Both helpers
 * build the URL from string resources, add a Volley StringRequest to one lazily created shared
 * queue, and answer through ZenreNorAPICallback2 with the parsed JSON or an error. getData's inner
 * callbacks pass errors on unchanged and send replies to GEOObject, which maps one of three key
 * sets onto a GEOInfo. Every failure reaches the caller as an Error whose message is "Token
 * Invalid".
 */
package com.zenrenor.digitalelementsdk;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class ZenreNorSDK {

    /**
     * Only a null token is rejected; an empty one still goes to the network. On that rejection the
     * callback runs at once on the calling thread, while the network paths answer later, so
     * callers must handle both timings. The coordinates are boxed so that null can choose the
     * token-only lookup. One null coordinate is enough, and the other is then ignored.
     */
    public static  void getData( final Activity activity, String token, final Double latitude, final Double longitude, final ZenreNorAPICallback callback)
    {
        // Used only for the null-token case. Inside the inner callbacks, the parameter named error
        // shadows it and carries the helper's own Error.
        Error error = new Error("Token Invalid");
        if(token == null)
        {
            callback.perform(error, null);
        }
        else {
            if (latitude == null || longitude == null) {
                net(activity.getApplicationContext(), token, activity, new ZenreNorAPICallback2() {
                    @Override
                    public void perform(Error error, JSONObject response) {

                        // net and geo pass a null response exactly when they pass an error, so the
                        // response alone decides the path.
                        if (response == null) {
                            callback.perform(error, null);
                        } else {
                            GEOObject(response, callback);
                        }

                    }


                });
            } else {
                WifiManager wifiMan = (WifiManager) activity.getApplicationContext().getSystemService(
                        Context.WIFI_SERVICE);
                // Requires the ACCESS_WIFI_STATE permission in the app.
                WifiInfo wifiInf = wifiMan.getConnectionInfo();

                int ipAddress = wifiInf.getIpAddress();

                String ip = String.format("%d.%d.%d.%d",
                        (ipAddress & 0xff), (ipAddress >> 8 & 0xff),
                        (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));


                // Both boxed coordinates are non-null on this branch, so unboxing them into geo's
                // double parameters cannot throw.
                geo(activity.getApplicationContext(), token, latitude, longitude, ip, activity, new ZenreNorAPICallback2() {
                    @Override
                    public void perform(Error error, JSONObject response) {

                        if (response == null) {
                            callback.perform(error, null);
                        } else {
                            GEOObject(response, callback);
                        }



                    }


                });
            }
        }
    }


    /**
     * Turns the raw reply into a GEOInfo. The reply must hold a "response" object, or the error
     * path runs. Inside it, the key sets are tried in order: plain keys, then "edge-" keys, then
     * "pulse-" keys. If none match, the error path runs.
     */
    private static void GEOObject(JSONObject object, ZenreNorAPICallback final_callback)
    {
        Error error = new Error("Token Invalid");
        try {
            // Reassigns the parameter to the inner object. If "response" is missing or is not an
            // object, this throws into the catch below.
            object = object.getJSONObject("response");
            GEOInfo geoInfo  = new GEOInfo();



            // A single key picks the branch, and the keys are checked in this order. A reply
            // holding both "area-code" and "edge-area-codes" is read from the plain keys only, and
            // its edge- keys are ignored. getString also turns a numeric value into its text, so
            // numbers are accepted.
            if(object.has("area-code")) {

                geoInfo.setArea_code(object.getString("area-code"));
                geoInfo.setCity(object.getString("city"));
                geoInfo.setCity_code(object.getString("city-code"));
                geoInfo.setCity_conf("");
                geoInfo.setConn_speed("");
                geoInfo.setConn_type("");
                geoInfo.setContinent_code(object.getString("continent-code"));
                geoInfo.setCountry(object.getString("country"));
                geoInfo.setCountry_conf("");
                geoInfo.setCounty_code(object.getString("country-code"));
                geoInfo.setGmt_offset(object.getString("gmt-offset"));

                geoInfo.setIn_dst("");
                geoInfo.setLatitude("");
                geoInfo.setLongitude("");
                geoInfo.setMetro_code(object.getString("metro-code"));
                geoInfo.setPostal_code(object.getString("zip-code-text"));
                geoInfo.setPostal_conf("");
                geoInfo.setRegion(object.getString("region"));
                geoInfo.setRegion_conf("");
                geoInfo.setRegion_code(object.getString("region-code"));
                geoInfo.setTwo_letter_country(object.getString("two-letter-country"));
            }
            else if(object.has("edge-area-codes"))
            {
                geoInfo.setArea_code(object.getString("edge-area-codes"));
                geoInfo.setCity(object.getString("edge-city"));
                geoInfo.setCity_code(object.getString("edge-city-code"));
                geoInfo.setCity_conf("");
                geoInfo.setConn_speed("");
                geoInfo.setConn_type("");
                geoInfo.setContinent_code(object.getString("edge-continent-code"));
                geoInfo.setCountry(object.getString("edge-country"));
                geoInfo.setCountry_conf("");
                geoInfo.setCounty_code(object.getString("edge-country-code"));
                geoInfo.setGmt_offset(object.getString("edge-gmt-offset"));

                geoInfo.setIn_dst("");
                geoInfo.setLatitude("");
                geoInfo.setLongitude("");
                geoInfo.setMetro_code(object.getString("edge-metro-code"));
                geoInfo.setPostal_code(object.getString("edge-postal-code"));
                geoInfo.setPostal_conf("");
                geoInfo.setRegion(object.getString("edge-region"));
                geoInfo.setRegion_conf("");
                geoInfo.setRegion_code(object.getString("edge-region-code"));
                geoInfo.setTwo_letter_country(object.getString("edge-two-letter-country"));
            }
            else if(object.has("pulse-area-codes"))
            {
                geoInfo.setArea_code(object.getString("pulse-area-codes"));
                geoInfo.setCity(object.getString("pulse-city"));
                geoInfo.setCity_code(object.getString("pulse-city-code"));
                geoInfo.setCity_conf("");
                geoInfo.setConn_speed("");
                geoInfo.setConn_type("");
                geoInfo.setContinent_code(object.getString("pulse-continent-code"));
                geoInfo.setCountry(object.getString("pulse-country"));
                geoInfo.setCountry_conf("");
                geoInfo.setCounty_code(object.getString("pulse-country-code"));
                geoInfo.setGmt_offset(object.getString("pulse-gmt-offset"));

                geoInfo.setIn_dst("");
                geoInfo.setLatitude("");
                geoInfo.setLongitude("");
                geoInfo.setMetro_code(object.getString("pulse-metro-code"));
                geoInfo.setPostal_code(object.getString("pulse-postal-code"));
                geoInfo.setPostal_conf("");
                geoInfo.setRegion(object.getString("pulse-region"));
                geoInfo.setRegion_conf("");
                geoInfo.setRegion_code(object.getString("pulse-region-code"));
                geoInfo.setTwo_letter_country(object.getString("pulse-two-letter-country"));

            }
            else
            {
                // Its message goes only to the stack trace; the caller receives the shared error
                // built before the try.
                throw new JSONException("No area code in the response");
            }

            // A null error means success.
            final_callback.perform(null,geoInfo);






        } catch (JSONException e) {
            e.printStackTrace();
            // Any missing or mistyped field in the chosen branch, or a response with none of the
            // three key sets, ends up here. The caller gets the "Token Invalid" error even though
            // the token may have been accepted.
            final_callback.perform(error,null);
        }
    }




    /**
     * Shared by net and geo. It is read and written only inside getRequestQueue, under the class
     * lock.
     */
    private static RequestQueue requestQueue;

    /**
     * The one queue of net and geo, built on the first call, so that its dispatcher threads are
     * started once and not again for every lookup.
     */
    private static synchronized RequestQueue getRequestQueue(Context appContext) {
        if (requestQueue == null) {
            // Only the first caller's context builds the queue; contexts passed on later calls are
            // ignored.
            requestQueue = Volley.newRequestQueue(appContext);
        }
        return requestQueue;
    }

    /**
     * Every call made by this class sets exactly one of the two arguments: either an Error with
     * null, or null with a filled GEOInfo.
     */
    public interface ZenreNorAPICallback {
        public void perform(Error error, GEOInfo response);
    }

    /**
     * Used between the HTTP helpers and getData's inner callbacks. It follows the same
     * one-non-null rule and carries the reply body as a JSONObject.
     */
    public interface ZenreNorAPICallback2 {
        public void perform(Error error, JSONObject response);
    }




    /**
     * Token-only lookup. The URL is the token placed between two string resources, with no
     * escaping. The request goes on the queue that net and geo share.
     */
    static public void net(Context appContext, String token, Activity activity, final ZenreNorAPICallback2 classCallback)
    {
        // The resources are read through activity while the queue uses appContext, so both must be
        // non-null.
        String url = activity.getString(R.string.netAcuityPre)+token+activity.getString(R.string.netAcuityEnd);
        StringRequest stringRequest = new StringRequest(	Request.Method.GET, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {



                        try {
                            // new JSONObject accepts only an object at the top level, so a JSON
                            // array or a plain-text body also goes to the catch.
                            JSONObject json  = new JSONObject(response);
                            classCallback.perform(null,json);

                        } catch (JSONException e) {
                            // A body that is not valid JSON is reported as an error.
                            e.printStackTrace();
                            Error err = new Error("Token Invalid");
                            classCallback.perform(err,null);
                        }


                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {


                        // Timeouts, lost connections and non-2xx HTTP statuses all arrive here.
                        // The VolleyError is dropped and only the fixed message is passed on.
                        Error err = new Error("Token Invalid");
                        classCallback.perform(err,null);



                    }
                }
        );

        // Adding the request starts it. Volley delivers the listeners on the main thread
        // afterwards, so net returns before either callback runs.
        RequestQueue requestQueue = getRequestQueue(appContext);
        requestQueue.add(stringRequest);
    }


    static public void geo(Context appContext, String token, double lat, double longi, String ip,Activity activity, final ZenreNorAPICallback2 classCallback)
    {
        // The doubles are appended in Java's default text form, which switches to scientific
        // notation below 0.001 in magnitude. For example, a latitude of 0.0005 is sent as
        // "5.0E-4", while 40.7 is sent as "40.7". As in net, nothing in the URL is encoded.
        String url = activity.getString(R.string.geoPre)+token+activity.getString(R.string.geoMid)+lat+activity.getString(R.string.geoMid2)+longi+activity.getString(R.string.geoMid3)+ip+activity.getString(R.string.goeEnd);
        StringRequest stringRequest = new StringRequest(	Request.Method.GET, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {

                        // Unlike net, a null body is caught here before parsing and reported with
                        // the same error.
                        if(response == null)
                        {
                            Error err = new Error("Token Invalid");
                            classCallback.perform(err,null);



                        }
                        else {


                            try {
                                JSONObject json = new JSONObject(response);
                                classCallback.perform(null, json);

                            } catch (JSONException e) {
                                // As in net, a body that is not JSON is reported as an error.
                                e.printStackTrace();
                                Error err = new Error("Token Invalid");
                                classCallback.perform(err,null);
                            }
                        }


                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {


                        // As in net, the cause of the failure is not passed on.
                        Error err = new Error("Token Invalid");
                        classCallback.perform(err,null);



                    }
                }
        );

        RequestQueue requestQueue = getRequestQueue(appContext);
        requestQueue.add(stringRequest);
    }


}
