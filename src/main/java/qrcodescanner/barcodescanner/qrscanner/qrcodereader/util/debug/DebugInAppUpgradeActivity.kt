package qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug

import android.view.View
import android.widget.CheckBox
import android.widget.RadioGroup
import p3.Toaster
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R
import app.resid.StringDecoder
import app.scan.SpUtil
import s3.UpgradeState
import u3.UpgradeDialogConfig
import u3.UpgradeLabel
import u3.UpgradeSection
import u3.UpgradeTextSource
import u3.UpgradeTexts
import v3.UpgradeDialog
import ve.NotificationSettings
import ve.UpgradeEvent
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity
import x3.DialogCounter
import x3.UpgradeDialogStyle

class DebugInAppUpgradeActivity : BaseActivity() {

    private val state = UpgradeState()

    override fun getLayoutId(): Int {
        return R.layout.activity_debug_in_app_upgrade
    }

    override fun initData() {

    }

    override fun initView() {
        state.bind(this)

        findViewById<RadioGroup>(R.id.rg_in_app_upgrade_plan).setOnCheckedChangeListener { group, checkedId ->
            val isPlanA = checkedId == R.id.planA
            SpUtil.getInstance().putValue(StringDecoder.decode("",""), isPlanA)
        }
        if (SpUtil.getInstance().getBoolean(StringDecoder.decode("",""), true)) {
            findViewById<RadioGroup>(R.id.rg_in_app_upgrade_plan).check(R.id.planA)
        } else {
            findViewById<RadioGroup>(R.id.rg_in_app_upgrade_plan).check(R.id.planB)
        }

        findViewById<View>(R.id.btn_show_flexible_update_dialog).setOnClickListener {
            UpgradeDialog.create(
                this,
                UpgradeDialogStyle(),
                createUpgradeConfig(isFlexible = true),
                0,
                null,
                null,
                UpgradeState()
            ).show()
        }

        findViewById<View>(R.id.btn_show_important_update_dialog).setOnClickListener {
            UpgradeDialog.create(
                this,
                UpgradeDialogStyle(),
                createUpgradeConfig(isFlexible = false),
                0,
                null,
                null,
                UpgradeState()
            ).show()
        }
        findViewById<View>(R.id.btn_show_notification).setOnClickListener {
            state.dispatch(UpgradeEvent())
        }
        findViewById<CheckBox>(R.id.cb_notification_follow_app_language).isChecked = NotificationSettings.LanguagePreference.isFollowAppLanguage()
        findViewById<CheckBox>(R.id.cb_notification_follow_app_language).setOnCheckedChangeListener { _, isChecked ->
            NotificationSettings.LanguagePreference.setFollowAppLanguage(isChecked)
        }

        findViewById<View>(R.id.btn_show_toast_updating).setOnClickListener {
            Toaster.show(
                this,
                R.layout.layout_upgrade_toast,
                getString(R.string.lib_upgrade_updating)
            )
        }
        findViewById<View>(R.id.btn_show_toast_failed).setOnClickListener {
            Toaster.show(
                this,
                R.layout.layout_upgrade_toast,
                getString(R.string.failed_to_update_retry_gpt)
            )
        }

        findViewById<CheckBox>(R.id.cb_setting_upgrade_entrance).isChecked = SpUtil.getInstance().getBoolean(StringDecoder.decode("",""), false)
        findViewById<CheckBox>(R.id.cb_setting_upgrade_entrance).setOnCheckedChangeListener { _, isChecked ->
            SpUtil.getInstance().putValue(StringDecoder.decode("",""), isChecked)
        }
        findViewById<CheckBox>(R.id.cb_setting_red_dot).isChecked = SpUtil.getInstance().getBoolean(StringDecoder.decode("",""), false)
        findViewById<CheckBox>(R.id.cb_setting_red_dot).setOnCheckedChangeListener { _, isChecked ->
            SpUtil.getInstance().putValue(StringDecoder.decode("",""), isChecked)
        }
        findViewById<View>(R.id.btn_reset_dialog_show_times).setOnClickListener {
            DialogCounter.forActivity(this).setMaxShowTimes(100000)
            DialogCounter.forActivity(this).setShowCount(0)
            DialogCounter.forActivity(this).setDismissCount(0)
            DialogCounter.forActivity(this).setClickCount(0)
            DialogCounter.forActivity(this).setPriority(-2)
            DialogCounter.forActivity(this).setEnabled(false)
        }

    }

