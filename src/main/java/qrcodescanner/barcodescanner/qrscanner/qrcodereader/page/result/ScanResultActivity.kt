/*
 * Shows a scan result as a list filled from the result builder's choice items, with a loading
 * overlay over it. When a network is available, the list stays empty at first. It is filled once
 * the ready callback runs, and each fill clears everything still queued on the handler. After each
 * fill, a loop posted on the content view lowers the adapter's line limit by one per pass until
 * the content fits the screen. Clicking the overlay or an expanded state hides the overlay, and a
 * collapse shows it again.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result

import app.ads2.GlobalBannerAd
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.result.ResultActions
import app.config.ServerConfig
import view.feed.ExpandableAdapter
import app.log.Logger
import menu.ResultMenuItem
import app.resid.LayoutIds2
import app.resid.StringDecoder
import app.resid.ViewIds
import app.scan.EventTracker
import app.scan.ImageShareHelper
import ui.ActionDialog
import app.util2.ScreenUtils

/**
 * 扫码结果页。
 */
class ScanResultActivity : ResultActions() {
    private var loadingView: View? = null
    private var contentView: View? = null
    private var resultAdapter: ExpandableAdapter? = null
    /**
     * Set by onRestart; with it set, loadResultList skips the fitting loop unless the adapter's
     * expanded state is explicitly false.
     */
    private var restarted = false
    /**
     * Countdown for the fitting loop: reset to 20 before each run and decremented once per pass,
     * so at most 19 passes run and the smallest limit applied is 2.
     */
    private var remainingLayoutPasses = 20

    override fun initViews() {
        super.initViews()
        loadingView = findViewById(ViewIds.loading_view)
        contentView = findViewById(ViewIds.content_view)
        // 初始化列表
        val resultBuilder = this.resultBuilder
        if (resultBuilder != null) {
            val items = resultBuilder.choiceItems
            val recyclerView = recyclerView
            recyclerView?.setLayoutManager(LinearLayoutManager(getHostContext(), RecyclerView.VERTICAL, false))
            resultAdapter = ExpandableAdapter(object : ExpandableAdapter.ActionListener {
                override fun onLinkClick(url: String?) {
                    try {
                        if (url != null) {
                            // A row with its own link opens it directly, passing whether an ad may
                            // be shown.
                            openUrl(this@ScanResultActivity, url, shouldShowAd())
                        } else {
                            // 默认行为
                            val target = resolveTarget(resultItem?.text)     // 解析外部应用
                            // The chooser dialog appears only when the result text resolves to a
                            // target and ads are allowed; otherwise the builder's OPEN action runs
                            // at once.
                            if (target != null && shouldShowAd()) {
                                ActionDialog.show(this@ScanResultActivity, object : ActionDialog.Callback {
                                    override fun openScanResult() {
                                        openUrl(this@ScanResultActivity, resultItem?.text, false)
                                    }

                                    override fun onDismiss() {
                                        super.onDismiss()
                                        // Dismissing the dialog falls back to the builder's OPEN
                                        // action for every target except one.
                                        if (target != ActionDialog.Target.Viber) {
                                            resultBuilder.handleAction(ResultMenuItem.OPEN)
                                        }
                                    }

                                    override fun applyBannerLayout(adLayout: View?) {
                                        try {
                                            val adFrame = adLayout?.findViewById<LinearLayout?>(ViewIds.ad_container)
                                            if (adFrame != null) {
                                                // The banner is placed only when the dialog layout
                                                // contains the ad container.
                                                GlobalBannerAd.getInstance().showBannerIn(this@ScanResultActivity, adFrame)
                                            }
                                        } catch (e: Exception) {
                                            Logger.logError(e)
                                        }
                                    }
                                }, target)
                            } else {
                                resultBuilder.handleAction(ResultMenuItem.OPEN)
                            }
                        }
                        // Reached after either branch, so the share event is sent for every link
                        // click that did not throw.
                        val domain = StringDecoder.decode("", "")
                        EventTracker.UrlEvents.sendUrlShare(domain)
                    } catch (e: Exception) {
                        Logger.logError(e)
                    }
                }

                override fun onCollapse() {
                    val activity = this@ScanResultActivity
                    val loadingView = activity.loadingView
                    if (loadingView != null) {
                        // Collapsing brings the overlay back; a click on it or an expanded state
                        // hides it again.
                        loadingView.visibility = View.VISIBLE
                    }
                }
            })
            recyclerView?.setAdapter(resultAdapter)
            // 广告或行为配置结果
            if (ImageShareHelper.hasActiveNetwork(this)) {
                // 此时界面等待结果
                resultAdapter?.setItems(emptyList(), true)
                // When the ready callback runs, it loads the list, and the handler clear in
                // loadResultList also drops the delayed pending runnable if it is still queued.
                postOnReady(Runnable {
                    setResultReady(true)
                    loadResultList()
                })
                val pendingRunnable = this.pendingRunnable
                if (pendingRunnable != null) {
                    handler.postDelayed(pendingRunnable, ServerConfig.remoteAdWaitTimeResult)
                }
            } else {
                // Without a network there is nothing to wait for, so the list is filled at once.
                loadResultList()
            }
        }
        // 设置点击事件
        val loadingView = loadingView
        if (loadingView != null) {
            loadingView.setOnClickListener(View.OnClickListener { v: View? ->
                hideLoadingView()
            })
        }
        // 设置列表展开事件
        val expandedState = resultAdapter?.getExpandedState()
        if (expandedState != null) {
            // Observed with this activity as lifecycle owner, so updates only arrive while it is
            // active.
            expandedState.observe(this, Observer { expanded: Boolean ->
                if (expanded) {
                    // 列表展开后隐藏该视图
                    val activity = this@ScanResultActivity
                    val loadingView = activity.loadingView
                    if (loadingView != null) {
                        loadingView.visibility = View.INVISIBLE
                    }
                }
            })
        }
        // 记录结果事件
        if (ResultActions.mode != ResultActions.Mode.DEFAULT) {
            val builder = this.resultBuilder
            if (builder != null) {
                EventTracker.logParsedFormat(builder.parsed.getFormat())
                val raw = builder.rawText
                if (!(raw == null || raw.isBlank())) {
                    EventTracker.logUrlShare(raw)
                }
            }
        }
    }

