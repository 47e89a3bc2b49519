package app.ui.callbacks

import formats.ParcelableFrame
import navigation.NavHosts
import analytics.AnalyticsTracker
import androidx.work.impl.WorkDatabase
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.text.TextUtils
import app.ads.AdEventListener
import app.callbacks3.ViewActionHandler
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.example.videodownloader.presentation.fragment.TrendingFragment2
import pools.PoolItem
import cache.Releasable
import sources.TimedSource
import contexts.ContextProvider
import loaders.ByteFetcherAdapter
import loaders.DataFetcher
import loaders.ModelLoader
import loaders.ModelLoaderCache
import loaders.ModelLoaderFactory
import loaders.Options
import loaders.ResourceFetcher
import inject.Factory
import providers.DefaultProvider
import tracks.TrackCallback
import platform.Util
import util.CharTable
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayDeque
import java.util.Locale
import billing.BillingManager
import app.billing.BackgroundTaskLambda
import app.coroutines.CoroutineLauncher
import app.coroutines.AppDispatchers
import app.dispatch.BillingState
import app.net.ListenerCleanupTask
import dispatchers.IoDispatcherHolder

/**
 * type chooses the role, and each method casts target to what that role needs. Calling a method
 * that belongs to another role throws ClassCastException.
 */
