/*
 * Turns the device location into a "country,province,city|lat,lng" string and pushes it to the
 * game's JavaScript through EgretHost. getLocationAddress checks permission and location services,
 * prefers the GPS provider over network, and when no last known fix exists registers a listener
 * and retries once. reverseGeocode stores each successful address in preferences and sends it to
 * JS. The listener later geocodes only while nothing is stored. requestPermission and
 * openLocationSettings open system screens whose results come back to the activity under the given
 * request codes.
 */
package app.egret.bridge;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.MutableLiveData;

import java.util.List;
import java.util.Locale;

import app.support.utils.IntentStarter;
import app.util.ToastUtils;

import vip.egret.common.view.permission_tip.LocationPermissionTipView;
import vip.qqf.common.utils.QfqPreferencesUtil;

public class LocationHelper {

    public static final LocationHelper instance = new LocationHelper();

    /**
     * Kept so repeated calls reuse one listener; the listener clears this field itself after its
     * first fix.
     */
    public LocationListener locationListener;
    /**
     * True until the first requestPermission call, so that first call always shows the system
     * dialog without consulting the rationale.
     */
    public boolean permissionRequested = true;
    /**
     * Guards the listener's check-then-geocode step so two fixes cannot both geocode while no
     * address is stored.
     */
    public Object lock = new Object();

    public LocationHelper() {
        new MutableLiveData<>();
    }

    public static LocationHelper getInstance() {
        return instance;
    }


    /**
     * Returns "NO_PERMISSION", "NO_GPS", the geocoded address, or an empty string when no fix or
     * geocode result is available yet.
     */
    @SuppressLint("MissingPermission")
    public String getLocationAddress(Context context) {
        //2.检查权限是否开启
        if (!hasLocationPermission(context)) return "NO_PERMISSION";
        //3.检查位置信息是否开启
        if (!isLocationEnabled(context)) return "NO_GPS";

        //4.获取定位管理器和定位信息
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String locationProvider = "";
        Location location;

        //5.判断哪些位置提供器可用，按精准度排序
        List<String> providers = locationManager.getProviders(true);
        // GPS wins whenever it is enabled; with neither provider enabled, locationProvider stays
        // empty and no last known location is read.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
        }

        location = null;
        if (!TextUtils.isEmpty(locationProvider)) {
            location = locationManager.getLastKnownLocation(locationProvider);
        }
        // With no cached fix, a toast is shown, updates are requested at a 1000 ms minimum
        // interval and 0 m minimum distance, and the last known location is read once more.
        if (location == null) {
            ToastUtils.showShort(context, "位置信息获取中");
            if (locationListener == null) {
                locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        try {
                            // Checked once without the lock and again inside it; on either branch
                            // updates are removed, so the listener acts on a single fix.
                            if (TextUtils.isEmpty(QfqPreferencesUtil.getString(context, "first_location_address"))) {
                                synchronized (lock) {
                                    String address = QfqPreferencesUtil.getString(context, "first_location_address");
                                    if (TextUtils.isEmpty(address)) {
                                        // The result reaches JS through sendAddressToJs inside
                                        // reverseGeocode and is also stored in preferences there.
                                        address = reverseGeocode(context, location);

                                    }
                                    if (locationManager != null) {
                                        locationManager.removeUpdates(this);
                                    }
                                }
                            } else if (locationManager != null) {
                                locationManager.removeUpdates(this);
                            }
                            // Cleared only if the field still points at this listener.
                            if (locationListener == this) {
                                locationListener = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }
                };
            }
            //监听状态
            locationManager.requestLocationUpdates(locationProvider, 1000, 0, locationListener);
            //获取location，获取经纬度
            location = locationManager.getLastKnownLocation(locationProvider);
        }
        String address = "";
        if (location != null) {
            //获取经纬度
            address = reverseGeocode(context, location);

            double lat = location.getLatitude();
            double lng = location.getLongitude();

            String ret = "2纬度：" + lat + "经度：" + lng;
        }

        return address;
    }


    /**
     * 逆地理编码（返回中文地址）
     */
    public final String reverseGeocode(Context context, Location location) {
        // Stays empty when location is null, the geocoder finds nothing, the country name is empty
        // or the geocoder throws; then nothing is sent.
        String address = "";
        try {
            if (null != location) {
                Geocoder geocoder = new Geocoder(context, Locale.CHINA);
                List<Address> addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addressList != null && addressList.size() > 0) {
                    Address ad = addressList.get(0);
                    if (ad != null && !TextUtils.isEmpty(ad.getCountryName())) {
                        // Example: country A, area B, city C at 30.5, 114.3 gives
                        // "A,B,C|30.5,114.3"; a null area or city is concatenated as "null".
                        address = ad.getCountryName() + "," + ad.getAdminArea() + "," + ad.getLocality();
                        address += "|" + location.getLatitude() + "," + location.getLongitude();
                        // Overwrites the stored value each time; once set, the listener no longer
                        // geocodes.
                        QfqPreferencesUtil.putString(context, "first_location_address", address);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(address)) {
            sendAddressToJs(address);
        }
        return address;
    }

    /**
     * 检查定位权限是否开启
     */
    public boolean hasLocationPermission(Context context) {
        // 获取SDK版本，先检查SDK版本，兼容6.0以前版本
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        // Before Android 6.0, permissions are granted at install time, so true is returned; from
        // 6.0 on, both fine and coarse location must be granted.
        if (sdkVersion >= Build.VERSION_CODES.M) {
            // 获取授权状态并检查
            if (sdkVersion >= Build.VERSION_CODES.M && context != null) {
                return (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
            }
            return false;
        }
        return true;
    }

    /**
     * 位置信息是否已开启
     *
     * @return false 位置信息不可用
     */
    public boolean isLocationEnabled(Context context) {
        // True if either the GPS or the network provider is enabled.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        if (locationManager == null) {
            return false;
        }
        // GPS定位
        boolean isGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Network定位
        boolean isNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return isGps || isNetwork;

    }

    public void requestPermission(Activity activity, int RequestCode_PERMISSION) {

        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

        if (permissionRequested) {
            //可以弹出系统权限授权的提示框
            permissionRequested = false;
            LocationPermissionTipView.show(activity);
            ActivityCompat.requestPermissions(activity, perms, RequestCode_PERMISSION);

            return;
        }

        // After the first request: if a rationale may be shown, the dialog is asked for again;
        // otherwise the app settings page is opened with the same request code.
        if (activity.shouldShowRequestPermissionRationale(perms[0])) {
            //可以弹出系统权限授权的提示框
            LocationPermissionTipView.show(activity);
            ActivityCompat.requestPermissions(activity, perms, RequestCode_PERMISSION);
            return;
        }

        //系统自动拒绝，引导用户去开启权限
        IntentStarter.openPermissionSettings(activity, RequestCode_PERMISSION);
    }

    /**
     * 开启位置信息的界面
     */
    public void openLocationSettings(Activity activity, int RequestCode_GPS) {
        //如果手机位置没打开，定位是会失败的，需要开启手机位置服务
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The result returns to the activity's onActivityResult with RequestCode_GPS.
        activity.startActivityForResult(intent, RequestCode_GPS);
    }

    public void sendAddressToJs(String address) {
        String text = "====:" + address;
        // The address travels as arg1 under the funName getLocationAddress.
        EgretHost.getInstance().sendPassiveToJs("qfqPassiveSendToJS", "QFQ2019", "getLocationAddress", address);
    }
}
