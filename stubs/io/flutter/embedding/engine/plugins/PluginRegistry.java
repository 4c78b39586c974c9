// Stand-in for the Flutter engine, which no registry serves: an engine's plug-ins.
package io.flutter.embedding.engine.plugins;

import java.util.ArrayList;
import java.util.List;

public class PluginRegistry {
    private final FlutterPlugin.FlutterPluginBinding binding;
    private final List<FlutterPlugin> attached = new ArrayList<>();

    public PluginRegistry(FlutterPlugin.FlutterPluginBinding binding) {
        this.binding = binding;
    }

    /** Attaches the plug-in to the engine. */
    public void add(FlutterPlugin plugin) {
        // Unlike Flutter, a repeated plug-in class attaches again.
        attached.add(plugin);
        plugin.onAttachedToEngine(binding);
    }

    /** Detaches every plug-in that was added. */
    public void removeAll() {
        for (FlutterPlugin plugin : attached) {
            plugin.onDetachedFromEngine(binding);
        }
        attached.clear();
    }
}
