/* Stand-in for the Flutter engine (not served here): messages sent to Dart are kept in order and answered by no one;
 * handlers for messages from Dart are kept, and only a test's own call delivers one. */
package io.flutter.embedding.engine.dart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor {
    public interface MessageHandler { void onMessage(String message); }
    public static final class DartEntrypoint {
        public final String pathToBundle, dartEntrypointFunctionName;
        public DartEntrypoint(String pathToBundle, String name) { this.pathToBundle = pathToBundle; this.dartEntrypointFunctionName = name; }
    }
    public final List<String> sent = new ArrayList<>();
    private final Map<String, MessageHandler> handlers = new HashMap<>();
    /**
     * No Dart code runs; the entrypoint is ignored.
     */
    public void executeDartEntrypoint(DartEntrypoint entrypoint, List<String> args) {}
    public void send(String channel, String message) { sent.add(channel + ":" + message); }
    public void setMessageHandler(String channel, MessageHandler handler) { handlers.put(channel, handler); }
    /** Delivers a message as if the Dart side had sent it. */
    public void deliver(String channel, String message) { MessageHandler h = handlers.get(channel); if (h != null) h.onMessage(message); }
}
