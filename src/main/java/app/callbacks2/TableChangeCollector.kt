/*
 * Turns a stream of per-table version arrays into sets of the table names whose version changed
 * since the previous array. The very first array emits every observed name.
 */
package app.callbacks2

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class TableChangeCollector(
    private val previousVersions: Ref.ObjectRef<IntArray?>,
    private val downstream: FlowCollector<Set<String?>?>,
    private val tableNames2: Array<out String?>,
    private val tableIndices: IntArray,
) : FlowCollector<IntArray?> {
    override suspend fun emit(value: IntArray?): Unit = collectChanges(value)

    public suspend fun collectChanges(p: IntArray?) {
        val localPrevVersions: IntArray? = previousVersions.element
        if (localPrevVersions == null) {
            // first version snapshot: every observed table counts as changed
            val allTables = tableNames2.toSet()
            downstream.emit(allTables)
        } else {
            val invalidatedTables = ArrayList<String?>()
            for (i in 0 until tableNames2.size) {
                val tableName = tableNames2[i]
                val tableVersionIndex = tableIndices[i]
                val prevVersion = localPrevVersions?.let { it[tableVersionIndex] }
                    ?: error("Required value was null.")
                val newVersion = p!![tableVersionIndex]
                if (prevVersion != newVersion) {
                    invalidatedTables.add(tableName)
                }
            }
            // Unchanged versions emit nothing. For example, names [a, b], indices [0, 2], old [1,
            // 1, 1] and new [1, 1, 2] emit {b}.
            if (invalidatedTables.isNotEmpty()) {
                downstream.emit(invalidatedTables.toSet())
            }
        }
        // Stored only after emitting, so the next array is compared with this one.
        previousVersions.element = p
    }
}
