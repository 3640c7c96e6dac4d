/*
 * Fetches a program as one JSON object, maps it to an STProgram, and routes the result to one of
 * two listeners. A caller sets SendProgramListener for the first load, or
 * SendProgramLoadMoreListener to receive only the videos of further pages. ProgramRequest then
 * queues the request if netControl finds a connection. Network errors reach neither listener; they
 * close MainActivity's progress dialog, when one exists, and relaunch MainActivity.
 */
package com.norlerex.haberturktv.request;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.norlerex.haberturktv.NorlerexTVApplication;
import com.norlerex.haberturktv.MainActivity;
import com.norlerex.haberturktv.model.STProgram;
import com.norlerex.haberturktv.model.STVideo;
import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;

import org.json.JSONObject;

public class ProgramRequest extends BaseRequest{
    private SendProgramListener sendProgramListener;
    private SendProgramLoadMoreListener sendProgramLoadMoreListener;
    /**
     * Keeps the last parsed program; each response overwrites it.
     */
    STProgram program;

    //activitylerde metotları implemente ettiriyoruz
    public void setSendProgramListener(SendProgramListener sendProgramListener) {
        this.sendProgramListener = sendProgramListener;
    }

    /**
     * Once set to a non-null listener, it takes every later response on this instance until it is
     * set back to null.
     */
    public void setSendProgramLoadMoreListener(SendProgramLoadMoreListener sendProgramLoadMoreListener){
        this.sendProgramLoadMoreListener = sendProgramLoadMoreListener;
    }

    /**
     * Maps the whole response object to one STProgram. With a load-more listener set, the request
     * is for a further page and that listener gets the page's videos, which the API sends under
     * "videolar"; otherwise sendProgramListener gets the program.
     */
    public void ProgramRequest(String path,final Activity activity){
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(com.mopub.volley.Request.Method.GET, path, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Gson gS = new Gson();
                        program = gS.fromJson(response.toString(), STProgram.class);

                        // Example: after setSendProgramLoadMoreListener(l), a page response gives
                        // l the program's videos, and sendProgramListener is not called even if it
                        // is set.
                        if (sendProgramLoadMoreListener != null)
                            sendProgramLoadMoreListener.sendResponse(program.videos);
                        else
                            sendProgramListener.sendResponse(program);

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

    public interface SendProgramListener{
        void sendResponse(STProgram program);
    }

    public interface SendProgramLoadMoreListener{
        void sendResponse(ArrayList<STVideo> videoList);
    }

}
