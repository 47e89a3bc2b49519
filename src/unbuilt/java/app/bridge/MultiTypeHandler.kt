package app.bridge

import accessibility.NodeInfo
import accessibility.NodeProviderApi19
import accessibility.NodeProviderApi26
import activityresult.ResultCallback
import app.ads.AdCallback
import ads.AdStyle
import app.ads.NativeAdStyle
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Rect
import android.media.AudioAttributes
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.util.Log
import android.view.GestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.I1_2
import androidx.appcompat.widget.o_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.j0_2
import animlog.AnimLogger
import appcontext.AppContextHolder
import audio.AudioApi29
import audio.AudioApi32
import audio.AudioAttrs
import com.android.billingclient.api.ProxyBillingActivityV2
import com.billing.videoplayer.VideoPlayerActivity
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.presentation.activity.MainActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.internal.play_billing.zzco
import com.google.android.gms.internal.play_billing.zze
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.appbar.AppBarLayout
import com.liulishuo.filedownloader.model.FileDownloadModel
import compat.ContextCompat
import config.BuildFlags
import crash.CrashController
import crash.CrashHandlerTask
import download.ProgressEntry
import downloaddb.DownloadDatabase
import downloaddb.DownloadDbOpenHelper
import drm.DrmEventDispatcher
import drm.DrmSessionError
import fragments.DownloadFragment
import geometry.InsetValues
import helpers.CoreHelper
import launcher.LauncherExecutor
import logging.AdLogger
import media.MediaConstants
import network.ApiCall
import network.CallFuture
import network.TiktokListener
import objects.Factory
import org.json.JSONException
import org.json.JSONObject
import reflection.ReflectionUtils
import settings.Settings
import settings.SettingsTransform
import shared.AdLayouts
import shared.NamedThreadFactory
import store.KeyValueStore
import transforms.SettingsHelper
import util.DeviceInfo
import util.ValueQueue
import video.DisplayListener
import video.DisplayWatcher
import app.adapter.TrendingVideoListener
import widgets.ViewStateHolder
import windowinsets.InsetsBuilder
import windowinsets.InsetsBuilder20
import windowinsets.InsetsBuilder29
import windowinsets.InsetsBuilder30
import windowinsets.InsetsDispatcher
import windowinsets.OnApplyWindowInsetsListener
import windowinsets.RootInsetsHelper
import windowinsets.WindowInsetsCompat
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URLConnection
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.Locale
import java.util.Objects
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.zip.ZipInputStream

