package app.switcher

import android.os.Bundle
import android.util.Base64
import android.util.JsonReader
import android.view.View
import com.appsflyer.api.PurchaseClient
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.v_2
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.messaging.n_2
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset
import transport.PayloadTransformer
import collect.ArrayItems
import function.ValueFunction
import factory.ComponentFactory
import components.ComponentContainer
import callback.ValueCallback
import media.TrackFormat
import media.BundleableCreator
import media.Bundleable
import messaging.ClientEvent
import payload.TransportPayload
import report.CrashReport
import report.BinaryImage
import report.ThreadInfo
import report.RolloutAssignmentBuilder
import report.RolloutVariant
import source.EventRecord
import source.TrackGroup
import source.TrackGroupArray
import util.BundleableUtil
import viewcompat.WindowInsetsState
import viewcompat.OnApplyInsetsListener

// One class serving several callback roles; [kind] selects which behaviour applies.
class MultiTypeHandler(@JvmField val kind: Int) : JsonObjectReader, PayloadTransformer, ValueFunction, ComponentFactory, OnApplyInsetsListener, PurchaseClient.SubscriptionPurchaseEventDataSource, PurchaseClient.InAppPurchaseEventDataSource, v_2, Continuation<Any?, Any>, ValueCallback, BundleableCreator {

    /**
     * Each kind reads one JSON object into a report record, and kinds not listed here read a stack
     * frame. Unknown keys are skipped, so extra fields never fail a read.
     */
    override fun read(reader: JsonReader): Any? = when(kind) {
        2 -> {
            var baseAddress = 0L
            var size = 0L
            var name: String? = null
            var uuid: String? = null
            // Bit 1 marks baseAddress as seen and bit 2 marks size as seen, because a primitive
            // left at 0 cannot tell absent from present. Both seen gives 3.
            var flags = 0
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "baseAddress" -> { baseAddress = reader.nextLong(); flags = flags or 1 }
                    "size" -> { size = reader.nextLong(); flags = flags or 2 }
                    "name" -> name = reader.nextString() ?: throw NullPointerException("Null name")
                    "uuid" -> uuid = String(Base64.decode(reader.nextString(), 2), CrashReport.UTF_8)
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            // Only baseAddress, size and name are required, and uuid may be absent. The message
            // lists every missing field, for example " baseAddress name".
            if (flags != 3 || name == null) {
                val sb = StringBuilder()
                if (flags and 1 == 0) sb.append(" baseAddress")
                if (flags and 2 == 0) sb.append(" size")
                if (name == null) sb.append(" name")
                throw IllegalStateException("Missing required properties:$sb")
            }
            BinaryImage(baseAddress, size, name, uuid)
        }
        1 -> {
            // Frames are read with a kind-3 handler, which falls through to the frame reader.
            var frames: List<*>? = null
            var name: String? = null
            var importance = 0
            // Bit 1 marks importance as seen, since 0 is a valid importance.
            var flags = 0
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "frames" -> frames = ReportJsonTransform.parseArray(reader, MultiTypeHandler(3))
                        ?: throw NullPointerException("Null frames")
                    "name" -> name = reader.nextString() ?: throw NullPointerException("Null name")
                    "importance" -> { importance = reader.nextInt(); flags = flags or 1 }
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            // Name, importance and frames are all required, and all of the missing ones are listed
            // before the throw.
            if (flags != 1 || name == null || frames == null) {
                val sb = StringBuilder()
                if (name == null) sb.append(" name")
                if (flags and 1 == 0) sb.append(" importance")
                if (frames == null) sb.append(" frames")
                throw IllegalStateException("Missing required properties:$sb")
            }
            ThreadInfo(name, importance, frames)
        }
        0 -> {
            // Only the nested rolloutVariant is checked here. The other fields go straight to the
            // builder, and reading templateVersion also sets bit 1 of its setFlags.
            val builder = RolloutAssignmentBuilder()
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "rolloutVariant" -> {
                        reader.beginObject()
                        var innerRollout: String? = null
                        var innerVariant: String? = null
                        while (reader.hasNext()) {
                            when (reader.nextName()) {
                                "rolloutId" -> innerRollout = reader.nextString() ?: throw NullPointerException("Null rolloutId")
                                "variantId" -> innerVariant = reader.nextString() ?: throw NullPointerException("Null variantId")
                                else -> reader.skipValue()
                            }
                        }
                        reader.endObject()
                        // Both ids must be present before a RolloutVariant is made, and a missing
                        // one throws before the builder is touched.
                        if (innerRollout == null || innerVariant == null) {
                            val sb = StringBuilder()
                            if (innerRollout == null) sb.append(" rolloutId")
                            if (innerVariant == null) sb.append(" variantId")
                            throw IllegalStateException("Missing required properties:$sb")
                        }
                        builder.rolloutVariant = RolloutVariant(innerRollout, innerVariant)
                    }
                    "parameterKey" -> builder.parameterKey = reader.nextString() ?: throw NullPointerException("Null parameterKey")
                    "parameterValue" -> builder.parameterValue = reader.nextString() ?: throw NullPointerException("Null parameterValue")
                    "templateVersion" -> { builder.templateVersion = reader.nextLong(); builder.setFlags = (builder.setFlags.toInt() or 1).toByte() }
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            builder.build()
        }
        else -> ReportJsonTransform.parseFrame(reader)
    }

