/*
 * Shows the user's created codes as a list grouped by date, with a separate favorites list above
 * it, and lets the user open, filter, multi-select and delete entries. On every resume it reloads
 * both lists from HistoryHelper and builds a new favorites adapter and a new grouped
 * HistoryAdapter. After that, refreshViews brings the toolbar, checkbox and empty-state views in
 * line with selectionMode, filterTag and the loaded lists. HistoryAdapter reports taps back
 * through the listener methods, and the select-all checkbox drives the adapter through
 * onCheckedChanged. Deleting goes through a confirm dialog whose callback removes the items from
 * storage, resets selection and filter, and then reloads and rebuilds.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.history.create

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resid.ColorIds
import app.resid.LayoutIds2
import app.resid.StringDecoder
import app.resid.StringIds
import app.resid.StyleIds
import app.resid.ViewIds
import app.barcode.BarcodeContent
import app.barcode.ContentType
import callback.ClickCallback
import dialog.DeleteConfirmDialog
import app.history.HistoryHelper
import app.history.HistoryItem
import app.history2.CreateHistoryItem
import historylist.GroupedHistoryAdapter
import app.history2.HistoryAdapter
import app.ads2.SplashResultFullAd
import app.log.Logger
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.history.favorite.FavoriteActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result.CreateResultActivity
import spans.HeaderSpanSizeLookup
import tagpicker.TagPickerDialog
import app.scan.EventTracker
import app.ui.util.FormUtils

/**
 * The activity is its own HistoryAdapter listener and its own checkbox listener, so `this` is
 * handed both to the adapter and to setOnCheckedChangeListener.
 */
class CreateHistoryActivity : BaseActivity(), HistoryAdapter.HistoryListener, CompoundButton.OnCheckedChangeListener {

    /**
     * True while item checkboxes are shown. It is forced back to false on pause, on back, by the
     * clear button and after a delete.
     */
    private var selectionMode = false
    /**
     * The chosen content-type filter, where null means unfiltered. buildGroupedList reapplies it
     * to each new adapter, and a delete clears it.
     */
    private var filterTag: ContentType? = null
    private var groupedAdapter: GroupedHistoryAdapter? = null
    private var adapter: HistoryAdapter? = null
    /**
     * Source for tap lookups, the select-all comparison and the filter categories. loadData
     * replaces the whole list rather than changing it in place.
     */
    private var allItems: ArrayList<HistoryItem> = ArrayList()
    private var favoriteItems: ArrayList<HistoryItem> = ArrayList()

    private var titleText: TextView? = null
    private var clearButton: ImageView? = null
    private var filterButton: ImageView? = null
    private var selectAllCheckBox: CheckBox? = null
    private var selectModeButton: ImageView? = null
    private var favoritesList: RecyclerView? = null
    private var groupedList: RecyclerView? = null
    private var favoriteEntry: View? = null
    private var contentLayout: LinearLayout? = null
    private var favoritesGroup: Group? = null
    private var emptyGroup: Group? = null

    override fun getLayoutId(): Int = LayoutIds2.activityCreateHistory

    override fun initViews() {
        titleText = findViewById(ViewIds.titleText)
        clearButton = findViewById(ViewIds.clearButton)
        filterButton = findViewById(ViewIds.filterButton)
        selectAllCheckBox = findViewById(ViewIds.selectAllCheckBox)
        selectModeButton = findViewById(ViewIds.selectModeButton)
        favoritesList = findViewById(ViewIds.favoritesList)
        groupedList = findViewById(ViewIds.groupedList)
        favoriteEntry = findViewById(ViewIds.favoriteEntry)
        favoritesGroup = findViewById(ViewIds.favoritesGroup)
        emptyGroup = findViewById(ViewIds.emptyGroup)
        contentLayout = findViewById(ViewIds.contentLayout)
    }

    companion object {
        /**
         * Returns null when context is null, because the safe call then skips startActivity.
         */
        fun start(context: Context?): Unit? {
            return context?.startActivity(Intent(context, CreateHistoryActivity::class.java))
        }
    }

    override fun initData() {
        titleText?.setText(StringIds.createHistoryTitle)
        filterButton?.setOnClickListener { showFilterPicker() }
        selectModeButton?.setOnClickListener { toggleSelectionMode() }
        clearButton?.setOnClickListener { clearSelection() }
        selectAllCheckBox?.setOnCheckedChangeListener(this)
        favoriteEntry?.setOnClickListener { FavoriteActivity.start(this, false) }
    }

