/*
 * Loads the menu configuration as one JSON object with Basic authentication, stores the raw text
 * through Util.saveMenuJson, and builds a list of Category objects. Each category gets its subMenu
 * entries added as STProgram items. The caller sets a SendCategoryListener, then calls
 * ConfigRequest, and the listener receives the list on success, or null on a parse failure or
 * network error. When netControl finds no connection, nothing is queued and the listener is not
 * called.
 */
package com.norlerex.haberturktv.request;

import android.app.Activity;
import android.util.Base64;

import com.google.gson.Gson;
import com.norlerex.haberturktv.NorlerexTVApplication;
import com.norlerex.haberturktv.helper.Util;
import com.norlerex.haberturktv.model.Category;
import com.norlerex.haberturktv.model.STProgram;
import com.mopub.volley.AuthFailureError;
import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigRequest extends BaseRequest{
    private SendCategoryListener sendCategoryListener;
    /**
     * Replaced with a new list on each response, so a later call never adds to an earlier list.
     */
    private ArrayList<Category> categories;

    public void setSendCategoryListener(SendCategoryListener sendCategoryListener){
        this.sendCategoryListener = sendCategoryListener;
    }

    public void ConfigRequest(String path, final Activity activity){
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(com.mopub.volley.Request.Method.GET, path, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // menü datasını lokal önbelleğe atıyoruz
                        Util.saveMenuJson(activity, response.toString());
                        // The raw response is saved before parsing, so the cache is written even
                        // when the categories below cannot be read.
                        try {
                            JSONArray categoryArray = response.getJSONArray("categories");
                            Gson gS = new Gson();
                            categories = new ArrayList<Category>();
                            for(int i = 0; i < categoryArray.length(); i++) {
                                Category category = gS.fromJson(categoryArray.getString(i), Category.class);
                                // isNull is true both for a missing subMenu key and for an
                                // explicit JSON null, so such categories are added without items
                                // from this loop.
                                if(!categoryArray.getJSONObject(i).isNull("subMenu")){
                                    JSONArray subMenus = categoryArray.getJSONObject(i).getJSONArray("subMenu");
                                    for(int j=0;j<subMenus.length();j++){
                                        STProgram subMenu = gS.fromJson(subMenus.getString(j), STProgram.class);
                                        // Each sub-menu is parsed on its own and appended to the
                                        // list returned by getSubMenus; any exception here turns
                                        // the whole result into null.
                                        category.getSubMenus().add(subMenu);
                                    }
                                }
                                categories.add(category);
                            }

                        } catch (Exception e) { categories = null; }

                       // A failure anywhere gives null, never a part of the list.
                       sendCategoryListener.sendResponse(categories);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The caller goes on without categories.
                sendCategoryListener.sendResponse(null);
            }
        }) {

            // Volley asks for headers when it sends the request, so the credentials are read from
            // NorlerexTVApplication at that moment, not when ConfigRequest is called.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // Value is "Basic " plus Base64 of "user:password", on one line as a header value
                // must be.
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
