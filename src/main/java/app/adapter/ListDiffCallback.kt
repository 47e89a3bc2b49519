package app.adapter

import app.ui.callbacks.VideoFile
import com.example.videodownloader.core.extractor.DailyMotionVideo

/**
 * All three callback types report the same list sizes and use plain equality in areContentsTheSame. They
 * differ only in the item type used for the id match in areItemsTheSame.
 */
class ListDiffCallback(
    val oldList: List<Any?>,
    val newList: List<Any?>,
    val callbackType: Int
) : androidx.recyclerview.widget.DiffUtil.Callback() {

    /**
     * Defaults callbackType to 0, so areItemsTheSame compares items as DailyMotionVideo.
     */
    constructor(oldList: ArrayList<Any?>, newList: List<Any?>) : this(oldList, newList, 0)

    override fun getOldListSize(): Int = when (callbackType) {
        0 -> oldList.size
        1 -> oldList.size
        else -> oldList.size
    }

    override fun getNewListSize(): Int = when (callbackType) {
        0 -> newList.size
        1 -> newList.size
        else -> newList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        when (callbackType) {
            0 -> oldList[oldItemPosition] == newList[newItemPosition]
            1 -> oldList[oldItemPosition] == newList[newItemPosition]
            else -> oldList[oldItemPosition] == newList[newItemPosition]
        }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        when (callbackType) {
            // Each cast throws ClassCastException if the list holds any other item type. Type 1
            // needs VideoFile items; every other type needs DailyMotionVideo, but type 2 compares other items
            // (the trending rows' TrendingVideo, WhatsApp statuses) by equality.
            2 if oldList[oldItemPosition] !is DailyMotionVideo ->
                oldList[oldItemPosition] == newList[newItemPosition]
            0 -> (oldList[oldItemPosition] as DailyMotionVideo).id == (newList[newItemPosition] as DailyMotionVideo).id
            1 -> (oldList[oldItemPosition] as VideoFile).id == (newList[newItemPosition] as VideoFile).id
            else -> (oldList[oldItemPosition] as DailyMotionVideo).id == (newList[newItemPosition] as DailyMotionVideo).id
        }
}
