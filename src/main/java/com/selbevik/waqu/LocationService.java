/*
 * Started service that delivers one location fix to the Flutter side and then stops itself.
 * onCreate runs sendLocation, which takes the first cached fix found by getLastLocation and sends
 * [longitude, latitude] as strings over MainActivity's static channel under "LocationInfo".
 * Without a cached fix, it registers LocationListenerImpl and waits for GPS. onDestroy unregisters
 * the listener and destroys any Flutter engine that sendLocation started.
 */
package com.selbevik.waqu;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocationService extends Service {
    /**
     * Static, so setCallBack on any instance, even one that is never started, sets it for every
     * instance; MainActivity.onDestroy clears it.
     */
    public static LocationCallBack callBack;
    private LocationListenerImpl locationListener;

    private LocationManager locationManager;
    private FlutterEngine flutterEngine;
    private MethodChannel channel;

    @SuppressLint("MissingPermission")
    private void sendLocation() {
        Location location = null;
        String lng = "";  //经度
        String lat = "";  //纬度
        // With no cached fix, GPS updates every 60 s or 1 m are requested and nothing is sent now;
        // the next fix goes only to handleLocation, then the updates end and the service stops.
        location = getLastLocation(locationManager);
        if (location == null) {
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    60000,
                    1,
                    locationListener
            );
            return;
        }

        // Doubles become strings by concatenation, e.g. 116.397 gives "116.397"; the list order is
        // longitude, then latitude.
        lng = location.getLongitude() + "";
        lat = location.getLatitude() + "";
        flutterEngine = new FlutterEngine(this);
        flutterEngine.getDartExecutor().executeDartEntrypoint(
                DartExecutor.DartEntrypoint.createDefault()
        );
        ArrayList<String> list = new ArrayList<>();
        list.add(lng);
        list.add(lat);
        channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(),"com.selbevik.waqu.flutterApp");
        // MainActivity.channel is static and is set in configureFlutterEngine. While it is null
        // this call throws, and the catch in onCreate stops the service.
        MainActivity.channel.invokeMethod("LocationInfo",list);
        handleLocation(location);
        stopSelf();
    }

    @SuppressLint("MissingPermission")
    private Location getLastLocation(LocationManager locationManager) {
        // 尝试每个可用的provider以获取最新的位置
        List<String> providers = locationManager.getProviders(true);
        String fusedStr = "fused";
        if (providers.contains(fusedStr)) {
            providers.remove(fusedStr);
        }
        // 按名称排序provider
        Collections.sort(providers);
        // After "fused" is removed and the list is sorted, e.g. [network, passive, gps] is tried
        // as gps, network, passive. The first provider with a cached fix wins, and fix times are
        // not compared.
        for (String provider : providers) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                return location;
            }
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate() {
        super.onCreate();
        locationListener = new LocationListenerImpl();
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            // Any exception here, such as SecurityException when location permission is missing,
            // removes a listener that may already be registered and stops the service.
            sendLocation();
        } catch (Exception ignored) {
            if (locationManager != null && locationListener != null) {
                locationManager.removeUpdates(locationListener);
            }
            stopSelf();
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        if (flutterEngine != null) {
            flutterEngine.destroy();
        }
        stopSelf();
    }


    /**
     * Receives the GPS updates requested in sendLocation; only the first fix is used.
     */
    class LocationListenerImpl implements LocationListener {

        @Override
        public void onLocationChanged(@NonNull Location location) {
            handleLocation(location);
            // Unregistering before stopSelf keeps later fixes from reaching the listener once the
            // service is ending.
            locationManager.removeUpdates(this);
            stopSelf();
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
        }
    }


    @SuppressLint("MissingPermission")
    private void handleLocation(Location location) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public interface LocationCallBack {
    }

    public void setCallBack(LocationCallBack callBack) {
        this.callBack = callBack;
    }

}
