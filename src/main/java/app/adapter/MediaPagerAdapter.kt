/*
 * Feeds a RecyclerView in one of two modes chosen by the constructor. Mode 0 shows URI thumbnails
 * whose action icon forwards presses to a ClickDispatcher. Mode 1 shows title-and-image rows.
 * While ads are enabled, the user is not premium and a native ad is loaded, mode 1 also adds that
 * ad as one extra row at position 1. Counting, typing and binding all read that same ad condition,
 * so they agree on where the ad sits, and replaceItems swaps the list and redraws every row.
 */
package app.adapter

import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ads.AdManager
import app.ads.ClickDispatcher
import databinding.ItemMediaVideoBinding
import config.AppConfig
import premium.PremiumState
import app.nativead.AdItemBinding
import com.bumptech.glide.Glide
import com.thekhaeng.pushdownanim.PushDownAnim

class MediaPagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 0 shows Uri items, 1 shows pager items with an optional native ad at position 1
    val BASE_AD: Int
    /**
     * Late-initialised: only the activity constructor assigns it, so in mode 0 a caller must set
     * it before any count, bind or replaceItems call.
     */
    lateinit var items : ArrayList<Any>

    constructor() : super() {
        BASE_AD = 0
    }

    /**
     * Selects mode 1 and starts from an empty list, so replaceItems works at once.
     */
    constructor(ctx: FragmentActivity) : super() {
        BASE_AD = 1
        items = ArrayList()
    }

    override fun getItemCount(): Int{
        return when(BASE_AD){
            0 -> {
                items.size
            }
            else -> {
                // Example: four items with the ad condition met give five rows; if reading ad
                // state throws, the count falls back to the item count.
                try {
                    if (AppConfig.adsEnabled && !PremiumState.isPremium && AdManager.nativeAd != null) {
                        return items.size + 1
                    }
                  
                    return items.size
                } catch (e: Exception) {
                    e.printStackTrace()
                    
                    return items.size
                }
            }
        }

       
    }

    override fun getItemViewType(position: Int): Int {
       when(BASE_AD){
        1 -> {
          

          // Only position 1 can be the ad row; a failure reading ad state is swallowed and the row
          // is treated as content.
          try {
            if (position == 1  && AppConfig.adsEnabled && !PremiumState.isPremium &&AdManager.nativeAd != null) {
                return 1
            }
        } catch (e: Exception) {
        }

        return 0
      }
      else -> return super.getItemViewType(position)
    }
  
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
       when(BASE_AD){
            0 -> {
                // Mode 0 has one row type, so every holder here is a PagerVideoHolder.
                val videoHolder = holder as PagerVideoHolder
                val uri = items[position] as Uri

                with(videoHolder.binding) {
                   Glide.with(videoHolder.itemView.context)
                        .load(uri)
                        .into(thumbnail as ImageFilterView)

                  // Dispatch kind 5 gets the holder, this adapter and the row's URI.
                  PushDownAnim.setPushDownAnimTo(actionIcon as ImageView).setOnClickListener(
                        ClickDispatcher(videoHolder, this@MediaPagerAdapter, uri, 5)
                    )
                }
            }

            else ->{
              
               // Any failure while binding is printed and the row is left as it was.
               try {
                    if (getItemViewType(position) == 0) {
                        // While the ad row is shown (one row more than items):
                        // Positions above 1 read one index back to step over the ad slot. For
                        // example, row 3 shows items[2] and row 0 shows items[0].
                        val item = items[if (position > 1 && itemCount > items.size) position - 1 else position] as PagerItem
                        with(holder as ImageTextViewHolder) {
                            title.text = item.title
                            Glide.with(icon).load(item.image).into(icon)
                        }
                    } else {
                        Log.e("PagerPosition", "onBindViewHolder:$position ")
                        with(holder as BindingViewHolder3) {
                            

                                // If the cached ad has been cleared since counting, the ad row
                                // stays empty.
                                AdManager.nativeAd?.let {
                                    NativeAdHelper.populateNativeAd(holder.itemView.context,
                                        it, binding.admobParentContainer, binding.admobNativeContainer)
                                }
                            
                        }
                        
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
       
    
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
       when(BASE_AD){
         0 -> {
              // Builds the binding by hand: missingId always holds the child being checked, so the
              // exception names the first required view that is absent.
              val view = LayoutInflater.from(parent.context).inflate(2131558573, parent, false)
              var missingId = 2131362496
              val actionIcon = ViewBindings.findChildViewById<ImageView>(view, 2131362496)
              if (actionIcon != null) {
                  missingId = 2131362502
                  val thumbnail = ViewBindings.findChildViewById<ImageFilterView>(view, 2131362502)
                  if (thumbnail != null) {
                      return PagerVideoHolder(
                            ItemMediaVideoBinding(view as ConstraintLayout, actionIcon, thumbnail)
                        )
                  }
              }
              throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
              }
            else ->{
                
              
               // Only type 1, which is returned under the ad condition, gets the ad layout; every
               // other type gets the title-and-image row.
               return if (type == 1) {
                    BindingViewHolder3((AdItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )))
                } else ImageTextViewHolder(LayoutInflater.from(parent.context).inflate(2131558713, parent, false))
            }
            }
        
       
    }

    /**
     * Refills in place, so the list object stays the same; passing items itself leaves it empty,
     * because it is cleared first.
     */
    fun replaceItems( items: List<Any>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
