package app.ads

import A7.q_2
import android.app.Activity
import android.support.v4.media.session.g_2
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.H_2
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.VideoListAdapter
import app.bridge.DelegatingHolder
import app.bridge.MultiTypeHandler
import app.callbacks2.CallbackDispatcher
import app.config.AppConfig
import app.dispatch.AsyncMediaCodecFactory
import app.dispatch.BillingState
import app.events.AdShownState
import app.events.EmptyEvent
import app.events.HubEvent
import app.events.IdleEvent
import app.events.VideosLoadedEvent
import app.ui.callbacks.LoadMoreVideosListener
import billing.BillingManager
import billing.callback.ProductDetailsCallback
import com.billing.videoplayer.VideoPlayerActivity
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.domain.model.PendingDownload
import com.example.videodownloader.presentation.fragment.ViewAllVidsFragment
import com.funsol.iap.billing.model.ErrorType
import java.util.ArrayList
import kotlin.ResultKt
import kotlin.collections.CollectionsKt
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

// Several suspend lambda bodies share this class; caseIndex selects which one runs.
internal class SuspendTaskLambda(
    val caseIndex: Int,
    var input: Any?,
    val first: Any?,
    val second: Any?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Each call builds a fresh instance for the same caseIndex with the captured values. Only case
     * 2 takes the lambda argument as its input; the others keep their captured input.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val continuation = completion as Continuation<Any?>
        return when (caseIndex) {
            0 -> SuspendTaskLambda(0, input as Activity?, first as String?, second as String?, continuation)
            1 -> SuspendTaskLambda(1, input as ImageView?, first as VideoPlayerActivity?, second as MultiTypeHandler?, continuation)
            // Case 2 gets its event through the lambda argument, so input is set from value
            // instead of the captured input.
            2 -> SuspendTaskLambda(2, null, first as ViewAllVidsFragment?, second as H_2?, continuation).also { it.input = value }
            3 -> SuspendTaskLambda(3, input as CompletedDownload?, first as Function2<*, *, *>?, second as PendingDownload?, continuation)
            else -> SuspendTaskLambda(4, input as BillingState?, first as q_2<*>?, second as q_2<*>?, continuation)
        } as Continuation<Unit>
    }

    /**
     * A new instance per call keeps each run's fields separate. Unit is passed as the starting
     * result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as SuspendTaskLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (caseIndex) {
            0 -> {
                ResultKt.throwOnFailure(result)
                // When the flag is off, case 0 returns without loading anything.
                if (AppConfig.isInterstitialEnabled) {
                    AdHelper.loadInterstitialAd(input as Activity, (first as String), (second as String))
                }
                return Unit
            }
            1 -> {
                ResultKt.throwOnFailure(result)
                (input as ImageView).clearAnimation()
                val binding = (first as VideoPlayerActivity).getBinding()
                binding.root.removeView(input as ImageView)
                ((second as MultiTypeHandler).target as LinearLayout).setEnabled(true)
                return Unit
            }
            2 -> {
                val fragment = first as ViewAllVidsFragment
                ResultKt.throwOnFailure(result)
                val event = input as HubEvent
                Log.d("videos_event", "event: $event")
                if (event is VideosLoadedEvent) {
                    val videos = event.videos
                    Log.d("videos_event", "onCreate: $videos")
                    // IntRef starts at 0. The listener gets the ref itself, not a copy of the
                    // number, so it can keep the page count across scroll calls.
                    val startPage = Ref.IntRef()
                    val temporaryData = ArrayList<Any?>()
                    temporaryData.addAll(CollectionsKt.v(10, videos))
                    fragment.binding.recyclerView.layoutManager = LinearLayoutManager(1)
                    val adapter = VideoListAdapter(CallbackDispatcher(fragment, 13))
                    fragment.adapter = adapter
                    adapter.setData(temporaryData)
                    fragment.binding.recyclerView.adapter = fragment.adapter
                    fragment.binding.recyclerView.setHasFixedSize(true)
                    fragment.binding.recyclerView.h(LoadMoreVideosListener(startPage, videos, fragment))
                    // 8 is View.GONE and 0 is View.VISIBLE. A load hides both the empty view and
                    // the loading layout.
                    fragment.binding.emptyView.visibility = 8
                    fragment.binding.loadingLayout.root.visibility = 8
                } else if (event is AdShownState) {
                    fragment.binding.loadingLayout.root.visibility = 0
                } else if (event is EmptyEvent) {
                    fragment.binding.emptyView.visibility = 0
                    fragment.binding.loadingLayout.root.visibility = 8
                } else if (event !is IdleEvent) {
                    throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val function = first as Function2<Any?, Any?, Any?>
                ResultKt.throwOnFailure(result)
                // A completed download wins over a pending one. If both are null, function is
                // never called.
                val completed = input as CompletedDownload?
                if (completed != null) {
                    function.invoke(completed.downloadUrl, completed.duration)
                } else {
                    val pending = second as PendingDownload?
                    if (pending != null) {
                        // A pending entry has only a url, so an empty string fills the second
                        // argument.
                        function.invoke(pending.url, "")
                    }
                }
                return Unit
            }
            else -> {
                // Runs for every caseIndex outside 0..3. second holds inAppDone and first holds
                // subsDone; create passes them in that same order.
                @Suppress("UNCHECKED_CAST")
                val inAppDone = second as q_2<Unit>
                @Suppress("UNCHECKED_CAST")
                val subsDone = first as q_2<Unit>
                ResultKt.throwOnFailure(result)
                val subs = BillingManager.subscriptionIds
                // The subscription and in-app lists are handled one after the other and
                // separately. When no query is issued, because the list is empty or the client is
                // null, the signal gets O(Unit) right here.
                if (!(subs.value as List<*>).isEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    val ids = subs.value as List<String>
                    val billingClient = BillingManager.billingClient
                    // A null client is reported as SERVICE_DISCONNECTED to the listener, if there
                    // is one. subsDone still gets O(Unit), just as on the empty-list path.
                    if (billingClient == null) {
                        g_2.r("Billing client null while fetching All Subscription Products")
                        val listener = BillingManager.billingListener
                        if (listener != null) {
                            listener.handleBillingError(ErrorType.SERVICE_DISCONNECTED)
                        }
                        subsDone.O(Unit)
                    } else {
                        val productList = ArrayList<Any?>(CollectionsKt.d(ids))
                        for (productId in ids) {
                            g_2.r("Subscription ProductId: $productId")
                            val productDetail = AsyncMediaCodecFactory('\u0000', 15)
                            productDetail.productId = productId
                            // "subs" and "inapp" are the Play Billing product type strings. Each
                            // query asks for only one type.
                            productDetail.productType = "subs"
                            productList.add(productDetail.build())
                        }
                        val flowRequest = DelegatingHolder(25, false)
                        flowRequest.setProducts(productList)
                        val purchaseFlowRequest = flowRequest.createPurchaseFlow()
                        // Each callback is given the signal of its own query. This one uses flag 1
                        // and the in-app one uses 0.
                        val callback = ProductDetailsCallback(subsDone, 1)
                        billingClient.c(purchaseFlowRequest, callback)
                    }
                } else {
                    subsDone.O(Unit)
                }
                val inApp = BillingManager.inAppIds
                if (!(inApp.value as List<*>).isEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    val ids = inApp.value as List<String>
                    val billingClient = BillingManager.billingClient
                    if (billingClient == null) {
                        g_2.r("Billing client null while fetching All In-App Products")
                        val listener = BillingManager.billingListener
                        if (listener != null) {
                            listener.handleBillingError(ErrorType.SERVICE_DISCONNECTED)
                        }
                        inAppDone.O(Unit)
                    } else {
                        val productList = ArrayList<Any?>(CollectionsKt.d(ids))
                        for (productId in ids) {
                            g_2.r("In-App Product Id: $productId")
                            val productDetail = AsyncMediaCodecFactory('\u0000', 15)
                            productDetail.productId = productId
                            productDetail.productType = "inapp"
                            productList.add(productDetail.build())
                        }
                        val flowRequest = DelegatingHolder(25, false)
                        flowRequest.setProducts(productList)
                        val purchaseFlowRequest = flowRequest.createPurchaseFlow()
                        val callback = ProductDetailsCallback(inAppDone, 0)
                        billingClient.c(purchaseFlowRequest, callback)
                    }
                    // If the in-app list is non-empty, the case returns Unit whether or not a
                    // query went out.
                    return Unit
                }
                // This line is reached only when the in-app list is empty. It returns whatever
                // O(Unit) returns.
                return inAppDone.O(Unit)
            }
        }
    }
}