    // Builds a sample upgrade dialog configuration with texts for each supported language.
    private fun createUpgradeConfig(isFlexible: Boolean): UpgradeDialogConfig {
        return UpgradeDialogConfig(
            targetVersion = StringDecoder.decode("",""),
            title = if (isFlexible) StringDecoder.decode("","") else StringDecoder.decode("",""),
            section = UpgradeSection(
                description = StringDecoder.decode("",""),
                labels = listOf(
                    UpgradeLabel(
                        id = 1,
                        text = StringDecoder.decode("","")
                    ),
                    UpgradeLabel(
                        id = 2,
                        text = StringDecoder.decode("","")
                    ),
                    UpgradeLabel(
                        id = 3,
                        text = StringDecoder.decode("","")
                    ),
                    UpgradeLabel(
                        id = 4,
                        text = StringDecoder.decode("","")
                    )
                )
            ),
            textSource = UpgradeTextSource(
                texts = UpgradeTexts(
                    mapOf(
                        StringDecoder.decode("","") to listOf(
                            StringDecoder.decode("",""),
                            StringDecoder.decode("","")
                        ),
                        StringDecoder.decode("","") to listOf(
                            StringDecoder.decode("",""),
                            StringDecoder.decode("","")
                        ),
                        StringDecoder.decode("","") to listOf(
                            StringDecoder.decode("",""),
                            StringDecoder.decode("","")
                        ),
                        StringDecoder.decode("","") to listOf(
                            StringDecoder.decode("",""),
                            StringDecoder.decode("","")
                        ),
                        StringDecoder.decode("","") to listOf(
                            StringDecoder.decode("",""),
                            StringDecoder.decode("","")
                        ),
                        StringDecoder.decode("","") to listOf(
                            StringDecoder.decode("",""),
                            StringDecoder.decode("","")
                        ),
                        StringDecoder.decode("","") to listOf(
                            StringDecoder.decode("",""),
                            StringDecoder.decode("","")
                        ),
                        StringDecoder.decode("","") to listOf(
                            StringDecoder.decode("",""),
                            StringDecoder.decode("","")
                        ),
                        StringDecoder.decode("","") to listOf(
                            StringDecoder.decode("",""),
                            StringDecoder.decode("","")
                        ),
                        StringDecoder.decode("","") to listOf(
                            StringDecoder.decode("",""),
                            StringDecoder.decode("","")
                        ),
                        StringDecoder.decode("","") to listOf(
                            StringDecoder.decode("",""),
                            StringDecoder.decode("","")
                        ),
                        StringDecoder.decode("","") to listOf(
                            StringDecoder.decode("",""),
                            StringDecoder.decode("","")
                        ),
                        StringDecoder.decode("","") to listOf(
                            StringDecoder.decode("",""),
                            StringDecoder.decode("","")
                        ),
                        StringDecoder.decode("","") to listOf(
                            StringDecoder.decode("",""),
                            StringDecoder.decode("","")
                        ),
                        StringDecoder.decode("","") to listOf(
                            StringDecoder.decode("",""),
                            StringDecoder.decode("","")
                        ),
                        StringDecoder.decode("","") to listOf(
                            StringDecoder.decode("",""),
                            StringDecoder.decode("","")
                        ),
                        StringDecoder.decode("","") to listOf(
                            StringDecoder.decode("",""),
                            StringDecoder.decode("","")
                        ),
                        StringDecoder.decode("","") to listOf(
                            StringDecoder.decode("",""),
                            StringDecoder.decode("","")
                        ),
                        StringDecoder.decode("","") to listOf(
                            StringDecoder.decode("",""),
                            StringDecoder.decode("","")
                        ),
                        StringDecoder.decode("","") to listOf(
                            StringDecoder.decode("",""),
                            StringDecoder.decode("","")
                        ),
                        StringDecoder.decode("","") to listOf(
                            StringDecoder.decode("",""),
                            StringDecoder.decode("","")
                        ),
                        StringDecoder.decode("","") to listOf(
                            StringDecoder.decode("",""),
                            StringDecoder.decode("","")
                        ),
                        StringDecoder.decode("","") to listOf(
                            StringDecoder.decode("",""),
                            StringDecoder.decode("","")
                        ),
                        StringDecoder.decode("","") to listOf(
                            StringDecoder.decode("",""),
                            StringDecoder.decode("","")
                        ),
                        StringDecoder.decode("","") to listOf(
                            StringDecoder.decode("",""),
                            StringDecoder.decode("","")
                        ),
                        StringDecoder.decode("","") to listOf(
                            StringDecoder.decode("",""),
                            StringDecoder.decode("","")
                        ),
                        StringDecoder.decode("","") to listOf(
                            StringDecoder.decode("",""),
                            StringDecoder.decode("","")
                        )
                    )
                )
            ),
        )
    }
}
