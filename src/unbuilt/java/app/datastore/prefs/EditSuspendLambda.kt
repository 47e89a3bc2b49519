package app.datastore.prefs

import androidx.datastore.preferences.core.MutablePreferences

// Variant 0 freezes the preferences returned by the block; any other variant
// runs the block on a fresh mutable copy and returns that copy.
class EditSuspendLambda(
    private val block: suspend (MutablePreferences) -> Any?,
    private val variant: Int
) {
   suspend operator fun invoke(value: MutablePreferences): Any? = when (variant) {
       0 -> bl1(value)
       else -> bl2(value)
   }
    suspend fun bl1(value: MutablePreferences): Any? {
        // The block must return MutablePreferences; any other result throws ClassCastException.
        val transformed = block(value) as MutablePreferences
        transformed.b.a.set(true)
        return transformed
    }
    suspend fun bl2(value: MutablePreferences): Any? {
        // Editing a copied map leaves the passed preferences untouched.
        val copy = MutablePreferences(value.a().toMutableMap(), false)
        block(copy)
        return copy
    }
}
