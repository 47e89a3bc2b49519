package app.bridge2

import accessibility.ViewAccessibilityCommand
import actions.ActionCallback
import app.ads.AdCallback
import analytics.AnalyticsEventReceiver
import android.content.ClipData
import android.content.ClipDescription
import android.content.ContentResolver
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatDelegateImpl
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.coordinatorlayout.widget.e_2
import androidx.fragment.app.U_2
import androidx.viewpager2.widget.ViewPager2
import appstate.AdState
import appstate.AppFlags
import audio.AudioRenderer
import audio.RendererEventTask
import badge.NumberBadge
import breadcrumbs.BreadcrumbSource
import cancellation.OnCancelListener
import coil.memory.MemoryCache
import com.example.videodownloader.R
import com.example.videodownloader.domain.interfaces.BadgeListener
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.activity.OnboardingActivity
import com.example.videodownloader.presentation.fragment.GalleryViewerFragment
import com.example.videodownloader.presentation.fragment.LanguageFragmentSettings
import com.example.videodownloader.presentation.fragment.PremiumFragmentLatest
import com.example.videodownloader.presentation.fragment.SelectedHashtagFragment
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.firebase.messaging.r_2
import compat.LegacyContentInfo
import contentinfo.ContentInfoApi25
import coroutines.PendingContinuation
import crashlytics.BreadcrumbLogger
import crashlytics.CommonUtils
import crashlytics.CoreTask
import decode.DecodeUtils
import delegates.DelegatingCallback
import delegates.PlatformContentInfo
import filestore.LocalFileStore
import http.ApiCall
import http.ApiCallback
import http.ApiResponse
import imageloader.ImageLoaderImpl
import imageloader.LoadEventListener
import imagerequest.ImageRequest
import imagerequest.RequestOptions
import imagerequest.SuccessResult
import imagesize.ImageSize
import imagesize.PixelDimension
import imageutil.SizeUtils
import interceptor.InterceptorChain
import keyers.SourceKeyer
import app.adapter.TrendingVideoListener
import medialog.MediaLog
import memorycache.MemoryValue
import memorycache.RealMemoryCache
import memorycache.WeakCacheEntry
import menu.MenuBuilder
import menu.MenuBuilderCallback
import menu.MenuPresenterCallback
import navigation.NavigationOptions
import navutil.NavHelper
import org.json.JSONException
import org.json.JSONObject
import policy.CachePolicies
import reflection.InstanceFactory
import reflection.UnsafeAllocator
import roomquery.BoundQuery
import sqlite.SqlProgram
import sqlite.SqlQuery
import tasks.CancellableTask
import viewcompat.ContentInfoApi31
import viewcompat.ContentInfoBuilder
import viewcompat.ContentInfoHolder
import viewcompat.KeyboardControllerApi30
import viewcompat.KeyboardControllerLegacy
import viewcompat.OnApplyInsetsListener
import viewcompat.WindowInsetsState
import java.io.File
import java.io.FileInputStream
import java.util.Collections
import java.util.Objects

/**
 * One object serves many callback roles. `kind` picks the branch in `perform`, `onStart`, `onStop`
 * and `onInterstitialAdNull`, and `target` holds whatever the active role casts it to. Calling a
 * method whose cast does not match the current target throws ClassCastException.
 */
