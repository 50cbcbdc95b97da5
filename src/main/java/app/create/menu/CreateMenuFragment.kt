package app.create.menu

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.codes.content.TextModel
import app.permission.CameraPermissions
import app.permission.PermissionCallback
import app.resid.DimenIds
import app.resid.DrawableIds
import app.resid.LayoutIds2
import app.resid.StringDecoder
import app.resid.StringIds
import app.resid.ViewIds
import app.scan.EventTracker
import app.scan.FeedbackLauncher
import app.ui.base.BaseFragment
import toast.ToastHelper
import app.util2.ActivityResultListener
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.MainActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.CalendarCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.ContactsCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.EmailCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.FacebookCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.InstagramCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.MecardCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.PaypalCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.SmsCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.SpotifyCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.TelCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.TextCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.TwitterCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.ViberCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.WebsiteCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.WhatsappCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.WifiCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.create.kind.YoutubeCreatorActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.history.create.CreateHistoryActivity
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result.CreateResultActivity

class CreateMenuFragment : BaseFragment() {

    private var lastText = ""

    override val layoutResId: Int
        get() = LayoutIds2.fragmentCreateMenu

    private var recyclerView: RecyclerView? = null

    val items = mutableListOf(

        ScanItem,
        ContentItem(),

        CreatorItem(DrawableIds.iconTg1, StringIds.labelWebsite),
        CreatorItem(DrawableIds.iconTg10, StringIds.labelWifi),
        CreatorItem(DrawableIds.iconTg16, StringIds.labelText, false),
        CreatorItem(DrawableIds.iconTg15, StringIds.labelContact),
        CreatorItem(DrawableIds.iconTg12, StringIds.labelTel),
        CreatorItem(DrawableIds.iconTg29, StringIds.labelEmail),
        CreatorItem(DrawableIds.iconTg13, StringIds.labelSms),
        CreatorItem(DrawableIds.iconTg17, StringIds.labelCalendar),
        CreatorItem(DrawableIds.iconTg21, StringIds.labelMycard),
        CreatorItem(DrawableIds.icFacebook, StringIds.facebook, false),
        CreatorItem(DrawableIds.icInstagram, StringIds.instagram, false),
        CreatorItem(DrawableIds.iconTg7, StringIds.labelWhatsapp, false),
        CreatorItem(DrawableIds.iconTg6, StringIds.labelYoutube, false),
        CreatorItem(DrawableIds.iconTg4, StringIds.labelTwitter, false),
        CreatorItem(DrawableIds.iconTg5, StringIds.labelSpotify, false),
        CreatorItem(DrawableIds.iconTg9, StringIds.labelPaypal, false),
        CreatorItem(DrawableIds.iconTg8, StringIds.labelViber, false),

        ManageItem,
        SettingsItem,
    )

    override fun initViews() {
        recyclerView = findView(ViewIds.createMenuList)
    }

