package app.bridge

import app.activityresult.ResultHandler
import app.adapter.ItemSelectionListener
import app.adapter.Panel
import app.ads.AdCallback
import app.ads.AdManager
import app.ads.NativeAdStyle
import app.ads.TwitterListener
import app.analytics.AnalyticsSink
import app.common.AudioConfig
import app.common.TaskContinuation
import app.config.AdStrings
import app.config.DownloadProperties
import app.connection.ConnectionPoolState
import app.crash.CrashHandler
import app.crash.CrashTask
import app.crash.TaskUtils
import app.db.MigrationInfo
import app.dispatch.BillingState
import app.dispatch.DependencyFactory
import app.download.UiCallback
import app.bridge2.MultiHandler
import app.downloader.SingleHandler
import app.downloader.WatchClickListener
import app.ads.AdEventListener
import app.extractor.EncryptionData
import app.extractor.InputSource
import app.holder.ValueHolder
import app.inject.Providers
import app.json.JsonSettings
import app.json.JsonWriter
import app.logging.AnalyticsEventLogger
import app.logging.PlayerLog
import app.matroska.EbmlParser
import app.media.ParseErrors
import app.model.Query
import app.net.ApiCall
import app.net.ApiResponse
import app.net.CompletableSink
import app.net.ResponseConverter
import app.net.ResponseHandler
import app.query.AdLogger
import app.settings.SettingsProvider
import app.tasks.TaskScheduler
import app.util.Strings
import app.view.CloseClickListener
import app.view.ResultCallback
import app.view.WindowInsetsData
import app.widget.InsetsLayout

import android.app.Activity
import android.app.Notification
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.ContentInfo
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.appcompat.app.u_2
import androidx.appcompat.app.v_2
import androidx.appcompat.widget.c0_2
import androidx.appcompat.widget.s1_2

import com.android.billingclient.api.ProxyBillingActivityV2
import com.billing.videoplayer.VideoPlayerActivity
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.activity.OnboardingActivity
import com.funsol.iap.billing.model.ErrorType
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.internal.play_billing.zzco
import com.google.android.gms.internal.play_billing.zze
import com.google.android.material.internal.g_2
import com.liulishuo.filedownloader.model.FileDownloadHeader

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.StringWriter
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Arrays
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Optional
import java.util.TreeMap
import java.util.concurrent.TimeoutException

/**
 * Multi-purpose holder: [kind] selects which role the [delegate] plays.
 */
