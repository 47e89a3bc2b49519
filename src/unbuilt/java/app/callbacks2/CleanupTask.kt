/*
 * The constructor that is called sets type and target together, and run switches on type. This
 * means target is only ever cast to the kind that same constructor stored.
 */
package app.callbacks2

import S0.a_2
import androidx.work.s_2
import app.work.WorkRetention

// Either forwards the database to a callback or prunes finished work specs that are past their retention.
internal class CleanupTask {

    private val type: Int

    private val target: Any

    constructor(callback: CallbackDispatcher) {
        this.type = 0
        this.target = callback
    }

    constructor(clock: s_2) {
        this.type = 1
        this.target = clock
    }

    fun run(db: a_2) {
        when (this.type) {
            1 -> {
                db.g()
                try {
                    // For example, with now at 10,000 and a threshold of 1,000, the cutoff is
                    // 9,000. A spec enqueued at 5,000 with a retention of 3,000 sums to 8,000, so
                    // it qualifies.
                    val time = System.currentTimeMillis() - WorkRetention.THRESHOLD_MILLIS
                    // A spec is still kept while any dependency row names it as the prerequisite
                    // of a spec whose state is outside that set.
                    db.k(
                        "DELETE FROM workspec WHERE state IN (2, 3, 5) AND (last_enqueue_time + minimum_retention_duration) < " +
                            time +
                            " AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))"
                    )
                    db.z()
                } finally {
                    // Placed in finally so db.I() follows db.g() even when the delete or db.z()
                    // throws.
                    db.I()
                }
            }

            0 -> {
                (this.target as CallbackDispatcher).invoke(db)
            }
        }
    }
}