    override fun initData() {
        recyclerView?.addItemDecoration(SpacingDecoration())
        recyclerView?.adapter = CreateMenuAdapter(items)
        // Creator items (view type 3) take one of three columns, all others the full row
        (recyclerView?.layoutManager as GridLayoutManager).spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) = when (items[position].type) {
                    3 -> 1
                    else -> 3
                }
            }

        applyStatusBarPadding()
    }

    override fun onShow() {
        super.onShow()

        var isMain = activity is MainActivity
        activity?.let {
            ActivityResultListener.register(it, object :
                ActivityResultListener.ResultCallback {
                override fun onResult(text: String?) {
                    if (text != null && lastText != text) {
                        lastText = text
                        items[1] = ContentItem(lastText)
                        recyclerView?.adapter?.notifyItemChanged(1)
                    }
                }
            })
        }
    }

    class SpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            val pos = parent.getChildAdapterPosition(view)
            val viewType = parent.adapter?.getItemViewType(pos)
            val spacing = view.context.resources

            when (viewType) {
                0 -> {
                    val size = spacing.getDimensionPixelSize(DimenIds.createMenuEdge)
                    outRect.left = size
                    outRect.right = size
                    outRect.top = size
                    outRect.bottom = size
                }

                1 -> {
                    outRect.right = spacing.getDimensionPixelSize(DimenIds.createMenuEdge)
                    outRect.left = spacing.getDimensionPixelSize(DimenIds.createMenuEdge)
                    outRect.bottom = spacing.getDimensionPixelSize(DimenIds.createMenuRowGap)
                }

                3 -> {
                    outRect.top = spacing.getDimensionPixelSize(DimenIds.createMenuRowGap)
                    outRect.bottom = spacing.getDimensionPixelSize(DimenIds.createMenuRowGap)
                }

                2 -> {
                    outRect.right = spacing.getDimensionPixelSize(DimenIds.createMenuEdge)
                    outRect.left = spacing.getDimensionPixelSize(DimenIds.createMenuEdge)
                    outRect.top = spacing.getDimensionPixelSize(DimenIds.createMenuDescTop)
                    outRect.bottom = spacing.getDimensionPixelSize(DimenIds.createMenuDescBottom)
                }

                4 -> {
                    outRect.right = spacing.getDimensionPixelSize(DimenIds.createMenuFooterSide)
                    outRect.left = spacing.getDimensionPixelSize(DimenIds.createMenuFooterSide)
                    outRect.bottom = spacing.getDimensionPixelSize(DimenIds.createMenuFooterBottom)
                }
            }
        }
    }

    inner class CreateMenuAdapter(
        private val items: List<MenuItem>,
    ) : RecyclerView.Adapter<ItemHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): ItemHolder {
            return when (viewType) {
                0 -> HeaderItemHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds2.itemCreateHeader, parent, false),
                )

                1 -> RowItemHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds2.itemCreateRow, parent, false),
                )

                3 -> CreatorItemHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds2.itemCreateCreator, parent, false),
                )

                2 -> DescriptionItemHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds2.itemCreateDescription, parent, false),
                )

                4 -> FooterHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds2.itemCreateFooter, parent, false),
                )

                else -> throw IllegalArgumentException(StringDecoder.decode("", ""))
            }
        }

        override fun onBindViewHolder(
            holder: ItemHolder,
            position: Int,
        ) {
            val item = items[position]
            when (item) {
                is ScanItem -> {
                    holder.itemView.findViewById<ImageView>(ViewIds.createItemIcon).setImageResource(item.iconRes)
                    val titleView = holder.itemView.findViewById<TextView>(ViewIds.createItemTitle)
                    titleView.setText(item.titleRes)

                    holder.itemView.setOnClickListener {
                        CreateHistoryActivity.start(context)
                        EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                    }
                }

                is ContentItem -> {
                    holder.itemView.findViewById<ImageView>(ViewIds.createItemIcon).setImageResource(item.iconRes)
                    val titleView = holder.itemView.findViewById<TextView>(ViewIds.createItemTitle)
                    titleView.setText(item.titleRes)

                    val textView = holder.itemView.findViewById<TextView>(ViewIds.createItemDesc)
                    textView.setText(item.text)
                    if (item.text.trim().isEmpty()) {
                        textView.visibility = TextView.GONE
                    }else{
                        textView.visibility = TextView.VISIBLE
                    }
                    holder.itemView.setOnClickListener {
                        val text = item.text.trim()
                        if (text.isNotEmpty()) {
                            val t = TextModel(item.text)
                            t.setContent(item.text)
                            t.buildContent()
                            CreateResultActivity.start(
                                context = context,
                                content = t,
                                parseBy = CreateResultActivity.Source.TEXT
                            )
                            EventTracker.ShareEvents.sendShareEvent(
                                StringDecoder.decode("", "")
                            )
                        } else {
                            ToastHelper.show(activity, getString(StringIds.clipboardEmpty))
                        }
                    }
                }

                is ManageItem -> {
                    holder.itemView.findViewById<ImageView>(ViewIds.createItemIcon).setImageResource(item.iconRes)
                    val titleView = holder.itemView.findViewById<TextView>(ViewIds.createItemTitle)
                    titleView.setText(item.titleRes)

                    holder.itemView.setOnClickListener {
                        activity?.let {
                            CameraPermissions.requestPermission(it, object : PermissionCallback {
                                override fun onPermissionGranted(requestedAskAgain: Boolean) {}

                                override fun onPermissionDenied(isBlocked: Boolean) {}
                            })
                        }
                        EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                    }
                }

                is CreatorItem -> {
                    holder.itemView.findViewById<ImageView>(ViewIds.createItemIcon).setImageResource(item.iconRes)
                    val titleView = holder.itemView.findViewById<TextView>(ViewIds.createItemTitle)
                    titleView.setText(item.titleRes)
                    val creatorItemHolder = holder as? CreatorItemHolder
                    creatorItemHolder?.setFlag(item.flag)
                    holder.itemView.setOnClickListener {
                        when (item.titleRes) {
                            StringIds.labelWebsite -> {
                                WebsiteCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.labelWifi -> {
                                WifiCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.labelText -> {
                                TextCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.labelContact -> {
                                ContactsCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.labelTel -> {
                                TelCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.labelEmail -> {
                                EmailCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.labelSms -> {
                                SmsCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.labelCalendar -> {
                                CalendarCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.labelMycard -> {
                                MecardCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.facebook -> {
                                FacebookCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.instagram -> {
                                InstagramCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.labelWhatsapp -> {
                                WhatsappCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.labelYoutube -> {
                                YoutubeCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.labelTwitter -> {
                                TwitterCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.labelSpotify -> {
                                SpotifyCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.labelPaypal -> {
                                PaypalCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.labelViber -> {
                                ViberCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }
                        }
                    }
                }

                is SettingsItem -> {
                    holder.itemView.setOnClickListener {
                        FeedbackLauncher.openFeedback(activity)
                        EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int = items[position].type
    }
}
