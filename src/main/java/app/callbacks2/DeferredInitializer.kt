/*
 * Turns an integer kind into one deferred action on an untyped target, and exposes it as a
 * zero-argument function so the object can go anywhere a () -> Any? is expected. Each call to
 * invoke casts target to the class that kind needs and runs that branch from scratch. Nothing is
 * cached between calls, so invoking a binding kind twice inflates two separate view trees. Binding
 * kinds inflate a layout, check required child ids in a fixed order and stop at the first failure;
 * other kinds run one side effect or return a framework object. Any kind not listed becomes a
 * navigation deep link built from a string.
 */
package app.callbacks2

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteOpenHelper
import android.os.Bundle
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import com.airbnb.lottie.LottieAnimationView
import com.example.videodownloader.presentation.activity.OnboardingActivity
import com.example.videodownloader.presentation.fragment.LinkHistoryFragment
import com.example.videodownloader.presentation.fragment.PlayerFragment
import com.example.videodownloader.presentation.fragment.PremiumFragmentLatest
import com.example.videodownloader.presentation.fragment.SearchEngine
import com.example.videodownloader.presentation.fragment.TrendingFragment
import com.example.videodownloader.presentation.fragment.VideosHubFragment
import com.example.videodownloader.presentation.fragment.ViewAllVidsFragment
import com.example.videodownloader.presentation.fragment.WatchLaterFragment
import com.example.videodownloader.presentation.fragment.private_folder.PinFragment
import com.example.videodownloader.presentation.fragment.private_folder.PrivateFragment
import com.example.videodownloader.presentation.fragment.whatsapp.WhatsappBaseFragment
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.sinaseyfi.advancedcardview.AdvancedCardView
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

import app.adapter.PrivateFolderAdapter
import app.adapter.TrendingPagerAdapter
import databinding.LayoutActionPanelBinding
import app.databinding.BottomSheetBinding
import app.databinding.ConnectInternetBinding
import databinding.FragmentLinkHistoryBinding
import app.databinding.OnboardingBinding
import databinding.PinBinding
import app.databinding.PremiumBinding
import databinding.PrivateBinding
import app.databinding.SearchSheetBinding
import databinding.SearchEngineBinding
import app.databinding.ExitSheetBinding
import databinding.FragmentVideosHubBinding
import app.databinding.VideosHubContentBinding
import databinding.ViewAllVidsBinding
import app.databinding.InfoDialogBinding
import app.dialogs.ExitDialogFragment
import app.dialogs.SearchDialogFragment
import app.whatsapp.ui.WhatsappPermissionDialog

import java.io.File
import java.util.concurrent.Callable
import androidx.viewbinding.ViewBindings
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import javax.inject.Provider
import android.view.View

/**
 * Lazily evaluated initializer; [kind] selects which value is produced from [target].
 */
