/*
 * Wraps the suspending Topics API from the ads-services library in a Guava ListenableFuture for
 * callers that do not use coroutines. create returns null whenever TopicsManager.obtain does.
 * Otherwise, the private implementation runs getTopics in a coroutine on the Default dispatcher
 * and exposes the Deferred as a future.
 */
package app.topics

import android.content.Context
import androidx.privacysandbox.ads.adservices.java.internal.asListenableFuture
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

abstract class TopicsManagerFutures {

    abstract fun getTopicsAsync(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse>

    companion object {

        @JvmStatic
        fun create(context: Context): TopicsManagerFutures? {
            val topicsManager: TopicsManager? = TopicsManager.obtain(context)
            return topicsManager?.let { Api33Ext4JavaImpl(mTopicsManager = it) }
        }
    }

    private class Api33Ext4JavaImpl(private val mTopicsManager: TopicsManager) : TopicsManagerFutures() {
        override fun getTopicsAsync(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse> {
            // Each call creates a scope with no parent job, so the request is tied to no
            // lifecycle; if getTopics throws, the Deferred, and so the future, completes
            // exceptionally.
            return CoroutineScope(Dispatchers.Default).async { mTopicsManager.getTopics(request) }.asListenableFuture()
        }
    }
}
