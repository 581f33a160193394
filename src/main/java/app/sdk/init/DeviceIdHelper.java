/*
 * Produces a device id and keeps it stable. getUniqueId first reads a cached value from
 * KeyValueStore. When there is none, resolveDeviceId tries these sources in turn: an id file name
 * on external storage, the OAID from IdentifierManager, the IMEI, a hashed UTDID and finally a
 * hash of the current time. The result is then cached. persistUniqueId mirrors the id as a single
 * ".md5" file name on external storage, which resolveDeviceId reads first the next time the cache
 * is empty. getInstance must run first, because most methods read the static appContext.
 */
package app.sdk.init;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import app.util.Logger;
import app.util.StringUtils;

import com.ut.device.UTDevice;

import common.base.app.data.KeyValueStore;

import java.io.File;
import java.io.FileOutputStream;

public class DeviceIdHelper {
    public static final String TAG = "h";

    public static DeviceIdHelper instance = null;

    public static Context appContext;

    public DeviceIdHelper() {

    }

    /**
     * appContext is set only once, and the shared instance is created lazily.
     */
    public static DeviceIdHelper getInstance(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }

        if (instance == null) {
            instance = new DeviceIdHelper();
        }

        return instance;
    }


    /**
     * 依次从sdcard、msa、imei、utdid获取设备id
     */
    private String resolveDeviceId(Context context) {
        // Each later source is consulted only while ret is still empty, so the first source that
        // yields a non-empty id wins.
        String ret = null;
        //先从sdcard上获取
        ret = readMd5Id(context);
        if (!StringUtils.isEmpty(ret)) {
            Logger.warn(TAG, "id use sdk:" + ret);
        }

        //sdcard没取到，去msa拿
        try {
            if (StringUtils.isEmpty(ret)) {
                // The OAID is read only when init returns 0. It comes from KeyValueStore, which
                // holds a value only after IdentifierManager.OnSupport has stored one. Until then
                // the IMEI step is tried next.
                int initRet = IdentifierManager.getInstance(context).initSdk();
                if (initRet == 0) {
                    ret = IdentifierManager.getInstance(context).getOaid();
                    Logger.warn(TAG, "id use msa:" + ret);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        //msa没取到，去imei拿
        if (StringUtils.isEmpty(ret)) {
            // getImei reports a missing permission or a failure as an empty string, so this branch
            // can fall through to the UTDID step.
            ret = getImei(context);
            if (!StringUtils.isEmpty(ret)) {
                Logger.warn(TAG, "id use imei:" + ret);
            }
        }

        //imei都没取到只能从utdid拿一下了
        if (StringUtils.isEmpty(ret)) {
            ret = getUtdidOrFallback();
        }

        return ret;
    }

    /**
     * Hashes the UTDID with md5. If the lookup throws, or the result is empty or equals the fixed
     * sentinel string, it falls back to an md5 of the current millisecond time. That value differs
     * on every call, so only the cache in getUniqueId keeps it stable.
     */
    private String getUtdidOrFallback() {
        String ret = null;
        try {
            ret = UTDevice.getUtdid(appContext);
            ret = StringUtils.md5(ret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (StringUtils.isEmpty(ret) || "ffffffffffffffffffffffff".equals(ret)) {
            ret = StringUtils.md5(System.currentTimeMillis() + "");
            Logger.warn(TAG, "id use TimeMillis:" + ret);
        } else {
            Logger.warn(TAG, "id use utdid:" + ret);
        }

        return ret;
    }

    /**
     * 持久化id信息，不用每次都去获取
     */
    public void persistUniqueId() {

        try {
            // From API 23 on, the method returns silently unless both read and write storage
            // permissions are granted.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    return; // don't have read sdcard permission
                } else if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    return; // don't have write sdcard permission
                }
            }

            //read result from sdcard first
            if (StringUtils.isEmpty(readMd5Id(appContext)) || !getUniqueId().equals(readMd5Id(appContext))) {
                // The file is written only when no id file exists or its name differs from the
                // current id, so an unchanged id causes no write.
                writeIdToSdcard(appContext, getUniqueId()); //write id to sdcard and process
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get user uniqueid
     *
     * @return uniqueid
     */
    public String getUniqueId() {
        // "local_utdid" is the primary cache. The first call resolves and stores an id, and later
        // calls return the stored value without resolving again.
        String utdId = null;
        utdId = KeyValueStore.get(appContext, "local_utdid");
        if (StringUtils.isEmpty(utdId)) {
            utdId = resolveDeviceId(appContext);
            KeyValueStore.put(appContext, "local_utdid", utdId);
        }
        Logger.warn(TAG, "getUniqueId:" + utdId);
        return utdId;

    }

    /**
     * @return md5 id from sdcard
     */
    private String readMd5Id(Context context) {

        // The id is the file name without its ".md5" suffix, not the file content. For example, a
        // file "abc123.md5" yields "abc123". Write permission is required even for this read. Any
        // Exception or Error is caught and gives null.
        String result = null;
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    return null; //return null don't have read sdcard permission
                } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    return null; //return null don't have write sdcard permission
                }
            }

            String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getPackageName() + "/di/";
            File toDir = new File(baseDir);
            if (!toDir.exists()) {
                return null;
            }
            // Takes the first ".md5" name in listing order. If the listing is null, the loop
            // throws, which is caught and leaves result null.
            File[] allFile = toDir.listFiles();
            for (File fileItem : allFile) {
                String name = fileItem.getName();
                if (name.endsWith(".md5")) {
                    String value = name.substring(0, name.lastIndexOf(".md5"));
                    result = value;
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
        return result;
    }

    /**
     * 获取手机的imei
     *
     * @return imei
     */
    public String getImei(Context context) {
        // Returns an empty string rather than null when permission is missing, the id is empty, or
        // the lookup throws.
        String ret = "";
        try {
            //取得权限，获取imei
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                //无权限
                return "";
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                String imei = telephonyManager.getDeviceId();
                if (!StringUtils.isEmpty(imei)) {
                    ret = imei;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
        return ret;
    }

    /**
     * 将id缓存到sdcard上
     */
    private String writeIdToSdcard(Context context, String uuid) {
        // Returns uuid on success, and null when permission is missing or anything throws.
        String result = null;
        try {

            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    return null; //return null don't have read sdcard permission
                } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    return null; //return null don't have write sdcard permission
                }
            }

            String fileName = uuid + ".md5";
            String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getPackageName() + "/di/";

            File toDir = new File(baseDir);
            if (!toDir.exists()) {
                toDir.mkdirs();
            }

            // Every existing file is deleted first, so readMd5Id, which takes the first ".md5"
            // name, finds only the new one.
            File[] allFile = toDir.listFiles();
            for (File fileItem : allFile) {
                // 清除无关的文件
                fileItem.delete();
            }

            // The id is carried in the file name; the body is only a fixed marker line. Opening
            // with append false truncates an existing file of the same name.
            File file = new File(toDir, fileName);
            FileOutputStream fos = new FileOutputStream(file, false);
            try {
                fos.write("utdid".getBytes());

                fos.write("\r\n".getBytes());
            } finally {
                fos.close();
            }
            result = uuid;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
        return result;
    }

    /**
     * 生成设备指纹
     *
     * @return 指纹
     */
    private String buildDeviceFingerprint() {
        // Concatenates Build fields in a fixed order, then reads SERIAL by reflection in its own
        // try block. If that field cannot be read, only that part is dropped. The md5 of the
        // combined string is the result.
        String fingerprint = "";
        StringBuilder sb = new StringBuilder();
        try {
            sb.append(nullToEmpty(Build.BRAND));
            sb.append(nullToEmpty(Build.DEVICE));
            sb.append(nullToEmpty(Build.HOST));
            sb.append(nullToEmpty(Build.PRODUCT));
            sb.append(nullToEmpty(Build.MODEL));
            sb.append(nullToEmpty(Build.DISPLAY));
            sb.append(nullToEmpty(Build.BOARD));
            sb.append(nullToEmpty(Build.MANUFACTURER));
            sb.append(nullToEmpty(Build.VERSION.RELEASE));
            sb.append(nullToEmpty(Build.VERSION.SDK_INT + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sb.append(nullToEmpty(Build.class.getField("SERIAL").get(null).toString()));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String s = sb.toString();
        Logger.warn(TAG, "genByBuild s:" + s);
        fingerprint = StringUtils.md5(s);
        return fingerprint;
    }

    /**
     * A null or empty field contributes nothing, so the fingerprint never contains the text
     * "null".
     */
    public String nullToEmpty(String str) {
        return StringUtils.isEmpty(str) ? "" : str;
    }


    public void release() {

    }
}
