/*
 * Implements many unrelated listener, factory and encoder interfaces in one class, where the
 * constructor's owner is cast to whatever type each callback needs and kind picks a branch in
 * onPause, onResume and onDestroy. Each method assumes owner has the runtime type it casts to, and
 * a mismatch throws ClassCastException at that cast, so one instance only serves the interfaces
 * matching its owner. Fragment callbacks read the fragment's bindings, preferences and navigation
 * controller, then change the UI or navigate. The Glide-facing methods use owner as a ModelCache
 * or ArrayPool, and the WebView methods cast owner to the support library's provider factory. No
 * state is kept besides the two constructor fields.
 */
package app.callbacks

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
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
import androidx.lifecycle.lifecycleScope
import app.ui.callbacks.ShortsTouchListener
import app.ui.callbacks.SocialLauncher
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
import analytics.AnalyticsTracker
import premium.PremiumState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.coroutines.StateMachineLambda
import app.databinding.CategoryChipsBinding
import app.dialogs.BackKeyListener
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.Encoder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import app.model.Languages
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.NavOptions
import app.net.TiktokFetchListener
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import javax.inject.Provider
import video.downloader.fastdownloader.download.api.snap.modelTiktok.GetSnapModelTiktok
import app.shorts.PauseViewModel
import androidx.core.view.children

/**
 * Shared callback implementation: [kind] selects the behaviour and [owner]
 * holds the object the callbacks act on.
 */
