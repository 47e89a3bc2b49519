/*
 * Runs one of four callbacks chosen by caseId, each casting the untyped owner, first, second and
 * third fields and the invoke argument to the types that case needs. Case 0 takes an AdSize and
 * loads a banner into the exit dialog's ad view; cases 1 and 2 take a new name and apply it to a
 * dialog binding and a shared reference; case 3 takes a resolution string, posts SD or HD
 * analytics and starts a name search. A field or argument of the wrong type throws a
 * ClassCastException outside any try.
 */
package app.dialogs

import android.os.Bundle
import android.util.Log
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import app.databinding.DownloadDialogBinding

import app.ui.callbacks.WatchMoviesFormatCallback

import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.presentation.dialog.ExitBannerAdListener
import com.example.videodownloader.presentation.fragment.SelectedHashtagFragment
import com.example.videodownloader.presentation.fragment.WatchMoviesFragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize

import app.model.VideoFormat



import app.shorts.NameSearchViewModel

import java.util.Locale

import kotlin.collections.emptyList
import kotlin.jvm.internal.Ref
import kotlin.text.toIntOrNull

// caseId selects which of the shared callbacks this instance performs.
class DialogActionLambda(
    val caseId: Int,
    val owner: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (caseId) {
            0 -> {
                val fragment = owner as ExitDialogFragment
                val parentContainer = first as ConstraintLayout
                val adMobContainer = second as FrameLayout
                val loadingAd = third as TextView

                val adSize = value as AdSize

                // adView is nullable, so with no view present the size, the request and the
                // listener are all silently skipped.
                fragment.adView?.setAdSize(adSize)
                val adRequest = AdRequest.Builder().build()
                fragment.adView?.loadAd(adRequest)
                // The listener is attached after loadAd is called and is handed the fragment and
                // the three views from the constructor fields.
                fragment.adView?.adListener =
                    ExitBannerAdListener(fragment, parentContainer, adMobContainer, loadingAd)
                return Unit
            }

            1 -> {
                val fragment = owner as DownloadDialogFragment
                val dialog = first as DownloadDialogBinding
                val videoinfoTemp = second as Ref.ObjectRef<TrendingVideo>
                val videoInfo = third as TrendingVideo

                val name = value as String

                Log.d(fragment.logTag, "showDownloadDialog: renameDialog: Successfully Rename ")
                dialog.titleText.setText(name)
                // The reference's element is replaced with a copy built from videoInfo's fields
                // rather than its own, with only the second argument swapped for the new name, so
                // every holder of the same Ref sees the rename.
                videoinfoTemp.element = videoinfoTemp.element.copy(
                    videoInfo.id,
                    name,
                    videoInfo.url,
                    videoInfo.thumbnail,
                    videoInfo.category,
                    videoInfo.downloads
                )
                return Unit
            }

            2 -> {
                val fragment = owner as SelectedHashtagFragment
                val dialog = first as DownloadDialogBinding
                val videoinfoTemp = second as Ref.ObjectRef<TrendingVideo>
                val videoInfo = third as TrendingVideo

                val name = value as String

                // Same rename as case 1, but logged under the hashtag fragment's hashtagKey tag.
                Log.d(fragment.hashtagKey, "showDownloadDialog: renameDialog: Successfully Rename ")
                dialog.titleText.setText(name)
                videoinfoTemp.element = videoinfoTemp.element.copy(
                    videoInfo.id,
                    name,
                    videoInfo.url,
                    videoInfo.thumbnail,
                    videoInfo.category,
                    videoInfo.downloads
                )
                return Unit
            }

            3 -> {
                val fragment = owner as WatchMoviesFragment
                val dialogView = (first as DownloadDialogBinding).titleText
                val context = second as FragmentActivity
                val videoFormat = third as VideoFormat

                val resolution = value as String

                // The open dialog is dismissed before anything else, whether or not the search
                // later succeeds.
                fragment.activeDialog?.dismiss()

                Log.i("quality_tag", resolution)

                val reso = resolution.toIntOrNull()
                Log.i("quality_tag", "reso = $reso")

                // Numeric strings are split by value: "480" parses to 480, below 720, so
                // download_sd_click; "1080" gives download_hd_click.
                if (reso != null) {
                    Log.i("quality_tag", "inside if")
                    if (reso < 720) {
                        fragment.postAnalytics(context, "download_sd_click")
                    } else {
                        fragment.postAnalytics(context, "download_hd_click")
                    }
                } else {
                    Log.i("quality_tag", "inside else")
                    // Labels that are not plain numbers are matched by substring, and each match
                    // posts its own event, so "HD 720-1080" lowercases to "hd 720-1080" and posts
                    // download_hd_click twice, once for "hd" and once for "720-".
                    val formatText = resolution.lowercase(Locale.ROOT)
                    if (formatText.contains("sd")) fragment.postAnalytics(context, "download_sd_click")
                    if (formatText.contains("hd")) fragment.postAnalytics(context, "download_hd_click")
                    if (formatText.contains("480")) fragment.postAnalytics(context, "download_sd_click")
                    if (formatText.contains("-720")) fragment.postAnalytics(context, "download_sd_click")
                    if (formatText.contains("720-")) fragment.postAnalytics(context, "download_hd_click")
                    if (formatText.contains("1080-")) fragment.postAnalytics(context, "download_hd_click")
                }

                // This event is skipped when the fragment is no longer attached to an activity.
                fragment.activity?.let { fragment.postAnalytics(it, "download_btn_click_in_short") }
                Log.d(fragment.logTag, "showDownloadDialog: Clicked on this Download Button" + dialogView.text)
                try {
                    // The current title text, trimmed, is the search key, so a rename that set
                    // this binding's titleText changes what is searched; any exception here,
                    // including a failed cast of viewModel, is printed and swallowed.
                    fragment.viewModel.let {
                        (it as NameSearchViewModel).searchByName(
                            dialogView.text.toString().trim(),
                            WatchMoviesFormatCallback(fragment, videoFormat, 1)
                        )
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
                return Unit
            }

            // Any other case was the navigation library's own navigate step (mark navigated,
            // then navigate the graph), which the real NavController runs itself.
            else -> {
                return Unit
            }
        }
    }
}
