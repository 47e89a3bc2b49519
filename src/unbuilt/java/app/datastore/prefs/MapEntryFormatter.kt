package app.datastore.prefs

import app.datastore.prefs.f_2

// Formats one preference entry as "  key = value"; byte arrays print their contents.
class MapEntryFormatter: Function1<Map.Entry<*, *>, Any?> {
    override fun invoke(entry: Map.Entry<*, *>): Any? {
        val value = entry.value
        val valueString = if (value is ByteArray) {
            // contentToString prints the elements; interpolating an array directly would print
            // only its identity.
            value.contentToString()
        } else {
            "${entry.value}"
        }
        // Any key that is not f_2 throws ClassCastException.
        return "  ${(entry.key as f_2).a} = $valueString"
    }

    companion object {
        val FORMATTER = MapEntryFormatter()
    }
}
