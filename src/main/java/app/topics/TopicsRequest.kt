/*
 * Wraps the shouldRecordObservation flag. Equality and hash use only that flag, and toString names
 * a fixed ads SDK.
 */
package app.topics

class TopicsRequest(@JvmField val shouldRecordObservation: Boolean) {
    override fun equals(other: Any?): Boolean {
        return other is TopicsRequest && shouldRecordObservation == other.shouldRecordObservation
    }

    override fun hashCode(): Int {
        // A fixed offset is added to the Boolean's hash, so true and false still hash differently.
        return shouldRecordObservation.hashCode() + 1169068184
    }

    override fun toString(): String {
        return "GetTopicsRequest: adsSdkName=com.google.android.gms.ads, " +
                "shouldRecordObservation=$shouldRecordObservation"
    }
}
