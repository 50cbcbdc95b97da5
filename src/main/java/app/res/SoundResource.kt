package app.res

import qrcodescanner.barcodescanner.qrscanner.qrcodereader.R

/** The beep played when a code is found. */
object SoundResource {
    @JvmField
    val soundResId: Int = R.raw.beep
}
