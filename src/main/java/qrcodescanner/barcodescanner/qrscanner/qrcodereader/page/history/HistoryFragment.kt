/*
 * Shows the stored scans for the history tab. Each LiveData emission from the view model reaches
 * show, which regroups the scans by date and builds a new adapter. Taps, selection and deletion
 * look scans up by id in the latest list. Selection mode is a local flag that is kept in step with
 * the adapter's checkboxes through setSelectionMode, and it is reset whenever the list is rebuilt.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.history

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.history2.ScanHistoryAdapter
import app.history2.ScanHistoryItem
import app.resid.LayoutIds2
import app.resid.StringDecoder
import app.resid.StringIds
import app.resid.ViewIds
import app.result.ResultActions
import app.scan.BarcodeFormatMapper
import app.scanhistory.ScanDataViewModel
import app.scanhistory.ScanHistory
import app.ui.base.BaseFragment
import barcode.BarcodeResult
import callback.ClickCallback
import dialog.DeleteConfirmDialog
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.history.favorite.FavoriteActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result.NoResultActivity

/**
 * The main screen's history tab: the stored scans grouped by date, filtered by type, selected and deleted after a
 * confirmation, reopened on a tap; its favourites entry opens the scanned favourites.
 */
class HistoryFragment : BaseFragment(), ScanHistoryAdapter.HistoryListener {
    /**
     * The latest emitted list; onItemClick, the delete path and the filter picker all read it.
     */
    private var scans: List<ScanHistory> = emptyList()
    private var adapter: ScanHistoryAdapter? = null
    private var selectionMode = false
    private var list: RecyclerView? = null
    private var emptyText: View? = null
    private var viewModel: ScanDataViewModel? = null

    override fun getLayoutId(): Int = LayoutIds2.fragmentHistory

    override fun initViews() {
        list = findView(ViewIds.groupedList)
        emptyText = findView(ViewIds.emptyText)
        list?.layoutManager = LinearLayoutManager(context)
        findView<View>(ViewIds.filterButton)?.setOnClickListener { showFilterPicker() }
        findView<View>(ViewIds.selectModeButton)?.setOnClickListener { deleteOrSelect() }
        findView<View>(ViewIds.favoriteEntry)?.setOnClickListener { FavoriteActivity.start(context, true) }
    }

    override fun initData() {
        // NewInstanceFactory builds the view model with its no-argument constructor, and the view
        // model is scoped to this fragment.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[ScanDataViewModel::class.java]
        // Observed with the fragment as lifecycle owner; a null list is shown as empty.
        viewModel?.loadHistory(requireContext())?.observe(this) { show(it.orEmpty()) }
        applyStatusBarPadding()
    }

    private fun show(history: List<ScanHistory>) {
        scans = history
        // LinkedHashMap keeps the order in which dates first appear. Scans dated D1, D2, D1 give
        // D1 with the first and third scans, then D2 with the second.
        val groups = LinkedHashMap<String, ArrayList<ScanHistoryItem>>()
        for (scan in history) groups.getOrPut(scan.date) { ArrayList() } += ScanHistoryItem.of(scan)
        // The new adapter starts without checkboxes, so the flag is reset to match it.
        selectionMode = false
        adapter = ScanHistoryAdapter(context, groups, this)
        list?.adapter = adapter
        onEmptyStateChanged(history.isNotEmpty())
    }

    override fun onItemClick(historyId: Long) {
        // Taps are ignored while selecting, so checking a row does not also open it.
        if (selectionMode) return
        val scan = scans.find { it.id == historyId } ?: return
        // A scan whose failResultType is 100000 opens the no-result page with its stored result;
        // any other scan opens as a BarcodeResult.
        if (scan.failResultType == 100000) {
            NoResultActivity.start(requireContext(), scan.result, StringDecoder.decode("", ""))
        } else {
            // isFavorite is stored as an int; only 1 counts as favourite.
            val result = BarcodeResult(scan.timestamp, scan.codeFormat, scan.result, scan.isFavorite == 1)
            ResultActions.open(context, result, ResultActions.Source.HISTORY)
        }
    }

    override fun onItemLongClick(historyId: Long) {
        // A long press only enters selection mode and never leaves it.
        if (!selectionMode) setSelectionMode(true)
    }

    override fun onEmptyStateChanged(hasItems: Boolean) {
        emptyText?.visibility = if (hasItems) View.GONE else View.VISIBLE
    }

    /** With scans selected this deletes them after the confirmation; otherwise it enters or leaves selection. */
    private fun deleteOrSelect() {
        // The adapter's returned ids are matched against scan ids below; a null adapter gives an
        // empty set.
        val selected = adapter?.getFavoriteIds().orEmpty()
        if (selectionMode && selected.isNotEmpty()) {
            DeleteConfirmDialog.show(requireActivity(), object : ClickCallback {
                override fun onDeleteConfirmed() {
                    // Only scans whose id is in the returned set are passed, and only after the
                    // dialog is confirmed.
                    viewModel?.deleteList(requireContext(), scans.filter { it.id in selected })
                }
            }, false)
        } else {
            // With nothing checked the button toggles selection mode, so pressing it in selection
            // mode with no rows checked leaves that mode.
            setSelectionMode(!selectionMode)
        }
    }

    private fun setSelectionMode(on: Boolean) {
        selectionMode = on
        // All checks are cleared on every mode change, so nothing stays selected from an earlier
        // round.
        adapter?.setAllChecked(false)
        adapter?.setAllShowCheck(on)
    }

    private fun showFilterPicker() {
        // Scans with failResultType 100000 are left out; distinct keeps the first-seen order of
        // formats.
        val types = scans.filter { it.failResultType != 100000 }.map { it.parsedFormat }.distinct()
        // Label 0 is "all" and label i stands for types[i - 1]. With types [QR_CODE, EAN_13],
        // tapping label 2 filters by "EAN_13".
        val labels = listOf(getString(StringIds.filterAll)) + types.map { getString(BarcodeFormatMapper.getFormatLabelRes(it)) }
        AlertDialog.Builder(requireContext()).setItems(labels.toTypedArray()) { _, which ->
            if (which == 0) adapter?.resetData() else adapter?.filter?.filter(types[which - 1].name)
        }.show()
    }
}
