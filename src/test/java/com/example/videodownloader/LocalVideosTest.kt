/*
 * Tests the local video list against a media store that holds only the files this test writes.
 * VideoStore answers MediaStore video queries from a companion list, which the test fills and
 * registers before opening the main screen. The test then goes from home to Watch Movies, opens
 * the player list and checks each row's text. It taps a row and checks the started activity, the
 * player's static playlist, and the item that a player built from that intent plays. After each
 * test, the list is cleared so no file carries over.
 */
package com.example.videodownloader

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.TextView
import com.billing.videoplayer.VideoPlayerActivity
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.HomeFragment
import com.example.videodownloader.presentation.fragment.PlayerFragment
import com.example.videodownloader.presentation.fragment.WatchMoviesFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The device's media store as far as the player list asks it: the videos on storage, each with its file. */
class VideoStore : ContentProvider() {
    /**
     * Returning true lets the provider count as loaded, so queries reach it.
     */
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? {
        // Any URI outside the external video collection gets a null cursor, not an empty one.
        if (!uri.toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())) return null
        // For the collection URI the last segment is "media", which gives null and so every row;
        // for ".../media/2" it gives 2 and only the second file.
        val id = uri.lastPathSegment!!.toLongOrNull()
        // The cursor's columns are the caller's projection, so each row is built in that same
        // column order.
        val cursor = MatrixCursor(projection)
        videos.forEachIndexed { i, file ->
            if (id == null || id == i + 1L) cursor.addRow(projection!!.map {
                // Each requested column is looked up in this map, and unknown columns give null.
                // Ids are 1-based list positions. Duration is always 60 000 ms. DATE_ADDED is in
                // seconds, so it is lastModified divided by 1000.
                mapOf(MediaStore.Video.Media._ID to i + 1L, MediaStore.Video.Media.DISPLAY_NAME to file.name,
                    MediaStore.Video.Media.SIZE to file.length(), MediaStore.Video.Media.DURATION to 60_000L,
                    MediaStore.Video.Media.DATE_ADDED to file.lastModified() / 1000, MediaStore.Video.Media.DATA to file.path)[it]
            })
        }
        return cursor
    }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    /**
     * The provider instance is created by Robolectric, so the test reaches it only through this
     * shared list. The list must be filled before the first query.
     */
    companion object { val videos = mutableListOf<File>() }
}

@RunWith(RobolectricTestRunner::class)
class LocalVideosTest {
    @After
    fun end() {
        // The companion list outlives each test instance, so it is emptied here.
        VideoStore.videos.clear()
        endProcess()
    }

    /**
     * The user opens Watch Movies from home and its video list button: the videos on the device are listed newest
     * first with their names, lengths and folders, and the one tapped plays in the player, with the others as its playlist.
     */
    @Test
    fun aVideoOnTheDeviceIsListedAndPlaysWhenTapped() {
        val movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
        // A fixed past timestamp and the current time make concert.mp4 the newer file, listed
        // first and dated "Today".
        val older = File(movies.apply { mkdirs() }, "holiday.mp4").apply { writeBytes(ByteArray(2048)); setLastModified(1_700_000_000_000) }
        val newer = File(movies, "concert.mp4").apply { writeBytes(ByteArray(4096)); setLastModified(System.currentTimeMillis()) }
        VideoStore.videos += listOf(older, newer)
        // Registering under MediaStore.AUTHORITY routes the app's resolver queries for video media
        // to VideoStore.
        Robolectric.setupContentProvider(VideoStore::class.java, MediaStore.AUTHORITY)

        val main: MainActivity = mainScreen().get()
        (main.screen() as HomeFragment).binding.cardMovies.press()
        stepUntil { main.screen() is WatchMoviesFragment }
        repeat(2) { step() }
        (main.screen() as WatchMoviesFragment).binding.searchButton.press()
        stepUntil { main.screen() is PlayerFragment }
        val list = (main.screen() as PlayerFragment).binding.videoRecycler
        // Both rows must be laid out before their views can be read.
        stepUntil { list.childCount == 2 }
        val rows = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("concert.mp4", "holiday.mp4"), rows.map { it.findViewById<TextView>(R.id.tvTitle)!!.shownText })
        // The second row is holiday.mp4, and the view with id size_tv is expected to show its
        // parent folder's name.
        assertEquals("Movies", rows[1].findViewById<TextView>(R.id.size_tv)!!.shownText)
        // VideoStore's fixed 60 000 ms duration is shown as "01:00".
        assertEquals("01:00", rows[1].findViewById<TextView>(R.id.time_tv)!!.shownText)
        assertEquals("Today", rows[0].findViewById<TextView>(R.id.date_tv)!!.shownText)

        repeat(2) { step() }
        rows[1].press()
        stepUntil { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, intent.component!!.className)
        // The playlist holds every listed file in the shown order, not just the tapped one.
        assertEquals(listOf(newer, older), VideoPlayerActivity.localVideoFiles)
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get().player!!
        // The player starts on the tapped file, index 1 of that playlist, given by its absolute
        // path.
        assertEquals(older.absolutePath, player.currentMediaItem!!.localConfiguration!!.uri.toString())
    }
}
