/*
 * Downloads a TV schedule whose data object maps day keys in dd_MM_yyyy form to arrays of
 * broadcasts, and turns it into one list of TVSchedule items per day. sortByDate parses the day
 * keys and sorts them by calendar date. Each day's array is then read back with the reformatted
 * key, and the resulting list of lists goes to a SendTVScheduleListener. The listener must be set
 * before TVScheduleRequest is called. It gets a possibly empty or partial list after any response,
 * and nothing after a network error or when netControl finds no connection.
 */
package com.norlerex.haberturktv.request;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.google.gson.Gson;
import com.norlerex.haberturktv.NorlerexTVApplication;
import com.norlerex.haberturktv.MainActivity;
import com.norlerex.haberturktv.model.TVSchedule;
import com.mopub.volley.AuthFailureError;
import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.JsonObjectRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TVScheduleRequest extends BaseRequest{
    private SendTVScheduleListener sendTVScheduleListener;

    public void setSendTVScheduleListener(SendTVScheduleListener sendTVScheduleListener) {
        this.sendTVScheduleListener = sendTVScheduleListener;
    }

    public void TVScheduleRequest(String path, final Activity activity){
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(com.mopub.volley.Request.Method.GET, path,
                null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Gson gS = new Gson();
                        // Created before the try, so the listener gets an empty outer list when
                        // data is missing, and the days completed so far when a later step fails.
                        ArrayList<ArrayList<TVSchedule>> schedules = new ArrayList<ArrayList<TVSchedule>>();

                        try {
                            JSONObject schedule = response.getJSONObject("data");
                            Iterator<String> iterator = schedule.keys();
                            ArrayList<String> dates = new ArrayList<String>();

                            // JSONObject'ten gelen verilerin günler kısmını alıyoruz
                            // Örn; 01_01_2017 gibi

                            while (iterator.hasNext()) {
                                dates.add(iterator.next());
                            }

                            // yanlış sıralamayı düzeltmek için günleri tarihe göre sıralıyoruz
                            dates = sortByDate(dates);

                            // her gün için aktarıyoruz yayınları
                            for (String date: dates) {
                                // aktarılan günü çekiyoruz ve daha fonksiyonel bir liste şeklinde elde ediyoruz
                                JSONArray scheduleArray = schedule.getJSONArray(date);
                                // Each day gets its own inner list, so index n of the result is
                                // the n-th parseable day in date order.
                                ArrayList<TVSchedule> scheduleItems = new ArrayList<TVSchedule>();
                                for(int i = 0; i < scheduleArray.length(); i++) {
                                    scheduleItems.add(gS.fromJson(scheduleArray.getString(i), TVSchedule.class));
                                }
                                schedules.add(scheduleItems);
                            }

                        } catch (Exception e) {}

                        sendTVScheduleListener.sendResponse(schedules);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (((MainActivity)activity).progressDialog != null) {
                    ((MainActivity)activity).progressDialog.dismiss();
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                }
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The Authorization header is built here from two literal strings rather than from
                // NorlerexTVApplication's mapiUserName and mapiPassword.
                headers.put("Authorization", String.format("Basic %s", Base64.encodeToString(
                        String.format("%s:%s", "YOUR_USERNAME", "YOUR_PASSWORD").getBytes(), Base64.NO_WRAP)));
                return headers;
            }
        };
        if(netControl(activity))
        {
            NorlerexTVApplication.getSingleton().addToRequestQueue(jsonObjReq);
        }
    }

    /**
     * Aktarılan diziyi tarihe göre artan sırada sıralar; çözümlenemeyen günler atılır
     * @param dateDay dd_MM_yyyy biçimindeki günler
     * @return ArrayList(String)
     */
    private ArrayList<String> sortByDate(ArrayList<String> dateDay){
        // Keys that fail to parse are logged and dropped, so they never appear in the result.
        ArrayList<Date> finalDateList = new ArrayList<Date>();
        // Parsing is lenient, so the returned text may differ from the key: a day written as 1
        // comes back as 01, and day 32 rolls over to day 01 of the next month. The caller's
        // getJSONArray lookup with the new text then throws, and two keys can even map to the same
        // day.
        SimpleDateFormat df = new SimpleDateFormat("dd_MM_yyyy");
        for (String temp : dateDay) {
            try {
                finalDateList.add(df.parse(temp));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Sorting Date values gives true calendar order, which text order does not: as text, a key
        // starting 03_02 sorts before one starting 15_01 of the same year, yet by date the 15th of
        // month 01 comes first.
        Collections.sort(finalDateList, new Comparator<Date>() {
            public int compare(Date date1, Date date2) {
                return date1.compareTo(date2);
            }
        });

        // The list passed in is emptied and refilled in place, and that same object is returned.
        dateDay.clear();

        for (Date date : finalDateList) {
            dateDay.add(df.format(date));
        }

        return dateDay;
    }

    public interface SendTVScheduleListener{
        void sendResponse(ArrayList<ArrayList<TVSchedule>> schedules);
    }
}
