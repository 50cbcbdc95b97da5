/*
 * Shows a created code read from Intent extras. initViews rebuilds the code image from the payload
 * and format with zxing and fills the text, type icon and label. It also wires the actions: save
 * and share work on the encoded bitmap, copy puts the payload on the clipboard, and favourite
 * flips a local flag and hands the new state to HistoryHelper. start is the only place the extras
 * are written, under the keys in the companion.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.result

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import app.barcode.BarcodeContent
import app.barcode.ContentType
import app.config.CountStore
import app.history.HistoryHelper
import app.history.HistoryItem
import app.image.GalleryImageSaver
import app.resid.LayoutIds2
import app.resid.StringIds
import app.resid.ViewIds
import app.scan.BarcodeFormatMapper
import app.scan.ImageShareHelper
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.base.BaseActivity
import toast.ToastHelper

/** Shows a created code: its image (encoded with zxing) and text, with save, share, copy and favourite. */
class CreateResultActivity : BaseActivity() {

    /** Where the code comes from: a creator, clipboard text, the create history, the favourites, a batch scan. */
    enum class Source { CREATE, TEXT, HISTORY, FAVORITE, BATCH }

    private var payload = ""
    private var type = ContentType.Text
    private var bitmap: Bitmap? = null
    private var favorite = false

    override fun getLayoutId(): Int = LayoutIds2.createResult

    override fun initViews() {
        payload = intent.getStringExtra(EXTRA_CONTENT) ?: ""
        // A name not in ContentType makes valueOf throw; a missing extra falls back to Text.
        type = ContentType.valueOf(intent.getStringExtra(EXTRA_TYPE) ?: ContentType.Text.name)
        favorite = intent.getBooleanExtra(EXTRA_FAVORITE, false)
        // A missing format extra falls back to QR_CODE.
        val format = BarcodeFormat.valueOf(intent.getStringExtra(EXTRA_FORMAT) ?: BarcodeFormat.QR_CODE.name)
        // encode gives null when the content cannot be encoded; the image then stays empty and
        // save and share do nothing.
        bitmap = encode(payload, format)
        findViewById<ImageView>(ViewIds.resultCode).setImageBitmap(bitmap)
        // The display text is shown when present, otherwise the raw payload.
        findViewById<TextView>(ViewIds.resultText).text = intent.getStringExtra(EXTRA_TEXT) ?: payload
        findViewById<ImageView>(ViewIds.resultIcon).setImageResource(BarcodeFormatMapper.getTypeIconRes(type))
        findViewById<TextView>(ViewIds.resultLabel).setText(BarcodeFormatMapper.getTypeLabelRes(type))

        findViewById<TextView>(ViewIds.resultSave).setOnClickListener {
            // The toast runs only when a bitmap exists and the save call returns a non-null value.
            bitmap?.let { GalleryImageSaver.saveToGallery(this, it, folderName = getString(StringIds.appName)) }
                ?.let { ToastHelper.show(this, getString(StringIds.saved)) }
        }
        findViewById<TextView>(ViewIds.resultShare).setOnClickListener {
            bitmap?.let { ImageShareHelper.shareImage(this, it, null) }
        }
        findViewById<TextView>(ViewIds.resultCopy).setOnClickListener {
            (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(payload, payload))
            ToastHelper.show(this, getString(StringIds.copied))
        }
        findViewById<TextView>(ViewIds.resultFavorite).setOnClickListener {
            // The flag is flipped first, so the HistoryItem carries the new state and the current
            // time.
            favorite = !favorite
            HistoryHelper.getInstance(this).toggleFavorite(
                HistoryItem(contentType = type, content = payload, favorite = if (favorite) 1 else 0, favoriteTimestamp = System.currentTimeMillis())
            )
        }
    }

    override fun initData() {
        // Counts showings: each run of initData adds one to the stored count.
        CountStore.CreateResultState.setShowTimes(CountStore.CreateResultState.getShowTimes() + 1)
    }

    private fun encode(text: String, format: BarcodeFormat): Bitmap? = runCatching {
        val size = 512
        // UTF-8 keeps non-ASCII text intact, and MARGIN 1 leaves a one-module quiet zone. The
        // matrix's own width and height, not size, set the bitmap's size.
        val matrix = MultiFormatWriter().encode(text, format, size, size, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1))
        // Index i maps to x = i % width and y = i / width; with width 512, i = 1030 gives x 6, y
        // 2. A set module is black, any other is white.
        val pixels = IntArray(matrix.width * matrix.height) { i -> if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE }
        // runCatching turns any encoding exception into null instead of crashing the screen.
        Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }.getOrNull()

    companion object {
        private const val EXTRA_CONTENT = "content"
        private const val EXTRA_TEXT = "text"
        private const val EXTRA_TYPE = "type"
        private const val EXTRA_FORMAT = "format"
        private const val EXTRA_FAVORITE = "favorite"
        private const val EXTRA_SOURCE = "source"

        fun start(context: Context?, content: BarcodeContent, parseBy: Source) {
            // A null context starts nothing.
            context ?: return
            context.startActivity(
                Intent(context, CreateResultActivity::class.java)
                    .putExtra(EXTRA_CONTENT, content.content)
                    .putExtra(EXTRA_TEXT, content.displayContent)
                    .putExtra(EXTRA_TYPE, content.type.name)
                    .putExtra(EXTRA_FORMAT, content.format.name)
                    .putExtra(EXTRA_FAVORITE, content.favorite)
                    .putExtra(EXTRA_SOURCE, parseBy.name)
            )
        }
    }
}