    /**
     * Outside selection mode, the tapped id is looked up linearly in allItems and the first match
     * opens the result screen. In selection mode, the tap only re-syncs the select-all box.
     */
    override fun onItemClick(id: Long) {
        if (!selectionMode) {
            for (historyItem in allItems) {
                if (id == historyItem.id) {
                    val content = BarcodeContent(historyItem.contentType)
                    content.content = historyItem.content
                    content.text = historyItem.description
                    CreateResultActivity.start(getSelf(), content, CreateResultActivity.Source.HISTORY)
                    return
                }
            }
        } else {
            // Detaching the listener stops this programmatic isChecked change from reaching
            // onCheckedChanged, which would push it back into the adapter through setAllFavorite.
            selectAllCheckBox?.setOnCheckedChangeListener(null)
            // The box is checked only when the selected count equals allItems.size. For example, 5
            // of 5 selected gives checked and 4 of 5 gives unchecked. A null adapter compares null
            // with the size, which is false.
            selectAllCheckBox?.isChecked =
                adapter?.selectedIds?.size == allItems.size
            selectAllCheckBox?.setOnCheckedChangeListener(this)
        }
    }

    /**
     * A long press enters selection mode if it is not already on, then syncs select-all the same
     * way a tap does and updates the toolbar.
     */
    override fun onItemLongClick(id: Long) {
        if (!selectionMode) {
            selectionMode = true
            adapter?.setAllShowCheck(selectionMode)
        }
        selectAllCheckBox?.setOnCheckedChangeListener(null)
        selectAllCheckBox?.isChecked =
            adapter?.selectedIds?.size == allItems.size
        selectAllCheckBox?.setOnCheckedChangeListener(this)
        refreshViews()
    }

    /**
     * The empty view appears only when the adapter reports nothing selected and there are also no
     * favorites.
     */
    override fun onSelectionChanged(selected: Boolean) {
        if (!selected && favoriteItems.isEmpty()) {
            emptyGroup?.visibility = View.VISIBLE
        } else {
            emptyGroup?.visibility = View.INVISIBLE
        }
    }

    // In selection mode with items selected this button deletes them; otherwise it toggles selection mode.
    private fun toggleSelectionMode() {
        val selectedItems = adapter?.selectedIds
        // The same button deletes when selection mode has at least one selected id. Otherwise it
        // flips the mode, so an empty selection just leaves the mode.
        if (selectionMode && selectedItems != null && selectedItems.isNotEmpty()) {
            deleteSelected()
        } else {
            selectionMode = !selectionMode
            adapter?.setAllShowCheck(selectionMode)
        }
        refreshViews()
    }

    private fun showFilterPicker() {
        TagPickerDialog.show(
            getSelf(),
            filterTag,
            selectedCategories,
            filterButton,
            object : TagPickerDialog.OnTagSelectedListener {
                override fun onTagSelected(type: ContentType?) {
                    filterTag = type
                    // A null tag restores the full list through refreshData. Any other tag is
                    // passed to the adapter's filter by its enum name.
                    if (filterTag == null) {
                        adapter?.refreshData()
                    } else {
                        adapter?.filter?.filter(filterTag!!.name)
                    }
                    refreshViews()
                }
            }
        )
    }

    private fun clearSelection() {
        selectionMode = false
        adapter?.setAllShowCheck(selectionMode)
        refreshViews()
        // An analytics event is sent after the view leaves selection mode.
        EventTracker.ShareEvents
            .sendShareEvent(StringDecoder.decode("qY7K5euykaHYLau_0-XDng==", "PDJUj1Bl"))
    }

