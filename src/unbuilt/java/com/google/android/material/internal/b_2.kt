package com.google.android.material.internal

import app.adapter.ItemSelectionListener
import app.adapter.MultiClickListener
import app.adapter.TrendingVideoListener
import app.ads.ActionClickListener
import app.ads.AdEventListener
import app.ads.ClickDispatcher
import app.ads.DialogManager
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.j0_2
import androidx.lifecycle.lifecycleScope
import app.ui.callbacks.ShortsTouchListener
import callbacks.SocialAppListener
import com.arialyy.aria.core.Aria
import com.billing.videoplayer.VideoPlayerActivity
import com.example.videodownloader.R.id
import com.example.videodownloader.domain.interfaces.WhatsappPermissionRequest
import com.example.videodownloader.domain.model.PendingDownload
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.DownloadsFragment
import com.example.videodownloader.presentation.fragment.ExploreWebsFragment
import com.example.videodownloader.presentation.fragment.FeedbackFragment
import com.example.videodownloader.presentation.fragment.GalleryViewerFragment
import com.example.videodownloader.presentation.fragment.LanguageFragment
import com.example.videodownloader.presentation.fragment.PlayerFragment
import com.example.videodownloader.presentation.fragment.ProgressFragment
import com.example.videodownloader.presentation.fragment.SettingsFragment
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import com.example.videodownloader.presentation.fragment.SocialMediaDownloadFragment
import com.example.videodownloader.presentation.fragment.TrendingFragment
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappBaseFragment
import com.google.android.material.chip.Chip
import common.AnalyticsTracker
import common.PremiumState
import app.coroutines.CoroutineLauncher
import app.coroutines.Dispatchers
import app.coroutines.StateMachineLambda
import databinding.CategoryChipsBinding
import app.dialogs.BackKeyListener
import edit.EditTextHelper
import encoder.EncodeOptions
import encoder.Encoder
import engine.EngineJob
import engine.JobListener
import executor.JobExecutor
import holders.ImageLoaderHolder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlin.text.StringsKt
import loader.CachedModelLoader
import loader.LoaderFactory
import loader.ModelCache
import loader.ModelLoader
import loader.MultiLoaderFactory
import memory.ArrayPool
import app.model.LanguageItem
import nav.AdLogger
import navigation.NavOptions
import app.net.TiktokFetchListener
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import pooling.PoolFactory
import pools.Pool
import provider.Provider
import state.StateHolder
import video.downloader.fastdownloader.download.api.snap.modelTiktok.GetSnapModelTiktok
import app.shorts.PauseViewModel
import views.ViewChildIterator
import views.ViewChildren
import webview.Hashable

/**
 * Shared callback implementation: [kind] selects the behaviour and [owner]
 * holds the object the callbacks act on.
 */
