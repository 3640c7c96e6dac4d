/*
 * Requests news categories as a JSON object with a Basic Authorization header and maps its
 * categories array to Category objects for a SendCategoryListener. The listener is set first, then
 * NewsRequest is called with the URL and a MainActivity. A response always reaches the listener,
 * either as the full list or as null. A network error instead dismisses MainActivity's progress
 * dialog, when one exists, and relaunches MainActivity; when netControl finds no connection, the
 * request is not queued.
 */
package com.norlerex.haberturktv.request;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.google.gson.Gson;
import com.norlerex.haberturktv.NorlerexTVApplication;
import com.norlerex.haberturktv.MainActivity;
import com.norlerex.haberturktv.model.Category;
import com.mopub.volley.AuthFailureError;
import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Haber isteklerini yönetir.
 */
public class NewsRequest extends BaseRequest {
    private SendCategoryListener sendCategoryListener;
    /**
     * Rebuilt from scratch on each response and set to null when parsing fails, so it only holds
     * the latest complete result.
     */
    private ArrayList<Category> categories;

    public void setSendCategoryListener(SendCategoryListener sendCategoryListener){
        this.sendCategoryListener = sendCategoryListener;
    }

    public void NewsRequest(String path,final Activity activity){
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(com.mopub.volley.Request.Method.GET, path, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getJSONArray throws when categories is missing or not an array,
                            // which sends control to the catch and the result to null.
                            JSONArray categoryArray = response.getJSONArray("categories");
                            Gson gS = new Gson();
                            categories = new ArrayList<Category>();
                            for(int i = 0; i < categoryArray.length(); i++) {
                                // Unlike ConfigRequest, no subMenu entries are appended separately
                                // here.
                                Category category = gS.fromJson(categoryArray.getString(i), Category.class);
                                categories.add(category);
                            }
                        } catch (Exception e) { categories = null; }

                        // Null when categories is missing or can't be read, never a part of the
                        // list or the list kept from an earlier call.
                        sendCategoryListener.sendResponse(categories);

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
        }) {

            // The header is rebuilt each time Volley asks for it, from the credentials held in
            // NorlerexTVApplication.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", String.format("Basic %s", Base64.encodeToString(
                        String.format("%s:%s", NorlerexTVApplication.mapiUserName, NorlerexTVApplication.mapiPassword).getBytes(), Base64.NO_WRAP)));
                return headers;
            }

        };
        if(netControl(activity))
        {
            NorlerexTVApplication.getSingleton().addToRequestQueue(jsonObjReq);
        }
    }

    public interface SendCategoryListener{
        void sendResponse(ArrayList<Category> categories);
    }
}
