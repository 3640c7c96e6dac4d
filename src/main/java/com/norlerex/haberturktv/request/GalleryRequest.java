/*
 * Fetches one gallery object and maps each entry of its imageItems array to an STPicture. Each
 * picture is stamped with the gallery's top-level webUrl before the list goes to a
 * SendGalleryListener. The listener must be set before GalleryRequest is called. It gets a full
 * list or null after a response, and nothing after a network error or when netControl finds no
 * connection.
 */
package com.norlerex.haberturktv.request;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.norlerex.haberturktv.NorlerexTVApplication;
import com.norlerex.haberturktv.MainActivity;
import com.norlerex.haberturktv.model.STPicture;
import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryRequest extends BaseRequest{
    private SendGalleryListener sendGalleryListener;
    /**
     * Holds the list built by the latest response; it is replaced at the start of each parse and
     * set to null when parsing fails.
     */
    private ArrayList<STPicture> pictures;

    public void setSendGalleryListener(SendGalleryListener sendGalleryListener) {
        this.sendGalleryListener = sendGalleryListener;
    }

    public void GalleryRequest(String path, final Activity activity){
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(com.mopub.volley.Request.Method.GET, path,
                null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray galleryArray = response.getJSONArray("imageItems");
                            Gson gS = new Gson();
                            pictures = new ArrayList<STPicture>();
                            // For an empty imageItems array the loop body never runs, so webUrl is
                            // not read and an empty list is sent even if webUrl is absent.
                            for (int i = 0; i < galleryArray.length(); i++) {
                                STPicture picture = gS.fromJson(galleryArray.getString(i), STPicture.class);
                                // webUrl is read from the top-level object on every pass.
                                picture.webUrl = response.getString("webUrl");
                                pictures.add(picture);
                            }

                        } catch (Exception e) { pictures = null; }

                        // pictures is null when imageItems, webUrl or a picture can't be read, so
                        // the listener must handle null.
                        sendGalleryListener.sendResponse(pictures);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The null check guards only the error path; the activity is still cast to
                // MainActivity, whose progress dialog is closed before MainActivity is relaunched.
                if(activity != null){
                    if (((MainActivity)activity).progressDialog != null) {
                        ((MainActivity)activity).progressDialog.dismiss();
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                    }
                }
            }
        });
        if(netControl(activity))
        {
            NorlerexTVApplication.getSingleton().addToRequestQueue(jsonObjReq);
        }
    }

    public interface SendGalleryListener{
        void sendResponse(ArrayList<STPicture> pictures);
    }
}
