/*
 * Registers two receivers on a Context. One handles package add, remove and self-update
 * broadcasts; the other handles screen, power, call and system-dialog broadcasts. unregister
 * removes both.
 */
package app.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.util.Logger;

import com.selraro.idiom.app.business.outrealize.lockscreen.LockScreenReceiver;
import com.selraro.idiom.app.business.receiver.AppInstallReceiver;

public class ReceiverRegistrar {
    public Context context;
    public AppInstallReceiver appInstallReceiver;
    public LockScreenReceiver lockScreenReceiver;

    public ReceiverRegistrar(Context context) {
        this.context = context;
    }

    public void register() {
        Logger.debug(Logger.TAG, "register");
        appInstallReceiver = new AppInstallReceiver(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_MY_PACKAGE_REPLACED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Added and removed broadcasts carry a "package:" data URI, so without this scheme the
        // filter matches neither; MY_PACKAGE_REPLACED carries none and gets its own filter below.
        intentFilter.addDataScheme("package");
        context.registerReceiver(appInstallReceiver, intentFilter);
        // Both registrations use the same receiver object, so the single unregisterReceiver call
        // in unregister removes both filters.
        context.registerReceiver(appInstallReceiver, new IntentFilter(Intent.ACTION_MY_PACKAGE_REPLACED));


        lockScreenReceiver = new LockScreenReceiver(context);
        IntentFilter lockfilter = new IntentFilter();
        lockfilter.addAction(Intent.ACTION_SCREEN_OFF);
        lockfilter.addAction(Intent.ACTION_SCREEN_ON);
        lockfilter.addAction(Intent.ACTION_USER_PRESENT);
        lockfilter.addAction(Intent.ACTION_POWER_CONNECTED);
        lockfilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        lockfilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        context.registerReceiver(lockScreenReceiver, lockfilter);
    }

    public void unregister() {
        Logger.debug(Logger.TAG, "unRegisterReceiver");
        // The fields are not cleared after unregistering, so a second unregister without a new
        // register passes already removed receivers, which Context rejects with
        // IllegalArgumentException; the null checks only cover unregister before any register.
        if(appInstallReceiver != null){
            context.unregisterReceiver(appInstallReceiver);
        }
        if(lockScreenReceiver != null){
            context.unregisterReceiver(lockScreenReceiver);
        }
    }
}
