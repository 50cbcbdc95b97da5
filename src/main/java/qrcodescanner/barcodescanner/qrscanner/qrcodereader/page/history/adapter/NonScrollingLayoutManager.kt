/*
 * A vertical LinearLayoutManager for RecyclerView that turns off vertical scrolling.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.page.history.adapter

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class NonScrollingLayoutManager(context: Context?) : LinearLayoutManager(context) {

    override fun canScrollVertically(): Boolean {
        // Returning false makes RecyclerView ignore vertical drag gestures and vertical scroll
        // requests.
        return false
    }
}
