/*
 * Fetches a JSON array of actors over the application's Volley queue and hands it to a listener as
 * a list of Actor objects. The caller sets the SendActorsListener first, then calls ActorsRequest
 * with the URL and a MainActivity. The request is queued only when netControl finds a connection;
 * otherwise nothing is delivered.
 */
package com.norlerex.haberturktv.request;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.norlerex.haberturktv.NorlerexTVApplication;
import com.norlerex.haberturktv.MainActivity;
import com.norlerex.haberturktv.model.Actor;
import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Aktör isteklerini yönetir
 */

public class ActorsRequest extends BaseRequest{
    private SendActorsListener sendActorListener;

    public void setSendActorListener(SendActorsListener sendActorListener) {
        this.sendActorListener = sendActorListener;
    }

    public void ActorsRequest(String path,final Activity activity){
        JsonArrayRequest jsonObjReq = new JsonArrayRequest(path,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Gson gS = new Gson();
                        ArrayList<Actor> actors = new ArrayList<Actor>();
                        try {
                            // Gson maps each element from its string form; if the third of five
                            // elements fails, the loop stops and the listener still gets the first
                            // two actors.
                            for (int j = 0; j < response.length(); j++) {
                                Actor actor = gS.fromJson(response.getString(j), Actor.class);
                                actors.add(actor);
                            }

                        } catch (Exception e) { }
                        sendActorListener.sendResponse(actors);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the listener is not called. If MainActivity's progress dialog
                // exists, it is dismissed and MainActivity is started again, so activity must be a
                // MainActivity.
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

    public interface SendActorsListener{
        void sendResponse(ArrayList<Actor> actors);
    }
}
