/*
 * Writes one stream's window-size increment to the connection's writer when invoked, as a deferred
 * task.
 */
package app.http2

import java.io.IOException
import kotlin.jvm.functions.Function0

internal class WindowUpdateLambda(val connection: Http2Connection, val streamId: Int, val increment: Int) : Function0<Unit> {
    override fun invoke() {
        try {
            connection.writer.windowUpdate(streamId, increment, true)
        } catch (e: IOException) {
            // An IOException from the write goes to failConnection instead of escaping invoke.
            connection.failConnection(e)
        }
    }
}
