/* Stand-in for the Flutter engine (not served here): no Dart module runs, so the bridge's messages go nowhere. */
package io.flutter;

public final class FlutterInjector {
    private static final FlutterInjector INSTANCE = new FlutterInjector();
    public static FlutterInjector instance() { return INSTANCE; }
    public Loader flutterLoader() { return new Loader(); }
    public static final class Loader { public String findAppBundlePath() { return "flutter_assets"; } }
}
