/*
 * Runs a search request and splits the JSON reply into two lists: STVideo items from video_liste
 * and STNews items from the items array inside haber_liste. Both lists are passed together to a
 * SendSearchListener, which must be set before searchRequest is called. A network error skips the
 * listener and, when MainActivity has a progress dialog, closes it and relaunches MainActivity.
 * With no connection the request is not queued.
 */
package com.norlerex.haberturktv.request;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.norlerex.haberturktv.NorlerexTVApplication;
import com.norlerex.haberturktv.MainActivity;
import com.norlerex.haberturktv.model.STNews;
import com.norlerex.haberturktv.model.STVideo;
import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchRequest extends BaseRequest{
    private SendSearchListener sendSearchListener;

    public void setSendSearchListener(SendSearchListener sendSearchListener){
        this.sendSearchListener = sendSearchListener;
    }

    public void searchRequest(String path, final Activity activity){
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(com.mopub.volley.Request.Method.GET, path,
                null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Both lists exist before parsing starts, so the listener gets two
                        // non-null lists, possibly empty, after any response.
                        ArrayList<STVideo> videos = new ArrayList<STVideo>();
                        ArrayList<STNews> news = new ArrayList<STNews>();
                        try {
                            Gson g = new Gson();

                            // isNull covers a missing key and an explicit JSON null, so a reply
                            // with only one section still fills the other list.
                            if(!response.isNull("video_liste")){
                                JSONArray videoArray = response.getJSONArray("video_liste");
                                for(int j = 0; j < videoArray.length(); j++) {
                                    STVideo stVideo = g.fromJson(videoArray.getString(j), STVideo.class);
                                    videos.add(stVideo);
                                }
                            }

                            if(!response.isNull("haber_liste")){
                                // A failure here keeps the videos already read; for example, four
                                // videos and a haber_liste without items gives four videos and no
                                // news.
                                JSONArray newsArray = response.getJSONObject("haber_liste").getJSONArray("items");
                                for(int j = 0; j < newsArray.length(); j++) {
                                    STNews stNews = g.fromJson(newsArray.getString(j), STNews.class);
                                    news.add(stNews);
                                }
                            }

                        } catch (Exception e) {}
                        sendSearchListener.sendResponse(videos,news);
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
        });
        if(netControl(activity))
        {
            NorlerexTVApplication.getSingleton().addToRequestQueue(jsonObjReq);
        }
    }

    public interface SendSearchListener{
        void sendResponse(ArrayList<STVideo> videos,ArrayList<STNews> news);
    }
}
