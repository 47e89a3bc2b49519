package app.dispatch

import app.adapter.DailyMotionListener
import app.adapter.WhatsappActionListener
import app.ads.AdCallback
import app.ads.AdEventListener
import app.ads.AdHelper
import app.ads.AdManager
import app.ads.NativeAdStyle
import app.analytics.AnalyticsEventReceiver
import app.breadcrumbs.BreadcrumbReceiver
import app.bytes.ParsableByteArray
import app.bytes.TimestampAdjuster
import app.callbacks.AdLogger
import app.checks.Preconditions
import app.config.AppConfig
import app.converter.ResponseConverter
import app.coroutines.CoroutineDispatchers
import app.coroutines.CoroutineLauncher
import app.crashcore.CrashlyticsController
import app.crashfiles.FileStore
import app.crashfiles.ReportPersistence
import app.crashorigin.CrashlyticsOriginReceiver
import app.databinding.AdContainerBinding
import app.extractor.ExtractorOutput
import app.extractor.ParsableBitArray
import app.glideengine.SourceGenerator
import app.glideloader.LoadData
import app.graphics.Insets
import app.gson.Gson
import app.gson.JsonIOException
import app.gson.TypeAdapter
import app.gsonstream.JsonReader
import app.http.BomAwareReader
import app.http.ResponseBody
import app.json.JsonEscapes
import app.locks.WriteLock
import app.logging.AdCallbackLog
import app.maindispatcher.MainDispatcherHolder
import app.model.VideoFormat
import app.okio.Buffer
import app.okio.ByteString
import app.okio.Options
import app.pairs.ValuePair
import app.ranges.ProgressionUtil
import app.room.RoomQuery
import app.roomadapters.InsertionAdapter
import app.roomutil.DbUtil
import app.tasks.ChainedContinuation
import app.ts.SectionPayloadReader
import app.ts.SectionReader
import app.ts.TrackIdGenerator
import app.ts.TsExtractor
import app.tsreaders.PmtReader
import app.ui.callbacks.AudioConversionTask
import app.ui.callbacks.DelayedVisibilityCoroutine
import app.ui.callbacks.ObjectPool
import app.views.IncludedBinding

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkDatabase_Impl

import com.billing.videoplayer.VideoPlayerActivity
import com.bumptech.glide.load.data.DataFetcher
import com.example.videodownloader.core.extractor.DailyMotionVideo
import com.example.videodownloader.domain.events.CategoriesEvent
import com.example.videodownloader.domain.interfaces.PermissionStatusListener
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.domain.model.Whatsapp
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.activity.OnboardingActivity
import com.example.videodownloader.presentation.fragment.DownloadsFragment
import com.example.videodownloader.presentation.fragment.HomeFragment
import com.example.videodownloader.presentation.fragment.LanguageFragment
import com.example.videodownloader.presentation.fragment.ProgressFragment
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import com.example.videodownloader.presentation.fragment.TrendingFragment
import com.example.videodownloader.presentation.fragment.VideosHubFragment
import com.example.videodownloader.presentation.fragment.WatchMoviesFragment
import com.example.videodownloader.presentation.fragment.private_folder.PrivateFragment
import com.example.videodownloader.presentation.fragment.whatsapp.AudioFragment
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappBaseFragment
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappGalleryFragment
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import java.util.ArrayDeque
import java.util.Locale

/**
 * Shared callback object; [kind] selects which of the implemented roles an instance plays.
 */
