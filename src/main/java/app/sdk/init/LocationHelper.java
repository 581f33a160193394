/*
 * Gets location fixes and uploads one per app version. getInstance builds a client with
 * locationListener registered, and start begins locating. onReceiveLocation keeps the coordinates
 * and place names in fields and saves the city to SharedPrefs. If no upload is recorded for this
 * version, it posts a request on the main thread. The request's LocationUploadCallback stops the
 * client and, on success, marks the upload as done. Error paths and the already-uploaded case call
 * stop, which drops the client so that start creates a fresh one.
 */
package app.sdk.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.config.ApiUrls;
import app.config.CommonParams;
import app.net.http.HttpClient;
import app.sdk.init.location.LocationClient;
import app.util.ClientInfo;
import app.util.Logger;
import app.util.SharedPrefs;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

import java.util.LinkedHashMap;

/**
 * 定位SDK管理类
 */
public class LocationHelper {

    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public final static String TAG = "e";
    /**
     * Prefix of the per-version flag key. For app version "1.2" the key is "app.location.v.1.2",
     * so each new version uploads once again.
     */
    public final static String PREF_PREFIX = "app.location.v.";
    public static Context appContext;
    public static LocationHelper instance;
    public LocationClient locationClient;
    /**
     * Last accepted fix. These stay null until a valid location arrives, and they are kept after
     * stop.
     */
    public Double latitude;
    public Double longitude;
    public String province;
    public String city;
    public String district;

    public BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            super.onConnectHotSpotMessage(s, i);
        }

        @Override
        public void onLocDiagnosticMessage(int i, int i1, String s) {
            // Any diagnostic message ends the locating session.
            super.onLocDiagnosticMessage(i, i1, s);
            stop();
        }

        @Override
        public void onReceiveLocation(BDLocation location) {

            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            // 非法位置
            if (location == null || location.getLocType() == BDLocation.TypeServerError) {
                stop();
                return;
            }
            // 经纬度无效
            if (location.getLatitude() == Double.MIN_VALUE
                    && location.getLongitude() == Double.MIN_VALUE) {
                stop();
                Logger.debug(getTag(),"onReceiveLocation error 检查手机是否开启gps。。。");
                return;
            }
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            province = location.getProvince();
            city = location.getCity();
            district = location.getDistrict();
            /**
             * 定位类型
             */
            params.put("localtype", "" + location.getLocType());
            /**
             * 纬度
             */
            params.put("latitude", "" + location.getLatitude());
            /**
             * 经度
             */
            params.put("longtitude", "" + location.getLongitude());
            params.put("radius", "" + location.getRadius());
            /**
             * 国家码
             */
            params.put("countryCode", location.getCountryCode());
            /**
             * 省份
             */
            params.put("province", location.getProvince());
            /**
             * 国家名称
             */
            params.put("country", location.getCountry());
            /**
             * 城市编码
             */
            params.put("cityCode", location.getCityCode());
            /**
             * 城市名称
             */
            params.put("city", location.getCity());
            /**
             * 区/县名称
             */
            params.put("district", location.getDistrict());
            /**
             * 乡镇名
             */
            params.put("town", location.getTown());
            /**
             * 街道名称
             */
            params.put("street", location.getStreet());
            /**
             * 结构化地址
             */
            params.put("addrstr", location.getAddrStr());
            /**
             * 门牌号
             */
            params.put("streetNumber", location.getStreetNumber());

            params.put("locationDescribe", location.getLocationDescribe());

            // The city is saved before the upload check, so it is refreshed even when the upload
            // has already been done.
            SharedPrefs.putValue(getAppContext(), "sp_location_city",location.getCity() );

            // 检测是否已经上传过
            if (!LocationHelper.getInstance(getAppContext()).isUploaded()){
                // The request is built and sent on the main thread while the client keeps running.
                // The flag is set only on success, so fixes that arrive before then each post
                // another upload.
                getHandler(LocationHelper.this).post(()->{
                    // 构造请求参数
                    LinkedHashMap<String, String> params1 = CommonParams.buildParams(getAppContext(), params);
                    // 上传位置
                    HttpClient.postCallback(getAppContext(), ApiUrls.URL_STATISTIC_LOCATION, params1, true, new LocationUploadCallback(LocationHelper.this,getAppContext()));
                });

            }else {
                stop();
            }
        }
    };


    /**
     * These static accessors let the anonymous listener reach the handler, tag and context.
     */
    public static Handler getHandler(LocationHelper locationHelper) {
        return locationHelper.mainHandler;
    }

    public static LocationClient getLocationClient(LocationHelper locationListener) {
        return locationListener.locationClient;
    }

    public static String getTag() {
        return TAG;
    }

    public static Context getAppContext() {
        return appContext;
    }

    private LocationClient getClient(){
        return locationClient;
    }

    public void stop() {
        try {
            // The singleton stays, so later reports still read the located fields; start builds
            // a new client.
            if (locationClient != null) {
                locationClient.unregisterListener(locationListener);
                locationClient.stop();
            }
            locationClient=null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates and registers the client at once, but locating begins only when start is called.
     */
    public LocationHelper(Context context) {
        locationClient = new LocationClient(context.getApplicationContext());
        locationClient.registerListener(locationListener);
    }

    /**
     * 获得实例
     */
    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            // appContext is set only when the instance is created, so it keeps the first context.
            appContext = context.getApplicationContext();
            instance = new LocationHelper(context);
        }
        return instance;
    }

    /**
     * 开启定位
     */
    public void start() {
        // Rebuilds the client after stop has set it to null, using the stored application context.
        if(locationClient==null){
            locationClient = new LocationClient(appContext);
            locationClient.registerListener(locationListener);
        }
        locationClient.start();
    }

    public void setLocationClient(LocationClient locationClient) {
        this.locationClient = locationClient;
    }

    /**
     * 设置位置是否上传成功
     */
    public void setUploaded(boolean isUploaded) {
        // The flag is stored per app version, and isUploaded reads it with false as the default.
        SharedPrefs.putValue(appContext, PREF_PREFIX + ClientInfo.getAppVersion(), isUploaded);
    }

    /**
     * 位置是否已经上传成功
     */
    public boolean isUploaded() {
        return (Boolean) SharedPrefs.getValue(appContext, PREF_PREFIX + ClientInfo.getAppVersion(), false);
    }
}
