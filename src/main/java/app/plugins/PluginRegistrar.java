/*
 * Invokes GeneratedPluginRegistrant's static registerWith(FlutterEngine) by reflection on the
 * given engine. Any failure to find or call that method is caught and handed to b_2 with the
 * engine, and is not thrown to the caller.
 */
package app.plugins;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.lang.reflect.Method;

import kd.b_2;

public class PluginRegistrar {

    // Registers plugins via reflection so a missing registrant is only logged.
    public static void registerPlugins(FlutterEngine flutterEngine) {
        try {
            Class<?> registrantClass = GeneratedPluginRegistrant.class;
            Method registerMethod =
                    registrantClass.getDeclaredMethod("registerWith", FlutterEngine.class);
            // The receiver can be null only because registerWith is static; an error thrown inside
            // it arrives wrapped in InvocationTargetException.
            registerMethod.invoke(null, flutterEngine);
        } catch (Exception e) {
            b_2.a(
                    "GeneratedPluginsRegister",
                    "Tried to automatically register plugins with FlutterEngine ("
                            + flutterEngine
                            + ") but could not find or invoke the GeneratedPluginRegistrant.");
            b_2.b("GeneratedPluginsRegister", "Received exception while registering", e);
        }
    }
}
