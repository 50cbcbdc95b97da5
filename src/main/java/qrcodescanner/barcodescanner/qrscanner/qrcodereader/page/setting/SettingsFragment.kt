package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.setting

import app.resid.ColorIds
import app.resid.DrawableIds
import app.resid.LayoutIds2
import app.resid.StringDecoder
import app.resid.StringIds
import app.resid.ViewIds
import android.content.DialogInterface
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import app.scan.EventTracker
import app.scan.FeedbackLauncher
import app.scan.Language
import app.scan.PlayStoreOpener
import app.scan.PolicyPage
import app.ui.base.BaseFragment
import app.config.LanguageAndEngineLists
import app.log.Logger
import app.util2.DeviceInfo
import app.ads2.LinkPolicy
import app.ads3.ConfigStore as Prefs
import app.permission.CameraPermissions
import app.permission.PermissionCallback
import consent.ConsentManager
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.MainActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.setting.SettingItem.SettingType
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug.DebugActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug.DebugConfig

class SettingsFragment : BaseFragment(), AdapterView.OnItemClickListener {
    private val items = ArrayList<SettingItem?>()
    private var adapter: SettingAdapter? = null
    private val permissionItem: SettingItem
    private val proItem: SettingItem
    private var listView: ListView? = null

    init {
        permissionItem =
            SettingItem().apply {
                this.type = SettingType.PERMISSION
                viewType = 9
            }
        proItem =
            SettingItem().apply {
                viewType = 10
                type = SettingType.PRO
                title = context?.getString(StringIds.proTitle)
                icon = DrawableIds.iconSecondary
            }
    }

    override fun initViews() {
        listView = findView(ViewIds.settingList) as ListView?
        adapter = SettingAdapter(context, items)
        listView?.setAdapter(adapter)
        listView?.setOnItemClickListener(this)
        setHasOptionsMenu(true)
        permissionItem.value = this.getString(StringIds.permissionValueFormat, StringDecoder.decode("", ""))
    }

    override fun getLayoutId(): Int {
        return LayoutIds2.fragmentSetting
    }

    override fun initData() {
        applyStatusBarPadding()
    }

    override fun onResume() {
        super.onResume()
        if (items.isNotEmpty()) {
            return
        }
        rebuildItems()
    }

    override fun onShow() {
        super.onShow()
        Logger.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        if (CameraPermissions.isCameraPermissionGranted(requireContext())) {
            if (items.contains(permissionItem)) {
                rebuildItems()
            }
        } else {
            if (!items.contains(permissionItem)) {
                rebuildItems()
            }
        }
    }

