/* Stand-in for the Flutter engine (not served here): no Dart module runs, so the bridge's messages go nowhere. */
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor executor = new DartExecutor();
    public FlutterEngine(Context context) {}
    public DartExecutor getDartExecutor() { return executor; }
}
