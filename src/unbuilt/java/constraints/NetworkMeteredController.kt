/*
 * Decides whether work that needs a metered network is held back by the current network state;
 * only specs requiring NetworkType.METERED match.
 */
package constraints

import android.os.Build
import androidx.work.Logger
import androidx.work.NetworkType
import app.dispatch.WorkSpec
import network.NetworkState
import trackers.NetworkStateTracker

/**
 * A [ConstraintController] that checks if the device has a metered connection to the internet.
 */
class NetworkMeteredController(tracker: NetworkStateTracker) : ConstraintController<NetworkState>(tracker) {
    override val limit: Int
        get() = 7

    override fun matchesWorkSpec(workSpec: WorkSpec): Boolean {
        return (workSpec.constraints.requiredNetworkType == NetworkType.METERED)
    }

    override fun isConstrained(value: NetworkState?): Boolean {
        val state = value
        // Before API 26 only connectivity counts, so any connected network satisfies the
        // constraint. From 26 on, a connected unmetered network still counts as constrained. The
        // state must not be null.
        if (Build.VERSION.SDK_INT < 26) {
            Logger.get().a(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.")
            return !state!!.isConnected
        }
        return !state!!.isConnected || !state.isMetered
    }

    companion object {
        private val TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr")
    }
}
