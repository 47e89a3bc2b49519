package app.datastore.prefs

import androidx.datastore.preferences.core.MutablePreferences
import app.config.h_2

// Forwards to the delegate, freezing the preferences produced by each update.
class DelegatingDataStore(
    val delegate: h_2
) : h_2 {
    /**
     * Reads go straight to the delegate; only updates pass through the wrapper.
     */
    override val data get() = delegate.data
    /**
     * Every update function must therefore return MutablePreferences.
     */
    override suspend fun a(function: suspend (MutablePreferences) -> Any?): Any? = delegate.a(
        EditSuspendLambda(
            variant = 0,
            block = function
        )::invoke
    )
}
