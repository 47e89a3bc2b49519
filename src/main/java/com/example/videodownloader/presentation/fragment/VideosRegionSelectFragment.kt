/*
 * Lets the user pick a video region from a fixed list of 44 entries. The view is inflated by hand:
 * each required child is looked up in a fixed order, and the first one that is absent aborts
 * creation with an exception naming it. Only six of these children are kept in the binding. Once
 * the view exists and the host is MainActivity, the header shows the flag and name for the stored
 * region code, and the list adapter is filled from the companion entries and given a selection
 * callback. The back button is wired whenever an activity is attached, and an analytics event is
 * posted on each view creation.
 */
package com.example.videodownloader.presentation.fragment

import app.adapter.CountryAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.permission.PermissionFragment
import bindings.RegionSelectBinding
import com.bumptech.glide.Glide
import com.example.videodownloader.presentation.activity.MainActivity
import com.facebook.shimmer.ShimmerFrameLayout
import app.player.MultiActionClickListener
import app.model.RegionNames
import app.prefs.AppPreferences
import androidx.viewbinding.ViewBindings

class VideosRegionSelectFragment : PermissionFragment() {

    /**
     * Set only in onCreateView after every required child is found; because it is lateinit,
     * reading it before then throws.
     */
    lateinit var binding: RegionSelectBinding

