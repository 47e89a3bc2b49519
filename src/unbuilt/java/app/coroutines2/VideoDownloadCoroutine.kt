package app.coroutines2

import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.work.CoroutineWorker
import app.adapter.PrivateFolderAdapter
import app.ads.AppOpenAdManager
import app.ads.DialogManager
import app.downloader.DownloadException
import app.downloader.MediaUtils
import app.downloader.Success
import app.mapper.NavHosts
import ui.layout.VideoPlayerBinding
import app.query.AppConfig
import app.shorts.BrowserDataViewModel
import app.shorts.DownloadsViewModel
import app.shorts.LinkHistoryViewModel
import app.shorts.PauseViewModel
import app.shorts.StatusSaveViewModel
import app.shorts.VideoLinkViewModel
import app.shorts.VideoViewModel
import app.state.ErrorResult
import app.state.Loading
import app.state.SuccessResult
import app.support.ConsentFailure
import app.whatsapp.ui.WhatsappGalleryCoroutine
import com.example.videodownloader.R
import com.example.videodownloader.data.remote.dto.trendingVideos.TrendingVideosResponse
import com.example.videodownloader.presentation.fragment.ViewAllVidsFragment
import com.example.videodownloader.presentation.fragment.private_folder.PinFragment
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappGalleryFragment
import java.io.File
import java.util.Locale
import java.util.Objects

// Several suspend blocks share this class; caseId selects the block and label is the resume point.
class VideoDownloadCoroutine : k7.i, Function2<Any?, Any?, Any?> {
    /**
     * Resume point within the selected block. It is 0 on first entry, then holds the value stored
     * just before each suspension. Any value a block does not expect throws.
     */
    @JvmField
    var label: Int = 0

    /**
     * Fixed per instance. In create() any value outside 0..17 becomes 18, and 18 runs the else
     * block.
     */
    @JvmField
    val caseId: Int

    /**
     * Receiver of the block, cast to a type that depends on caseId. Block 5 reuses it to hold the
     * collector across suspension and sets it to null on the empty-directory branch.
     */
    @JvmField
    var obj2: Any? = null

    /**
     * Only this constructor produces block 5. obj2 is filled in afterwards by create().
     */
    constructor(arity: Int, completion: i7.d_2<*>?) : super(arity, completion) {
        caseId = 5
    }

    /**
     * Arity is always 2 here, matching the two-argument invoke.
     */
    constructor(obj2: Any?, completion: i7.d_2<*>?, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        this.obj2 = obj2
    }

    /**
     * Each call builds a fresh instance, so label starts at 0. Block 5 takes value as obj2, while
     * every other block ignores value and carries obj2 over.
     */
    override fun create(value: Any?, completion: i7.d_2<*>): i7.d_2<*> {
        return when (caseId) {
            5 -> {
                val coroutine = VideoDownloadCoroutine(2, completion)
                coroutine.obj2 = value
                coroutine
            }
            else -> VideoDownloadCoroutine(obj2, completion, if (caseId in 0..17) caseId else 18)
        }
    }

    /**
     * The first argument becomes create's value and the second must be the completion. The fresh
     * instance runs until its first suspension or until it ends.
     */
    override fun invoke(obj: Any?, obj1: Any?): Any? {
        return (create(obj, obj1 as i7.d_2<*>) as VideoDownloadCoroutine).invokeSuspend(Unit)
    }