class DispatchHandler(@JvmField val kind: Int, @JvmField var first: Any?, @JvmField var second: Any?) :
    SuccessContinuation<Any?, Any?>, SectionPayloadReader, ResponseConverter<Any?, Any?>, AdEventListener,
    PermissionStatusListener, AdCallback, DailyMotionListener, WhatsappActionListener,
    DataFetcher.DataCallback<Any?> {

    /**
     * Kinds other than 27 start with two empty Rects.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            // Kind 27 holds the per-key lock map and lock pool that releaseLock works on.
            27 -> {
                first = HashMap<Any?, Any?>()
                second = ObjectPool(14)
            }
            else -> {
                first = Rect()
                second = Rect()
            }
        }
    }

    constructor(kind: Int, flag: Boolean) : this(kind, null, null)

    constructor(extractor: TsExtractor) : this(10, null, null) {
        second = extractor
        // The 4-byte bit array is reused for every program entry that parseTransportPacket reads.
        first = ParsableBitArray(ByteArray(4), 4)
    }

    constructor(layout: ConstraintLayout, binding: IncludedBinding, recyclerView: RecyclerView) :
        this(7, binding, recyclerView)

    constructor(activity: FragmentActivity, fragment: DownloadsFragment) : this(15, activity, fragment) {
        val sharedAd = AdManager.sharedNativeAd
    }

    constructor(activity: FragmentActivity, fragment: HomeFragment) : this(16, activity, fragment) {
        val sharedAd = AdManager.sharedNativeAd
    }

    constructor(activity: FragmentActivity, fragment: ProgressFragment) : this(18, activity, fragment) {
        val sharedAd = AdManager.sharedNativeAd
    }

    constructor(database: WorkDatabase_Impl) : this(0, database, null) {
        second = InsertionAdapter(database, 7)
        SharedStatement(database, 19)
    }

    constructor(fragment: LanguageFragment, activity: OnboardingActivity) : this(17, fragment, activity) {
        val sharedAd = AdManager.sharedNativeAd
    }

    // Note the swapped order: the first argument goes to [second], the second to [first].
    constructor(secondValue: Any?, firstValue: Any?, kind: Int, flag: Boolean) : this(kind, firstValue, secondValue)

    companion object {
        /** Writes each name as a quoted, escaped JSON string and collects the encoded bytes. */
        @JvmStatic
        fun of(vararg names: String): DispatchHandler {
            try {
                val byteStrings = arrayOfNulls<ByteString>(names.size)
                val buffer = Buffer()
                for (index in names.indices) {
                    val name = names[index]
                    val replacements = JsonEscapes.replacementChars
                    buffer.writeByte(34)
                    val length = name.length
                    var last = 0
                    for (position in 0 until length) {
                        val c = name[position]
                        val replacement: String
                        // ASCII characters are looked up in the escape table. A null entry means
                        // the character is written unchanged as part of the current run.
                        if (c < '\u0080') {
                            replacement = replacements[c.code] ?: continue
                        } else if (c == '\u2028') {
                            replacement = "\\u2028"
                        } else {
                            if (c != '\u2029') {
                                continue
                            }
                            replacement = "\\u2029"
                        }
                        // Flushes the unescaped run from last up to this character before writing
                        // its replacement.
                        if (last < position) {
                            buffer.writeUtf8(last, position, name)
                        }
                        buffer.writeUtf8(replacement)
                        last = position + 1
                    }
                    if (last < length) {
                        buffer.writeUtf8(last, length, name)
                    }
                    buffer.writeByte(34)
                    buffer.readByte()
                    byteStrings[index] = buffer.readByteString(buffer.size)
                }
                // The stored names are a copy, so later writes to the caller's vararg array do not
                // change them.
                val namesCopy = names.clone()
                val state = Options.state
                return DispatchHandler(6, namesCopy, AdLogger.optionsOf(byteStrings))
            } catch (e: IOException) {
                throw AssertionError(e)
            }
        }
    }

    override fun onError(s: String) {
        when (kind) {
            15 -> {
                AdLogger.logError(s)
                val fragment = second as DownloadsFragment
                val download = DownloadsFragment.currentDownload
                // Kind 15 hides the download screen's ad container on error.
                fragment.binding.adContainer.layoutRoot.visibility = View.GONE
            }
            else -> AdLogger.logError(s)
        }
    }

    override fun onRefresh() {
        when (kind) {
            20 -> {
                val fragment = second as TrendingFragment
                AdCallbackLog.logRefresh()
                val position = first as Int
                // Position 0 is the fixed "New for you" entry. Every other position maps to
                // categories[position - 1], which needs the current event to be a Success.
                if (position != 0) {
                    val event = fragment.viewModel.repository.categoryEvents.currentValue()
                    val category = (event as CategoriesEvent.Success).categories[position - 1] as String
                    fragment.viewModel.loadCategory(category)
                } else {
                    fragment.viewModel.loadCategory("New for you")
                }
            }
            else -> {
                AdCallbackLog.logRefresh()
            }
        }
    }

    override fun onLoadError(s: String) {
        AdLogger.logLoadError(s)
    }

    override fun onVideoPlayed() {
        when (kind) {
            20 -> {
                AdCallbackLog.logVideoPlayed()
            }
            else -> {
                AdCallbackLog.logVideoPlayed()
                val activity = first as MainActivity
                AdHelper.logEvent(activity, "download_video_played")
                AdHelper.logEvent(activity, "video_played")
                val fragment = second as PrivateFragment
                fragment.startActivity(Intent(fragment.activity, VideoPlayerActivity::class.java))
            }
        }
    }

    fun onAnalyticsEvent(id: Int, bundle: Bundle) {
        val locale = Locale.US
        val s = "Analytics listener received message. ID: $id, Extras: $bundle"
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", s, null)
        }
        // An event without a name is dropped. A missing params bundle is treated as empty.
        val name = bundle.getString("name")
        if (name != null) {
            var extras = bundle.getBundle("params")
            if (extras == null) {
                extras = Bundle()
            }
            // Events whose "_o" origin is "clx" go to the first receiver and all others to the
            // second. A null receiver drops the event.
            val receiver: AnalyticsEventReceiver? = if ("clx" == extras.getString("_o"))
                first as CrashlyticsOriginReceiver?
            else
                second as BreadcrumbReceiver?
            receiver?.onEvent(extras, name)
        }
    }

    override fun onWarning(s: String) {
        AdLogger.logWarning(s)
    }

    override fun onInfo(s: String) {
        AdLogger.logInfo(s)
    }

    override fun onPurchased() {
        AdLogger.logPurchase("Purchased")
    }

    /**
     * Drops one holder from the named lock's reference count. The entry leaves the map only when
     * the count reaches zero.
     */
    fun releaseLock(s: String) {
        val lock: WriteLock
        synchronized(this) {
            val lockMap = first as HashMap<String, WriteLock>
            val o = lockMap[s]
            Preconditions.checkNotNull(o, "Argument must not be null")
            lock = o as WriteLock
            val held = lock.interestedThreads
            // Releasing more times than the lock was acquired fails here, before any count is
            // changed.
            if (held < 1) {
                throw IllegalStateException(
                    "Cannot release a lock that is not held, safeKey: $s, interestedThreads: ${lock.interestedThreads}"
                )
            }
            val remaining = held - 1
            lock.interestedThreads = remaining
            if (remaining == 0) {
                val removed = (first as HashMap<String, WriteLock>).remove(s) as WriteLock
                // The removed entry must be the same instance that was just decremented. Anything
                // else means the map changed without this monitor.
                if (removed != lock) {
                    throw IllegalStateException(
                        "Removed the wrong lock, expected to remove: $lock, but actually removed: $removed, safeKey: $s"
                    )
                }
                val lockPool = second as ObjectPool
                val pool = lockPool.queue as ArrayDeque<WriteLock>
                synchronized(pool) {
                    // The pool keeps at most 10 spare locks. Extra ones are left for the garbage
                    // collector.
                    if (pool.size < 10) {
                        pool.offer(removed)
                    }
                }
            }
        }
        // The underlying lock is unlocked only after the bookkeeping, and outside the monitor on
        // this handler.
        lock.lock.unlock()
    }

    override fun onAdLoadedA(ad: NativeAd) {
        when (kind) {
            15, 16, 17 -> AdLogger.logAdLoaded()
            else -> AdLogger.logAdLoaded()
        }
    }

    override fun onNotice(s: String) {
        AdLogger.logNotice(s)
    }

    override fun onFailureNotice(s: String) {
        AdLogger.logFailureNotice(s)
    }

    override fun onAdLoadedB(ad: NativeAd) {
        AdLogger.logAdReady()
    }

    override fun parseTransportPacket(sectionData: ParsableByteArray) {
        val extractor = second as TsExtractor
        val readers = extractor.payloadReaders
        val bitArray = first as ParsableBitArray
        // Only a section whose table id is 0 (a program association table) is parsed. Anything
        // else is ignored without consuming further bytes.
        if (sectionData.readUnsignedByte() == 0) {
            // The top bit is the section syntax indicator. Without it, the section has no program
            // loop to read.
            if ((sectionData.readUnsignedByte() and 128) != 0) {
                // Skips the rest of the long section header: the low section-length byte, the
                // 2-byte transport stream id, the version byte, and the section and last-section
                // numbers.
                sectionData.skipBytes(6)
                // Each program entry is 4 bytes. For example, 12 bytes left gives 3 entries, each
                // read whole into the 4-byte bit array.
                val programCount = sectionData.bytesLeft() / 4
                for (program in 0 until programCount) {
                    sectionData.readBytes(0, bitArray.data, 4)
                    bitArray.setPosition(0)
                    // An entry is a 16-bit program number, 3 reserved bits, then a 13-bit PID.
                    val programNumber = bitArray.readBits(16)
                    bitArray.skipBits(3)
                    // Program number 0 carries the network PID rather than a PMT, so its 13 PID
                    // bits are skipped.
                    if (programNumber == 0) {
                        bitArray.skipBits(13)
                    } else {
                        val pid = bitArray.readBits(13)
                        // A PMT reader is added only for a PID that has no reader yet. This keeps
                        // duplicate entries from raising the pending PMT count twice.
                        if (readers.get(pid) == null) {
                            readers.put(pid, SectionReader(PmtReader(extractor, pid)))
                            extractor.remainingPmts++
                        }
                    }
                }
                // The reader on PID 0 is dropped once the table has been read, so later copies of
                // the table are not parsed again.
                readers.remove(0)
            }
        }
    }

    override fun onSyncError(s: String) {
        when (kind) {
            15, 16, 17 -> AdLogger.logSyncError(s)
            else -> {
                AdLogger.logSyncError(s)
                // For kinds other than 15 to 17, a sync error hides the progress screen's ad
                // container.
                val binding = (second as ProgressFragment).binding
                (binding.nativeAdLayout as AdContainerBinding).layoutRoot.visibility = View.GONE
            }
        }
    }

    override fun onSectionStub(timestampAdjuster: TimestampAdjuster, output: ExtractorOutput, idGenerator: TrackIdGenerator) {}

    override fun onLoadFailed(e: Exception) {
        val generator = second as SourceGenerator
        val loadData = first as LoadData<*>
        val current = generator.loadingData
        // Callbacks from a load that is no longer the generator's current one are ignored, so
        // stale failures are not reported.
        if (current != null && current === loadData) {
            val currentGenerator = second as SourceGenerator
            val currentLoadData = first as LoadData<*>
            val callback = currentGenerator.callback
            val originalKey = currentGenerator.originalKey
            val fetcher = currentLoadData.fetcher
            callback.onDataFetcherFailed(originalKey, e, fetcher, fetcher.dataSource)
        }
    }

    fun clearReferences() {
        // Drops both references so the handler no longer holds what it was given.
        first = null
        second = null
    }

    override fun onVideoExtracted(item: DailyMotionVideo) {
        val fragment = first as VideosHubFragment
        fragment.postAnalytics(second as FragmentActivity, "hub_video_click")
        fragment.openVideo(item.id, item.title)
    }

    override fun equals(other: Any?): Boolean {
        when (kind) {
            5 -> {
                var result = false
                // Kind 5 is equal only to a ValuePair whose first and second strings match its
                // own, and a null matches only null.
                if (other is ValuePair<*, *>) {
                    val otherFirst = other.first
                    val ownFirst = first as String?
                    if (otherFirst === ownFirst || otherFirst != null && otherFirst == ownFirst) {
                        val otherSecond = other.second
                        val ownSecond = second as String?
                        if (otherSecond === ownSecond || otherSecond != null && otherSecond == ownSecond) {
                            result = true
                        }
                    }
                }
                return result
            }
            else -> return super.equals(other)
        }
    }

    override fun onStatusChanged(file: Whatsapp, position: Int, selected: Boolean) {
        val dispatcher = CoroutineDispatchers.defaultDispatcher
        // The conversion task runs in a scope on the main dispatcher.
        CoroutineLauncher.launch(
            CoroutineLauncher.createScope(MainDispatcherHolder.dispatcher), null,
            AudioConversionTask(selected, file, first as AudioFragment, second as FragmentActivity, position, null), 3
        )
    }

    override fun onDataReady(data: Any?) {
        val generator = second as SourceGenerator
        val loadData = first as LoadData<*>
        val current = generator.loadingData
        // As in onLoadFailed, only the generator's current load may deliver data.
        if (current != null && current === loadData) {
            val currentGenerator = second as SourceGenerator
            val currentLoadData = first as LoadData<*>
            val strategy = currentGenerator.helper.diskCacheStrategy
            // Cacheable non-null data is held on the generator and the work is rescheduled to
            // write it. Other data goes straight to the callback.
            if (data != null && strategy.isDataCacheable(currentLoadData.fetcher.dataSource)) {
                currentGenerator.dataToCache = data
                currentGenerator.callback.reschedule(2)
            } else {
                val callback = currentGenerator.callback
                val sourceKey = currentLoadData.sourceKey
                val fetcher = currentLoadData.fetcher
                callback.onDataFetcherReady(sourceKey, data, fetcher, fetcher.dataSource, currentGenerator.originalKey)
            }
        }
    }

    fun getTagsForWorkSpec(s: String?): ArrayList<String?> {
        val database = first as WorkDatabase_Impl
        val query = RoomQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        // A null id binds SQL NULL. Because "work_spec_id = NULL" matches no row, the result is
        // then an empty list.
        if (s == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, s)
        }
        database.assertNotSuspendingTransaction()
        val cursor = DbUtil.query(database, query)
        try {
            val list = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                // A NULL tag in a row is kept as a null entry rather than being skipped.
                list.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            return list
        } finally {
            // The cursor is closed and the query released even when reading fails.
            cursor.close()
            query.release()
        }
    }

    override fun hashCode(): Int {
        when (kind) {
            5 -> {
                val ownFirst = first as String?
                val firstHash = ownFirst?.hashCode() ?: 0
                val ownSecond = second as String?
                return firstHash xor (ownSecond?.hashCode() ?: 0)
            }
            else -> return super.hashCode()
        }
    }

    override fun onCategorySelected() {
        when (kind) {
            20 -> {
                val fragment = second as TrendingFragment
                val position = first as Int
                // Same position mapping as onRefresh: 0 loads "New for you", and other positions
                // index categories at position - 1.
                if (position != 0) {
                    val event = fragment.viewModel.repository.categoryEvents.currentValue()
                    val category = (event as CategoriesEvent.Success).categories[position - 1] as String
                    fragment.viewModel.loadCategory(category)
                } else {
                    fragment.viewModel.loadCategory("New for you")
                }
            }
            else -> {
                val activity = first as MainActivity
                AdHelper.logEvent(activity, "download_video_played")
                AdHelper.logEvent(activity, "video_played")
                val fragment = second as PrivateFragment
                fragment.startActivity(Intent(fragment.activity, VideoPlayerActivity::class.java))
            }
        }
    }

    override fun onItemSaved(file: Whatsapp, position: Int) {
        val items = WhatsappGalleryFragment.galleryItems
        val fragment = first as AudioFragment
        val galleryItems = WhatsappGalleryFragment.galleryItems
        // The shared gallery list is replaced, not appended to, with the audio adapter's items
        // before the gallery page is shown.
        galleryItems.clear()
        galleryItems.addAll(fragment.audioAdapter.items as List<Whatsapp>)
        WhatsappGalleryFragment.selectedPosition = position
        val parent = fragment.parentFragment as WhatsappBaseFragment
        // The page index has to be set before showPage, which opens that page.
        parent.pageIndex = 2
        val parent1 = fragment.parentFragment as WhatsappBaseFragment
        parent1.showPage(null)
    }

    override fun onAdImpressionA(ad: NativeAd) {
        when (kind) {
            15 -> AdLogger.logImpression()
            16 -> {
                AdLogger.logImpression()
                val sharedAd = AdManager.sharedNativeAd
                val exitAd = AdManager.exitNativeAd
                val activity = first as FragmentActivity
                val fragment = second as HomeFragment
                val parentContainer = fragment.exitSheetBinding.admobParentContainer
                val nativeContainer = fragment.exitSheetBinding.admobNativeContainer
                // For kind 16, an impression on this ad triggers showing the exit ad in the exit
                // sheet.
                AdManager.showNativeAd(
                    exitAd, activity, parentContainer, nativeContainer, NativeAdStyle.NATIVE_7B, "Exit",
                    AppConfig.exitAdPrimaryColor, AppConfig.exitAdSecondaryColor, AppConfig.exitAdAccentColor, true
                )
            }
            17 -> AdLogger.logImpression()
            else -> AdLogger.logImpression()
        }
    }

    override fun onAdImpressionB(ad: NativeAd) {
        when (kind) {
            15, 16, 17 -> AdLogger.logImpressionRecorded()
            else -> {
                AdLogger.logImpressionRecorded()
                val sharedAd = AdManager.sharedNativeAd
                val progressAd = AdManager.progressNativeAd
                val activity = first as FragmentActivity
                val fragment = second as ProgressFragment
                val parentContainer = (fragment.binding.nativeAdLayout as AdContainerBinding).admobParentContianer
                val nativeContainer = (fragment.binding.nativeAdLayout as AdContainerBinding).admobNativeContainer
                // For kinds other than 15 to 17, an impression triggers showing the progress ad in
                // a compact layout.
                AdManager.showCompactNativeAd(
                    progressAd, activity, parentContainer, nativeContainer, NativeAdStyle.NATIVE_4A, "Progress Screen"
                )
            }
        }
    }

    override fun parseJsonDocument(o: Any?): Any? {
        val body = o as ResponseBody
        val gson = first as Gson
        var reader = body.reader
        // The reader is cached on the body, so later reads reuse it instead of opening the source
        // again.
        if (reader == null) {
            val source = body.source()
            val contentType = body.contentType()
            var charset = Charsets.UTF_8
            if (contentType != null) {
                // Parameters are stored as alternating name and value, so names sit at even
                // indices. For example, ["charset", "utf-8"] gives end 0 and the value "utf-8".
                val params = contentType.parameterNamesAndValues
                val lastIndex = params.size - 1
                val end = ProgressionUtil.lastElement(0, lastIndex, 2)
                var charsetName: String? = null
                if (end >= 0) {
                    var index = 0
                    while (true) {
                        // Parameter names are matched case-insensitively, and the first charset
                        // entry wins.
                        if (params[index].equals("charset", ignoreCase = true)) {
                            charsetName = params[index + 1]
                            break
                        }
                        if (index != end) {
                            index += 2
                        } else {
                            break
                        }
                    }
                }
                if (charsetName != null) {
                    charset = try {
                        Charset.forName(charsetName)
                    } catch (ex: IllegalArgumentException) {
                        Charsets.UTF_8
                    }
                }
            }
            reader = BomAwareReader(source, charset)
            body.reader = reader
        }
        val jsonReader = JsonReader(reader)
        jsonReader.strictness = gson.strictness
        return try {
            val result = (second as TypeAdapter<*>).read(jsonReader)
            // Any token left after the adapter's value makes the whole read fail.
            if (jsonReader.peekToken() != 10) {
                throw JsonIOException("JSON document was not fully consumed.")
            } else {
                result
            }
        } finally {
            // The body is closed whether or not parsing succeeds.
            body.close()
        }
    }

    override fun onDebug(s: String) {
        AdLogger.logDebug(s)
    }

    override fun onPermissionDenied() {
        AdLogger.logPermissionDenied()
    }

    override fun onPermissionGranted() {
        when (kind) {
            19 -> {
                val fragment = first as ShortsViewFragment
                val dialog = fragment.downloadDialog
                // Any open download dialog is dismissed before the download starts, and the shared
                // dialog flag is then reset.
                if (dialog != null) {
                    dialog.dismiss()
                }
                Log.i("perm_tag", "onPermissionGranted: 1")
                fragment.startDownload(second as TrendingVideo)
                HomeFragment.isDownloadDialOpen = false
            }
            else -> {
                val fragment = first as WatchMoviesFragment
                val dialog = fragment.downloadDialog
                if (dialog != null) {
                    dialog.dismiss()
                }
                Log.i("perm_tag", "onPermissionGranted: 1")
                fragment.startDownload(second as VideoFormat)
                HomeFragment.isDownloadDialOpen = false
            }
        }
    }

    override fun onResumeStub() {
        val currentKind = kind
    }

    override fun onPauseStub() {
        val currentKind = kind
    }

    override fun then(o: Any?): Task<Any?> {
        val enabled = o as Boolean
        val controller = second as CrashlyticsController
        // When collection is not allowed, cached crash files and every stored session and report
        // are deleted. The pending unsent-reports task is then completed.
        if (!enabled) {
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
            }
            val fileStore = controller.fileStore
            val filter = CrashlyticsController.appExceptionMarkerFilter
            for (file in FileStore.safeArrayToList(
                (fileStore.commonFilesDir as File).listFiles(filter)
            ) as List<File>) {
                file.delete()
            }
            val reportStore = (controller.reportingCoordinator.reportPersistence as ReportPersistence).fileStore
            ReportPersistence.recursiveDelete(FileStore.safeArrayToList((reportStore.sessionsDir as File).listFiles()))
            ReportPersistence.recursiveDelete(FileStore.safeArrayToList((reportStore.reportsDir as File).listFiles()))
            ReportPersistence.recursiveDelete(FileStore.safeArrayToList((reportStore.priorityReportsDir as File).listFiles()))
            // trySetResult leaves an already completed task unchanged rather than throwing.
            controller.unsentReportsHandled.trySetResult(null)
            return Tasks.forResult(null)
        }
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null)
        }
        val booleanValue = enabled
        val arbiter = controller.dataCollectionArbiter
        if (!booleanValue) {
            throw IllegalStateException("An invalid data collection token was used.")
        }
        (arbiter.explicitlyApproved as TaskCompletionSource<Any?>).trySetResult(null)
        return (first as Task<Any?>).onSuccessTask(controller.backgroundWorker.executor, ChainedContinuation(this, 9))
    }

    override fun toString(): String {
        when (kind) {
            5 -> return "Pair{" + (first as String?) + " " + (second as String?) + "}"
            11 -> return "Bounds{lower=" + (first as Insets?) + " upper=" + (second as Insets?) + "}"
            else -> return super.toString()
        }
    }

    override fun onAdClosed(ad: NativeAd) {
        when (kind) {
            15 -> {
                AdLogger.logAdClosed()
            }
            16 -> {
                AdLogger.logAdClosed()
            }
            17 -> {
                val activity = second as OnboardingActivity
                val sharedAd = AdManager.sharedNativeAd
                AdLogger.logAdClosed()
                val fragment = first as LanguageFragment
                (fragment.binding.loadingContainer as ConstraintLayout).visibility = View.GONE
                val dispatcher = CoroutineDispatchers.defaultDispatcher
                CoroutineLauncher.launch(
                    CoroutineLauncher.createScope(MainDispatcherHolder.dispatcher), null,
                    DelayedVisibilityCoroutine(fragment, null, 3), 3
                )
                // The large layout gets a 240-high container with style NATIVE_6A. Otherwise the
                // container is 100 high with NATIVE_7A.
                if (AppConfig.languageAdLarge) {
                    val container = fragment.binding.admobNativeContainer as FrameLayout
                    AdManager.setContainerHeight(container, 240)
                    val languageAd = AdManager.languageNativeAd
                    val parentContainer = fragment.binding.admobNativeParentContainer
                    val nativeContainer = fragment.binding.admobNativeContainer as FrameLayout
                    AdManager.showNativeAd(
                        languageAd, activity, parentContainer, nativeContainer, NativeAdStyle.NATIVE_6A, "Language Screen",
                        AppConfig.languageAdPrimaryColor, AppConfig.languageAdSecondaryColor, AppConfig.languageAdAccentColor, true
                    )
                } else {
                    val container = fragment.binding.admobNativeContainer as FrameLayout
                    AdManager.setContainerHeight(container, 100)
                    val languageAd = AdManager.languageNativeAd
                    val parentContainer = fragment.binding.admobNativeParentContainer
                    val nativeContainer = fragment.binding.admobNativeContainer as FrameLayout
                    AdManager.showNativeAd(
                        languageAd, activity, parentContainer, nativeContainer, NativeAdStyle.NATIVE_7A, "Language Screen",
                        AppConfig.languageAdPrimaryColor, AppConfig.languageAdSecondaryColor, AppConfig.languageAdAccentColor, true
                    )
                }
            }
            else -> {
                AdLogger.logAdClosed()
            }
        }
    }

    override fun onAdFailed(s: String) {
        when (kind) {
            15 -> AdLogger.logAdFailed(s)
            16 -> {
                AdLogger.logAdFailed(s)
                (second as HomeFragment).exitSheetBinding.admobParentContainer.visibility = View.GONE
            }
            17 -> AdLogger.logAdFailed(s)
            else -> AdLogger.logAdFailed(s)
        }
    }

    override fun onAdError(s: String) {
        when (kind) {
            15, 16 -> AdLogger.logAdError(s)
            17 -> {
                AdLogger.logAdError(s)
                val fragment = first as LanguageFragment
                (fragment.binding.loadingContainer as ConstraintLayout).visibility = View.GONE
                fragment.binding.admobNativeParentContainer.visibility = View.GONE
                (fragment.binding.fallbackText as TextView).visibility = View.VISIBLE
            }
            else -> AdLogger.logAdError(s)
        }
    }

    override fun onAdOpened(ad: NativeAd) {
        when (kind) {
            15 -> {
                AdLogger.logAdOpened()
                val sharedAd = AdManager.sharedNativeAd
                val downloadAd = AdManager.downloadNativeAd
                val activity = first as FragmentActivity
                val fragment = second as DownloadsFragment
                val download = DownloadsFragment.currentDownload
                val parentContainer = fragment.binding.adContainer.admobParentContianer
                val nativeContainer = fragment.binding.adContainer.admobNativeContainer
                // For kind 15, opening this ad triggers showing the download ad in a compact
                // layout.
                AdManager.showCompactNativeAd(
                    downloadAd, activity, parentContainer, nativeContainer, NativeAdStyle.NATIVE_4A, "Download Screen"
                )
            }
            else -> AdLogger.logAdOpened()
        }
    }

    override fun onStop() {
        val currentKind = kind
    }
}
