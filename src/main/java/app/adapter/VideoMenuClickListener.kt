/*
 * Handles share and delete for a video row's popup menu, using the VideoFile's content uri and the
 * activity taken from the adapter's dataSource. Share sends the uri through a chooser. Delete
 * first stores a DeleteVideoAction in MainActivity.pinCallback, then deletes through MediaStore by
 * the path that fits the running Android version. When the delete completes in place, the stored
 * action runs at once; when the system must ask the user, the request goes out and the action
 * stays stored.
 */
package app.adapter

import android.app.RecoverableSecurityException
import android.content.ContentResolver
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import app.ads.AdHelper
import app.ui.callbacks.VideoFile

import com.example.videodownloader.R
import com.example.videodownloader.presentation.activity.MainActivity

import java.util.ArrayList

class VideoMenuClickListener(private val fragment: MultiViewTypeAdapter, private val view: View, private val jsonVideo: VideoFile, private val position: Int) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // dataSource is cast to FragmentActivity before the id is checked, so a source of another
        // class throws even for unrecognised ids.
        val navigationActivity = fragment.dataSource as FragmentActivity

        val contentUri1 = jsonVideo.uri

        when(menuItem.itemId){
            R.id.menu_item_share -> {
                val context = view.context

                AdHelper.logEvent(navigationActivity, "share_click")
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "video/*"
                    putExtra(Intent.EXTRA_STREAM, contentUri1)
                }
                context.startActivity(Intent.createChooser(shareIntent, "Share Video"))

                return true
            }
            R.id.delete_item -> {
                try {
                    AdHelper.logEvent(navigationActivity, "delete_click")
                    // This is a one-element list, since createDeleteRequest and both loops below
                    // take a collection.
                    val urisToModify = ArrayList<Uri>()
                    urisToModify.add(contentUri1)

                    val resolver: ContentResolver = navigationActivity.contentResolver
                    // Kept by the activity so the removal can finish after the system delete request (804)
                    MainActivity.pinCallback = DeleteVideoAction(urisToModify, contentUri1, fragment, position)

                    // On Android 11 and later, createDeleteRequest returns a PendingIntent whose
                    // system dialog asks the user. The stored action is not invoked on this path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val pendingIntent =
                            MediaStore.createDeleteRequest(resolver, urisToModify)
                        navigationActivity.startIntentSenderForResult(
                            pendingIntent.intentSender, 804, null, 0, 0, 0, null
                        )
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                        try {
                            for (urisToModify2 in urisToModify) {
                                resolver.delete(urisToModify2, null, null)
                            }
                            (MainActivity.pinCallback as () -> Unit).invoke()
                        } catch (recoverableSecurityException: RecoverableSecurityException) {
                            val pendingIntentSender =
                                recoverableSecurityException.userAction.actionIntent.intentSender
                            navigationActivity.startIntentSenderForResult(
                                pendingIntentSender, 804, null, 0, 0, 0, null
                            )
                        }
                    } else {
                        // Below Android 10 the resolver deletes directly, and the stored action
                        // runs straight after the loop.
                        for (urisToModify3 in urisToModify) {
                            resolver.delete(urisToModify3, null, null)
                        }
                        (MainActivity.pinCallback as () -> Unit).invoke()
                    }
                }
                catch (e: IntentSender.SendIntentException) {
                    // A failed intent-sender start and a SecurityException both end in the same
                    // delete_error toast, and the id still counts as handled.
                    e.printStackTrace()
                    Toast.makeText(navigationActivity, navigationActivity.getString(R.string.delete_error), Toast.LENGTH_SHORT).show()
                }
                catch (e2: SecurityException) {
                    // On Android 10, RecoverableSecurityException is caught by the inner block
                    // first, so only other SecurityExceptions reach this catch.
                    e2.printStackTrace()
                    Toast.makeText(navigationActivity, navigationActivity.getString(R.string.delete_error), Toast.LENGTH_SHORT).show()
                }

                return true
            }
        }

        // Any other id returns false, leaving the click unhandled.
        return false
    }
}
