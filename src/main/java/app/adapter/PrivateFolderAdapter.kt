/*
 * Lists private-folder downloads in a RecyclerView, binding each CompletedDownload to a
 * PrivateVideoViewHolder row with title, extension, date, duration, size and thumbnail. The public
 * items list is shared: the click listeners and DeleteResultHandler read and mutate it and notify
 * this adapter. Each bind attaches two PrivateItemClickListener instances, mode 0 on the menu
 * button and mode 1 on the whole row.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.privatefolder.PrivateFolderHolder
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.videodownloader.domain.model.CompletedDownload
import com.example.videodownloader.databinding.PrivateVideoItemBinding
import kotlinx.coroutines.Job
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PrivateFolderAdapter(val activity: FragmentActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Row positions index this list directly; callers that remove entries must notify the adapter
     * themselves.
     */
    val items = ArrayList<CompletedDownload>()
    var fragmentHolder: PrivateFolderHolder? = null
    val tag: String = "private_folder_adapter"
    var pendingDialog: Job? = null

    public override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val binding = PrivateVideoItemBinding.inflate(
            LayoutInflater.from(viewGroup.getContext()), viewGroup, false
        )
        return PrivateVideoViewHolder(binding)
    }

    public override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        i: Int
    ) {
        val viewHolder = viewHolder as PrivateVideoViewHolder
        val item = items[i]

        val binding = viewHolder.privateVideoItemBinding
        val context = viewHolder.itemView.context
        binding.title.setText(item.fileName)

        // With no dot the whole path is used, so "/a/clip.mp4" gives "MP4" but "/a/clip" gives
        // "/A/CLIP".
        val ext = item.filePath.substringAfterLast('.', item.filePath).uppercase(Locale.ROOT)
        binding.ext.text = "$ext |"

        // timestamp is read as epoch milliseconds.
        val date = SimpleDateFormat("dd-MM-yy", Locale.getDefault())
            .format(Date(item.timestamp))

        binding.date.text = date


        // This is a substring match anywhere in the path, so any path containing jpg or jpeg hides
        // the duration.
        if (!item.filePath.contains("jpeg") && !item.filePath.contains("jpg")) {
            binding.duration.visibility = View.VISIBLE
            binding.duration.setText(item.duration)
        } else {
            binding.duration.visibility = View.GONE
        }

        val file = File(item.filePath)

        val formattedSize: String
        if (!file.exists()) {
            formattedSize = "File does not exist"
        } else {
            val sizeInBytes = file.length()
            val sizeInKB = sizeInBytes / 1024.0
            val sizeInMB = sizeInKB / 1024

            // Example: 1,572,864 bytes is 1536 KB and so 1.5 MB, giving "1.50 MB"; 500 bytes gives
            // "500 Bytes".
            formattedSize = when {
                sizeInMB >= 1 -> String.format("%.2f MB", sizeInMB)
                sizeInKB >= 1 -> String.format("%.2f KB", sizeInKB)
                else -> "$sizeInBytes Bytes"
            }
        }

        binding.size.setText("$formattedSize  |")


        binding.menu.setOnClickListener(PrivateItemClickListener(this, item, 0))


        // Glide loads the thumbnail asynchronously into the row's image view.
        Glide.with(context).load(item.thumbnail).into(binding.thumbnail)

        viewHolder.itemView.setOnClickListener(PrivateItemClickListener(this, item, 1))
    }

    public override fun getItemCount(): Int {
        return items.size
    }
}
