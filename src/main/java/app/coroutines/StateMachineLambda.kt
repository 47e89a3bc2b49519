/*
 * Runs many unrelated coroutine bodies through one SuspendLambda subclass, choosing the body by
 * stateIndex and reading its inputs from two untyped captured slots. Callers build a template with
 * one of the secondary constructors. create copies that template for each start, and invoke calls
 * create and then runs invokeSuspend at once with a successful Unit result. Each body casts
 * firstArg and secondArg to the types its branch expects, so an index paired with the wrong
 * arguments fails with ClassCastException at run time. No branch calls a suspending function
 * directly; branch 3 blocks its thread in runBlocking instead. The bodies cover blocking-call
 * helpers, UI updates, fetch-state observers for fragments, list filtering into view-model state
 * and a billing purchase refresh.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.Toast
import app.privatefolder.PrivateFolderHolder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import billing.BillingManager
import premium.PremiumState
import app.ads.AdManager
import app.ads.DialogManager
import app.ads.NativeAdStyle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import app.bridge2.MultiHandler
import com.android.billingclient.api.QueryPurchasesParams
import com.arialyy.aria.core.Aria
import com.billing.videoplayer.VideoPlayerActivity
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.PendingDownload
import com.example.videodownloader.domain.model.SavedStatus
import com.example.videodownloader.domain.model.Whatsapp
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.DailyMotionPlayer
import com.example.videodownloader.presentation.fragment.DownloadsFragment
import com.example.videodownloader.presentation.fragment.GalleryViewerFragment
import com.example.videodownloader.presentation.fragment.HomeFragment
import com.example.videodownloader.presentation.fragment.OnboardingSliderFragment
import com.example.videodownloader.presentation.fragment.PlayerFragment
import com.example.videodownloader.presentation.fragment.ProgressFragment
import com.example.videodownloader.presentation.fragment.SearchEngine
import com.example.videodownloader.presentation.fragment.SelectedHashtagFragment
import com.example.videodownloader.presentation.fragment.SocialMediaDownloadFragment
import com.example.videodownloader.presentation.fragment.VideosHubFragment
import com.example.videodownloader.presentation.fragment.private_folder.PrivateFragment
import com.funsol.iap.billing.model.ErrorType
import components.PlayerViewBinding
import config.AppConfig
import app.downloader.MediaUtils
import com.liulishuo.filedownloader.FileDownloader
import app.net.SnapSession as LinkFetcher
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.ui.callbacks.ActionDispatcher
import app.ui.callbacks.DailyMotionBindingSupplier
import app.ui.callbacks.DownloadsFragmentLambda
import app.ui.callbacks.SnapFetchCallback
import app.ui.callbacks.SocialMediaFetchCallback
import app.ui.callbacks.SocialMediaViewProvider
import app.model.Response as FetchState
import app.model.VideoStatus as FetchStatus
import com.android.billingclient.api.Purchase
import app.state.TrendingStates
import states.MediaListState
import states.SavedStatusState
import app.shorts.WatchLaterState
import app.shorts.WhatsAppMediaViewModel as AudioStatusViewModel
import app.shorts.StatusDownloadViewModel as ImageStatusViewModel
import app.shorts.SavedStatusViewModel
import app.shorts.MediaViewModel as VideoStatusViewModel
import app.shorts.WatchLaterViewModel

/**
 * Both captured slots are untyped. The SuspendLambda arity of 2 matches Function2: the first
 * parameter is the value handed to create and the second is the continuation. firstArg is fixed
 * for each instance, while secondArg stays var so create can fill it in on the copy after
 * construction.
 */
