/*
 * Collects unrelated helpers. Column lookups on SQLiteStatement escalate from exact names to
 * backtick-quoted names and then to table-prefixed names. Others include long hashing, a
 * producer-close wait, one-time Firebase notification delegation, OkHttp protocol parsing,
 * immutable collection snapshots, theme attribute lookup and descent through navigation graph
 * start destinations.
 */
package app.support

import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.sqlite.SQLiteStatement
import com.billing.videoplayer.VideoPlayerActivity
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import okhttp3.Protocol
import java.io.IOException
import java.util.Collections
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Tries matches in order: exact, then backticked, then (on API 25 and below) a suffix after a dot.
 * For "id" the last step matches "user.id" or "`user.id`". The first hit is returned, and -1 when
 * nothing matches.
 */
fun SQLiteStatement.getColumnIndex(name: String): Int {

    val index = findExactColumnIndex(name)

    if(index >= 0) { return index }

    val quotedIndex = findExactColumnIndex("`" + name + "`")

    if (quotedIndex >= 0) { return quotedIndex }

    // Older SQLite versions may report columns with a table prefix
    if(Build.VERSION.SDK_INT > 25 || name.length == 0){ return -1 }

    val columnCount = this.getColumnCount()

    val suffix = ".".plus(name)

    val quotedSuffix = "." + name + "`"

    for (i in 0 until columnCount) {

        val columnName = this.getColumnName(i)

        // The length floor leaves room for at least one prefix character plus the dot, e.g. "a.id"
        // is length 4 = 2 + 2.
        if (columnName.length >= name.length + 2 &&

            (columnName.endsWith(suffix) || columnName[0] == '`' && columnName.endsWith(quotedSuffix))) {

            return i

        }

    }

    return -1

}

/**
 * Uses the same lookup, but on failure the message lists every column name in statement order,
 * joined by ", ".
 */
fun getColumnIndexOrThrow(stmt: SQLiteStatement, name: String): Int {

    val index = stmt.getColumnIndex(name)

    if (index >= 0) { return index }

    val columnCount = stmt.getColumnCount()

    val columnNames = ArrayList<String>(columnCount)

    for (i in 0 until columnCount) {

        columnNames.add(stmt.getColumnName(i))

    }

    val available = columnNames.joinToString()

    throw IllegalArgumentException("Column '$name' does not exist. Available columns: [$available]")

}
/**
 * A case-sensitive linear scan. With duplicate names, the lowest index wins.
 */
fun SQLiteStatement.findExactColumnIndex(name: String): Int {

    val columnCount = this.getColumnCount()

    for (i in 0 until columnCount) {

        if (name == this.getColumnName(i)) {

            return i

        }

    }

    return -1
}

/**
 * Folds the high 32 bits into the low ones and truncates. For 1L shl 32 the xor gives
 * 0x1_00000001, so the result is 1.
 */
fun hashLong(l: Long): Int = (l xor (l ushr 32)).toInt()
fun boxInt(i: Int) { i as Int }

/**
 * The coroutine's Job must be the producer itself. The coroutine then stays suspended until the
 * channel closes, and block runs in finally on both close and cancellation. Channels accept only
 * one invokeOnClose handler.
 */
suspend fun awaitClose2(scope: ProducerScope<*>, block: () -> Unit) {
    val context = coroutineContext
    if(context[Job] != scope) {
        throw IllegalStateException("awaitClose() can only be invoked from the producer context")
    } else {
        try {

            suspendCancellableCoroutine<Unit> { cont ->
                scope.invokeOnClose { cont.resume(Unit) }
            }

        } finally {
            block()
        }
    }
}

/**
 * The preference flag makes this run once, but only on Android Q and above: below Q the flag is
 * never written, so every call repeats the metadata read.
 */
