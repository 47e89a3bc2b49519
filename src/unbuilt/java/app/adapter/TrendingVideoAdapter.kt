package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.click.onClick
import app.dispatch.DispatchHolder
import app.download.UiCallback
import com.bumptech.glide.Glide
import com.example.videodownloader.domain.model.TrendingVideo
import com.thekhaeng.pushdownanim.PushDownAnim

class TrendingVideoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var binding : DispatchHolder? = null
    /**
     * This must be assigned before the adapter is attached, since getItemCount reads it and
     * lateinit access throws otherwise.
     */
    lateinit var items : ArrayList<TrendingVideo>
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558575, parent, false)
        // Only the thumbnail is required. If it is missing, the exception names its resource.
        val ivThumbnail = ViewBindings.findChildViewById<ImageFilterView>(view, 2131362502)
        if (ivThumbnail == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362502))
        }
        return TrendingVideoHolder(
            DispatchHolder(view as ConstraintLayout, ivThumbnail, 7, false)
            )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as TrendingVideoHolder) {
            val item = items[position]
            with(binding) {
                with(itemView) {
                    // The image is loaded at a fixed 200 by 200 pixels instead of the view's
                    // measured size.
                    Glide.with(context).load(item.thumbnail).override(200,200).k(2131100545).into(
                        ivThumbnail as ImageFilterView
                    )

                    // The click is set on the whole row and carries the item and its position at
                    // bind time.
                    PushDownAnim.setPushDownAnimTo(this).onClick(
                        UiCallback(this@TrendingVideoAdapter,item,position,4)
                    )
                }
            }
        }
    }
}