class DelegatingHolder(@JvmField var delegate: Any?, @JvmField val kind: Int) : WatchClickListener,
    AdEventListener, TwitterListener, ResultCallback,
    CloseClickListener, AdCallback, ResponseHandler, ResponseConverter, ItemSelectionListener, c0_2, ResultHandler, g_2 {
    constructor(kind: Int) : this(null, kind) {
        // Kind 5 gives the map that addMigration uses, and kind 9 gives a connection pool state.
        // Every other kind gets a download handler, chosen by whether downloads run in the same
        // process.
        delegate = when (kind) {
            5 -> LinkedHashMap<Any?, Any?>()
            9 -> ConnectionPoolState(TaskScheduler.INSTANCE)
            else -> if (DownloadProperties.instance.inSameProcess) MultiHandler() else SingleHandler()
        }
    }

    /**
     * delegate stays null here and must be set before any method that casts it.
     */
    constructor(kind: Int, unused: Boolean) : this(null, kind)

    /**
     * The activity is not kept; only the billing state is held, with kind 1.
     */
    constructor(act: Activity?, st: BillingState?) : this(st, 1)

    constructor(info: ContentInfo) : this(info, 14)

    constructor(config: com.airbnb.lottie.c_2?) : this(null, 28) {
        // Each provider takes the ones built before it, so this order has to stay.
        val holder = ValueHolder(config, 27)
        val firstProvider = Providers.cached(com.google.android.play.core.appupdate.d_2(holder, 1))
        val secondProvider = Providers.cached(DependencyFactory(16, holder, firstProvider))
        val thirdProvider = Providers.cached(com.google.android.play.core.appupdate.d_2(holder, 0))
        val fourthProvider = Providers.cached(s1_2(secondProvider, thirdProvider, holder, 7))
        delegate = Providers.cached(com.google.android.material.internal.b_2(fourthProvider, 1))
    }

    constructor(ac: VideoPlayerActivity) : this(ac.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE), 23)

    constructor(mainActivity: MainActivity?) : this(mainActivity, 16)

    override fun A(value: Int) {
    }

    override fun getFlags(): Int {
        return (delegate as ContentInfo).flags
    }

    override fun onAdRequested(s: String?) {
        AdLogger.logAdRequested(s)
    }

    override fun onApplyWindowInsets(view: View?, insets: WindowInsetsData): WindowInsetsData {
        val layout = delegate as InsetsLayout
        layout.insetLeft = insets.insetLeft()
        layout.insetTop = insets.insetTop()
        layout.insetRight = insets.insetRight()
        layout.applyInsets()
        return insets
    }

    override fun getWrapped(): ContentInfo {
        return delegate as ContentInfo
    }

    override fun onConfirm() {
        AnalyticsEventLogger.logConfirm()
        (delegate as UiCallback).invoke()
    }

    override fun onNativeFailed(error: String) {
        AdLogger.logNativeFailed(error)
        (delegate as MainActivity).binding.admobParentContainer.visibility = View.GONE
    }

    override fun onDismiss() {
        AnalyticsEventLogger.logDismiss()
        (delegate as UiCallback).invoke()
    }

    override fun isIdle(): Boolean {
        return (delegate as WatchClickListener).isIdle()
    }

    override fun J(value: Int) {
    }

    override fun onAdLoaded(s: String?) {
        AdLogger.logAdLoaded(s)
    }

    override fun onAdShown(s: String?) {
        AdLogger.logAdShown(s)
    }

    override fun getSource(): Int {
        return (delegate as ContentInfo).source
    }

    override fun onPurchased() {
        AdLogger.logPurchase("Purchased")
    }

    override fun onEvent(bundle: Bundle?) {
        (delegate as AnalyticsSink).logEvent("clx", "_ae", bundle)
    }

    override fun onFailure(call: ApiCall?, error: Throwable?) {
        (delegate as CompletableSink).completeExceptionally(error)
    }

    /**
     * Migrations are stored as start version -> (end version -> migration), and the inner TreeMap
     * keeps end versions in ascending order. The holder must be built with kind 5 so that the
     * delegate is this map.
     */
    fun addMigration(migration: MigrationInfo) {
        val start = migration.startVersion
        val end = migration.endVersion
        val a = delegate as LinkedHashMap<Int, MutableMap<Int, MigrationInfo>>
        val migrationsByEnd = a.getOrPut(start) {
            TreeMap()
        }
        // A second migration with the same start and end replaces the first, and the warning is
        // the only trace of that.
        if (migrationsByEnd.containsKey(end)) {
            Log.w(
                "ROOM",
                "Overriding migration " +
                    migrationsByEnd[end] +
                    " with " +
                    migration
            )
        }
        migrationsByEnd[end] = migration
    }

    @Throws(ParseErrors::class)
    fun binaryElement(id: Int, contentSize: Int, input: InputSource) {
        val parser = delegate as EbmlParser
        val varintReader = parser.varintReader
        val tracks = parser.tracks
        val seekEntryIdBytes = parser.seekEntryIdBytes
        val scratch = parser.scratch
        if (id == 161 || id == 163) {
            // blockState records progress through a block: 0 means the track number is still to be
            // read, 1 means the header and lacing, and 2 means the sample data. Keeping it in the
            // parser lets a later call resume at the same stage.
            if (parser.blockState == 0) {
                parser.blockTrackNumber = varintReader.readUnsignedVarint(input, false, true, 8).toInt()
                parser.blockTrackNumberLength = varintReader.lastLength
                // This is cleared for each new block so that a duration read for an earlier block
                // is not carried over.
                parser.blockDurationUs = -9223372036854775807L
                parser.blockState = 1
                scratch.reset(0)
            }
            val track = tracks.get(parser.blockTrackNumber)
            if (track == null) {
                // The track number bytes are already consumed, so only the rest of the element is
                // skipped, and the state is reset for the next block.
                input.skipFully(contentSize - parser.blockTrackNumberLength)
                parser.blockState = 0
                return
            }
            // Fails when the track has no output yet.
            track.output!!
            if (parser.blockState == 1) {
                parser.readScratch(input, 3)
                // Bits 1 and 2 of the flags byte give a lacing mode from 0 to 3; flags 0x06 give
                // 3.
                val lacing = (scratch.data[2].toInt() and 6) shr 1
                if (lacing == 0) {
                    parser.blockSampleCount = 1
                    val current = parser.blockSampleSizes
                    val sizes = if (current == null) {
                        IntArray(1)
                    } else if (current.size < 1) {
                        IntArray(Math.max(current.size * 2, 1))
                    } else {
                        current
                    }
                    parser.blockSampleSizes = sizes
                    // Without lacing, everything after the track number and the 3 header bytes is
                    // one sample.
                    sizes[0] = contentSize - parser.blockTrackNumberLength - 3
                } else {
                    parser.readScratch(input, 4)
                    // The stored count is one less than the sample count, so a byte of 0 means 1
                    // sample and 255 means 256.
                    val sampleCount = (scratch.data[3].toInt() and 0xff) + 1
                    parser.blockSampleCount = sampleCount
                    val current = parser.blockSampleSizes
                    // The sizes array is reused across blocks and only grows, to double its size
                    // or to sampleCount, whichever is larger. Entries past blockSampleCount can be
                    // left over from an earlier block.
                    val sizes = if (current == null) {
                        IntArray(sampleCount)
                    } else if (current.size < sampleCount) {
                        IntArray(Math.max(current.size * 2, sampleCount))
                    } else {
                        current
                    }
                    parser.blockSampleSizes = sizes
                    if (lacing != 2) {
                        if (lacing == 1) {
                            // Xiph lacing: each size is a run of 255 bytes ended by a smaller byte.
                            var sampleIndex = 0
                            var totalSize = 0
                            var headerSize = 4
                            var lastIndex = 0
                            while (true) {
                                lastIndex = parser.blockSampleCount - 1
                                if (sampleIndex >= lastIndex) {
                                    break
                                }
                                sizes[sampleIndex] = 0
                                // A size byte of 255 means the size continues in the next byte, so
                                // bytes 255, 255, 10 add up to 520.
                                while (true) {
                                    val next = headerSize + 1
                                    parser.readScratch(input, next)
                                    val byteValue = scratch.data[headerSize].toInt() and 0xff
                                    sizes[sampleIndex] += byteValue
                                    val size = sizes[sampleIndex]
                                    headerSize = next
                                    if (byteValue != 255) {
                                        totalSize += size
                                        sampleIndex++
                                        break
                                    }
                                }
                            }
                            // The last sample has no stored size. It takes whatever the block
                            // holds after the track number, the header and the other samples, e.g.
                            // 1000 - 1 - 7 - 520 = 472.
                            sizes[lastIndex] = contentSize - parser.blockTrackNumberLength - headerSize - totalSize
                        } else {
                            if (lacing != 3) {
                                throw ParseErrors.create("Unexpected lacing value: $lacing", null)
                            }
                            // EBML lacing: sizes are varints, later ones stored as signed differences.
                            var sampleIndex = 0
                            var totalSize = 0
                            var headerSize = 4
                            var lastIndex = 0
                            while (true) {
                                lastIndex = parser.blockSampleCount - 1
                                if (sampleIndex >= lastIndex) {
                                    break
                                }
                                sizes[sampleIndex] = 0
                                // scratch already holds headerSize bytes. Reading to headerSize+1
                                // brings in the first byte of this varint, and its leading set bit
                                // gives the varint length.
                                var readPosition = headerSize + 1
                                parser.readScratch(input, readPosition)
                                // A zero first byte has no length bit, so no size can be decoded
                                // from it.
                                if (scratch.data[headerSize].toInt() == 0) {
                                    throw ParseErrors.create("No valid varint length mask found", null)
                                }
                                var lengthIndex = 0
                                var end = readPosition
                                var value = 0L
                                while (true) {
                                    if (lengthIndex >= 8) {
                                        value = 0L
                                        end = readPosition
                                        break
                                    }
                                    // The first set bit from the top gives the varint length. For
                                    // 0x41 the mask is 0x40 at lengthIndex 1, so one more byte
                                    // follows, and 0x41 0xF4 decodes to 500.
                                    val mask = 1 shl (7 - lengthIndex)
                                    if ((scratch.data[headerSize].toInt() and mask) == 0) {
                                        lengthIndex++
                                        continue
                                    }
                                    end = readPosition + lengthIndex
                                    parser.readScratch(input, end)
                                    value = (scratch.data[headerSize].toInt() and 0xff and mask.inv()).toLong()
                                    while (readPosition < end) {
                                        value = (value shl 8) or (scratch.data[readPosition].toInt() and 0xff).toLong()
                                        readPosition++
                                    }
                                    if (sampleIndex > 0) {
                                        // Every size after the first is a signed difference. The
                                        // raw varint is lowered by 2^(7*length+6)-1, so a one-byte
                                        // 0xBD (61) gives 61 - 63 = -2, and the lines below add
                                        // that to the previous size.
                                        value -= (1L shl (lengthIndex * 7 + 6)) - 1L
                                    }
                                    break
                                }
                                // The decoded difference must fit in an Int before it is added to
                                // the previous size.
                                if (value < -2147483648L || value > 2147483647L) {
                                    throw ParseErrors.create("EBML lacing sample size out of range.", null)
                                }
                                var size = value.toInt()
                                if (sampleIndex != 0) {
                                    size += sizes[sampleIndex - 1]
                                }
                                sizes[sampleIndex] = size
                                totalSize += size
                                sampleIndex++
                                headerSize = end
                            }
                            sizes[lastIndex] = contentSize - parser.blockTrackNumberLength - headerSize - totalSize
                        }
                    } else {
                        // Fixed lacing splits the data evenly: 1000 - 1 - 4 = 995 bytes over 5
                        // samples gives 199 each, and any remainder from the division is dropped.
                        val sampleSize = contentSize - parser.blockTrackNumberLength - 4
                        val count = parser.blockSampleCount
                        Arrays.fill(sizes, 0, count, sampleSize / count)
                    }
                }
                val data = scratch.data
                // data[0] is sign-extended, so the two bytes form a signed 16-bit offset from the
                // cluster time. For example, 0xFF 0xF6 gives -10 before scaling.
                val timecodeHigh = data[0].toInt() shl 8
                val timecode = (data[1].toInt() and 0xff) or timecodeHigh
                val clusterTimecodeUs = parser.clusterTimecodeUs
                parser.blockTimeUs = parser.scaleTimecodeToUs(timecode.toLong()) + clusterTimecodeUs
                // The flag is 1 for every block of a track whose type is 2. For other tracks it is
                // 1 only for id 163 blocks with bit 0x80 of the flags byte set.
                parser.blockFlags =
                    if (track.type != 2 && (id != 163 || (scratch.data[2].toInt() and 0x80) != 128)) 0 else 1
                parser.blockState = 2
                parser.blockSampleIndex = 0
            }
            if (id == 163) {
                while (true) {
                    val sampleIndex = parser.blockSampleIndex
                    if (sampleIndex >= parser.blockSampleCount) {
                        break
                    }
                    val size = parser.writeSampleData(input, track, parser.blockSampleSizes!![sampleIndex], false)
                    val blockTimeUs = parser.blockTimeUs
                    // Samples in one block share a timecode, and each later sample is offset by
                    // the track's default duration. With 20,000,000 ns, sample 2 lands at
                    // blockTimeUs + 40,000 us.
                    parser.commitSampleToOutput(
                        track,
                        parser.blockSampleIndex * track.defaultSampleDurationNs / 1000 + blockTimeUs,
                        parser.blockFlags,
                        size,
                        0
                    )
                    parser.blockSampleIndex++
                }
                // Resetting after every sample is committed lets the next element with this id
                // start a new block.
                parser.blockState = 0
                return
            }
            // For id 161 the samples are written but not committed here. Each size is replaced by
            // the value writeSampleData returns, and blockState stays 2.
            while (true) {
                val sampleIndex = parser.blockSampleIndex
                if (sampleIndex >= parser.blockSampleCount) {
                    return
                }
                val sizes = parser.blockSampleSizes!!
                sizes[sampleIndex] = parser.writeSampleData(input, track, sizes[sampleIndex], true)
                parser.blockSampleIndex++
            }
        }
        // Ids not listed here are rejected with a parse error, unlike integerElement, which
        // ignores unknown ids.
        when (id) {
            165 -> {
                // Additional data is handled only while a block's samples are being read
                // (blockState 2). Only id 4 on a V_VP9 track is kept; anything else is skipped.
                if (parser.blockState == 2) {
                    val track = tracks.get(parser.blockTrackNumber)
                    val blockAdditionalId = parser.blockAdditionalId
                    val additionalData = parser.blockAdditionalData
                    if (blockAdditionalId == 4 && "V_VP9" == track!!.codecId) {
                        additionalData.reset(contentSize)
                        input.readFully(additionalData.data, 0, contentSize)
                        return
                    }
                    input.skipFully(contentSize)
                }
            }

            16877 -> {
                parser.assertInTrackEntry(id)
                val currentTrack = parser.currentTrack!!
                val blockAddIdType = currentTrack.blockAddIdType
                // Only these two block-addition types store the configuration bytes below; any
                // other type is skipped.
                if (blockAddIdType != 1685485123 && blockAddIdType != 1685480259) {
                    input.skipFully(contentSize)
                    return
                }
                val bytes = ByteArray(contentSize)
                currentTrack.dolbyVisionConfigBytes = bytes
                input.readFully(bytes, 0, contentSize)
            }

            16981 -> {
                parser.assertInTrackEntry(id)
                val bytes = ByteArray(contentSize)
                parser.currentTrack!!.sampleStrippedBytes = bytes
                input.readFully(bytes, 0, contentSize)
            }

            18402 -> {
                val bytes = ByteArray(contentSize)
                input.readFully(bytes, 0, contentSize)
                // The bytes are read before the track-entry check, so the input has moved past
                // them even when the check throws.
                parser.assertInTrackEntry(id)
                parser.currentTrack!!.cryptoData = EncryptionData(1, bytes, 0, 0)
            }

            21419 -> {
                Arrays.fill(seekEntryIdBytes.data, 0.toByte())
                // The id is right-aligned in the 4-byte buffer with zeros in front. With
                // contentSize 2 the bytes land at offsets 2 and 3, so readUnsignedInt returns
                // their value. contentSize must be 1 to 4.
                input.readFully(seekEntryIdBytes.data, 4 - contentSize, contentSize)
                seekEntryIdBytes.setPosition(0)
                parser.seekEntryId = seekEntryIdBytes.readUnsignedInt().toInt()
            }

            25506 -> {
                parser.assertInTrackEntry(id)
                val bytes = ByteArray(contentSize)
                parser.currentTrack!!.codecPrivate = bytes
                input.readFully(bytes, 0, contentSize)
            }

            30322 -> {
                parser.assertInTrackEntry(id)
                val bytes = ByteArray(contentSize)
                parser.currentTrack!!.projectionData = bytes
                input.readFully(bytes, 0, contentSize)
            }

            else -> throw ParseErrors.create("Unexpected id: $id", null)
        }
    }

    override fun onNativeLoaded(ad: NativeAd?) {
        AdLogger.logNativeLoaded()
        // The ad shown is AdManager.dialogNativeAd, not the ad passed in.
        val nativeAd = AdManager.dialogNativeAd
        val activity = delegate as MainActivity
        val parentContainer = activity.binding.admobParentContainer
        val nativeContainer = activity.binding.admobNativeContainer
        AdManager.showNativeAd(
            nativeAd, activity, parentContainer, nativeContainer, NativeAdStyle.NATIVE_7B,
            "Download Completed Dialog", AdStrings.downloadDialogAdUnit, AdStrings.downloadDialogAdEnabled,
            AdStrings.downloadDialogAdLayout, true
        )
    }

    fun createPurchaseFlow(): PurchaseFlow {
        // setProductList must have been called first.
        if ((this.delegate as zzco?) == null) {
            throw IllegalArgumentException(
                "Product list must be set to a non empty list."
            )
        }
        return PurchaseFlow(this)
    }

    fun toJson(value: Any?): String {
        val stringWriter = StringWriter()
        // An IOException is swallowed, and whatever was written so far is returned, which may be
        // empty or partial.
        try {
            val settings = delegate as JsonSettings
            val writer = JsonWriter(
                stringWriter, settings.indent, settings.separator,
                settings.explicitNulls, settings.specialFloatingPointValues
            )
            writer.write(value)
            writer.finish()
            writer.out.flush()
        } catch (unused: IOException) {
        }
        return stringWriter.toString()
    }

    override fun onAdDismissed(s: String?) {
        AdLogger.logAdDismissed(s)
    }

    override fun onAdClicked(s: String?) {
        AdLogger.logAdClicked(s)
    }

    override fun onNativeClicked(ad: NativeAd?) {
        AdLogger.logNativeClicked()
    }

    fun getRepeatMode(): String? {
        return (delegate as SharedPreferences).getString("RepeatMode", "")
    }

    override fun getStatus(id: Int): Byte {
        return (delegate as WatchClickListener).getStatus(id)
    }

    override fun onAdImpression(s: String?) {
        AdLogger.logAdImpression(s)
    }

    override fun onMenuClosed(panel: Panel, isFromMenu: Boolean) {
        var menu: Panel = panel
        val delegate = this.delegate as v_2
        // The entry is looked up through the root panel, so closing a submenu finds the state of
        // the menu it belongs to.
        val rootPanel: Panel = menu.root()
        val isSubMenu = rootPanel !== menu
        if (isSubMenu) {
            menu = rootPanel
        }
        var st: u_2? = null
        // A null X counts as no entries.
        val menuCount: Int = if (delegate.X != null) delegate.X.size else 0
        for (i in 0 until menuCount) {
            val candidate: u_2? = delegate.X[i]
            if (candidate != null && candidate.h === menu) {
                st = candidate
                break
            }
        }
        if (st != null) {
            // For a submenu, the root's state is passed to q and then closed with true, whatever
            // isFromMenu says.
            if (isSubMenu) {
                delegate.q(st.a, st, rootPanel)
                delegate.s(st, true)
            } else {
                delegate.s(st, isFromMenu)
            }
        }
    }

    @Throws(ParseErrors::class)
    fun integerElement(id: Int, value: Long) {
        val h = delegate as EbmlParser
        // Ids not matched below are ignored without error.
        when (id) {
            131 -> {
                h.assertInTrackEntry(id)
                h.currentTrack!!.type = value.toInt()
            }

            136 -> {
                h.assertInTrackEntry(id)
                h.currentTrack!!.flagDefault = value == 1L
            }

            155 -> h.blockDurationUs = h.scaleTimecodeToUs(value)
            159 -> {
                h.assertInTrackEntry(id)
                h.currentTrack!!.channelCount = value.toInt()
            }

            176 -> {
                h.assertInTrackEntry(id)
                h.currentTrack!!.width = value.toInt()
            }

            179 -> {
                h.assertInCues(id)
                h.cueTimesUs.add(h.scaleTimecodeToUs(value))
            }

            186 -> {
                h.assertInTrackEntry(id)
                h.currentTrack!!.height = value.toInt()
            }

            215 -> {
                h.assertInTrackEntry(id)
                h.currentTrack!!.number = value.toInt()
            }

            231 -> h.clusterTimecodeUs = h.scaleTimecodeToUs(value)
            238 -> h.blockAdditionalId = value.toInt()
            // Only the first cluster position of each cue point is recorded; the flag stops later
            // ones from being added.
            241 -> if (!h.seenClusterPositionForCurrentCuePoint) {
                h.assertInCues(id)
                h.cueClusterPositions.add(value)
                h.seenClusterPositionForCurrentCuePoint = true
            }

            251 -> h.blockHasReferenceBlock = true
            16871 -> {
                h.assertInTrackEntry(id)
                h.currentTrack!!.blockAddIdType = value.toInt()
            }

            16980 -> if (value != 3L) {
                throw ParseErrors.create("ContentCompAlgo $value not supported", null)
            }

            // Only read versions 1 and 2 are accepted. The neighbouring checks each accept a
            // single value and throw for any other.
            17029 -> if (value < 1L || value > 2L) {
                throw ParseErrors.create("DocTypeReadVersion $value not supported", null)
            }

            17143 -> if (value != 1L) {
                throw ParseErrors.create("EBMLReadVersion $value not supported", null)
            }

            18401 -> if (value != 5L) {
                throw ParseErrors.create("ContentEncAlgo $value not supported", null)
            }

            18408 -> if (value != 1L) {
                throw ParseErrors.create("AESSettingsCipherMode $value not supported", null)
            }

            20529 -> if (value != 0L) {
                throw ParseErrors.create("ContentEncodingOrder $value not supported", null)
            }

            20530 -> if (value != 1L) {
                throw ParseErrors.create("ContentEncodingScope $value not supported", null)
            }

            // The stored value is relative to the segment content, so the segment start is added
            // to make it absolute.
            21420 -> h.seekEntryPosition = value + h.segmentContentPosition
            21432 -> {
                val stereoModeInt: Int = value.toInt()
                h.assertInTrackEntry(id)
                // Only 0, 1, 3 and 15 are mapped; any other value leaves stereoMode unchanged.
                when (stereoModeInt) {
                    0 -> h.currentTrack!!.stereoMode = 0
                    1 -> h.currentTrack!!.stereoMode = 2
                    3 -> h.currentTrack!!.stereoMode = 1
                    15 -> h.currentTrack!!.stereoMode = 3
                }
            }

            21680 -> {
                h.assertInTrackEntry(id)
                h.currentTrack!!.displayWidth = value.toInt()
            }

            21682 -> {
                h.assertInTrackEntry(id)
                h.currentTrack!!.displayUnit = value.toInt()
            }

            21690 -> {
                h.assertInTrackEntry(id)
                h.currentTrack!!.displayHeight = value.toInt()
            }

            21930 -> {
                h.assertInTrackEntry(id)
                h.currentTrack!!.flagForced = value == 1L
            }

            21998 -> {
                h.assertInTrackEntry(id)
                h.currentTrack!!.maxBlockAdditionId = value.toInt()
            }

            22186 -> {
                h.assertInTrackEntry(id)
                h.currentTrack!!.codecDelayNs = value
            }

            22203 -> {
                h.assertInTrackEntry(id)
                h.currentTrack!!.seekPreRollNs = value
            }

            25188 -> {
                h.assertInTrackEntry(id)
                h.currentTrack!!.audioBitDepth = value.toInt()
            }

            30114 -> h.blockDiscardPadding = value
            30321 -> {
                h.assertInTrackEntry(id)
                when (value.toInt()) {
                    0 -> h.currentTrack!!.projectionType = 0
                    1 -> h.currentTrack!!.projectionType = 1
                    2 -> h.currentTrack!!.projectionType = 2
                    3 -> h.currentTrack!!.projectionType = 3
                }
            }

            2352003 -> {
                h.assertInTrackEntry(id)
                h.currentTrack!!.defaultSampleDurationNs = value.toInt()
            }

            2807729 -> h.timecodeScale = value
            21945 -> {
                h.assertInTrackEntry(id)
                // Values 1 and 2 are swapped into colorRange, and any other value leaves it
                // unchanged.
                when (value.toInt()) {
                    1 -> h.currentTrack!!.colorRange = 2
                    2 -> h.currentTrack!!.colorRange = 1
                }
            }

            21946 -> {
                h.assertInTrackEntry(id)
                // -1 marks an unmapped value, which leaves colorTransfer as it was.
                val colorTransfer: Int = when (value.toInt()) {
                    1, 6, 7 -> 3
                    16 -> 6
                    18 -> 7
                    else -> -1
                }
                if (colorTransfer != -1) {
                    h.currentTrack!!.colorTransfer = colorTransfer
                }
            }

            21947 -> {
                h.assertInTrackEntry(id)
                // hasColorInfo is set even when the value maps to no colour space.
                h.currentTrack!!.hasColorInfo = true
                val colorSpace: Int = AudioConfig.toColorSpace(value.toInt())
                if (colorSpace != -1) {
                    h.currentTrack!!.colorSpace = colorSpace
                }
            }

            21948 -> {
                h.assertInTrackEntry(id)
                h.currentTrack!!.maxContentLuminance = value.toInt()
            }

            21949 -> {
                h.assertInTrackEntry(id)
                h.currentTrack!!.maxFrameAverageLuminance = value.toInt()
            }
        }
    }

    override fun pause(id: Int): Boolean {
        return (delegate as WatchClickListener).pause(id)
    }

    fun handleBillingError(errorType: ErrorType) {
        val st = delegate as BillingState
        PlayerLog.log("Billing error encountered: " + errorType.name)
        when (errorType) {
            // On an acknowledge error the state is cleared. If an activity is held, it is finished
            // and onboarding is started from it.
            ErrorType.ACKNOWLEDGE_ERROR -> {
                PlayerLog.log("Handling acknowledge error...")
                PlayerLog.clear(st)

                val holder: ValueHolder? = PlayerLog.activityHolder
                if (holder != null) {
                    val ac = holder.value as MainActivity
                    ac.finish()
                    ac.startActivity(
                        Intent(
                            ac,
                            OnboardingActivity::class.java
                        )
                    )
                }
            }

            // A user cancel is ignored without logging.
            ErrorType.USER_CANCELED -> {
            }

            else -> PlayerLog.log("Unhandled billing error: " + errorType.name)
        }
    }

    override fun clearTaskData(id: Int): Boolean {
        return (delegate as WatchClickListener).clearTaskData(id)
    }

    override fun getSofar(id: Int): Long {
        return (delegate as WatchClickListener).getSofar(id)
    }

    fun handleUncaughtException(settingsProvider: SettingsProvider?, thread: Thread, ex: Throwable?) {
        val handler = delegate as CrashHandler
        // Holding the handler's lock means uncaught exceptions from several threads are handled
        // one at a time.
        synchronized(handler) {
            val message = "Handling uncaught exception \"" + ex + "\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            val currentTimeMillis = System.currentTimeMillis()
            val worker = handler.workers.common
            val crashTask = CrashTask(handler, currentTimeMillis, ex, thread, settingsProvider)
            // The crash task is chained onto the worker's tail under its lock, so it runs after
            // work already queued, and later work queues behind it.
            val task = synchronized(worker.lock) {
                worker.tail = worker.tail.continueWithTask(worker.executor, TaskContinuation(crashTask, 18))
                worker.tail
            }
            try {
                // This blocks the crashing thread until the task finishes. A timeout or any other
                // failure is logged, and the method then returns normally.
                TaskUtils.await(task)
            } catch (e: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    override fun getTotal(id: Int): Long {
        return (delegate as WatchClickListener).getTotal(id)
    }

    fun getNetworkCacheDir(): File {
        val config = delegate as com.airbnb.lottie.c_2
        val file = File(config.e.cacheDir, "lottie_network_cache")
        // A regular file at this path would stop mkdirs from making the directory, so it is
        // deleted first.
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    override fun clearAllTaskData() {
        (delegate as WatchClickListener).clearAllTaskData()
    }

    fun putBoolean(s: String, b: Boolean) {
        val editor = (delegate as SharedPreferences).edit()
        editor.putBoolean(s, b)
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply()
    }

    override fun getClip(): ClipData {
        return (this.delegate as ContentInfo).clip
    }

    fun setSpeed(f: Float) {
        Log.d("player_tag", "setFloat: $f")
        val editor = (delegate as SharedPreferences).edit()
        editor.putFloat("speed", f)
        editor.apply()
    }

    override fun i() {
    }

    fun setProductList(list: ArrayList<*>) {
        if (list.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val productTypes = HashSet<Any?>()
        val size = list.size
        var index = 0
        while (index < size) {
            val item = list[index]
            index++
            val product = item as com.android.billingclient.api.r_2
            // Products of type "play_pass_subs" are left out of the check, so they may be mixed
            // with one other type.
            if ("play_pass_subs" != product.b) {
                productTypes.add(product.b)
            }
        }
        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        // The delegate becomes the product list, so the holder now plays the role that
        // createPurchaseFlow checks for.
        delegate = zzco.zzk(list)
    }

    override fun isConnected(): Boolean {
        return (delegate as WatchClickListener).isConnected()
    }

    override fun pauseAllTasks() {
        (delegate as WatchClickListener).pauseAllTasks()
    }

    fun setRepeatMode(section: String) {
        val editor = (delegate as SharedPreferences).edit()
        editor.putString(
            "RepeatMode",
            section
        )
        editor.apply()
    }

    override fun onActivityResult(result: Any?) {
        val activity = delegate as ProxyBillingActivityV2
        val activityResult = result as ActivityResult
        val data = activityResult.data
        // The response code is read from the returned intent and forwarded to the receiver when
        // one is set.
        val responseCode = zze.zzf(data, "ProxyBillingActivityV2").a
        val receiver = activity.H
        if (receiver != null) {
            receiver.send(responseCode, data?.extras)
        }
        // -1 is Activity.RESULT_OK. Any other result code, or a nonzero response code, is logged,
        // and the activity is finished in every case.
        if (activityResult.resultCode != -1 || responseCode != 0) {
            zze.zzl(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode " + activityResult.resultCode +
                    " and billing's responseCode: " + responseCode
            )
        }
        activity.finish()
    }

    @Throws(IOException::class)
    fun writeTempCacheFile(s: String, stream: InputStream, b: Hashable): File {
        val fileName = filenameForCacheKey(s, b, true)
        val file = File(getNetworkCacheDir(), fileName)
        // The input stream is closed in every case, even when the output file cannot be opened.
        try {
            val output = FileOutputStream(file)
            try {
                val buffer = ByteArray(1024)
                var bytesRead: Int
                while ((stream.read(buffer).also { bytesRead = it }) != -1)
                    output.write(buffer, 0, bytesRead)
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            stream.close()
        }
        return file
    }

    override fun onNativeImpression(ad: NativeAd?) {
        AdLogger.logNativeImpression()
    }

    override fun onNativeOpened(ad: NativeAd?) {
        AdLogger.logNativeOpened()
    }

    /**
     * A null result becomes an empty Optional rather than null.
     */
    override fun convert(value: Any?): Any? {
        val query = value as Query?
        return Optional.ofNullable((delegate as ResponseConverter).convert(query))
    }

    override fun onAdLoadFailed(s: String?) {
        AdLogger.logAdLoadFailed(s)
    }

    override fun start(url: String?, path: String?, header: FileDownloadHeader?, force: Boolean): Boolean {
        return (this.delegate as WatchClickListener).start(url, path, header, force)
    }

    override fun q() {
    }

    override fun onSubMenuOpened(panel: Panel): Boolean {
        val delegate = this.delegate as v_2
        // Only the root panel notifies the callback, and only while R is set and c0 is not. The
        // method returns true in every case.
        if (panel === panel.root() && delegate.R) {
            val callback = delegate.x.callback
            if (callback != null && !delegate.c0) {
                callback.onMenuOpened(108, panel)
            }
        }
        return true
    }

    override fun onResponse(call: ApiCall?, response: ApiResponse?) {
        (this.delegate as CompletableSink).complete(response)
    }

    override fun t() {
    }

    override fun toString(): String {
        // Only kinds 12 and 14 have their own text; every other kind falls back to the default.
        return when (kind) {
            12 -> "ForegroundServiceConfig{notificationId=17301506, notificationChannelId='filedownloader_channel', notificationChannelName='Filedownloader', notification=" +
                (delegate as Notification?) + ", needRecreateChannelId=true}"
            14 -> "ContentInfoCompat{" + (delegate as ContentInfo?) + "}"
            else -> super.toString()
        }
    }

    override fun onNativeClosed(ad: NativeAd?) {
        AdLogger.logNativeClosed()
    }

    override fun bindService(context: Context?) {
        (delegate as WatchClickListener).bindService(context)
    }

    override fun onAdShowFailed(s: String?) {
        AdLogger.logAdShowFailed(s)
    }

    override fun onAdTimeout(s: String?) {
        AdLogger.logAdTimeout(s)
    }

    override fun onNativeShown(ad: NativeAd?) {
        AdLogger.logNativeShown()
    }

    override fun z() {
    }

    companion object {
        @JvmStatic
        fun filenameForCacheKey(s: String, b: Hashable, z: Boolean): String {
            var ext: String = b.extension
            // Temporary files get ".temp" in front of the extension, so their names differ from
            // the finished file's.
            if (z) {
                ext = ".temp$ext"
            }
            // Non-word characters are removed, so keys that differ only in punctuation map to the
            // same name.
            val safeUrl = s.replace("\\W+".toRegex(), "")
            // This keeps the whole name within 255 characters: the 13-character "lottie_cache_"
            // prefix plus (242 - ext.length) plus ext.length. With ".temp.json" (10 characters),
            // the base name may have up to 232 characters.
            val maxLength = 242 - ext.length
            var fileName: String = safeUrl
            if (fileName.length > maxLength) {
                try {
                    // A name that is too long is replaced by its MD5 digest as 32 hex characters.
                    // If MD5 is unavailable, the name is cut to maxLength instead.
                    val md = MessageDigest.getInstance("MD5")
                    val messageDigest = md.digest(fileName.toByteArray())
                    val sb = StringBuilder()
                    for (i in messageDigest.indices) {
                        sb.append(String.format("%02x", messageDigest[i]))
                    }
                    fileName = sb.toString()
                } catch (e: NoSuchAlgorithmException) {
                    fileName = fileName.substring(0, maxLength)
                }
            }
            return "lottie_cache_$fileName$ext"
        }

        @JvmStatic
        fun logPurchases(purchases: ArrayList<*>) {
            Strings.logPrefixed(
                "logBilling: ",
                "onProductsPurchased: " + purchases.size + " items purchased",
                "BillingUtils"
            )
        }
    }
}