    /**
     * Created in onViewCreated only when the host is MainActivity; with any other host it stays
     * unset.
     */
    lateinit var languageAdapter: CountryAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The container argument is not used: the layout is inflated with no parent and not
        // attached, and the returned root is added by the fragment framework.
        val view = layoutInflater.inflate(2131558552, null, false)
        // id of the required child that is checked at the moment; reported if it is missing
        var missingId = 2131362012
        // missingId is updated before each lookup, so when a check fails it holds the id of the
        // first child not found; for example, if this frame layout exists but the next constraint
        // layout does not, the message names that second id.
        val frameLayout = ViewBindings.findChildViewById<View>(view, 2131362012) as FrameLayout?
        if (frameLayout != null) {
            missingId = 2131362014
            // Several children are only checked for presence and not kept; they are still
            // required, and any one missing ends creation with the exception below.
            if ((ViewBindings.findChildViewById<View>(view, 2131362014) as ConstraintLayout?) != null) {
                missingId = 2131362220
                val countryName = ViewBindings.findChildViewById<View>(view, 2131362220) as TextView?
                if (countryName != null) {
                    missingId = 2131362536
                    if ((ViewBindings.findChildViewById<View>(view, 2131362536) as ImageView?) != null) {
                        missingId = 2131362606
                        if ((ViewBindings.findChildViewById<View>(view, 2131362606) as ConstraintLayout?) != null) {
                            missingId = 2131362609
                            val flagImage = ViewBindings.findChildViewById<View>(view, 2131362609) as ImageView?
                            if (flagImage != null) {
                                missingId = 2131362659
                                val recyclerView = ViewBindings.findChildViewById<View>(view, 2131362659) as RecyclerView?
                                if (recyclerView != null) {
                                    missingId = 2131362674
                                    if ((ViewBindings.findChildViewById<View>(view, 2131362674) as ImageView?) != null) {
                                        missingId = 2131362691
                                        if ((ViewBindings.findChildViewById<View>(view, 2131362691) as LinearLayout?) != null) {
                                            missingId = 2131362699
                                            if ((ViewBindings.findChildViewById<View>(view, 2131362699) as ShimmerFrameLayout?) != null) {
                                                missingId = 2131362833
                                                if ((ViewBindings.findChildViewById<View>(view, 2131362833) as NestedScrollView?) != null) {
                                                    missingId = 2131363345
                                                    if ((ViewBindings.findChildViewById<View>(view, 2131363345) as ConstraintLayout?) != null) {
                                                        missingId = 2131363346
                                                        val backButton = ViewBindings.findChildViewById<View>(view, 2131363346) as ImageButton?
                                                        if (backButton != null) {
                                                            missingId = 2131363347
                                                            if ((ViewBindings.findChildViewById<View>(view, 2131363347) as TextView?) != null) {
                                                                missingId = 2131363369
                                                                if ((ViewBindings.findChildViewById<View>(view, 2131363369) as TextView?) != null) {
                                                                    missingId = 2131363490
                                                                    if ((ViewBindings.findChildViewById<View>(view, 2131363490) as ViewStub?) != null) {
                                                                        // Reached only when every check passed; the cast
                                                                        // throws a ClassCastException if the inflated root
                                                                        // is not a ConstraintLayout.
                                                                        val root = view as ConstraintLayout
                                                                        binding = RegionSelectBinding(
                                                                            root, frameLayout, countryName,
                                                                            flagImage, recyclerView, backButton
                                                                        )
                                                                        return root
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null; getResourceName turns the id into its
        // package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = activity
        if (context != null) {
            // The header, list and selection callback are set only under a MainActivity host; the
            // back button below is wired for any non-null activity.
            if (context is MainActivity) {
                languageAdapter = CountryAdapter(context, preferences)
                preferences = AppPreferences(context)
                // The flag image path is built from the stored region code, the same value that
                // selects the name below, so both come from one preference.
                Glide.with(context).load("https://flagcdn.com/48x36/${preferences.regionSelection}.png").into(binding.flagImage)
                // Matches the stored code against each entry's languageCode; for a stored "in",
                // find returns the India entry and the name reads India, while a code that matches
                // no entry yields null and shows no name.
                binding.countryName.text =
                    countries.find { it.languageCode == preferences.regionSelection }?.languageName
                binding.recyclerView.layoutManager = LinearLayoutManager(context)
                binding.recyclerView.adapter = languageAdapter
                // Clearing before addAll leaves exactly one copy of the companion list in the
                // adapter, even if it already held entries; notifyDataSetChanged then redraws
                // every row.
                languageAdapter.countries.clear()
                languageAdapter.countries.addAll(countries)
                languageAdapter.notifyDataSetChanged()
                // Row selections go through SharedCallback kind 14, with this fragment as its
                // target.
                languageAdapter.listener = app.callbacks.SharedCallback(this, 14)
            }

            binding.backButton.setOnClickListener(MultiActionClickListener(this, 11))
        }

        // Read again rather than reusing context, so the event is posted for any attached
        // activity, whether or not it is MainActivity.
        val currentActivity = activity
        if (currentActivity != null) {
            postAnalytics(currentActivity, "VideoHub Region Screen Called")
        }

    }

    companion object {
        /**
         * JvmField exposes this as a plain static field holding one shared mutable list, so a
         * change made through any reference alters what every later screen shows; only the
         * Pakistan entry passes true as its third argument.
         */
        @JvmField
        val countries: ArrayList<RegionNames> = arrayListOf(
            RegionNames("ar", "Argentina", false),
            RegionNames("au", "Australia", false),
            RegionNames("at", "Austria", false),
            RegionNames("bh", "Bahrain", false),
            RegionNames("be", "Belgium", false),
            RegionNames("br", "Brazil", false),
            RegionNames("kh", "Cambodia", false),
            RegionNames("ca", "Canada", false),
            RegionNames("co", "Colombia", false),
            RegionNames("ci", "Côte d'Ivoire", false),
            RegionNames("eg", "Egypt", false),
            RegionNames("fr", "France", false),
            RegionNames("de", "Germany", false),
            RegionNames("gr", "Greece", false),
            RegionNames("hk", "Hong Kong", false),
            RegionNames("in", "India", false),
            RegionNames("id", "Indonesia", false),
            RegionNames("it", "Italy", false),
            RegionNames("jp", "Japan", false),
            RegionNames("kr", "Korea", false),
            RegionNames("kw", "Kuwait", false),
            RegionNames("lb", "Lebanon", false),
            RegionNames("my", "Malaysia", false),
            RegionNames("mx", "Mexico", false),
            RegionNames("ma", "Morocco", false),
            RegionNames("nz", "New Zealand", false),
            RegionNames("om", "Oman", false),
            RegionNames("pk", "Pakistan", true),
            RegionNames("py", "Paraguay", false),
            RegionNames("pe", "Peru", false),
            RegionNames("ph", "Philippines", false),
            RegionNames("pt", "Portugal", false),
            RegionNames("qa", "Qatar", false),
            RegionNames("sa", "Saudi Arabia", false),
            RegionNames("sn", "Senegal", false),
            RegionNames("sg", "Singapore", false),
            RegionNames("es", "Spain", false),
            RegionNames("ch", "Switzerland", false),
            RegionNames("tw", "Taiwan", false),
            RegionNames("th", "Thailand", false),
            RegionNames("tr", "Turkey", false),
            RegionNames("ae", "UAE", false),
            RegionNames("us", "US", false),
            RegionNames("vn", "Vietnam", false),
        )
    }
}
