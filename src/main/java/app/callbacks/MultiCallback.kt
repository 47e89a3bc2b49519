/*
 * Routes Play services task results, task failures and native-ad loads, picking each branch by the
 * kind given at construction. Apart from logging, the only effects are writes to AdManager's slot
 * fields and one onSplashReady call, so calls do not depend on each other.
 */
package app.callbacks

import android.util.Log
import com.example.videodownloader.presentation.fragment.onboarding.DispatcherHolder
import app.ads.AdManager
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task

/**
 * One instance serves many callback roles; kind selects the branch taken in every method, so a
 * kind value only makes sense for the interfaces that check it.
 *
 * The other roles R8 merged in here were library internals (Firebase Crashlytics' JSON parsers
 * and report continuation, Firebase's executor registrar, ExoPlayer's extension-extractor lookup);
 * the real libraries carry those themselves.
 */
class MultiCallback(val kind: Int) :
    NativeAd.OnNativeAdLoadedListener,
    OnFailureListener,
    OnCompleteListener<Void> {

    /**
     * Every kind logs the same four lines; task.result is read only on success because reading a
     * failed Task's result throws.
     */
    override fun onComplete(task: Task<Void>) {
        when (kind) {
            21 -> {
                Log.i("MyRatingTag", "showInAppRating: result -> ${if (task.isSuccessful) task.result else null}")
                Log.i("MyRatingTag", "showInAppRating: exception -> ${task.exception}")
                Log.i("MyRatingTag", "showInAppRating: success -> ${task.isSuccessful}")
                Log.i("MyRatingTag", "showInAppRating: complete -> ${task.isComplete}")
            }
            else -> {
                Log.i("MyRatingTag", "showInAppRating: result -> ${if (task.isSuccessful) task.result else null}")
                Log.i("MyRatingTag", "showInAppRating: exception -> ${task.exception}")
                Log.i("MyRatingTag", "showInAppRating: success -> ${task.isSuccessful}")
                Log.i("MyRatingTag", "showInAppRating: complete -> ${task.isComplete}")
            }
        }
    }

    /**
     * Kinds 17 and 18 log under their own tags, while 22 and any other value log the exception
     * under the rating tag.
     */
    override fun onFailure(e: Exception) {
        when (kind) {
            17 -> Log.e("FirebaseCrashlytics", "Error fetching settings.", e)
            18 -> {
                Log.d("RemoteConfig", "remoteConfig: Failure running")
                // With no instance set, the safe call does nothing; otherwise a remote-config
                // failure still reaches onSplashReady.
                DispatcherHolder.instance?.onSplashReady()
            }
            22 -> {
                Log.i("MyRatingTag", "showInAppRating: ", e)
            }
            else -> Log.i("MyRatingTag", "showInAppRating: ", e)
        }
    }

    /**
     * Kinds 6 through 11 map to slots 1 through 6 (kind 9 stores into slot4Ad), and any other
     * value falls to slot 7.
     */
    override fun onNativeAdLoaded(ad: NativeAd) {
        when (kind) {
            6 -> {
                AdManager.slot1Ad = ad
                // Each branch stores the ad and clears that same slot's loaded flag, so the slot
                // field and flag change together.
                AdManager.slot1Loaded = false
            }
            7 -> {
                AdManager.slot2Ad = ad
                AdManager.slot2Loaded = false
            }
            8 -> {
                AdManager.slot3Ad = ad
                AdManager.slot3Loaded = false
            }
            9 -> {
                AdManager.slot4Ad = ad
                AdManager.slot4Loaded = false
            }
            10 -> {
                AdManager.slot5Ad = ad
                AdManager.slot5Loaded = false
            }
            11 -> {
                AdManager.slot6Ad = ad
                AdManager.slot6Loaded = false
            }
            else -> {
                AdManager.slot7Ad = ad
                AdManager.slot7Loaded = false
            }
        }
    }
}
