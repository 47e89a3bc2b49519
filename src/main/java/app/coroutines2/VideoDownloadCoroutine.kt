package app.coroutines2

import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.work.CoroutineWorker
import app.adapter.PrivateFolderAdapter
import app.ads.AppOpenAdManager
import app.ads.DialogManager
import app.downloader.MediaUtils
import app.listeners.ConsentFailure
import ui.layout.VideoPlayerBinding
import config.AppConfig
import app.shorts.BrowserDataViewModel
import app.shorts.DownloadsViewModel
import app.shorts.LinkHistoryViewModel
import app.shorts.PauseViewModel
import app.shorts.StatusSaveViewModel
import app.whatsapp.ui.WhatsappGalleryCoroutine
import com.example.videodownloader.R
import com.example.videodownloader.presentation.fragment.ViewAllVidsFragment
import com.example.videodownloader.presentation.fragment.private_folder.PinFragment
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappGalleryFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import viewmodel.HomeViewModel
import java.io.File
import java.util.Locale

/**
 * Several coroutine bodies share this class; [caseId] selects the body and [obj2] is its
 * receiver, cast to a type that depends on caseId. Launch it as a block
 * (`scope.launch(block = VideoDownloadCoroutine(receiver, null, caseId))`).
 */
class VideoDownloadCoroutine(
    @JvmField var obj2: Any?,
    @JvmField val caseId: Int
) : suspend (CoroutineScope) -> Unit {

    /** The decompiled form passed a continuation between the receiver and caseId; it is unused. */
    constructor(obj2: Any?, completion: Any?, caseId: Int) : this(obj2, caseId)

    override suspend fun invoke(scope: CoroutineScope) {
        when (caseId) {
            // Collects the flow to its end, dropping every value.
            0 -> (obj2 as Flow<*>).collect()
            1 -> {
                val appOpenAdManager = obj2 as AppOpenAdManager
                delay(100L)
                // Checked only after the delay. A null activity at that point skips both the
                // listener and show().
                if (appOpenAdManager.currentActivity != null) {
                    Log.i("app_open_ad_log", "showing app open ad with id " + AppConfig.appOpenAdId)
                    val appOpenAd = AppOpenAdManager.loadedAd
                    if (appOpenAd != null) {
                        appOpenAd.setOnPaidEventListener(ConsentFailure(appOpenAdManager, 9))
                    }

                    // loadedAd is read again instead of reusing the earlier value. show() runs
                    // only when both it and the activity are non-null.
                    val appOpenAd2 = AppOpenAdManager.loadedAd
                    if (appOpenAd2 != null) {
                        val activity = appOpenAdManager.currentActivity!!
                        appOpenAd2.show(activity)
                    }
                }
            }
            // Bodies 2 and 3 were Room internals (I0.n_2 / I0.b0_2 suspend steps of its open
            // helper and invalidation tracker); Room runs them itself, and nothing here builds
            // either.
            2, 3 -> Unit
            // Awaits the deferred; its value is not used.
            4 -> (obj2 as Deferred<*>).await()
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val collector = obj2 as FlowCollector<List<File>>
                // listFiles() returns null when the path is not a readable directory. That
                // case emits an empty list instead of failing.
                val listFile = File(MediaUtils.getDownloadsDirectory()).listFiles()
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
                    collector.emit(list)
                } else {
                    obj2 = null
                    collector.emit(emptyList())
                }
            }
            6 -> {
                val videoPlayerBinding = obj2 as VideoPlayerBinding
                // Read before the delay, so the show and the later hide act on the same view.
                val lockOverlay = videoPlayerBinding.lockOverlay
                lockOverlay?.visibility = View.VISIBLE
                videoPlayerBinding.lockText?.text = "Screen Locked"
                videoPlayerBinding.lockIcon?.isSelected = true
                delay(2000L)
                // The overlay is hidden only after the delay.
                lockOverlay?.visibility = View.GONE
            }
            7 -> {
                // A failure while updating the bar is logged and does not stop the dismissal that
                // follows.
                try {
                    val progressDialog = DialogManager.messageProgressDialog
                    if (progressDialog != null) {
                        val progressBar = progressDialog.findViewById<ProgressBar>(R.id.progress)
                        progressBar?.setProgress(100, true)
                    }
                } catch (e: Exception) {
                    Log.e("DialogUpdate", "Error updating progress: ${e.message}")
                }
                delay(1000L)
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
            }
            // CoroutineWorker.startWork's body (doWork, then its result or failure into the
            // worker's future): startWork() runs it itself.
            8 -> (obj2 as CoroutineWorker).startWork()
            9 -> {
                val viewAllVidsFragment = obj2 as ViewAllVidsFragment
                delay(150L)
                // The fetch runs only when a region was saved. Lowercasing with Locale.ROOT keeps
                // the category independent of the device language.
                val savedRegion = viewAllVidsFragment.preferences.regionSelection
                if (savedRegion != null) {
                    val videoViewModel = viewAllVidsFragment.viewModel
                    val category = viewAllVidsFragment.category.lowercase(Locale.ROOT)
                    videoViewModel.loadVideosByCategory(category, savedRegion)
                }
            }
            10 -> {
                val pinFragment = obj2 as PinFragment
                delay(200L)
                // The dialog is dismissed before the "home" callback runs. A null callback leaves
                // only the dismissal.
                pinFragment.dismiss()
                pinFragment.downloadsCallback?.invoke("home")
            }
            11 -> {
                val whatsappGalleryFragment = obj2 as WhatsappGalleryFragment
                val statusSaveViewModel = whatsappGalleryFragment.viewModel
                val docFile = whatsappGalleryFragment.currentItem?.docFile
                val uri = docFile?.uri
                // String.valueOf turns a null uri into "null". A missing item or file
                // therefore still reaches isAlreadySaved, as that text.
                val uriObjs = java.lang.String.valueOf(uri)
                // A true result runs the follow-up with case 0, and false runs it with case 1.
                if (statusSaveViewModel.isAlreadySaved(uriObjs)) {
                    withContext(Dispatchers.Main) { WhatsappGalleryCoroutine(whatsappGalleryFragment, 0)() }
                } else {
                    withContext(Dispatchers.Main) { WhatsappGalleryCoroutine(whatsappGalleryFragment, 1)() }
                }
            }
            // Bodies 12 and 14 to 16 share one shape: the repository flow is collected into a
            // StateCollector built from the view model and the next number, for example 12 -> 13.
            12 -> {
                val downloadsViewModel = obj2 as DownloadsViewModel
                downloadsViewModel.repository.getDownloads().collect(StateCollector(downloadsViewModel, 13))
            }
            // The trending fetch (Loading, then Success with the videos or ErrorResult with the
            // message): HomeViewModel.fetchTrendingVideos runs this body itself.
            13 -> (obj2 as HomeViewModel).fetchTrendingVideos()
            14 -> {
                val linkHistoryViewModel = obj2 as LinkHistoryViewModel
                linkHistoryViewModel.localRepository.getLinkHistory().collect(StateCollector(linkHistoryViewModel, 15))
            }
            15 -> {
                val pauseViewModel = obj2 as PauseViewModel
                pauseViewModel.repository.getPendingDownloads().collect(StateCollector(pauseViewModel, 16))
            }
            16 -> {
                val browserDataViewModel = obj2 as BrowserDataViewModel
                browserDataViewModel.localRepository.getSearchEngine().collect(StateCollector(browserDataViewModel, 17))
            }
            // Body 17 and the last body were Firebase Sessions internals (the session-change
            // subscribers of Crashlytics); Firebase is not served and nothing here builds them.
            else -> Unit
        }
    }
}