class b_2(@JvmField val owner: Any, @JvmField val kind: Int) : Provider,
    AdEventListener,
    SocialAppListener,
    ItemSelectionListener,
    TrendingVideoListener,
    TiktokFetchListener,
    PoolFactory,
    WhatsappPermissionRequest,
    Hashable,
    LoaderFactory,
    Encoder {

    // Kind 22 holds an atomic state reference, every other kind a model cache.
    constructor(kind: Int) : this(
        when (kind) {
            22 -> AtomicReference<Any>(StateHolder.INITIAL)
            else -> ModelCache(7)
        },
        kind
    )

    /**
     * Text-field callbacks always use kind 19.
     */
    constructor(text: EditText) : this(EditTextHelper(text), 19)

    private fun placeholder() {
    }

    override fun get(): Any {
        // The owner's result must not be null. A null result raises an NPE instead of being
        // returned.
        val appUpdate = (owner as Provider).get() as com.google.android.play.core.appupdate.e_2?
        if (appUpdate == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return appUpdate
    }

    /**
     * The new language is saved first. Both highlight views are then cleared and set again only
     * for the default language, so the highlight always matches the current choice.
     */
    override fun onItemSelected(item: LanguageItem) {
        val frag = owner as LanguageFragment
        val preferences = frag.preferences
        val language = item.languageCode
        preferences.setCurrentLanguage(language)
        frag.selectedLanguageCode = language
        (frag.binding.languageYes2 as TextView).isSelected = false
        (frag.binding.languageText2 as ConstraintLayout).isSelected = false

        if (language == frag.preferences.getDefaultLang()) {
            (frag.binding.languageText2 as ConstraintLayout).isSelected = true
            (frag.binding.languageYes2 as TextView).isSelected = true
        }
    }

    /**
     * Shares the video URL as plain text through the system chooser.
     */
    override fun onVideoShare(video: TrendingVideo) {
        val intent = Intent("android.intent.action.SEND")
        intent.type = "text/plain"
        intent.putExtra("android.intent.extra.TEXT", video.url)
        (owner as ShortsViewFragment).startActivity(Intent.createChooser(intent, "Share using"))
    }

    override fun onVideoDownload(video: TrendingVideo) {
        val frag = owner as ShortsViewFragment
        val activity = frag.activity
        if (activity != null) {
            frag.postAnalytics(activity, "download_btn_click")
        }
        // When premium is not active, any exception from the dialog is swallowed. When it is
        // active, the exception propagates.
        if (!PremiumState.active) {
            try {
                ShortsViewFragment.showDownloadDialog(frag, video)
            } catch (ignored: Exception) {
            }
            return
        }
        ShortsViewFragment.showDownloadDialog(frag, video)
    }

    override fun onRetry() {
        val fragment: ShortsViewFragment = owner as ShortsViewFragment
        val materialDialog1 = fragment.nativeAdHolder
        val activity = fragment.activity
        if (activity != null) {
            fragment.postAnalytics(activity, "shorts_more_categories_click")
        }

        // The analytics event above is still posted when the fragment is detached. After that
        // point nothing else runs.
        val activity1 = fragment.activity ?: return

        // The same binding root is reused every time the dialog opens. It must be detached from
        // any earlier parent before setContentView, because a View can have only one parent.
        val parent = (materialDialog1.value as CategoryChipsBinding).root.parent
        if (parent != null) {
            (parent as? ViewGroup)?.removeView((materialDialog1.value as CategoryChipsBinding).root)
        }
        fragment.themedDialog?.g()?.J(3)
        fragment.themedDialog?.setContentView((materialDialog1.value as CategoryChipsBinding).root)
        // Not cancelable, so the back key is handled only by the listener set below.
        fragment.themedDialog?.setCancelable(false)
        fragment.themedDialog?.show()
        fragment.themedDialog?.setOnKeyListener(BackKeyListener(fragment, 2))

        val binding = materialDialog1.value as CategoryChipsBinding
        val chipGroup = binding.categoriesContainer
        val clearSelectionButton = binding.categoryClearSelection

        // Pre-select chips based on preferences
        val iterator = ViewChildren(chipGroup).iterator() as ViewChildIterator
        // First pass: a chip is checked only if its text equals the saved category exactly.
        while (iterator.hasNext()) {
            val view = iterator.next() as View
            if (view is Chip) {
                view.isChecked = view.text == fragment.preferences.selectedCategory
            }
        }

        // Select the first chip by default
        if (fragment.preferences.selectedCategory == "") {
            val firstChip = chipGroup.getChildAt(0) as? Chip
            firstChip?.isChecked = true
        }

        // Second pass: a case-insensitive match, where only the first matching chip is checked.
        // Locale.ROOT keeps the lowercasing the same on every device locale. A null category skips
        // this pass.
        val savedCategory = fragment.preferences.selectedCategory
        if (savedCategory != null) {
            val textToMatch = savedCategory.lowercase(Locale.ROOT)
            val childCount = chipGroup.childCount
            for (i in 0 until childCount) {
                val chipView = chipGroup.getChildAt(i) as? Chip
                val chipText = chipView?.text.toString().lowercase(Locale.ROOT)
                if (kotlin.text.s_2.f(chipText, textToMatch, true)) {
                    chipView?.isChecked = true
                    break
                }
            }
        }

        // null also counts as a saved category here, because null != "" is true.
        if (fragment.preferences.selectedCategory != "") {
            clearSelectionButton.isSelected = true
            clearSelectionButton.isEnabled = true
        } else {
            clearSelectionButton.isSelected = false
            clearSelectionButton.isEnabled = false
        }

        // Prevent taps from passing through
        binding.contentLayout.setOnTouchListener(ShortsTouchListener())

        // Click listeners go only on Chip children, so any other child view keeps its own
        // behaviour.
        for (i in 0 until chipGroup.childCount) {
            val chipView = chipGroup.getChildAt(i)
            if (chipView is Chip) {
                chipView.setOnClickListener(MultiClickListener(7, chipView, binding, fragment, activity1))
            }
        }

        chipGroup.setOnCheckedChangeListener(com.google.firebase.messaging.E_2(binding, 3))

        binding.dividerLine.setOnClickListener(ActionClickListener(17, fragment, activity1))

        clearSelectionButton.setOnClickListener(ClickDispatcher(fragment, activity1, binding, 15))
    }

    /**
     * Opens the destination with the INSTA_REELS app id. Any exception from navigation is
     * swallowed.
     */
    override fun start() {
        try {
            val bundle = Bundle()
            bundle.putString("social_app_id", "INSTA_REELS")

            AdLogger.findNavController(owner as ExploreWebsFragment).navigate(
                id.mainTabOutcomeActivity,
                bundle,
                null
            )
        } catch (ignored: Exception) {
        }
    }

    /**
     * The view model's pause state is updated first, in both directions.
     */
    fun playPause(download: PendingDownload, pause: Boolean) {
        Log.i("pending_id", "playPause: eee")
        val fragment = owner as ProgressFragment
        (fragment.pauseViewModel.value as PauseViewModel).updatePauseState(download.downloadId, pause)
        if (pause) {
            // Pausing runs on the io dispatcher inside the fragment's lifecycle scope, so it is
            // cancelled with the fragment.
            CoroutineLauncher.launch(
                fragment.lifecycleScope,
                Dispatchers.io,
                StateMachineLambda(download, fragment, null, 14),
                2
            )
            return
        }
        // URLs matching "m3u8" are resumed through Aria, using the download id as a long. All
        // other URLs go through videoDownloader.
        if (StringsKt.y(download.url, "m3u8", false)) {
            val ariaHelper = fragment.ariaHelper
            val downloadId = download.downloadId
            Aria.download(ariaHelper.context).load(downloadId.toLong()).resume()
            return
        }
        fragment.videoDownloader.resumeDownload(download)
    }

    override fun onTiktokDataFound(tiktok: GetSnapModelTiktok) {
        Log.d("SnapURLFetcher", "Tiktok data found: data_founded")
        val fragment: SocialMediaDownloadFragment = owner as SocialMediaDownloadFragment
        val activity = fragment.activity

        if (activity != null && activity is MainActivity) {
            val videoApiData = tiktok.toVideoApiData()
            if (videoApiData.downloadLinks.isNotEmpty()) {
                SocialMediaDownloadFragment.showdownloadfunction(fragment, videoApiData)
            } else {
                fragment.showSnackBar("No download links available", fragment.binding.actionDownloadLink)
            }
            fragment.postAnalytics(activity, "tiktok_link_fetched")
        }
        // Unlike the nullable lookup above, requireActivity throws if the fragment is no longer
        // attached.
        val activity2 = fragment.requireActivity()
        try {
            // The dialog is dismissed only while the activity is alive, but the shared reference
            // is cleared either way. If dismiss throws IllegalArgumentException, the reference is
            // left unchanged.
            if (!activity2.isFinishing && !activity2.isDestroyed) {
                val dialog4 = DialogManager.deepLinkDialog
                dialog4?.dismiss()
            }
            DialogManager.deepLinkDialog = null
        } catch (ignored: IllegalArgumentException) {
        }
    }

    /**
     * The pending dialog is closed before the snackbar is shown.
     */
    override fun onTiktokDataNotFound() {
        val fragment: SocialMediaDownloadFragment = owner as SocialMediaDownloadFragment
        val activity = fragment.requireActivity()
        try {
            if (!activity.isFinishing && !activity.isDestroyed) {
                val dialog4 = DialogManager.deepLinkDialog
                dialog4?.dismiss()
            }
            DialogManager.deepLinkDialog = null
        } catch (ignored: IllegalArgumentException) {
        }
        Log.d("SnapURLFetcher", "Tiktok data not found: data_not_founded")
        fragment.showSnackBar("Failed to fetch link.", fragment.binding.actionDownloadLink)
        val activity2 = fragment.activity
        if (activity2 != null && activity2 is MainActivity) {
            fragment.postAnalytics(activity2, "tiktok_link_not_fetched")
        }
    }

    override fun onPause() {
        // Each kind expects a specific owner type. Any kind not listed is cast to
        // TrendingFragment.
        when (kind) {
            3 -> {
                // DownloadsFragment
                AnalyticsTracker.onDismissed()
                val downloadsFragment = owner as DownloadsFragment
                // Back first leaves selection mode. It navigates away only when no selection is
                // active.
                if (downloadsFragment.downloadsAdapter.isSelectionMode) {
                    downloadsFragment.downloadsAdapter.setSelectionMode(false)
                } else {
                    val currentEntry = AdLogger.findNavController(downloadsFragment).backQueue.lastOrNull()
                    // Navigates only while the downloads destination is on top, so repeated calls
                    // after leaving the screen do nothing.
                    if (currentEntry != null && currentEntry.destination.id == id.downloadFragment) {
                        AdLogger.findNavController(downloadsFragment).navigate(
                            id.globalOutcomeActivity,
                            null,
                            NavOptions(false, false, id.mainFragment, true, false, -1, -1, -1, -1)
                        )
                    }
                }
            }
            5 -> {
                AnalyticsTracker.onDismissed()
                val feedbackFragment = owner as FeedbackFragment
                val currentEntry = AdLogger.findNavController(feedbackFragment).backQueue.lastOrNull()
                if (currentEntry != null && currentEntry.destination.id == id.feedBackFragment) {
                    AdLogger.findNavController(feedbackFragment).popBackStack()
                }
            }
            6 -> AnalyticsTracker.onDismissed()
            // Navigates unconditionally, with no check on which destination is on top.
            8 -> {
                AnalyticsTracker.onDismissed()
                val playerFragment = owner as PlayerFragment
                AdLogger.findNavController(playerFragment).navigate(
                    id.globalOutcomeActivity,
                    null,
                    NavOptions(false, false, id.mainFragment, true, false, -1, -1, -1, -1)
                )
            }
            10 -> {
                AnalyticsTracker.onDismissed()
                val fragment = owner as SettingsFragment
                val currentEntry = AdLogger.findNavController(fragment).backQueue.lastOrNull()
                // Pops only while settings is the top destination, so a second call cannot pop an
                // unrelated screen.
                if (currentEntry != null && currentEntry.destination.id == id.settings) {
                    AdLogger.findNavController(fragment).popBackStack()
                }
            }
            else -> {
                AnalyticsTracker.onDismissed()
                AdLogger.findNavController(owner as TrendingFragment).popBackStack()
            }
        }
    }

    override fun onResume() {
        when (kind) {
            3 -> AnalyticsTracker.onShown() // DownloadsFragment
            5 -> AnalyticsTracker.onShown()
            // Starts a new VideoPlayerActivity on every resume.
            6 -> {
                AnalyticsTracker.onShown()
                val galleryViewerFragment = owner as GalleryViewerFragment
                val intent = Intent(galleryViewerFragment.activity, VideoPlayerActivity::class.java)
                galleryViewerFragment.startActivity(intent)
            }
            // Kind 8 does nothing on resume, not even analytics.
            8 -> {
            }
            10 -> AnalyticsTracker.onShown()
            else -> AnalyticsTracker.onShown()
        }
    }

    override fun onSearchQuery(hashTag: String) {
        val fragment = owner as ShortsViewFragment
        val activity = fragment.activity
        if (activity != null) {
            // Four tags use fixed event names. Every other tag is sent as "<tag>_click".
            when (hashTag) {
                "howtostyle" -> fragment.postAnalytics(activity, "how_to_style_click")
                "pets&animals" -> fragment.postAnalytics(activity, "pets_&_animals_click")
                "travel" -> fragment.postAnalytics(activity, "traveling_click")
                "newyear" -> fragment.postAnalytics(activity, "new_year_click")
                else -> fragment.postAnalytics(activity, "${hashTag}_click")
            }
        }

        val bundle = Bundle()
        bundle.putString("hash_tag", hashTag)

        val currentEntry = AdLogger.findNavController(fragment).backQueue.lastOrNull()
        // Navigates only while the nav_graph entry is on top, which stops a second tap from
        // stacking another screen.
        if (currentEntry != null && currentEntry.destination.id == id.nav_graph) {
            AdLogger.findNavController(fragment).navigate(id.action_shortsViewFragment_to_shortsMoreCategoryFragment, bundle, null)
        }
    }

    /**
     * Runs the same steps as onPause for each kind, but without the analytics call.
     */
    override fun onDestroy() {
        when (kind) {
            3 -> { // DownloadsFragment
                val fragment = owner as DownloadsFragment
                if (fragment.downloadsAdapter.isSelectionMode) {
                    fragment.downloadsAdapter.setSelectionMode(false)
                } else {
                    val currentEntry = AdLogger.findNavController(fragment).backQueue.lastOrNull()
                    if (currentEntry != null && currentEntry.destination.id == id.downloadFragment) {
                        AdLogger.findNavController(fragment).navigate(
                            id.globalOutcomeActivity,
                            null,
                            NavOptions(false, false, id.mainFragment, true, false, -1, -1, -1, -1)
                        )
                    }
                }
            }
            5 -> { // FeedbackFragment
                val frag = owner as FeedbackFragment
                val currentEntry = AdLogger.findNavController(frag).backQueue.lastOrNull()
                if (currentEntry != null && currentEntry.destination.id == id.feedBackFragment) {
                    AdLogger.findNavController(frag).popBackStack()
                }
            }
            6 -> { // GalleryViewerFragment
                val fragg = owner as GalleryViewerFragment
                val intent = Intent(fragg.activity, VideoPlayerActivity::class.java)
                fragg.startActivity(intent)
            }
            8 -> { // PlayerFragment
                val frag = owner as PlayerFragment
                AdLogger.findNavController(frag).navigate(
                    id.globalOutcomeActivity,
                    null,
                    NavOptions(false, false, id.mainFragment, true, false, -1, -1, -1, -1)
                )
            }
            10 -> { // SettingsFragment
                val frag = owner as SettingsFragment
                val currentEntry = AdLogger.findNavController(frag).backQueue.lastOrNull()
                if (currentEntry != null && currentEntry.destination.id == id.settings) {
                    AdLogger.findNavController(frag).popBackStack()
                }
            }
            else -> { // TrendingFragment
                AdLogger.findNavController(owner as TrendingFragment).popBackStack()
            }
        }
    }

    /**
     * Unknown types do nothing. The stored access value is the type string itself.
     */
    override fun requestPermission(type: String) {
        val fragment = owner as WhatsappBaseFragment
        when (type) {
            "whatsapp permission" -> {
                fragment.preferences.setWhatsappAccess("whatsapp permission")
                fragment.requestWhatsappPermission()
            }

            "whatsapp business permission" -> {
                fragment.preferences.setWhatsappAccess("whatsapp business permission")
                fragment.requestWhatsappPermission()
            }
        }
    }

    override fun createWebView(webView: WebView): WebViewProviderBoundaryInterface {
        val owner = this.owner as WebViewProviderFactoryBoundaryInterface
        return j0_2.b(WebViewProviderBoundaryInterface::class.java, owner.createWebView(webView)) as WebViewProviderBoundaryInterface
    }

    override fun getStatics(): StaticsBoundaryInterface {
        val owner = this.owner as WebViewProviderFactoryBoundaryInterface
        return j0_2.b(StaticsBoundaryInterface::class.java, owner.getStatics()) as StaticsBoundaryInterface
    }

    /**
     * owner must be a ModelCache. The single-argument constructor supplies one for every kind
     * except 22.
     */
    override fun createHandler(handlerExecutor: MultiLoaderFactory): ModelLoader {
        return CachedModelLoader(owner as ModelCache, 1)
    }

    /**
     * Unlike the two methods above, the feature list is returned as is.
     */
    override fun getSupportedFeatures(): Array<String> {
        val owner = this.owner as WebViewProviderFactoryBoundaryInterface
        return owner.getSupportedFeatures()
    }

    /**
     * owner must be an ImageLoaderHolder. Each field is cast and passed in the order that
     * EngineJob takes them.
     */
    override fun create(): Any {
        val imageLoaderHolder = owner as ImageLoaderHolder
        return EngineJob(
            imageLoaderHolder.diskCacheExecutor as JobExecutor,
            imageLoaderHolder.sourceExecutor as JobExecutor,
            imageLoaderHolder.sourceUnlimitedExecutor as JobExecutor,
            imageLoaderHolder.animationExecutor as JobExecutor,
            imageLoaderHolder.jobListener as JobListener,
            imageLoaderHolder.resourceListener as JobListener,
            imageLoaderHolder.pool as Pool
        )
    }

    public override fun writeStreamToFile(
        data: Any,
        file: File,
        encodeListener: EncodeOptions
    ): Boolean {
        val inputStream = data as InputStream
        val arrayPool = owner as ArrayPool
        // Borrows a 64 KiB (65536-byte) buffer from the pool. The finally block always returns it
        // to the pool, whether the copy succeeds or fails.
        val byteArray = arrayPool.get(65536, ByteArray::class.java) as ByteArray
        // Kept nullable and outside the try so the finally block can close the stream even when a
        // write throws.
        var fileOutputStream: OutputStream? = null
        var result = false

        try {
            fileOutputStream = FileOutputStream(file)
            var bytesRead: Int
            // read returns -1 only at end of stream. A read of 0 bytes writes nothing and loops
            // again.
            while (inputStream.read(byteArray).also { bytesRead = it } != -1) {
                fileOutputStream.write(byteArray, 0, bytesRead)
            }

            // Closed here so that a failed flush on close counts as a failure. The close in the
            // finally block then runs a second time, and any error from it is ignored.
            fileOutputStream.close()
            // True only when every byte was written and the first close succeeded. inputStream is
            // never closed by this method.
            result = true
        } catch (e: IOException) {
            // Failures are logged only when debug logging is on for the StreamEncoder tag.
            // Otherwise the method just returns false.
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close()
                } catch (ignored: IOException) {
                }
            }
            arrayPool.put(byteArray)
        }
        return result
    }
}
