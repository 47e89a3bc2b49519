/*
 * Handles taps on rows of a MultiViewTypeAdapter, picking the action from the row's viewType.
 * Saved statuses and Whatsapp items start a DownloadCoroutine on the IO dispatcher, with kinds 3
 * and 4. Trending videos are passed to the TrendingActionListener kept in the adapter's tag. Video
 * files open a popup menu whose choices go to a VideoMenuClickListener.
 */
package app.adapter

import android.view.View
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.download.DownloadCoroutine
import app.ui.callbacks.VideoFile
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.SavedStatus
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.domain.model.Whatsapp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ItemClickListener(
   private val adapter: RecyclerView.Adapter<*>,
   private val item: Any,
   private val position: Int,
    private val viewType: Int
) : View.OnClickListener{
    override fun onClick(view: View?) {

        // Each branch casts the adapter and the item. If either does not match the viewType, the
        // cast throws ClassCastException.
        if (viewType==0) {

            adapter as MultiViewTypeAdapter

            val download = item as SavedStatus

            CoroutineScope(Dispatchers.IO).launch { DownloadCoroutine(
                adapter,
                download,
                position,
                3
            ).invoke(this) }


        }else if (viewType==1) {
            adapter as MultiViewTypeAdapter
        val videoItem = item as TrendingVideo
        // A null tag means the tap does nothing. A tag of any other type throws.
        val listener = adapter.tag as TrendingActionListener?
        listener?.onVideoMenuAction(videoItem,position)
    }else if (viewType==2){
            adapter as MultiViewTypeAdapter


        val videoFile = item as VideoFile
        // The popup needs the tapped view as its anchor. A null view throws here.
        val popupMenu = PopupMenu(view!!.context, view)
        popupMenu.menuInflater.inflate(R.menu.video_menu, popupMenu.getMenu())
        popupMenu.setOnMenuItemClickListener(VideoMenuClickListener(adapter,view , videoFile,position))
        popupMenu.show()
    }else{
            // Every viewType other than 0, 1 and 2 lands here and must carry a Whatsapp item.
            val status=item as Whatsapp

            adapter as MultiViewTypeAdapter

            CoroutineScope(Dispatchers.IO).launch { DownloadCoroutine(
        adapter,
        status,
        position,
        4
        ).invoke(this) }
    }
}
}
