package com.example.videodownloader.presentation.fragment.private_folder

import com.example.videodownloader.presentation.activity.MainActivity

/** The host activity PrivateFragment keeps while it is attached to a MainActivity. */
class NavigationHelper(val activity: MainActivity)