    /**
     * Returns COROUTINE_SUSPENDED when a step suspends. On resume, continuation0 carries that
     * step's result, which blocks 4, 8, 11, 13 and the else block read as outcome.
     */
    override fun invokeSuspend(continuation0: Any?): Any? {
        val suspended = j7.a_2.COROUTINE_SUSPENDED
        var outcome: Any? = continuation0
        when (caseId) {
            0 -> {
                when (label) {
                    0 -> {
                        val flow = obj2 as D7.r_2
                        // label is stored before the call, so a resumed run falls into the 1
                        // branch and only finishes the block.
                        label = 1
                        if (flow.c(E7.u_2.d, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            1 -> {
                val appOpenAdManager = obj2 as AppOpenAdManager
                when (label) {
                    0 -> {
                        label = 1
                        if (A7.I_2.h(100L, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Checked only after the label 0 step has resumed. A null activity at that point
                // skips both the listener and show().
                if (appOpenAdManager.currentActivity != null) {
                    Log.i("app_open_ad_log", "showing app open ad with id " + AppConfig.appOpenAdId)
                    val appOpenAd = AppOpenAdManager.appOpenAd
                    if (appOpenAd != null) {
                        appOpenAd.setOnPaidEventListener(ConsentFailure(appOpenAdManager, 9))
                    }

                    // appOpenAd is read again instead of reusing the earlier value. show() runs
                    // only when both it and the activity are non-null.
                    val appOpenAd2 = AppOpenAdManager.appOpenAd
                    if (appOpenAd2 != null) {
                        val activity = appOpenAdManager.currentActivity!!
                        appOpenAd2.show(activity)
                    }
                }
                return Unit
            }
            2 -> {
                when (label) {
                    0 -> {
                        val n_2Impl = obj2 as I0.n_2
                        label = 1
                        if (n_2Impl.a(this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            3 -> {
                when (label) {
                    0 -> {
                        val b0_2Impl0 = obj2 as I0.b0_2
                        label = 1
                        if (b0_2Impl0.f(this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            4 -> {
                when (label) {
                    0 -> {
                        val deferred: A7.x0_2 = obj2 as A7.q_2
                        label = 1
                        // Whatever p returns is handed straight back, including
                        // COROUTINE_SUSPENDED, so no separate check is needed.
                        outcome = deferred.p(this)
                    }
                    1 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return outcome
            }
            5 -> {
                when (label) {
                    0 -> {
                        val collector = obj2 as D7.h_2
                        // listFiles() returns null when the path is not a readable directory. That
                        // case emits an empty list instead of failing.
                        val listFile = File(MediaUtils.getDownloadPath()).listFiles()
                        if (listFile != null) {
                            val list: MutableList<File> = ArrayList()
                            for (file0 in listFile) {
                                val name = file0.name
                                // Only names ending in .mp3, .mp4 or .jpg pass, and the match is
                                // case-sensitive, so ".MP4" is skipped.
                                if ((name.endsWith(".mp3")
                                                || name.endsWith(".mp4"))
                                        || name.endsWith(".jpg")
                                ) {
                                    // Files of 10 bytes or less are left out. exists() also drops
                                    // a file removed after the listing was taken.
                                    if (file0.length() > 10L
                                            && file0.exists()
                                    ) {
                                        list.add(file0)
                                    }
                                }
                            }
                            // The collector stays in obj2 across suspension. Labels 1 and 2 both
                            // just return Unit afterwards.
                            obj2 = collector
                            label = 1
                            if (collector.a(list, this) === suspended) {
                                return suspended
                            }
                        } else {
                            val listOf: List<File> = emptyList()
                            obj2 = null
                            label = 2
                            if (collector.a(listOf, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                    1, 2 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            6 -> {
                val videoPlayerBinding = obj2 as VideoPlayerBinding
                // Read before the when, so the show at label 0 and the hide after resuming act on
                // the same view.
                val lockOverlay = videoPlayerBinding.lockOverlay
                when (label) {
                    0 -> {
                        lockOverlay?.visibility = View.VISIBLE
                        videoPlayerBinding.lockText?.text = "Screen Locked"
                        videoPlayerBinding.lockIcon?.isSelected = true
                        label = 1
                        if (A7.I_2.h(2000L, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The overlay is hidden only here, after the label 0 step has resumed.
                lockOverlay?.visibility = View.GONE
                return Unit
            }
            7 -> {
                when (label) {
                    0 -> {
                        // A failure while updating the bar is logged and does not stop the
                        // dismissal that follows.
                        try {
                            val progressDialog = DialogManager.messageProgressDialog
                            if (progressDialog != null) {
                                val progressBar = progressDialog.findViewById<ProgressBar>(R.id.progress)
                                progressBar?.setProgress(100, true)
                            }
                        } catch (e: Exception) {
                            Log.e("DialogUpdate", "Error updating progress: ${e.message}")
                        }
                        label = 1
                        if (A7.I_2.h(1000L, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val context = (obj2 as PrivateFolderAdapter).activity
                try {
                    // dismiss() runs only while the activity is alive, but the reference is
                    // cleared either way, so later reads see null.
                    if (!context.isFinishing && !context.isDestroyed) {
                        DialogManager.messageProgressDialog?.dismiss()
                    }
                    DialogManager.messageProgressDialog = null
                } catch (e: IllegalArgumentException) {
                    // Dialog already dismissed or not found, ignore
                }
                return Unit
            }
            8 -> {
                val worker = obj2 as CoroutineWorker
                // Read before the when, so both the failure path and the result path report to the
                // same object.
                val future = worker.e
                when (label) {
                    0 -> {
                        // Any throw from worker.a goes to future.i and ends the block instead of
                        // propagating.
                        try {
                            label = 1
                            outcome = worker.a(this)
                            if (outcome === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            future.i(e)
                            return Unit
                        }
                    }
                    1 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A failed cast of the result, or a throw from h, is routed to future.i as well.
                try {
                    future.h(outcome as androidx.work.o_2)
                } catch (e: Throwable) {
                    future.i(e)
                }
                return Unit
            }
            9 -> {
                val viewAllVidsFragment = obj2 as ViewAllVidsFragment
                when (label) {
                    0 -> {
                        label = 1
                        if (A7.I_2.h(150L, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The fetch runs only when a region was saved. Lowercasing with Locale.ROOT keeps
                // the category independent of the device language.
                val savedRegion = viewAllVidsFragment.preferences.getSavedRegion()
                if (savedRegion != null) {
                    val videoViewModel = viewAllVidsFragment.viewModel.value as VideoViewModel
                    val category = viewAllVidsFragment.category.lowercase(Locale.ROOT)
                    videoViewModel.fetchVideos(category, savedRegion)
                }
                return Unit
            }
            10 -> {
                val pinFragment = obj2 as PinFragment
                when (label) {
                    0 -> {
                        label = 1
                        if (A7.I_2.h(200L, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The dialog is dismissed before the "home" callback runs. A null onNavigate
                // leaves only the dismissal.
                pinFragment.dismiss()
                pinFragment.onNavigate?.invoke("home")
                return Unit
            }
            11 -> {
                val whatsappGalleryFragment = obj2 as WhatsappGalleryFragment
                when (label) {
                    0 -> {
                        val statusSaveViewModel = whatsappGalleryFragment.viewModel.value as StatusSaveViewModel
                        val docFile = whatsappGalleryFragment.currentItem?.getDocFile()
                        val uri = docFile?.c()
                        // String.valueOf turns a null uri into "null". A missing item or file
                        // therefore still reaches isAlreadySaved, as that text.
                        val uriObjs = java.lang.String.valueOf(uri)
                        label = 1
                        outcome = statusSaveViewModel.isAlreadySaved(uriObjs, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                    }
                    1 -> {}
                    // Labels 2 and 3 record which follow-up ran. Either way the block ends after
                    // it.
                    2, 3 -> return Unit
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A true result runs the follow-up with case 0, and false runs it with case 1.
                if (outcome as Boolean) {
                    label = 2
                    if (A7.I_2.t(
                                    F7.q_2.a,
                                    WhatsappGalleryCoroutine(
                                            whatsappGalleryFragment,
                                            null,
                                            0
                                    ),
                                    this
                            ) === suspended
                    ) {
                        return suspended
                    }
                } else {
                    label = 3
                    if (A7.I_2.t(
                                    F7.q_2.a,
                                    WhatsappGalleryCoroutine(
                                            whatsappGalleryFragment,
                                            null,
                                            1
                                    ),
                                    this
                            ) === suspended
                    ) {
                        return suspended
                    }
                }
                return Unit
            }
            12 -> {
                val downloadsViewModel = obj2 as DownloadsViewModel
                when (label) {
                    0 -> {
                        // Blocks 12 and 14 to 17 share this shape: one call at label 0 with a
                        // D7.E_2 built from the receiver and the next number, for example 12 → 13
                        // and 17 → 18. Resuming just returns Unit.
                        val getDownloads: D7.g_2 = downloadsViewModel.localRepository.getDownloads()
                        label = 1
                        if (getDownloads.c(D7.E_2(downloadsViewModel, 13), this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            13 -> {
                val videoLinkViewModel = obj2 as VideoLinkViewModel
                val stateFlow: D7.S_2 = videoLinkViewModel.historyState
                when (label) {
                    0 -> {
                        // Loading is set before the fetch, so observers see it for the whole
                        // request.
                        stateFlow.k(null, Loading)
                        label = 1
                        outcome = videoLinkViewModel.remoteRepository.fetchTrendingVideos(100, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                    }
                    1 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A result that is neither DownloadException nor Success leaves historyState at
                // Loading. A Success with null data reports the same message as an exception that
                // has no message.
                if (outcome is DownloadException) {
                    stateFlow.k(null, ErrorResult(outcome.message ?: "Unexpected error occurred"))
                } else if (outcome is Success) {
                    val trendingVideos = outcome.data as TrendingVideosResponse?
                    if (trendingVideos != null) {
                        stateFlow.k(null, SuccessResult(NavHosts.toUiModel(trendingVideos)))
                    } else {
                        stateFlow.k(null, ErrorResult("Unexpected error occurred"))
                    }
                }
                return Unit
            }
            14 -> {
                val linkHistoryViewModel = obj2 as LinkHistoryViewModel
                when (label) {
                    0 -> {
                        val linkHistory: D7.g_2 = linkHistoryViewModel.localRepository.getLinkHistory()
                        label = 1
                        if (linkHistory.c(D7.E_2(linkHistoryViewModel, 15), this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            15 -> {
                val pauseViewModel = obj2 as PauseViewModel
                when (label) {
                    0 -> {
                        val allPendingDownloads: D7.g_2 = pauseViewModel.repository.getPendingDownloads()
                        label = 1
                        if (allPendingDownloads.c(D7.E_2(pauseViewModel, 16), this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            16 -> {
                val browserDataViewModel = obj2 as BrowserDataViewModel
                when (label) {
                    0 -> {
                        val searchEngine: D7.g_2 = browserDataViewModel.localRepository.getSearchEngine()
                        label = 1
                        if (searchEngine.c(D7.E_2(browserDataViewModel, 17), this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            17 -> {
                when (label) {
                    0 -> {
                        val sessionSource = obj2 as s6.G_2
                        val flow: D7.r_2 = sessionSource.d
                        label = 1
                        if (flow.c(D7.E_2(sessionSource, 18), this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            else -> {
                when (label) {
                    0 -> {
                        label = 1
                        outcome = t6.c_2.a.b(this)
                        if (outcome === suspended) {
                            return suspended
                        }
                    }
                    1 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // In this block obj2 holds the new session id as a String.
                val sessionId = obj2 as String
                for (entry in (outcome as Map<*, *>).values) {
                    val subscriber = entry as K5.k_2
                    val details = t6.e_2(sessionId)
                    val message = "App Quality Sessions session changed: $details"
                    // Level 3 is Log.DEBUG. The message is built on every pass but written only
                    // when debug logging is enabled for the tag.
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", message, null)
                    }
                    val store = subscriber.b
                    // The comparison and the update of store.c share one lock, so another run of
                    // this block on the same store cannot slip between them. An unchanged id is
                    // skipped.
                    synchronized(store) {
                        if (!Objects.equals(store.c, sessionId)) {
                            K5.j.a(store.a, store.b, sessionId)
                            store.c = sessionId
                        }
                    }
                    // Logged for every subscriber, including those whose id was already current.
                    Log.d("SessionLifecycleClient", "Notified " + t6.d_2.CRASHLYTICS + " of new session " + sessionId)
                }
                return Unit
            }
        }
    }
}
