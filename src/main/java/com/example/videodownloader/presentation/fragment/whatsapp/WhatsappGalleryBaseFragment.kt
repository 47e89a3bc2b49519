package com.example.videodownloader.presentation.fragment.whatsapp

import android.content.Context
import app.adapter.MultiViewTypeAdapter
import app.fragment.permission.PermissionFragment

/**
 * Base of WhatsappGalleryFragment: besides the shared fields it fills the preview pager's adapter
 * once, on attach.
 */
abstract class WhatsappGalleryBaseFragment : PermissionFragment() {
    private var adapterInjected = false

    override fun inject() {
        super.inject()
        if (!adapterInjected) {
            adapterInjected = true
            (this as WhatsappGalleryFragment).whatsappAdapter = MultiViewTypeAdapter(requireActivity() as Context)
        }
    }
}