class MultiHandler(@JvmField var target: Any?, @JvmField val kind: Int) : InstanceFactory,
    ViewAccessibilityCommand, BreadcrumbSource, AnalyticsEventReceiver, AdCallback,
    SqlQuery,
    ContentInfoBuilder, OnCancelListener, BadgeListener, ApiCallback, MenuPresenterCallback,
    MenuBuilderCallback, OnApplyInsetsListener, com.google.android.material.button.a_2,
    TrendingVideoListener {

    /**
     * The primary constructor sets target to null first. Kinds 6 and 11 keep it null, and every
     * other kind starts with an empty set.
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            6 -> {
            }

            11 -> target = null
            else -> target = HashSet<Any?>()
        }
    }

    constructor(kind: Int, target: Any?, extra: Any?) : this(target, kind)

    /**
     * readCachedSettings expects exactly this file as its target.
     */
    constructor(fileStore: LocalFileStore) : this(
        File(fileStore.baseDir as File, "com.crashlytics.settings.json"),
        12
    )

    /**
     * Only instances built from ClipData hold a ContentInfo.Builder, which setFlags, setLinkUri,
     * setExtras and build require.
     */
    constructor(data: ClipData, source: Int) : this(ContentInfoApi31.createBuilder(data, source), 13)

    constructor(uri: Uri, description: ClipDescription, linkUri: Uri) : this(
        if (Build.VERSION.SDK_INT >= 25) {
            ContentInfoApi25(uri, description, linkUri)
        } else {
            LegacyContentInfo(uri, description, linkUri, 25)
        },
        16
    )

    constructor(view: View) : this(
        if (Build.VERSION.SDK_INT >= 30) {
            KeyboardControllerApi30(view).also { it.view = view }
        } else {
            KeyboardControllerLegacy(view)
        },
        14
    )

    constructor(options: com.bumptech.glide.f_2) : this(
        Collections.unmodifiableMap(HashMap(options.a)),
        23
    )

    override fun createInstance(): Any? {
        val type = target as Class<*>
        // Any failure is rethrown as RuntimeException with a hint on how to make the type
        // constructible. The target must be a Class.
        return try {
            UnsafeAllocator.INSTANCE.newInstance(type)
        } catch (e: Exception) {
            throw RuntimeException(
                "Unable to create instance of " + type + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                e
            )
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsState): WindowInsetsState {
        val impl = insets.impl
        val layout = target as CoordinatorLayout
        // Skipping unchanged insets avoids a relayout on every dispatch.
        if (!Objects.equals(layout.mLastInsets, insets)) {
            layout.mLastInsets = insets
            val drawStatusBarBackground = insets.getSystemWindowInsetTop() > 0
            layout.mDrawStatusBarBackground = drawStatusBarBackground
            // The layout stays drawable while it has a status bar strip or a background to paint,
            // and skips drawing otherwise.
            layout.setWillNotDraw(!drawStatusBarBackground && layout.background == null)
            if (!impl.isConsumed()) {
                val childCount = layout.childCount
                for (index in 0 until childCount) {
                    val child = layout.getChildAt(index)
                    if (child.fitsSystemWindows && (child.layoutParams as e_2).a != null && impl.isConsumed()) {
                        break
                    }
                }
            }
            layout.requestLayout()
        }
        return insets
    }

    override fun setFlags(flags: Int) {
        ContentInfoApi31.setFlags(target as ContentInfo.Builder, flags)
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
        val callback = (target as ActionMenuView).mMenuBuilderCallback
        callback?.onMenuModeChange(menu)
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val listener = (target as ActionMenuView).mOnMenuItemClickListener
        if (listener != null) {
            val toolbar = (listener as DelegatingCallback).target as Toolbar
            for (provider in toolbar.mMenuHostHelper.mMenuProviders) {
                // The first provider that handles the item stops the search. Without a click
                // listener, the item is reported as not handled.
                if ((provider as U_2).a.o(item)) {
                    return true
                }
            }
        }
        return false
    }

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        (target as AppCompatDelegateImpl).checkCloseActionMenu(menu)
    }

    override fun setLinkUri(uri: Uri) {
        ContentInfoApi31.setLinkUri(target as ContentInfo.Builder, uri)
    }

    override fun setExtras(bundle: Bundle) {
        ContentInfoApi31.setExtras(target as ContentInfo.Builder, bundle)
    }

    override fun build(): ContentInfoHolder {
        return ContentInfoHolder(PlatformContentInfo((target as ContentInfo.Builder).build()))
    }

    override fun perform(view: View): Boolean {
        when (kind) {
            5 -> {
                val behavior = target as SwipeDismissBehavior<*>
                if (!behavior.canSwipeDismissView(view)) {
                    return false
                }
                val isRtl = view.layoutDirection == 1
                val direction = behavior.swipeDirection
                view.offsetLeftAndRight(
                    if ((direction == 0 && isRtl) || (direction == 1 && !isRtl)) -view.width
                    else view.width
                )
                // The view is hidden before the listener runs, so it never reappears at its old
                // spot.
                view.alpha = 0.0f
                behavior.listener?.onDismiss(view)
                return true
            }

            else -> {
                val pager = view as ViewPager2
                val helper = target as r_2
                // The previous page is computed from the pager passed in but applied to the
                // helper's pager, and only when user input is enabled there. The action reports
                // success either way.
                val previousItem = pager.currentItem - 1
                val targetPager = helper.p as ViewPager2
                if (targetPager.mUserInputEnabled) {
                    targetPager.setCurrentItemInternal(previousItem, true)
                }
                return true
            }
        }
    }

    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        val callback = (target as AppCompatDelegateImpl).mWindow.callback
        callback?.onMenuOpened(108, menu)
        // Returns true even when the window has no callback.
        return true
    }

    override fun onAdShown() {

    }

    override fun bindTo(statement: SqlProgram) {
        val query = target as BoundQuery
        val length = query.bindingTypes.size
        // Bind positions start at 1, so slot 0 of the binding arrays is never read. A type code
        // outside 1..5 leaves that position unbound.
        for (index in 1 until length) {
            when (query.bindingTypes[index]) {
                1 -> statement.bindLong(
                    index,
                    query.longBindings[index]
                )

                2 -> statement.bindDouble(
                    index,
                    query.doubleBindings[index]
                )

                3 -> statement.bindString(
                    index,
                    query.stringBindings[index]!!
                )

                4 -> statement.bindBlob(
                    index,
                    query.blobBindings[index]!!
                )

                5 -> statement.bindNull(index)
            }
        }
    }

    override fun getSql(): String {
        return (target as BoundQuery).sql
    }

    override fun onStart() {
        when (kind) {
            7 -> {
                AdState.started()
                (target as ActionCallback).invoke()
            }

            25 -> {
                AdState.started()
                val fragment = target as GalleryViewerFragment
                val selectedDestination = NavHelper.findNavController(fragment).backStack.lastEntry()
                // The screen is popped only if it is still on top, so a late ad callback does not
                // pop some other destination.
                if (selectedDestination != null && selectedDestination.destination.id == R.id.galleryViewFragment) {
                    NavHelper.findNavController(fragment).navigateUp()
                }
            }

            26 -> {
                AdState.started()
                val fragment = target as LanguageFragmentSettings
                fragment.languageList.clear()
                val selectedDestination = NavHelper.findNavController(fragment).backStack.lastEntry()
                if (selectedDestination != null && selectedDestination.destination.id == R.id.languageFrag) {
                    NavHelper.findNavController(fragment).navigateUp()
                }
            }

            27 -> {
                AdState.started()
                val fragment = target as PremiumFragmentLatest
                val selectedPremiumFragment = NavHelper.findNavController(fragment).backStack.lastEntry()
                if (selectedPremiumFragment != null && selectedPremiumFragment.destination.id == R.id.premiumMainFragment) {
                    NavHelper.findNavController(fragment).navigateUp()
                    // The timer restarts only after leaving the premium screen.
                    PremiumFragmentLatest.timer?.start()
                }
            }

            else -> {
                AdState.started()
                val fragment = target as ShortsViewFragment
                val selectedDestination = NavHelper.findNavController(fragment).backStack.lastEntry()
                if (selectedDestination != null && selectedDestination.destination.id == R.id.shortViewFrag) {
                    val navOption = NavigationOptions(
                        false, false, R.id.splashFrag, true, false, -1, -1, -1, -1
                    )
                    NavHelper.findNavController(fragment).navigate(R.id.premiumFragment, null, navOption)
                }
            }
        }
    }

    override fun onStop() {
        when (kind) {
            7 -> {
                AdState.stopped()
                (target as ActionCallback).invoke()
            }

            25 -> {
                AdState.stopped()
            }

            26 -> {
                AdState.stopped()
            }

            27 -> {
                AdState.stopped()
                val fragment = target as PremiumFragmentLatest
                val selectedPremiumFragment = NavHelper.findNavController(fragment).backStack.lastEntry()
                if (selectedPremiumFragment != null && selectedPremiumFragment.destination.id == R.id.premiumMain2Fragment) {
                    Log.d(
                        "premium_ad_tag",
                        "onInterstitialAdNull: inside else"
                    )
                    val activity = fragment.activity
                    // Leaving onboarding means starting MainActivity first and then finishing the
                    // onboarding activity.
                    if (activity != null && activity is OnboardingActivity) {
                        val intent = Intent(fragment.context, MainActivity::class.java)
                        fragment.startActivity(
                            intent
                        )
                        activity.finish()
                    }
                }
            }

            else -> {
                AdState.stopped()
            }
        }
    }

    override fun onInterstitialAdNull() {

        // This mirrors onStart without touching AdState. Kind 7 does nothing when no ad is
        // available.
        when (kind) {
            7 -> {

            }

            25 -> {
                val fragment = target as GalleryViewerFragment
                val selectedDestination = NavHelper.findNavController(fragment).backStack.lastEntry()
                if (selectedDestination != null && selectedDestination.destination.id == R.id.galleryViewFragment) {
                    NavHelper.findNavController(fragment).navigateUp()
                }
            }

            26 -> {
                val fragment = target as LanguageFragmentSettings
                fragment.languageList.clear()
                val selectedDestination = NavHelper.findNavController(fragment).backStack.lastEntry()
                if (selectedDestination != null && selectedDestination.destination.id == R.id.languageFrag) {
                    NavHelper.findNavController(fragment).navigateUp()
                }
            }

            27 -> {
                val fragment = target as PremiumFragmentLatest
                Log.d(
                    "premium_ad_tag",
                    "onInterstitialAdNull: " + NavHelper.findNavController(fragment).backStack.lastEntry()
                )
                val selectedPremiumFragment = NavHelper.findNavController(fragment).backStack.lastEntry()
                if (selectedPremiumFragment != null && selectedPremiumFragment.destination.id == R.id.premiumMainFragment) {
                    Log.d(
                        "premium_ad_tag",
                        "onInterstitialAdNull: inside if"
                    )
                    NavHelper.findNavController(fragment).navigateUp()
                    PremiumFragmentLatest.timer?.start()
                } else {
                    val selectedPremiumFragment1 = NavHelper.findNavController(fragment).backStack.lastEntry()
                    if (selectedPremiumFragment1 != null && selectedPremiumFragment1.destination.id == R.id.premiumMain2Fragment) {
                        Log.d(
                            "premium_ad_tag",
                            "onInterstitialAdNull: inside else"
                        )
                        val activity = fragment.activity
                        if (activity != null && activity is OnboardingActivity) {
                            val intent = Intent(fragment.context, MainActivity::class.java)
                            fragment.startActivity(intent)
                            activity.finish()
                        }
                    }
                }
            }

            else -> {
                val fragment = target as ShortsViewFragment
                val selectedDestination = NavHelper.findNavController(fragment).backStack.lastEntry()
                if (selectedDestination != null && selectedDestination.destination.id == R.id.shortViewFrag) {
                    val navOption = NavigationOptions(
                        false, false, R.id.splashFrag, true, false, -1, -1, -1, -1
                    )
                    NavHelper.findNavController(fragment).navigate(R.id.premiumFragment, null, navOption)
                }
            }
        }

    }

    @Suppress("UNCHECKED_CAST")
    override fun onFailure(call: ApiCall, t: Throwable) {
        (target as PendingContinuation<Any?>).resumeWith(Result.failure(t))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: ApiCall, response: ApiResponse) {
        (target as PendingContinuation<Any?>).resumeWith(Result.success(response))
    }

    private fun noop() {}

    fun logAudioSinkError(e: Exception) {
        MediaLog.error("MediaCodecAudioRenderer", "Audio sink error", e)
        val dispatcher = (target as AudioRenderer).eventDispatcher
        // The error is always logged. The renderer event is only posted when the dispatcher has a
        // handler.
        val handler = dispatcher.handler as Handler?
        if (handler != null) {
            handler.post(RendererEventTask(dispatcher, e, 6))
        }
    }

    override fun onSearchQuery(hashTag: String) {

    }

    override fun registerBreadcrumbHandler(handler: BreadcrumbLogger) {
        // Registering replaces any earlier handler. Later billing events go to this one.
        target = handler

        // Level 3 is Log.DEBUG, so the message only appears when debug logging is enabled for the
        // tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d(
                "FirebaseCrashlytics",
                "Registered Firebase Analytics event receiver for breadcrumbs",
                null
            )
        }
    }

    override fun logBillingEvent(bundle: Bundle, eventName: String) {
        val handler = target as BreadcrumbLogger?
        if (handler != null) {
            try {
                // The payload is the prefix followed by JSON, for example
                // `$A$:{"name":"purchase","parameters":{"item":"x"}}`.
                val analjsonstr = "\$A\$:" + bundleToEventJson(
                    bundle,
                    eventName
                )
                val core = handler.core
                // The timestamp is relative to the core's start time, not wall-clock time. The
                // write runs on the common worker, not the caller's thread.
                val currentTimeMillis = System.currentTimeMillis() - core.startTime
                core.workers.common.submit(CoreTask(core, currentTimeMillis, analjsonstr, 0))
            } catch (e: JSONException) {
                Log.w(
                    "FirebaseCrashlytics",
                    "Unable to serialize Firebase Analytics event to breadcrumb.",
                    null
                )
            }
        }
    }

    override fun onVideoDownload(video: TrendingVideo) {
        // This shares the video URL as plain text through a chooser instead of downloading
        // anything.
        val videoShareIntent = Intent(Intent.ACTION_SEND)
        videoShareIntent.type = "text/plain"
        videoShareIntent.putExtra(Intent.EXTRA_TEXT, video.url)
        (target as SelectedHashtagFragment).startActivity(
            Intent.createChooser(
                videoShareIntent,
                "Share using"
            )
        )
    }

    override fun onVideoShare(video: TrendingVideo) {
        (target as SelectedHashtagFragment).let {
            if (!AppFlags.strictMode) {
                // Outside strict mode failures are ignored.
                try {
                    SelectedHashtagFragment.handleVideo(it, video)
                } catch (ex: Exception) {

                }
            } else {
                SelectedHashtagFragment.handleVideo(it, video)
            }
        }
    }

    override fun showDownloadBadge(visible: Boolean, count: Int?) {
        (target as MainActivity).let {
            if (visible) {
                val badge = it.requireBinding().bottomNavigation.getOrCreateBadge(R.id.invisibleDownloadExtended)
                badge.setVisible(true)
                if (count != null) {
                    // Negative counts are clamped, so -3 shows as 0. A null count shows the badge
                    // without changing its number.
                    val number = Math.max(0, count.toInt())
                    val state = badge.badgeState
                    // Writing only on change avoids recomputing shape and bounds on repeated
                    // calls.
                    if (state.currentState.number != number) {
                        state.overridingState.number = number
                        state.currentState.number = number
                        // Shape and bounds are recomputed only while the badge has no text set.
                        if (!state.hasText()) {
                            badge.textHelper.textSizeDirty = true
                            badge.updateShape()
                            badge.updateCenterAndBounds()
                            badge.invalidateSelf()
                        }
                    }
                }
            } else {

                // Hiding never creates a badge. If none exists yet, there is nothing to do.
                val badge = it.requireBinding().bottomNavigation.menuView.badgeDrawables
                    .get(R.id.invisibleDownloadExtended) as NumberBadge?
                if (badge != null) {
                    badge.setVisible(false)
                    val state = badge.badgeState
                    if (state.currentState.number != -1) {
                        // -1 is stored so that a later visible call with any count counts as a
                        // change.
                        state.overridingState.number = -1
                        state.currentState.number = -1
                        if (!state.hasText()) {
                            badge.textHelper.textSizeDirty = true
                            badge.updateShape()
                            badge.updateCenterAndBounds()
                            badge.invalidateSelf()
                        }
                    }
                }

            }
        }

    }

    override fun showProgressBadge(visible: Boolean, count: Int?) {
        (target as MainActivity).let {
            if (visible) {
                val badge = it.requireBinding().bottomNavigation.getOrCreateBadge(R.id.invisibleDownloadExtended2)
                badge.setVisible(true)
                if (count != null) {
                    // Negative counts are clamped to 0, as for the download badge.
                    val number = Math.max(0, count.toInt())
                    val state = badge.badgeState
                    if (state.currentState.number != number) {
                        state.overridingState.number = number
                        state.currentState.number = number
                        if (!state.hasText()) {
                            badge.textHelper.textSizeDirty = true
                            badge.updateShape()
                            badge.updateCenterAndBounds()
                            badge.invalidateSelf()
                        }
                    }
                }
            } else {

                val badge = it.requireBinding().bottomNavigation.menuView.badgeDrawables
                    .get(R.id.invisibleDownloadExtended2) as NumberBadge?
                if (badge != null) {
                    badge.setVisible(false)
                    val state = badge.badgeState
                    // -1 resets the number so that the next visible call updates it.
                    if (state.currentState.number != -1) {
                        state.overridingState.number = -1
                        state.currentState.number = -1
                        if (!state.hasText()) {
                            badge.textHelper.textSizeDirty = true
                            badge.updateShape()
                            badge.updateCenterAndBounds()
                            badge.invalidateSelf()
                        }
                    }
                }

            }
        }
    }

    override fun onCancel() {
        (target as CancellableTask).cancel()
    }

    fun findCachedBitmap(
        request: ImageRequest,
        finalKey: MemoryCache.Key,
        size: ImageSize,
        scale: Int
    ): MemoryValue? {

        if (CachePolicies.readEnabled(request.memoryCachePolicy)) {
            val memoryCache = (target as ImageLoaderImpl).memoryCacheLazy.value as RealMemoryCache?
            var result: MemoryValue? = null
            if (memoryCache != null) {
                // The strong cache is tried first. Weak entries are only consulted on a miss.
                result = memoryCache.strongMemoryCache.get(finalKey)
                if (result == null) {
                    // Fall back to the weakly referenced bitmaps.
                    val weakCache = memoryCache.weakMemoryCache
                    // The weak map is only read and cleaned while holding its lock, so concurrent
                    // lookups don't see it mid-cleanup.
                    synchronized(weakCache) {
                        val entries = (weakCache.cache as LinkedHashMap<*, *>)[finalKey] as ArrayList<*>?
                        if (entries != null) {
                            val count = entries.size
                            for (index in 0 until count) {
                                val entry = entries[index] as WeakCacheEntry
                                // Entries whose bitmap was already collected are skipped, and the
                                // first live one wins.
                                val bitmap = entry.bitmap.get() as Bitmap?
                                val candidate = if (bitmap != null) MemoryValue(bitmap, entry.extras) else null
                                if (candidate != null) {
                                    result = candidate
                                    break
                                }
                            }
                            // The counter is read before it is incremented, so cleanUp runs once
                            // it has already reached 10. It only advances when the key has weak
                            // entries.
                            if (weakCache.operationsSinceCleanUp++ >= 10) {
                                weakCache.cleanUp()
                            }
                        }
                    }
                }
            }
            val cached = result
            // Check if the cached bitmap is valid for the request.
            if (cached != null) {
                val bitmap = cached.bitmap
                val config = bitmap.config
                val isValid: Boolean = run validity@{
                    if (!LegacyContentInfo.isConfigValidForHardware(
                            request,
                            config ?: Bitmap.Config.ARGB_8888
                        )
                    ) {
                        return@validity false
                    }
                    val isSampled = cached.extras["coil#is_sampled"] as? Boolean ?: false

                    when {
                        // For the original size, only a bitmap that was not sampled down is
                        // accepted.
                        size == ImageSize.ORIGINAL -> !isSampled

                        else -> {
                            val cachedResultSize = finalKey.extras["coil#transformation_size"]
                            if (cachedResultSize != null) {
                                cachedResultSize == size.toString()
                            } else {
                                // This cached result was not explicitly resized.
                                // Calculate the size to determine if it meets the size constraints.
                                val width = bitmap.width
                                val height = bitmap.height
                                // An undefined target dimension becomes Int.MAX_VALUE, so it never
                                // limits the comparison.
                                val dstWidth = (size.width as? PixelDimension)?.px ?: Int.MAX_VALUE
                                val dstHeight = (size.height as? PixelDimension)?.px ?: Int.MAX_VALUE

                                val multiplier = DecodeUtils.computeSizeMultiplier(
                                    width,
                                    height,
                                    dstWidth,
                                    dstHeight,
                                    scale
                                )
                                val allowInexactSize = SizeUtils.allowInexactSize(request)

                                if (allowInexactSize) {
                                    // The multiplier is capped at 1.0, so an inexact match never
                                    // asks for upscaling. For example, with m = 0.5 and a 200 px
                                    // wide bitmap, 0.5 * 200 = 100 matches a 100 px target within
                                    // the 1 px tolerance.
                                    val m = if (multiplier > 1.0) 1.0 else multiplier
                                    // A match in either dimension is enough here, because inexact
                                    // sizing lets the other side differ.
                                    if (Math.abs(dstWidth - m * width) <= 1.0 ||
                                        Math.abs(dstHeight - m * height) <= 1.0
                                    ) {
                                        return@validity true
                                    }
                                } else if ((dstWidth == Int.MIN_VALUE || dstWidth == Int.MAX_VALUE ||
                                            Math.abs(dstWidth - width) <= 1) &&
                                    (dstHeight == Int.MIN_VALUE || dstHeight == Int.MAX_VALUE ||
                                            Math.abs(dstHeight - height) <= 1)
                                ) {
                                    return@validity true
                                }
                                // This rejects the entry when exact size is required but scaling
                                // would be needed, or when a sampled bitmap would have to be
                                // enlarged.
                                !((multiplier != 1.0 && !allowInexactSize) || (multiplier > 1.0 && isSampled))
                            }
                        }
                    }
                }
                if (isValid) {
                    return cached
                }
            }
        }
        return null
    }

    fun buildMemoryCacheKey(
        request: ImageRequest,
        data: Any,
        options: RequestOptions,
        eventListener: LoadEventListener
    ): MemoryCache.Key? {

        val transformations = request.transformations
        val keyers = (target as ImageLoaderImpl).components.keyers
        var streamcacheKey: String? = null
        for (index in 0 until keyers.size) {
            val pair = keyers[index] as Pair<*, *>
            val keyer = pair.component1() as SourceKeyer?
            if ((pair.component2() as Class<*>).isAssignableFrom(data.javaClass)) {
                streamcacheKey = when (keyer!!.kind) {
                    0 -> {
                        val file = data as File
                        "${file.path}:${file.lastModified()}"
                    }

                    else -> {
                        val uri = data as Uri
                        when {
                            uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE -> {
                                // Only the night-mode bits are appended, so day and night variants
                                // of the same resource are cached separately.
                                val uiMode =
                                    options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                                "$uri-$uiMode"
                            }

                            else -> uri.toString()
                        }
                    }
                }
                if (streamcacheKey != null) {
                    break
                }
            }
        }

        // With no keyer for this data type, the request gets no memory cache key and skips the
        // memory cache.
        if (streamcacheKey == null) {
            return null
        }

        val parameters = request.parameters.entryMap
        val transformationCacheKey: Map<String, String>
        if (parameters.isEmpty()) {
            transformationCacheKey = emptyMap()
        } else {
            transformationCacheKey = LinkedHashMap()
            val iterator = parameters.entries.iterator()
            if (iterator.hasNext()) {
                // Parameter entries cannot contribute to the key here.
                Objects.requireNonNull(iterator.next().value)
                throw ClassCastException()
            }
        }
        // A plain key without extras is used when nothing transforms the result.
        return if (transformations.isEmpty() && transformationCacheKey.isEmpty()) {
            MemoryCache.Key(streamcacheKey)
        } else {
            val extras: MutableMap<String, String> = transformationCacheKey.toMutableMap()
            if (transformations.isNotEmpty()) {
                if (transformations.size > 0) {
                    // Transformations cannot contribute to the key here.
                    Objects.requireNonNull(transformations[0])
                    throw ClassCastException()
                }
                // This key is read back in findCachedBitmap and compared against
                // `size.toString()`. Both sides must keep formatting the size the same way, or
                // cached transformed results never match.
                extras["coil#transformation_size"] = options.size.toString()
            }
            MemoryCache.Key(streamcacheKey, extras)
        }
    }

    companion object {
        /**
         * Volatile so that an instance published on one thread is visible to others.
         */
        @JvmField
        @Volatile
        var instance: MultiHandler? = null

        @JvmStatic
        fun createDrawableResult(
            component: InterceptorChain?,
            request: ImageRequest,
            finalKey: MemoryCache.Key,
            cacheResult: MemoryValue
        ): SuccessResult {
            val drawable = BitmapDrawable(
                request.context.resources,
                cacheResult.bitmap
            )
            // A missing sampled flag counts as not sampled, and a missing disk cache key stays
            // null.
            val extras = cacheResult.extras
            return SuccessResult(
                drawable,
                request,
                1,
                finalKey,
                extras["coil#disk_cache_key"] as? String,
                extras["coil#is_sampled"] as? Boolean ?: false,
                component?.isPlaceholderCached ?: false
            )
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun bundleToEventJson(bundle: Bundle, eventName: String): String {
            val json = JSONObject()
            val param = JSONObject()
            // Every bundle value is put as-is. JSONObject does not keep key order, so the
            // parameter order in the output may differ from the bundle.
            for (key in bundle.keySet()) {
                param.put(key, bundle.get(key))
            }
            json.put("name", eventName)
            json.put("parameters", param)
            return json.toString()
        }
    }

    fun readCachedSettings(): JSONObject? {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var fis: FileInputStream? = null
        try {
            val cachedSettingsFile = target as File
            // A missing file is not an error and returns null without logging at error level.
            if (!cachedSettingsFile.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                return null
            }
            fis = FileInputStream(cachedSettingsFile)
            val buffer = CommonUtils.streamToString(fis)
            return JSONObject(buffer)
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            return null
        } finally {
            CommonUtils.closeOrLog(fis, "Error while closing settings cache file.")
        }
    }

}
