package com.example.videodownloader.presentation.fragment.whatsapp

import app.adapter.MultiViewTypeAdapter
import app.downloader.db.DownloaderDao
import app.fragment.permission.PermissionFragment
import app.status.ComponentHolder

/**
 * Base of SavedFragment: besides the shared fields it fills the fragment's injected adapters once, on
 * attach.
 */
abstract class SavedBaseFragment : PermissionFragment() {
    private var adaptersInjected = false

    override fun inject() {
        super.inject()
        if (!adaptersInjected) {
            adaptersInjected = true
            val fragment = this as SavedFragment
            val dao = (generatedComponent() as ComponentHolder).singletonComponent.downloaderDaoProvider.get() as DownloaderDao
            fragment.savedAdapter = MultiViewTypeAdapter(dao, 0)
        }
    }
}
