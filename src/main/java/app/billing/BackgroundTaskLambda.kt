/*
 * Runs one background job chosen by kind and reads its inputs from first, second and third. The
 * jobs are: reloading an interstitial after a delay, completing a deferred with a block's outcome,
 * emitting status files or a link-fetch Response into a flow collector, checking the downloads DAO
 * or a local repository and reporting the answer through a callback or adapter continuation,
 * updating a video list's state, or finishing billing setup. The billing path runs in a fixed
 * order. onBillingReady first waits on two deferreds handed to SuspendTaskLambda kind 4 on IO,
 * then fetchActivePurchases stores the purchased subscriptions and in-app products in
 * BillingManager. Only after both steps are the premium flag and the product price list built.
 * BillingManager and PremiumState are shared state written here.
 */
package app.billing

import app.ads.AdHelper
import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.documentfile.provider.DocumentFile
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.funsol.iap.billing.FunSolBillingHelper
import com.example.videodownloader.domain.model.SavedStatus
import com.example.videodownloader.domain.model.Whatsapp
import com.funsol.iap.billing.model.ProductPriceInfo
import app.data.MediaFileCopier
import app.status.WhatsAppStatusPaths
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import premium.PremiumState
import billing.BillingManager
import app.model.Response
import app.model.VideoStatus
import app.adapter.BindingViewHolder
import app.adapter.WhatsappNotifyContinuation
import app.adapter.MultiViewTypeAdapter
import app.downloader.db.DownloaderDao
import usecase.GetGenericLinkUseCase
import app.shorts.VideoLinkViewModel
import app.shorts.VideoViewModel
import app.state.AdShownState
import app.state.EmptyEvent
import app.state.VideosLoadedEvent