    /**
     * With no favorites, the group is hidden and the method returns before any adapter is created,
     * so favoritesList keeps whatever adapter it had before.
     */
    private fun setupFavorites() {
        if (favoriteItems.isNotEmpty()) {
            favoritesGroup?.visibility = View.VISIBLE
        } else {
            favoritesGroup?.visibility = View.GONE
            return
        }

        val user = ArrayList<CreateHistoryItem>()
        for (favorite in favoriteItems) {
            user.add(CreateHistoryItem.of(favorite, isFavorite = true))
        }

        // The entry to the full favorites screen appears only above three favorites. For example,
        // 4 favorites shows it and 3 hides it.
        if (user.size > 3) {
            favoriteEntry?.visibility = View.VISIBLE
        } else {
            favoriteEntry?.visibility = View.GONE
        }

        groupedAdapter = GroupedHistoryAdapter(user, object : GroupedHistoryAdapter.Listener {
            override fun onItemClick(id: Long) {
                // The tapped id is looked up in favoriteItems, and only the first matching entry
                // opens.
                for (favorite in favoriteItems) {
                    if (id == favorite.id) {
                        val content = BarcodeContent(favorite.contentType)
                        content.content = favorite.content
                        content.text = favorite.description
                        CreateResultActivity.start(getSelf(), content, CreateResultActivity.Source.HISTORY)
                        break
                    }
                }
            }
        })
        favoritesList?.adapter = groupedAdapter
        favoritesList?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    private fun buildGroupedList() {
        // A LinkedHashMap keeps the date groups in the order the dates first appear.
        val grouped = LinkedHashMap<String, ArrayList<CreateHistoryItem>>()
        var lastDate: String? = null
        for (item in allItems) {
            // Grouping compares each item only with the previous item's date, so it relies on
            // equal dates being adjacent. For example, dates A, A, B, A give a fresh A group
            // holding only the fourth item, which replaces the first two while A keeps its
            // original position.
            if (lastDate != item.date) {
                lastDate = item.date
                grouped[item.date] = arrayListOf(CreateHistoryItem.of(item))
            } else {
                grouped[item.date]?.add(CreateHistoryItem.of(item))
            }
        }

        adapter = HistoryAdapter(getSelf(), grouped, this)
        // The one-column GridLayoutManager gets its span sizes from HeaderSpanSizeLookup, which is
        // built from the same adapter.
        val layoutManager = GridLayoutManager(getSelf(), 1)
        layoutManager.spanSizeLookup = HeaderSpanSizeLookup(adapter, layoutManager)
        groupedList?.adapter = adapter
        groupedList?.layoutManager = layoutManager
        // The new adapter starts without the filter, so the current filterTag is applied again
        // here.
        if (filterTag == null) {
            adapter?.refreshData()
        } else {
            adapter?.filter?.filter(filterTag!!.name)
        }
    }

    /**
     * Both lists are replaced, and the adapters keep their own data. Callers therefore rebuild the
     * adapters and views after this call.
     */
    private fun loadData() {
        allItems = HistoryHelper.getInstance(getSelf()).getPrimaryList()
        favoriteItems = HistoryHelper.getInstance(getSelf()).getSecondaryList()
    }

    /**
     * Computed on each access: the distinct content types of allItems in first-seen order. For
     * example, A, B, A, C gives [A, B, C].
     */
    private val selectedCategories: ArrayList<ContentType?>
        get() {
            val contentTypes = ArrayList<ContentType?>()
            for (historyItem in allItems) {
                if (!contentTypes.contains(historyItem.contentType)) {
                    contentTypes.add(historyItem.contentType)
                }
            }
            return contentTypes
        }

    private fun deleteSelected() {
        // Nothing happens when there is no adapter. An empty selection just leaves selection mode
        // and clears the checks without showing the dialog.
        val selectedIds = adapter?.selectedIds ?: return
        if (selectedIds.isEmpty()) {
            selectionMode = false
            selectAllCheckBox?.isChecked = false
            adapter?.setAllFavorite(selectionMode)
            adapter?.setAllShowCheck(selectionMode)
            refreshViews()
            return
        }
        // Nothing is deleted here. The callback receives the ids as they are at this moment and
        // does the deletion on confirm.
        DeleteConfirmDialog.show(this, DeleteSelectedCallback(selectedIds, this), false)
    }

    /**
     * Forwards the select-all state to the adapter's setAllFavorite.
     */
    private fun setAdapterSelectMode(selected: Boolean) {
        adapter?.setAllFavorite(selected)
    }

    /**
     * The mode block runs first so that the empty-list block below can override it. This hides the
     * selection controls even in selection mode when allItems is empty.
     */
    private fun refreshViews() {
        if (selectionMode) {
            selectAllCheckBox?.visibility = View.VISIBLE
            filterButton?.visibility = View.GONE
            titleText?.visibility = View.INVISIBLE
            clearButton?.visibility = View.VISIBLE
        } else {
            selectAllCheckBox?.visibility = View.GONE
            filterButton?.visibility = View.VISIBLE
            titleText?.visibility = View.VISIBLE
            clearButton?.visibility = View.INVISIBLE
            // Unchecking here still goes through onCheckedChanged when the box was checked. The
            // explicit setAllFavorite(false) also covers the case where the box was already
            // unchecked.
            selectAllCheckBox?.isChecked = false
            adapter?.setAllFavorite(false)
        }

        if (allItems.isEmpty()) {
            selectAllCheckBox?.visibility = View.GONE
            filterButton?.visibility = View.GONE
            selectModeButton?.visibility = View.GONE
        } else {
            selectModeButton?.visibility = View.VISIBLE
        }

        // The empty view needs both lists to be empty. A favorites list alone keeps it hidden.
        if (allItems.isEmpty() && favoriteItems.isEmpty()) {
            emptyGroup?.visibility = View.VISIBLE
        } else {
            emptyGroup?.visibility = View.INVISIBLE
        }

        try {
            if (filterTag == null) {
                filterButton?.imageTintList =
                    ColorStateList.valueOf(FormUtils.resolveThemeAttr(this, StyleIds.defaultIconTint))
            } else {
                filterButton?.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(this, ColorIds.activeFilterTint)
                )
            }
            // This second check decides the final tint. The active tint shows only when filterTag
            // is among the current categories, so a tag that no longer has any items falls back to
            // the default tint.
            if (!selectedCategories.contains(filterTag)) {
                filterButton?.imageTintList =
                    ColorStateList.valueOf(FormUtils.resolveThemeAttr(this, StyleIds.defaultIconTint))
            } else {
                filterButton?.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(this, ColorIds.activeFilterTint)
                )
            }
        } catch (exception: Exception) {
            Logger.logException(exception)
        }
    }

    /**
     * Fires both for user taps and for programmatic changes made while the listener is attached.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        setAdapterSelectMode(isChecked)
    }

    /**
     * Holds the ids captured when the dialog opened, together with the activity whose state it
     * resets.
     */
    private class DeleteSelectedCallback(
        private val selectedIds: ArrayList<Long>,
        private val activity: CreateHistoryActivity
    ) : ClickCallback {
        override fun onDeleteConfirmed() {
            val itemsToDelete = ArrayList<HistoryItem>()
            // Each selected id is matched against every item, and repeated ids add the same item
            // more than once.
            for (id in selectedIds) {
                for (historyItem in activity.allItems) {
                    if (id == historyItem.id) {
                        itemsToDelete.add(historyItem)
                    }
                }
            }
            HistoryHelper.getInstance(activity.getSelf()).delete(itemsToDelete)
            // State is reset before the reload. loadData must run before refreshViews and
            // buildGroupedList so that both see the lists after the delete.
            activity.filterTag = null
            activity.selectionMode = false
            activity.selectAllCheckBox?.isChecked = false
            activity.adapter?.setAllFavorite(activity.selectionMode)
            activity.adapter?.setAllShowCheck(activity.selectionMode)
            activity.loadData()
            activity.refreshViews()
            activity.buildGroupedList()
        }
    }

    override fun onBackPressed() {
        // Back first leaves selection mode, and only a second press closes the screen.
        if (selectionMode) {
            selectionMode = false
            adapter?.setAllShowCheck(selectionMode)
            refreshViews()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Only the flag and toolbar are reset here. The adapter's checkbox display is replaced
        // when onResume builds a new HistoryAdapter.
        selectionMode = false
        refreshViews()
    }

    override fun onResume() {
        super.onResume()
        val manager = SplashResultFullAd
        // The pending interstitial shows only when the flag matches the decoded value; the flag
        // is then reset so it happens once.
        if (manager.getFlag() == StringDecoder.decode("NQ==", "T3LxfFsD")) {
            manager.getInstance().showAd(this)
        }
        manager.setFlag(StringDecoder.decode("MA==", "hruaoZMh"))
        // Order matters: the lists load first, then both adapters are built, then refreshViews
        // sees the new lists and the new adapter.
        loadData()
        setupFavorites()
        buildGroupedList()
        refreshViews()
        loadBannerAd(contentLayout)
    }
}
