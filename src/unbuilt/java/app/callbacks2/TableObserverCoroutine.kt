/*
 * Runs invalidation-tracker work of one of three kinds against an untyped argument. Kind 1
 * refreshes by running a kind-0 instance inside an immediate transaction. The other connection
 * kind turns observer counts into per-table add or remove operations under the state lock. It then
 * applies them in an immediate transaction through NotifyChangesCoroutine. Both connection kinds
 * skip all work when the repository reports it is busy.
 */
package app.callbacks2

import android.database.SQLException
import app.transaction.TransactionScope
import kotlin.concurrent.withLock

/**
 * Tracker work selected by [kind]:
 *   0 = refresh inside a transaction
 *   1 = refresh in an immediate transaction unless the connection is busy
 *   else = apply pending table observer changes
 */
class TableObserverCoroutine(
    private val tracker: InvalidationTracker,
    private val kind: Int,
) {

    suspend operator fun invoke(arg: Any?): Any? = when (kind) {
        0 -> tracker.refresh(arg as TransactionScope)
        1 -> {
            val repo = arg as ConfigRepository
            // A busy connection and an SQLException during the transaction both give an empty set.
            // So callers see the same result as "no tables changed".
            if (repo.checkBusy()) emptySet<String>() else {
                try {
                    repo.withTransaction(TransactionMode.IMMEDIATE) {
                        TableObserverCoroutine(tracker, 0).invoke(this)
                    } as Set<String>
                } catch (e: SQLException) {
                    emptySet<String>()
                }
            }
        }
        else -> {
            val repo = arg as ConfigRepository
            if (repo.checkBusy()) {
                Unit
            } else {
                // Changes are collected under the lock before the transaction opens. When nothing
                // changed, no transaction is started.
                collectPendingChanges()?.let { changes ->
                    repo.withTransaction(TransactionMode.IMMEDIATE) {
                        NotifyChangesCoroutine(changes, tracker, repo).run()
                    }
                }
                Unit
            }
        }
    }

    // Returns the operation for every table, or null when no table changed.
    private fun collectPendingChanges(): Array<DismissClickListener>? {
        val states = tracker.tableStates
        val counts = states.observerCounts
        states.lock.withLock {
            // The flag is cleared while the lock is held. So only one caller per sync request
            // computes and applies the changes.
            if (!states.needsSync) return null
            states.needsSync = false
            var anyChanges = false
            val updatedTables = Array(counts.size) { DismissClickListener.NO_OP }
            for (tableId in counts.indices) {
                val currentValue = counts[tableId] > 0
                // For example, counts [2, 0, 1] with observed [true, true, false] give [NO_OP,
                // REMOVE, ADD], and observed becomes [true, false, true].
                if (currentValue != states.observedStates[tableId]) {
                    states.observedStates[tableId] = currentValue
                    updatedTables[tableId] =
                        if (currentValue) DismissClickListener.ADD else DismissClickListener.REMOVE
                    anyChanges = true
                } else {
                    updatedTables[tableId] = DismissClickListener.NO_OP
                }
            }
            return if (anyChanges) updatedTables else null
        }
    }
}
