/*
 * Single callback that hands a URL to the implementer to start its download.
 */
package com.example.videodownloader.domain.interfaces

interface DeepLinkListener {
    fun downloadVideo(url:String)
}
