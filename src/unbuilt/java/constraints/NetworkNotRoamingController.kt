/*
 * Holds back work that requires a non-roaming network unless the tracked state is both connected
 * and not roaming.
 */
package constraints

import androidx.work.Logger
import androidx.work.NetworkType
import app.dispatch.WorkSpec
import network.NetworkState
import trackers.NetworkStateTracker

/**
 * A [ConstraintController] that checks if the device is not roaming.
 */
class NetworkNotRoamingController(tracker: NetworkStateTracker) : ConstraintController<NetworkState>(tracker) {
    override val limit: Int
        get() = 7

    override fun matchesWorkSpec(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING
    }

    /**
     * A null state throws. A connected roaming network, or any disconnected one, returns true,
     * meaning the work must wait.
     */
    override fun isConstrained(value: NetworkState?): Boolean {
        val state = value

        // AND with connectivity status
        return (!state!!.isConnected || !state.isNotRoaming)
    }

    companion object {
        private val TAG: String = Logger.tagWithPrefix("NetworkNotRoamingCtrlr")
    }
}
