/*
 * Base for controllers, with a per-instance toast switch and a process-wide token-check switch;
 * checkToken posts EventTokenDisable on the default EventBus and returns false only when checking
 * is on and CommonParams marks the code as ignored.
 */
package app.net.http;

import android.content.Context;
import android.widget.Toast;

import app.config.CommonParams;

import com.selraro.idiom.app.business.user.event.EventTokenDisable;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseController {
    /**
     * Off by default, so showToast shows nothing until setToastEnabled(true) is called.
     */
    public boolean toastEnabled = false;
    public static boolean tokenCheckEnabled = true;

    public void showToast(Context context, String msg){
        if(isToastEnabled()){
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    public boolean isToastEnabled() {
        return toastEnabled;
    }

    public boolean isTokenCheckEnabled() {
        return tokenCheckEnabled;
    }

    public static boolean checkToken(String code){
        if(tokenCheckEnabled && CommonParams.isIgnoredCode(code)){
            EventBus.getDefault().post(new EventTokenDisable());
            return false;
        }
        return true;
    }

    public void setToastEnabled(boolean toastEnabled) {
        this.toastEnabled = toastEnabled;
    }
}
