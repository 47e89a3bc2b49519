package com.example.videodownloader.presentation.fragment.whatsapp

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.example.videodownloader.R

/** The navigation actions from the WhatsApp status screen, written the way Safe Args generates them. */
class WhatsappBaseFragmentDirections private constructor() {
    companion object {
        fun actionWhatsappBaseFragmentToMainFragment2(): NavDirections =
            ActionOnlyNavDirections(R.id.action_whatsappBaseFragment_to_mainFragment2)

        fun actionWhatsappBaseFragmentToWhatsappSearchFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_whatsappBaseFragment_to_whatsappSearchFragment)
    }
}
