/*
 * Collects the OAID, VAID and AAID ids through MdidSdkHelper. initSdk starts the SDK with this
 * object as the listener. The SDK reports back through OnSupport, which stores the three ids in
 * KeyValueStore under TAG-prefixed keys. The getters read them back from that store, so they
 * return whatever the latest callback saved, which may come from an earlier run. getInstance must
 * be called first, because every method uses the static appContext.
 */
package app.sdk.init;

import android.content.Context;

import app.util.Logger;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import common.base.app.data.KeyValueStore;

public class IdentifierManager  implements IIdentifierListener {
    public static final String TAG = "f";

    /**
     * Returns -1 if the init call throws, otherwise the SDK's own code. DeviceIdHelper treats only
     * 0 as success. Although the method declares Exception, it catches every exception itself.
     */
    public int initSdk() throws Exception {
        int errCode = -1;
        try {
            errCode = MdidSdkHelper.InitSdk(appContext, true, this);
            logErrorCode(appContext,errCode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return errCode;
    }


    /**
     * Logs a specific message for each of five known SDK codes, then logs the raw code in every
     * case, including 0.
     */
    private void logErrorCode(Context context,int errorCode){
        try {
            long startElapsedRealtime = System.currentTimeMillis();
            long elapsedRealtime = System.currentTimeMillis() - startElapsedRealtime;
            if (1008612 == errorCode){
                Logger.verbose(getClass().getSimpleName(),"不支持的设备");
            }
            else if (1008613 == errorCode){
                Logger.verbose(getClass().getSimpleName(),"加载配置文件出错");
            }
            else if (1008611 == errorCode){
                Logger.verbose(getClass().getSimpleName(),"不支持的设备厂商");
            }
            else if (1008614 == errorCode){
                Logger.verbose(getClass().getSimpleName(),"回调执行的回调可能在工作线程");
            }
            else if (1008615 == errorCode){
                Logger.verbose(getClass().getSimpleName(),"反射调用出错");
            }

            Logger.verbose(getClass().getSimpleName(),"return value: " + String.valueOf(errorCode));
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 获取oaid设备id
     */
    public String getOaid() {
        // Returns the value stored under TAG plus "_oaid" by the last OnSupport call. If the
        // callback has never run, the store's default is returned.
        return KeyValueStore.get(appContext,TAG + "_oaid");
    }

    /**
     * 获取vaid设备id
     */
    public String getVaid(){
        return KeyValueStore.get(appContext,TAG + "_vaid");
    }

    /**
     * 获取用aaid设备id
     */
    public String getAaid() {
        return KeyValueStore.get(appContext,TAG + "_aaid");
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        if (_supplier==null){
            return;
        }
        try {
            String oaid = _supplier.getOAID();
            String vaid = _supplier.getVAID();
            String aaid = _supplier.getAAID();
            StringBuilder sb = new StringBuilder();
            sb.append("support:").append(isSupport ? "true" : "false").append("\n");
            sb.append("OAID:").append(oaid).append("\n");
            sb.append("VAID:").append(vaid).append("\n");
            sb.append("AAID:").append(aaid).append("\n");
            Logger.verbose(getClass().getSimpleName(),""+sb.toString());
            KeyValueStore.put(appContext, TAG + "_oaid", oaid);
            KeyValueStore.put(appContext, TAG + "_vaid", vaid);
            KeyValueStore.put(appContext, TAG + "_aaid", aaid);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public interface IdCallback{
        void onResult(String id);
    }
    public static IdentifierManager instance = null;

    public static Context appContext;
    public IdentifierManager() {
    }

    /**
     * appContext is fixed by the first caller, and the singleton is created lazily.
     */
    public static IdentifierManager getInstance(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        if (instance == null) {
            instance = new IdentifierManager();
        }
        return instance;
    }

    /**
     * Error is caught as well as Exception, so even an Error thrown during library setup is only
     * printed.
     */
    public void initLibrary(){
        try {
            JLibrary.InitEntry(appContext);
        }catch (Exception e){
            e.printStackTrace();
        }catch (Error e){
            e.printStackTrace();
        }
    }
}