    private fun hideLoadingView() {
        if (loadingView != null) {
            loadingView?.visibility = View.INVISIBLE
        }
        // Hiding the overlay also expands the list and redraws every row.
        resultAdapter?.setExpanded(true)
        resultAdapter?.notifyDataSetChanged()
    }

    override fun onRestart() {
        super.onRestart()
        this.restarted = true
    }

    override fun onReady(resultReady: Boolean) {
        super.onReady(resultReady)
        if (resultReady) {
            loadResultList()
        }
    }

    private fun loadResultList() {
        val resultBuilder = this.resultBuilder
        if (resultBuilder != null) {
            resultAdapter?.setItems(resultBuilder.choiceItems, false)
            // Clears every callback and message on the handler, including a delayed pending
            // runnable that is still waiting.
            handler.removeCallbacksAndMessages(null)
        }
        // 是否重新进入的情况
        if (restarted && !java.lang.Boolean.FALSE.equals(resultAdapter?.getExpandedState()?.getValue())) {
            return
        }
        remainingLayoutPasses = 20
        scheduleLayoutCheck()
    }

    private fun scheduleLayoutCheck() {
        // Posting runs the check on a later turn of the main loop, after the refresh requested by
        // notifyDataSetChanged has had a chance to lay out.
        contentView?.post { checkLayoutFits(this) }
    }

    // 逐步减少显示条数，直到 contentView 不超出屏幕
    private fun checkLayoutFits(activity: ScanResultActivity) {
        try {
            val contentView = this@ScanResultActivity.contentView
            if (contentView != null) {
                remainingLayoutPasses -= 1
                // Example: the first check drops the counter from 20 to 19, and if the bottom is
                // within the screen height, limit 20 stays. Otherwise limit 19 is applied, and the
                // next check drops to 18 and keeps 19 if it now fits. Reaching 1 stops the loop at
                // limit 2 even when the content still overflows.
                if (contentView.bottom <= ScreenUtils.getScreenHeight(getHostContext())
                    || remainingLayoutPasses <= 1
                ) {
                    // Keeps the count of the pass that fitted (set before this decrement).
                    resultAdapter?.setMaxLines(remainingLayoutPasses + 1)
                    resultAdapter?.notifyDataSetChanged()
                    return
                }
                // Still too tall: lower the limit by one, keep the list expanded, and check again
                // after the refresh.
                resultAdapter?.setMaxLines(remainingLayoutPasses)
                resultAdapter?.setExpanded(true)
                resultAdapter?.notifyDataSetChanged()
                scheduleLayoutCheck()
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun getLayoutId(): Int {
        return LayoutIds2.activity_scan_result
    }
}