class MediaTrackHelper(val type: Int) : AdEventListener, TimedSource, BillingClientStateListener, ModelLoader,
    ModelLoaderFactory, ModelLoaderCache, Releasable, TrackCallback {

    var target: Any? = null

    /**
     * Only types 7, 11 and 13 create target here. The secondary constructors call this(type)
     * first, so their assignment replaces whatever init set.
     */
    init {
        when (type) {
            7 -> {
                target = HashMap<Any, Any>()
            }
            11 -> {
                // Eight bytes hold exactly one Long for updateDigest.
                target = ByteBuffer.allocate(8)
            }
            13 -> {
                val chars = CharTable.chars
                target = ArrayDeque<Any>(0)
            }
        }
    }

    override fun onTrendingStart() {
        AnalyticsTracker.trackStart()
        NavHosts.findNavController(target as TrendingFragment2).navigateUp()
    }

    override fun onTrendingStop() {
        AnalyticsTracker.trackStop()
    }

    /**
     * Feeds bytes, then value as 8 big-endian bytes. value must be a non-null Long.
     */
    override fun updateDigest(bytes: ByteArray, value: Any?, digest: MessageDigest) {
        val number: Long = value as Long
        digest.update(bytes)
        val buffer = target as ByteBuffer
        // The shared buffer is locked and rewound before each use. putLong advances the position,
        // so a second call without the rewind would overflow.
        synchronized(buffer) {
            buffer.position(0)
            digest.update(buffer.putLong(number).array())
        }
    }

    override fun onBillingServiceDisconnected() {
        android.support.v4.media.session.g_2.r("Fail to connect with Google Play")
        val initialized = BillingManager.initialized
        val scheduler = AppDispatchers.defaultScheduler
        CoroutineLauncher.launch(
            CoroutineLauncher.scopeOf(IoDispatcherHolder.dispatcher),
            null,
            ListenerCleanupTask(
                2,
                null,
                10
            ),
            3
        )
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        // 0 is BillingResponseCode.OK and 3 is BILLING_UNAVAILABLE. Other codes are ignored.
        if (responseCode == 0) {
            android.support.v4.media.session.g_2.r("Connected to Google Play")
            val initialized = BillingManager.initialized
            val scheduler = AppDispatchers.defaultScheduler
            CoroutineLauncher.launch(
                CoroutineLauncher.scopeOf(IoDispatcherHolder.dispatcher),
                null,
                BackgroundTaskLambda(
                    target as BillingState,
                    null,
                    17
                ),
                3
            )
        } else {
            if (responseCode == 3) {
                val logger = BillingManager.billingLogger
                logger?.logBillingPurchases()
            }
        }
    }

    /**
     * Empty parts are skipped, and the first non-empty part is used as is. Each later part is
     * combined through a two-argument format string, e.g. ("", "A", "B") gives format(A, B).
     * target must be Resources.
     */
    fun joinNonEmpty(vararg parts: String): String {
        var result = ""
        for (part in parts) {
            if (part.length > 0) {
                result =
                    if (TextUtils.isEmpty(result)) {
                        part
                    } else {
                        (target as Resources).getString(
                            2132017372, result, part
                        )
                    }
            }
        }
        return result
    }

    /**
     * Long.MIN_VALUE marks a source with nothing left. The result is the earliest time among the
     * others, or MIN_VALUE when every source has ended or reports Long.MAX_VALUE.
     */
    override fun getNextTimestamp(): Long {
        val sources = target as Array<TimedSource>
        var min = Long.MAX_VALUE
        for (source in sources) {
            val next = source.getNextTimestamp()
            if (next != Long.MIN_VALUE) {
                min = minOf(min, next)
            }
        }
        return if (min == Long.MAX_VALUE) {
            Long.MIN_VALUE
        } else {
            min
        }
    }

    override fun setPosition(position: Long) {
        for (source in (target as Array<TimedSource>)) {
            source.setPosition(position);
        }
    }

    /**
     * Repeats passes until none makes progress. Each pass advances the sources at the earliest
     * next time plus any whose next time is at or before position. Returns true if any pass
     * progressed.
     */
    override fun seekTo(position: Long): Boolean {
        var changed = false
        var progressed: Boolean
        do {
            val next = getNextTimestamp()
            if (next == Long.MIN_VALUE) {
                return changed
            }
            progressed = false
            for (source in (target as Array<TimedSource>)) {
                val sourceNext = source.getNextTimestamp()
                if (sourceNext == next || sourceNext != Long.MIN_VALUE && sourceNext <= position) {
                    progressed = progressed or source.seekTo(position);
                }
            }
            changed = changed or progressed
        } while (progressed)
        return changed
    }

    override fun isAnyReady(): Boolean {
        for (source in target as Array<TimedSource>) {
            if (source.isAnyReady()) {
                return true;
            }
        }
        return false
    }

    /**
     * Uses the same MIN_VALUE convention as getNextTimestamp.
     */
    override fun getBufferedTimestamp(): Long {
        val sources = target as Array<TimedSource>
        var min = Long.MAX_VALUE
        for (source in sources) {
            val buffered = source.getBufferedTimestamp()
            if (buffered != Long.MIN_VALUE) {
                min = minOf(min, buffered)
            }
        }
        return if (min == Long.MAX_VALUE) {
            Long.MIN_VALUE
        } else {
            min
        }
    }

    /**
     * Only type 6 reads from an AssetManager target. Every other type wraps this helper.
     */
    override fun createLoader(options: Options): DataFetcher {
        return when (type) {
            6 -> ResourceFetcher(
                0,
                target as AssetManager,
                this
            )
            else -> ByteFetcherAdapter(this)
        }
    }

    override fun onTrendingRefresh() {
        NavHosts.findNavController(target as TrendingFragment2).navigateUp()
    }

    /**
     * Data and header are cleared so a pooled item keeps no references. The lock guards the
     * unsynchronised ArrayDeque.
     */
    @Synchronized
    fun recycle(item: PoolItem) {
        item.data = null
        item.header = null
        (target as ArrayDeque<PoolItem>).offer(item)
    }

    override fun openAsset(manager: AssetManager, path: String): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.k_2(manager, path, 0)
    }

    override fun openContentUri(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.a_2(
            target as ContentResolver,
            uri,
            1
        )
    }

    /**
     * Runs init for type first, then overwrites target with o.
     */
    constructor(o: Any?, type: Int) : this(type) {
        target = o
    }

    constructor(workDatabase: WorkDatabase) : this(12) {
        target = workDatabase
    }

    constructor(resources: Resources) : this(14) {
        target = resources
    }

    constructor(context: Context) : this(3) {
        val contextProvider = ContextProvider(context, 2);
        val baseProvider = Factory.of(DefaultProvider.instance);
        val handlerProvider = Factory.of(ViewActionHandler(
            26,
            contextProvider,
            baseProvider
        ));
        target = Factory.of(ItemAdapter(handlerProvider, 13));
    }

    fun formatTrackName(frame: ParcelableFrame): String {
        var label = frame.label
        var language = frame.language
        var result = ""
        var formatLanguageLabel: String
        // "und" is the BCP 47 tag for an undetermined language and counts as no language.
        if (!TextUtils.isEmpty(language) && "und" != language) {
            val sdkInt = Util.sdkInt;
            // forLanguageTag parses full tags such as "pt-BR". The Locale constructor treats its
            // argument as a bare language.
            val forLanguageTag = if (sdkInt >= 21) {
                Locale.forLanguageTag(language)
            } else {
                Locale(language)
            }
            val displayLocale = if (sdkInt >= 24) {
                Locale.getDefault(Locale.Category.DISPLAY)
            } else {
                Locale.getDefault()
            }
            val displayName = forLanguageTag.getDisplayName(displayLocale)
            if (!TextUtils.isEmpty(displayName)) {
                formatLanguageLabel = displayName
                try {
                    // The first code point is uppercased in the display locale. offsetByCodePoints
                    // keeps a surrogate pair together; e.g. "anglais" becomes "Anglais".
                    val length = displayName.offsetByCodePoints(0, 1)
                    val substring = displayName.substring(0, length).uppercase(displayLocale)
                    val remainder = displayName.substring(length)
                    formatLanguageLabel = substring + remainder
                } catch (e: IndexOutOfBoundsException) {
                }
            } else {
                formatLanguageLabel = ""
            }
        } else {
            formatLanguageLabel = ""
        }
        val flagsLabel = buildFlagsLabel(frame)
        val joinNonEmpty = joinNonEmpty(
            formatLanguageLabel, flagsLabel
        )
        // The frame's own label is used only when the language and flags give nothing.
        if (TextUtils.isEmpty(joinNonEmpty)) {
            if (!TextUtils.isEmpty(label)) {
                result = label
            }
            return result
        } else {
            return joinNonEmpty
        }
    }

    /**
     * Appends one string per set flag, in the order 2, 4, 8, then 64 or 1024 (1088 = 1024 + 64).
     */
    fun buildFlagsLabel(frame: ParcelableFrame): String {
        val resources = target as Resources
        val flags = frame.flags
        val auto = if ((flags and 2) != 0) resources.getString(2132017376) else ""
        val withFlag4 = if ((flags and 4) != 0) {
            joinNonEmpty(
                auto,
                resources.getString(2132017379)
            )
        } else {
            auto
        }
        val withFlag8 = if ((flags and 8) != 0) {
            joinNonEmpty(
                withFlag4,
                resources.getString(2132017378)
            )
        } else {
            withFlag4
        }
        return if ((flags and 1088) != 0) {
            joinNonEmpty(
                withFlag8,
                resources.getString(2132017377)
            )
        } else {
            withFlag8
        }
    }
}
