/*
 * Packs five unrelated bodies into one suspend callable: caseIndex picks the body, and input,
 * first and second carry the values it was built with, cast to the types that case expects. Case 0
 * loads an interstitial when AppConfig.showInterAllAppAd is set. Case 1 tears down an image
 * overlay in VideoPlayerActivity. Case 2 renders HubEvent states into ViewAllVidsFragment. Case 3
 * hands a completed or pending download to a two-argument function. Any other index queries
 * billing product details and completes two CompletableDeferred signals. run itself never
 * suspends: it works synchronously and returns Unit, or a Boolean from complete.
 */
package app.ads

import android.app.Activity
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.VideoListAdapter
import app.bridge.MultiTypeHandler
import app.callbacks2.CallbackDispatcher
import config.AppConfig
import app.state.AdShownState
import app.state.EmptyEvent
import app.state.HubEvent
import app.state.IdleEvent
import app.state.VideosLoadedEvent
import app.ui.callbacks.LoadMoreVideosListener
import billing.BillingManager
import billing.callback.ProductDetailsCallback
import com.billing.videoplayer.VideoPlayerActivity
import com.example.videodownloader.core.extractor.DailyMotionVideo
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.domain.model.PendingDownload
import com.example.videodownloader.presentation.fragment.ViewAllVidsFragment
import com.android.billingclient.api.QueryProductDetailsParams
import com.funsol.iap.billing.model.ErrorType
import kotlinx.coroutines.CompletableDeferred
import java.util.ArrayList
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

