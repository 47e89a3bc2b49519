/*
 * Base for checks that select work specs by constraint and test a tracked value.
 */
package constraints

import app.dispatch.WorkSpec
import trackers.ConstraintTracker

abstract class ConstraintController<T>(val tracker: ConstraintTracker<out T?>) {
    abstract fun matchesWorkSpec(workSpec: WorkSpec): Boolean
    abstract fun isConstrained(value: T?): Boolean

    abstract val limit: Int
}
