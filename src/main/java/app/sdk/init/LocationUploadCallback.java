/*
 * Handles the reply to the location upload. Both outcomes stop locating on the owning
 * LocationHelper. Only success records the per-version flag, so later fixes skip the request.
 * Toasts are turned off for this call.
 */
package app.sdk.init;

import android.content.Context;

import app.util.Logger;

import com.selraro.idiom.app.net.http.OKCallBack;
import com.selraro.idiom.app.net.response.CommonResponse;

public class LocationUploadCallback extends OKCallBack{
    public final LocationHelper owner;
    public LocationUploadCallback(LocationHelper owner,Context context){
        super(context);
        this.owner = owner;
    }


    @Override
    public boolean isToastEnabled(){
        return false;
    }

    @Override
    public void onSuccess(CommonResponse response) {
        owner.stop();
        owner.setUploaded(true);
    }

    @Override
    public void onError(String errorCode, String errorInfo) throws Exception {
        // The flag stays unset here, so the next fix after start uploads again.
        owner.stop();
        Logger.debug(Logger.TAG, errorCode+"---errorInfo---"+errorInfo);
    }
}
