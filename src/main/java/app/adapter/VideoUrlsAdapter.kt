/*
 * Lists the download links found for one media item as selectable cards. replaceUrls drops
 * duplicates, selects the first link and redraws. onBindViewHolder styles each card by whether it
 * equals selectedUrls and by its kind (picture or GIF, jpg, audio, video), read from quality, ext,
 * resolution and the URL text. It then routes a press on the card to ActionClickListener kind 12
 * with that link. Because getItemViewType returns the position, each row has its own view type and
 * a holder is only reused at the position it was created for.
 */
package app.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ads.ActionClickListener
import databinding.ItemVideoUrlBinding
import com.bumptech.glide.Glide
import com.example.videodownloader.R
import com.example.videodownloader.domain.model.VideoUrls
import com.google.android.material.card.MaterialCardView
import com.thekhaeng.pushdownanim.PushDownAnim
import java.util.Locale

/**
 * ctx supplies the label strings that are compared with quality and shown on the cards.
 */
class VideoUrlsAdapter(val ctx: FragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<VideoUrls>()
    var listener : VideoUrlsListener? = null
    /**
     * Compared with each row by equals, the same test distinct uses; replaceUrls sets it to the
     * first link but leaves it unchanged for an empty list.
     */
    var selectedUrls : VideoUrls? = null
    /** Set by the download dialog; called when the list cannot be shown. */
    var onError: (() -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Example: five links give types 0 to 4, so a holder bound at position 2 is only recycled for
     * position 2.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Builds the binding by hand over six required children; missingId always holds the id
        // being checked, so the exception names the first absent one.
        val view = LayoutInflater.from(parent.context).inflate(2131558571, parent, false)
        var missingId = 2131362121
        // This container is only checked for presence, not passed to the binding.
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362121) != null) {
            missingId = 2131362533
            val previewImage = ViewBindings.findChildViewById<ImageFilterView>(view, 2131362533)
            if (previewImage != null) {
                missingId = 2131363095
                val containerCard = ViewBindings.findChildViewById<MaterialCardView>(view, 2131363095)
                if (containerCard != null) {
                    missingId = 2131363100
                    val facebookPlayIcon = ViewBindings.findChildViewById<ImageView>(view, 2131363100)
                    if (facebookPlayIcon != null) {
                        missingId = 2131363421
                        val qualityTv = ViewBindings.findChildViewById<TextView>(view, 2131363421)
                        if (qualityTv != null) {
                            missingId = 2131363423
                            val resolutionTv = ViewBindings.findChildViewById<TextView>(view, 2131363423)
                            if (resolutionTv != null) {
                                return VideoUrlHolder(
                                    ItemVideoUrlBinding(
                                        view as ConstraintLayout,
                                        previewImage,
                                        containerCard,
                                        facebookPlayIcon,
                                        qualityTv,
                                        resolutionTv
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    fun replaceUrls(urls: List<VideoUrls>) {
        Log.i("DOWNLOAD_LINK_TAG", "VideoUrls = $urls")
        items.clear()
        // distinct keeps first occurrences in order: [a, b, a] becomes [a, b] with a selected.
        items.addAll(urls.distinct())
        if (items.isNotEmpty()){
            selectedUrls = items.first()
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as VideoUrlHolder) {
            val urls = items[position]
             Log.i("vf_adapt","item count: ${items.size}" )
            with(binding) {
                with(itemView) {
                    val facebookIcon = 2131231556
                    val thumbnail = 2131231736
                    val videoThumbnail = 2131231318
                    val audioThumbnail = 2131230972

                    if (urls.url.contains("mp4", false)){
                        urls.url
                    }

                    // Selected card: primary-colour stroke on a white background. The when below
                    // takes the first matching kind; a link matching none keeps the text and
                    // images its views already had.
                    if (urls == selectedUrls) {
                        (containerCard as MaterialCardView).let {
                            it.strokeColor = ContextCompat.getColor(context, R.color.colorPrimary)
                            (containerCard as MaterialCardView).setCardBackgroundColor(ContextCompat.getColor(context, R.color.main_white_color))
                        }

                        when {
                            // Picture and GIF are recognised only when quality equals those
                            // localized strings, so quality must hold their exact text in the
                            // current locale.
                            urls.quality == ctx.getString(R.string.file_type_picture) || urls.quality == ctx.getString(R.string.file_type_gif) -> {
                                (qualityTv as TextView).text = urls.quality
                                (resolutionTv as TextView).text = ""
                                Glide.with(context).load(thumbnail).into(previewImage as ImageFilterView)
                                Glide.with(context).load(facebookIcon).into(facebookPlayIcon as ImageView)
                            }
                            // contains with ignoreCase false is case-sensitive: a URL ending in
                            // .JPG does not match, and a URL containing both jpg and mp4 counts as
                            // a picture.
                            urls.ext == "jpg" || urls.url.contains("jpg", false) -> {
                                (previewImage as ImageFilterView).setImageResource(R.drawable.ic_photo_gallery)
                                (previewImage as ImageFilterView).setColorFilter(ContextCompat.getColor(context, R.color.main_black_color))
                                (resolutionTv as TextView).text = urls.resolution
                            }
                            // Reached only if no jpg test matched; a URL containing video with ext
                            // m4a is labelled Video.
                            urls.ext == "mp4" || urls.url.contains("mp4", false) || urls.url.contains("video", false) -> {
                                Glide.with(context).load(videoThumbnail).into(previewImage as ImageFilterView)
                                (qualityTv as TextView).text = ctx.getString(R.string.video)
                                (resolutionTv as TextView).text = urls.resolution
                            }
                            // Audio by extension or URL text; for example, ext mp3 with a URL
                            // holding neither mp4 nor video lands here.
                            urls.ext == "mp3" || urls.url.contains("mp3", false) || urls.url.contains("audio", false) -> {
                                Glide.with(context).load(audioThumbnail).into(previewImage as ImageFilterView)
                                (qualityTv as TextView).text = ctx.getString(R.string.audio)
                                (resolutionTv as TextView).text = urls.resolution
                            }
                        }
                    } else if (urls.quality != ctx.getString(R.string.file_type_picture) && urls.quality != ctx.getString(R.string.file_type_gif)) {
                        Glide.with(context).load(2131231110).into(facebookPlayIcon as ImageView)
                        (containerCard as MaterialCardView).apply {
                            strokeColor = ContextCompat.getColor(context, R.color.quality_background)
                            setCardBackgroundColor(ContextCompat.getColor(context, R.color.quality_background))
                        }
                        (qualityTv as TextView).setTextColor(ContextCompat.getColor(context, R.color.main_black_color))
                        (resolutionTv as TextView).setTextColor(ContextCompat.getColor(context, R.color.gray_70))

                        when {
                            urls.ext == "jpg" || urls.url.contains("jpg", false) -> {
                                (previewImage as ImageFilterView).setImageResource(R.drawable.ic_photo_gallery)
                                (previewImage as ImageFilterView).setColorFilter(ContextCompat.getColor(context, R.color.main_black_color))
                            }
                            // Tested before mp4: resolution AUDIO lowercases under Locale.ROOT to
                            // audio and labels the row as audio even if the URL holds mp4;
                            // Locale.ROOT keeps the result the same under every device locale.
                            urls.resolution.lowercase(Locale.ROOT) == "audio" -> {
                                (qualityTv as TextView).text = ctx.getString(R.string.audio)
                                (resolutionTv as TextView).text = ctx.getString(R.string.audio)
                            }
                            urls.ext == "mp4" || urls.url.contains("mp4", false) || urls.url.contains("video", false) -> {
                                Glide.with(context).load(videoThumbnail).into(previewImage as ImageFilterView)
                                (qualityTv as TextView).text = ctx.getString(R.string.video)
                            }
                            urls.ext == "mp3" || urls.url.contains("mp3", false) || urls.url.contains("audio", false) -> {
                                Glide.with(context).load(audioThumbnail).into(previewImage as ImageFilterView)
                                (qualityTv as TextView).text = ctx.getString(R.string.audio)
                            }
                        }
                        (resolutionTv as TextView).text = urls.resolution
                    } else if (position == items.size - 1) {
                        (qualityTv as TextView).text = urls.quality
                        (resolutionTv as TextView).text = ""
                        Glide.with(context).load(thumbnail).into(previewImage as ImageFilterView)
                        Glide.with(context).load(facebookIcon).into(facebookPlayIcon as ImageView)
                        (containerCard as MaterialCardView).apply {
                            strokeColor = ContextCompat.getColor(context, R.color.quality_background)
                            setCardBackgroundColor(ContextCompat.getColor(context, R.color.quality_background))
                        }
                    }
                    // Each bind sets a fresh listener, so a press always carries the link now at
                    // this position.
                    PushDownAnim.setPushDownAnimTo(binding.containerCard as MaterialCardView).setOnClickListener(ActionClickListener(12,
                        this@VideoUrlsAdapter,urls))
                }
            }

        }
    }
}
