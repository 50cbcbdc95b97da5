package app.result

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads2.SplashResultFullAd
import app.ads2.LinkPolicy
import app.ads2.ResultNativeAd
import app.ads3.ConfigStore
import app.adsdk.AdListener
import app.config.ServerConfig
import app.log.Logger
import app.resid.ViewIds
import app.scan.BarcodeFormatMapper
import app.scanhistory.ScanDataViewModel
import app.scanhistory.ScanHistory
import barcode.BarcodeResult
import barcode.result.ParseType
import com.google.zxing.BarcodeFormat
import menu.ResultMenuItem
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result.AmazonActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result.ScanResultActivity
import scan.parser.ResultParser
import scan.result.ResultBuilder
import scan.result.ResultHandlerConfig
import scan.result.ResultHandlerFactory
import scan.search.SearchEngines
import ui.ActionDialog
import view.click.ValueCallback
import view.feed.IconItemAdapter

/**
 * The result page of a read code: its kind, its rows (shown by the subclass), its actions, and the result native ad
 * it waits for before the rows show. A fresh camera scan is kept in the scan history. The companion opens it.
 */
abstract class ResultActions : BaseActivity() {
    /** How the page was reached: from a scan ([DEFAULT]) or from the AI scan and batch lists. */
    enum class Mode { DEFAULT, NORMAL, RESULT, BATCH }

    /**
     * Only CAMERA, with the DEFAULT mode, adds the scan to the history.
     */
    enum class Source { CAMERA, FAVORITE, BARCODE, INPUT, HISTORY }

    val handler = Handler(Looper.getMainLooper())
    var resultItem: BarcodeResult? = null
    var resultBuilder: ResultBuilder? = null
    var recyclerView: RecyclerView? = null

    /** The config the page's result was built with. */
    val resultConfig = ResultHandlerConfig()

    /** The actions a page lists in place of its result's own, and the list that shows them. */
    val menuItems = ArrayList<ResultMenuItem>()
    var menuRecyclerView: RecyclerView? = null

    /** Shows the rows when the ad has not come in time. */
    var pendingRunnable: Runnable? = null
    private var resultReady = false

    override fun initViews() {
        // Missing extras fall back to the current time, QR_CODE and empty text; a format name
        // BarcodeFormat does not know throws.
        val item = BarcodeResult(
            intent.getLongExtra(EXTRA_TIME, System.currentTimeMillis()),
            BarcodeFormat.valueOf(intent.getStringExtra(EXTRA_FORMAT) ?: BarcodeFormat.QR_CODE.name),
            intent.getStringExtra(EXTRA_TEXT).orEmpty()
        )
        val config = resultConfig.apply { source = SearchEngines.SearchEngine.of(ConfigStore.searchEngine()) }
        val builder = ResultHandlerFactory.create(this, item, config)
        resultItem = item
        resultBuilder = builder
        val type = builder.getResult().getType()
        findViewById<ImageView>(ViewIds.resultIcon).setImageResource(BarcodeFormatMapper.getFormatIconRes(type))
        findViewById<TextView>(ViewIds.resultLabel).setText(BarcodeFormatMapper.getFormatLabelRes(type))
        recyclerView = findViewById(ViewIds.resultList)
        menuRecyclerView = findViewById<RecyclerView>(ViewIds.resultActions).apply {
            // The action grid has four columns.
            layoutManager = GridLayoutManager(this@ResultActions, 4)
            adapter = IconItemAdapter(builder.menuItems, object : ValueCallback<ResultMenuItem> {
                override fun accept(value: ResultMenuItem) = builder.handleAction(value)
            })
        }
    }

