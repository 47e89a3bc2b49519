/*
 * Declares one result callback per platform for snap lookups, each with the same shape: onSuccess
 * receives that platform's parsed model, and onFailure carries no detail at all.
 */
package app.net

import video.downloader.fastdownloader.download.api.snap.modelFacebook.GetSnapModelFacebook
import video.downloader.fastdownloader.download.api.snap.modelInstagram.GetSnapModelInstagram
import video.downloader.fastdownloader.download.api.snap.modelTiktok.GetSnapModelTiktok
import video.downloader.fastdownloader.download.api.snap.modelTwitter.GetSnapModelTwitter

/** Gets the result of one SnapSession lookup, on the main thread. */
interface FacebookFetchListener {
    fun onSuccess(response: GetSnapModelFacebook)
    fun onFailure()
}

/**
 * Same contract as FacebookFetchListener, for the Instagram model.
 */
interface InstagramFetchListener {
    fun onSuccess(response: GetSnapModelInstagram)
    fun onFailure()
}

/**
 * Same contract, for the TikTok model.
 */
interface TiktokFetchListener {
    fun onSuccess(response: GetSnapModelTiktok)
    fun onFailure()
}

interface TwitterFetchListener {
    fun onSuccess(response: GetSnapModelTwitter)
    fun onFailure()
}