// Several suspend lambda bodies share this class; caseIndex selects which one runs.
internal class SuspendTaskLambda(
    val caseIndex: Int,
    var input: Any?,
    val first: Any?,
    val second: Any?,
    completion: Continuation<Any?>?
) : suspend (Any?) -> Any? {

    /** Case 1: removes the capture preview (imageView) from the player once it has been shown. */
    constructor(imageView: ImageView, activity: VideoPlayerActivity, tag: Any?) : this(1, imageView, activity, tag, null)

    /**
     * Only case 2 takes the lambda argument as its input (the event being collected); the others
     * keep their captured input.
     */
    override suspend fun invoke(value: Any?): Any? {
        if (caseIndex == 2) input = value
        return run()
    }

    private fun run(): Any? {
        when (caseIndex) {
            0 -> {
                if (AppConfig.showInterAllAppAd) {
                    // The argument order is fixed: input must be the Activity, and first and
                    // second are passed as the two strings, in that order.
                    AdHelper.loadInterstitialAd(input as Activity, (first as String), (second as String))
                }
                return Unit
            }
            1 -> {
                (input as ImageView).clearAnimation()
                val binding = (first as VideoPlayerActivity).binding
                // The animation is cleared before the view is detached from the binding root. The
                // LinearLayout held as the MultiTypeHandler target is then re-enabled.
                binding.root.removeView(input as ImageView)
                ((second as MultiTypeHandler).target as LinearLayout).setEnabled(true)
                return Unit
            }
            2 -> {
                val fragment = first as ViewAllVidsFragment
                val event = input as HubEvent
                Log.d("videos_event", "event: $event")
                if (event is VideosLoadedEvent) {
                    val videos = event.videos
                    Log.d("videos_event", "onCreate: $videos")
                    // Only the first 10 videos go into the adapter now, while the full list and
                    // the IntRef counter, which starts at 0, go to LoadMoreVideosListener. With 25
                    // videos, 10 are shown at first; with 4 videos, take(10) yields all 4.
                    val startPage = Ref.IntRef()
                    val temporaryData = ArrayList<Any>()
                    temporaryData.addAll(videos.take(10))
                    // Each VideosLoadedEvent builds a new layout manager and adapter, and it adds
                    // another scroll listener on top of any added before.
                    fragment.binding.recyclerView.layoutManager = LinearLayoutManager(fragment.requireContext())
                    @Suppress("UNCHECKED_CAST")
                    val adapter = VideoListAdapter(CallbackDispatcher(fragment, 13) as (DailyMotionVideo) -> Unit)
                    // The adapter is stored on the fragment first, because the recycler view is
                    // given fragment.adapter and not the local value.
                    fragment.adapter = adapter
                    adapter.setData(temporaryData)
                    fragment.binding.recyclerView.adapter = fragment.adapter
                    fragment.binding.recyclerView.setHasFixedSize(true)
                    fragment.binding.recyclerView.addOnScrollListener(LoadMoreVideosListener(startPage, videos, fragment))
                    fragment.binding.emptyView.visibility = 8
                    fragment.binding.loadingLayout.root.visibility = 8
                } else if (event is AdShownState) {
                    fragment.binding.loadingLayout.root.visibility = 0
                } else if (event is EmptyEvent) {
                    fragment.binding.emptyView.visibility = 0
                    fragment.binding.loadingLayout.root.visibility = 8
                } else if (event !is IdleEvent) {
                    // IdleEvent changes nothing, while any HubEvent subtype not listed here
                    // throws.
                    throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val function = first as Function2<Any?, Any?, Any?>
                // A completed download takes precedence. The pending one is used only when
                // completed is null, and it is passed with an empty string as the second argument.
                // When both are null, the function is not called.
                val completed = input as CompletedDownload?
                if (completed != null) {
                    function.invoke(completed.downloadUrl, completed.duration)
                } else {
                    val pending = second as PendingDownload?
                    if (pending != null) {
                        function.invoke(pending.url, "")
                    }
                }
                return Unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val inAppDone = second as CompletableDeferred<Unit>
                @Suppress("UNCHECKED_CAST")
                val subsDone = first as CompletableDeferred<Unit>
                val subs = BillingManager.subscriptionIds
                // The subscription and in-app lists are handled one after the other and
                // separately. When no query is issued, because the list is empty or the client is
                // null, the signal is completed right here.
                if (!(subs.value as List<*>).isEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    val ids = subs.value as List<String>
                    val billingClient = BillingManager.billingClient
                    // A null client is reported as SERVICE_DISCONNECTED to the listener, if there
                    // is one. subsDone is still completed, just as on the empty-list path.
                    if (billingClient == null) {
                        Log.d("BillingHelper", "Billing client null while fetching All Subscription Products")
                        val listener = BillingManager.delegatingHolder
                        if (listener != null) {
                            listener.handleBillingError(ErrorType.SERVICE_DISCONNECTED)
                        }
                        subsDone.complete(Unit)
                    } else {
                        // Each id becomes a Product of type "subs", in list order, in a list
                        // pre-sized to ids.size.
                        val productList = ArrayList<QueryProductDetailsParams.Product>(ids.size)
                        for (productId in ids) {
                            Log.d("BillingHelper", "Subscription ProductId: $productId")
                            productList.add(
                                QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(productId).setProductType("subs").build()
                            )
                        }
                        val purchaseFlowRequest = QueryProductDetailsParams.newBuilder()
                            .setProductList(productList).build()
                        // Once a query is issued, completing subsDone is left to
                        // ProductDetailsCallback and does not happen here.
                        val callback = ProductDetailsCallback(subsDone, 1)
                        billingClient.queryProductDetailsAsync(purchaseFlowRequest, callback)
                    }
                } else {
                    subsDone.complete(Unit)
                }
                val inApp = BillingManager.inAppIds
                // If subscriptions are empty and the in-app list is ["a"] with a client present,
                // subsDone completes at once and inAppDone completes later through the callback.
                if (!(inApp.value as List<*>).isEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    val ids = inApp.value as List<String>
                    val billingClient = BillingManager.billingClient
                    if (billingClient == null) {
                        Log.d("BillingHelper", "Billing client null while fetching All In-App Products")
                        val listener = BillingManager.delegatingHolder
                        if (listener != null) {
                            listener.handleBillingError(ErrorType.SERVICE_DISCONNECTED)
                        }
                        inAppDone.complete(Unit)
                    } else {
                        // Same as the subscription branch, but every Product is typed "inapp".
                        val productList = ArrayList<QueryProductDetailsParams.Product>(ids.size)
                        for (productId in ids) {
                            Log.d("BillingHelper", "In-App Product Id: $productId")
                            productList.add(
                                QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(productId).setProductType("inapp").build()
                            )
                        }
                        val purchaseFlowRequest = QueryProductDetailsParams.newBuilder()
                            .setProductList(productList).build()
                        // As with subscriptions, ProductDetailsCallback is responsible for
                        // completing inAppDone.
                        val callback = ProductDetailsCallback(inAppDone, 0)
                        billingClient.queryProductDetailsAsync(purchaseFlowRequest, callback)
                    }
                    // Unit is returned on both the query path and the null-client path, after
                    // inAppDone has been completed there.
                    return Unit
                }
                // This line is reached only when the in-app list is empty. It returns whatever
                // complete(Unit) returns.
                return inAppDone.complete(Unit)
            }
        }
    }
}
