/*
 * Starts a Flutter engine for the application and answers settings requests coming from its Dart
 * side. initialize must run first: it stores the application, runs the Dart entrypoint with the
 * caller's arguments plus referrer info, and wraps the executor in a ChannelHub. It then
 * optionally hooks ActivityTracker and registers SettingsStore, LifecycleListener and
 * ConnectionListener on the executor. MethodCallHandler reads values through the StorageAccess
 * handler, builds a joined device summary for one decoded key and keeps config values that Dart
 * saves. All state sits in singleton fields, so before initialize, storage reads fall back and
 * storage writes are skipped.
 */
package app.bridge

import android.app.Application
import app.referrer.DeviceInfo
import app.referrer.ReferrerBuFlag
import app.resid.StringDecoder
import io.flutter.FlutterInjector
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor

object FlutterAppManager {
    /**
     * Readable outside so other code can send through the same hub; stays null until initialize.
     */
    var channelWrapper: ChannelHub? = null
        private set
    private var flutterEngine: FlutterEngine? = null
    private var application: Application? = null
    private var channelHandler: StorageAccess? = null
    /**
     * Filled only by saveSetting; isConfigEmpty reports whether anything has arrived yet.
     */
    private val configMap: MutableMap<String, String> = LinkedHashMap()
    private val fallbackValue: String = StringDecoder.decode("", "")
    /**
     * Maps a key to the MessageCallback that updateSetting notifies.
     */
    private val listenerMap: MutableMap<String, MessageCallback> = LinkedHashMap()

    private val dartExecutor: DartExecutor?
        get() = if (flutterEngine == null) null else flutterEngine!!.dartExecutor

    /**
     * A null handler, a null result or an empty string all yield fallbackValue, so callers never
     * receive null.
     */
    private fun fetchValue(key: String): String {
        var readValue: String? = if (channelHandler == null) null else channelHandler!!.read(
            application,
            key
        )
        if (readValue.isNullOrEmpty()) {
            readValue = fallbackValue
        }
        return readValue
    }

    /** True until the Flutter module has handed over its config. */
    fun isConfigEmpty(): Boolean = configMap.isEmpty()

    /**
     * A missing entry reads as null and so never equals the decoded expected value.
     */
    fun matchesConfigValue(): Boolean {
        return StringDecoder.decode("", "") == configMap[StringDecoder.decode("", "")]
    }

    fun initialize(
        context: Application,
        skipCallbacks: Boolean,
        list: List<String>,
        storageHandler: StorageAccess
    ) {
        application = context
        val flutterEngine = FlutterEngine(context)
        val entrypoint = DartExecutor.DartEntrypoint(
            FlutterInjector.instance().flutterLoader().findAppBundlePath(),
            StringDecoder.decode("", "")
        )
        ReferrerBuFlag.init(context)
        val executor = flutterEngine.dartExecutor
        // Copies the caller's list so the appended referrer info does not change it; the referrer
        // entry is always the last Dart argument.
        val arrayList = ArrayList(list)
        arrayList.add(DeviceInfo.referrerInfo(context))
        executor.executeDartEntrypoint(entrypoint, arrayList)
        // Fields are set only after the entrypoint runs; the dartExecutor getter depends on
        // flutterEngine, so setupChannels must come after this.
        this.flutterEngine = flutterEngine
        channelHandler = storageHandler
        channelWrapper = ChannelHub(flutterEngine.dartExecutor)
        // Each call with skipCallbacks false registers another LifecycleTracker, so repeated
        // initialize calls would send each lifecycle event more than once.
        if (!skipCallbacks) {
            ActivityTracker.registerCallbacks(context, channelWrapper)
        }
        setupChannels()
    }

    private fun setupChannels() {
        // Null only while flutterEngine is unset; after initialize the three handlers are always
        // registered.
        val executor = dartExecutor
        if (executor != null) {
            SettingsStore.register(executor, MethodCallHandler)
            LifecycleListener.register(executor)
            ConnectionListener.register(executor)
        }
    }

    /**
     * Any exception in fetchSetting is printed and turned into an empty string.
     */
    private object MethodCallHandler : SettingsStore {
        override fun fetchSetting(key: String): String {
            return try {
                // One decoded key returns a device summary, joined by a decoded separator: storage
                // availability, API level, version code, version name, package name, referrer
                // flag, installer name and app label. An empty installer name or label is replaced
                // by a decoded placeholder. With no application the list stays empty and the
                // result is an empty string.
                if (StringDecoder.decode("", "") == key) {
                    val arrayList = ArrayList<CharSequence>()
                    val app = application
                    if (app != null) {
                        arrayList.add(if (channelHandler == null) StringDecoder.decode("", "") else channelHandler!!.isAvailable.toString())
                        arrayList.add(DeviceInfo.apiLevel.toString())
                        arrayList.add(DeviceInfo.versionCode(app).toString())
                        arrayList.add(DeviceInfo.versionName(app).toString())
                        arrayList.add(DeviceInfo.packageName(app))
                        arrayList.add(ReferrerBuFlag.getFlag().toString())
                        val installerName = DeviceInfo.installerName(app)
                        arrayList.add(if (installerName.isEmpty()) StringDecoder.decode(
                            "",
                            ""
                        ) else installerName)
                        val appLabel = DeviceInfo.appLabel(
                            app,
                            if (channelHandler == null) null else channelHandler!!.read(
                                application,
                                StringDecoder.decode(
                                    "",
                                    ""
                                )
                            )
                        )
                        arrayList.add(if (appLabel.isEmpty()) StringDecoder.decode(
                            "",
                            ""
                        ) else appLabel)
                    }
                    arrayList.joinToString(StringDecoder.decode("", ""))
                } else if (key.contains(StringDecoder.decode("", ""))) {
                    key.split(StringDecoder.decode("", "")).map {
                        fetchValue(it)
                    }.joinToString(StringDecoder.decode("", ""))
                } else fetchValue(key)
            } catch (exc: Exception) {
                exc.printStackTrace()
                ""
            }
        }

        /**
         * Without both an application and a storage handler this returns false without consulting
         * storage.
         */
        override fun containsSetting(key: String): Boolean {
            val appContext = application?.applicationContext
            return if (appContext != null && channelHandler != null) channelHandler!!.contains(
                appContext,
                key
            ) else false
        }

        override fun saveSetting(key: String, value: String) {
            configMap[key] = value
        }

        /**
         * Keys with no registered callback are ignored; an empty value closes the listener and any
         * other value is delivered as a message.
         */
        override fun updateSetting(key: String, value: String) {
            if (listenerMap.containsKey(key)) {
                val listener = listenerMap[key]
                if (value.isNotEmpty()) listener?.onMessage(value) else listener?.onClose()
            }
        }

        /**
         * Passes only the key to StorageAccess.store; does nothing before initialize.
         */
        override fun removeSetting(key: String) {
            val context = application
            if (context != null) {
                if (channelHandler != null) {
                    channelHandler!!.store(context, key)
                }
            }
        }
    }
}
