package app.http2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.example.videodownloader.presentation.fragment.LinkHistoryFragment
import com.example.videodownloader.presentation.fragment.ProgressFragment
import com.example.videodownloader.presentation.fragment.SearchEngine
import com.example.videodownloader.presentation.fragment.VideosHubFragment
import com.example.videodownloader.presentation.fragment.ViewAllVidsFragment
import com.example.videodownloader.presentation.fragment.WatchLaterFragment
import com.example.videodownloader.presentation.fragment.private_folder.PrivateFragment
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappGalleryFragment
import app.dialogs.ExitDialogFragment
import constraints.ConstraintController
import constraints.Listener
import java.io.IOException
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

// One shared lambda class; `kind` selects which captured action runs.
internal class DispatchLambda(val kind: Int, val target: Any, val argument: Any?) : Function0<Any> {
    /**
     * Kinds 3 to 11 resolve a view-model factory, and any other kind detaches a constraint
     * listener. That listener's tracking stops only when the removal actually found it and left
     * the list empty.
     */
    override fun invoke(): Any = when (kind) {
        // Reads the merged settings that kind 2 stores in the shared ref.
        0 -> { val connection = target as Http2Connection; connection.listener.onSettings(connection, (argument as Ref.ObjectRef<*>).element as Settings2) }
        1 -> {
            val connection = target as Http2Connection; val stream = argument as Http2Stream
            // A throwing listener is logged, and the stream is closed with PROTOCOL_ERROR. Errors
            // from that close are ignored.
            try { connection.listener.onStream(stream) } catch (e: IOException) {
                Logger.log(4, "Http2Connection.Listener failure for ${connection.connectionName}", e)
                try { stream.close(app.http2.ErrorCode.PROTOCOL_ERROR, e) } catch (ignored: IOException) {}
            }
        }
        2 -> { val reader = target as ReaderRunnable; val settings = argument as Settings2
            // The holder lets the scheduled kind-0 callback see the merged settings.
            val ref = Ref.ObjectRef<Settings2>()
            val connection = reader.connection
            var delta = 0L
            var streams: Array<app.http2.Http2Stream>? = null
            // Both locks are taken, writer then connection, so merging, snapshotting and applying
            // cannot interleave with writes. The delta is the change in window size, for example
            // 65535 to 131070 gives +65535. Streams are snapshotted only when the delta is
            // nonzero.
            synchronized(connection.writer) { synchronized(connection) { val previous = connection.peerSettings; val merged = Settings2(); merged.merge(previous); merged.merge(settings); ref.element = merged; delta = merged.windowSize.toLong() - previous.windowSize.toLong(); if (delta != 0L && connection.streams.isNotEmpty()) streams = connection.streams.values.toTypedArray(); connection.peerSettings = ref.element!!; TaskRunner.schedule(connection.taskQueue, "${connection.connectionName} onSettings", DispatchLambda(0, connection, ref)) }; try { connection.writer.applySettings(ref.element!!) } catch (e: IOException) { connection.failConnection(e) } }
            // Runs outside the connection locks. A negative delta shrinks windows without waking
            // anyone. A positive delta wakes writers waiting on the stream.
            streams?.forEach { stream -> synchronized(stream) { stream.writeWindowSize += delta; if (delta > 0) (stream as java.lang.Object).notifyAll() } }
        }
        // Prefers the owner's own factory, falling back to the fragment's default.
        3 -> (argument as Lazy<ViewModelStoreOwner>).value.let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as ExitDialogFragment).defaultViewModelProviderFactory }
        4 -> (argument as Lazy<ViewModelStoreOwner>).value.let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as LinkHistoryFragment).defaultViewModelProviderFactory }
        5 -> (argument as Lazy<ViewModelStoreOwner>).value.let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as ProgressFragment).defaultViewModelProviderFactory }
        6 -> (argument as Lazy<ViewModelStoreOwner>).value.let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as SearchEngine).defaultViewModelProviderFactory }
        7 -> (argument as Lazy<ViewModelStoreOwner>).value.let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as VideosHubFragment).defaultViewModelProviderFactory }
        8 -> (argument as Lazy<ViewModelStoreOwner>).value.let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as ViewAllVidsFragment).defaultViewModelProviderFactory }
        9 -> (argument as Lazy<ViewModelStoreOwner>).value.let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as WatchLaterFragment).defaultViewModelProviderFactory }
        10 -> (argument as Lazy<ViewModelStoreOwner>).value.let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as PrivateFragment).defaultViewModelProviderFactory }
        11 -> (argument as Lazy<ViewModelStoreOwner>).value.let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (target as WhatsappGalleryFragment).defaultViewModelProviderFactory }
        else -> { val tracker = (target as ConstraintController).tracker; val listener = argument as Listener; synchronized(tracker.lock) { if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) tracker.stopTracking() } }
    }
}
