/*
 * Sends each per-table operation to the tracker, using the array index as the table id.
 */
package app.callbacks2

class NotifyChangesCoroutine(
    private val changes: Array<DismissClickListener>,
    private val ownerTracker: InvalidationTracker,
    private val connection: ConfigRepository
) {
    suspend fun run() {
        // The array must be indexed like the tracker's tables. NO_OP entries send nothing.
        changes.forEachIndexed { tableId, change ->
            when (change) {
                DismissClickListener.ADD -> ownerTracker.notifyAdded(connection, tableId)
                DismissClickListener.REMOVE -> ownerTracker.notifyRemoved(connection, tableId)
                DismissClickListener.NO_OP -> Unit
            }
        }
    }
}
