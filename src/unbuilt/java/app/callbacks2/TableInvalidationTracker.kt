/*
 * Holds one state flow in one of two shapes, chosen by the constructor. It is either an Outcome
 * starting at the unknown sentinel, or an IntArray of per-table version counters starting at zero.
 * Both update methods read the current value, build a replacement and retry until compareAndSet
 * accepts it, so concurrent updates are not lost.
 */
package app.callbacks2

import app.config.ClosedOutcome
import app.config.Outcome
import app.config.PendingOutcome
import app.config.UnknownOutcome
import app.config.ValueOutcome
import app.coroutines2.StateFlowSource
import app.coroutines2.createStateFlow

internal class TableInvalidationTracker {
    private val state: StateFlowSource

    constructor() {
        state = createStateFlow(UnknownOutcome.SENTINEL)
    }

    constructor(tableCount: Int) {
        state = createStateFlow(IntArray(tableCount))
    }

    suspend fun awaitInvalidation(collector: TableChangeCollector) {
        state.awaitChange(collector)
    }

    /**
     * Only valid for a tracker built with the no-argument constructor, since the value is cast to
     * Outcome.
     */
    fun getState(): Outcome {
        return state.value as Outcome
    }

    fun incrementTableVersions(tableIds: Set<Int>) {
        if (tableIds.isNotEmpty()) {
            while (true) {
                // Only valid for a tracker built with tableCount. IDs outside the array's range
                // are ignored: [0, 2, 5] with {1, 7} becomes [0, 3, 5].
                val oldState = state.value as IntArray
                // A fresh array is built so the old one, which compareAndSet still compares
                // against, is never changed.
                val newState = IntArray(oldState.size)
                for (index in oldState.indices) {
                    newState[index] = if (tableIds.contains(index)) {
                        oldState[index] + 1
                    } else {
                        oldState[index]
                    }
                }
                if (state.compareAndSet(oldState, newState)) {
                    return
                }
            }
        }
    }

    fun updateState(newState: Outcome) {
        while (true) {
            val oldState = state.value as Outcome
            // A pending state, or a value state with a code at least as high, is kept as it is.
            val nextState = when (oldState) {
                is ClosedOutcome,
                UnknownOutcome.SENTINEL -> newState

                is ValueOutcome -> {
                    // For example, an old code of 3 and a new code of 5 gives the new state, while
                    // a new code of 3 keeps the old one.
                    if (newState.code > oldState.code) newState else oldState
                }

                is PendingOutcome -> oldState
                else -> throw NoWhenBranchMatchedException()
            }
            if (state.compareAndSet(oldState, nextState)) {
                return
            }
        }
    }
}
