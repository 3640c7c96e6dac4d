/*
 * Loads the details of one video. An authenticated GET returns a JSON object that Gson maps onto
 * STVideoDetail, and each entry of its "diger_partlar" array is then mapped to an STVideo and
 * attached as the other parts. The result goes to the registered SendVideoDetailListener, and
 * network errors dismiss MainActivity's progress dialog and start MainActivity again. The request
 * is queued only when netControl accepts the activity, so callers set the listener before calling
 * VideoDetailRequest.
 */
package com.norlerex.haberturktv.request;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.google.gson.Gson;
import com.norlerex.haberturktv.NorlerexTVApplication;
import com.norlerex.haberturktv.MainActivity;
import com.norlerex.haberturktv.model.STPicture;
import com.norlerex.haberturktv.model.STVideo;
import com.norlerex.haberturktv.model.STVideoDetail;
import com.mopub.volley.AuthFailureError;
import com.mopub.volley.Request;
import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoDetailRequest extends BaseRequest {

    private SendVideoDetailListener sendVideoDetailListener;
    public interface SendVideoDetailListener {
        void sendResponse(STVideoDetail video);
    }

    private ArrayList<STPicture> pictures;

    public void setSendVideoDetailListener(SendVideoDetailListener receiver) { this.sendVideoDetailListener = receiver; }



    /**
     * An ordinary void method named like the class. It returns before the reply arrives.
     */
    public void VideoDetailRequest(String url, final Activity activity){

        JsonObjectRequest videoServiceRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        // If Gson fails on the whole object, null is delivered. If the object
                        // parses but "diger_partlar" is missing or one of its entries fails, the
                        // detail is delivered without setOtherParts having run.
                        STVideoDetail video = null;

                        try {
                            Gson gson = new Gson();
                            video = gson.fromJson(response.toString(), STVideoDetail.class);
                            JSONArray otherPartsJsonArray = response.getJSONArray("diger_partlar");
                            ArrayList<STVideo> videos = new ArrayList<STVideo>();
                            for(int i = 0; i < otherPartsJsonArray.length(); i++){
                                // getString returns each element's JSON text, which Gson then
                                // parses again as an STVideo. With three entries the list ends
                                // with three videos in array order.
                                videos.add(gson.fromJson(otherPartsJsonArray.getString(i), STVideo.class));
                            }
                            video.setOtherParts(videos);
                        }
                           catch (Exception e){ }

                        sendVideoDetailListener.sendResponse(video);

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // activity must be a MainActivity for this cast. With no dialog set, the
                        // error is dropped and the listener is not called.
                        if(((MainActivity)activity).progressDialog != null){
                            ((MainActivity)activity).progressDialog.dismiss();
                            activity.startActivity(new Intent(activity, MainActivity.class));
                        }
                    }
                }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {


                Map<String, String> headers = new HashMap<>();


                // Built anew each time Volley asks for headers, from the credentials held on the
                // application object at that moment.
                String creds = String.format("%s:%s", NorlerexTVApplication.mapiUserName, NorlerexTVApplication.mapiPassword);


                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);

                headers.put("Authorization", auth);

                return headers;
            }
        };
        // When netControl returns false nothing is queued, so neither the listener nor the error
        // branch runs for this call.
        if(netControl(activity))
            NorlerexTVApplication.getSingleton().addToRequestQueue(videoServiceRequest);

    }
}
