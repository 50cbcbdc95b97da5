package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adsdk.AdListener
import app.ads2.LanguageNativeAd as AdsManager
import app.ads2.LinkPolicy
import app.ads3.BillingManager
import app.bridge.FlutterAppManager
import app.bridge.ConnectionListener
import app.config.ServerConfig
import app.resid.DrawableIds
import app.resid.LayoutIds2
import app.resid.StringDecoder
import app.resid.StringIds
import app.resid.ViewIds
import app.scan.Language
import app.scan.Language.LanguageCode
import app.ui.util.setLightNavigationBar
import app.ui.util.setLightStatusBar
import app.log.Logger
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity
import view.click.ValueCallback
import java.util.Locale

class SelectLanguageActivity : BaseActivity(), ConnectionListener {

    private var rootView: View? = null
    private var titleView: TextView? = null
    private var closeButton: ImageView? = null
    private var recyclerView: RecyclerView? = null
    private var containerView: ViewGroup? = null
    private var adContainer: View? = null

    private var languageAdapter: LanguageAdapter? = null


    // 所有可用语言
    private val languages = mutableListOf(
        LanguageCode.ENGLISH,
        LanguageCode.FIFTH,
        LanguageCode.FRENCH,
        LanguageCode.GERMAN,
        LanguageCode.SEVENTEENTH,
        LanguageCode.JAPANESE,
        LanguageCode.KOREAN,
        LanguageCode.RTL_FIRST,
        LanguageCode.REGIONAL_FIRST,
        LanguageCode.RTL_SECOND,
        LanguageCode.EIGHTH,
        LanguageCode.REGIONAL_SECOND,
        LanguageCode.ITALIAN,
        LanguageCode.THIRTEENTH,
        LanguageCode.FOURTEENTH,
        LanguageCode.FIFTEENTH,
        LanguageCode.SIXTEENTH,
        LanguageCode.EIGHTEENTH,
        LanguageCode.NINETEENTH,
        LanguageCode.TWENTIETH,
        LanguageCode.TWENTY_FIRST,
        LanguageCode.TWENTY_SECOND,
        LanguageCode.SIMPLIFIED_CHINESE,
        LanguageCode.TRADITIONAL_CHINESE
    )


    /**
     * 初始化数据
     */
    override fun initData() {
        rootView = findViewById(ViewIds.language_root)
        titleView = findViewById(ViewIds.tv_title)
        closeButton = findViewById(ViewIds.iv_confirm)
        recyclerView = findViewById(ViewIds.rv_languages)
        containerView = findViewById(ViewIds.ad_layout)
        adContainer = findViewById(ViewIds.ad_placeholder)


        // 确认按钮
        closeButton?.setOnClickListener {
            onConfirmClick(this, it)
        }

        // 设置RecyclerView
        recyclerView?.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        languageAdapter = LanguageAdapter(languages.toList(), object : ValueCallback<Int> {
            override fun accept(value: Int) {
                // 语言改变后刷新界面
                applyLanguageToViews()
            }
        })
        recyclerView?.adapter = languageAdapter

        if (LinkPolicy.isAdsDisabled(this)) {
            adContainer?.setVisibility(View.GONE)
        }
    }

    override fun onDisconnect() {
        Logger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        adContainer?.setVisibility(View.GONE)
        containerView?.setVisibility(View.GONE)
    }

    override fun onDestroy() {
        super.onDestroy()
        AdsManager.destroyAd(this)
        ConnectionListener.unregister()
    }

    override fun onConnect() {
        Logger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        adContainer?.setVisibility(View.GONE)
        containerView?.let { adContainerView ->
            val adManager = AdsManager
            if (LinkPolicy.isAdsDisabled(this)) {
                removeCardMargins()
                adManager.setLayoutType(1)
            } else {
                adManager.setLayoutType(3)
            }
            adManager.loadAd(this)
            adManager.showAd(this, adContainerView)
        }
    }

