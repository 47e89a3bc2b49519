/*
 * Runs one of many UI actions on a click, chosen by the integer kind: dialogs, adapter rows, the
 * shorts player, onboarding, app exit and the private-folder PIN pad. Each branch casts owner and
 * argument to the types it expects, so a mismatched pair fails with a ClassCastException only when
 * the view is clicked, not when the listener is built. Several branches write process-wide state
 * in DialogManager, AdHelper, AdManager and NativePreLoadAdManager. The PIN branches step through
 * a state machine held in the fragment's pinEntryState, and fromSettings and then pinSetupPending
 * pick which flow applies.
 */
package app.ads

import app.adapter.CountryAdapter
import app.adapter.MultiViewTypeAdapter
import app.adapter.DailyMotionListener
import app.adapter.ShortsAdapter
import app.adapter.TrendingActionListener
import app.adapter.VideoListAdapter
import app.adapter.VideoUrlsAdapter
import app.adapter.LinkHistoryAdapter
import app.adapter.ItemMenuClickListener
import app.adapter.LanguageAdapter
import app.billing.CoroutineTaskLambda
import app.dispatch.TrendingItemBinding
import app.model.Languages
import app.model.LinkHistory
import app.model.RegionNames
import app.ui.callbacks.HubVideoAnalyticsHandler
import app.ui.callbacks.VideoFile
import app.ui.callbacks.runVideoClick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.callbacks.PlayerClickContext
import databinding.PinBinding
import config.AppConfig
import app.utils.AppUtils
import androidx.fragment.app.FragmentActivity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.Toast
import com.billing.videoplayer.VideoPlayerActivity
import com.example.videodownloader.core.extractor.DailyMotionVideo
import com.example.videodownloader.domain.model.TrendingVideo
import com.example.videodownloader.domain.model.VideoUrls
import com.example.videodownloader.presentation.fragment.HomeFragment
import com.example.videodownloader.presentation.fragment.OnboardingSliderFragment
import com.example.videodownloader.presentation.fragment.ShortsViewFragment
import com.example.videodownloader.presentation.fragment.VideosRegionSelectFragment
import com.example.videodownloader.presentation.fragment.private_folder.PinFragment

/**
 * Its three values are fixed at construction, so one instance performs the same action on the same
 * objects on every click.
 */