class DeferredInitializer(
    val target: Any?,
    val kind: Int,
) : () -> Any? {
    /**
     * The result is typed Any?, so a caller must know which kind it built in order to cast the
     * result back. Kinds 6, 9, 10, 12, 15, 16 and 19 to 24 yield view bindings. Kind 11 yields
     * null. The remaining side-effect kinds yield Unit. A target of the wrong class fails with
     * ClassCastException at the branch's first cast, before any side effect runs. A negative kind,
     * or one above 28, falls to the deep-link branch, which requires target to be a String.
     */
    override fun invoke(): Any? = when (kind) {
        // Any exception thrown by call(), checked or unchecked, propagates unchanged out of
        // invoke. Kotlin does not force it to be caught here.
        0 -> (target as Callable<*>).call()
        // get() is called again on every invoke. Whether the provider hands back one shared
        // instance or a new one each time is up to that provider.
        1 -> (target as Provider<*>).get()
        // Kind 2 opened Room's in-memory database inside the library; Room does that itself.
        2 -> Unit
        3 -> {
            val context = target as Context
            // Returns the SharedPreferences for a fixed file name in private mode. The platform
            // gives every caller in the process the same instance for one name, so repeated
            // invokes share the same in-memory state rather than opening separate copies.
            context.getSharedPreferences("VideoDownloader123", Context.MODE_PRIVATE)
        }

        // Kind 4 attached SavedState's recreator observer inside the library, which the real
        // SavedStateRegistryController does itself.
        4 -> Unit

        // A new factory is built on each invoke. The configuration passed as target decides the
        // database name, callback and other settings of the helper that is returned.
        5 -> FrameworkSQLiteOpenHelperFactory().create(target as SupportSQLiteOpenHelper.Configuration)

        6 -> {
            val activity = target as OnboardingActivity
            // Inflating with a null parent and attachToRoot false returns the layout's own root,
            // not attached to anything, so the caller decides where it goes. Because there is no
            // parent, the root's layout_ attributes are not resolved at this point. Every binding
            // kind below starts the same way with its own layout id.
            val inflate = activity.layoutInflater.inflate(2131558429, null, false)
            // findChildViewById searches the subtrees of the root's children and never matches the
            // root itself. A null result throws NullPointerException with the missing id's
            // resource name. A view of the wrong class throws ClassCastException from the non-safe
            // as cast. The three views checked here are only verified for presence and class, and
            // are not kept.
            ViewBindings.findChildViewById<View>(inflate, 2131362032) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362032)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362435) as FragmentContainerView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362435)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362712) as LottieAnimationView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362712)}")
            // This child is kept without a cast, so any View class passes the check, unlike the
            // typed lookups above.
            val next = ViewBindings.findChildViewById<View>(inflate, 2131363480)
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363480)}")
            // The root is cast to ConstraintLayout only here, after every child check has passed.
            // A root of another class therefore fails last, with ClassCastException rather than
            // the missing-view message.
            OnboardingBinding(
                inflate as ConstraintLayout,
                next,
            )
        }

        7 -> {
            // The property is read once into a local, so the null check and the cancel call act on
            // the same value.
            val job = (target as PrivateFolderAdapter).pendingDialog
            // When the job is null, nothing is called and the branch still returns Unit.
            job?.cancel(null)
            // Unit is returned whether or not a cancel happened, so the result cannot tell a
            // caller whether a job was pending.
            Unit
        }

        // Kind 8 read the SavedStateHandles view model inside the lifecycle library, which does
        // that itself.
        8 -> Unit
        9 -> {
            // Uses the same inflate-and-check pattern as the onboarding kind. Every lookup must
            // pass before the final bind, so the first missing or wrongly typed view stops the
            // branch with its own message.
            val inflate = (target as ExitDialogFragment).layoutInflater.inflate(2131558476, null, false)
            val frameLayout = ViewBindings.findChildViewById<View>(inflate, 2131362010) as FrameLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362010)}")
            val titleText = ViewBindings.findChildViewById<View>(inflate, 2131362089) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362089)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362172) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362172)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362173) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362173)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362174) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362174)}")
            // This child is the root of an included layout. It is kept untyped so the next lookup
            // can search inside it rather than under the sheet root.
            val listContainer = ViewBindings.findChildViewById<View>(inflate, 2131362526)
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362526)}")
            // The search runs under listContainer, so a RecyclerView with this id somewhere else
            // in the sheet does not satisfy the check.
            val listRecycler = ViewBindings.findChildViewById<View>(listContainer, 2131362527) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: ${listContainer.resources.getResourceName(2131362527)}")
            // listContainer is cast to ConstraintLayout only at this call. An include root of
            // another class therefore fails after its inner RecyclerView has already been found.
            val listBinding = databinding.LayoutExitShortsBinding(listContainer as ConstraintLayout, listRecycler)
            val shimmerLayout = ViewBindings.findChildViewById<View>(inflate, 2131362528) as ShimmerFrameLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362528)}")
            val iconView = ViewBindings.findChildViewById<View>(inflate, 2131362619) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362619)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362632) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362632)}")
            // This must be a TextView. Like the ImageView lookups around it, a view of any other
            // class under the id throws ClassCastException rather than returning null.
            val speedText = ViewBindings.findChildViewById<View>(inflate, 2131362699) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362699)}")
            val sectionLayout = ViewBindings.findChildViewById<View>(inflate, 2131362867) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362867)}")
            ViewBindings.findChildViewById<View>(inflate, 2131363411) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363411)}")
            ViewBindings.findChildViewById<View>(inflate, 2131363419) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363419)}")
            // The written binding holds the sheet's ad containers and buttons rather than this
            // hand-built list, so it binds the checked root itself.
            ExitSheetBinding.bind(inflate)
        }

        10 -> {
            // The search sheet holds one nested include. Its four inner views are checked inside
            // voiceWaveView before that include is bound as a whole.
            val inflate = (target as SearchDialogFragment).layoutInflater.inflate(2131558477, null, false)
            val searchEditText = ViewBindings.findChildViewById<View>(inflate, 2131362319) as EditText?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362319)}")
            val searchBtn = ViewBindings.findChildViewById<View>(inflate, 2131362618) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362618)}")
            val clearSearchEdt = ViewBindings.findChildViewById<View>(inflate, 2131362621) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362621)}")
            // This view is kept untyped because it serves only as the parent for the four inner
            // lookups and as the argument to the nested binding.
            val voiceWaveView = ViewBindings.findChildViewById<View>(inflate, 2131362905)
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362905)}")
            // This lookup and the three after it search inside the include, not the sheet root. A
            // failure message names the inner id, which helps tell an include problem from a root
            // problem.
            val actionButton = ViewBindings.findChildViewById<View>(voiceWaveView, 2131362097) as MaterialButton?
                ?: throw NullPointerException("Missing required view with ID: ${voiceWaveView.resources.getResourceName(2131362097)}")
            ViewBindings.findChildViewById<View>(voiceWaveView, 2131362202) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${voiceWaveView.resources.getResourceName(2131362202)}")
            ViewBindings.findChildViewById<View>(voiceWaveView, 2131362626) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${voiceWaveView.resources.getResourceName(2131362626)}")
            ViewBindings.findChildViewById<View>(voiceWaveView, 2131363404) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${voiceWaveView.resources.getResourceName(2131363404)}")
            // The nested binding is passed to the sheet binding as inputRowLayout. The outer
            // binding reaches the include's views through this object rather than through fields
            // of its own.
            val inputRowLayout = databinding.LayoutNoListBinding.bind(voiceWaveView)
            // This id must resolve to a RecyclerView, which the sheet binding receives as
            // voiceSearchSection.
            val voiceSearchSection = ViewBindings.findChildViewById<View>(inflate, 2131363028) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363028)}")
            ViewBindings.findChildViewById<View>(inflate, 2131363073) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363073)}")
            // The sheet binding receives the root and five views. The two ConstraintLayout lookups
            // and three of the include's inner views are verified but not handed over.
            SearchSheetBinding(
                inflate as ConstraintLayout,
                searchEditText,
                searchBtn,
                clearSearchEdt,
                inputRowLayout,
                voiceSearchSection,
            )
        }

        // reportFullyDrawn tells the platform that the activity's startup work is complete, for
        // startup timing. This branch then yields null, unlike the other side-effect kinds, which
        // yield Unit.
        11 -> {
            (target as ComponentActivity).reportFullyDrawn()
            null
        }

        12 -> {
            // Nine ids are checked under the history layout's root, in order. The root is bound
            // only when all of them pass, and the first failing id stops the branch.
            val inflate = (target as LinkHistoryFragment).layoutInflater.inflate(2131558527, null, false)
            // This id is also checked as an ImageView in the PIN kind, so in both layouts a back
            // control under it must be an ImageView.
            val backButton = ViewBindings.findChildViewById<View>(inflate, 2131362055) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362055)}")
            val btnClearHistory = ViewBindings.findChildViewById<View>(inflate, 2131362239) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362239)}")
            val hidden_searchExp = ViewBindings.findChildViewById<View>(inflate, 2131362240) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362240)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362568) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362568)}")
            val historyLayout = ViewBindings.findChildViewById<View>(inflate, 2131362911) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362911)}")
            // This id must be a RecyclerView here. The private-folder kind checks the same id as a
            // RecyclerView too.
            val linkHistoryRecycler = ViewBindings.findChildViewById<View>(inflate, 2131362992) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362992)}")
            val txtHistory = ViewBindings.findChildViewById<View>(inflate, 2131363076) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363076)}")
            ViewBindings.findChildViewById<View>(inflate, 2131363326) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363326)}")
            // This id is expected to be a ConstraintLayout in the link-history, search-engine,
            // videos-hub and private-folder layouts, which all check it.
            ViewBindings.findChildViewById<View>(inflate, 2131363337) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363337)}")

            // The written binding also holds the selection controls and the empty view, so it
            // binds the checked root itself.
            FragmentLinkHistoryBinding.bind(inflate)
        }

        13 -> {
            // The nullable cast lets a null target through. A non-null target of another class
            // still throws ClassCastException.
            val appDialog = target as AlertDialog?
            if (appDialog != null && appDialog.isShowing) {
                appDialog.dismiss()
            }
            Unit
        }

        14 -> {
            // findNavController walks up from the fragment to its navigation host and throws
            // IllegalStateException if there is none. The Boolean from popBackStack, which is
            // false when nothing could be popped, is ignored and Unit is returned.
            NavHostFragment.findNavController(target as PlayerFragment).popBackStack()
            Unit
        }

        15 -> {
            // The premium layout has the longest check list: 45 ids under the root. Only eleven of
            // those views, plus the root, go into the binding; the rest are verified for presence
            // and class only.
            val inflate = (target as PremiumFragmentLatest).layoutInflater.inflate(2131558535, null, false)
            ViewBindings.findChildViewById<View>(inflate, 2131362038) as LottieAnimationView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362038)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362039) as LottieAnimationView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362039)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362066) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362066)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362093) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362093)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362104) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362104)}")
            val imageView7 = ViewBindings.findChildViewById<View>(inflate, 2131362114) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362114)}")
            val imageView8 = ViewBindings.findChildViewById<View>(inflate, 2131362115) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362115)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362189) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362189)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362190) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362190)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362191) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362191)}")
            // The plan cards must be AdvancedCardView instances. A plain card or layout under
            // these ids fails the cast even though it would look the same on screen.
            val firstPlanCard = ViewBindings.findChildViewById<View>(inflate, 2131362207) as AdvancedCardView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362207)}")
            val secondPlanCard = ViewBindings.findChildViewById<View>(inflate, 2131362208) as AdvancedCardView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362208)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362209) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362209)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362210) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362210)}")
            val noteText = ViewBindings.findChildViewById<View>(inflate, 2131362243) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362243)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362267) as MaterialDivider?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362267)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362312) as AdvancedCardView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362312)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362388) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362388)}")
            // The cast requires MaterialSwitch itself. A SwitchCompat or platform Switch under
            // this id fails, even though MaterialSwitch is built on SwitchCompat.
            val planSwitch = ViewBindings.findChildViewById<View>(inflate, 2131362441) as MaterialSwitch?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362441)}")
            // A Guideline has no size, but it is still a child view, so this lookup needs it to be
            // present.
            ViewBindings.findChildViewById<View>(inflate, 2131362475) as Guideline?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362475)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362487) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362487)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362488) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362488)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362591) as AdvancedCardView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362591)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362794) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362794)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362795) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362795)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362796) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362796)}")
            val priceText = ViewBindings.findChildViewById<View>(inflate, 2131362824) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362824)}")
            val periodText = ViewBindings.findChildViewById<View>(inflate, 2131362825) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362825)}")
            val purchaseText = ViewBindings.findChildViewById<View>(inflate, 2131362888) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362888)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362932) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362932)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362936) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362936)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362993) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362993)}")
            ViewBindings.findChildViewById<View>(inflate, 2131363002) as AdvancedCardView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363002)}")
            ViewBindings.findChildViewById<View>(inflate, 2131363003) as AdvancedCardView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363003)}")
            ViewBindings.findChildViewById<View>(inflate, 2131363004) as AdvancedCardView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363004)}")
            ViewBindings.findChildViewById<View>(inflate, 2131363048) as NestedScrollView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363048)}")
            ViewBindings.findChildViewById<View>(inflate, 2131363049) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363049)}")
            ViewBindings.findChildViewById<View>(inflate, 2131363108) as ShimmerFrameLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363108)}")
            ViewBindings.findChildViewById<View>(inflate, 2131363109) as ShimmerFrameLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363109)}")
            val statusText = ViewBindings.findChildViewById<View>(inflate, 2131363365) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363365)}")
            ViewBindings.findChildViewById<View>(inflate, 2131363438) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363438)}")
            ViewBindings.findChildViewById<View>(inflate, 2131363484) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363484)}")
            val trialText = ViewBindings.findChildViewById<View>(inflate, 2131363508) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363508)}")
            ViewBindings.findChildViewById<View>(inflate, 2131363509) as AdvancedCardView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363509)}")
            ViewBindings.findChildViewById<View>(inflate, 2131363510) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363510)}")
            // The constructor takes the root and eleven views by position. Eight of them are
            // TextViews and two are ImageViews, so swapping two arguments of the same class would
            // still compile and bind the wrong view.
            PremiumBinding(
                inflate as ConstraintLayout,
                imageView7,
                imageView8,
                firstPlanCard,
                secondPlanCard,
                noteText,
                planSwitch,
                priceText,
                periodText,
                purchaseText,
                statusText,
                trialText,
            )
        }

        16 -> {
            // This kind mixes numeric ids with ids referenced from the app's generated R class.
            // Both are resolved against the same inflated tree in the same way.
            val inflate = (target as SearchEngine).layoutInflater.inflate(2131558541, null, false)
            val topBar = ViewBindings.findChildViewById<View>(inflate, 2131362070) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362070)}")
            val imageView3 = ViewBindings.findChildViewById<View>(inflate, 2131362518) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362518)}")
            // The progress view must be a Material LinearProgressIndicator here. The view-all kind
            // checks the same id only as a ProgressBar.
            val pullProgressBar = ViewBindings.findChildViewById<View>(inflate, 2131362950) as LinearProgressIndicator?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362950)}")
            val actionIcon = ViewBindings.findChildViewById<View>(inflate, 2131362997) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362997)}")
            val searchBar = ViewBindings.findChildViewById<View>(inflate, 2131363050) as EditText?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363050)}")
            ViewBindings.findChildViewById<View>(inflate, 2131363057) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363057)}")
            val searchButton = ViewBindings.findChildViewById<View>(inflate, 2131363083) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363083)}")
            val pullLayout = ViewBindings.findChildViewById<View>(inflate, 2131363231) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363231)}")
            val txtNoInternet = ViewBindings.findChildViewById<View>(inflate, 2131363234) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363234)}")
            ViewBindings.findChildViewById<View>(inflate, 2131363337) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363337)}")
            // The WebView is created during inflation, so each invoke of this kind builds a new
            // WebView with a new tree.
            val browserWebView = ViewBindings.findChildViewById<View>(inflate, 2131363502) as WebView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363502)}")
            val refreshButton = ViewBindings.findChildViewById<View>(inflate, com.example.videodownloader.R.id.refreshButton) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(com.example.videodownloader.R.id.refreshButton)}")
            val countText = ViewBindings.findChildViewById<View>(inflate, com.example.videodownloader.R.id.countText) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(com.example.videodownloader.R.id.countText)}")
            // This view is kept as a plain View, so any view class can serve under this id.
            val webLoadingView = ViewBindings.findChildViewById<View>(inflate, com.example.videodownloader.R.id.webLoadingView)
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(com.example.videodownloader.R.id.webLoadingView)}")
            // The root and ten views are passed by position. topBar, txtNoInternet and the two
            // ConstraintLayout lookups are checked but not handed to the binding.
            SearchEngineBinding(
                inflate as ConstraintLayout,
                imageView3,
                pullProgressBar,
                actionIcon,
                searchBar,
                searchButton,
                pullLayout,
                browserWebView,
                refreshButton,
                countText,
                webLoadingView,
            )
        }

        17 -> {
            // activity is null when the fragment is not attached to a host. In that case the safe
            // call skips the launch and the branch still yields Unit.
            val activity = (target as TrendingFragment).activity
            // The action string opens the platform's Wi-Fi settings screen. If no activity on the
            // device handles it, startActivity throws ActivityNotFoundException, and nothing here
            // catches it.
            activity?.startActivity(Intent("android.settings.WIFI_SETTINGS"))
            Unit
        }

        // This is the same Wi-Fi settings launch as the fragment kind, but the target is the
        // activity itself, so there is no null case. An unhandled intent still throws.
        18 -> {
            (target as FragmentActivity).startActivity(Intent("android.settings.WIFI_SETTINGS"))
            Unit
        }

        19 -> {
            // Four ids in the videos hub layout are include roots. Each is kept untyped and passed
            // to its own binding's bind as soon as it is found; the other lookups are typed checks
            // under the root.
            val inflate = (target as VideosHubFragment).layoutInflater.inflate(2131558551, null, false)
            val dotsIndicator = ViewBindings.findChildViewById<View>(inflate, 2131362271) as DotsIndicator?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362271)}")
            val downloadButton = ViewBindings.findChildViewById<View>(inflate, 2131362308) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362308)}")
            val includeConnectInternet = ViewBindings.findChildViewById<View>(inflate, 2131362383)
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362383)}")
            val bind = ConnectInternetBinding.bind(includeConnectInternet)
            val imageView6 = ViewBindings.findChildViewById<View>(inflate, 2131362418) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362418)}")
            val layoutSpamAlert = ViewBindings.findChildViewById<View>(inflate, 2131362419) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362419)}")
            val mainContent = ViewBindings.findChildViewById<View>(inflate, 2131362426)
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362426)}")
            // The section views are looked up inside mainContent by the include's own binding, so
            // these ids must resolve within that include, not only under the root. The inner
            // binding is built before the remaining root lookups, so a missing inner view fails
            // before any outer view below is checked.
            val includeMainContentBinding = VideosHubContentBinding.bind(mainContent)
            val searchInput = ViewBindings.findChildViewById<View>(inflate, 2131362521) as EditText?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362521)}")
            // This id is also checked as an ImageView in the search-sheet kind, where it holds the
            // clear-search control.
            val searchIcon = ViewBindings.findChildViewById<View>(inflate, 2131362621) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362621)}")
            val settingBtn = ViewBindings.findChildViewById<View>(inflate, 2131362704) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362704)}")
            val shimmerLayoutChannel = ViewBindings.findChildViewById<View>(inflate, 2131362705) as ShimmerFrameLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362705)}")
            val spamAlertBtn = ViewBindings.findChildViewById<View>(inflate, 2131362756) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362756)}")
            val scrollView = ViewBindings.findChildViewById<View>(inflate, 2131362810) as NestedScrollView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362810)}")
            val actionPanel = ViewBindings.findChildViewById<View>(inflate, 2131362823)
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362823)}")
            // The panel is bound through LayoutActionPanelBinding, so it must contain the views
            // that binding expects.
            val actionHandler = LayoutActionPanelBinding.bind(actionPanel)
            val progressLoading = ViewBindings.findChildViewById<View>(inflate, 2131362953) as ProgressBar?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362953)}")
            val progressPrevious = ViewBindings.findChildViewById<View>(inflate, 2131362954) as ProgressBar?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362954)}")
            // The root cast sits between lookups. A root that is not a ConstraintLayout fails
            // after the views above were found, and before the later lookups run.
            val rootLayout = inflate as ConstraintLayout
            val privateFolderBtn = ViewBindings.findChildViewById<View>(inflate, 2131363054) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363054)}")
            val spamPermissionCross = ViewBindings.findChildViewById<View>(inflate, 2131363060) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363060)}")
            ViewBindings.findChildViewById<View>(inflate, 2131363062) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363062)}")
            // The swipe container and the scroll view above are checked like any other child.
            // Views nested inside them still match lookups made against the root, because the
            // search goes through every child's subtree.
            val swipeRefresh = ViewBindings.findChildViewById<View>(inflate, 2131363218) as SwipeRefreshLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363218)}")
            val channelsRecycler = ViewBindings.findChildViewById<View>(inflate, 2131363230) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363230)}")
            ViewBindings.findChildViewById<View>(inflate, 2131363302) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363302)}")
            val noItemRlt = ViewBindings.findChildViewById<View>(inflate, 2131363337) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363337)}")
            val videosRecycler = ViewBindings.findChildViewById<View>(inflate, 2131363441) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363441)}")
            val pinIncludeLayout = ViewBindings.findChildViewById<View>(inflate, 2131363456)
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363456)}")
            // ConnectInternetBinding is applied to two different include ids in this layout, so
            // both includes must contain the children that this binding expects.
            val pinIncludeBinding = ConnectInternetBinding.bind(pinIncludeLayout)
            val viewPager = ViewBindings.findChildViewById<View>(inflate, 2131363466) as ViewPager2?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363466)}")

            // The written binding holds a different set of views than this hand-built list, so
            // it binds the checked root itself.
            FragmentVideosHubBinding.bind(rootLayout)
        }

        20 -> {
            // The view-all layout shares the connectivity include id and the RecyclerView id with
            // the videos hub, and binds that include the same way.
            val inflate = (target as ViewAllVidsFragment).layoutInflater.inflate(2131558553, null, false)
            val backBtn = ViewBindings.findChildViewById<View>(inflate, 2131362054) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362054)}")
            val channelName = ViewBindings.findChildViewById<View>(inflate, 2131362134) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362134)}")
            val includeConnectInternet = ViewBindings.findChildViewById<View>(inflate, 2131362383)
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362383)}")
            val bind = ConnectInternetBinding.bind(includeConnectInternet)
            // The cast here is to ProgressBar. The search-engine kind casts the same id to
            // LinearProgressIndicator, a ProgressBar subclass, so either class passes this check.
            val progressBar = ViewBindings.findChildViewById<View>(inflate, 2131362950) as ProgressBar?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362950)}")
            val viewAllVidsRV = ViewBindings.findChildViewById<View>(inflate, 2131363441) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363441)}")
            // The written binding also holds the action button, the empty view and the loading
            // include, so it binds the checked root itself.
            ViewAllVidsBinding.bind(inflate)
        }

        21 -> {
            val cachedVideos = WatchLaterFragment.cachedVideos
            // The bottom sheet's root is a LinearLayout, unlike the ConstraintLayout roots of the
            // other binding kinds. The cast at the constructor call enforces this only after every
            // child check has passed.
            val inflate = (target as WatchLaterFragment).layoutInflater.inflate(2131558702, null, false)
            val bottomCopy = ViewBindings.findChildViewById<View>(inflate, 2131361892) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131361892)}")
            val bottomCreator = ViewBindings.findChildViewById<View>(inflate, 2131361894) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131361894)}")
            val bottomDuration = ViewBindings.findChildViewById<View>(inflate, 2131361896) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131361896)}")
            val bottomLikes = ViewBindings.findChildViewById<View>(inflate, 2131361945) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131361945)}")
            ViewBindings.findChildViewById<View>(inflate, 2131361951) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131361951)}")
            val bottomShare = ViewBindings.findChildViewById<View>(inflate, 2131361961) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131361961)}")
            val bottomTitle = ViewBindings.findChildViewById<View>(inflate, 2131361986) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131361986)}")
            // Three of the four dividers go into the binding. The fourth divider, and the image
            // checked after it, are verified only.
            val divider2 = ViewBindings.findChildViewById<View>(inflate, 2131362748) as MaterialDivider?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362748)}")
            val divider3 = ViewBindings.findChildViewById<View>(inflate, 2131362749) as MaterialDivider?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362749)}")
            val divider4 = ViewBindings.findChildViewById<View>(inflate, 2131362750) as MaterialDivider?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362750)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362751) as MaterialDivider?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362751)}")
            ViewBindings.findChildViewById<View>(inflate, 2131363103) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363103)}")
            // The binding takes the root and nine views by position. Six of them are TextViews and
            // three are dividers, so reordering arguments of the same class would compile and bind
            // the wrong view.
            BottomSheetBinding(
                inflate as LinearLayout,
                bottomCopy,
                bottomCreator,
                bottomDuration,
                bottomLikes,
                bottomShare,
                bottomTitle,
                divider2,
                divider3,
                divider4,
            )
        }

        22 -> {
            // Twenty-one ids are checked under the PIN layout's root. Nineteen of those views go
            // into the binding, and the two ConstraintLayout lookups are verified only.
            val inflate = (target as PinFragment).layoutInflater.inflate(2131558531, null, false)
            val backButton = ViewBindings.findChildViewById<View>(inflate, 2131362055) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362055)}")
            val exitPin = ViewBindings.findChildViewById<View>(inflate, 2131362218) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362218)}")
            val imageView13 = ViewBindings.findChildViewById<View>(inflate, 2131362219) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362219)}")
            val forgotPinTxt = ViewBindings.findChildViewById<View>(inflate, 2131362309) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362309)}")
            val login = ViewBindings.findChildViewById<View>(inflate, 2131362414) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362414)}")
            val logoTxt = ViewBindings.findChildViewById<View>(inflate, 2131362431) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362431)}")
            // This id is also checked as a TextView in the premium kind.
            val onePin = ViewBindings.findChildViewById<View>(inflate, 2131362487) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362487)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362653) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362653)}")
            val pinLay = ViewBindings.findChildViewById<View>(inflate, 2131362820) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362820)}")
            val privateFolder = ViewBindings.findChildViewById<View>(inflate, 2131362843) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362843)}")
            val privateFolderLay = ViewBindings.findChildViewById<View>(inflate, 2131362894) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362894)}")
            val pressesPin = ViewBindings.findChildViewById<View>(inflate, 2131362895) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362895)}")
            val setPinText = ViewBindings.findChildViewById<View>(inflate, 2131362896) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362896)}")
            val threePin = ViewBindings.findChildViewById<View>(inflate, 2131362897) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362897)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362898) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362898)}")
            val txtPrivateFolder = ViewBindings.findChildViewById<View>(inflate, 2131362899) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362899)}")
            val txtSet = ViewBindings.findChildViewById<View>(inflate, 2131363091) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363091)}")
            val hintText = ViewBindings.findChildViewById<View>(inflate, 2131363132) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363132)}")
            val statusText = ViewBindings.findChildViewById<View>(inflate, 2131363320) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363320)}")
            val footerText = ViewBindings.findChildViewById<View>(inflate, 2131363432) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363432)}")
            val errorText = ViewBindings.findChildViewById<View>(inflate, 2131363530) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363530)}")

            // PinBinding takes the root and then nineteen views in this exact order. Nearly all of
            // them are TextViews, so a misplaced argument still compiles and binds the wrong text.
            PinBinding(
                inflate as ConstraintLayout,
                backButton,
                exitPin,
                imageView13,
                forgotPinTxt,
                login,
                logoTxt,
                onePin,
                pinLay,
                privateFolder,
                privateFolderLay,
                pressesPin,
                setPinText,
                threePin,
                txtPrivateFolder,
                txtSet,
                hintText,
                statusText,
                footerText,
                errorText,
            )
        }

        23 -> {
            val inflate = (target as PrivateFragment).layoutInflater.inflate(2131558538, null, false)
            val addFolderBtn = ViewBindings.findChildViewById<View>(inflate, 2131362006) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362006)}")
            val backButton = ViewBindings.findChildViewById<View>(inflate, 2131362051) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362051)}")
            // The root is cast before the remaining lookups, so a root of the wrong class fails
            // after only two children have been found.
            val rootLayout = inflate as ConstraintLayout
            val rlPinView = ViewBindings.findChildViewById<View>(inflate, 2131362907) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362907)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362908) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362908)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362909) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362909)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362910) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362910)}")
            val viewFolderDetailProgressBar = ViewBindings.findChildViewById<View>(inflate, 2131362958) as ProgressBar?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362958)}")
            // This is the same RecyclerView id that the link-history kind checks.
            val viewVideosListRv = ViewBindings.findChildViewById<View>(inflate, 2131362992) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362992)}")
            ViewBindings.findChildViewById<View>(inflate, 2131363337) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363337)}")
            // The written binding also holds the private container, so it binds the checked root
            // itself.
            PrivateBinding.bind(rootLayout)
        }

        24 -> {
            // The permission dialog's binding keeps only the root and its two buttons. The image
            // and the four TextViews are verified for presence and class only.
            val inflate = (target as WhatsappPermissionDialog).layoutInflater.inflate(2131558483, null, false)
            val btnGrantPermission = ViewBindings.findChildViewById<View>(inflate, 2131361880) as Button?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131361880)}")
            // The skip control must be an ImageButton and the grant control must be a Button.
            // Changing either class in the layout makes these casts fail.
            val btnSkipFirst = ViewBindings.findChildViewById<View>(inflate, 2131362255) as ImageButton?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362255)}")
            ViewBindings.findChildViewById<View>(inflate, 2131362564) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362564)}")
            ViewBindings.findChildViewById<View>(inflate, 2131363274) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363274)}")
            ViewBindings.findChildViewById<View>(inflate, 2131363275) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363275)}")
            ViewBindings.findChildViewById<View>(inflate, 2131363276) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363276)}")
            ViewBindings.findChildViewById<View>(inflate, 2131363277) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363277)}")
            InfoDialogBinding(
                inflate as ConstraintLayout,
                btnGrantPermission,
                btnSkipFirst,
            )
        }

        25 -> {
            // childFragmentManager throws IllegalStateException if the fragment is not attached to
            // a host yet.
            val adapterContext = (target as WhatsappBaseFragment).childFragmentManager
            // After the cast on the line above, target is smart-cast to the fragment, so lifecycle
            // is read from that same fragment, not from its view lifecycle.
            val lifecycle = target.lifecycle
            // The adapter is built from the fragment's child FragmentManager and its Lifecycle,
            // and a new adapter is created on every invoke.
            TrendingPagerAdapter(adapterContext, lifecycle)
        }

        // The handle belongs to this back-stack entry, so every reader of the same entry sees the
        // same saved values.
        26 -> (target as NavBackStackEntry).savedStateHandle

        // Reading navController before the host fragment has created its controller throws
        // IllegalStateException.
        27 -> (target as NavHostFragment).navController
        // The unchecked cast accepts any Function0 at run time, whatever its declared return type.
        // The function's own result is dropped and Unit is returned, so even a nested
        // DeferredInitializer runs here only for its side effects.
        28 -> {
            (target as () -> Any?).invoke()
            Unit
        }

        else -> NavDeepLink(target as String)
    }
}