class SharedCallback(@JvmField val owner: Any, @JvmField val kind: Int) : Provider<Any>,
    AdEventListener,
    SocialLauncher,
    ItemSelectionListener,
    TrendingVideoListener,
    TiktokFetchListener,
    WhatsappPermissionRequest,
    ModelLoaderFactory<GlideUrl, InputStream>,
    Encoder<InputStream> {

    // Kind 22 holds an atomic state reference, every other kind a model cache.
    constructor(kind: Int) : this(
        when (kind) {
            // Kind 22 held AtomicReference<Any>(StateHolder.INITIAL), a library state object
            // with no counterpart on the class path; nothing builds kind 22.
            22 -> AtomicReference<Any>()
            else -> ModelCache<GlideUrl, GlideUrl>(7)
        },
        kind
    )

    /**
     * Text-field callbacks always use kind 19.
     */
    // A library text-field helper (EditTextHelper) was the owner here; it has no counterpart on
    // the class path and nothing calls this constructor.
    // constructor(text: EditText) : this(EditTextHelper(text), 19)

    private fun placeholder() {
    }

    /**
     * Delegates to owner as a javax.inject Provider and returns its value cast to the app-update
     * manager. A null from the delegate throws NullPointerException instead of being returned, so
     * callers of get never see null, and a value of another type throws ClassCastException.
     */
    override fun get(): Any {
        val appUpdate = (owner as Provider<*>).get() as com.google.android.play.core.appupdate.AppUpdateManager?
        if (appUpdate == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return appUpdate
    }

    /**
     * Stores the picked language in two places, through setCurrentLanguage and directly under the
     * key selected_language. It then updates the fragment's field and adapter so the list redraws
     * with this row marked.
     */
    override fun onItemSelected(item: Languages) {
        val frag = owner as LanguageFragment
        val preferences = frag.preferences
        val language = item.languageCode
        preferences.setCurrentLanguage(language)
        // The next button applies the stored choice, as the settings language screen stores it.
        preferences.sharedPreferences.edit().putString("selected_language", language).apply()
        frag.selectedLanguageCode = language
        // The list marks the picked row.
        frag.languageAdapter.selectedItem = item
        // refresh has to follow the selectedItem assignment so the redraw sees the new row.
        frag.languageAdapter.refresh()
        // Both default-language views are cleared first and set again below only when the pick
        // equals the stored default. For example, with default "en", picking "fr" leaves both
        // false, while picking "en" makes both true.
        frag.binding.tvDefaultLanguage.isSelected = false
        frag.binding.clLanguage.isSelected = false

        if (language == frag.preferences.defaultLang) {
            frag.binding.clLanguage.isSelected = true
            frag.binding.tvDefaultLanguage.isSelected = true
        }
    }

    /**
     * Sends the video's URL as plain text through the system chooser titled "Share using". The
     * owner must be a ShortsViewFragment.
     */
    override fun onVideoShare(video: TrendingVideo) {
        val intent = Intent("android.intent.action.SEND")
        intent.type = "text/plain"
        intent.putExtra("android.intent.extra.TEXT", video.url)
        (owner as ShortsViewFragment).startActivity(Intent.createChooser(intent, "Share using"))
    }

    /**
     * Logs the click only while the fragment has an activity, then opens the download dialog
     * either way. For non-premium users any exception from showDownloadDialog is swallowed. For
     * premium users the same call runs outside the try, so an exception reaches the caller.
     */
    override fun onVideoDownload(video: TrendingVideo) {
        val frag = owner as ShortsViewFragment
        val activity = frag.activity
        if (activity != null) {
            frag.postAnalytics(activity, "download_btn_click")
        }
        if (!PremiumState.isPremium) {
            try {
                frag.showDownloadDialog(video)
            } catch (ignored: Exception) {
            }
            return
        }
        frag.showDownloadDialog(video)
    }

    /**
     * Shows the category chips in the fragment's bottom sheet. It detaches the chip layout from
     * any earlier parent, sets it as the dialog content, syncs the checked chips with the saved
     * category and attaches click and check listeners. After logging, it returns early when the
     * fragment has no activity.
     */
    override fun onRetry() {
        val fragment: ShortsViewFragment = owner as ShortsViewFragment
        // Every use below casts this holder's value to CategoryChipsBinding, and all of those
        // casts reach the same root view.
        val materialDialog1 = fragment.categoryChipsBinding
        val activity = fragment.activity
        if (activity != null) {
            fragment.postAnalytics(activity, "shorts_more_categories_click")
        }

        val activity1 = fragment.activity ?: return

        // A view can have only one parent. Removing the chip root from its previous container
        // before setContentView keeps a second opening of the sheet from throwing
        // IllegalStateException.
        val parent = (materialDialog1.value as CategoryChipsBinding).root.parent
        if (parent != null) {
            (parent as? ViewGroup)?.removeView((materialDialog1.value as CategoryChipsBinding).root)
        }
        // The sheet is set to expanded before show so it opens at full height.
        // setCancelable(false) stops outside taps and back from dismissing it by default, and key
        // presses go to the BackKeyListener set after show.
        fragment.themedDialog.behavior.state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
        fragment.themedDialog.setContentView((materialDialog1.value as CategoryChipsBinding).root)
        fragment.themedDialog.setCancelable(false)
        fragment.themedDialog.show()
        fragment.themedDialog.setOnKeyListener(BackKeyListener(fragment, 2))

        val binding = materialDialog1.value as CategoryChipsBinding
        val chipGroup = binding.categoriesContainer
        val clearSelectionButton = binding.categoryClearSelection

        // Pre-select chips based on preferences
        val iterator = chipGroup.children.iterator()
        while (iterator.hasNext()) {
            val view = iterator.next() as View
            if (view is Chip) {
                // This is an exact, case-sensitive comparison, so every chip whose text differs
                // from the saved category in any way ends up unchecked.
                view.isChecked = view.text == fragment.preferences.selectedCategory
            }
        }

        // Select the first chip by default
        if (fragment.preferences.selectedCategory == "") {
            // With an empty saved category the first child is checked only if it is a Chip. A
            // non-Chip first child leaves nothing checked.
            val firstChip = chipGroup.getChildAt(0) as? Chip
            firstChip?.isChecked = true
        }

        // This second pass lowercases both sides in Locale.ROOT and compares them ignoring case,
        // then checks only the first match. A saved "Travel" therefore still checks a chip
        // labelled "travel" that the exact pass left unchecked. A null saved category skips the
        // pass.
        val savedCategory = fragment.preferences.selectedCategory
        if (savedCategory != null) {
            val textToMatch = savedCategory.lowercase(Locale.ROOT)
            val childCount = chipGroup.childCount
            for (i in 0 until childCount) {
                val chipView = chipGroup.getChildAt(i) as? Chip
                val chipText = chipView?.text.toString().lowercase(Locale.ROOT)
                if (chipText.equals(textToMatch, true)) {
                    chipView?.isChecked = true
                    break
                }
            }
        }

        // The clear button is enabled unless the saved category is exactly empty. A null saved
        // category is not equal to "", so it enables the button too.
        if (fragment.preferences.selectedCategory != "") {
            clearSelectionButton.isSelected = true
            clearSelectionButton.isEnabled = true
        } else {
            clearSelectionButton.isSelected = false
            clearSelectionButton.isEnabled = false
        }

        // Prevent taps from passing through
        binding.contentLayout.setOnTouchListener(ShortsTouchListener())

        // Each Chip gets its own MultiClickListener of kind 7 carrying the binding, fragment and
        // activity. Children that are not chips get no listener.
        for (i in 0 until chipGroup.childCount) {
            val chipView = chipGroup.getChildAt(i)
            if (chipView is Chip) {
                chipView.setOnClickListener(MultiClickListener(7, chipView, binding, fragment, activity1))
            }
        }

        chipGroup.setOnCheckedChangeListener(app.listeners.MessagingCallback(binding, 3))

        binding.dividerLine.setOnClickListener(ActionClickListener(17, fragment, activity1))

        // The clear button's dispatcher, kind 15, gets the same binding, fragment and activity as
        // the chip listeners above.
        clearSelectionButton.setOnClickListener(ClickDispatcher(fragment, activity1, binding, 15))
    }

    /**
     * Navigates with social_app_id set to "INSTA_REELS" in the arguments. An exception from
     * navigate, such as an action that cannot be reached from the current destination, is
     * swallowed, so the tap then does nothing.
     */
    override fun start() {
        try {
            val bundle = Bundle()
            bundle.putString("social_app_id", "INSTA_REELS")

            NavHostFragment.findNavController(owner as ExploreWebsFragment).navigate(
                id.mainTabOutcomeActivity,
                bundle,
                null
            )
        } catch (ignored: Exception) {
        }
    }

    /**
     * With pause true, the method records the paused state and then runs a StateMachineLambda of
     * kind 14 on the IO dispatcher in the fragment's lifecycle scope, which cancels it with that
     * lifecycle. With pause false, URLs containing "m3u8" (case-sensitive) resume through Aria by
     * downloadId, and all other downloads resume through clickHandler.resumeDownload.
     */
    fun playPause(download: PendingDownload, pause: Boolean) {
        Log.i("pending_id", "playPause: eee")
        val fragment = owner as ProgressFragment
        // The view model is updated first in both directions, so the pause state changes before
        // the background work starts or the download resumes.
        fragment.viewModel.updatePauseState(download.downloadId, pause)
        if (pause) {
            @Suppress("UNCHECKED_CAST")
            fragment.lifecycleScope.launch(
                Dispatchers.IO,
                block = StateMachineLambda(download, fragment, null, 14) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit
            )
            return
        }
        if (download.url.contains("m3u8", false)) {
            val ariaHelper = fragment.adHelper
            val downloadId = download.downloadId
            // downloadId is widened to Long for Aria's load call, and the task is resumed with
            // Aria's own permission check skipped.
            Aria.download(ariaHelper.target).load(downloadId.toLong()).ignoreCheckPermissions().resume()
            return
        }
        fragment.clickHandler.resumeDownload(download)
    }

    /**
     * Acts only when the host is a MainActivity. It converts the fetched model, opens the download
     * dialog if there is at least one link or shows a snackbar at the download-link view
     * otherwise, and logs the fetch. Then, if the fragment is still attached, it dismisses and
     * clears the shared deep-link dialog.
     */
    override fun onSuccess(tiktok: GetSnapModelTiktok) {
        Log.d("SnapURLFetcher", "Tiktok data found: data_founded")
        val fragment: SocialMediaDownloadFragment = owner as SocialMediaDownloadFragment
        val activity = fragment.activity

        if (activity != null && activity is MainActivity) {
            val videoApiData = tiktok.toVideoApiData()
            if (videoApiData.downloadLinks.isNotEmpty()) {
                SocialMediaDownloadFragment.showDownloadDialog(fragment, videoApiData)
            } else {
                fragment.showSnackBar("No download links available", fragment.binding.actionDownloadLink)
            }
            fragment.postAnalytics(activity, "tiktok_link_fetched")
        }
        // A fragment detached before the answer came has no host: the callback ends here.
        if (fragment.activity == null) return
        val activity2 = fragment.requireActivity()
        try {
            // Dismissal is skipped while the activity is finishing or destroyed. The static
            // reference is cleared either way, so a later callback never dismisses a stale dialog.
            // An IllegalArgumentException, which dismiss can throw when the dialog's window is no
            // longer attached, is ignored.
            if (!activity2.isFinishing && !activity2.isDestroyed) {
                val dialog4 = DialogManager.deepLinkDialog
                dialog4?.dismiss()
            }
            DialogManager.deepLinkDialog = null
        } catch (ignored: IllegalArgumentException) {
        }
    }

    /**
     * Does the same deep-link dialog cleanup as onSuccess, but before anything else. The failure
     * snackbar is then shown for any attached host, while the analytics event is logged only for a
     * MainActivity host.
     */
    override fun onFailure() {
        val fragment: SocialMediaDownloadFragment = owner as SocialMediaDownloadFragment
        // A fragment detached before the time-out has no host: the callback ends here.
        if (fragment.activity == null) return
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

    /**
     * Every branch first calls AnalyticsTracker.onDismissed. Kinds 3, 5, 8 and 10 and the default
     * branch then repeat the navigation of the matching onDestroy branch, while kind 6 only logs.
     */
    override fun onPause() {
        when (kind) {
            3 -> {
                // DownloadsFragment
                AnalyticsTracker.onDismissed()
                val downloadsFragment = owner as DownloadsFragment
                // In selection mode, the call only leaves that mode, and navigation happens on a
                // later call. Otherwise the method navigates to the global destination, popping
                // the back stack up to and including the main destination.
                if (downloadsFragment.downloadsAdapter.selectionMode) {
                    downloadsFragment.downloadsAdapter.setSelectionMode(false)
                } else {
                    val currentEntry = NavHostFragment.findNavController(downloadsFragment).currentBackStackEntry
                    // Checking the current destination stops a call that arrives after navigation
                    // has already left this screen from navigating a second time.
                    if (currentEntry != null && currentEntry.destination.id == id.downloadFragment) {
                        NavHostFragment.findNavController(downloadsFragment).navigate(
                            id.globalOutcomeActivity,
                            null,
                            NavOptions.Builder().setPopUpTo(id.mainFragment, true, false).build()
                        )
                    }
                }
            }
            5 -> {
                AnalyticsTracker.onDismissed()
                val feedbackFragment = owner as FeedbackFragment
                val currentEntry = NavHostFragment.findNavController(feedbackFragment).currentBackStackEntry
                if (currentEntry != null && currentEntry.destination.id == id.feedBackFragment) {
                    NavHostFragment.findNavController(feedbackFragment).popBackStack()
                }
            }
            6 -> AnalyticsTracker.onDismissed()
            8 -> {
                AnalyticsTracker.onDismissed()
                val playerFragment = owner as PlayerFragment
                // Unlike the other branches, kind 8 navigates without checking which destination
                // is current.
                NavHostFragment.findNavController(playerFragment).navigate(
                    id.globalOutcomeActivity,
                    null,
                    NavOptions.Builder().setPopUpTo(id.mainFragment, true, false).build()
                )
            }
            10 -> {
                AnalyticsTracker.onDismissed()
                val fragment = owner as SettingsFragment
                val currentEntry = NavHostFragment.findNavController(fragment).currentBackStackEntry
                if (currentEntry != null && currentEntry.destination.id == id.settings) {
                    NavHostFragment.findNavController(fragment).popBackStack()
                }
            }
            else -> {
                AnalyticsTracker.onDismissed()
                // Any kind not listed, including unexpected values, casts owner to
                // TrendingFragment, and any other owner type throws ClassCastException here.
                NavHostFragment.findNavController(owner as TrendingFragment).popBackStack()
            }
        }
    }

    /**
     * Kinds 3, 5 and 10 and the default branch only log onShown. Kind 6 logs and also starts
     * VideoPlayerActivity with no extras, while kind 8 does nothing.
     */
    override fun onResume() {
        when (kind) {
            3 -> AnalyticsTracker.onShown() // DownloadsFragment
            5 -> AnalyticsTracker.onShown()
            6 -> {
                AnalyticsTracker.onShown()
                val galleryViewerFragment = owner as GalleryViewerFragment
                val intent = Intent(galleryViewerFragment.activity, VideoPlayerActivity::class.java)
                galleryViewerFragment.startActivity(intent)
            }
            8 -> {
            }
            10 -> AnalyticsTracker.onShown()
            else -> AnalyticsTracker.onShown()
        }
    }

    /**
     * Maps four hashtags to fixed analytics names and any other tag to "<hashTag>_click". For
     * example, "travel" logs "traveling_click" and "music" logs "music_click". Analytics needs an
     * attached activity, but navigation does not.
     */
    override fun onSearchQuery(hashTag: String) {
        val fragment = owner as ShortsViewFragment
        val activity = fragment.activity
        if (activity != null) {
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

        val currentEntry = NavHostFragment.findNavController(fragment).currentBackStackEntry
        // The tag goes to the more-categories screen under hash_tag, and only while the shorts
        // screen is current, so a quick second tap does not navigate twice.
        if (currentEntry != null && currentEntry.destination.id == id.shortsViewFragment) {
            NavHostFragment.findNavController(fragment).navigate(id.action_shortsViewFragment_to_shortsMoreCategoryFragment, bundle, null)
        }
    }

    /**
     * Runs the same per-kind navigation as onPause but without analytics, except for kind 6, which
     * starts VideoPlayerActivity from the gallery fragment.
     */
    override fun onDestroy() {
        when (kind) {
            3 -> { // DownloadsFragment
                val fragment = owner as DownloadsFragment
                if (fragment.downloadsAdapter.selectionMode) {
                    fragment.downloadsAdapter.setSelectionMode(false)
                } else {
                    val currentEntry = NavHostFragment.findNavController(fragment).currentBackStackEntry
                    if (currentEntry != null && currentEntry.destination.id == id.downloadFragment) {
                        NavHostFragment.findNavController(fragment).navigate(
                            id.globalOutcomeActivity,
                            null,
                            NavOptions.Builder().setPopUpTo(id.mainFragment, true, false).build()
                        )
                    }
                }
            }
            5 -> { // FeedbackFragment
                val frag = owner as FeedbackFragment
                val currentEntry = NavHostFragment.findNavController(frag).currentBackStackEntry
                if (currentEntry != null && currentEntry.destination.id == id.feedBackFragment) {
                    NavHostFragment.findNavController(frag).popBackStack()
                }
            }
            6 -> { // GalleryViewerFragment
                val fragg = owner as GalleryViewerFragment
                val intent = Intent(fragg.activity, VideoPlayerActivity::class.java)
                fragg.startActivity(intent)
            }
            8 -> { // PlayerFragment
                val frag = owner as PlayerFragment
                NavHostFragment.findNavController(frag).navigate(
                    id.globalOutcomeActivity,
                    null,
                    NavOptions.Builder().setPopUpTo(id.mainFragment, true, false).build()
                )
            }
            10 -> { // SettingsFragment
                val frag = owner as SettingsFragment
                val currentEntry = NavHostFragment.findNavController(frag).currentBackStackEntry
                if (currentEntry != null && currentEntry.destination.id == id.settings) {
                    NavHostFragment.findNavController(frag).popBackStack()
                }
            }
            else -> { // TrendingFragment
                NavHostFragment.findNavController(owner as TrendingFragment).popBackStack()
            }
        }
    }

    /**
     * Only the two exact strings trigger anything, and any other type is ignored. The string
     * itself is stored as the access choice before the layout refresh and the permission request,
     * so updateLayoutVisibility reads the new choice.
     */
    override fun requestPermission(type: String) {
        val fragment = owner as WhatsappBaseFragment
        // The screen then shows the chosen app's tabs or its not-installed layout, as the app menu's choice does.
        when (type) {
            "whatsapp permission" -> {
                fragment.preferences.setWhatsappAccess("whatsapp permission")
                fragment.updateLayoutVisibility()
                fragment.requestWhatsappPermission()
            }

            "whatsapp business permission" -> {
                fragment.preferences.setWhatsappAccess("whatsapp business permission")
                fragment.updateLayoutVisibility()
                fragment.requestWhatsappPermission()
            }
        }
    }

    /**
     * Asks the owner factory for a provider object for the given WebView and wraps it as a
     * WebViewProviderBoundaryInterface through the support library's reflection helper. The !!
     * throws NullPointerException if that helper returns null.
     */
    fun createWebView(webView: WebView): WebViewProviderBoundaryInterface {
        val owner = this.owner as WebViewProviderFactoryBoundaryInterface
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderBoundaryInterface::class.java, owner.createWebView(webView))!!
    }

    /**
     * Wraps the factory's statics object the same way createWebView wraps its provider.
     */
    fun getStatics(): StaticsBoundaryInterface {
        val owner = this.owner as WebViewProviderFactoryBoundaryInterface
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(StaticsBoundaryInterface::class.java, owner.getStatics())!!
    }

    /**
     * Glide calls this to obtain a loader for GlideUrl models. Every loader built here shares the
     * ModelCache held in owner, so kind must not be 22, whose owner is an AtomicReference. The
     * MultiModelLoaderFactory argument is not used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun build(handlerExecutor: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> {
        return HttpGlideUrlLoader(owner as ModelCache<GlideUrl, GlideUrl>)
    }

    /**
     * Nothing is released here, and the shared cache stays in owner.
     */
    override fun teardown() {
    }

    /**
     * Returns the factory's feature names as received, without the reflection wrapping that the
     * two methods above use.
     */
    fun getSupportedFeatures(): Array<String> {
        val owner = this.owner as WebViewProviderFactoryBoundaryInterface
        return owner.getSupportedFeatures()
    }

    /**
     * owner must be an ImageLoaderHolder. Each field is cast and passed in the order that
     * EngineJob takes them.
     */
    // Glide's engine-job pool factory (Engine.EngineJobFactory) was merged here; EngineJob is
    // package-private in Glide, which builds its own, so this copy cannot compile outside it.
    // override fun create(): Any {
    //     val imageLoaderHolder = owner as ImageLoaderHolder
    //     return EngineJob(
    //         imageLoaderHolder.diskCacheExecutor as JobExecutor,
    //         imageLoaderHolder.sourceExecutor as JobExecutor,
    //         imageLoaderHolder.sourceUnlimitedExecutor as JobExecutor,
    //         imageLoaderHolder.animationExecutor as JobExecutor,
    //         imageLoaderHolder.jobListener as JobListener,
    //         imageLoaderHolder.resourceListener as JobListener,
    //         imageLoaderHolder.pool as Pool
    //     )
    // }

    public override fun encode(
        data: InputStream,
        file: File,
        encodeListener: Options
    ): Boolean {
        // Copies the stream into the file through a 64 KiB buffer borrowed from the owner's
        // ArrayPool. It returns true only if every read was written and the stream closed without
        // an IOException.
        val inputStream = data as InputStream
        val arrayPool = owner as ArrayPool
        val byteArray = arrayPool.get(65536, ByteArray::class.java) as ByteArray
        var fileOutputStream: OutputStream? = null
        var result = false

        try {
            fileOutputStream = FileOutputStream(file)
            var bytesRead: Int
            // Each pass writes only the first bytesRead bytes, because the last read usually fills
            // just part of the buffer. A read of -1 ends the loop.
            while (inputStream.read(byteArray).also { bytesRead = it } != -1) {
                fileOutputStream.write(byteArray, 0, bytesRead)
            }

            // Closing here makes a close failure count as a failed encode. The close in the
            // finally block then runs on an already closed FileOutputStream, which has no further
            // effect.
            fileOutputStream.close()
            result = true
        } catch (e: IOException) {
            // A failure is logged only when the StreamEncoder tag is enabled at DEBUG. result
            // stays false, and any bytes already written remain in the file.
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
            // The buffer goes back to the pool on every path, including failure, so it can be
            // reused. Nothing may touch it after this line.
            arrayPool.put(byteArray)
        }
        return result
    }
}
