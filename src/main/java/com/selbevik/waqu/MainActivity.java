/*
 * Hosts the Flutter UI and serves the "com.selbevik.waqu.flutterApp" channel.
 * configureFlutterEngine registers the generated plugins and stores the channel statically so
 * LocationService can send coordinates back. It handles getLocation by starting LocationService,
 * and registerUMPush by initialising Umeng with the CHANNEL_NAME manifest metadata and registering
 * for push. The PersistableBundle variant of onCreate pre-initialises Umeng with the same
 * metadata, and onDestroy clears LocationService's static callback.
 */
package com.selbevik.waqu;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import anet.channel.util.Utils;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class MainActivity extends FlutterActivity implements LocationService.LocationCallBack {
    /**
     * Static and overwritten each time an engine is configured; LocationService reads it to send
     * LocationInfo.
     */
    public static MethodChannel channel;
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "com.selbevik.waqu.flutterApp");
        channel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
                if (methodCall.method.equals("getLocation")) {
                    // This instance is never started. setCallBack matters only because it writes
                    // the static LocationService.callBack, while startService creates the running
                    // instance.
                    LocationService locationService = new LocationService();
                    locationService.setCallBack(MainActivity.this);
                    Intent locationIntent = new Intent(MainActivity.this, LocationService.class);
                    // The location reaches Dart later as a separate LocationInfo call on this
                    // channel, not through this call's result.
                    startService(locationIntent);
                } else if (methodCall.method.equals("registerUMPush")) {
                    ApplicationInfo info;
                    try {
                        // A NameNotFoundException for the app's own package becomes an unchecked
                        // exception that leaves the handler.
                        info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    } catch (PackageManager.NameNotFoundException e) {
                        throw new RuntimeException(e);
                    }
                    if (info == null) return;
                    String channelName = info.metaData.getString("CHANNEL_NAME");
                    // Without a CHANNEL_NAME entry, neither Umeng initialisation nor push
                    // registration happens.
                    if (channelName == null) return;
                    Log.e("蛙趣ChannelName:", "获取渠道名称：" + channelName);
                    UMConfigure.init(MainActivity.this, "YOUR_UMENG_APPKEY", channelName, 1, "");
                    final PushAgent mPushAgent = PushAgent.getInstance(Utils.context);
                    mPushAgent.register(new UPushRegisterCallback() {
                        @Override
                        public void onSuccess(String s) {
                        }

                        @Override
                        public void onFailure(String s, String s1) {

                        }
                    });

                } else {
                    result.notImplemented();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        // 获取渠道名并进行预初始化
        ApplicationInfo info;
        try {
            info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info == null) return;
            String channelName = info.metaData.getString("CHANNEL_NAME");
            // Unlike registerUMPush, a null channel name is still passed to preInit here.
            UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", channelName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static callback must not keep this activity once it is gone.
        LocationService.callBack = null;
    }
}