internal class StateMachineLambda private constructor(
    val stateIndex: Int,
    val firstArg: Any?,
    var secondArg: Any?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Builds a body that captures only firstArg. secondArg starts null and is later set by create
     * from the value passed when the body starts.
     */
    constructor(firstArg: Any?, completion: Continuation<Any?>?, stateIndex: Int) :
        this(stateIndex, firstArg, null, completion)

    /**
     * Builds a body that captures both slots. The parameter order is secondArg then firstArg, the
     * reverse of the primary constructor, so callers must pass the values in that swapped order.
     */
    constructor(secondArg: Any?, firstArg: Any?, completion: Continuation<Any?>?, stateIndex: Int) :
        this(stateIndex, firstArg, secondArg, completion)

    /**
     * Builds branch 3 around a suspend block passed as a Function2. The block goes into firstArg
     * and stateIndex is fixed at 3.
     */
    constructor(function: Function2<*, *, *>, completion: Continuation<Any?>?) :
        this(3, function, null, completion)

    /**
     * Makes a fresh instance for one run, so the template keeps its captured values unchanged
     * across starts. The continuation is cast unchecked to Continuation<Any?>.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Any?> {
        val continuation = completion as Continuation<Any?>
        return when (stateIndex) {
            // these lambdas carry both captured values and ignore the passed value
            2, 4, 6, 9, 10, 12, 13, 14, 15, 18, 19, 26 ->
                StateMachineLambda(secondArg, firstArg, continuation, stateIndex)

            // For branch 3 the passed value becomes the CoroutineScope whose interceptor the block
            // later uses. Example: starting the template with a scope S yields a copy whose
            // firstArg is the block and whose secondArg is S.
            3 -> StateMachineLambda(firstArg as Function2<*, *, *>, continuation).also { it.secondArg = value }

            else -> StateMachineLambda(firstArg, continuation, stateIndex).also { it.secondArg = value }
        }
    }

    /**
     * Starts the body without dispatch. The copy from create runs invokeSuspend on the caller's
     * thread with a successful Unit result, and whatever the branch returns is returned here. p2
     * must be a Continuation or the cast throws.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as StateMachineLambda).invokeSuspend(Result.success(Unit))
    }

    /**
     * Every branch first calls result.getOrThrow(), so a failed resume result is rethrown before
     * any body work. When the body is started through invoke, the result is a success.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (stateIndex) {

            // Runs a plain blocking block and returns its value. An InterruptedException is
            // rethrown as a CancellationException with the interrupt as its cause, so callers see
            // cancellation rather than a thread interrupt. Other exceptions pass through
            // unchanged.
            0 -> {
                result.getOrThrow()
                val block = firstArg as () -> Any?
                // kotlinx's runInterruptible body: the block runs on the calling thread. The
                // registration that turns the job's cancellation into a thread interrupt uses
                // kotlinx's private ThreadState and is left to kotlinx.
                try {
                    block.invoke()
                } catch (e: InterruptedException) {
                    throw CancellationException("Blocking call was interrupted due to parent cancellation")
                        .initCause(e)
                }
            }

            // This body does no work beyond the result check. On a successful result it throws
            // NullPointerException.
            1 -> {
                result.getOrThrow()
                throw NullPointerException()
            }

            // Reports a failure to a callback taking (Boolean, String?). The flag is false and the
            // text is the captured exception's message, which is null when the exception carries
            // none.
            2 -> {
                result.getOrThrow()
                (secondArg as Function2<Boolean, String?, Any?>).invoke(
                    false,
                    (firstArg as Exception).message
                )
                Unit
            }

            // Runs a suspend block on a new coroutine and blocks the current thread until the
            // result is ready. It then returns that value or rethrows the block's exception.
            3 -> {
                result.getOrThrow()
                // The !! makes a scope whose context has no ContinuationInterceptor fail here with
                // NullPointerException, before anything is launched.
                val interceptor = (secondArg as CoroutineScope).coroutineContext[ContinuationInterceptor]!!
                val deferred = CompletableDeferred<Any?>()
                // UNDISPATCHED runs the block on this thread up to its first suspension.
                // runCatching stores either the value or the thrown exception in the deferred, so
                // a failure reaches the caller through await instead of escaping into GlobalScope.
                GlobalScope.launch(
                    interceptor,
                    CoroutineStart.UNDISPATCHED,
                ) { deferred.completeWith(runCatching { (firstArg as suspend CoroutineScope.() -> Any?)(this) }) }
                // blocks until the result is there, retrying when the waiting thread gets interrupted
                while (!deferred.isCompleted) {
                    try {
                        // runBlocking on the same interceptor waits for the deferred, and await
                        // returns the value or rethrows the stored exception. If an interrupt
                        // arrives during the wait, the loop retries for as long as the deferred is
                        // still incomplete.
                        return runBlocking(interceptor) { deferred.await() }
                    } catch (e: InterruptedException) {
                        continue
                    }
                }
                // Reached when the deferred is already complete before a wait begins, for example
                // when the block finished without suspending during the undispatched start.
                // getCompleted then returns the value or throws the stored exception.
                deferred.getCompleted()
            }


            // Recovers the player screen after an error. It re-enables the action row so the user
            // can try again, then shows a short toast on the activity.
            4 -> {
                result.getOrThrow()
                ((secondArg as PlayerViewBinding).actionLayout as LinearLayout).isEnabled = true
                Toast.makeText(firstArg as VideoPlayerActivity, "Error occur try again", Toast.LENGTH_SHORT).show()
                Unit
            }

            5 -> {
                result.getOrThrow()
                // LifecycleCoroutineScopeImpl.register's body: observe the lifecycle while it is
                // at least INITIALIZED, else cancel the scope's job. register() does it itself.
                (firstArg as LifecycleCoroutineScopeImpl).register()
                Unit
            }

            // Shows the text in firstArg as a short toast, using the context of the View held in
            // secondArg.
            6 -> {
                result.getOrThrow()
                try {
                    Toast.makeText(
                        (secondArg as View).context,
                        firstArg as String,
                        Toast.LENGTH_SHORT
                    ).show()
                }catch (e:Exception){
                    Toast.makeText(
                        (secondArg as View).context,
                        firstArg as String,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                Unit
            }


            7 -> {
                result.getOrThrow()
                // Example: a Data state at version 2 checked against a firstArg state at version 3
                // gives true. The same Data state checked against version 1 gives false.
                val state = secondArg as androidx.datastore.core.State<*>
                // The result is a Boolean: true only when secondArg is DataStore's Data whose
                // version is at most firstArg's version. Any other state gives false.
                state is androidx.datastore.core.Data<*> && state.version <= (firstArg as androidx.datastore.core.State<*>).version

            }
            // Observes a link-fetch state for the DailyMotionPlayer fragment in firstArg. The
            // FetchState in secondArg supplies the status, the response data and the message,
            // which is used as the source URL.
            8 -> {
                result.getOrThrow()
                val state = secondArg as FetchState
                val status=state.status
                val response=state.data
                val sourceUrl=state.message
                when (status) {
                    FetchStatus.IDLE -> {
                        Log.i("ALL_VIDEO_STATE", "onCreate: idle")


                    }
                    FetchStatus.LOADING -> {
                        Log.i("ALL_VIDEO_STATE", "onCreate: loading")
                        // LOADING opens the shared deep-link dialog on the fragment's activity,
                        // and the lambda handed to it builds and invokes a
                        // DailyMotionBindingSupplier for this fragment. requireActivity throws
                        // IllegalStateException if the fragment is no longer attached.
                        DialogManager.showDeepLinkDialog((firstArg as DailyMotionPlayer).requireActivity()) { DailyMotionBindingSupplier(firstArg as DailyMotionPlayer, 2)() }

                    }
                    FetchStatus.SUCCESS -> {
                        val requiredActivity = (firstArg as DailyMotionPlayer).requireActivity()
                        try {
                            // The dismiss is skipped for a finishing or destroyed activity, but
                            // the shared DialogManager.deepLinkDialog field is still cleared in
                            // that case. If dismiss throws IllegalArgumentException, the catch
                            // also skips the clearing line.
                            if (!requiredActivity.isFinishing && !requiredActivity.isDestroyed) {
                                DialogManager.deepLinkDialog?.dismiss()
                            }
                            DialogManager.deepLinkDialog = null
                        } catch (e: IllegalArgumentException) {  // Handles the case where the dialog is not attached to the window

                        }
                        val activity=(firstArg as DailyMotionPlayer).activity
                        // Only a MainActivity host gets the download dialog or the snackbar. A
                        // response with no links, or no response at all, shows the snackbar, and
                        // any exception thrown while showing either one is only logged.
                        if (activity != null) {
                            if(activity is MainActivity){
                                try {
                                    if (response != null && !response.downloadLinks.isNullOrEmpty()){
                                        DailyMotionPlayer.showDownloadDialog(firstArg as DailyMotionPlayer, response)
                                    }else{
                                        (firstArg as DailyMotionPlayer).showSnackBar("No download links available", (firstArg as DailyMotionPlayer).binding.webView)

                                    }
                                }catch (e:Exception){
                                    Log.i("ALL_VIDEO_STATE", "expetion: $e")
                                }


                            }

                        }
                        (firstArg as DailyMotionPlayer).viewModel.clearResult()

                    }
                    FetchStatus.FAILURE -> {
                        // FAILURE clears the view-model result before it inspects the URL.
                        Log.i("ALL_VIDEO_STATE", "onCreate: failure")
                        (firstArg as DailyMotionPlayer).viewModel.clearResult()
                          // These are plain substring tests on the whole message, so any URL
                          // containing one of the strings matches. Only a match dismisses the
                          // deep-link dialog and shows the failure snackbar; other failures leave
                          // the dialog as it is.
                          if (sourceUrl.contains("dailymotion.com") || sourceUrl.contains("dai.ly") || sourceUrl.contains("vimeo.com") || sourceUrl.contains("reddit.com")|| sourceUrl.contains("9gag.com")
                              || sourceUrl.contains("pinterest.com") || sourceUrl.contains("pin")
                              ) {
                            val requiredActivity = (firstArg as DailyMotionPlayer).requireActivity()
                            try {
                                if (!requiredActivity.isFinishing && !requiredActivity.isDestroyed) {
                                    DialogManager.deepLinkDialog?.dismiss()
                                }
                                DialogManager.deepLinkDialog = null
                            } catch (e: IllegalArgumentException) {  // Handles the case where the dialog is not attached to the window

                            }
                            (firstArg as DailyMotionPlayer).showSnackBar("Failed to fetch link.", (firstArg as DailyMotionPlayer).binding.webView)


                        }
                    }
                }
                Unit
            }

            // Resets DialogManager's progress before showing a message progress dialog on the
            // activity in secondArg, with two strings read from resources. The dialog's callback
            // invokes DownloadsFragmentLambda with index 7 for the fragment in firstArg.
            9 -> {
                result.getOrThrow()
                DialogManager.resetProgress()
                DialogManager.showMessageProgressDialog( secondArg as FragmentActivity, (secondArg as FragmentActivity).getString(2132017727), (secondArg as FragmentActivity).getString(2132017679)) { DownloadsFragmentLambda(firstArg as DownloadsFragment,7)() }
                Unit
            }

            10 -> {
                result.getOrThrow()
                val downloads = secondArg as PendingDownload
                // Any URL containing "m3u8" is handled by Aria, and everything else by
                // FileDownloader, which runs the direct downloads (DownloadWorker).
                if (downloads.url.contains("m3u8")) {
                    // Aria finds the task by the download id widened to Long and stops it through
                    // the fragment's activity.
                    Aria.download((firstArg as DownloadsFragment).requireActivity()).load(downloads.downloadId.toLong())
                        .stop()
                } else {


                    // A direct download is addressed by its integer downloadId. The status query
                    // also takes the local file path.
                    val downloadId = downloads.downloadId
                    val isFetchingStatus = FileDownloader.getImpl()
                    // The status is read before the pause, so the log shows the state from before
                    // it. Only running downloads come here (ClickDispatcher resumes paused ones).
                    val status = isFetchingStatus.getStatus(downloadId, downloads.localFilePath)
                    isFetchingStatus.pause(downloads.downloadId)
                    Log.i("STATUS_TAG", "playPause: $status")

                }
                Unit
            }

            // Hands the completed downloads to the gallery's pager as a new mutable copy, with an
            // empty string as the first argument.
            11 -> {
                result.getOrThrow()
                (firstArg as GalleryViewerFragment).setUpViewPager("", (secondArg as List<com.example.videodownloader.domain.model.CompletedDownload>).toMutableList())
                Unit
            }

            // Starts MainActivity from the onboarding fragment and then finishes the host
            // activity, in that order.
            12 -> {
                result.getOrThrow()
                Log.i("LLL_LOG", "restartActivity: "+"called")
                (firstArg as OnboardingSliderFragment).startActivity( Intent(
                    secondArg as Activity,
                    MainActivity::class.java
                )
                )
                (secondArg as Activity).finish()
                Unit
            }

            // Opens VideoPlayerActivity only while the player fragment's NavController is at
            // videoPlayerFragment. Any other destination, or none at all, leaves the Intent
            // unused.
            13 -> {
                result.getOrThrow()
                val i = Intent(secondArg as FragmentActivity, VideoPlayerActivity::class.java)
                val uriData = androidx.navigation.fragment.NavHostFragment.findNavController(firstArg as PlayerFragment).currentDestination
                if (uriData != null) {
                    if (uriData.id == R.id.videoPlayerFragment) {
                        (secondArg as FragmentActivity).startActivity(i)
                    }
                }
                Unit
            }

            14 -> {

                result.getOrThrow()
                val downloads = secondArg as PendingDownload
                // As in branch 10, a non-m3u8 download here is queried and then paused, not
                // resumed.
                if (downloads.url.contains("m3u8")) {
                    // Unlike branch 10, Aria takes its target from the fragment's adHelper, and
                    // permission checks are skipped before the task is stopped.
                    Aria.download((firstArg as ProgressFragment).adHelper.target).load(downloads.downloadId.toLong()).ignoreCheckPermissions()
                        .stop()
                } else {


                    val downloadId = downloads.downloadId
                    val isFetchingStatus = FileDownloader.getImpl()
                    val status = isFetchingStatus.getStatus(downloadId, downloads.localFilePath)

                    status
                    isFetchingStatus.pause(downloads.downloadId)


                }
                Unit
            }

            // Runs the SearchEngine fragment's search with the query stored in the
            // app.model.SearchEngine value.
            15 -> {
                result.getOrThrow()
                (secondArg as SearchEngine).search(
                   (firstArg as app.model.SearchEngine).searchedQuery)
                Unit

            }

            // Updates the hashtag fragment from a trending state and logs every state under the
            // fragment's hashtagKey tag. Only a Success with a non-empty video list, while the
            // fragment has an activity, changes the UI.
            16 -> {
                result.getOrThrow()
                val fragment = firstArg as SelectedHashtagFragment
                val state = secondArg as TrendingStates.TrendingVideoState
                when (state) {
                    is TrendingStates.ErrorResult -> {
                        Log.d(fragment.hashtagKey, "FAILURE")
                    }

                    is TrendingStates.Idle -> {
                        Log.d(fragment.hashtagKey, "IDLE")
                    }

                    is TrendingStates.Success -> {
                        Log.d(fragment.hashtagKey, "SUCCESS")
                        if (state.videos.isNotEmpty()) {
                            val list = state.videos.toMutableList()
                            val activity = fragment.activity
                            if (activity != null) {
                                // The adapter is attached only when the pager has none, so later
                                // successes reuse it. Each success still replaces the adapter's
                                // videos through setVideos and sets a new callback.
                                if (fragment.binding.viewPager.adapter == null) {
                                    fragment.binding.viewPager.adapter = fragment.shortsViewAdapter
                                }
                                fragment.shortsViewAdapter.setVideos(list)

                                fragment.shortsViewAdapter.callback = MultiHandler(fragment, 28)
                            }
                        }
                    }

                    is TrendingStates.Loading -> {
                        Log.d(fragment.hashtagKey, "LOADING")
                    }
                }
                Unit
            }

            // Handles link-fetch states for the social-media download fragment. It drives the
            // deep-link dialog, posts analytics per socialAppId and, on some failures, starts a
            // fetch through LinkFetcher's per-platform methods.
            17 -> {
                result.getOrThrow()
                val fragment = firstArg as SocialMediaDownloadFragment
                val state = secondArg as FetchState
                val status=state.status
                val response=state.data
                val sourceUrl=state.message
                when (status) {
                    FetchStatus.IDLE -> {
                        Log.i("ALL_VIDEO_STATE", "onCreate: idle")
                        // IDLE and LOADING both reset HomeFragment.inter_ad_shown to false;
                        // SUCCESS and FAILURE leave it unchanged.
                        HomeFragment.inter_ad_shown=false

                    }
                    FetchStatus.LOADING -> {
                        Log.i("ALL_VIDEO_STATE", "onCreate: loading")
                        HomeFragment.inter_ad_shown=false
                        DialogManager.showDeepLinkDialog(fragment.requireActivity()) {
                            SocialMediaViewProvider(
                                fragment,
                                3
                            )()
                        }
                        // Analytics are sent only while the fragment has an activity, and only for
                        // the four ids listed. Any other socialAppId posts nothing.
                        fragment.getActivity()?.let { context ->

                            when(fragment.socialAppId){
                                "TIKTOK" -> {fragment.postAnalytics(context,"tiktok_link_fetching_start")}
                                "DAILYMOTION" -> fragment.postAnalytics(context,"dailymotion_link_fetching_start")
                                "INSTAGRAM" -> fragment.postAnalytics(context,"instagram_link_fetching_start")
                                "FACEBOOK" -> fragment.postAnalytics(context,"facebook_link_fetching_start")

                            }



                        }
                    }
                    FetchStatus.SUCCESS -> {
                        fragment.getActivity()?.let { context ->

                            when(fragment.socialAppId){
                                "TIKTOK" -> fragment.postAnalytics(context,"tiktok_link_fetched")
                                "DAILYMOTION" -> fragment.postAnalytics(context,"dailymotion_link_fetched")
                                "INSTAGRAM" -> fragment.postAnalytics(context,"instagram_link_fetched")
                                "FACEBOOK" -> fragment.postAnalytics(context,"facebook_link_fetched")

                            }



                        }
                        // Uses the same dismissal rule as branch 8. Dismiss is skipped for a
                        // finishing or destroyed activity, and the shared reference is cleared
                        // unless dismiss throws IllegalArgumentException, which is then caught.
                        val activity = fragment.requireActivity()
                        try {
                            if (!activity.isFinishing && !activity.isDestroyed) {
                                DialogManager.deepLinkDialog?.dismiss()
                            }
                            DialogManager.deepLinkDialog = null
                        } catch (e: IllegalArgumentException) {  // Handles the case where the dialog is not attached to the window

                        }
                        if(fragment.getActivity()!=null){
                            if(fragment.getActivity() is MainActivity){
                                try {
                                    // A null response shows nothing, but the result is still cleared
                                    // below.
                                    if (response != null ){
                                        val downloads = response.downloadLinks
                                        // Example: a response with three links opens the download
                                        // dialog, while an empty link list shows the snackbar on
                                        // the download-link button.
                                        if (downloads.isNotEmpty()) {
                                            SocialMediaDownloadFragment.showDownloadDialog(fragment, response)
                                        }else{
                                            fragment.showSnackBar("No download links available", fragment.binding.actionDownloadLink)

                                        }
                                    }
                                }catch (e:Exception){
                                    Log.i("ALL_VIDEO_STATE", "expetion: $e")
                                }


                            }

                        }
                        // The result is cleared after every SUCCESS, even when no options were shown or
                        // the host is not MainActivity.
                        fragment.viewModel.clearResult()

                    }
                    FetchStatus.FAILURE -> {
                        // FAILURE posts analytics and clears the result. It then picks a fallback
                        // by testing the source URL against each substring in the order written,
                        // and only the first match runs.
                        Log.i("ALL_VIDEO_STATE", "onCreate: failure")
                        fragment.getActivity()?.let { context ->
                            when(fragment.socialAppId){
                                "TIKTOK" -> fragment.postAnalytics(context,"tiktok_link_fetch_failed")
                                "DAILYMOTION" -> fragment.postAnalytics(context,"dailymotion_link_fetch_failed")
                                "INSTAGRAM" -> fragment.postAnalytics(context,"instagram_link_fetch_failed")
                                "FACEBOOK" -> fragment.postAnalytics(context,"facebook_link_fetch_failed")

                            }



                        }
                        fragment.viewModel.clearResult()

                        // These four sites only dismiss the dialog and show a snackbar. The list
                        // is shorter than branch 8's, which also matches dai.ly and pinterest.
                        if (sourceUrl.contains("dailymotion.com") || sourceUrl.contains("vimeo.com") || sourceUrl.contains("reddit.com")|| sourceUrl.contains("9gag.com")) {
                            val activity = fragment.requireActivity()
                            try {
                                if (!activity.isFinishing && !activity.isDestroyed) {
                                    DialogManager.deepLinkDialog?.dismiss()
                                }
                                DialogManager.deepLinkDialog = null
                            } catch (e: IllegalArgumentException) {  // Handles the case where the dialog is not attached to the window

                            }
                            fragment.showSnackBar("Failed to fetch link.", fragment.binding.actionDownloadLink)


                        } else if (sourceUrl.contains("instagram.com")) {

                            // The listener is set before startInstagram runs, so it is in place
                            // when the fetch reports back. Each platform has its own listener
                            // field on LinkFetcher and gets a fresh token from
                            // MediaUtils.generateJwtToken().
                            LinkFetcher.instagramListener = ActionDispatcher( fragment, 6)
                            if(fragment.getActivity()!=null){
                                if(fragment.getActivity() is MainActivity){
                                    fragment.postAnalytics(fragment.getActivity() as Context,"insta_link_requested")

                                }

                            }
                            LinkFetcher.startInstagram(sourceUrl, MediaUtils.generateJwtToken())
                        }else if (sourceUrl.contains("facebook.com")) {

                            LinkFetcher.facebookListener = SocialMediaFetchCallback( fragment)
                            if(fragment.getActivity()!=null){
                                if(fragment.getActivity() is MainActivity){
                                    fragment.postAnalytics(fragment.getActivity() as Context,"fb_link_requested")


                                }
                            }

                            LinkFetcher.startFacebook(sourceUrl, MediaUtils.generateJwtToken())
                        }
                        else if (sourceUrl.contains("tiktok.com")) {

                            // The request analytics event is sent only for a MainActivity host,
                            // but the fetch starts for any host.
                            LinkFetcher.tiktokListener = app.callbacks.SharedCallback( fragment,12)
                            if(fragment.getActivity()!=null){
                                if(fragment.getActivity() is MainActivity){

                                    fragment. postAnalytics(fragment.getActivity() as Context,"tiktok_link_requested")


                                }
                            }

                            LinkFetcher.startTiktok(sourceUrl, MediaUtils.generateJwtToken())
                        } else if (sourceUrl.contains("twitter.com") || sourceUrl.contains("x.com")) {

                            // Checked last, so a URL containing "twitter.com" or "x.com" reaches
                            // here only if no earlier site matched. A URL that matches none of the
                            // checks gets no fetch, and the deep-link dialog is left as it is.
                            LinkFetcher.twitterListener = SnapFetchCallback( fragment)

                            if(fragment.getActivity()!=null){
                                if(fragment.getActivity() is MainActivity){

                                    fragment. postAnalytics(fragment.getActivity() as Context,"twitter_link_requested")

                                }
                            }

                            LinkFetcher.startTwitter(sourceUrl, MediaUtils.generateJwtToken())
                        }
                    }
                }
                Unit
            }

            // Shows AdManager.nativeAd in the fragment's AdMob parent and native containers, with
            // the NATIVE_6A style and the "social_media" tag, using the Context held in secondArg.
            18 -> {

                result.getOrThrow()
                // The social-media CTA colours and roundness are passed in order: button, text, roundness.
                AdManager.showNativeAd(
                    AdManager.nativeAd,
                    secondArg as Context,
                    (firstArg as SocialMediaDownloadFragment).binding.admobParentContainer,
                    (firstArg as SocialMediaDownloadFragment).binding.admobNativeContainer,
                    NativeAdStyle.NATIVE_6A,
                    "social_media",
                    AppConfig.nativeSocialMediaCtaBtnColor,
                    AppConfig.nativeSocialMediaCtaTextColor,
                    AppConfig.nativeSocialMediaCtaRoundness, false,
                )
                Unit
            }

            // Switches the hub from its loading layout to its content, then builds the category
            // adapter from VideosHubFragment.cachedVideos with the activity in firstArg.
            19 -> {

                result.getOrThrow()
                (secondArg as VideosHubFragment).binding.loadingLayout.root.visibility = View.GONE
                (secondArg as VideosHubFragment).binding.contentLayout.visibility = View.VISIBLE
                (secondArg as VideosHubFragment).setupCategoryAdapter(firstArg as FragmentActivity, VideosHubFragment.cachedVideos)
                Unit

            }

            // Shows the private folder list or its empty message. The progress bar is hidden in
            // both cases.
            20 -> {
                result.getOrThrow()
                val privateFragment =firstArg as PrivateFragment
                val privateItems=secondArg as List<com.example.videodownloader.domain.model.CompletedDownload>
                if (privateItems.isNotEmpty()) {
                    privateFragment.binding.emptyVideosMessage.visibility = View.GONE
                    privateFragment.binding.recyclerGrid.visibility = View.VISIBLE
                    val binding=privateFragment.binding
                    binding.recyclerGrid.adapter=privateFragment.privateFolderAdapter
                    binding.progressBar.visibility = View.GONE
                    // The adapter's items are cleared and refilled with the new list, then
                    // notifyDataSetChanged redraws the whole grid. The new PrivateFolderHolder
                    // gets the same list and binding.
                    privateFragment.privateFolderAdapter.items.clear()
                    privateFragment.privateFolderAdapter.items.addAll(privateItems)
                    privateFragment.privateFolderAdapter.notifyDataSetChanged()
                    privateFragment.privateFolderAdapter.fragmentHolder = PrivateFolderHolder(
                        privateFragment,privateItems,binding
                    )
                }else{
                    privateFragment.binding.progressBar.visibility = View.GONE
                    privateFragment.binding.emptyVideosMessage.visibility = View.VISIBLE
                    privateFragment.binding.recyclerGrid.visibility = View.GONE
                }
                Unit
            }


            // Publishes a new WatchLaterState. The cast does not copy, so the state holds the same
            // list object that was passed in.
            21 -> {
                result.getOrThrow()
                (firstArg as WatchLaterViewModel).state.value =
                    WatchLaterState().apply { watchLater = secondArg as MutableList<com.example.videodownloader.domain.model.WatchLater> }
                Unit
            }

            22 -> {
                result.getOrThrow()
                // Keeps entries whose document name ends in .mp3 or .wav, matched
                // case-sensitively. An entry with no docFile or no name turns into the text "null"
                // and is dropped. Example: "a.mp3" is kept, while "a.MP3" and "a.mp4" are not.
                val videoList =
                    (secondArg as List<Whatsapp>).filter { (it.docFile?.name.toString().endsWith(".mp3") || it.docFile?.name.toString().endsWith(".wav")) && it.docFile?.name.toString().endsWith(".nomedia").not() }
                (firstArg as AudioStatusViewModel).state.value = MediaListState(videoList)
                Unit
            }

            23 -> {
                result.getOrThrow()
                // Uses the same name rule for images ending in .jpg, .jpeg or .png. The kept list
                // is then sorted by last-modified time, newest first, and entries with equal times
                // keep their order.
                val mediaList =
                    (secondArg as List<Whatsapp>).filter { (it.docFile?.name.toString().endsWith(".jpg") || it.docFile?.name.toString().endsWith(".jpeg") || it.docFile?.name.toString().endsWith(".png")) && it.docFile?.name.toString().endsWith(".nomedia").not() }
                // Newest status first (the merged comparator's kind 19, after the download orders 13-18).
                val sortedMediaList = mediaList.sortedByDescending { it.docFile?.lastModified() ?: it.file?.lastModified() ?: 0L }
                (firstArg as ImageStatusViewModel).state.value = MediaListState(sortedMediaList)
                Unit
            }

            // Publishes only the saved statuses whose file still exists at savedPath. Each item
            // costs one file-system check on the calling thread.
            24 -> {
                result.getOrThrow()
                (firstArg as SavedStatusViewModel).state.value =
                    SavedStatusState().apply {
                        statuses = (secondArg as List<SavedStatus>).filter { File(it.savedPath).exists() }
                    }
                Unit
            }

            25 -> {
                result.getOrThrow()
                // Uses the same filter as branch 22, for .mp4 and .mov videos, and does not sort
                // the result.
                val videoList =
                    (secondArg as List<Whatsapp>).filter { (it.docFile?.name.toString().endsWith(".mp4") || it.docFile?.name.toString().endsWith(".mov")) && it.docFile?.name.toString().endsWith(".nomedia").not() }
                (firstArg as VideoStatusViewModel).state.value = MediaListState(videoList)
                Unit
            }
            // Refreshes the cached purchases and completes the CompletableDeferred in firstArg
            // once both queries have answered, or at once when there is no billing client. This
            // body returns Unit without waiting, so a caller has to await the deferred.
            26 -> {

                result.getOrThrow()

                val continuation = firstArg as CompletableDeferred<Unit>

                val subBilling = BillingManager.billingClient


                if (subBilling == null) {
                    // If client not ready go callback and return (no exception)
                    PremiumState.log("Billing client is null while fetching active purchases")
                    // The error goes to the delegating holder only if one is set. The deferred is
                    // completed either way, so an awaiting caller is released.
                    BillingManager.delegatingHolder?.handleBillingError(ErrorType.SERVICE_DISCONNECTED)
                    continuation.complete(Unit)

                } else {
                    // Counts the two outstanding queries, and AtomicInteger keeps the decrement
                    // correct if the callbacks run on different threads. Example: if subs answers
                    // first the count drops to 1, then inapp takes it to 0 and completes the
                    // deferred; the reverse order gives the same result.
                    val remaining = AtomicInteger(2)

                    // Subscriptions and in-app products are queried separately, with the product
                    // types "subs" and "inapp". Each callback does not read its BillingResult and
                    // replaces its own list with only the PURCHASED entries, so pending purchases
                    // are left out.
                    val subsparam = QueryPurchasesParams.newBuilder()
                        .setProductType("subs")
                        .build()
                    // Each answer keeps the purchased items in BillingManager; the second one
                    // completes the deferred.
                    subBilling.queryPurchasesAsync(subsparam) { _, purchases ->
                        BillingManager._subscriptionPurchases.value =
                            purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.toMutableList()
                        if (remaining.decrementAndGet() == 0) continuation.complete(Unit)
                    }

                    val inAppsParam = QueryPurchasesParams.newBuilder()
                        .setProductType("inapp")
                        .build()
                    subBilling.queryPurchasesAsync(inAppsParam) { _, purchases ->
                        BillingManager._inAppPurchases.value =
                            purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.toMutableList()
                        if (remaining.decrementAndGet() == 0) continuation.complete(Unit)
                    }

                }
                Unit
            }
            else -> {
                // Any stateIndex not handled above, including values outside 0 to 26, ends here
                // and returns Unit after the usual result check.
                result.getOrThrow()
                // A DataStore preferences edit (a string written under a library's own key); the
                // app keeps no DataStore and no caller builds this body, so nothing is written.
                Unit



            }
        }
    }


}
