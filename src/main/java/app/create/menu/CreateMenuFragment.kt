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
        get() = LayoutIds2.P

    private var recyclerView: RecyclerView? = null

    val items = mutableListOf(

        ScanItem,
        ContentItem(),

        CreatorItem(DrawableIds.G, StringIds.E0),
        CreatorItem(DrawableIds.g0, StringIds.H0),
        CreatorItem(DrawableIds.Z, StringIds.v0, false),
        CreatorItem(DrawableIds.z, StringIds.n),
        CreatorItem(DrawableIds.X, StringIds.l0),
        CreatorItem(DrawableIds.B, StringIds.k0),
        CreatorItem(DrawableIds.S, StringIds.s0),
        CreatorItem(DrawableIds.x, StringIds.k),
        CreatorItem(DrawableIds.K, StringIds.S),
        CreatorItem(DrawableIds.n, StringIds.w, false),
        CreatorItem(DrawableIds.o, StringIds.L, false),
        CreatorItem(DrawableIds.f0, StringIds.F0, false),
        CreatorItem(DrawableIds.i0, StringIds.I0, false),
        CreatorItem(DrawableIds.b0, StringIds.y0, false),
        CreatorItem(DrawableIds.U, StringIds.t0, false),
        CreatorItem(DrawableIds.N, StringIds.W, false),
        CreatorItem(DrawableIds.c0, StringIds.C0, false),

        ManageItem,
        SettingsItem,
    )

    override fun initViews() {
        recyclerView = findView(ViewIds.m1)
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
                    val size = spacing.getDimensionPixelSize(DimenIds.e)
                    outRect.left = size
                    outRect.right = size
                    outRect.top = size
                    outRect.bottom = size
                }

                1 -> {
                    outRect.right = spacing.getDimensionPixelSize(DimenIds.e)
                    outRect.left = spacing.getDimensionPixelSize(DimenIds.e)
                    outRect.bottom = spacing.getDimensionPixelSize(DimenIds.b)
                }

                3 -> {
                    outRect.top = spacing.getDimensionPixelSize(DimenIds.b)
                    outRect.bottom = spacing.getDimensionPixelSize(DimenIds.b)
                }

                2 -> {
                    outRect.right = spacing.getDimensionPixelSize(DimenIds.e)
                    outRect.left = spacing.getDimensionPixelSize(DimenIds.e)
                    outRect.top = spacing.getDimensionPixelSize(DimenIds.h)
                    outRect.bottom = spacing.getDimensionPixelSize(DimenIds.j)
                }

                4 -> {
                    outRect.right = spacing.getDimensionPixelSize(DimenIds.n)
                    outRect.left = spacing.getDimensionPixelSize(DimenIds.n)
                    outRect.bottom = spacing.getDimensionPixelSize(DimenIds.a)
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
                        .inflate(LayoutIds2.X, parent, false),
                )

                1 -> RowItemHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds2.W, parent, false),
                )

                3 -> CreatorItemHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds2.a0, parent, false),
                )

                2 -> DescriptionItemHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds2.Y, parent, false),
                )

                4 -> FooterHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutIds2.Z, parent, false),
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
                    holder.itemView.findViewById<ImageView>(ViewIds.i0).setImageResource(item.iconRes)
                    val titleView = holder.itemView.findViewById<TextView>(ViewIds.R1)
                    titleView.setText(item.titleRes)

                    holder.itemView.setOnClickListener {
                        CreateHistoryActivity.start(context)
                        EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                    }
                }

                is ContentItem -> {
                    holder.itemView.findViewById<ImageView>(ViewIds.i0).setImageResource(item.iconRes)
                    val titleView = holder.itemView.findViewById<TextView>(ViewIds.R1)
                    titleView.setText(item.titleRes)

                    val textView = holder.itemView.findViewById<TextView>(ViewIds.G1)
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
                            ToastHelper.show(activity, getString(StringIds.T))
                        }
                    }
                }

                is ManageItem -> {
                    holder.itemView.findViewById<ImageView>(ViewIds.i0).setImageResource(item.iconRes)
                    val titleView = holder.itemView.findViewById<TextView>(ViewIds.R1)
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
                    holder.itemView.findViewById<ImageView>(ViewIds.i0).setImageResource(item.iconRes)
                    val titleView = holder.itemView.findViewById<TextView>(ViewIds.R1)
                    titleView.setText(item.titleRes)
                    val creatorItemHolder = holder as? CreatorItemHolder
                    creatorItemHolder?.setFlag(item.flag)
                    holder.itemView.setOnClickListener {
                        when (item.titleRes) {
                            StringIds.E0 -> {
                                WebsiteCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.H0 -> {
                                WifiCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.v0 -> {
                                TextCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.n -> {
                                ContactsCreatorActivity.Companion.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.l0 -> {
                                TelCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.k0 -> {
                                EmailCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.s0 -> {
                                SmsCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.k -> {
                                CalendarCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.S -> {
                                MecardCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.w -> {
                                FacebookCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.L -> {
                                InstagramCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.F0 -> {
                                WhatsappCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.I0 -> {
                                YoutubeCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.y0 -> {
                                TwitterCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.t0 -> {
                                SpotifyCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.W -> {
                                PaypalCreatorActivity.start(context)
                                EventTracker.ShareEvents.sendShareEvent(StringDecoder.decode("", ""))
                            }

                            StringIds.C0 -> {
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