// Generic robot that can wear many different “hats” – its `kind` field tells which one.
open class MultiTypeHandler private constructor(
    @JvmField val kind: Int,
    @JvmField var target: Any?
) : DisplayWatcher, Factory, DownloadDatabase, SuccessContinuation<Any?, Void>, AdCallback, TiktokListener,
    OnApplyWindowInsetsListener, o_2, TrendingVideoListener, ResultCallback {

    /**
     * The kind decides what target holds. Any kind not listed here, not only the default case,
     * gets a new LauncherExecutor with its own thread pool.
     */
    constructor(kind: Int) : this(kind, null) {
        target = when (kind) {
            11 -> LinkedHashSet<Any>()
            // The queue is created with a value of 10.
            7 -> ValueQueue(10)
            16 -> {
                // API 26 and above gets NodeProviderApi26; older devices get NodeProviderApi19.
                // Both receive this handler.
                if (Build.VERSION.SDK_INT >= 26) NodeProviderApi26(this) else NodeProviderApi19(this)
            }
            9 -> {
                // Getting writableDatabase opens, and if needed creates or upgrades, the database
                // at version 4 on the calling thread. The handler keeps this database for every
                // download-table call below.
                DownloadDbOpenHelper(AppContextHolder.context, "filedownloader.db", null, 4)
                    .writableDatabase
            }
            else -> {
                val objRef = LauncherExecutor()
                val queue = LinkedBlockingQueue<Runnable>()
                // The queue is stored on the executor as well as given to the pool, so both refer
                // to the same pending-task list.
                objRef.queue = queue
                // The queue is an unbounded LinkedBlockingQueue, so the pool never grows past the
                // 3 core threads. Further tasks wait in the queue.
                val pool = ThreadPoolExecutor(3, 3, 15L, TimeUnit.SECONDS, queue, NamedThreadFactory("LauncherTask"))
                // Idle core threads also end after 15 seconds, so an idle launcher holds no
                // threads.
                pool.allowCoreThreadTimeOut(true)
                objRef.executor = pool
                objRef
            }
        }
    }

    /**
     * o1 is ignored. Only o becomes target.
     */
    constructor(kind: Int, o: Any?, o1: Any?) : this(kind, o)

    /**
     * flag is ignored, so target starts null.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    companion object {
        @JvmStatic
        fun modelFromCursor(cursor: Cursor): FileDownloadModel {
            val model = FileDownloadModel()
            model.setId(cursor.getInt(cursor.getColumnIndex("_id")))
            model.setUrl(cursor.getString(cursor.getColumnIndex("url")))
            model.setPath(
                cursor.getString(cursor.getColumnIndex("path")),
                cursor.getShort(cursor.getColumnIndex("pathAsDirectory")).toInt() == 1
            )
            // The stored short is narrowed to a byte, so only values in the byte range survive
            // unchanged.
            model.setStatus(cursor.getShort(cursor.getColumnIndex("status")).toByte())
            model.setSoFar(cursor.getLong(cursor.getColumnIndex("sofar")))
            model.setTotal(cursor.getLong(cursor.getColumnIndex("total")))
            model.setErrMsg(cursor.getString(cursor.getColumnIndex("errMsg")))
            model.setETag(cursor.getString(cursor.getColumnIndex("etag")))
            model.setFilename(cursor.getString(cursor.getColumnIndex("filename")))
            model.setConnectionCount(cursor.getInt(cursor.getColumnIndex("connectionCount")))
            return model
        }

        private fun buildAudioAttributes(attrs: AudioAttrs): AudioAttributes {
            val builder = AudioAttributes.Builder().setContentType(attrs.contentType).setFlags(attrs.flags)
                .setUsage(attrs.usage)
            // Capture policy needs API 29 and spatialization needs API 32. On older devices those
            // fields of attrs are dropped.
            val sdkInt = DeviceInfo.SDK_INT
            if (sdkInt >= 29) {
                AudioApi29.setAllowedCapturePolicy(builder, attrs.allowedCapturePolicy)
            }
            if (sdkInt >= 32) {
                AudioApi32.setSpatializationBehavior(builder, attrs.spatializationBehavior)
            }
            return builder.build()
        }
    }

    /**
     * toMutableMap copies the entries, so later changes to the store's map are not seen here.
     */
    constructor(m: KeyValueStore) : this(3, m.map.toMutableMap())
    constructor(f: AudioAttrs) : this(4, buildAudioAttributes(f))

    /**
     * Throws ClassCastException unless the other handler's target is a zzco.
     */
    constructor(c: SharedHandler) : this(27, c.target as zzco<*>)

    /**
     * Only targetRow is kept as target. The other views are accepted and dropped.
     */
    constructor(
        root: ConstraintLayout,
        topRow: LinearLayout,
        secondRow: LinearLayout,
        thirdRow: LinearLayout,
        iconView: ImageView,
        fourthRow: LinearLayout,
        targetRow: LinearLayout,
        sixthRow: LinearLayout,
        seventhRow: LinearLayout,
        bottomRow: LinearLayout
    ) : this(19, targetRow)

    /**
     * Each of these accessors casts target. Calling one on a handler built with a different target
     * throws ClassCastException.
     */
    private fun sharedHandler(): SharedHandler = target as SharedHandler

    /**
     * Every download-table method below goes through this, so they work only on a handler whose
     * target is the SQLiteDatabase opened for kind 9.
     */
    private fun provideFileDeletion(): SQLiteDatabase = target as SQLiteDatabase

    private fun toDebounceClick(): DownloadFragment = target as DownloadFragment

    constructor(
        activity: VideoPlayerActivity,
        activity1: VideoPlayerActivity
    ) : this(
        15,
        GestureDetector(
            activity,
            activity1,
            null as Handler?
        )
    )

    constructor(activity: MainActivity) : this(18, activity)

    private fun provideRefreshController(): MainActivity = target as MainActivity

    /**
     * The arguments are swapped here: the value comes first and the kind second.
     */
    constructor(o: kotlin.Any?, i1: kotlin.Int) : this(i1, o) {
    }

    /**
     * Only the UUID is kept. i1 and bs are ignored.
     */
    constructor(uuid: UUID, i1: Int, bs: ByteArray) : this(12, uuid)

    /**
     * Creates a new instance through a stored no-argument constructor.
     */
    override fun construct(): Any? {
        val constructor = target as Constructor<*>
        try {
            return constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException(
                "Failed to invoke constructor '" + ReflectionUtils.constructorToString(constructor) + "' with no args",
                e
            )
        } catch (e: InvocationTargetException) {
            // The wrapper is unwrapped so the exception thrown by the constructor itself becomes
            // the reported cause.
            throw RuntimeException(
                "Failed to invoke constructor '" + ReflectionUtils.constructorToString(constructor) + "' with no args",
                e.cause
            )
        } catch (e: IllegalAccessException) {
            throw RuntimeException(
                "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                e
            )
        }
    }

    override fun onTaskStart(
        i1: Int
    ) {
    }

    override fun onInterstitialFailed(s: String?) {
        AdLogger.logInterstitialFailed(s)
    }

    /**
     * Kind 21 lays out views for a delegate and may return changed insets. Every other kind treats
     * target as an AppBarLayout.
     */
    override fun onApplyWindowInsets(view: View, e0: WindowInsetsCompat): WindowInsetsCompat {
        var insets: WindowInsetsCompat = e0
        when (this.kind) {
            21 -> {
                // The incoming top is kept so the insets are rebuilt only if this pass changed it.
                val originalTop: Int = e0.getSystemWindowInsetTop()
                val appCompatDelegateImplV14 =
                    this.target as androidx.appcompat.app.v_2
                val context = appCompatDelegateImplV14.w
                var topMargin: Int = e0.getSystemWindowInsetTop()
                var showGuard = false
                if (appCompatDelegateImplV14.H != null && appCompatDelegateImplV14.H
                        .layoutParams is ViewGroup.MarginLayoutParams
                ) {
                    val marginLayoutParams =
                        appCompatDelegateImplV14.H.layoutParams as ViewGroup.MarginLayoutParams
                    var marginsChanged = false
                    if (appCompatDelegateImplV14.H.isShown) {
                        // o0 and p0 are created together and then reused, so later passes allocate
                        // nothing.
                        if (appCompatDelegateImplV14.o0 == null) {
                            appCompatDelegateImplV14.o0 = Rect()
                            appCompatDelegateImplV14.p0 = Rect()
                        }
                        val rect: Rect =
                            appCompatDelegateImplV14.o0
                        val localInsets: Rect =
                            appCompatDelegateImplV14.p0
                        rect.set(
                            e0.getSystemWindowInsetLeft(),
                            e0.getSystemWindowInsetTop(),
                            e0.getSystemWindowInsetRight(),
                            e0.getSystemWindowInsetBottom()
                        )
                        val viewGroup: ViewGroup? =
                            appCompatDelegateImplV14.M
                        // Without the reflective method, or if it throws, rect keeps the raw
                        // system insets. Otherwise whatever the call leaves in rect is used.
                        val method: Method? = I1_2.a
                        if (method != null) {
                            try {
                                method.invoke(viewGroup, rect, localInsets)
                            } catch (e: java.lang.Exception) {
                                Log.d(
                                    "ViewUtils",
                                    "Could not invoke computeFitSystemWindows",
                                    e
                                )
                            }
                        }
                        val top: Int = rect.top
                        val left: Int = rect.left
                        val right: Int = rect.right
                        val rootInsets: WindowInsetsCompat? =
                            RootInsetsHelper.getRootWindowInsets(appCompatDelegateImplV14.M)
                        // With no root insets available, the side margins fall back to 0.
                        val guardLeft = (rootInsets?.getSystemWindowInsetLeft() ?: 0)
                        val guardRight = (rootInsets?.getSystemWindowInsetRight() ?: 0)
                        // Layout params are written only when a value changes, so setLayoutParams
                        // runs only when needed.
                        if (marginLayoutParams.topMargin != top || marginLayoutParams.leftMargin != left || marginLayoutParams.rightMargin != right) {
                            marginLayoutParams.topMargin = top
                            marginLayoutParams.leftMargin = left
                            marginLayoutParams.rightMargin = right
                            marginsChanged = true
                        }
                        // O is created only once and only when there is a top inset. Its height
                        // follows the top margin and its sides follow the root insets.
                        if (top > 0 && appCompatDelegateImplV14.O == null) {
                            appCompatDelegateImplV14.O =
                                View(context)
                            appCompatDelegateImplV14.O.setVisibility(8)
                            val layoutParams = FrameLayout.LayoutParams(
                                -1,
                                marginLayoutParams.topMargin,
                                51
                            )
                            layoutParams.leftMargin = guardLeft
                            layoutParams.rightMargin = guardRight
                            appCompatDelegateImplV14.M.addView(
                                appCompatDelegateImplV14.O,
                                -1,
                                layoutParams
                            )
                        } else {
                            val view2: View? =
                                appCompatDelegateImplV14.O
                            if (view2 != null) {
                                val layoutParams2 = view2.layoutParams as ViewGroup.MarginLayoutParams
                                if (layoutParams2.height != marginLayoutParams.topMargin || layoutParams2.leftMargin != guardLeft || layoutParams2.rightMargin != guardRight) {
                                    layoutParams2.height = marginLayoutParams.topMargin
                                    layoutParams2.leftMargin = guardLeft
                                    layoutParams2.rightMargin = guardRight
                                    appCompatDelegateImplV14.O.setLayoutParams(layoutParams2)
                                }
                            }
                        }
                        val view3: View? =
                            appCompatDelegateImplV14.O
                        showGuard = view3 != null
                        if (view3 != null && view3.getVisibility() != 0) {
                            val view4: View =
                                appCompatDelegateImplV14.O
                            // The guard colour follows the light status bar flag.
                            view4.setBackgroundColor(
                                if (view4.getWindowSystemUiVisibility() and 0x2000 != 0) ContextCompat.getColor(
                                    context,
                                    com.example.videodownloader.R.color.billing_client_lightGray
                                ) else ContextCompat.getColor(context, com.example.videodownloader.R.color.billing_client_primary_text)
                            )
                        }
                        // When T is false and O is shown, the top inset counts as used. For
                        // example, a system top of 63 goes out as 0, while left, right and bottom
                        // pass through unchanged.
                        if (!appCompatDelegateImplV14.T && showGuard) {
                            topMargin = 0
                        }
                    } else if (marginLayoutParams.topMargin != 0) {
                        marginLayoutParams.topMargin = 0
                        marginsChanged = true
                    }
                    if (marginsChanged) {
                        appCompatDelegateImplV14.H.setLayoutParams(marginLayoutParams)
                    }
                }
                val view5: View? = appCompatDelegateImplV14.O
                if (view5 != null) {
                    // showGuard stays false when H is missing, lacks margin params or is hidden,
                    // so O is then hidden too.
                    view5.setVisibility(if (showGuard) 0 else 8)
                }
                // The insets are rebuilt only when the top value changed. The builder matches the
                // API level: 30, 29 or older.
                if (originalTop != topMargin) {
                    val left: Int = e0.getSystemWindowInsetLeft()
                    val right: Int = e0.getSystemWindowInsetRight()
                    val bottom: Int = e0.getSystemWindowInsetBottom()
                    val sdkInt = Build.VERSION.SDK_INT
                    val builder: InsetsBuilder =
                        if (sdkInt >= 30) {
                            InsetsBuilder30(e0)
                        } else if (sdkInt >= 29) {
                            InsetsBuilder29(e0)
                        } else {
                            InsetsBuilder20(e0)
                        }
                    builder.setSystemWindowInsets(InsetValues.of(left, topMargin, right, bottom))
                    insets = builder.build()
                }
                val platformInsets: WindowInsets? = insets.toWindowInsets()
                if (platformInsets != null) {
                    val applied: WindowInsets = InsetsDispatcher.onApplyWindowInsets(view, platformInsets)
                    // The view's own handling is applied. Its result replaces ours only when it
                    // actually changed the insets.
                    if (!applied.equals(platformInsets)) {
                        insets = WindowInsetsCompat.g(view, applied)
                    }
                }
                return insets
            }
            else -> {
                val appBarLayout = target as AppBarLayout
                var newInsets: WindowInsetsCompat? = e0
                // A bar that does not fit system windows stores null instead of the insets.
                if (!appBarLayout.getFitsSystemWindows()) {
                    newInsets = null
                }
                // State is touched only when the stored insets change, to avoid extra layout
                // requests.
                if (!Objects.equals(appBarLayout.s, newInsets)) {
                    appBarLayout.s = newInsets
                    appBarLayout.setWillNotDraw(!(appBarLayout.G != null && appBarLayout.getTopInset() > 0))
                    appBarLayout.requestLayout()
                }
                // The insets are always returned unchanged, so children still receive them.
                return e0
            }
        }
    }

    fun acquire(dispatcher: DrmEventDispatcher?) {
    }

    override fun updateConnected(l: Long, s: String?, s1: String?, i1: Int) {
        val values = ContentValues()
        values.put("status", 2.toByte())
        values.put("total", java.lang.Long.valueOf(l))
        values.put("etag", s)
        values.put("filename", s1)
        provideFileDeletion().update(
            "filedownloader",
            values,
            "_id = ? ", arrayOf(i1.toString())
        )
    }

    override fun onNativeAdFailed(error: String) {
        AdLogger.logNativeAdFailed(error)
        provideRefreshController().binding.admobParentContainer.visibility = View.GONE
    }

    /**
     * A null model is only logged. Otherwise the row is inserted if no row with that id exists, or
     * updated if one does.
     */
    override fun update(model: FileDownloadModel?) {
        if (model == null) {
            j0_2.w(this, "update but model == null!")
        } else if (find(model.id) == null) {
            provideFileDeletion().insert(
                "filedownloader",
                null,
                model.toContentValues()
            )
        } else {
            provideFileDeletion().update(
                "filedownloader",
                model.toContentValues(),
                "_id = ? ",
                arrayOf(model.id.toString())
            )
        }
    }

    fun createNodeInfo(i1: Int): NodeInfo? = null

    override fun updateProgress(i1: Int, l: Long) {
        val values = ContentValues()
        values.put("status", 3.toByte())
        values.put("sofar", java.lang.Long.valueOf(l))
        provideFileDeletion().update(
            "filedownloader",
            values,
            "_id = ? ", arrayOf(i1.toString())
        )
    }

    override fun onBannerFailed(s: String?) {
        AdLogger.logBannerFailed(s)
    }

    override fun onBannerLoaded(s: String?) {
        AdLogger.logBannerLoaded(s)
    }

    override fun onPurchased() {
        AdLogger.logBillingEvent("Purchased")
    }

    override fun updateError(i1: Int, l: Long, e: Throwable) {
        val values = ContentValues()
        values.put("errMsg", e.toString())
        values.put("status", (-1).toByte())
        values.put("sofar", java.lang.Long.valueOf(l))
        provideFileDeletion().update(
            "filedownloader",
            values,
            "_id = ? ", arrayOf(i1.toString())
        )
    }

    /**
     * Every returned entry gets id a. An empty list means no connection rows exist for that id.
     */
    override fun findConnections(a: Int): ArrayList<ProgressEntry> {
        var cursor: Cursor? = null
        val nimbusC = ArrayList<ProgressEntry>()
        try {
            cursor = provideFileDeletion().rawQuery(
                String.format(
                    Locale.ENGLISH,
                    "SELECT * FROM filedownloaderConnection WHERE %s = ?",
                    "id"
                ),
                arrayOf(a.toString())
            )
            while (cursor.moveToNext()) {
                val bridge_t = ProgressEntry()
                bridge_t.id = a
                bridge_t.index = cursor.getInt(cursor.getColumnIndex("connectionIndex"))
                bridge_t.startOffset = cursor.getLong(cursor.getColumnIndex("startOffset"))
                bridge_t.currentOffset = cursor.getLong(cursor.getColumnIndex("currentOffset"))
                bridge_t.endOffset = cursor.getLong(cursor.getColumnIndex("endOffset"))
                nimbusC.add(bridge_t)
            }
            cursor.close()
            return nimbusC
        } catch (error: Throwable) {
            // The cursor is closed on failure too, and the error is rethrown unchanged.
            cursor?.close()
            throw error
        }
    }

    /**
     * A failure to close is ignored, so this method never throws IOException.
     */
    fun closeInputStream() {
        try {
            (target as URLConnection).inputStream.close()
        } catch (e: IOException) {
        }
    }

    fun findFocus(i1: Int): NodeInfo? = null

    /**
     * The ad argument is not used. The ad shown is the one held in NativeAdStyle.loadedNativeAd.
     */
    override fun onNativeAdLoaded(ad: NativeAd?) {
        AdLogger.logNativeAdLoaded()
        val nativeAd = NativeAdStyle.loadedNativeAd
        val cardPlayback = provideRefreshController().binding.admobParentContainer
        NativeAdStyle.showNativeAd(
            nativeAd, provideRefreshController(), cardPlayback, provideRefreshController().binding.admobNativeContainer,
            AdStyle.NATIVE_7B, "Download Completed Dialog", AdLayouts.nativeLayout, AdLayouts.shimmerLayout,
            AdLayouts.mediaLayout, true
        )
    }

    @Throws(IOException::class)
    fun fromInputStream(
        context: Context,
        url: String,
        data: InputStream,
        mediaType: String?,
        charset: String?
    ): com.airbnb.lottie.A_2 {
        // When no media type is given, the stream is treated as JSON.
        val mediaType = mediaType ?: "application/json"
        val cacheType: CacheFileType
        val result: com.airbnb.lottie.A_2
        // Only the part of the URL before the first '?' is checked. For example, "anim.lottie?v=2"
        // counts as a zip.
        val asZip = mediaType.contains("application/zip") || mediaType.contains("application/x-zip") ||
                mediaType.contains("application/x-zip-compressed") || url.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }[0].endsWith(".lottie")
        if (asZip) {
            AnimLogger.trace()
            cacheType = CacheFileType.ZIP
            // charset is only tested for null. Non-null means the data is first written to a temp
            // cache file and parsed from that file. Null means it is parsed straight from the
            // stream and nothing is cached.
            if (charset != null) {
                val cachedFile = sharedHandler().writeTempCacheFile(url, data, cacheType)
                result = com.airbnb.lottie.o_2.f(context, ZipInputStream(FileInputStream(cachedFile)), url)
            } else {
                result = com.airbnb.lottie.o_2.f(context, ZipInputStream(data), null)
            }
        } else {
            AnimLogger.trace()
            cacheType = CacheFileType.JSON
            if (charset != null) {
                val cachedFile = sharedHandler().writeTempCacheFile(url, data, cacheType)
                result = com.airbnb.lottie.o_2.c(FileInputStream(cachedFile.absolutePath), url)
            } else {
                result = com.airbnb.lottie.o_2.c(data, null)
            }
        }

        // The temp file becomes the cache file only after a successful parse. A failed rename is
        // only logged, and the result is still returned.
        if (charset != null && result.a != null) {
            val filename = SharedHandler.filenameForUrl(url, cacheType, true)
            val tempFile = File(sharedHandler().parentDir(), filename)
            val cacheFile = File(tempFile.absolutePath.replace(".temp", ""))
            val renamed = tempFile.renameTo(cacheFile)
            AnimLogger.trace()
            if (!renamed) {
                AnimLogger.warning(
                    "Unable to rename cache file " + tempFile.absolutePath + " to " + cacheFile.absolutePath + "."
                )
            }
        }

        return result
    }

    override fun find(i1: Int): FileDownloadModel? {
        var cursor: Cursor? = null
        try {
            cursor = provideFileDeletion().rawQuery(
                String.format(
                    Locale.ENGLISH,
                    "SELECT * FROM filedownloader WHERE %s = ?",
                    "_id"
                ), arrayOf(i1.toString())
            )
            // Only the first matching row is read. No row gives null. The cursor is closed either
            // way.
            if (!cursor.moveToNext()) {
                return null
            }
            return modelFromCursor(cursor)
        } finally {
            cursor?.close()
        }
    }

    override fun onRewardedFailed(s: String?) {
        AdLogger.logRewardedFailed(s)
    }

    override fun onAppOpenFailed(s: String?) {
        AdLogger.logAppOpenFailed(s)
    }

    override fun onNativeAdImpression(ad: NativeAd?) {
        AdLogger.logNativeAdImpression()
    }

    override fun updateConnectionCount(i1: Int, i2: Int) {
        val values = ContentValues()
        values.put("connectionCount", Integer.valueOf(i2))
        provideFileDeletion().update(
            "filedownloader",
            values,
            "_id = ? ", arrayOf(i1.toString())
        )
    }

    override fun updatePause(i1: Int, l: Long) {
        val values = ContentValues()
        values.put("status", (-2).toByte())
        values.put("sofar", java.lang.Long.valueOf(l))
        provideFileDeletion().update(
            "filedownloader",
            values,
            "_id = ? ", arrayOf(i1.toString())
        )
    }

    override fun register(listener: DisplayListener) {
        // The current default display is reported once, right away. The listener is not kept.
        listener.onDisplayChanged((target as WindowManager).defaultDisplay)
    }

    override fun onInterstitialShowFailed(s: String?) {
        AdLogger.logInterstitialShowFailed(s)
    }

    override fun updatePending(
        i1: Int
    ) {
    }

    fun getError(): DrmSessionError? = target as DrmSessionError?

    override fun updateOldEtagOverdue(i1: Int, s: String?, l: Long, l1: Long, i2: Int) {
        val values = ContentValues()
        values.put("sofar", java.lang.Long.valueOf(l))
        values.put("total", java.lang.Long.valueOf(l1))
        values.put("etag", s)
        values.put("connectionCount", Integer.valueOf(i2))
        provideFileDeletion().update(
            "filedownloader",
            values,
            "_id = ? ",
            arrayOf(i1.toString())
        )
    }

    @Throws(IOException::class)
    fun getResponseCode(): Int {
        val connection = target as URLConnection
        if (connection is HttpURLConnection) {
            return connection.responseCode
        }
        // A connection that is not HTTP reports 0.
        return 0
    }

    /**
     * Both download tables are emptied. The two deletes are separate statements.
     */
    override fun clear() {
        provideFileDeletion().delete("filedownloader", null, null)
        provideFileDeletion().delete("filedownloaderConnection", null, null)
    }

    /**
     * A completed download has no row left; its record is deleted.
     */
    override fun updateCompleted(i1: Int) {
        remove(i1)
    }

    fun getSchemeUuid(): UUID = MediaConstants.NIL_UUID

    override fun onShareClick(video: TrendingVideo) {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_TEXT, video.url)
        toDebounceClick().startActivity(Intent.createChooser(share, "Share using"))
    }

    fun getState(): Int = 1

    override fun onAdDismissed() {
    }

    fun dismissView(view: View) {
        // A detached view is left as it is, but the state is still set to 0.
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (target as ViewStateHolder).setState(0)
    }

    /**
     * The future is returned at once. The result reaches it later through the enqueued callback.
     */
    override fun adapt(call: ApiCall): Any {
        val future = CallFuture(call)
        call.enqueue(SharedHandler(future, 18))
        return future
    }

    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): Settings {
        // A missing "settings_version" key throws JSONException.
        val version = json.getInt("settings_version")
        val transform: SettingsTransform
        // Only version 3 gets SettingsHelper. Every other version is logged and falls back to
        // CoreHelper.
        if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version
                        + ". Using default settings values.",
                null
            )
            transform = CoreHelper(14)
        } else {
            transform = SettingsHelper(14)
        }
        return transform.parse(target as CoreHelper, json)
    }

    override fun responseType(): Type? = target as Type?

    fun performAction(i1: Int, i2: Int, bundle: Bundle?): Boolean = false

    /**
     * A connection row is identified by both the task id and its connectionIndex.
     */
    override fun updateConnectionModel(i1: Int, i2: Int, l: Long) {
        val values = ContentValues()
        values.put("currentOffset", java.lang.Long.valueOf(l))
        provideFileDeletion().update(
            "filedownloaderConnection",
            values, "id = ? AND connectionIndex = ?",
            arrayOf(i1.toString(), i2.toString())
        )
    }

    fun release(dispatcher: DrmEventDispatcher?) {
    }

    override fun onVideoClick(video: TrendingVideo) {
        val fragment = toDebounceClick()
        // Release builds swallow any failure to open the video. Debug builds let it propagate.
        if (!BuildFlags.debug) {
            try {
                DownloadFragment.openVideo(fragment, video)
            } catch (ignored: Exception) {
            }
        } else {
            DownloadFragment.openVideo(fragment, video)
        }
    }

    fun updateValues(i1: Int, values: ContentValues) {
        provideFileDeletion().update("filedownloader", values, "_id = ? ", arrayOf(i1.toString()))
    }

    override fun onActivityResult(o: Any?) {
        val activity = target as ProxyBillingActivityV2
        val result = o as ActivityResult
        val data = result.data
        // The billing response code is taken from the result data, and data may be null.
        val responseCode = zze.zzf(data, "ProxyBillingActivityV2").a
        val receiver: ResultReceiver? = activity.I
        if (receiver != null) {
            // The receiver gets the billing code and the extras, if any, before the activity
            // finishes.
            receiver.send(responseCode, if (data == null) null else data.extras)
        }
        // Anything other than -1 (Activity.RESULT_OK) or a non-zero billing code is logged. The
        // flow then continues the same way.
        if (result.resultCode != -1 || responseCode != 0) {
            zze.zzl(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: " + result.resultCode
                        + " and billing's responseCode: " + responseCode
            )
        }
        // The activity finishes in every case, including failures.
        activity.finish()
    }

    override fun onNativeAdOpened(ad: NativeAd?) {
        AdLogger.logNativeAdOpened()
    }

    override fun onNativeAdClosed(ad: NativeAd?) {
        AdLogger.logNativeAdClosed()
    }

    override fun removeConnections(i1: Int) {
        // i1 is an Int, so the interpolated text is only an optional sign and digits.
        provideFileDeletion().execSQL("DELETE FROM filedownloaderConnection WHERE id = $i1")
    }

    override fun onRewardedShowFailed(s: String?) {
        AdLogger.logRewardedShowFailed(s)
    }

    override fun onAdShown() {
    }

    override fun onAdClosed() {
    }

    override fun insertConnectionModel(a_: ProgressEntry) {
        provideFileDeletion().insert(
            "filedownloaderConnection",
            null, a_.toContentValues()
        )
    }

    override fun remove(i1: Int): Boolean {
        // Returns true only when a row with that id was actually deleted.
        return (provideFileDeletion().delete(
            "filedownloader",
            "_id = ?", arrayOf(i1.toString())
        ) != 0)
    }

    override fun updateRetry(i1: Int, e: Exception) {
        val values = ContentValues()
        values.put("errMsg", e.toString())
        values.put("status", 5.toByte())
        provideFileDeletion().update(
            "filedownloader",
            values,
            "_id = ? ", arrayOf(i1.toString())
        )
    }

    override fun onAdOpened() {
    }

    override fun then(o: Any?): Task<Void> {
        val settings = o as Settings?
        val kLoggerImpl = (target as CrashHandlerTask).controller

        // Null settings return an already completed task, so no reports are sent.
        if (settings == null) {
            Log.w(
                "FirebaseCrashlytics",
                "Received null app settings, cannot send reports at crash time.",
                null
            )
            return Tasks.forResult(null)
        }

        // The returned task completes only after both the event logging and the report sending
        // tasks finish.
        return Tasks.whenAll(
            CrashController.logAppExceptionEvents(kLoggerImpl),
            kLoggerImpl.reportCoordinator.sendReports(kLoggerImpl.worker.executor, null)
        )
    }

    override fun onNativeAdShown(ad: NativeAd?) {
        AdLogger.logNativeAdShown()
    }

    override fun onHashTagClick(hashTag: String) {
    }

    override fun onAppOpenShowFailed(s: String?) {
        AdLogger.logAppOpenShowFailed(s)
    }

    override fun onBannerShowFailed(s: String?) {
        AdLogger.logBannerShowFailed(s)
    }

    override fun onNativeAdClicked(ad: NativeAd?) {
        AdLogger.logNativeAdClicked()
    }

    override fun onAdImpression() {
    }
}
