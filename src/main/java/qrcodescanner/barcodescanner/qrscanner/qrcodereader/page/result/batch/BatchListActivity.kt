/*
 * Shows a batch of scanned barcode results, records each one in scan history, and lets the user
 * open, re-create, share or delete entries. A caller hands the list in through the companion
 * object, which holds it as shared static state; the activity then reads and edits that same list
 * object. initViews gets the view model and saves every result. initData binds the views and
 * builds the display items through refreshItems. Select mode and the row checkboxes belong to
 * BatchAdapter, and updateToolbar matches the toolbar buttons to the adapter's state after each
 * action.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result.batch

import app.result.ResultActions
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import batchlist.BatchAdapter
import batchlist.BatchItemUi
import batchlist.BatchView
import batchlist.SpacingItemDecoration
import app.util2.UrlChecker
import app.scanhistory.ScanDataViewModel
import app.scanhistory.ScanHistory
import app.ads2.SplashResultFullAd
import app.log.Logger
import app.barcode.BarcodeContent
import app.barcode.ContentType
import scan.result.ResultHandlerConfig
import scan.result.ResultHandlerFactory
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result.CreateResultActivity
import app.config.ServerConfig
import app.resid.DimenIds
import app.resid.DrawableIds
import app.resid.LayoutIds2
import app.resid.StringDecoder
import app.resid.ViewIds
import barcode.BarcodeResult
import app.util2.ShareHelper
import app.scan.BarcodeFormatMapper
import app.scan.DateUtils

class BatchListActivity : BaseActivity(), BatchView, CompoundButton.OnCheckedChangeListener {

    companion object {

        /**
         * Shared by every instance. setResults keeps the caller's list object rather than a copy,
         * so deletions made here show up in the caller's list.
         */
        private var results = ArrayList<BarcodeResult>()
        /**
         * Static, so it outlives the activity. It is notified only from handleBack.
         */
        private var listener: BatchCallback? = null

        fun setResults(data: ArrayList<BarcodeResult>) {
            results = data
        }

        fun setListener(cb: BatchCallback) {
            listener = cb
        }

        /**
         * With a null context no screen opens, but the stored results are still replaced.
         */
        fun start(context: Context?, data: ArrayList<BarcodeResult>) {
            setResults(data)
            val i = Intent(context, BatchListActivity::class.java)
            context?.startActivity(i)
        }
    }

    private var recyclerView: RecyclerView? = null
    private var adapter: BatchAdapter? = null
    private var backButton: ImageView? = null
    private var titleText: TextView? = null
    private var selectButton: ImageView? = null
    private var cancelButton: ImageView? = null
    private var selectAllCheckBox: CheckBox? = null
    private var deleteButton: ImageView? = null
    private var shareButton: ImageView? = null
    private var countView: TextView? = null
    private val batchItems = ArrayList<BatchItemUi>()

    private var scanViewModel: ScanDataViewModel? = null

    /**
     * Uses a default ResultHandlerConfig, with no country and no batch flag, unlike refreshItems.
     * Each result goes through addOrUpdate separately, once every time initViews runs.
     */
    private fun saveResults() {
        for (barcode in results) {
            val handler = ResultHandlerFactory.create(
                this, barcode,
                ResultHandlerConfig()
            )
            val data = ScanHistory(
                codeFormat = barcode.format,
                parsedFormat = handler.parsed.getFormat(),
                result = barcode.text,
                displayContent = handler.rawText,
                extraContent = barcode.metadata,
            )
            scanViewModel?.addOrUpdate(this, data)
        }
    }

    override fun getLayoutId(): Int {
        return LayoutIds2.activity_batch_list
    }

    override fun initViews() {
        scanViewModel =
            ViewModelProvider(
                this,
                ViewModelProvider.NewInstanceFactory()
            )[ScanDataViewModel::class.java]
        saveResults()
    }

    override fun initData() {

        backButton = findViewById(ViewIds.iv_back)
        titleText = findViewById(ViewIds.tv_title)
        selectButton = findViewById(ViewIds.iv_select)
        cancelButton = findViewById(ViewIds.iv_cancel)
        selectAllCheckBox = findViewById(ViewIds.cb_select_all)
        deleteButton = findViewById(ViewIds.iv_delete)
        shareButton = findViewById(ViewIds.iv_share)
        countView = findViewById(ViewIds.tv_count)

        // Only deleteSelected updates this count after setup.
        countView?.text = results.size.toString()
        adapter = BatchAdapter(batchItems, this)
        backButton?.setOnClickListener { onHomeClicked(view = it) }
        selectButton?.setOnClickListener { onSelectClicked(view = it) }
        cancelButton?.setOnClickListener { onCancelClicked(view = it) }
        deleteButton?.setOnClickListener { onDeleteClicked(view = it) }
        shareButton?.setOnClickListener { onShareClicked(view = it) }

        recyclerView = findViewById(ViewIds.recycler_view)
        recyclerView?.addItemDecoration(
            SpacingItemDecoration(
                resources.getDimensionPixelSize(DimenIds.item_spacing),
                resources.getDimensionPixelSize(DimenIds.edge_spacing)
            )
        )
        // Fills batchItems before the adapter is attached. The adapter got this same list instance
        // at construction, so later rebuilds show up after a notify. An empty result list closes
        // the screen here.
        refreshItems()
        recyclerView?.setAdapter(adapter)
    }

    private fun onHomeClicked(view: View) {
        handleBack()
    }

    /**
     * Outside select mode this calls the overridden onBackPressed, which checks select mode again,
     * finds it off, and falls through to the default back handling. In both branches the listener
     * receives the current results, even when nothing was removed.
     */
    private fun handleBack() {
        if (adapter?.isSelectMode == true) {
            adapter?.setSelectMode(false)
        } else
            onBackPressed()

        listener?.onResultsChanged(results)

        updateToolbar()
    }

    private fun onSelectClicked(view: View) {
        showCheckboxes()
    }

    private fun onCancelClicked(view: View) {
        hideCheckboxes()
    }

    private fun onDeleteClicked(view: View) {
        deleteSelected()
    }

    private fun onShareClicked(view: View) {
        shareAll()
    }


    /**
     * Three-way toggle driven by adapter state: first press enters select mode, a press with a
     * selection removes the flagged entries, and a press with nothing selected only leaves select mode.
     */
    private fun deleteSelected() {
        if (adapter?.isSelectMode == true && adapter?.hasSelection() != true) {
            adapter?.setSelectMode(false)
        } else if (adapter?.isSelectMode == true) {
            val states = adapter?.getSelectionStates()
            states?.let { flags ->
                // Collect the flagged results first, then drop every matching entry from the shared list
                val toRemove = ArrayList<BarcodeResult>()
                // The flag indices line up with positions in results because refreshItems builds
                // batchItems in the same order as results.
                for (i in flags.indices) {
                    if (flags[i]) {
                        val barcodeResult = results[i]
                        toRemove.add(barcodeResult)
                    }
                }

                toRemove.let {
                    // Entries are matched by format and text, so flagging one of two entries with
                    // the same format and text removes both.
                    for (remove in it) {
                        val iterator = results.iterator()
                        while (iterator.hasNext()) {
                            val current = iterator.next()
                            if (current.format == remove.format &&
                                current.text == remove.text
                            ) {
                                iterator.remove()
                            }
                        }
                    }
                }

                countView?.text = results.size.toString()
            }

            // Leaving select mode before the rebuild resets the adapter's selection view. If the
            // deletion emptied the list, refreshItems finishes the activity.
            adapter?.setSelectMode(false)
            refreshItems()
            adapter?.notifyDataSetChanged()
        } else {
            adapter?.setSelectMode(true)
        }
        updateToolbar()
    }

    private fun shareAll() {
        // Each text is followed by a blank line. For example, "A" and "B" become "A\n\nB\n\n".
        val sb = StringBuilder()
        for (barcode in results) {
            sb.append(barcode.text).append("\n\n")
        }
        ShareHelper.shareText(this, sb.toString())
        updateToolbar()
    }

    private fun showCheckboxes() {
        // updateToolbar reads mode 1 back to show the cancel button instead of the select button.
        adapter?.setMode(1)
        updateToolbar()
    }

    private fun hideCheckboxes() {
        // Mode 0 brings back the select button in updateToolbar.
        adapter?.setMode(0)
        updateToolbar()
    }

    private fun refreshItems() {
        batchItems.clear()
        for (barcode in results) {
            // A new config is built for each item and carries the server country code and the
            // batch flag, so the displayed text can differ from what saveResults stored.
            val handlerConfig = ResultHandlerConfig()
            handlerConfig.country = ServerConfig.countryCode
            handlerConfig.isBatch = true
            val handler = ResultHandlerFactory.create(
                this, barcode,
                handlerConfig
            )
            val text = handler.rawText.toString()

            val formatName =
                getString(BarcodeFormatMapper.getFormatLabelRes(handler.parsed.getFormat()))

            // The icon depends only on whether the handler's display text passes UrlChecker.
            val browserIcon = if (UrlChecker.isUrl(text)) DrawableIds.ic_item_link
            else DrawableIds.ic_item_text

            val time = DateUtils.formatDateSimple(barcode.createdTimestamp)
            val item = BatchItemUi(text, formatName, browserIcon, time, false)
            batchItems.add(item)
        }
        // Nothing left to show: close the screen
        if (batchItems.isEmpty()) finish()
    }

    private fun updateToolbar() {
        // In select mode only the select-all checkbox remains among these controls. Outside it,
        // share is always visible, and the adapter's mode decides whether select or cancel is
        // shown.
        if (adapter?.isSelectMode == true) {
            selectButton?.visibility = View.GONE
            cancelButton?.visibility = View.GONE
            selectAllCheckBox?.visibility = View.VISIBLE
            shareButton?.visibility = View.GONE
        } else {
            selectAllCheckBox?.visibility = View.GONE
            shareButton?.visibility = View.VISIBLE

            if (adapter?.getMode() == 1) {
                selectButton?.visibility = View.GONE
                cancelButton?.visibility = View.VISIBLE
            } else {
                selectButton?.visibility = View.VISIBLE
                cancelButton?.visibility = View.GONE
            }
        }

        // The listener is detached while the box is set from code, so that assignment does not
        // call onCheckedChanged and push a select-all back into the adapter.
        selectAllCheckBox?.setOnCheckedChangeListener(null)
        selectAllCheckBox?.isChecked = adapter?.isAllChecked == true
        selectAllCheckBox?.setOnCheckedChangeListener(this)
    }

    /**
     * Type 1 opens the stored result through ResultActions. Any other type rebuilds the raw text
     * and format as new text content in CreateResultActivity. Errors from either branch, such as a
     * position past the end of results, are logged and swallowed.
     */
    override fun onItemAction(pos: Int, type: Int) {
        try {
            val barcode = results[pos]
            if (type == 1) {
                ResultActions.open(
                    this,
                    barcode,
                    ResultActions.Source.CAMERA,
                    ResultActions.Mode.BATCH
                )
            } else {
                try {
                    val content = BarcodeContent(ContentType.Text, barcode.format)
                    content.content = barcode.text
                    content.favorite = false
                    CreateResultActivity.start(
                        this, content,
                        CreateResultActivity.Source.BATCH
                    )
                } catch (e: Exception) {
                    Logger.logError(e, StringDecoder.decode("Imkmd3JvMmU=", "OGOh7x0Z"))
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Any row change only refreshes the toolbar, which also resyncs the select-all box.
     */
    override fun onDataChanged(pos: Int, type: Int) {
        updateToolbar()
    }

    /**
     * Uses the same detach-and-reattach guard as the end of updateToolbar, without touching button
     * visibility.
     */
    override fun syncSelectAll() {
        selectAllCheckBox?.setOnCheckedChangeListener(null)
        selectAllCheckBox?.isChecked = adapter?.isAllChecked == true
        selectAllCheckBox?.setOnCheckedChangeListener(this)
    }

    /**
     * In select mode, back only leaves select mode and the screen stays open.
     */
    override fun onBackPressed() {
        if (adapter?.isSelectMode == true) {
            adapter?.setSelectMode(false)
            updateToolbar()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Reached only from user taps, since every code-driven change runs with the listener detached.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        adapter?.setAllSelected(isChecked)
    }

    /** The back key goes through handleBack alone; other keys get the default handling. */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the key, so the system back handling runs only through
        // handleBack's own call to onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // The ad shows only when the stored flag equals this decoded value. The flag is then reset
        // to a different decoded value, so each setting of the flag shows at most one ad.
        if (SplashResultFullAd.getFlag() == StringDecoder.decode("Mw==", "tp0NrY2M")) {
            SplashResultFullAd.getInstance().showAd(this)
        }
        SplashResultFullAd.setFlag(StringDecoder.decode("MA==", "lqgQWDiG"))
        // Rebuilds the items on every resume, so changes to the shared results made while the
        // screen was hidden are picked up, and an empty list closes the screen.
        refreshItems()
        updateToolbar()
    }

    /**
     * Receives the shared results list after a back action, including any deletions made on this
     * screen.
     */
    interface BatchCallback {
        fun onResultsChanged(results: ArrayList<BarcodeResult>)
    }
}
