/*
 * Each call appends a new SharedPreferences plugin, built on the engine's context, to the engine's
 * plugin list.
 */
package unnamed;

import io.flutter.plugins.sharedpreferences.SharedPreferencesApiRegistrar;

/**
 * The app's plugin registrant: adds the plugins the project holds to the engine.
 */
public final class PluginLoader {
    private PluginLoader() {
    }

    public static void registerAll(EngineInstance engine) {
        engine.plugins.add(new SharedPreferencesApiRegistrar(engine.context));
    }
}
