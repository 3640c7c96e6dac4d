/*
 * Downloads a JSON array of programs through the application's Volley queue and passes it to a
 * SendAllProgramListener as STProgram objects. setSendAllProgramListener must be called before
 * AllProgramRequest, because the response callback calls that listener directly. When netControl
 * reports no connection, the request is never queued and no callback follows.
 */
package com.norlerex.haberturktv.request;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.norlerex.haberturktv.NorlerexTVApplication;
import com.norlerex.haberturktv.MainActivity;
import com.norlerex.haberturktv.model.STProgram;
import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import org.json.JSONArray;

public class AllProgramRequest extends BaseRequest{
    private SendAllProgramListener sendAllProgramListener;

    public void setSendAllProgramListener(SendAllProgramListener sendAllProgramListener){
        this.sendAllProgramListener = sendAllProgramListener;
    }

    public void AllProgramRequest(String path, final Activity activity){
        JsonArrayRequest jsonObjReq = new JsonArrayRequest(path,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Gson gS = new Gson();
                        ArrayList<STProgram> programs = new ArrayList<STProgram>();
                        try {
                            // A failing element ends the loop, so the listener can get a shorter
                            // list, or an empty one when the first element is unreadable or the
                            // array is empty.
                            for (int j = 0; j < response.length(); j++) {
                                STProgram program = gS.fromJson(response.getString(j), STProgram.class);
                                programs.add(program);
                            }

                        } catch (Exception e) { }
                        sendAllProgramListener.sendResponse(programs);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors skip the listener; with a progress dialog on MainActivity it is closed
                // and MainActivity is relaunched, otherwise the error is dropped.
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

    public interface SendAllProgramListener{
        void sendResponse(ArrayList<STProgram> programs);
    }
}
