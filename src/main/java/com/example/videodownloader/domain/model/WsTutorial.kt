/*
 * Pairs a tutorial caption with a drawable resource id, and supplies the fixed, ordered steps for
 * getting and pasting a WhatsApp profile link.
 */
package com.example.videodownloader.domain.model

import androidx.annotation.Keep
import com.example.videodownloader.R

@Keep
data class WsTutorial(var text: String, var image: Int) {
    companion object {

        // Builds the list of tutorial steps
        @Keep
        fun getTutorial(): ArrayList<WsTutorial> {
            // A new list is built on every call, so a caller can change its copy without affecting
            // others; the eight steps are meant to be shown in this order.
            return arrayListOf<WsTutorial>(
                WsTutorial("Open Whatsapp", R.drawable.wptwo),
                WsTutorial("Then go to settings", R.drawable.wpthree),
                WsTutorial("Navigate to Profile", R.drawable.wpfour),
                WsTutorial("Select Share Profile", R.drawable.wpfive),
                WsTutorial("Copy Your Profile Link", R.drawable.wpsix),
                WsTutorial("Open Video Downloader and switch into the Whatsapp Profile Section", R.drawable.wptw),
                WsTutorial("Paste your profile link in the search box", R.drawable.wpseven),
                WsTutorial("Click Go button and your profile is ready to download", R.drawable.wpeight))
        }
    }
}
