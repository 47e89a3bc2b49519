/*
 * Decides how to save a media file based on the page's source URL and runs the matching action on
 * the Main dispatcher. A URL containing "facebook" is checked first and goes to SaveVideoAction.
 * An "instagram" URL refreshes the session with InstagramSessionTask and then goes to
 * SaveFileAction, and any other URL only runs ListenerCleanupTask(8). Both save branches adjust
 * the title before saving, and both rethrow CancellationException so that cancelling the caller
 * still stops this coroutine.
 */
package app.ui.callbacks

import app.net.ListenerCleanupTask
import com.example.videodownloader.presentation.fragment.WebViewFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveMediaCoroutine(
    private val sourceUrl: String,
    private val pageTitle: String,
    private val fileName: String,
    private val fragment: WebViewFragment,
    private val firstRef: Ref.ObjectRef<*>,
    private val secondRef: Ref.ObjectRef<*>,
    private val quality: String
) {
    suspend fun run() {
        var title = pageTitle

        // --------------------
        // FACEBOOK HANDLING
        // --------------------
        if (sourceUrl.contains("facebook", ignoreCase = true)) {

            // This generic page title is made unique: spaces become underscores and the current
            // millis are appended, giving "Discover_Popular_Videos_|_Facebook_" followed by the
            // timestamp.
            if (title.equals("Discover Popular Videos | Facebook", ignoreCase = true)) {
                title = title.replace(" ", "_") + "_" + System.currentTimeMillis()
            }

            // HLS playlist URLs are skipped with no fallback, and other failures are swallowed
            // too, so the caller is not told whether the save happened.
            if (fileName.contains("playlist.m3u8", ignoreCase = true).not()) {
                try {
                    withContext(Dispatchers.Main) {
                        SaveVideoAction(
                            parent = fragment,
                            url = fileName,
                            quality = quality,
                            title = title,
                            extRef = firstRef,
                            urlRef = secondRef
                        ).run()
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // silently ignore
                }
            }
            return
        }

        // --------------------
        // INSTAGRAM HANDLING
        // --------------------
        if (sourceUrl.contains("instagram", ignoreCase = true)) {

            withContext(Dispatchers.Main) {
                InstagramSessionTask(fragment).run()
            }

            // With title "Instagram" and fileName "a.jpg", the title becomes "Instagram_image_"
            // plus the current millis, while any other file gives "Instagram_video_". The second
            // check is case-sensitive, unlike the others.
            title = when {
                title.equals("Instagram", ignoreCase = true) -> {
                    if (fileName.contains(".jpg", ignoreCase = true)) {
                        "Instagram_image_" + System.currentTimeMillis()
                    } else {
                        "Instagram_video_" + System.currentTimeMillis()
                    }
                }
                title.contains("Explore photos and videos on Instagram") -> {
                    "Instagram_image_" + System.currentTimeMillis()
                }
                else -> title
            }

            try {
                withContext(Dispatchers.Main) {
                    SaveFileAction(
                        fragment,
                        fileName,
                        quality,
                        title,
                        firstRef,
                        secondRef
                    ).run()
                }
                return
            } catch (e: CancellationException) {
                throw e
            } catch (re: Exception) {
                // Unlike in the Facebook branch, a failed save here runs ListenerCleanupTask(7)
                // before returning.
                withContext(Dispatchers.Main) {
                    ListenerCleanupTask(7).run()
                }
                return
            }
        }

        // --------------------
        // OTHER SITES
        // --------------------
        withContext(Dispatchers.Main) {
            ListenerCleanupTask(8).run()
        }
    }
}
