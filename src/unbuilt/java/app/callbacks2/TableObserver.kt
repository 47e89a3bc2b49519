/*
 * Registers interest in some tables and forwards their change sets to a collector until collection
 * ends. It then unregisters, and when registration asks for it, it first runs TaskContinuation in
 * the database's coroutine context.
 */
package app.callbacks2

import androidx.room.TriggerBasedInvalidationTracker
import androidx.room.util.getCoroutineContext
import app.coroutines2.TaskContinuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

internal class TableObserver(
    private val database: TriggerBasedInvalidationTracker,
    private val tableIds: IntArray,
    private val tableNames: Array<out String?>,
) {
    public suspend fun observe(collector: FlowCollector<Set<String?>?>) {
        val shouldConnect = database.observedTableStates.onObserverAdded(tableIds)
        // TaskContinuation runs only when onObserverAdded returns true, and it must finish before
        // collection begins.
        if (shouldConnect) {
            val context = database.database.getCoroutineContext(false)
            withContext(
                context,
                TaskContinuation(database, null, 3)
            )
        }
        var error: Throwable? = null
        try {
            val ref = Ref.ObjectRef<IntArray?>()
            TableChangeCollector(ref, collector, tableNames, tableIds).also {
                database.observedTableVersions.collect(it)
            }
        } catch (e: Throwable) {
            error = e
        }
        // observers are released again once collection ends
        database.observedTableStates.onObserverRemoved(tableIds)
        // Rethrown only after onObserverRemoved, so a failure or cancellation still unregisters
        // the tables.
        if (error != null) {
            throw error
        }
    }
}
