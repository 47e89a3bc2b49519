/*
 * Lists regions in a RecyclerView, one row per entry in countries. Each row shows the region's
 * name and a flag picture that Glide fetches from a URL built from the region code. The row whose
 * code equals the saved region selection is drawn selected. Tapping a row hands the adapter and
 * that region to an ActionClickListener.
 */
package app.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.model.RegionNames
import app.prefs.AppPreferences
import com.bumptech.glide.Glide
import com.example.videodownloader.R
import app.callbacks.SharedCallback
import java.util.ArrayList

class CountryAdapter(
    val ctx: FragmentActivity,
    val preferences: AppPreferences
) : RecyclerView.Adapter<CountryViewHolder>() {


    /**
     * Filled by the caller. After changing it, the caller has to notify the adapter so the shown
     * rows match.
     */
    val countries: MutableList<RegionNames> = ArrayList()
    var listener: SharedCallback? =null

    override fun getItemCount(): Int = countries.size

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val countryName = countries[position]
        val titleText = holder.titleText
        val secondaryIcon = holder.secondaryIcon
        val primaryIcon = holder.primaryIcon
        titleText.text =countryName.languageName
        // The region code goes straight into the path, so code "de" gives ".../48x36/de.png".
        val url = "https://flagcdn.com/48x36/${countryName.languageCode}.png"
        Log.i("flag_url_tag", "item: $url")
        Glide.with(ctx)
            .load(url)
            .into(holder.flagImage)

        // The tapped row saves its region and returns to the region screen (ActionClickListener kind 7).
        holder.root.setOnClickListener(app.ads.ActionClickListener(7, this, countryName))

        // Both branches set all three views, so a recycled holder never keeps the highlight from
        // the row it showed before.
        if (preferences.regionSelection== countryName.languageCode){
            primaryIcon.isSelected=true
            secondaryIcon.isSelected=true
            titleText.isSelected=true
        }else{
            primaryIcon.isSelected=false
            secondaryIcon.isSelected=false
            titleText.isSelected=false
        }


    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CountryViewHolder {
        // There is only one row type, so viewType is ignored and every row uses the dialog_country
        // layout.
        return CountryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.dialog_country,parent,false))
    }

}
