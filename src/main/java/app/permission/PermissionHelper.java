/*
 * Checks and requests Android runtime permissions for a basic set (phone state and external
 * storage) and for location. checkPermissions sorts the missing basic permissions into those
 * Android suggests explaining and the rest, and returns one of three codes. The request methods
 * hand off to ActivityCompat, whose results come back to the activity under BASIC_REQUEST_CODE or
 * LOCATION_REQUEST_CODE. hasPermission adds a live contacts query on older Android versions.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    public static String TAG = "PermissHelp";

    public static final int BASIC_REQUEST_CODE = 100;
    public static final int LOCATION_REQUEST_CODE = 200;
    public static final int STORAGE_REQUEST_CODE = 300;
    /**
     * PERMISSION_GRANTED is 0. The other two are results of checkPermissions, not grant results,
     * and -1 is also the value of PackageManager.PERMISSION_DENIED, so none of them should be
     * compared with grantResults.
     */
    public static final int PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED;
    public static final int PERMISSION_NEED_RATIONALE = -1;
    public static final int PERMISSION_DENIED = -2;

    public static final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };


    /**
     * Returns granted only when no entry of BASIC_PERMISSIONS is missing. One missing permission
     * with the rationale flag set is enough for PERMISSION_NEED_RATIONALE.
     * shouldShowRequestPermissionRationale is false both before the first request and after the
     * user chose not to be asked again, so PERMISSION_DENIED covers both cases.
     */
    public static int checkPermissions(Activity activity) {
        List<String> allPermissions = new ArrayList<>();
        List<String> needRationalePermissions = new ArrayList();
        List<String> deniedPermissions = new ArrayList();

        for (String permission : BASIC_PERMISSIONS) {
            if (!hasPermission(activity, permission)) {
                allPermissions.add(permission);
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    deniedPermissions.add(permission);
                } else {
                    needRationalePermissions.add(permission);
                }
            }
        }

        if (allPermissions.size() == 0) {
            return PERMISSION_GRANTED;
        } else if (needRationalePermissions.size() > 0) {
            return PERMISSION_NEED_RATIONALE;
        } else {
            return PERMISSION_DENIED;
        }
    }

    /**
     * Exceptions from building or launching the settings intent, such as no activity to handle it,
     * are printed and ignored.
     */
    public static void openAppSettings(Activity activity) {
        try {
            activity.startActivity(PermissionIntents.getSettingsIntent(activity));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The result arrives in the activity's onRequestPermissionsResult with code 100; location
     * results arrive with code 200.
     */
    public static void requestBasicPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, BASIC_PERMISSIONS, BASIC_REQUEST_CODE);
    }

    public static void requestLocationPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
    }

    /**
     * Handles only BASIC_REQUEST_CODE: it logs each result and collects the indexes of denied
     * entries, and other codes are ignored. grantResults can be empty if the request was
     * interrupted, in which case the loop does nothing.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == BASIC_REQUEST_CODE) {
            List<Integer> idxlst = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i ++) {
                boolean granted = grantResults[i] == PERMISSION_GRANTED;
                Logger.debug(TAG, "onRequestPermissionsResult " + i + " is " + granted);
                if (!granted) idxlst.add(i);
            }
            idxlst.size();
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        // On SDK 24 and above, the system check is the final answer.
        boolean result = ContextCompat.checkSelfPermission(context, permission) == PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >  23) return result; // os is greater than android M
        if (!result)    return result; // not granted at early oses
        // on android M or earlier, verify contacts access by actually querying
        if (permission.equals(Manifest.permission.READ_CONTACTS)) {
            // The contacts permission counts as granted only if the query returns a cursor with at
            // least one row, so an empty phone list also yields false. Any exception, such as a
            // SecurityException, yields false, and the cursor is closed in finally.
            Cursor cursor = null;
            try {
                ContentResolver content = context.getContentResolver();
                cursor = content.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
                if (cursor == null) {
                    Logger.debug(TAG, "cursor == null");
                    return false;
                }
                result = cursor.moveToFirst();
                if (!result) {
                    Logger.debug(TAG, "cursor moveToFirst false");
                }
                return result;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return result;
    }
}
