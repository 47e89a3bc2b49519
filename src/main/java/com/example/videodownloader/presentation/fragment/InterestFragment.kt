/*
 * Shows a list of interests and a close button during onboarding, and may place a native ad beside
 * them. onCreate inflates the layout once, checks that its required children exist and stores them
 * in binding, which onCreateView and onViewCreated both read. onViewCreated fills the list, wires
 * the close button and settles the ad slot. The ad is shown at once if AdManager already holds
 * one, or a callback is left in AdManager.pendingCallback to show it later. onDestroyView removes
 * that callback again, but only if it is still the one this fragment set.
 */
package com.example.videodownloader.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdManager
import app.ads.ClickDispatcher
import app.ads.NativeAdStyle
import app.adapter.MixedListAdapter
import app.adapter.Interest
import config.AppConfig
import app.ads.AdCallback
import com.google.android.gms.ads.nativead.NativeAd
import androidx.viewbinding.ViewBindings
import bindings.DialogSettingsBinding
import com.example.videodownloader.presentation.activity.OnboardingActivity
import com.facebook.shimmer.ShimmerFrameLayout

public class InterestFragment : Fragment() {
    /**
     * Assigned only in onCreate, so onCreateView and onViewCreated must run after it; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    public lateinit var binding: DialogSettingsBinding
    /**
     * Remembers the callback this fragment put into AdManager.pendingCallback, so onDestroyView
     * can tell its own callback from one set elsewhere.
     */
    private var pendingAdCallback: AdCallback? = null


