package constraints

import android.os.Build
import androidx.work.NetworkType
import app.dispatch.WorkSpec
import network.NetworkState
import trackers.BatteryTracker
import trackers.NetworkStateTracker

/**
 * A [ConstraintController] that checks one of several constraints, selected by the
 * constructor used to create it.
 */
class MultiConstraintController : ConstraintController<Any> {

    /**
     * The codes only need to be distinct. Both matchesWorkSpec and isConstrained switch on them,
     * so a new code needs a branch in each.
     */
    companion object {
        private const val TYPE_COMPOSITE_CHARGING = 0
        private const val TYPE_COMPOSITE_BATTERY_NOT_LOW = 4
        private const val TYPE_COMPOSITE_STORAGE_NOT_LOW = 1
        private const val TYPE_COMPOSITE_NETWORK_CONNECTED = 2
        private const val TYPE_COMPOSITE_NETWORK_UNMETERED = 3
    }

    /**
     * Which constraint this controller checks; one of the `TYPE_COMPOSITE_*` values.
     */
    private val type: Int

    override val limit: Int

    /**
     * Creates a new [ConstraintController] that works for [Constraints.requiresCharging].
     *
     * @param tracker The [BatteryTracker] to use
     */
    constructor(tracker: BatteryTracker) : super(tracker) {
        type = TYPE_COMPOSITE_CHARGING
        limit = 6
    }

    /**
     * Creates a new [ConstraintController] that works for [Constraints.requiresStorageNotLow].
     *
     * @param tracker The [BatteryTracker] to use
     */
    constructor(tracker: BatteryTracker, ignore:Byte) : super(tracker) {
        // The Byte argument only picks this overload, since the charging constructor also takes
        // just a BatteryTracker.
        type = TYPE_COMPOSITE_STORAGE_NOT_LOW
        limit = 5
    }

    /**
     * Creates a new [ConstraintController] that works for [Constraints.requiresBatteryNotLow].
     *
     * @param tracker The [BatteryTracker] to use
     */
    constructor(tracker: BatteryTracker, ignore: Char) : super(tracker) {
        // The Char argument only picks this overload apart from the other BatteryTracker
        // constructors.
        type = TYPE_COMPOSITE_BATTERY_NOT_LOW
        limit = 9
    }

    /**
     * Creates a new [ConstraintController] that works for [Constraints.requiredNetworkType].
     *
     * @param tracker       The [NetworkStateTracker] to use
     * @param typeComposite Type of composite network controller desired
     */
    constructor(
        tracker: NetworkStateTracker,
        typeComposite: Int
    ) : super(tracker) {
        // typeComposite should be TYPE_COMPOSITE_NETWORK_CONNECTED or
        // TYPE_COMPOSITE_NETWORK_UNMETERED. Any other value falls to the else branches, which act
        // as battery-not-low.
        type = typeComposite
        limit = 7
    }

    override fun matchesWorkSpec(workSpec: WorkSpec): Boolean {
        return when (type) {
            TYPE_COMPOSITE_CHARGING -> workSpec.constraints.requiresCharging
            TYPE_COMPOSITE_STORAGE_NOT_LOW -> workSpec.constraints.requiresStorageNotLow
            TYPE_COMPOSITE_BATTERY_NOT_LOW -> workSpec.constraints.requiresBatteryNotLow
            TYPE_COMPOSITE_NETWORK_CONNECTED -> workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED
            // TEMPORARILY_UNMETERED counts only on API 30 (R) and above. Below that, such work is
            // never matched by this controller.
            TYPE_COMPOSITE_NETWORK_UNMETERED -> workSpec.constraints.requiredNetworkType == NetworkType.UNMETERED ||
            (workSpec.constraints.requiredNetworkType == NetworkType.TEMPORARILY_UNMETERED
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)

            else -> workSpec.constraints.requiresBatteryNotLow
        }
    }

    override fun isConstrained(value: Any?): Boolean {
        when (type) {
            TYPE_COMPOSITE_CHARGING, TYPE_COMPOSITE_STORAGE_NOT_LOW, TYPE_COMPOSITE_BATTERY_NOT_LOW -> {
                // A true tracker value means the condition holds, so it is negated. A null value
                // makes !! throw.
                val controllerConstrained = value as Boolean?
                return !controllerConstrained!!
            }

            // From API 26 the network must also be validated, not just connected.
            TYPE_COMPOSITE_NETWORK_CONNECTED -> {
                val state = value as NetworkState?
                return if (Build.VERSION.SDK_INT >= 26) {
                    // if either flag is false, the constraint is not met
                    !state!!.isConnected || !state.isValidated
                } else {
                    !state!!.isConnected
                }
            }

            TYPE_COMPOSITE_NETWORK_UNMETERED -> {
                // Met only when connected and not metered.
                val state1 = value as NetworkState?
                return !state1!!.isConnected || state1.isMetered
            }

            else -> return !(value as Boolean?)!!
        }
    }
}