fun initNotificationDelegation(context: Context) {
    val builtinPrefs = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)

    if (!builtinPrefs.getBoolean("proxy_notification_initialized", false)) {

        val useService = try {

            val appInfo = context.applicationContext.packageManager?.getApplicationInfo(context.applicationContext.packageName, PackageManager.GET_META_DATA)

            val metaData = appInfo?.metaData

            // If the key is absent, or the package lookup fails, delegation defaults to on.
            if (metaData != null && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {

                metaData.getBoolean("firebase_messaging_notification_delegation_enabled")

            } else {

                true

            }

        } catch (e: PackageManager.NameNotFoundException) {

            true

        }

        // NotificationManager's delegate API exists only from Android Q.
        if (!PlatformVersion.isAtLeastQ()) {

            Tasks.forResult<Void>(null)

        } else {

            val task = TaskCompletionSource<Void?>()

            // Firebase's proxy-notification initializer (o_2): mark it done, hand the delegation to
            // Play services or take it back, and complete the task.
            Runnable {
                try {
                    // The flag is written before the delegate call, so a throw there still marks
                    // the step done. The finally block completes the task either way.
                    builtinPrefs.edit().putBoolean("proxy_notification_initialized", true).apply()
                    val manager = context.getSystemService(NotificationManager::class.java)!!
                    // The delegate is cleared only when Play services currently holds it, so any
                    // other delegate is left in place.
                    if (useService) manager.setNotificationDelegate("com.google.android.gms")
                    else if (manager.notificationDelegate == "com.google.android.gms") manager.setNotificationDelegate(null)
                } finally {
                    task.trySetResult(null)
                }
            }.run()

            task.task

        }

    }

}

/**
 * Matching is exact and case-sensitive, so "HTTP/1.1" throws. Any name starting with "h3", such as
 * "h3-29", goes through the by-name lookup. Unknown names raise IOException.
 */
@Throws(IOException::class)
fun parseProtocol(protocol: String): Protocol {

    if (protocol == "http/1.0") {

        return Protocol.HTTP_1_0

    } else if (protocol == "http/1.1") {

        return Protocol.HTTP_1_1

    } else if (protocol == "h2_prior_knowledge") {

        return Protocol.H2_PRIOR_KNOWLEDGE

    } else if (protocol == "h2") {

        return Protocol.HTTP_2

    } else if (protocol == "spdy/3.1") {

        return Protocol.SPDY_3

    } else if (protocol == "quic") {

        return Protocol.QUIC

    } else if (protocol.startsWith("h3")) {

        // OkHttp 4.12 has no HTTP_3 constant, so this throws IllegalArgumentException there.
        return Protocol.valueOf("HTTP_3")

    } else {

        throw IOException("Unexpected protocol: $protocol")

    }

}

/**
 * Writes into VideoPlayerActivity's static downloadUrl, state that is shared process-wide.
 */
fun setVideoPlayerField(value: String) {

    VideoPlayerActivity.downloadUrl = value

}

/**
 * Resolves the attribute against the platform Animation.Activity style, not the context's theme.
 * It returns -1 when the attribute is unset, and recycles the array after reading it.
 */
fun getThemeResourceId(context: Context, attr: Int): Int {
    val attrs = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
    val resId = attrs.getResourceId(0, -1)
    attrs.recycle()
    return resId
}

/**
 * Takes a read-only snapshot: later changes to the input do not show through. Sizes 0 and 1 avoid
 * copying into a new ArrayList.
 */
fun <T> copyList(list: List<T>): List<T> {
    return when(list.size) {

        0 -> emptyList()

        1 -> Collections.singletonList(list.first())

        else -> Collections.unmodifiableList(ArrayList(list))

    }

}

/**
 * As with lists, except that the LinkedHashMap copy keeps the source's iteration order.
 */
fun <K, V> copyMap(map: Map<K, V>): Map<K, V> {
    return when(map.size) {

        0 -> emptyMap()

        1 -> {

            val entry = map.entries.first()

            Collections.singletonMap(

                entry.key, entry.value

            )

        }

        else -> Collections.unmodifiableMap(LinkedHashMap(map))

    }
}
/**
 * Follows start destinations through nested graphs, e.g. root, then a nested graph, then a
 * fragment, and returns the fragment. If a start id is not found, the last graph reached is
 * returned.
 */
fun lastElement(graph: NavGraph): NavDestination =
    generateSequence<NavDestination>(graph) { if (it is NavGraph) it.findNode(it.startDestinationId) else null }.last()