    /**
     * Inflates with no parent, so the one view built here is returned by every later onCreateView
     * call for this fragment instance.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views are bound by hand; a missing one fails with its resource name.
        val view = layoutInflater.inflate(2131558524, null, false)
        // Always holds the ID being checked at that moment, so the exception below names the first
        // missing view; if the close button is absent, it is still 2131362268 when the throw runs.
        var missingId = 2131362012
        val nativeContainer = ViewBindings.findChildViewById<View>(view, 2131362012) as FrameLayout?
        if (nativeContainer != null) {
            missingId = 2131362014
            val parentContainer = ViewBindings.findChildViewById<View>(view, 2131362014) as ConstraintLayout?
            if (parentContainer != null) {
                missingId = 2131362198
                // This view, and those checked at 49 and 54, only has to exist; none of them is
                // passed to the binding.
                if (ViewBindings.findChildViewById<View>(view, 2131362198) as ConstraintLayout? != null) {
                    missingId = 2131362268
                    val closeButton = ViewBindings.findChildViewById<View>(view, 2131362268) as ImageButton?
                    if (closeButton != null) {
                        missingId = 2131362699
                        if (ViewBindings.findChildViewById<View>(view, 2131362699) as ShimmerFrameLayout? != null) {
                            missingId = 2131362991
                            val recyclerView = ViewBindings.findChildViewById<View>(view, 2131362991) as RecyclerView?
                            if (recyclerView != null) {
                                missingId = 2131363294
                                if (ViewBindings.findChildViewById<View>(view, 2131363294) as TextView? != null) {
                                    // Only the root and four children are kept.
                                    binding = DialogSettingsBinding(view as ConstraintLayout, nativeContainer, parentContainer, closeButton, recyclerView)
                                    // Returning here is the only way to skip the throw below.
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Ignores inflater and container and reuses the view inflated in onCreate.
        return binding.root as ConstraintLayout
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parentActivity = getActivity()

        // With no host activity, nothing is set up: the list stays empty and the ad slot is left
        // untouched.
        if (parentActivity != null) {
            // Twenty-one entries in fixed order, each a localized string paired with a second
            // resource ID.
            val interestList: List<Interest> =
                listOf(
                    Interest(getString(2132017809), 2131231709),
                    Interest(getString(2132017416), 2131231220),
                    Interest(getString(2132017729), 2131231628),
                    Interest(getString(2132017299), 2131231103),
                    Interest(getString(2132017796), 2131231685),
                    Interest(getString(2132017250), 2131231055),
                    Interest(getString(2132017413), 2131231218),
                    Interest(getString(2132017460), 2131231379),
                    Interest(getString(2132017450), 2131231239),
                    Interest(getString(2132017590), 2131231482),
                    Interest(getString(2132017525), 2131231438),
                    Interest(getString(2132017423), 2131231230),
                    Interest(getString(2132017400), 2131231203),
                    Interest(getString(2132017663), 2131231541),
                    Interest(getString(2132017595), 2131231485),
                    Interest(getString(2132017470), 2131231391),
                    Interest(getString(2132017763), 2131231665),
                    Interest(getString(2132017218), 2131231008),
                    Interest(getString(2132017448), 2131231247),
                    Interest(getString(2132017869), 2131231742),
                    Interest(getString(2132017867), 2131231740))
            (binding.recyclerView as RecyclerView).setLayoutManager(LinearLayoutManager(parentActivity))
            (binding.recyclerView as RecyclerView).setAdapter(MixedListAdapter(@Suppress("UNCHECKED_CAST") (interestList as MutableList<Any>)))
            (binding.closeButton as ImageButton).setOnClickListener(ClickDispatcher(interestList, this, parentActivity, 13))
            // Shows a loaded native ad, waits for one still loading, or hides the ad slot.
            if (AppConfig.showNativeInterest) {
                // The two branches are identical except for the style, NATIVE_7B here and
                // NATIVE_7A below.
                if (AppConfig.useNativeStyleB) {
                    val activity = getActivity()
                    // For any other host, no ad is shown and the slot is not hidden.
                    if (activity is OnboardingActivity) {
                        val loadedNativeAd = AdManager.nativeAd
                        val nativeAd = AdManager.nativeAd
                        if (nativeAd != null) {
                            val parentContainer = binding.admobParentContainer as ConstraintLayout
                            val nativeContainer = binding.admobNativeContainer as FrameLayout
                            // Shows the ad AdManager already holds, with the "On Boarding" label
                            // and the CTA colours and roundness from AppConfig.
                            AdManager.showNativeAd(nativeAd, activity, parentContainer, nativeContainer, NativeAdStyle.NATIVE_7B, "On Boarding", AppConfig.nativeLanguageCtaBtnColor, AppConfig.nativeLanguageCtaTextColor, AppConfig.nativeLanguageCtaRoundness, true)
                            // Ends onViewCreated, so no callback is registered once an ad has been
                            // shown.
                            return
                        }
                        // Only when AdManager reports it is awaiting a callback is one registered;
                        // AdManager holds a single pendingCallback, so this replaces any callback
                        // already there.
                        if (AdManager.awaitingCallback) {
                            AdManager.pendingCallback = showWhenLoaded(activity, NativeAdStyle.NATIVE_7B).also { pendingAdCallback = it }
                        } else {
                            (binding.admobParentContainer as ConstraintLayout).setVisibility(8)
                        }
                    }
                } else {
                    val activity = getActivity()
                    // Same flow as the branch above, using NATIVE_7A.
                    if (activity is OnboardingActivity) {
                        val loadedNativeAd = AdManager.nativeAd
                        val nativeAd = AdManager.nativeAd
                        if (nativeAd != null) {
                            val parentContainer = binding.admobParentContainer as ConstraintLayout
                            val nativeContainer = binding.admobNativeContainer as FrameLayout
                            AdManager.showNativeAd(nativeAd, activity, parentContainer, nativeContainer, NativeAdStyle.NATIVE_7A, "On Boarding", AppConfig.nativeLanguageCtaBtnColor, AppConfig.nativeLanguageCtaTextColor, AppConfig.nativeLanguageCtaRoundness, true)
                            return
                        }
                        if (AdManager.awaitingCallback) {
                            AdManager.pendingCallback = showWhenLoaded(activity, NativeAdStyle.NATIVE_7A).also { pendingAdCallback = it }
                        } else {
                            (binding.admobParentContainer as ConstraintLayout).setVisibility(8)
                        }
                    }
                }
            } else {
                (binding.admobParentContainer as ConstraintLayout).setVisibility(8)
            }
        }
    }

    public override fun onDestroyView() {
        // Compares by identity, so a callback that has since been replaced by another screen is
        // left in place.
        if (AdManager.pendingCallback === pendingAdCallback) {
            AdManager.pendingCallback = null
        }
        // Cleared after the check above, so a later view starts with no remembered callback.
        pendingAdCallback = null
        // Cleanup runs before super, while the binding fields are still reachable.
        super.onDestroyView()
    }

    /** Places the native ad in this screen's slot, in [style], once the load in flight delivers it. */
    private fun showWhenLoaded(activity: OnboardingActivity, style: NativeAdStyle): AdCallback = object : AdCallback {
        // Reads the binding containers at delivery time and passes the delivered ad through as
        // given, even if it is null.
        override fun showNativeAd(p0: NativeAd?) {
            AdManager.showNativeAd(p0, activity, binding.admobParentContainer as ConstraintLayout, binding.admobNativeContainer as FrameLayout, style, "On Boarding", AppConfig.nativeLanguageCtaBtnColor, AppConfig.nativeLanguageCtaTextColor, AppConfig.nativeLanguageCtaRoundness, true)
        }
    }
}
