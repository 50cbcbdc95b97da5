/*
 * Shows a list of favourite entries in one of two modes chosen by an intent extra: favourite scan
 * records or favourite created codes. In scan mode, initData observes the view model's favourites
 * and rebuilds the adapter on each emission. In the other mode, onResume reloads the list from
 * HistoryHelper each time the screen returns. Both modes share one RecyclerView and hide it when
 * their list is empty, and a tap rebuilds a result object from the stored record. viewModel must
 * be created in initViews before initData runs, because initData's calls are null-safe and would
 * otherwise skip loading.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.history.favorite

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import barcode.BarcodeResult
import app.barcode.BarcodeContent
import app.history.HistoryHelper
import app.history.HistoryItem
import app.history2.CreateHistoryItem
import app.history2.HistoryAdapter
import app.history2.RecentAdapter
import app.history2.ScanHistoryItem
import app.ads2.SplashResultFullAd
import app.resid.LayoutIds2
import app.resid.StringDecoder
import app.resid.ViewIds
import app.result.ResultActions
import app.scanhistory.ScanDataViewModel
import app.scanhistory.ScanHistory
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result.CreateResultActivity

class FavoriteActivity : BaseActivity() {

    companion object {
        private const val EXTRA_USE_SCAN_HISTORY = "use_scan_history"

        /** The list to show travels in the intent, so each instance keeps its own. */
        fun start(context: Context?, useScanHistory: Boolean = true) {
            context?.startActivity(Intent(context, FavoriteActivity::class.java).putExtra(EXTRA_USE_SCAN_HISTORY, useScanHistory))
        }
    }

    /**
     * Read from the intent on every access; a missing extra counts as true, so an intent without
     * it opens scan mode.
     */
    private val useScanHistory: Boolean get() = intent.getBooleanExtra(EXTRA_USE_SCAN_HISTORY, true)

    private var recyclerView: RecyclerView? = null
    /**
     * Used only in created-code mode and replaced wholesale on each resume.
     */
    private var historyItems: ArrayList<HistoryItem> = ArrayList()
    private var historyAdapter: HistoryAdapter? = null
    /**
     * Used only in scan mode and cleared before each refill, so it mirrors the latest observed
     * emission.
     */
    private var scanHistories: ArrayList<ScanHistory> = ArrayList()
    private var recentAdapter: RecentAdapter? = null

    private fun setupHistoryAdapter() {
        // A LinkedHashMap keeps dates in first-seen order: items dated A, B, A give group A with
        // the first and third item, then group B with the second.
        val items = LinkedHashMap<String, ArrayList<CreateHistoryItem>>()
        for (item in historyItems) {
            items.getOrPut(item.date) { ArrayList() } += CreateHistoryItem.of(item, isFavorite = true)
        }

        historyAdapter = HistoryAdapter(this, items, object : HistoryAdapter.HistoryListener {
            override fun onItemLongClick(position: Long) {}

            override fun onSelectionChanged(hasHistory: Boolean) {}

            override fun onItemClick(id: Long) {
                // Looks up the id in the current list; an id no longer present does nothing.
                val item = historyItems.find { it.id == id } ?: return
                val barcodeContent = BarcodeContent(item.contentType).apply {
                    content = item.content
                    text = item.description
                    favorite = true
                }
                CreateResultActivity.start(getSelf(), barcodeContent, CreateResultActivity.Source.FAVORITE)
            }
        })
        recyclerView?.adapter = historyAdapter
        recyclerView?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    private fun setupScanAdapter() {
        // Each record becomes one row, in the same order as scanHistories.
        val items = scanHistories.map { ScanHistoryItem.of(it) }.toCollection(ArrayList())

        recentAdapter = RecentAdapter(items, object : RecentAdapter.RecentListener {
            override fun onItemSelected(id: Long) {
                // Linear search opens the first record with a matching id and stops; no match
                // opens nothing.
                for (entry in scanHistories) {
                    if (id == entry.id) {
                        // isFavorite is stored as an int, and only 1 counts as favourite.
                        val result = BarcodeResult(
                            entry.timestamp, entry.codeFormat,
                            entry.result, entry.isFavorite == 1
                        )
                        ResultActions.open(this@FavoriteActivity, result, ResultActions.Source.FAVORITE)
                        break
                    }
                }
            }
        }, showAll = true)
        // A new adapter and layout manager are set on every call, so each emission replaces the
        // whole list.
        recyclerView?.adapter = recentAdapter
        recyclerView?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    override fun initData() {
        recyclerView = findViewById(ViewIds.recyclerView)
        // The scanned favourites are observed once; the observer rebuilds the list on each change.
        if (useScanHistory) {
            // Load the ScanHistory and display it on the UI
            viewModel?.loadFavorites(this)?.observe(this) { histories ->
                scanHistories.clear();
                // A null or empty emission leaves the list empty, which hides the view below.
                if (!histories.isNullOrEmpty()) {
                    for (h in histories) {
                        scanHistories.add(h)
                    }
                }
                viewModel?.setFavorites(scanHistories)
                setupScanAdapter()
                if (scanHistories.isEmpty()) {
                    // INVISIBLE hides the list but keeps its layout space.
                    recyclerView?.visibility = View.INVISIBLE
                } else {
                    recyclerView?.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow acts like back; returning true marks the event handled.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private var viewModel: ScanDataViewModel? = null

    override fun onResume() {
        super.onResume()
        val languageManager = SplashResultFullAd
        // The check runs before the setFlag below, so it sees the value stored before this resume.
        if (languageManager.getFlag() == StringDecoder.decode("Mg==", "6U0HUcVt")) {
            languageManager.getInstance().showAd(this)
        }
        // Overwritten on every resume, whether or not the ad was shown.
        languageManager.setFlag(StringDecoder.decode("MA==", "g0Vho0V5"))

        if (!useScanHistory) {
            // Reloaded on each resume, so the list reflects stored data whenever the screen comes
            // back to the front.
            historyItems = HistoryHelper.getInstance(this).getSecondaryList()
            setupHistoryAdapter()
            if (historyItems.isEmpty()) {
                recyclerView?.visibility = View.INVISIBLE
            } else {
                recyclerView?.visibility = View.VISIBLE
            }
        }
    }

    override fun getLayoutId(): Int = LayoutIds2.activityFavorite

    override fun initViews() {
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        supportActionBar?.run {
            title = ""
            setDisplayHomeAsUpEnabled(true)
        }
        // NewInstanceFactory builds ScanDataViewModel with its no-argument constructor, and the
        // provider keeps one instance across configuration changes.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[ScanDataViewModel::class.java]
    }

}