/**
 * Dispatches on kind; what first, second and third must hold depends on the branch, and a value of
 * the wrong type fails with ClassCastException at the cast. Every branch returns Unit.
 *
 * The other roles R8 merged in here were library internals (kinds 0 ad-services measurement, 1 and 2
 * kotlinx channel-flow producers, 10 WorkManager's default foreground info, 11 and 12 DataStore's
 * read and update actor, 16 WorkManager's constraint tracking, and every other kind Firebase
 * Sessions' lifecycle binding); the real libraries carry those themselves.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@Suppress("UNCHECKED_CAST")
class BackgroundTaskLambda(val kind: Int, val first: Any?, val second: Any?, val third: Any?) : suspend (Any?) -> Any? {

    /**
     * The receiver is used as a CoroutineScope in branch 4, as a FlowCollector in 5 and 6, and is
     * ignored elsewhere.
     */
    override suspend fun invoke(receiver: Any?): Any? {
        // A kind that matches none of the branches runs nothing and just reaches the final return.
        when (kind) {
            3 -> {
                // Waits 15 s before reloading the interstitial (first: activity, second: ad unit
                // id, third: ad name); cancelling the scope during the delay means it never runs.
                delay(15000L)
                // The delay runs on the caller's dispatcher; only the load call itself is moved to
                // Main.
                withContext(Dispatchers.Main) {
                    AdHelper.loadInterstitialAd(first as Activity, second as String, third as String)
                }
            }
            4 -> {
                // Branch 4 runs third as a block on the receiver scope and hands its outcome to
                // the deferred in second; runCatching turns a thrown exception into an exceptional
                // completion, so whoever awaits the deferred sees the error.
                val deferred = second as CompletableDeferred<Any?>
                val block = third as suspend CoroutineScope.() -> Any?
                deferred.completeWith(runCatching { block(receiver as CoroutineScope) })
            }
            5 -> {
                val collector = receiver as FlowCollector<Any?>
                val activity = third as FragmentActivity
                // In branch 5 first is unused; second supplies the access preference and third the
                // context needed to open the tree URI.
                val preferences = (second as MediaFileCopier).preferences
                // From API 29 the folder is read through a Storage Access Framework tree URI;
                // below that, it is listed as plain Files.
                if (Build.VERSION.SDK_INT >= 29) {
                    // Only the exact string "whatsapp permission" selects the regular status
                    // folder; any other value selects the business folder.
                    val treeUri = if (preferences.getWhatsappAccess() == "whatsapp permission") {
                        WhatsAppStatusPaths.statusTreeUri
                    } else {
                        WhatsAppStatusPaths.businessStatusTreeUri
                    }
                    // The !! makes a null tree document throw NullPointerException out of the
                    // flow. Each entry is wrapped with a null File, since only the document is
                    // available on this path.
                    val files = DocumentFile.fromTreeUri(activity, treeUri)!!.listFiles()
                    Log.i("IMAGES_STATUS", "getStatuses: " + files.size)
                    collector.emit(files.map { Whatsapp(it, null) })
                } else {
                    // listFiles gives null when the folder is missing or unreadable, and that case
                    // emits an empty list below instead of failing.
                    val files: Array<File>? = if (preferences.getWhatsappAccess() == "whatsapp permission") {
                        WhatsAppStatusPaths.statusFolder.listFiles()
                    } else {
                        WhatsAppStatusPaths.businessStatusFolder.listFiles()
                    }
                    // On this path each Whatsapp carries both the wrapped DocumentFile and the raw
                    // File.
                    collector.emit(files?.map { Whatsapp(DocumentFile.fromFile(it), it) } ?: emptyList<Whatsapp>())
                }
            }
            6 -> {
                val collector = receiver as FlowCollector<Any?>
                val url = third as String
                // The collector sees LOADING first, then either SUCCESS with the converted data or
                // FAILURE whose message is the url, not an error text.
                collector.emit(Response(VideoStatus.LOADING, message = "Fetching Link"))
                try {
                    val api = (second as GetGenericLinkUseCase).api.fetchVideoData(url)
                    // A response whose data is null counts as a failure, the same as a thrown
                    // exception.
                    if (api.data != null) {
                        collector.emit(Response(VideoStatus.SUCCESS, api.toVideoApiData(), url))
                    } else {
                        collector.emit(Response(VideoStatus.FAILURE, message = url))
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    collector.emit(Response(VideoStatus.FAILURE, message = url))
                }
            }
            7 -> {
                // The status list adapter keeps the DAO in dataSource; the callback hears on Main
                // whether the status is saved.
                val callback = third as (Boolean) -> Any?
                val savedCount = ((first as MultiViewTypeAdapter).dataSource as DownloaderDao).deleteByLink((second as SavedStatus).uri.toString()) ?: 0
                // The DAO result is read as a count, and a null result counts as 0. So 1 or more
                // sends true, and 0 or null sends false.
                if (savedCount > 0) {
                    withContext(Dispatchers.Main) { callback(true) }
                } else {
                    withContext(Dispatchers.Main) { callback(false) }
                }
            }
            // Same as branch 7, but keyed by the item's document URI; when docFile is null,
            // toString on the null value makes the key the text "null".
            8 -> {
                val callback = third as (Boolean) -> Any?
                val savedCount = ((first as MultiViewTypeAdapter).dataSource as DownloaderDao).deleteByLink((second as Whatsapp).docFile?.uri.toString()) ?: 0
                if (savedCount > 0) {
                    withContext(Dispatchers.Main) { callback(true) }
                } else {
                    withContext(Dispatchers.Main) { callback(false) }
                }
            }
            9 -> {
                val whatsapp = second as Whatsapp
                val adapter = first as MultiViewTypeAdapter
                // A count above 0 marks the item saved; on Main the list's listener opens the
                // preview at the row's current position (WhatsappNotifyContinuation).
                val isSaved = ((adapter.dataSource as DownloaderDao).deleteByLink(whatsapp.docFile?.uri.toString()) ?: 0) > 0
                // The continuation is passed as withContext's block, so this coroutine suspends
                // until the Main-side update has finished.
                withContext(
                    Dispatchers.Main,
                    WhatsappNotifyContinuation(adapter, whatsapp, third as BindingViewHolder, isSaved, null) as suspend CoroutineScope.() -> Any?
                )
            }
            13 -> {
                val viewModel = first as VideoViewModel
                val uiState = viewModel.videosState
                // Loading replaces any earlier result before the request; an empty list is
                // reported like a failure (EmptyEvent), not as success.
                uiState.update { AdShownState }
                // A thrown Exception from the repository also ends in EmptyEvent, so the screen
                // shows the same state for no videos and a failed request.
                try {
                    val response = viewModel.repository.getVideosByCategory(second as String, third as String)
                    Log.d("videos_event", "data: " + response)
                    if (!response.list.isEmpty()) {
                        uiState.update { VideosLoadedEvent(response.list) }
                    } else {
                        uiState.update { EmptyEvent }
                    }
                } catch (e: Exception) {
                    uiState.update { EmptyEvent }
                }
            }
            14 -> {
                // The request hears on Main whether the video was downloaded already.
                val request = third as (Boolean) -> Any?
                val download = (first as VideoLinkViewModel).localRepository.downloadExists(second as String)
                // Any non-null record counts as downloaded; the boolean is always delivered on
                // Main.
                if (download != null) {
                    withContext(Dispatchers.Main) { request(true) }
                } else {
                    withContext(Dispatchers.Main) { request(false) }
                }
            }
            15 -> {
                val onResult = third as (Boolean) -> Any?
                // first is the trending screen's view model (ActionDispatcher.onVideoMenuAction).
                val watchLater = (first as app.shorts.ShortsViewModel).localRepository.checkWatchLaterExists(second as String)
                // Unlike branches 7, 8 and 14, the answer here is delivered on the caller's
                // dispatcher, without switching to Main.
                if (watchLater != null) {
                    onResult(true)
                } else {
                    onResult(false)
                }
            }
            17 -> {
                // For kind 17 only third is read; first and second are ignored.
                onBillingReady(third as FunSolBillingHelper)
            }
        }
        return Unit
    }

    /**
     * Reads the purchased subscriptions and in-app products into BillingManager and completes
     * [readySignal] once both answers are in (at once when there is no billing client).
     */
    private fun fetchActivePurchases(readySignal: CompletableDeferred<Any?>) {
        // Purchases in any state other than PURCHASED, such as pending ones, are filtered out
        // before they are stored.
        val client = BillingManager.billingClient
        if (client == null) {
            readySignal.complete(Unit)
            return
        }
        // The counter starts at 2, one per query, and whichever callback brings it to 0 completes
        // the signal, so arrival order does not matter. Example: SUBS answers first and takes it
        // from 2 to 1; INAPP then takes it from 1 to 0 and the signal completes.
        val pending = AtomicInteger(2)
        client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        ) { _, purchases ->
            BillingManager._subscriptionPurchases.value =
                purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.toMutableList()
            if (pending.decrementAndGet() == 0) readySignal.complete(Unit)
        }
        // Both queries are started back to back without waiting on each other, so their callbacks
        // may run in either order.
        client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        ) { _, purchases ->
            BillingManager._inAppPurchases.value =
                purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.toMutableList()
            if (pending.decrementAndGet() == 0) readySignal.complete(Unit)
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private suspend fun onBillingReady(billingHelper: FunSolBillingHelper) {
        // awaitAll suspends until both deferreds complete and rethrows if either completes
        // exceptionally, so nothing below runs until both are settled.
        val firstQuery = CompletableDeferred<Any?>()
        val secondQuery = CompletableDeferred<Any?>()
        withContext(
            Dispatchers.IO,
            app.ads.SuspendTaskLambda(4, billingHelper, firstQuery, secondQuery, null) as suspend CoroutineScope.() -> Any?
        )
        awaitAll(firstQuery, secondQuery)
        val readySignal = CompletableDeferred<Any?>()
        // fetchActivePurchases only starts the queries and returns; the await then suspends until
        // both callbacks have run, or resumes at once when there is no client.
        withContext(Dispatchers.IO) { fetchActivePurchases(readySignal) }
        readySignal.await()
        Log.d("BillingHelper", "Billing client is ready")

        // Without a listener (the billing logger set when billing starts), premium state is left
        // unchanged.
        val listener = BillingManager.taggedHolder ?: return
        Log.i("BillingUtils", "logBilling: onClientReady")
        // The premium answer comes from the helper stored in the holder, not from the
        // billingHelper argument, and the holder's second is taken as the Activity.
        val helper = listener.first as FunSolBillingHelper
        // The billing answer is the only source of the premium flag.
        val premium = helper.isPremiumUser()
        // The in-memory flag is always set, while the stored "premium" boolean is written only
        // when prefs exist; apply writes it asynchronously.
        PremiumState.isPremium = premium
        val preferences = PremiumState.prefs
        if (preferences != null) {
            preferences.sharedPreferences.edit().putBoolean("premium", premium).apply()
        }
        val context: Context = listener.second as Activity
        context.createDeviceProtectedStorageContext().getSharedPreferences("billing_preferences", 0)

        // One entry is gathered per in-app product and one per subscription offer.
        val fetchedProductPriceInfoList = mutableListOf<ProductPriceInfo>()

        try {
            BillingManager.productDetails.forEach { productDetail ->
                val type = productDetail.productType
                val productId = productDetail.productId
                val title = productDetail.title

                // In-app products get empty base plan and offer ids and the fixed duration
                // "lifeTime"; a product without one-time offer details is skipped.
                if (type == BillingClient.ProductType.INAPP) {
                    val priceInfo = productDetail.oneTimePurchaseOfferDetails ?: return@forEach

                    val priceChunk = ProductPriceInfo()
                    priceChunk.apply {
                        this.title = title
                        this.type = type
                        this.productId = productId
                        this.basePlanId = ""
                        this.offerId = ""
                        this.price = priceInfo.formattedPrice ?: ""
                        this.priceMicro = priceInfo.priceAmountMicros
                        this.currencyCode = priceInfo.priceCurrencyCode ?: ""
                        this.duration = "lifeTime"
                    }
                    fetchedProductPriceInfoList.add(priceChunk)
                } else {
                    // Any type other than INAPP is handled as a subscription, and a product with
                    // no offer details is skipped.
                    val subPriceDetailList = productDetail.subscriptionOfferDetails ?: return@forEach

                    // Each offer becomes its own entry, priced from its first pricing phase, and
                    // an offer with no phases is skipped. Two offers give two entries that share
                    // the productId but have their own basePlanId and offerId.
                    subPriceDetailList.forEach { offer ->
                        val pricingPhase = offer.pricingPhases.pricingPhaseList.firstOrNull() ?: return@forEach
                        val priceChunk = ProductPriceInfo()
                        priceChunk.apply {
                            this.title = title
                            this.type = type
                            this.productId = productId
                            this.basePlanId = offer.basePlanId
                            this.offerId = offer.offerId ?: ""
                            this.price = pricingPhase.formattedPrice ?: ""
                            // Prices are in micros, so 1990000 means 1.99 in the given currency.
                            this.priceMicro = pricingPhase.priceAmountMicros
                            this.currencyCode = pricingPhase.priceCurrencyCode ?: ""
                            // billingPeriod is an ISO 8601 period such as "P1M" for one month.
                            this.duration = pricingPhase.billingPeriod ?: ""
                        }
                        fetchedProductPriceInfoList.add(priceChunk)
                    }
                }
            }
        } catch (e: Exception) {
            // A failure while reading any product drops every entry gathered so far, so the list
            // ends up either complete or empty.
            fetchedProductPriceInfoList.clear()
        }
        for (priceInfo in fetchedProductPriceInfoList) {
        }
    }
}
