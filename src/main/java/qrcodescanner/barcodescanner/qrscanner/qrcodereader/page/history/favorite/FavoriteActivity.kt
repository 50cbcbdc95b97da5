package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.history.favorite

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.barcode.BarcodeResult
import app.content.BarcodeContent
import app.history.HistoryHelper
import app.history.HistoryItem
import app.history2.CreateHistoryItem
import app.history2.HistoryAdapter
import app.history2.RecentAdapter
import app.history2.ScanHistoryItem
import app.language.LanguageManager
import app.prepare.ActivityPreparer
import app.resid.LayoutIds2
import app.resid.StringDecoder
import app.resid.ViewIds
import app.result.ResultActions
import app.scanhistory.ScanDataViewModel
import app.scanhistory.ScanHistory
import app.style.ActivityStyler
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result.CreateResultActivity

class FavoriteActivity : BaseActivity() {

    companion object {
        private var useScanHistory = true
        fun setUseScanHistory(use: Boolean) {
            useScanHistory = use
        }
        /**
         * Sets the shared flag before launching; a later start with a different value changes
         * which list an already open instance shows on its next resume.
         */
        fun start(context: Context?, useScanHistory: Boolean = true) {
            setUseScanHistory(useScanHistory)
            context?.startActivity(Intent(context, FavoriteActivity::class.java))
        }
    }

    private var recyclerView: RecyclerView? = null
    private var historyItems: ArrayList<HistoryItem> = ArrayList()
    private var historyAdapter: HistoryAdapter? = null
    private var scanHistories: ArrayList<ScanHistory> = ArrayList()
    private var recentAdapter: RecentAdapter? = null

    private fun setupHistoryAdapter() {
        val items = historyItems.map { item ->
            CreateHistoryItem(
                id = item.id,
                result = item.result,
                displayContent = item.displayContent.takeUnless { it.isNullOrEmpty() } ?: item.result,
                codeFormat = item.codeFormat.name,
                date = item.date,
                time = item.time,
                isFavorite = true
            )
        }.toMutableList()

        historyAdapter = HistoryAdapter(items, object : HistoryAdapter.HistoryListener {
            override fun onItemSelected(id: Long) {
                // Looks up by id in the current list; if the item is gone since the adapter was
                // built, the tap is ignored.
                val item = historyItems.find { it.id == id } ?: return
                val barcodeContent = BarcodeContent(item.codeFormat).apply {
                    result = item.result
                    // A null display content becomes the literal text "null" here, unlike the row,
                    // which falls back to the result.
                    displayContent = item.displayContent.toString()
                    isFavorite = true
                }
                CreateResultActivity.start(getSelf(), barcodeContent, CreateResultActivity.Source.FAVORITE)
            }
        }, isFavoriteMode = true)
        // A new adapter and layout manager replace the old ones on each rebuild, resetting the
        // scroll position.
        recyclerView?.adapter = historyAdapter
        recyclerView?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    private fun setupScanAdapter() {
        val items = scanHistories.map { entry ->
            ScanHistoryItem(
                id = entry.id,
                result = entry.result,
                displayContent = entry.displayContent.takeUnless { it.isNullOrEmpty() } ?: entry.result,
                codeFormat = entry.parsedFormat.name,
                date = entry.date,
                time = entry.time,
                isFavorite = true
            )
        }.toMutableList()

        recentAdapter = RecentAdapter(items, object : RecentAdapter.RecentListener {
            override fun onItemSelected(id: Long) {
                for (entry in scanHistories) {
                    if (id == entry.id) {
                        val result = BarcodeResult(
                            entry.timestamp, entry.codeFormat,
                            entry.result, entry.isFavorite == 1
                        )
                        ResultActions.showResult(this@FavoriteActivity, result, ResultActions.Source.FAVORITE)
                        break
                    }
                }
            }
        }, isFavoriteFragment = true)
        recyclerView?.adapter = recentAdapter
        recyclerView?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    override fun initData() {
        recyclerView = findViewById(ViewIds.recyclerView)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private var viewModel: ScanDataViewModel? = null

    override fun onResume() {
        super.onResume()
        val languageManager = LanguageManager
        if (languageManager.language == StringDecoder.decode("Mg==", "6U0HUcVt")) {
            languageManager.getInstance().applyLanguage(this)
        }
        languageManager.language = StringDecoder.decode("MA==", "g0Vho0V5")

        // The companion flag is process-wide, so every instance reads whatever the most recent
        // start call set, not a value carried in this activity's intent.
        if (useScanHistory) {
            // Load the ScanHistory and display it on the UI
            viewModel?.loadFavorites(this)?.observe(this) { histories ->
                scanHistories.clear();
                if (!histories.isNullOrEmpty()) {
                    for (h in histories) {
                        scanHistories.add(h)
                    }
                }
                // The same list instance is passed on and then cleared on the next emission, so
                // the view model sees later changes to it.
                viewModel?.setFavorites(scanHistories)
                setupScanAdapter()
                if (scanHistories.isEmpty()) {
                    // Invisible rather than gone keeps the list's layout space when there are no
                    // favorites.
                    recyclerView?.visibility = View.INVISIBLE
                } else {
                    recyclerView?.visibility = View.VISIBLE
                }
            }
        } else {
            // The list is reloaded on every resume, so changes made on the result screen show up
            // after returning.
            historyItems = HistoryHelper.getInstance(this).secondaryList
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
        ActivityStyler.style(this)
        ActivityPreparer.prepare(this)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        supportActionBar?.run {
            title = ""
            setDisplayHomeAsUpEnabled(true)
        }
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[ScanDataViewModel::class.java]
    }

}