    override fun onItemClick(
        adapterView: AdapterView<*>?,
        view: View?,
        position: Int,
        l: Long,
    ) {
        try {
            val item = adapterView!!.getItemAtPosition(position) as SettingItem
            when (item.type) {
                SettingType.PERMISSION -> requestCameraPermission(item)

                SettingType.BEEP -> toggleBeep(item)

                SettingType.AUTO_COPY -> toggleAutoCopy(item)

                SettingType.SEARCH_ENGINE -> showThemeDialog(item)

                SettingType.DARK_MODE -> toggleDarkMode(view, item)

                SettingType.LANGUAGE -> openFeedback()

                SettingType.FAQ -> openFaq()

                SettingType.TERMS -> openTerms()

                SettingType.RATING -> openRating()

                SettingType.SHARE -> shareApp()

                SettingType.DEBUG -> openDebugPage()

                SettingType.PRO -> {
                    context?.let { PlayStoreOpener.openPlayStoreListing(it) }
                }

                else -> {}
            }
            adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    // viewType picks the row layout used by SettingAdapter
    private fun rebuildItems() {
        items.clear()

        if (!CameraPermissions.isCameraPermissionGranted(requireContext())) {
            items.add(permissionItem)
        }

        items.add(
            SettingItem().apply {
                title = getString(StringIds.generalHeader)
                type = SettingType.GENERAL
                viewType = 5
            },
        )

        items.add(
            SettingItem().apply {
                title = getString(StringIds.beepTitle)
                subtitle = getString(StringIds.beepSummary)
                icon = DrawableIds.iconBeep
                enabled = true
                checked = Prefs.loadBannerEnabled()
                type = SettingType.BEEP
                viewType = 2
            },
        )

        items.add(
            SettingItem().apply {
                title = getString(StringIds.autoCopyTitle)
                icon = DrawableIds.iconDefault
                enabled = true
                checked = Prefs.isAutoCopyOn()
                type = SettingType.AUTO_COPY
                viewType = 2
            },
        )

        items.add(
            SettingItem().apply {
                title = getString(StringIds.searchEngineTitle)
                value = Prefs.searchEngine()
                icon = DrawableIds.iconDefault
                enabled = true
                type = SettingType.SEARCH_ENGINE
                viewType = 7
            },
        )

        items.add(
            SettingItem().apply {
                title = getString(StringIds.darkModeTitle)
                icon = DrawableIds.iconDefault
                checked = true
                enabled = true
                checked = Prefs.loadInterstitialEnabled()
                type = SettingType.DARK_MODE
                viewType = 2
            },
        )

        val langIndex = context?.let { Language.languageIndex(it) } ?: 0

        items.add(
            SettingItem().apply {
                title = getString(StringIds.languageTitle)
                icon =
                    if (isProVersion()) {
                        DrawableIds.iconDefault
                    } else {
                        DrawableIds.iconSecondary
                    }
                value = LanguageAndEngineLists.languageNames[langIndex]
                enabled = isProVersion()
                type = SettingType.LANGUAGE
                viewType = 7
            },
        )

        if (isProVersion()) {
            items.add(
                SettingItem().apply {
                    viewType = 10
                    type = SettingType.PRO
                    title = context?.getString(StringIds.proTitle)
                    icon = DrawableIds.iconSecondary
                },
            )
        }

        items.add(
            SettingItem().apply {
                title = getString(StringIds.otherHeader)
                viewType = 5
            },
        )

        items.add(
            SettingItem().apply {
                title = getString(StringIds.faqTitle)
                icon = DrawableIds.iconFaq
                enabled = true
                type = SettingType.FAQ
                viewType = 0
            },
        )

        if (!LinkPolicy.isAdsDisabled(requireContext()) && !PolicyPage.isSupported(context)) {
            items.add(
                SettingItem().apply {
                    title = getString(StringIds.termsTitle)
                    icon = DrawableIds.iconDefault
                    enabled = true
                    type = SettingType.TERMS
                    viewType = 8
                },
            )
        }

        items.add(
            SettingItem().apply {
                title = getString(StringIds.rateTitle)
                subtitle = getString(StringIds.rateSummary)
                icon = DrawableIds.iconDefault
                enabled = true
                type = SettingType.RATING
                viewType = 0
            },
        )

        items.add(
            SettingItem().apply {
                title = getString(StringIds.shareTitle)
                icon = DrawableIds.iconSecondary
                type = SettingType.SHARE
                viewType = 0
            },
        )

        items.add(SettingItem().apply { viewType = 6 })

        items.add(
            SettingItem().apply {
                title = activity?.let { DeviceInfo.versionName(it) }
                icon = DrawableIds.iconVersion
                type = SettingType.DEBUG
                viewType = 0
            },
        )

        items.add(SettingItem().apply { viewType = 6 })

        adapter?.notifyDataSetChanged()
    }

    private fun toggleBeep(item: SettingItem) {
        item.checked = !item.checked
        Prefs.saveBannerEnabled(item.checked)
        EventTracker.ShareEvents.sendShareEvent("设置页-Beep: " + item.checked)
    }

    private fun toggleAutoCopy(item: SettingItem) {
        item.checked = !item.checked
        Prefs.setAutoCopyOn(item.checked)
        EventTracker.ShareEvents.sendShareEvent("设置页-AutoCopy: " + item.checked)
    }

    private fun toggleDarkMode(
        view: View?,
        item: SettingItem,
    ) {
        item.checked = !item.checked
        Prefs.saveInterstitialEnabled(item.checked)
        view?.postDelayed({
            applyNightMode()
        }, 200)
        EventTracker.ShareEvents.sendShareEvent("设置页-DarkMode: " + item.checked)
    }

    private fun applyNightMode() {
        AppCompatDelegate.setDefaultNightMode(
            if (Prefs.loadInterstitialEnabled()) {
                AppCompatDelegate.MODE_NIGHT_YES
            } else {
                AppCompatDelegate.MODE_NIGHT_NO
            },
        )
    }

    private fun openDebugPage() {
        if (DebugConfig.loadDebugEnabled()) {
            DebugActivity.start(context)
        }
    }

    private fun openFaq() {
        FAQActivity.open(activity, FAQActivity.Section.SETTINGS)
        EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
    }

    private fun openRating() {
        FeedbackLauncher.openRating(activity)
        EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
    }

    private fun openFeedback() {
        Language.open(activity) {}
        EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
    }

    private fun shareApp() {
        if (context != null) {
            ConsentManager.openPolicy(
                context!!,
                getString(StringIds.shareTitle),
                ContextCompat.getColor(
                    context!!,
                    ColorIds.accentColor,
                ),
                StringDecoder.decode("", ""),
            )
        }
        EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
    }

    private fun openTerms() {
        activity?.let {
            PolicyPage.show(
                it,
                false,
                false,
                null,
                null,
                PolicyPage.PolicyType.TERMS,
                null,
            )
        }
        EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
    }

    private fun showThemeDialog(item: SettingItem) {
        try {
            val engines = LanguageAndEngineLists.searchEngineNames
            var selectedIndex = engines.indexOf(Prefs.searchEngine())
            if (selectedIndex < 0 || selectedIndex >= engines.size) {
                selectedIndex = 0
            }
            context?.let {
                AlertDialog
                    .Builder(it)
                    .setSingleChoiceItems(
                        engines,
                        selectedIndex,
                    ) {
                            dialog: DialogInterface,
                            which: Int,
                        ->
                        onThemeSelected(item, this@SettingsFragment, dialog, which)
                    }.show()
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
        EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
    }

    private fun onThemeSelected(
        item: SettingItem,
        fragment: SettingsFragment,
        dialog: DialogInterface,
        which: Int,
    ) {
        try {
            item.value = LanguageAndEngineLists.searchEngineNames[which]
            Prefs.setSearchEngine(LanguageAndEngineLists.searchEngineNames[which])
            fragment.adapter?.notifyDataSetChanged()
            dialog.dismiss()
            EventTracker.SearchEngineEvents.send("切换为${Prefs.searchEngine()}")
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    private fun requestCameraPermission(item: SettingItem) {
        activity?.let {
            CameraPermissions.requestPermission(it, object : PermissionCallback {
                override fun onPermissionGranted(requestedAskAgain: Boolean) {}

                override fun onPermissionDenied(isBlocked: Boolean) {}
            })
        }
    }

    fun addProItem() {
        if (isProVersion() && !items.contains(proItem)) {
            items.add(proItem)
            rebuildItems()
        }
    }

    private fun isProVersion(): Boolean {
        try {
            if (activity is MainActivity) {
                return (activity as MainActivity).isProVersion()
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
        return false
    }
}
