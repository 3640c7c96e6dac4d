/*
 * Gates requests on connectivity: netControl returns true when online, else shows Util's dialog
 * and returns false.
 */
package com.norlerex.haberturktv.request;

import android.content.Context;

import com.norlerex.haberturktv.helper.Util;

public class BaseRequest {
    public boolean netControl(Context context){
        if(Util.isInternetAvailable(context))
            return true;
        else
            Util.showDialog(context);

        return false;
    }

}