    /**
     * 移除CardView的边距设置，让广告占满卡片
     */
    private fun removeCardMargins() {
        val cardView = findViewById<CardView>(ViewIds.ad_card)
        cardView.setCardBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent)) // 透明背景色
        cardView.setRadius(0f) // 去掉圆角


        // 清除 margin
        (cardView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            marginStart = 0
            marginEnd = 0
            topMargin = 0
            bottomMargin = 0
            cardView.layoutParams = this
        }


        // 清除 padding
        cardView.setPadding(0, 0, 0, 0)
    }

    override fun setSystemBarColor(color: Int) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            setLightStatusBar(window.decorView, false)
            setLightNavigationBar(window.decorView, true)
        }
    }


    override fun getLayoutId(): Int {
        return LayoutIds2.activity_select_language
    }

    override fun initViews() {
        ConnectionListener.register(this)
        val adManager = AdsManager
        adManager.setListener(AdEventListener())
        ServerConfig.updateFromRemoteConfig()

        try {

            val detectedLanguage = detectCurrentLanguage()

            // 将系统语言移到列表首位
            if (languages.isNotEmpty() && languages.contains(detectedLanguage) && languages[0] != detectedLanguage) {
                languages.remove(detectedLanguage)
                languages.add(0, detectedLanguage)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    /**
     * 应用语言到视图
     */
    private fun applyLanguageToViews() {
        try {

            val selectedLanguage = languageAdapter?.getSelectedLanguage()
            var locale: Locale? = null
            if (selectedLanguage != null) locale = toLocale(selectedLanguage)
            // 从右到左书写的语言使用 RTL 布局，其余使用 LTR

            if (selectedLanguage === LanguageCode.RTL_FIRST || selectedLanguage === LanguageCode.RTL_SECOND) rootView?.setLayoutDirection(
                View.LAYOUT_DIRECTION_RTL
            )
            else rootView?.setLayoutDirection(View.LAYOUT_DIRECTION_LTR)


            titleView?.text = getLocalizedString(locale, StringIds.select_language_title)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * 转换语言代码到Locale
     */
    private fun toLocale(code: LanguageCode): Locale {
        return when (code) {
            LanguageCode.ENGLISH -> Locale.ENGLISH
            LanguageCode.REGIONAL_FIRST -> Locale(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            LanguageCode.GERMAN -> Locale.GERMAN
            LanguageCode.FRENCH -> Locale.FRENCH
            LanguageCode.REGIONAL_SECOND -> Locale(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            LanguageCode.ITALIAN -> Locale.ITALY
            LanguageCode.JAPANESE -> Locale.JAPAN
            LanguageCode.KOREAN -> Locale.KOREAN
            LanguageCode.SIMPLIFIED_CHINESE -> Locale.SIMPLIFIED_CHINESE
            LanguageCode.TRADITIONAL_CHINESE -> Locale.TAIWAN
            LanguageCode.RTL_FIRST -> Locale(StringDecoder.decode("", ""))
            LanguageCode.FIFTH -> Locale(StringDecoder.decode("", ""))
            LanguageCode.RTL_SECOND -> Locale(StringDecoder.decode("", ""))
            LanguageCode.EIGHTH -> Locale(StringDecoder.decode("", ""))
            LanguageCode.THIRTEENTH -> Locale(StringDecoder.decode("", ""))
            LanguageCode.FOURTEENTH -> Locale(StringDecoder.decode("", ""))
            LanguageCode.FIFTEENTH -> Locale(StringDecoder.decode("", ""))
            LanguageCode.SIXTEENTH -> Locale(StringDecoder.decode("", ""))
            LanguageCode.SEVENTEENTH -> Locale(StringDecoder.decode("", ""))
            LanguageCode.EIGHTEENTH -> Locale(StringDecoder.decode("", ""))
            LanguageCode.NINETEENTH -> Locale(StringDecoder.decode("", ""))
            LanguageCode.TWENTIETH -> Locale(StringDecoder.decode("", ""))
            LanguageCode.TWENTY_FIRST -> Locale(StringDecoder.decode("", ""))
            LanguageCode.TWENTY_SECOND -> Locale(StringDecoder.decode("", ""))
        }
    }

    /**
     * 获取本地化字符串
     */
    private fun getLocalizedString(locale: Locale?, id: Int): String {
        if (locale == null) {
            return getString(id)
        }
        try {
            val conf = Configuration(resources.configuration)
            conf.locale = locale
            val selectedContext = createConfigurationContext(conf).resources
            return selectedContext.getString(id)
        } catch (e: Exception) {
            return getString(id)
        }
    }

    /**
     * 检测当前系统语言
     */
    private fun detectCurrentLanguage(): LanguageCode {
        val language = Locale.getDefault().language.lowercase()
        val country = Locale.getDefault().country.lowercase()

        when (language) {
            StringDecoder.decode("", "") -> return LanguageCode.ENGLISH
            StringDecoder.decode("", "") -> return LanguageCode.FIFTH
            StringDecoder.decode("", "") -> return LanguageCode.FRENCH
            StringDecoder.decode("", "") -> return LanguageCode.GERMAN
            StringDecoder.decode("", "") -> return LanguageCode.SEVENTEENTH
            StringDecoder.decode("", "") -> return LanguageCode.JAPANESE
            StringDecoder.decode("", "") -> return LanguageCode.KOREAN
            StringDecoder.decode("", "") -> return LanguageCode.RTL_FIRST
            StringDecoder.decode("", "") -> return LanguageCode.REGIONAL_FIRST
            StringDecoder.decode("", "") -> return LanguageCode.RTL_SECOND
            StringDecoder.decode("", "") -> return LanguageCode.EIGHTH
            StringDecoder.decode("", "") -> return LanguageCode.REGIONAL_SECOND
            StringDecoder.decode("", "") -> return LanguageCode.ITALIAN
            StringDecoder.decode("", "") -> return LanguageCode.THIRTEENTH
            StringDecoder.decode("", "") -> return LanguageCode.FOURTEENTH
            StringDecoder.decode("", "") -> return LanguageCode.FIFTEENTH
            StringDecoder.decode("", "") -> return LanguageCode.SIXTEENTH
            StringDecoder.decode("", "") -> return LanguageCode.EIGHTEENTH
            StringDecoder.decode("", "") -> return LanguageCode.NINETEENTH
            StringDecoder.decode("", "") -> return LanguageCode.TWENTIETH
            StringDecoder.decode("", "") -> return LanguageCode.TWENTY_FIRST
            StringDecoder.decode("", "") -> return LanguageCode.TWENTY_SECOND
            StringDecoder.decode("", "") -> return if (country == StringDecoder.decode("", "")) LanguageCode.SIMPLIFIED_CHINESE else LanguageCode.TRADITIONAL_CHINESE
        }

        return LanguageCode.ENGLISH
    }

    /**
     * 确认按钮点击事件：保存所选语言并进入主页
     */
    private fun onConfirmClick(activity: SelectLanguageActivity, view: View) {
        try {
            Language.saveLanguage(activity, activity.languageAdapter?.getSelectedLanguage())
            MainActivity.start(activity)
            activity.finish()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }


    // 语言适配器
    class LanguageAdapter(
        private val languages: List<LanguageCode>,
        private val listener: ValueCallback<Int>
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var selectedPosition = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view =
                LayoutInflater.from(parent.getContext()).inflate(LayoutIds2.item_language, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ViewHolder) {
                // 语言名称
                holder.getNameText().setText(languages[holder.bindingAdapterPosition].getDisplayName())

                // 右侧标签
                val codeLabel = getLanguageLabel(languages[holder.bindingAdapterPosition])
                holder.getCodeText().setText(codeLabel)


                // ---- 选中态 ----
                if (selectedPosition == holder.bindingAdapterPosition) {
                    holder.getItemContainer().setBackgroundResource(DrawableIds.bg_language_selected)
                    holder.getNameText()
                        .setTextColor(Color.parseColor(StringDecoder.decode("", "")))
                } else {
                    holder.getItemContainer().setBackgroundResource(DrawableIds.bg_language_normal)
                    holder.getNameText()
                        .setTextColor(Color.parseColor(StringDecoder.decode("", "")))
                }
            }


            holder.itemView.setOnClickListener {
                selectedPosition = holder.bindingAdapterPosition
                listener.accept(0)
                this.notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int {
            return languages.size
        }

        // 每种语言右侧显示的标签
        private fun getLanguageLabel(code: LanguageCode): String {
            return when (code) {
                LanguageCode.ENGLISH -> StringDecoder.decode("", "")
                LanguageCode.FRENCH -> StringDecoder.decode("", "")
                LanguageCode.EIGHTH -> StringDecoder.decode("", "")
                LanguageCode.RTL_SECOND -> StringDecoder.decode("", "")
                LanguageCode.FIFTH -> StringDecoder.decode("", "")
                LanguageCode.TWENTIETH -> StringDecoder.decode("", "")
                LanguageCode.ITALIAN -> StringDecoder.decode("", "")
                LanguageCode.TWENTY_SECOND -> StringDecoder.decode("", "")
                LanguageCode.TWENTY_FIRST -> StringDecoder.decode("", "")
                LanguageCode.RTL_FIRST -> StringDecoder.decode("", "")
                LanguageCode.SIMPLIFIED_CHINESE -> StringDecoder.decode("", "")
                LanguageCode.JAPANESE -> StringDecoder.decode("", "")
                LanguageCode.KOREAN -> StringDecoder.decode("", "")
                LanguageCode.SIXTEENTH -> StringDecoder.decode("", "")
                LanguageCode.TRADITIONAL_CHINESE -> StringDecoder.decode("", "")
                LanguageCode.REGIONAL_SECOND -> StringDecoder.decode("", "")
                LanguageCode.GERMAN -> StringDecoder.decode("", "")
                LanguageCode.REGIONAL_FIRST -> StringDecoder.decode("", "")
                LanguageCode.SEVENTEENTH -> StringDecoder.decode("", "")
                LanguageCode.THIRTEENTH -> StringDecoder.decode("", "")
                LanguageCode.FOURTEENTH -> StringDecoder.decode("", "")
                LanguageCode.EIGHTEENTH -> StringDecoder.decode("", "")
                LanguageCode.FIFTEENTH -> StringDecoder.decode("", "")
                LanguageCode.NINETEENTH -> StringDecoder.decode("", "")
            }
        }

        // 提供获取选中语言的方法，供外部（如 onConfirmClick）读取
        fun getSelectedLanguage(): LanguageCode {
            return languages[selectedPosition]
        }
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun getItemContainer(): View {
            return itemContainer
        }


        fun getNameText(): TextView {
            return nameText
        }


        fun getCodeText(): TextView {
            return codeText
        }


        private val itemContainer: View
        private val nameText: TextView
        private val codeText: TextView

        init {
            itemContainer = itemView.findViewById<View>(ViewIds.item_container)
            nameText = itemView.findViewById<TextView>(ViewIds.tv_name)
            codeText = itemView.findViewById<TextView>(ViewIds.tv_label)
        }
    }

    companion object {
        @JvmField
        val logTag = StringDecoder.decode("", "")



        fun shouldShowAds(): Boolean {
            return !BillingManager.loadAdFreeState()
        }
    }


    /**
     * 广告事件监听器
     */
    class AdEventListener : AdListener() {
        override fun onLoaded(context: Context?) {
            val channel = FlutterAppManager.channelWrapper
            channel?.callWithOption(StringDecoder.decode("", ""), true) { }
        }

        override fun onFailed(errMsg: String?) {
            val channel = FlutterAppManager.channelWrapper
            channel?.callWithOption(StringDecoder.decode("", ""), false) { }
        }

    }
}
