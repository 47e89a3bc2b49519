package app.billing

import actions.ActionLambda
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Messenger
import android.os.Process
import android.util.Log
import android.view.InputEvent
import androidx.annotation.RequiresApi
import androidx.documentfile.provider.DocumentFile
import callbacks.StatusCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.example.videodownloader.domain.model.SavedStatus
import com.example.videodownloader.domain.model.Whatsapp
import com.funsol.iap.billing.model.ProductPriceInfo
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.sessions.SessionLifecycleService
import config.AppGlobals
import data.StatusSource
import download.DownloadRequest
import java.io.File
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.onClosed
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.withContext
import premium.PremiumStatus
import resource.Resource
import resource.Status
import status.SaveStateLambda
import status.StatusCheckLambda
import status.StatusItemHolder
import status.StatusViewModel
import storage.StatusPaths
import usecase.FetchVideoUseCase
import videos.VideosError
import videos.VideosLoading
import videos.VideosSuccess
import viewmodel.DailyMotionViewModel
import viewmodel.DownloadCheckLambda
import viewmodel.DownloadViewModel
import viewmodel.WatchLaterViewModel

/**
 * Dispatches on kind; what first, second and third must hold depends on the branch, and a value of
 * the wrong type fails with ClassCastException at the cast. Every branch returns Unit except 12,
 * which returns the acknowledged result.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@Suppress("UNCHECKED_CAST")
class BackgroundTaskLambda(val kind: Int, val first: Any?, val second: Any?, val third: Any?) : suspend (Any?) -> Any? {

    /**
     * The receiver is used as a CoroutineScope in branches 1, 4 and 12, as a FlowCollector in 5, 6
     * and 11, and is ignored elsewhere.
     */
    override suspend fun invoke(receiver: Any?): Any? {
        when (kind) {
            0 -> {
                (first as MeasurementSource).measurementManager.f(second as Uri, third as InputEvent)
            }
            1 -> {
                val scope = receiver as CoroutineScope
                val channelFlow = third as E7.e_2
                // A capacity of -3 (optional channel) falls back to a buffered channel
                val capacity = if (channelFlow.e != -3) channelFlow.e else -2
                val channel = androidx.datastore.preferences.protobuf.j0_2.a(capacity, channelFlow.i_2, 4)
                val producer = C7.r_2(scope.newCoroutineContext(channelFlow.d), channel)
                // 3 selects the atomic start mode
                producer.d0(3, producer, TaskLambda(channelFlow, null, 2))
                (second as FlowCollector<Any?>).emitAll(producer as ReceiveChannel<Any?>)
            }
            2 -> {
                val transform = (first as E7.k_2).q as suspend FlowCollector<Any?>.(Any?) -> Unit
                transform(second as FlowCollector<Any?>, third)
            }
            3 -> {
                // Waits 15 s before the action; cancelling the scope during the delay means the
                // action never runs.
                delay(15000L)
                withContext(
                    Dispatchers.Main,
                    ActionLambda(first as Activity, second as String, third as String, null, 0) as suspend CoroutineScope.() -> Any?
                )
            }
            4 -> {
                val deferred = second as CompletableDeferred<Any?>
                val block = third as suspend CoroutineScope.() -> Any?
                deferred.completeWith(runCatching { block(receiver as CoroutineScope) })
            }
            5 -> {
                val collector = receiver as FlowCollector<Any?>
                val activity = third as androidx.fragment.app.H_2
                val preferences = (second as StatusSource).preferences
                if (Build.VERSION.SDK_INT >= 29) {
                    // Any permission type other than this exact string, null included, reads the
                    // secondary location.
                    val treeUri = if (preferences.permissionType() == "whatsapp permission") {
                        StatusPaths.whatsappTreeUri
                    } else {
                        StatusPaths.secondaryTreeUri
                    }
                    // A null DocumentFile throws NullPointerException here, whereas the File
                    // branch below emits an empty list.
                    val files = DocumentFile.fromTreeUri(activity, treeUri)!!.listFiles()
                    Log.i("IMAGES_STATUS", "getStatuses: " + files.size)
                    collector.emit(files.map { Whatsapp(it, null) })
                } else {
                    // listFiles returns null when the directory is missing or unreadable; that
                    // case emits an empty list.
                    val files: Array<File>? = if (preferences.permissionType() == "whatsapp permission") {
                        StatusPaths.whatsappDir.listFiles()
                    } else {
                        StatusPaths.secondaryDir.listFiles()
                    }
                    collector.emit(files?.map { Whatsapp(DocumentFile.fromFile(it), it) } ?: emptyList<Whatsapp>())
                }
            }
            6 -> {
                val collector = receiver as FlowCollector<Any?>
                val url = third as String
                // LOADING is emitted before the network call so collectors can react first; both
                // failure paths put the url in the message so the caller knows which link failed.
                collector.emit(Resource(Status.LOADING, message = "Fetching Link"))
                try {
                    val api = (second as FetchVideoUseCase).api.fetchAllVideo(url)
                    if (api.data != null) {
                        collector.emit(Resource(Status.SUCCESS, api.toVideoApiData(), url))
                    } else {
                        collector.emit(Resource(Status.FAILURE, message = url))
                    }
                } catch (e: Exception) {
                    collector.emit(Resource(Status.FAILURE, message = url))
                }
            }
            7 -> {
                val callback = third as StatusCallback
                val savedCount = (first as StatusViewModel).repository.savedCount((second as SavedStatus).uri.toString())
                if (savedCount > 0) {
                    withContext(Dispatchers.Main, StatusCheckLambda(callback, null, 0) as suspend CoroutineScope.() -> Any?)
                } else {
                    withContext(Dispatchers.Main, StatusCheckLambda(callback, null, 1) as suspend CoroutineScope.() -> Any?)
                }
            }
            8 -> {
                val callback = third as StatusCallback
                // When docFile is null, the lookup key is the literal string "null".
                val savedCount = (first as StatusViewModel).repository.savedCount((second as Whatsapp).docFile?.uri.toString())
                if (savedCount > 0) {
                    withContext(Dispatchers.Main, StatusCheckLambda(callback, null, 2) as suspend CoroutineScope.() -> Any?)
                } else {
                    withContext(Dispatchers.Main, StatusCheckLambda(callback, null, 3) as suspend CoroutineScope.() -> Any?)
                }
            }
            9 -> {
                val whatsapp = second as Whatsapp
                val viewModel = first as StatusViewModel
                // A count above 0 marks the item saved; the holder is updated on Main with that
                // flag.
                val isSaved = viewModel.repository.savedCount(whatsapp.docFile?.uri.toString()) > 0
                withContext(
                    Dispatchers.Main,
                    SaveStateLambda(viewModel, whatsapp, third as StatusItemHolder, isSaved, null) as suspend CoroutineScope.() -> Any?
                )
            }
            10 -> {
                val future = second as androidx.work.k_2
                // The default foreground info is not implemented, so this always throws
                val foregroundInfo: Any? = throw IllegalStateException("Not implemented")
                future.d.h(foregroundInfo)
            }
            11 -> {
                val collector = receiver as FlowCollector<Any?>
                val dataStore = third as app.config.G_2
                val startState = withContext(
                    dataStore.c.d as CoroutineContext,
                    c0.n_2(dataStore, null, 2) as suspend CoroutineScope.() -> Any?
                ) as app.config.P
                // Only the first case emits and falls through to stream updates; the two error
                // states throw, and the last ends collection without emitting anything.
                when (startState) {
                    is c0.c_2 -> collector.emit(startState.b)
                    is app.config.Q_2 -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    is app.config.K_2 -> throw startState.b
                    is app.config.H_2 -> return Unit
                }
                val updates = D7.J_2(
                    D7.r_2(
                        2,
                        D7.r_2(3, D7.r_2(0, c0.n_2(dataStore, null, 0), dataStore.h.a), c0.o_2(2, null, 0)),
                        A7.l0_2(startState, null, 7)
                    ),
                    1
                )
                collector.emitAll(D7.p(updates, c0.p(dataStore, null)) as Flow<Any?>)
            }
            12 -> {
                val dataStore = second as app.config.G_2
                val scope = receiver as CoroutineScope
                val ack = CompletableDeferred<Any?>()
                val message = app.config.J_2(third as Function2<*, *, *>, ack, dataStore.h.b(), scope.coroutineContext)
                val actor = dataStore.l
                val sendResult = (actor.c as SendChannel<Any?>).trySend(message)
                sendResult.onClosed { throw it ?: ClosedSendChannelException("Channel was closed normally") }
                // onClosed rethrows the close cause, or ClosedSendChannelException for a normal
                // close; any other non-success fails this check with IllegalStateException.
                check(sendResult.isSuccess)
                // Only the first pending message starts the consumer
                if (((actor.d as f1.j).e as AtomicInteger).getAndIncrement() == 0) {
                    (actor.a as CoroutineScope).launch(block = TaskLambda(actor, null, 15) as suspend CoroutineScope.() -> Unit)
                }
                // Suspends until the consumer completes the ack; if it was completed
                // exceptionally, await rethrows that exception here.
                return ack.await()
            }
            13 -> {
                val viewModel = first as DailyMotionViewModel
                val uiState = viewModel.uiState
                // Loading replaces any earlier result before the request; an empty list is
                // reported as an error, not as success.
                uiState.update { VideosLoading }
                try {
                    val response = viewModel.api.fetchDailyMotionVideos(second as String, third as String)
                    Log.d("videos_event", "data: " + response)
                    if (!response.list.isEmpty()) {
                        uiState.update { VideosSuccess(response.list) }
                    } else {
                        uiState.update { VideosError("Data not fetched") }
                    }
                } catch (e: Exception) {
                    uiState.update { VideosError("Failure") }
                }
            }
            14 -> {
                val request = third as DownloadRequest
                val download = (first as DownloadViewModel).localRepository.downloadExists(second as String)
                if (download != null) {
                    withContext(Dispatchers.Main, DownloadCheckLambda(request, null, 0) as suspend CoroutineScope.() -> Any?)
                } else {
                    withContext(Dispatchers.Main, DownloadCheckLambda(request, null, 1) as suspend CoroutineScope.() -> Any?)
                }
            }
            15 -> {
                val onResult = third as (Boolean) -> Any?
                val watchLater = (first as WatchLaterViewModel).localRepository.checkWatchLaterExists(second as String)
                if (watchLater != null) {
                    onResult(true)
                } else {
                    onResult(false)
                }
            }
            16 -> {
                val tracker = first as S3.f_2
                val spec = second as o1.o_2
                val flows = tracker.a.filter { (it as l1.c_2).b(spec) }.map { controller ->
                    callbackFlow(TaskLambda(controller, null, 28) as suspend ProducerScope<Any?>.() -> Unit)
                }
                val combined = D7.J_2(flows.toList().toTypedArray(), 2) as Flow<Any?>
                // distinctUntilChanged stops repeated identical combined values from reaching the
                // collector.
                combined.distinctUntilChanged().collect(D7.B_2(2, third as k1.e_2, spec) as FlowCollector<Any?>)
            }
            17 -> {
                onBillingReady(third as o1.h_2)
            }
            else -> {
                // Reached for any kind outside 0 to 17.
                val sessions = first as s6.o_2
                val settings = sessions.b
                val subscribers = (t6.c_2.a.b() as Map<*, *>).values
                // Lifecycle binding happens only when at least one subscriber exists and at least
                // one reports true.
                if (subscribers.isEmpty()) {
                    Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to lifecycle events.")
                    return Unit
                }
                if (subscribers.none { (it as K5.k_2).a.a() }) {
                    Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to lifecycle events.")
                    return Unit
                }
                settings.b()
                // When neither source gives a value, the SDK counts as enabled.
                val enabled = settings.a.a() ?: settings.b.a() ?: true
                if (!enabled) {
                    Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events.")
                } else {
                    val backgroundDispatcher = second as CoroutineContext
                    val client = o1.m_2()
                    client.a = backgroundDispatcher
                    // The queue holds at most 20 entries.
                    client.c = LinkedBlockingDeque<Any?>(20)
                    client.d = com.android.billingclient.api.B_2(client, 4)
                    val binder = third as s6.W_2
                    val messenger = Messenger(U3.d_2(backgroundDispatcher))
                    val connection = client.d as com.android.billingclient.api.B_2
                    val context = binder.a
                    val intent = Intent(context, SessionLifecycleService::class.java)
                    Log.d("LifecycleServiceBinder", "Binding service to application.")
                    intent.action = Process.myPid().toString()
                    intent.putExtra("ClientCallbackMessenger", messenger)
                    intent.setPackage(context.packageName)
                    val bound = try {
                        context.bindService(intent, connection, 65)
                    } catch (e: SecurityException) {
                        Log.w("LifecycleServiceBinder", "Failed to bind session lifecycle service to application.", e)
                        false
                    }
                    // The connection is released even when binding returned false;
                    // IllegalArgumentException from an unregistered connection is only logged.
                    if (!bound) {
                        try {
                            context.unbindService(connection)
                        } catch (e: IllegalArgumentException) {
                            Log.w("LifecycleServiceBinder", "Session lifecycle service binding failed.", e)
                        }
                        Log.i("LifecycleServiceBinder", "Session lifecycle service binding failed.")
                    }
                    s6.X_2.i = client
                    // A request recorded before the client existed is sent now, and the flag is
                    // cleared so it is sent only once.
                    if (s6.X_2.e) {
                        s6.X_2.e = false
                        client.i(1)
                    }
                    val firebaseApp = sessions.a
                    val listener = h4.a_2(12)
                    firebaseApp.a()
                    Preconditions.checkNotNull(listener)
                    firebaseApp.j.add(listener)
                }
            }
        }
        return Unit
    }

    /**
     * Waits for both queries and the ready signal before reading premium state, then copies it
     * into globals, preferences and a price list.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private suspend fun onBillingReady(billingHelper: o1.h_2) {
        val firstQuery = CompletableDeferred<Any?>()
        val secondQuery = CompletableDeferred<Any?>()
        withContext(
            Dispatchers.IO,
            ActionLambda(billingHelper, firstQuery, secondQuery, null, 4) as suspend CoroutineScope.() -> Any?
        )
        // If either deferred failed, awaitAll throws and nothing below runs.
        awaitAll(firstQuery, secondQuery)
        val readySignal = CompletableDeferred<Any?>()
        withContext(Dispatchers.IO, A7.l0_2(billingHelper, readySignal, null, 26) as suspend CoroutineScope.() -> Any?)
        readySignal.await()
        android.support.v4.media.session.g_2.r("Billing client is ready")
        o1.h_2.a(billingHelper, billingHelper.a as Context)

        // Without a listener, premium state is left unchanged.
        val listener = l3.a_2.f ?: return
        Log.i("BillingUtils", "logBilling: onClientReady")
        val helper = listener.e as o1.h_2
        AppGlobals.premiumUser = helper.k()
        val premium = helper.k()
        PremiumStatus.premium = premium
        val preferences = PremiumStatus.preferences
        // With no preferences, the premium flag is kept only in memory.
        if (preferences != null) {
            preferences.sharedPreferences().edit().putBoolean("premium", premium).apply()
        }
        val context: Context = listener.i as Activity
        context.createDeviceProtectedStorageContext().getSharedPreferences("billing_preferences", 0)

        val fetchedProductPriceInfoList = mutableListOf<ProductPriceInfo>()

        // Any exception discards every collected entry, so the list is either complete or empty.
        try {
            (l3.a_2.a() as List<ProductDetails>).forEach { productDetail ->
                val type = productDetail.productType
                val productId = productDetail.productId
                val title = productDetail.title

                if (type == BillingClient.ProductType.INAPP) {
                    // An in-app product without one-time offer details is skipped.
                    val priceInfo = productDetail.oneTimePurchaseOfferDetails ?: return@forEach

                    val priceChunk = ProductPriceInfo()
                    priceChunk.apply {
                        this.title = title
                        this.type = type
                        this.productId = productId
                        this.basePlanId = ""
                        this.offerId = ""
                        this.price = priceInfo.formattedPrice ?: ""
                        // Micros are millionths of the currency unit: 1990000 means 1.99.
                        this.priceMicro = priceInfo.priceAmountMicros
                        this.currencyCode = priceInfo.priceCurrencyCode ?: ""
                        this.duration = "lifeTime"
                    }
                    fetchedProductPriceInfoList.add(priceChunk)
                } else {
                    val subPriceDetailList = productDetail.subscriptionOfferDetails ?: return@forEach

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
                            this.priceMicro = pricingPhase.priceAmountMicros
                            this.currencyCode = pricingPhase.priceCurrencyCode ?: ""
                            // billingPeriod is an ISO 8601 duration, for example P1M for one
                            // month.
                            this.duration = pricingPhase.billingPeriod ?: ""
                        }
                        fetchedProductPriceInfoList.add(priceChunk)
                    }
                }
            }
        } catch (e: Exception) {
            fetchedProductPriceInfoList.clear()
        }
        for (priceInfo in fetchedProductPriceInfoList) {
        }
    }
}