    override fun initData() {
        // Nothing happens unless initViews has set the result and builder.
        val item = resultItem ?: return
        val builder = resultBuilder ?: return
        // mode belongs to the companion and was set by the most recent open(), so it is shared by
        // every page.
        if (intent.getStringExtra(EXTRA_SOURCE) == Source.CAMERA.name && mode == Mode.DEFAULT) {
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[ScanDataViewModel::class.java].addOrUpdate(
                this, ScanHistory(
                    timestamp = item.createdTimestamp, codeFormat = item.format, parsedFormat = builder.getResult().getType(),
                    result = item.text, displayContent = builder.rawText
                )
            )
        }
        // Auto copy runs each time the page starts, whatever the source.
        if (ConfigStore.isAutoCopyOn()) builder.handleAction(ResultMenuItem.COPY)
        if (shouldShowAd()) {
            val ad = ResultNativeAd.getInstance(this)
            ad.setListener(object : AdListener() {
                override fun onLoaded(context: Context?) {
                    // Only the first load counts: once the rows are ready a later load does not
                    // call onReady again.
                    if (!resultReady) onReady(true)
                }
            })
            ad.showAdIn(this, findViewById<ViewGroup>(ViewIds.resultAd))
        }
    }

    /** The rows may show: the ad came, or the wait is over. */
    open fun onReady(resultReady: Boolean) {
        this.resultReady = resultReady
    }

    fun setResultReady(ready: Boolean) {
        resultReady = ready
    }

    fun postOnReady(runnable: Runnable) {
        // Only stores it; nothing here posts or runs it.
        pendingRunnable = runnable
    }

    fun getHostContext(): Context = this

    /** The label of the result's kind. */
    val sourceLabel: String
        get() = resultBuilder?.let { getString(BarcodeFormatMapper.getFormatLabelRes(it.getResult().getType())) }.orEmpty()

    /** Whether the rows may show yet. */
    fun hasData(): Boolean = resultReady

    fun isInForeground(): Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    /** Columns for an action grid of [items], at most [max]. */
    fun getSpanCount(items: List<*>, max: Int): Int = items.size.coerceIn(1, max)

    open fun onFocusChanged(hasFocus: Boolean) {}

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        onFocusChanged(hasFocus)
    }

    fun shouldShowAd(): Boolean = !LinkPolicy.isAdsDisabled(this)

    /** Opens a link in its app or the browser; with [showAd] the result interstitial shows first. */
    fun openUrl(activity: Activity, url: String?, showAd: Boolean) {
        if (url.isNullOrEmpty()) return
        // The ad is asked to show before the link is opened.
        if (showAd) SplashResultFullAd.getInstance().showAd(activity)
        try {
            // A link no app can open is logged and the page stays.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Logger.log(e)
        }
    }

    /** The app a scanned text links to, if it is one of the apps the page asks about. */
    fun resolveTarget(raw: String?): ActionDialog.Target? {
        raw ?: return null
        // The text is parsed as if it were a QR code; the parsed kind's name is matched to a
        // Target name, ignoring case.
        val type = ResultParser.parseResult(BarcodeResult(format = BarcodeFormat.QR_CODE, text = raw)).getType()
        return ActionDialog.Target.entries.firstOrNull { it.name.equals(type.name, ignoreCase = true) }
    }

    companion object {
        private const val EXTRA_TEXT = "text"
        private const val EXTRA_FORMAT = "format"
        private const val EXTRA_TIME = "time"
        private const val EXTRA_SOURCE = "source"

        /**
         * Shared by all result pages; each open() overwrites it.
         */
        var mode = Mode.DEFAULT

        /** Opens the result page of a code; a camera scan in the default mode is kept in the scan history. */
        fun open(context: Context?, result: BarcodeResult, source: Source, mode: Mode = Mode.DEFAULT) {
            context ?: return
            this.mode = mode
            // A product code opens the product page while the remote switch allows its lookup.
            val product = ServerConfig.isUseAmazonApi && ResultParser.parseResult(result).getType() == ParseType.PRODUCT
            val intent = Intent(context, if (product) AmazonActivity::class.java else ScanResultActivity::class.java)
                .putExtra(EXTRA_TEXT, result.text).putExtra(EXTRA_FORMAT, result.format.name)
                .putExtra(EXTRA_TIME, result.createdTimestamp).putExtra(EXTRA_SOURCE, source.name)
            // An activity started from a non-activity context needs NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
