package app.callbacks

import android.util.Base64
import android.util.JsonReader
import android.util.Log
import androidx.work.A_2
import app.ads.AdManager
import app.components.Handler
import app.executors.UiExecutor
import app.functions.Mapper
import app.json.JsonParser
import app.logging.Logger
import app.media.Extractor
import app.query.CrashReport
import app.report.ConfigResult
import app.report.EmptyStateHolder
import app.util.DebugLog
import app.values.Value
import app.values.ValueSink
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.concurrent.ExecutorsRegistrar
import java.lang.reflect.Constructor
import java.util.concurrent.ScheduledExecutorService

/**
 * One instance serves many callback roles; kind selects the branch taken in every method, so a
 * kind value only makes sense for the interfaces that check it.
 */
class MultiCallback(val kind: Int) :
    JsonParser<Any>,
    ValueSink,
    NativeAd.OnNativeAdLoadedListener,
    Handler,
    OnFailureListener,
    OnCompleteListener<Void>,
    Continuation<CrashReport, Boolean>,
    Mapper<Any?> {

    /**
     * The fragment is ignored; this always builds kind 25, which falls into the default branch of
     * every method.
     */
    constructor(fragment: BaseFragment) : this(25)

    /**
     * Kind 28 builds an EmptyStateHolder from arch, libraryName and buildId; every other kind
     * builds a ConfigResult from filename and contents.
     */
    override fun parse(reader: JsonReader): Any {
        when (kind) {
            28 -> {
                reader.beginObject()
                var arch: String? = null
                var libraryName: String? = null
                var buildId: String? = null

                while (reader.hasNext()) {
                    // Unknown keys are skipped, so extra fields never fail the parse, and a
                    // repeated key keeps its last value.
                    when (reader.nextName()) {
                        "libraryName" -> libraryName = reader.nextString()
                            ?: throw NullPointerException("Null libraryName")
                        "arch" -> arch = reader.nextString()
                            ?: throw NullPointerException("Null arch")
                        "buildId" -> buildId = reader.nextString()
                            ?: throw NullPointerException("Null buildId")
                        else -> reader.skipValue()
                    }
                }

                reader.endObject()

                // All missing fields are reported together; for example, missing arch and buildId
                // gives the suffix " arch buildId".
                if (arch == null || libraryName == null || buildId == null) {
                    val sb = StringBuilder()
                    if (arch == null) sb.append(" arch")
                    if (libraryName == null) sb.append(" libraryName")
                    if (buildId == null) sb.append(" buildId")
                    throw IllegalStateException(DebugLog.format("Missing required properties:", sb))
                }

                return EmptyStateHolder(arch, libraryName, buildId)
            }
            else -> {
                reader.beginObject()
                var filename: String? = null
                var contents: ByteArray? = null

                while (reader.hasNext()) {
                    val name = reader.nextName()
                    when {
                        name.equals("filename") -> filename = reader.nextString()
                            ?: throw NullPointerException("Null filename")
                        // Flag 2 is Base64.NO_WRAP; a malformed string makes decode throw
                        // IllegalArgumentException rather than return null.
                        name.equals("contents") -> contents =
                            Base64.decode(reader.nextString(), 2)
                                ?: throw NullPointerException("Null contents")
                        else -> reader.skipValue()
                    }
                }

                reader.endObject()

                // Same rule as above: each absent field is listed, so missing both gives "
                // filename contents".
                if (filename == null || contents == null) {
                    val sb = StringBuilder()
                    if (filename == null) sb.append(" filename")
                    if (contents == null) sb.append(" contents")
                    throw IllegalStateException(DebugLog.format("Missing required properties:", sb))
                }

                return ConfigResult(filename, contents)
            }
        }
    }

    override fun create(fragment: BaseFragment): Any? {
        return when (kind) {
            13 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
            14 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
            15 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
            else -> UiExecutor.INSTANCE
        }
    }

    /**
     * Classes are resolved by name, so Class.forName throws ClassNotFoundException when the
     * extension is absent; callers must catch it.
     */
    fun extractorConstructor(): Constructor<out Extractor>? {
        return when (kind) {
            19 -> {
                val flacLibraryClass =
                    Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary")
                val isFlacAvailable = flacLibraryClass.getMethod("isAvailable").invoke(null)
                // Comparing against Boolean.TRUE also treats a null from isAvailable as
                // unavailable, giving null.
                if (java.lang.Boolean.TRUE == isFlacAvailable) {
                    // The FLAC extractor is looked up through its single-int constructor, while
                    // the MIDI one uses the no-argument constructor.
                    Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor")
                        .asSubclass(Extractor::class.java)
                        .getConstructor(Int::class.javaPrimitiveType)
                } else {
                    null
                }
            }
            else -> {
                Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor")
                    .asSubclass(Extractor::class.java)
                    .getConstructor()
            }
        }
    }

    /**
     * Values are dropped for every kind.
     */
    override fun accept(value: Value) { /* no-op for all kinds */
    }

    override fun invoke(o: Any?) {
        // Throws if o is null or not a Payload.
        val holder = o as Payload
        when (kind) {
            0 -> holder.javaClass
            1 -> holder.javaClass
            2 -> holder.javaClass
            3 -> holder.javaClass
            else -> holder.javaClass
        }
    }

    override fun onComplete(task: Task<Void>) {
        when (kind) {
            21 -> {
                Log.i("MyRatingTag", "showInAppRating: result -> ${task.result}")
                Log.i("MyRatingTag", "showInAppRating: exception -> ${task.exception}")
                Log.i("MyRatingTag", "showInAppRating: success -> ${task.isSuccessful}")
                Log.i("MyRatingTag", "showInAppRating: complete -> ${task.isComplete}")
            }
            else -> {
                Log.i("MyRatingTag", "showInAppRating: result -> ${task.result}")
                Log.i("MyRatingTag", "showInAppRating: exception -> ${task.exception}")
                Log.i("MyRatingTag", "showInAppRating: success -> ${task.isSuccessful}")
                Log.i("MyRatingTag", "showInAppRating: complete -> ${task.isComplete}")
            }
        }
    }

    override fun onFailure(e: Exception) {
        when (kind) {
            17 -> Log.e("FirebaseCrashlytics", "Error fetching settings.", e)
            18 -> {
                Log.d("RemoteConfig", "remoteConfig: Failure running")
                // On a failed remote config fetch the splash is still told it is ready; the safe
                // call does nothing when no listener is set.
                A_2.a?.onSplashReady()
            }
            22 -> {
                Log.i("MyRatingTag", "showInAppRating: ", e)
            }
            else -> Log.i("MyRatingTag", "showInAppRating: ", e)
        }
    }

    /**
     * Kinds 6 to 11 fill slots 1 to 6, and any other kind fills slot 7; storing a new ad always
     * clears that slot's loaded flag.
     */
    override fun onNativeAdLoaded(ad: NativeAd) {
        when (kind) {
            6 -> {
                AdManager.slot1Ad = ad
                AdManager.slot1Loaded = false
            }
            7 -> {
                AdManager.slot2Ad = ad
                AdManager.slot2Loaded = false
            }
            8 -> {
                AdManager.slot3Ad = ad
                AdManager.slot3Loaded = false
            }
            9 -> {
                AdManager.slot4Ad = ad
                AdManager.slot4Loaded = false
            }
            10 -> {
                AdManager.slot5Ad = ad
                AdManager.slot5Loaded = false
            }
            11 -> {
                AdManager.slot6Ad = ad
                AdManager.slot6Loaded = false
            }
            else -> {
                AdManager.slot7Ad = ad
                AdManager.slot7Loaded = false
            }
        }
    }

    /**
     * Returns true only when the report was enqueued; failing to delete its file just logs a
     * warning and still counts as success.
     */
    override fun then(task: Task<CrashReport>): Boolean {
        var success = false
        if (task.isSuccessful) {
            val report = task.result
            // The not-null assertion throws if a successful task carries a null report.
            Logger.instance.debug("Crashlytics report successfully enqueued to DataTransport: ${report!!.reportId}")
            val fileToDelete = report.file
            if (fileToDelete.delete()) {
                Logger.instance.debug("Deleted report file: ${fileToDelete.path}")
            } else {
                Logger.instance.warn("Crashlytics could not delete report file: ${fileToDelete.path}", null)
            }
            success = true
        } else {
            Log.w(
                "FirebaseCrashlytics",
                "Crashlytics report could not be enqueued to DataTransport",
                task.exception
            )
        }
        return success
    }
}
