/*
 * Shows the result page for a scanned code as a product lookup: the first choice text is used as
 * the query, a product model is fetched in the background, and the list and action grid are filled
 * from it. initViews must run before initData so that resultText holds the query. With a network,
 * a placeholder result is shown first, and loadData later replaces it with a detailed or a default
 * result. Without a network, only the default result is shown and no fetch starts. Every adapter
 * refresh goes through updateAdapter, which also clears all pending handler callbacks.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.amazon.AmazonModel
import app.amazon.AmazonRepository
import app.result.ResultActions
import app.config.ServerConfig
import app.log.Logger
import app.model.ResultInfo
import app.scan.ImageShareHelper as NetworkChecker
import app.resid.DrawableIds
import app.resid.LayoutIds2
import app.resid.StringDecoder
import app.resid.StringIds
import app.scan.EventTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import menu.ResultMenuItem
import scan.search.SearchEngines
import toast.ToastHelper
import view.click.ValueCallback
import view.feed.IconItemAdapter
import view.feed.ResultAdapter

class AmazonActivity : ResultActions() {

    /**
     * Stays null until initData has a result to bind, so updateAdapter does nothing before then.
     */
    private var adapter: ResultAdapter? = null
    /**
     * The query text: the first choice item's text, or empty when the list is empty. It is left
     * unchanged when choiceItems is null.
     */
    private var resultText: String = ""
    /**
     * The result being shown. It is replaced as loading moves on and is read again by buildActions
     * and by the VIEW_SHOP click.
     */
    private var currentResult: ResultInfo? = null

    override fun getLayoutId(): Int = LayoutIds2.activity_amazon

    override fun initViews() {
        super.initViews()
        resultBuilder?.choiceItems?.let { choices ->
            this.resultText = if (choices.isNotEmpty()) choices[0].getText().toString() else ""
        }
    }

    override fun initData() {
        super.initData()

        if (NetworkChecker.hasActiveNetwork(this)) {
            currentResult = buildEmptyResult()
            // Once ready, onLoadFinished marks the result ready and resets the list to the default
            // result.
            postOnReady(Runnable { onLoadFinished() })
            pendingRunnable?.let {
                // The fallback runnable is given the same wait as the fetch timeout. updateAdapter
                // cancels it if a refresh comes first.
                handler.postDelayed(it, ServerConfig.remoteAdWaitTimeResult)
            }
            loadData()
        } else {
            currentResult = getDefaultResult()
        }

        // The adapter is built once, here, from whichever result was chosen above. Later changes
        // only swap its result field.
        currentResult?.let { result ->
            recyclerView?.layoutManager = LinearLayoutManager(getHostContext(), RecyclerView.VERTICAL, false)
            adapter = ResultAdapter(this, result, object : ResultAdapter.Listener {})
            recyclerView?.adapter = adapter
        }

        if (mode != Mode.DEFAULT) {
            resultBuilder?.let { EventTracker.logParsedFormat(it.parsed.getFormat()) }
        }
    }

    /**
     * These helpers are extension functions on AmazonActivity, so they can read resultText and
     * sourceLabel from the instance. The leading values 0, 1 and 2 set the three builders apart.
     */
    private companion object {
        /**
         * Creates a result with model data.
         */
        private fun AmazonActivity.createDetailedResult(model: AmazonModel): ResultInfo =
            ResultInfo(2, resultText, sourceLabel, model)

        /**
         * Creates a default result without model data.
         */
        private fun AmazonActivity.getDefaultResult(): ResultInfo =
            ResultInfo(1, resultText, sourceLabel)

        /**
         * Creates an empty result placeholder.
         */
        private fun AmazonActivity.buildEmptyResult(): ResultInfo = ResultInfo(0)

        /**
         * Handles load finished callback.
         */
        private fun AmazonActivity.onLoadFinished() {
            Logger.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            setResultReady(true)
            updateAdapter(true)
        }

    }

    private fun loadData() {
        // The fetch is tied to the activity lifecycle, so it stops when the activity is destroyed.
        lifecycleScope.launch {
            val deferred = async(Dispatchers.IO) {
                // A timeout gives null, the same as a missing product. Both lead to the default
                // result.
                withTimeoutOrNull(ServerConfig.remoteAdWaitTimeResult) {
                    AmazonRepository.getInstance().fetchProduct(this@AmazonActivity, resultText)
                }
            }
            val model = deferred.await()
            withContext(Dispatchers.Main) {
                currentResult = if (model != null) {
                    // A failure while applying the title label is only printed. The detailed
                    // result is still made.
                    try {
                        resultConfig.label = model.title
                        resultBuilder?.applyConfig(resultConfig)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    createDetailedResult(model)
                } else {
                    getDefaultResult()
                }
                if (model != null) {
                    buildActions()
                } else {
                    Logger.log(StringDecoder.decode("", ""))
                    currentResult = getDefaultResult()
                    // hasData decides whether the list is reset and refreshed right away after a
                    // failed lookup.
                    if (hasData()) {
                        Logger.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        updateAdapter(true)
                    }
                }
                // A refresh without reset runs only while in the foreground. Otherwise
                // onFocusChanged refreshes later.
                if (isInForeground()) {
                    updateAdapter(false)
                }
            }
        }
    }

    private fun buildActions() {
        // The list is rebuilt from empty, so calling this again does not add duplicate entries.
        menuItems.clear()
        currentResult?.let { result ->
            val model = result.model
            if (model?.detailPageUrl?.isNotEmpty() == true) {
                ResultMenuItem.VIEW_SHOP.apply {
                    title = StringIds.view_shop
                    icon = DrawableIds.ic_shop
                    menuItems.add(this)
                }
            }
        }
        // The country code picks the search entries. For example, a match with a detail URL gives
        // five items (VIEW_SHOP, YAHOO, RAKUTEN, COPY, SHARE), and no match without one gives
        // three.
        if (ServerConfig.countryCode == StringDecoder.decode("", "")) {
            menuItems.add(ResultMenuItem.YAHOO)
            menuItems.add(ResultMenuItem.RAKUTEN)
        } else {
            menuItems.add(ResultMenuItem.WEB_SEARCH)
        }
        menuItems.add(ResultMenuItem.COPY)
        menuItems.add(ResultMenuItem.SHARE)

        menuRecyclerView?.let { recyclerView ->
            recyclerView.layoutManager = GridLayoutManager(this, getSpanCount(menuItems, 4))
            recyclerView.adapter = IconItemAdapter(menuItems, object : ValueCallback<ResultMenuItem> {
                override fun accept(item: ResultMenuItem) {
                    try {
                        when (item) {
                            ResultMenuItem.VIEW_SHOP -> {
                                resultBuilder?.let { builder ->
                                    SearchEngines.search(builder, currentResult?.model?.detailPageUrl)
                                }
                            }
                            else -> {
                                resultBuilder?.handleAction(item)
                                if (item == ResultMenuItem.COPY || item == ResultMenuItem.COPY_PASSWORD) {
                                    ToastHelper.show(this@AmazonActivity, getString(StringIds.copied))
                                }
                            }
                        }
                        // This runs for every handled click, VIEW_SHOP included. An exception from
                        // the action or the tracking is logged, not thrown.
                        EventTracker.UrlEvents.sendUrlShare(item.name)
                    } catch (e: Exception) {
                        Logger.logException(e)
                    }
                }
            })
        }
    }

    private fun updateAdapter(init: Boolean) {
        if (init) {
            // With init true, the result is first reset to the default result, and any detailed
            // result is dropped.
            currentResult = getDefaultResult()
        }
        currentResult?.let {
            adapter?.result = it
            adapter?.notifyDataSetChanged()
            // Clearing the handler with null removes every pending callback and message, including
            // the delayed fallback.
            handler.removeCallbacksAndMessages(null)
        }
    }

    override fun onFocusChanged(hasFocus: Boolean) {
        super.onFocusChanged(hasFocus)

        // Regaining focus refreshes the list with the current result, without resetting it.
        if (hasFocus) {
            Logger.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            updateAdapter(false)
        }
    }
}
