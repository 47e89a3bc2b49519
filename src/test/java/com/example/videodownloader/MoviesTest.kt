package com.example.videodownloader

import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.view.View
import android.widget.TextView
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.HomeFragment
import com.example.videodownloader.presentation.fragment.WatchMoviesFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata
import org.robolectric.shadows.ShadowToast
import ui.MovieSite
import java.io.File
import java.nio.file.Files
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class MoviesTest {
    private val folder = Files.createTempDirectory("served").toFile()
    private val server = LocalServer(folder).start().useForApp()
    private val segments = (0 until 3).map { Random(it).nextBytes(40_000) }
    private val stream = server.url + "movie/index.m3u8"

    /** The film the movie site's player streams: an HLS playlist and its segments on the local server. */
    @Before
    fun serve() {
        segments.forEachIndexed { i, bytes -> File(folder, "movie/part$i.ts").apply { parentFile!!.mkdirs() }.writeBytes(bytes) }
        File(folder, "movie/index.m3u8").writeText(
            "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n" +
                segments.indices.joinToString("") { "#EXTINF:4.0,\npart$it.ts\n" } + "#EXT-X-ENDLIST\n"
        )
    }

    @After
    fun stop() {
        server.stop()
        listOf("link_resolver_url", "snap_url", "snap_host", "media_backend_url", "dailymotion_url").forEach(System::clearProperty)
        endProcess()
    }

    /**
     * The user opens Watch Movies from home, picks a movie site, plays a film whose stream the page loads, taps
     * download and the sheet's download button: the sheet closes, "Download started" shows, and the film is saved as a
     * file and listed as a completed download under its page's title.
     */
    @Test
    fun aStreamAMovieSitePlaysIsDownloadedFromTheSheet() {
        val main: MainActivity = mainScreen().get()
        (main.screen() as HomeFragment).binding.cardMovies.press()
        stepUntil { main.screen() is WatchMoviesFragment }
        val movies = main.screen() as WatchMoviesFragment
        val webView = movies.binding.webView.shown()
        assertEquals(MovieSite.SOLAR_MOVIES.url, shadowOf(webView).lastLoadedUrl)

        movies.binding.chipGroup.findViewById<View>(R.id.chipSiteTwo)!!.press()
        step()
        assertEquals(MovieSite.HIMOVIES.url, shadowOf(webView).lastLoadedUrl)

        // Robolectric's WebView loads no page: the test reports what the WebView would on a device as the site's page
        // loads (the title the screen's script asks for) and its player requests the film's stream.
        val client = shadowOf(webView).webViewClient
        client.onPageStarted(webView, MovieSite.HIMOVIES.url, null)
        client.onPageFinished(webView, MovieSite.HIMOVIES.url)
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue("\"The Film\"")
        client.onLoadResource(webView, stream)
        assertTrue(movies.binding.downloadButton.shown().isSelected)

        movies.binding.downloadButton.press()
        stepUntil { movies.activeDialog?.isShowing == true }
        assertEquals("The Film", movies.activeDialog!!.findViewById<TextView>(R.id.sheetTitle)!!.shownText)
        movies.activeDialog!!.findViewById<View>(R.id.sheetDownload)!!.press()
        stepUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(main.getString(R.string.download_started), ShadowToast.getTextOfLatestToast())
        assertFalse(movies.activeDialog!!.isShowing)

        val repository = repository()
        stepUntil {
            // The device's MediaMetadataRetriever reads the saved file's length; Robolectric's knows only what it is told.
            runBlocking { repository.getPendingDownloads().first() }.forEach { addMetadata(it.localFilePath, METADATA_KEY_DURATION, "12000") }
            runBlocking { repository.getDownloads().first() }.isNotEmpty()
        }
        val done = runBlocking { repository.getDownloads().first() }.single()
        assertEquals(stream, done.downloadUrl)
        assertEquals("The Film", done.fileName)
        assertArrayEquals(segments.reduce { a, b -> a + b }, File(done.filePath).readBytes())
    }
}
