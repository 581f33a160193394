/*
 * Lets callers configure, start, stop and query the shared client and register listeners on it.
 * registerListener, unregisterListener, isStarted, checkHotSpotState and setOption use the static
 * client directly, so one instance must be constructed first. getVersion, requestLocation, start,
 * stop and the assistant methods skip the call while client is null. setOption is static and stops
 * a running client before applying the new option, so start must be called again afterwards.
 */
package app.sdk.init.location;

import android.content.Context;
import android.webkit.WebView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClientOption;

/**
 * Wraps one Baidu LocationClient that every instance shares through static fields. The first constructor
 * call creates it with the default option, and later instances reuse it.
 */
public class LocationClient {

    public Object lock;

    public static com.baidu.location.LocationClient client = null;
    public static LocationClientOption defaultOption = null;
    public static LocationClientOption currentOption = null;

    public LocationClient(Context context) {
        // The lock is the class object, so every instance synchronizes on one monitor, and the
        // null check inside it lets only one constructor call create the client.
        lock = LocationClient.class;
        synchronized (lock) {
            if (null == client) {
                // Only the context from the constructor call that creates the client is used;
                // contexts passed to later instances are ignored.
                client = new com.baidu.location.LocationClient(context);
                client.setLocOption(buildDefaultOption());
            }
        }
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        // Returns false only for a null listener; otherwise the listener is registered and true is
        // returned.
        boolean isSuccess = false;
        if (listener != null) {
            client.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    public LocationClientOption getOption() {
        // The option created here is separate from the default and from the one in use, and it is
        // only applied once passed to setOption.
        if (null == currentOption) {
            currentOption = new LocationClientOption();
        }
        return currentOption;
    }
    public String getVersion() {
        if(null!=client ){
            return client.getVersion();
        }
        return null;
    }

    public boolean isStarted(){
        return client.isStarted();
    }

    public boolean checkHotSpotState(){
        return client.requestHotSpotState();
    }

    public void requestLocation() {
        if(null!=client){
            client.requestLocation();
        }

    }

    public void start() {
        synchronized (lock) {
            // Checking isStarted while holding the lock keeps repeated start calls from starting
            // the client twice; stop below checks the same way.
            if (null != client && !client.isStarted()) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            if (null != client && client.isStarted()) {
                client.stop();
            }
        }
    }

    public static boolean setOption(LocationClientOption option) {
            if (option != null) {
                // A running client is left stopped after the option change, not restarted.
                if (client.isStarted())
                    client.stop();
                currentOption = option;
                client.setLocOption(option);
            }
            // Returns true when the option was applied and false when option was null, in which
            // case nothing changes.
            return option != null;
    }

    public LocationClientOption buildDefaultOption() {
        // The default option is built once and cached in a static field, so every call returns the
        // same object and any change to it is seen by every caller.
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            defaultOption.setCoorType("bd09ll");
            defaultOption.setIsNeedAddress(true);
            defaultOption.setIsNeedLocationDescribe(true);
            defaultOption.setNeedDeviceDirect(false);
            defaultOption.setLocationNotify(false);
            defaultOption.setIgnoreKillProcess(true);
            defaultOption.setIsNeedLocationDescribe(true);
            defaultOption.setIsNeedLocationPoiList(true);
            defaultOption.SetIgnoreCacheException(false);
            defaultOption.setOpenGps(true);
            defaultOption.setIsNeedAltitude(false);
        }
        return defaultOption;
    }

    public void enableAssistant(WebView webView) {
        if (null != client) {
            client.enableAssistantLocation(webView);
        }
    }

    public void disableAssistant(){
        if (null != client) {
            client.disableAssistantLocation();
        }
    }

}