    /**
     * Kind 5 passes the payload through with only a cast. Kind 6 encodes a report as UTF-8 JSON
     * bytes, and any other kind serialises a ClientEvent into a byte array.
     */
    override fun apply(input: Any?): Any? = when (kind) {
        5 -> input as TransportPayload
        6 -> ReportJsonTransform.encoder.encode(input as CrashReport).toByteArray(Charset.forName("UTF-8"))
        else -> {
            val event = input as ClientEvent
            val encoder = n_2.a
            val stream = ByteArrayOutputStream()
            try {
                encoder.encodeTo(event, stream)
            } catch (e: IOException) {
            }
            stream.toByteArray()
        }
    }

    // Only requires the record to hold a value.
    fun accept(par: Any?) {
        (par as EventRecord).value!!
    }

    /**
     * Kinds 9, 10 and 11 select one of three transport factories, and every other kind builds the
     * installations component.
     */
    override fun create(componentContainer: ComponentContainer): Any = when (kind) {
        9 -> TransportRegistrar.c(componentContainer)
        10 -> TransportRegistrar.b(componentContainer)
        11 -> TransportRegistrar.a(componentContainer)
        else -> FirebaseInstallationsRegistrar.a(componentContainer)
    }

    /**
     * Kind 28 rebuilds a single track group, and every other kind rebuilds a track group array.
     */
    override fun fromBundle(bundle: Bundle): Bundleable = when (kind) {
        28 -> {
            val list = bundle.getParcelableArrayList<Bundle>(TrackGroup.KEY_FORMATS)
            // A missing format list gives a group with no formats. A missing id becomes an empty
            // string.
            val steps = list?.let { BundleableUtil.fromBundleList(TrackFormat.CREATOR, it) } ?: ArrayItems.EMPTY
            TrackGroup(bundle.getString(TrackGroup.KEY_ID, ""), steps.toTypedArray())
        }
        else -> {
            val list = bundle.getParcelableArrayList<Bundle>(TrackGroupArray.KEY_TRACK_GROUPS)
            // A missing group list gives an empty array rather than an error.
            if (list == null) {
                TrackGroupArray()
            } else {
                TrackGroupArray(BundleableUtil.fromBundleList(TrackGroup.CREATOR, list).toTypedArray())
            }
        }
    }



    override fun then(task: Task<Any?>): Any = when (kind) {
        20 -> 403
        else -> -1
    }

    // Pads the view by the insets of type mask 7 and consumes them.
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsState): WindowInsetsState = when (kind) {
        13 -> { val edges = insets.impl.getInsets(7); view.setPadding(edges.left, edges.top, edges.right, edges.bottom); WindowInsetsState.CONSUMED }
        12 -> { val edges = insets.impl.getInsets(7); view.setPadding(edges.left, edges.top, edges.right, edges.bottom); WindowInsetsState.CONSUMED }
        else -> { val edges = insets.impl.getInsets(7); view.setPadding(edges.left, edges.top, edges.right, edges.bottom); WindowInsetsState.CONSUMED }
    }

    /**
     * Both branches report no purchase data.
     */
    override fun onNewPurchases(purchases: List<*>): Map<String, Any> = when (kind) {
        14 -> { emptyMap<String, Any>() }
        else -> { emptyMap<String, Any>() }
    }

}
