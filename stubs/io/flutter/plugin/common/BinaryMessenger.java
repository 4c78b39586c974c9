// Stand-in for the Flutter engine, which no registry serves: the messenger between native code
// and Dart. It has no codec: calls and replies pass as Java objects.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** Sets the handler of the calls that Dart makes on a channel; null removes it. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Passes a call that native code makes on Dart. */
    void send(String channel, MethodCall call);
}