class ActionClickListener : android.view.View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 18 each have their own branch, and any other
     * value, negative ones included, runs the PIN confirm branch.
     */
    val kind: Int
    /**
     * The object the action works on, such as the adapter, fragment, activity or widget that built
     * this listener. Its expected type depends on kind.
     */
    val owner: Any?
    val argument: Any?

    constructor(kind: Int, owner: Any?, argument: Any?) {
        // The general constructor stores the values as given, with no check, so matching them to
        // kind is left to the caller.
        this.kind = kind
        this.owner = owner
        this.argument = argument
    }

    /**
     * A shortcut for the link-history row menu. It yields kind 6 whatever variant is passed.
     */
    constructor(owner: app.adapter.LinkHistoryAdapter, argument: app.model.LinkHistory, variant: Int) {
        this.kind = 6
        this.owner = owner
        this.argument = argument
    }

    /**
     * Most branches ignore the view, but kind 6 dereferences it with !! to anchor the popup, so a
     * null view throws there.
     */
    override fun onClick(view: android.view.View?) {
        when (kind) {
            0 -> run {
                // Cancel: hide the progress dialog, reset the bar and run the callback
                val progressBar = owner as ProgressBar?
                val action = argument as Function0<Unit>
                // The flag is cleared before the dismiss, so any code that checks
                // isProgressShowing afterwards sees the dialog as gone. The safe call skips
                // dismiss when no dialog was created.
                DialogManager.isProgressShowing = false
                DialogManager.animatedProgressDialog?.dismiss()
                // The bar animates back to zero, so a reused dialog starts empty. The callback
                // runs last, after all dialog state has been reset.
                progressBar?.setProgress(0, true)
                action()
            }
            1 -> run {
                // Run the action listener, then dismiss the bar
                val bar = owner as com.google.android.material.snackbar.Snackbar
                val listener = argument as android.view.View.OnClickListener
                // The wrapped listener receives the same view. The bar is dismissed only after
                // that listener returns, so if the listener throws, the bar stays on screen.
                listener.onClick(view)
                bar.dismiss()
            }
            2 -> run {
                // Open the picture-in-picture settings, then dismiss the dialog
                val activity = owner as VideoPlayerActivity
                val dialog   = argument as androidx.appcompat.app.AlertDialog
                // The package Uri limits the settings screen to this app's own picture-in-picture
                // toggle.
                val intent = android.content.Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS",
                    android.net.Uri.fromParts("package", activity.packageName, null))
                activity.startActivity(intent)
                dialog.dismiss()
            }
            3 -> run {
                // Video click: pass the video to the listener
                val adapter = owner as VideoListAdapter
                // The cast checks only that the listener is a one-argument function. Its parameter
                // type is not checked at this point.
                @Suppress("UNCHECKED_CAST")
                (adapter.listener as Function1<com.example.videodownloader.core.extractor.DailyMotionVideo, Unit>)
                    .invoke(argument as com.example.videodownloader.core.extractor.DailyMotionVideo)
            }
            4 -> run {
                // Hub video click: analytics, then open the video
                val adapter = owner as VideoListAdapter
                val item = argument as com.example.videodownloader.core.extractor.DailyMotionVideo
                // This is a nullable cast. A missing handler makes the click do nothing, while a
                // listener of some other type throws.
                val handler = adapter.listener as HubVideoAnalyticsHandler?
                if (handler != null) {
                    val fragment = handler.fragment
                    // The analytics event is posted before the player opens, using the handler's
                    // context rather than the view's.
                    fragment.postAnalytics(handler.context, "hub_video_click")
                    fragment.openPlayer(item.id, item.title)
                }
            }
            5 -> run {
                // Language select: remember the item and notify the listener
                val adapter = owner as app.adapter.LanguageAdapter
                val item    = argument as app.model.Languages
                // The selection is set before the listener is notified, so a listener reading
                // selectedItem sees the new item. The rows are redrawn last.
                adapter.selectedItem = item
                val listener = adapter.listener
                // With a null listener, the selection is still stored and the rows are still
                // redrawn.
                listener?.onItemSelected(item)
                adapter.refresh()
            }
            6 -> run {
                // Item popup menu with its icons forced visible
                val adapter = owner as app.adapter.LinkHistoryAdapter
                val item    = argument as app.model.LinkHistory
                val popup = PopupMenu(view!!.context, view)
                popup.menuInflater.inflate(com.example.videodownloader.R.menu.menu_actions, popup.menu)
                // The loop looks through the popup's declared fields for one named mPopup. When it
                // finds it, it reads the helper object that field holds and calls
                // setForceShowIcon(true) on it through reflection. If no field has that name, the
                // loop ends and the menu shows with its default icon setting.
                for (field in popup.javaClass.declaredFields) {
                    if ("mPopup" == field.name) {
                        field.isAccessible = true
                        val menuPopupHelper = field.get(popup)
                        // Class.forName on the helper's own class name resolves the same class.
                        // getMethod then looks up a public setForceShowIcon that takes a primitive
                        // boolean.
                        val helperClass = Class.forName(menuPopupHelper.javaClass.name)
                        helperClass.getMethod("setForceShowIcon", Boolean::class.javaPrimitiveType)
                            .invoke(menuPopupHelper, true)
                        break
                    }
                }
                // Every menu choice goes to ItemMenuClickListener with the same adapter and
                // history item.
                popup.setOnMenuItemClickListener(
                    app.adapter.ItemMenuClickListener(adapter, item, 1)
                )
                popup.show()
            }
            7 -> run {
                // Region select: save it, hand the result to the region screen and go back
                val adapter = owner as app.adapter.CountryAdapter
                val item    = argument as app.model.RegionNames
                // The region code is saved first. After that, every row from 0 to countries.size −
                // 1 is rebound, so with 5 countries that is rows 0 to 4.
                adapter.preferences.saveRegionSelection(item.languageCode)
                adapter.notifyItemRangeChanged(0, adapter.countries.size)
                val listener = adapter.listener
                if (listener != null) {
                    val bundle = Bundle()
                    bundle.putBoolean("region", true)
                    // The listener's owner must be the region-select fragment. The region_result
                    // key, with region set to true, is posted to that fragment's parent manager
                    // before the screen pops itself off the back stack.
                    val fragment = listener.owner as VideosRegionSelectFragment
                    fragment.parentFragmentManager.setFragmentResult("region_result", bundle)
                    androidx.navigation.fragment.NavHostFragment.findNavController(fragment).popBackStack()
                }
            }
            8 -> run {
                // Shorts player-icon click — toggle play/pause + icon feedback
                val adapter = owner as ShortsAdapter
                val holder  = argument as TrendingItemBinding
                // Clicks on the icon do nothing until the adapter reports that its first frame has
                // been shown.
                if (adapter.isFirstFrameShown) {
                    // A new one-second fade is built on each click. When it ends the icon is
                    // hidden, so each tap flashes the icon once and then leaves it gone.
                    val fadeOut = AlphaAnimation(1.0f, 0.0f).apply {
                        duration = 1000
                        setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(a: Animation?) {}
                            override fun onAnimationRepeat(a: Animation?) {}
                            override fun onAnimationEnd(a: Animation?) { holder.animationIcon.visibility = View.GONE }
                        })
                    }
                    val player = adapter.player
                    // The pause path runs only when all these player checks pass and playback is not suppressed. In
                    // every other case control falls through to the play path below.
                    if (player != null && player.playbackState == 3 && player.playWhenReady) {
                        if (player.playbackSuppressionReason == 0) {
                            // Pausing shows the play icon. The return keeps the play path below
                            // from also running.
                            adapter.player?.pause()
                            holder.animationIcon.setImageResource(com.example.videodownloader.R.drawable.ic_play)
                            holder.animationIcon.visibility = View.VISIBLE
                            holder.animationIcon.startAnimation(fadeOut)
                            return
                        }
                    }
                    Log.i("play_tag", "paly")
                    // Reached when the player is null, is not in state 3, is not set to play, or
                    // has playback suppressed. If there is no player, the safe call skips play(),
                    // but the pause icon still flashes.
                    adapter.player?.play()
                    holder.animationIcon.setImageResource(com.example.videodownloader.R.drawable.ic_pause)
                    holder.animationIcon.visibility = View.VISIBLE
                    holder.animationIcon.startAnimation(fadeOut)
                }
            }
            9 -> run {
                // Pass the video to the callback
                val adapter = owner as ShortsAdapter
                val video   = argument as TrendingVideo
                // Only a share is requested. If no callback is set, the click does nothing.
                adapter.callback?.onVideoShare(video)
            }
            10 -> run {
                // Trending video click
                val adapter = owner as MultiViewTypeAdapter
                val video   = argument as TrendingVideo
                // The home listener is read from the adapter's tag, not from its listener field. A
                // null tag makes the click a no-op.
                val home = adapter.tag as app.adapter.TrendingActionListener?
                home?.onVideoPlay(video)
            }
            11 -> run {
                // Video file click: analytics, then play it from a coroutine
                val adapter = owner as MultiViewTypeAdapter
                val videoFile   = argument as app.ui.callbacks.VideoFile
                // The context is also read from the tag, and the whole branch is skipped when the
                // tag is null.
                val ctx = adapter.tag as PlayerClickContext?
                if (ctx != null) {
                    // Analytics is posted only while the fragment is attached to an activity, but
                    // playback below starts in either case.
                    ctx.fragment.activity?.let { act ->
                        ctx.fragment.postAnalytics(act, "video_played")
                    }
                    // A new scope on the IO dispatcher runs runVideoClick off the main thread.
                    // Nothing here keeps a handle to the launched job.
                    CoroutineScope(Dispatchers.IO).launch {
                        runVideoClick(
                            ctx.dailyMotionUrlsRef,
                            ctx.fragment,
                            ctx.hostActivityRef,
                            videoFile
                        )
                    }
                }
            }
            12 -> run {
                // URL click: handle it in a coroutine
                val adapter = owner as VideoUrlsAdapter
                val urls    = argument as VideoUrls
                // The coroutine body is a CoroutineTaskLambda built from the adapter and the
                // clicked URLs, and it runs on the main dispatcher.
                CoroutineScope(Dispatchers.Main).launch(block = CoroutineTaskLambda(adapter, urls, null, 10) as suspend CoroutineScope.() -> Unit)
            }
            13 -> run {
                // Video row click
                val adapter = owner as MultiViewTypeAdapter
                // A null listener makes this a no-op. Otherwise the extracted-video callback
                // receives the row's video directly.
                val video   = argument as DailyMotionVideo
                (adapter.listener as DailyMotionListener?)?.onVideoExtracted(video)
            }
            14 -> run {
                // Hub video click: analytics, then open the video
                val adapter = owner as VideoListAdapter
                // Does the same as kind 4: it posts the same event name and then opens the player
                // with the item's id and title.
                val item = argument as com.example.videodownloader.core.extractor.DailyMotionVideo
                val handler = adapter.listener as HubVideoAnalyticsHandler?
                if (handler != null) {
                    val fragment = handler.fragment
                    fragment.postAnalytics(handler.context, "hub_video_click")
                    fragment.openPlayer(item.id, item.title)
                }
            }
            15 -> run {
                val fragment = owner as HomeFragment
                val activity = argument as FragmentActivity
                // Exit confirmed on the home exit sheet (the body HomeFragment's btnYes listener
                // also holds): close the sheet, drop the cached ads, and end every app task.
                fragment.exitBottomSheet?.dismiss()
                // All four cached ad references are cleared before the activity finishes, so these
                // static fields no longer hold the ads once the app closes.
                AdHelper.interstitialAd = null
                ads.NativePreLoadAdManager.homeNativeAd = null
                AdManager.nativeAd = null
                ads.NativePreLoadAdManager.exitNativeAd = null
                try {
                    // finishAffinity closes the activities in this task. finishAndRemoveTask then
                    // ends each of the app's tasks and removes it from recents. On any exception,
                    // the catch prints the error and runs the same two steps again.
                    activity.finishAffinity()
                    val activityManager = activity.getSystemService(android.content.Context.ACTIVITY_SERVICE) as android.app.ActivityManager
                    activityManager.appTasks?.forEach { it.finishAndRemoveTask() }
                } catch (e: Exception) {
                    e.printStackTrace()
                    activity.finishAffinity()
                    val activityManager = activity.getSystemService(android.content.Context.ACTIVITY_SERVICE) as android.app.ActivityManager
                    activityManager.appTasks?.forEach { it.finishAndRemoveTask() }
                }
            }
            16 -> run {
                // Onboarding next / complete
                val fragment = owner as OnboardingSliderFragment
                val activity = argument as FragmentActivity
                // isReady is set on every press, before any page is checked.
                fragment.isReady = true
                Log.i("LLL_LOG", "clicked ")
                if (fragment.binding.viewPager.currentItem == 0) fragment.activity
                if (fragment.binding.viewPager.currentItem == 1) {
                    fragment.activity
                    // On page 1, continuing is tied to AdManager.pendingCallback being null. Page 2
                    // continues whenever an activity is attached.
                    if (AdManager.pendingCallback == null) {
                        // checkSplashAdPref is cleared just before continuing from page 1, and
                        // only when no ad callback is pending.
                        AppConfig.checkSplashAdPref = false
                        fragment.onContinueClicked(activity)
                    }
                }
                if (fragment.binding.viewPager.currentItem == 2) {
                    fragment.activity?.let { fragment.onContinueClicked(it) }
                }
                // The pager advances on every press, after any continue call. For example, on page
                // 0 nothing continues and the pager moves to page 1, while page 2 continues and
                // then asks for page 3.
                fragment.binding.viewPager.currentItem = fragment.binding.viewPager.currentItem + 1
            }
            17 -> run {
                // Shorts viewer close
                val fragment = owner as ShortsViewFragment
                val activity = argument as FragmentActivity
                val list = ShortsViewFragment.shortsList
                // If the themed dialog is showing, it is dismissed before the category_cross_click
                // event is posted with the passed activity.
                fragment.themedDialog?.dismiss()
                fragment.postAnalytics(activity, "category_cross_click")
            }
            18 -> run {
                // Pin backspace — clear the last filled digit
                val fragment = owner as PinFragment
                val b = argument as PinBinding
                // Every backspace press deselects and disables the continue key, whether or not a
                // digit gets removed.
                fragment.vibrateKeypad()
                b.continueButton.isSelected = false
                b.continueButton.isEnabled = false
                if (b.pinDigitOne.text.length > 0
                    || b.pinDigitTwo.text.length > 0
                    || b.pinDigitThree.text.length > 0
                    || b.pinDigitFour.text.length > 0) {
                    // The error text is hidden as soon as any of the four fields holds text.
                    b.errorText.visibility = android.view.View.INVISIBLE
                }
                // Only the last filled box is cleared, scanning from box four down to box one.
                // With boxes one and two filled, box two is emptied; with all boxes empty, nothing
                // changes.
                val state = fragment.pinEntryState.value as Int?
                if (b.pinDigitFour.text.length > 0) b.pinDigitFour.setText("")
                else if (b.pinDigitThree.text.length > 0) b.pinDigitThree.setText("")
                else if (b.pinDigitTwo.text.length > 0) b.pinDigitTwo.setText("")
                else if (b.pinDigitOne.text.length > 0) b.pinDigitOne.setText("")
            }
            else -> run {
                // PIN confirm
                val fragment = owner as PinFragment
                val activity = argument as FragmentActivity
                // 1 is the step that follows a first PIN entry, and both first-entry branches
                // store it in pinEntryState.
                val currentStep = 1
                if (fragment.fromSettings) {
                    // A null state, or any value besides 0, 1 and 2, makes confirm a no-op.
                    when (fragment.pinEntryState.value as Int?) {
                        0 -> {
                            // Step 0 keeps the joined digits as the candidate PIN and moves on to
                            // step 1 for confirmation. Nothing is saved at this point.
                            fragment.pinEntered = AppUtils.joinPinParts(
                                fragment.firstDigit,
                                fragment.secondDigit,
                                fragment.thirdDigit,
                                fragment.fourthDigit
                            )
                            fragment.pinEntryState.value = currentStep
                        }
                        1 -> {
                            // The confirmation must match the candidate exactly. Entering 1234 and
                            // then 1243 shows the error and stays at step 1, while entering 1234
                            // twice saves the PIN.
                            if (AppUtils.joinPinParts(fragment.firstDigit, fragment.secondDigit, fragment.thirdDigit, fragment.fourthDigit) != fragment.pinEntered) {
                                fragment.binding.errorText.visibility = View.VISIBLE
                                return@run
                            }
                            fragment.preferences.setPrivateFolderPin(fragment.pinEntered)
                            fragment.pinSetupPending = false
                            fragment.pinEntered = AppUtils.joinPinParts(fragment.firstDigit, fragment.secondDigit, fragment.thirdDigit, fragment.fourthDigit)
                            fragment.preferences.setPrivateFolderPin(fragment.pinEntered)
                            // After the PIN is stored, the toast is shown and the fragment is
                            // dismissed, which ends the change-PIN flow.
                            Toast.makeText(activity, "Password Changed", Toast.LENGTH_SHORT).show()
                            fragment.dismiss()
                        }
                        2 -> {
                            // The current PIN, asked first: the right one leads on to the new PIN
                            // (state 0), a wrong one shows the error. The boxes are cleared for either.
                            val isSaved = enteredPinIsSaved(fragment)
                            val b = fragment.binding
                            // The saved-PIN check runs before the boxes are cleared, and the boxes
                            // are cleared whether it passes or fails.
                            listOf(b.pinDigitOne, b.pinDigitTwo, b.pinDigitThree, b.pinDigitFour).forEach { it.text = "" }
                            if (isSaved) {
                                fragment.pinEntryState.value = 0
                            } else {
                                b.errorText.visibility = View.VISIBLE
                            }
                        }
                    }
                } else if (fragment.pinSetupPending) {
                    // Setting a new PIN: first entry, then confirmation
                    when (fragment.pinEntryState.value as Int?) {
                        0 -> {
                            // Like the settings flow, step 0 only records the candidate and
                            // advances to step 1.
                            fragment.pinEntered = AppUtils.joinPinParts(fragment.firstDigit, fragment.secondDigit, fragment.thirdDigit, fragment.fourthDigit)
                            fragment.pinEntryState.value = currentStep
                        }
                        1 -> {
                            // On a mismatch the state stays at 1, so the next confirm compares the
                            // new entry against the same candidate.
                            if (AppUtils.joinPinParts(fragment.firstDigit, fragment.secondDigit, fragment.thirdDigit, fragment.fourthDigit) != fragment.pinEntered) {
                                fragment.binding.errorText.visibility = View.VISIBLE
                                return@run
                            }
                            // Step 2: save and navigate
                            fragment.preferences.setPrivateFolderPin(fragment.pinEntered)
                            fragment.pinSetupPending = false
                            // The callback receives downloads only when origin equals that exact
                            // string; any other origin, including null, sends home. Because the
                            // PIN is saved and pinSetupPending is cleared first, a later confirm
                            // outside settings uses the saved-PIN check branch.
                            fragment.downloadsCallback?.invoke(
                                if (fragment.origin == "downloads") "downloads" else "home"
                            )
                            fragment.dismiss()
                        }
                    }
                } else {
                    // Checking the saved PIN: the right one opens the folder, as a new PIN does.
                    if (enteredPinIsSaved(fragment)) {
                        // A correct PIN is routed the same way as a newly set one, and the return
                        // skips the error path.
                        fragment.downloadsCallback?.invoke(if (fragment.origin == "downloads") "downloads" else "home")
                        fragment.dismiss()
                        return@run
                    }
                    // navigateOrReset runs before the error is shown. Kind 18 hides the error
                    // again on the next backspace, as long as any box still holds text.
                    fragment.navigateOrReset()
                    // A wrong PIN: the boxes are cleared for another try under the error.
                    fragment.binding.errorText.visibility = android.view.View.VISIBLE
                }
            }
        }
    }

    /** Whether the four digits entered in [fragment] are the saved private-folder PIN. */
    private fun enteredPinIsSaved(fragment: PinFragment) =
        AppUtils.joinPinParts(fragment.firstDigit, fragment.secondDigit, fragment.thirdDigit, fragment.fourthDigit) ==
            fragment.preferences.sharedPreferences.getString("private_folder_pin", "")
}
