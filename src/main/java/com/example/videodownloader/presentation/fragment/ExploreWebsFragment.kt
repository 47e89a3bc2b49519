/*
 * Presents a home screen of website shortcuts along with premium and settings buttons. onCreate
 * inflates the binding once, and onCreateView returns that same root each time. onViewCreated
 * shows the premium button only to non-premium users and attaches click handlers to the header,
 * the settings button, a featured card and six site cards, each card wrapped in a PushDownAnim
 * press effect.
 */
package com.example.videodownloader.presentation.fragment

import app.fragment.permission.postAnalytics
import app.downloader.onThrottledClick
import app.downloader.setThrottledClickListener

import databinding.FragmentExploreWebsBinding

import premium.PremiumState

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.fragment.permission.PermissionFragment

import com.example.videodownloader.presentation.activity.MainActivity
import com.thekhaeng.pushdownanim.PushDownAnim

import app.ui.callbacks.ExploreWebsClickAction
import app.ui.callbacks.ExploreWebsClickListener

class ExploreWebsFragment : PermissionFragment() {
    lateinit var binding: FragmentExploreWebsBinding

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Inflating in onCreate means binding exists before onCreateView, which only returns its
        // root.
        val inflate =
            FragmentExploreWebsBinding.inflate(layoutInflater)
        binding =
            inflate
        val activity = activity
        // `is MainActivity` already rules out null, so the event is posted only when hosted by
        // MainActivity.
        if (activity != null && activity is MainActivity) {
            activity.postAnalytics("home_explore_screen_created")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?,
    ): View? = binding.root

    override fun onViewCreated(
        view: View,
        bundle: Bundle?,
    ) {
        super.onViewCreated(view, bundle)

        val isPremium = PremiumState.isPremium
        // PremiumState is read each time the view is created, so a change in status shows up after
        // the view is recreated.
        if (!isPremium) {
            binding.homePremium.setVisibility(android.view.View.VISIBLE)
        } else {
            binding.homePremium.setVisibility(android.view.View.GONE)
        }

        binding.homePremium.setThrottledClickListener(ExploreWebsClickAction(this, 0))

        binding.homeSettings.setThrottledClickListener(ExploreWebsClickAction(this, 1))

        binding.headerButton.setOnClickListener(ExploreWebsClickListener(this, 0))

        // The featured card uses a throttled click action, while the six site cards use plain
        // click listeners numbered 1 to 6.
        PushDownAnim
            .setPushDownAnimTo(binding.featuredCard)
            .onThrottledClick(ExploreWebsClickAction(this, 2))
        PushDownAnim
            .setPushDownAnimTo(binding.sixthSiteCard)
            .setOnClickListener(ExploreWebsClickListener(this, 1))
        PushDownAnim
            .setPushDownAnimTo(binding.fourthSiteCard)
            .setOnClickListener(ExploreWebsClickListener(this, 2))
        PushDownAnim
            .setPushDownAnimTo(binding.secondSiteCard)
            .setOnClickListener(ExploreWebsClickListener(this, 3))
        PushDownAnim
            .setPushDownAnimTo(binding.firstSiteCard)
            .setOnClickListener(ExploreWebsClickListener(this, 4))
        PushDownAnim
            .setPushDownAnimTo(binding.thirdSiteCard)
            .setOnClickListener(ExploreWebsClickListener(this, 5))
        PushDownAnim
            .setPushDownAnimTo(binding.fifthSiteCard)
            .setOnClickListener(ExploreWebsClickListener(this, 6))
    }
}
