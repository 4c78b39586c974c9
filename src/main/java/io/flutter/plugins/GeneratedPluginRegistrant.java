package io.flutter.plugins;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Generated file: registers every plug-in that the app holds with its engine.
 */
public final class GeneratedPluginRegistrant {
  public static void registerWith(@NonNull FlutterEngine flutterEngine) {
    // Each call creates a fresh plug-in instance, which attaches to this engine when added.
    flutterEngine.getPlugins().add(new com.netease.nimflutter.NimCorePlugin());
    flutterEngine.getPlugins().add(new com.ishumei.sm_fraud.SmFraudPlugin());
  }
}
