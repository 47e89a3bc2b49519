/*
 * Bundles several one-argument callbacks in one function type, chosen by kind, with payload,
 * target and position captured up front and the call argument arriving at invoke. One branch
 * updates a SearchEngine row on a given SQLite connection. Another routes the main activity by a
 * destination string. The last two handle a trending item, either by launching a coroutine task or
 * by saving it for later.
 */
package app.downloader.db

import androidx.sqlite.SQLiteConnection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.billing.CoroutineTaskLambda
import app.download.DownloadCoroutine
import app.ui.callbacks.TrendingRefreshAction
import app.ui.callbacks.TrendingTaskRunnable
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.domain.model.WatchLater
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.TrendingFragment
import com.example.videodownloader.presentation.fragment.TrendingFragment2

/**
 * kind is the last parameter, and every value other than 0, 1 and 2 runs the TrendingFragment2
 * branch.
 */
class DispatchLambda(
    val payload: Any?,
    val target: Any?,
    val position: Int,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * Constructor for the routing branch: it puts filePath in payload, puts the activity in target
     * and fixes kind to 1, matching the casts that branch makes.
     */
    constructor(activity: MainActivity, filePath: String, position: Int) : this(filePath, activity, position, 1)

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val query = payload as String?
                val imagePath = target as String?
                val conn = p1 as SQLiteConnection
                // position serves as the row id here because it is bound to the WHERE id
                // parameter. The update touches only the row whose id equals position, and nothing
                // if no such row exists.
                val sql = "UPDATE SearchEngine SET searchedQuery = ?,  imageFilePath = ? WHERE id = ?"
                val stmt = conn.prepare(sql)
                try {
                    // Both text parameters accept null and store SQL NULL instead of failing.
                    if (query == null) stmt.bindNull(1) else stmt.bindText(1, query)
                    if (imagePath == null) stmt.bindNull(2) else stmt.bindText(2, imagePath)
                    stmt.bindLong(3, position.toLong())
                    stmt.step()
                    Unit
                } finally {
                    // Closing in finally releases the statement even when a bind or step throws.
                    stmt.close()
                }
            }

            1 -> {
                val requesterActivity = target as MainActivity
                val filePath = payload as String
                val destinationId = p1 as String
                // Only "home" and "downloads" trigger any action. Any other destination string
                // falls through, and the callback just returns Unit.
                if (destinationId == "home") {
                    val navController = requesterActivity.navController

                    navController.navigate(R.id.privateFragment, null, null)
                } else if (destinationId == "downloads") {
                    // The download coroutine runs on the IO dispatcher. The launched job is stored
                    // on the activity, replacing whatever that field held before.
                    requesterActivity.coroutineScope =
                        CoroutineScope(Dispatchers.IO).launch {
                            DownloadCoroutine(requesterActivity, filePath, position, 1).invoke(this)
                        }
                }
                Unit
            }

            2 -> {
                val fragment = payload as TrendingFragment
                val videoItem = target as TrendingVideo
                val flag = p1 as Boolean

                // p1 chooses the path: true launches a main-thread coroutine task for the item at
                // position, and false saves the item to watch later.
                if (flag) {
                    CoroutineScope(Dispatchers.Main).launch(
                        block = CoroutineTaskLambda(fragment, videoItem, position, null, 18) as suspend CoroutineScope.() -> Unit
                    )
                } else {
                    // The id is left null, duration is fixed at 0, and timestamp is the current
                    // time in milliseconds; the other fields are copied from the trending item.
                    val watchLater = WatchLater(
                        id = null,
                        sourceUrl = videoItem.url,
                        thumbnailUrl = videoItem.thumbnail,
                        title = videoItem.name,
                        author = videoItem.category,
                        duration = 0L,
                        timestamp = System.currentTimeMillis(),
                        downloads = videoItem.downloads
                    )

                    // The callback handed to saveForLater carries the fragment and the item's
                    // position.
                    val cb = TrendingTaskRunnable(fragment, position, 0)

                    fragment.viewModel.saveForLater(watchLater, cb)
                }
                Unit
            }

            else -> {
                val fragment = payload as TrendingFragment2
                val videoItem = target as TrendingVideo
                val flag = p1 as Boolean

                // Mirrors kind 2 for TrendingFragment2. It differs only in the task kind passed to
                // CoroutineTaskLambda and in the type of the save callback.
                if (flag) {
                    CoroutineScope(Dispatchers.Main).launch(
                        block = CoroutineTaskLambda(fragment, videoItem, position, null, 19) as suspend CoroutineScope.() -> Unit
                    )
                } else {
                    val watchLater = WatchLater(
                        id = null,
                        sourceUrl = videoItem.url,
                        thumbnailUrl = videoItem.thumbnail,
                        title = videoItem.name,
                        author = videoItem.category,
                        duration = 0L,
                        timestamp = System.currentTimeMillis(),
                        downloads = videoItem.downloads
                    )

                    val cb = TrendingRefreshAction(fragment, position, 0)

                    fragment.viewModel.saveForLater(watchLater, cb)
                }
                Unit
            }
        }
    }
}
