package com.example.videodownloader.presentation.fragment

/** A tabs adapter that can delete the tabs selected in selection mode (TabsListFragment delete button). */
interface DeleteTab {
    fun deleteSelectedTabs()
    fun disableSelectionMode()
}

/** A tabs adapter that can open an incognito tab (TabsListFragment incognito button). */
interface IncognitoMode {
    fun onIncognitoClick()
}
