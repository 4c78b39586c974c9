/*
 * Bridges the Flutter method channel "sm_fraud" to the SmAntiFraud SDK. onAttachedToEngine keeps
 * the application context and makes this object the handler. onMethodCall dispatches on the method
 * name: for create, initSmSDK turns the Dart argument map into an SmOption and calls
 * SmAntiFraud.create, while getDeviceId and getSDKVersion pass straight through to the SDK.
 * onDetachedFromEngine removes the handler.
 */
package com.ishumei.sm_fraud;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ishumei.smantifraud.SmAntiFraud;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SmFraudPlugin implements FlutterPlugin, MethodCallHandler {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private MethodChannel channel;
  /**
   * Application context set in onAttachedToEngine and handed to SmAntiFraud.create.
   */
  private Context mCtx;

  private static final String TAG = "SmFltLog";
  /**
   * Method names the Dart side must send on the channel.
   */
  private final static String Method_ID_SmAntiFraud_create = "create";
  private final static String Method_ID_SmAntiFraud_getDeviceId = "getDeviceId";
  private final static String Method_ID_SmAntiFraud_getSDKVersion = "getSDKVersion";

  /**
   * Keys read from the create argument map; string values are copied only when they are non-empty.
   */
  private final static String OPTION_ORG = "organization";
  private final static String OPTION_APPID = "appId";
  private final static String OPTION_AINFO_KEY = "aInfoKeyAndroid";
  private final static String OPTION_PUBLICKEY = "publicKeyAndroid";
  private final static String OPTION_AREA = "area";
  private final static String OPTION_CHANNEL = "channel";
  private final static String OPTION_URL = "url";
  private final static String OPTION_CONFURL = "confUrl";
  private final static String OPTION_CLOUDCONF = "cloudConf";
  private final static String OPTION_TRANSPORT = "transport";
  private final static String OPTION_USE_HTTPS = "useHttps";

  private final static String OPTION_AINFOKEY = "ainfoKey";
  private final static String OPTION_ENCRYPTVER = "encryptVer";
  private final static String OPTION_NOTCOLLECT = "notCollect";

  /**
   * Builds the SDK options from the Dart map and creates the SDK, returning whether creation
   * succeeded. Unrecognised keys are ignored, and an absent or unusable string key leaves that
   * option at the SDK default.
   */
  private boolean initSmSDK(Map<String, Object> params) {
    SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
    if (isNotEmptyStr(params, OPTION_ORG)) {
      option.setOrganization((String) params.get(OPTION_ORG));
    }
    if (isNotEmptyStr(params, OPTION_APPID)) {
      option.setAppId((String) params.get(OPTION_APPID));
    }

    if (isNotEmptyStr(params, OPTION_PUBLICKEY)) {
      option.setPublicKey((String) params.get(OPTION_PUBLICKEY));
    }

    if (isNotEmptyStr(params, OPTION_AREA)) {
      option.setArea((String) params.get(OPTION_AREA));
    }
    if (isNotEmptyStr(params, OPTION_CHANNEL)) {
      option.setChannel((String) params.get(OPTION_CHANNEL));
    }
    if (isNotEmptyStr(params, OPTION_URL)) {
      option.setUrl((String) params.get(OPTION_URL));
    }
    if (isNotEmptyStr(params, OPTION_CONFURL)) {
      option.setConfUrl((String) params.get(OPTION_CONFURL));
    }

    // Boolean options are cast directly. A non-Boolean value throws ClassCastException, and a null
    // value throws on unboxing; onMethodCall catches both, logs them and answers an error.
    if (params.containsKey(OPTION_CLOUDCONF)) {
      option.setCloudConf((boolean)params.get(OPTION_CLOUDCONF));
    }
    if (params.containsKey(OPTION_TRANSPORT)) {
      option.setTransport((boolean)params.get(OPTION_TRANSPORT));
    }
    if (params.containsKey(OPTION_USE_HTTPS)) {
      option.setUsingHttps((boolean)params.get(OPTION_USE_HTTPS));
    }

    if (params.containsKey(OPTION_NOTCOLLECT)) {
      // The unchecked cast lets a non-List value fail with ClassCastException, which onMethodCall
      // handles. Converting to a set drops duplicates, e.g. ["a", "a", "b"] becomes {"a", "b"},
      // and a null or empty list sets nothing.
      List<String> nCollectItems = (List<String>) params.get(OPTION_NOTCOLLECT);
      if (nCollectItems != null && !nCollectItems.isEmpty()) {
        HashSet<String> nCollect = new HashSet<>(nCollectItems);
        option.setNotCollect(nCollect);
      }
    }

    String version = SmAntiFraud.getSDKVersion();
    // For an SDK version string beginning with "2", the create result is discarded and true is
    // reported; any other version reports create's own result.
    if (version.startsWith("2")) {
      SmAntiFraud.create(mCtx, option);
      return true;
    }

    return SmAntiFraud.create(mCtx, option);
  }

  /**
   * True only for a present, non-empty String: an absent key, null, "" or a non-String such as 5
   * all give false.
   */
  private boolean isNotEmptyStr(Map<String, Object> params, String key) {
    Object value = params.get(key);
    if (value == null) {
      return false;
    }
    if (value instanceof String) {
      return !((String)value).isEmpty();
    }
    return false;
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
    mCtx = flutterPluginBinding.getApplicationContext();
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "sm_fraud");
    channel.setMethodCallHandler(this);
  }

  @Override 
  public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
    // A missing context is only logged; the call is still dispatched.
    if (mCtx == null) {
      Log.e(TAG, "MethodeId: "+ call.method + ", ctx is null.");
    }

    switch (call.method) {
      case "getPlatformVersion":
        // Reports the OS release, e.g. "Android 13".
        result.success("Android " + Build.VERSION.RELEASE);
        break;
      case Method_ID_SmAntiFraud_create:
        // A caught exception is answered as an error, so the Dart call still receives a reply.
        try {
          // call.arguments must be a map. Null arguments make initSmSDK throw NullPointerException
          // on the first get, and that is answered as an error.
          result.success(initSmSDK((Map<String, Object>) call.arguments));
        } catch (Exception e) {
          Log.e(TAG, "Method_ID_SmAntiFraud_create: ", e);
          result.error(Method_ID_SmAntiFraud_create, e.getMessage(), null);
        }
        break;
      case Method_ID_SmAntiFraud_getDeviceId: {
        String deviceId = SmAntiFraud.getDeviceId();
        // An empty or null id is logged but still returned to Dart unchanged.
        if (TextUtils.isEmpty(deviceId)) {
          Log.e(TAG, "Method_ID_SmAntiFraud_getDeviceId: deviceId is null.");
        }
        result.success(deviceId);
        } break;
      case Method_ID_SmAntiFraud_getSDKVersion:
        result.success(SmAntiFraud.getSDKVersion());
        break;
      default:
      // Any other method name tells Dart that it is not implemented.
      result.notImplemented();
    }
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    // After this the channel no longer routes sm_fraud calls to this plugin.
    channel.setMethodCallHandler(null);
  }
}
