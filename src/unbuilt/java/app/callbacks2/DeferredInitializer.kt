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
import androidx.datastore.preferences.protobuf.j0_2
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
import app.callbacks3.ViewActionHandler
import app.databinding.BottomSheetBinding
import app.databinding.ConnectInternetBinding
import app.databinding.LinkHistoryBinding
import app.databinding.OnboardingBinding
import app.databinding.PinBinding
import app.databinding.PremiumBinding
import app.databinding.PrivateItemBinding
import app.databinding.SearchBarBinding
import app.databinding.SearchEngineBinding
import app.databinding.ShimmerListBinding
import app.databinding.VideosHubBinding
import app.databinding.VideosHubContentBinding
import app.databinding.ViewAllVidsBinding
import app.databinding.WhatsappBinding
import app.dialogs.ExitDialogFragment
import app.dialogs.SearchDialogFragment
import app.whatsapp.ui.WhatsappPermissionDialog

import java.io.File
import java.util.concurrent.Callable

/**
 * Lazily evaluated initializer; [kind] selects which value is produced from [target].
 */
class DeferredInitializer(
    val target: Any?,
    val kind: Int,
) : () -> Any? {
    /**
     * Every call redoes the work for its branch, because this class keeps no result. Calling
     * invoke twice inflates a second view tree, or registers a second observer for kind 4. The
     * target must have the type its branch casts to, or a ClassCastException is thrown. Any kind
     * outside 0..28, negative ones included, falls to the last branch, which expects a String.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> (target as Callable<*>).call()
        1 -> (target as ProviderSource).provide()
        // ":memory:" is SQLite's reserved name for a database that is not stored in a file.
        2 -> (target as o1.d_2).v(":memory:")
        3 -> {
            val context = target as Context
            // MODE_PRIVATE keeps the file readable only by this app's user id. Every caller using
            // this name shares one preferences file.
            context.getSharedPreferences("VideoDownloader123", Context.MODE_PRIVATE)
        }

        4 -> {
            val owner = target as P0.g_2
            // The observer is created for this same owner and added to the owner's own lifecycle.
            // Each invoke adds another one.
            owner.lifecycle.addObserver(P0.b_2(owner))
            Unit
        }

        5 -> {
            val config = target as T0.h_2
            val name = config.e
            // A null name, or p being false, keeps config.e exactly as given, null included. Only
            // a named database with p set is moved under noBackupFilesDir.
            val helper: SQLiteOpenHelper = if (name == null || !config.p) {
                T0.g_2(
                    config.d,
                    config.e,
                    f1.j(14),
                    config.i,
                    config.q,
                )
            } else {
                // Files under noBackupFilesDir are excluded from Android auto backup. For example,
                // a name of "app.db" becomes "<noBackupFilesDir>/app.db".
                val noBackupFilesDir = config.d.noBackupFilesDir
                val databaseFile = File(noBackupFilesDir, name)
                T0.g_2(
                    config.d,
                    databaseFile.absolutePath,
                    f1.j(14),
                    config.i,
                    config.q,
                )
            }
            // Write-ahead logging follows config.s on either path, and it is set before the helper
            // is returned.
            helper.setWriteAheadLoggingEnabled(config.s)
            helper
        }

        6 -> {
            val activity = target as OnboardingActivity
            val inflate = activity.layoutInflater.inflate(2131558429, null, false)
            // A lookup whose result is not kept still requires the layout to contain that view.
            // Removing the line drops that check, but not the view itself.
            o1.e_2.d(inflate, 2131362032) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362032)}")
            o1.e_2.d(inflate, 2131362435) as FragmentContainerView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362435)}")
            o1.e_2.d(inflate, 2131362712) as LottieAnimationView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362712)}")
            val next = o1.e_2.d(inflate, 2131363480)
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363480)}")
            // The root cast assumes the layout's top view is a ConstraintLayout, or it throws a
            // ClassCastException.
            OnboardingBinding(
                inflate as ConstraintLayout,
                next,
            )
        }

        7 -> {
            val job = (target as PrivateFolderAdapter).scope
            // When scope is null, nothing is called and the branch still returns Unit.
            job?.f(null)
            Unit
        }

        8 -> androidx.lifecycle.V_2.e(target as androidx.lifecycle.h0_2)
        9 -> {
            val inflate = (target as ExitDialogFragment).layoutInflater.inflate(2131558476, null, false)
            val frameLayout = o1.e_2.d(inflate, 2131362010) as FrameLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362010)}")
            val titleText = o1.e_2.d(inflate, 2131362089) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362089)}")
            o1.e_2.d(inflate, 2131362172) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362172)}")
            o1.e_2.d(inflate, 2131362173) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362173)}")
            o1.e_2.d(inflate, 2131362174) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362174)}")
            val listContainer = o1.e_2.d(inflate, 2131362526)
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362526)}")
            // Children of the included container are looked up inside listContainer, not the root,
            // so their ids resolve within that include. The error message uses the container's
            // resources for the same reason.
            val listRecycler = o1.e_2.d(listContainer, 2131362527) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: ${listContainer.resources.getResourceName(2131362527)}")
            // The included container is wrapped in its own binding before the outer binding is
            // built, because the outer binding takes it as one argument.
            val listBinding = o1.b_2(7, listContainer as ConstraintLayout, listRecycler)
            val shimmerLayout = o1.e_2.d(inflate, 2131362528) as ShimmerFrameLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362528)}")
            val iconView = o1.e_2.d(inflate, 2131362619) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362619)}")
            o1.e_2.d(inflate, 2131362632) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362632)}")
            val speedText = o1.e_2.d(inflate, 2131362699) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362699)}")
            val sectionLayout = o1.e_2.d(inflate, 2131362867) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362867)}")
            o1.e_2.d(inflate, 2131363411) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363411)}")
            o1.e_2.d(inflate, 2131363419) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363419)}")
            ShimmerListBinding(
                inflate as ConstraintLayout,
                frameLayout,
                titleText,
                listBinding,
                shimmerLayout,
                iconView,
                speedText,
                sectionLayout,
            )
        }

        10 -> {
            val inflate = (target as SearchDialogFragment).layoutInflater.inflate(2131558477, null, false)
            val searchEditText = o1.e_2.d(inflate, 2131362319) as EditText?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362319)}")
            val searchBtn = o1.e_2.d(inflate, 2131362618) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362618)}")
            val clearSearchEdt = o1.e_2.d(inflate, 2131362621) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362621)}")
            val voiceWaveView = o1.e_2.d(inflate, 2131362905)
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362905)}")
            // These ids are looked up inside voiceWaveView, so they must exist in that included
            // layout, not just anywhere in the root.
            val actionButton = o1.e_2.d(voiceWaveView, 2131362097) as MaterialButton?
                ?: throw NullPointerException("Missing required view with ID: ${voiceWaveView.resources.getResourceName(2131362097)}")
            o1.e_2.d(voiceWaveView, 2131362202) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${voiceWaveView.resources.getResourceName(2131362202)}")
            o1.e_2.d(voiceWaveView, 2131362626) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${voiceWaveView.resources.getResourceName(2131362626)}")
            o1.e_2.d(voiceWaveView, 2131363404) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${voiceWaveView.resources.getResourceName(2131363404)}")
            // Only actionButton is kept from the included layout. The other three lookups only
            // check that those views are present.
            val inputRowLayout = o1.s_2(9, voiceWaveView as ConstraintLayout, actionButton)
            val voiceSearchSection = o1.e_2.d(inflate, 2131363028) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363028)}")
            o1.e_2.d(inflate, 2131363073) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363073)}")
            SearchBarBinding(
                inflate as ConstraintLayout,
                searchEditText,
                searchBtn,
                clearSearchEdt,
                inputRowLayout,
                voiceSearchSection,
            )
        }

        11 -> {
            (target as d.k_2).reportFullyDrawn()
            // This branch returns null, while the other side-effect branches return Unit. Callers
            // that compare results can tell them apart.
            null
        }

        12 -> {
            val inflate = (target as LinkHistoryFragment).layoutInflater.inflate(2131558527, null, false)
            val backButton = o1.e_2.d(inflate, 2131362055) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362055)}")
            val btnClearHistory = o1.e_2.d(inflate, 2131362239) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362239)}")
            val hidden_searchExp = o1.e_2.d(inflate, 2131362240) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362240)}")
            o1.e_2.d(inflate, 2131362568) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362568)}")
            val historyLayout = o1.e_2.d(inflate, 2131362911) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362911)}")
            val linkHistoryRecycler = o1.e_2.d(inflate, 2131362992) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362992)}")
            val txtHistory = o1.e_2.d(inflate, 2131363076) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363076)}")
            o1.e_2.d(inflate, 2131363326) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363326)}")
            o1.e_2.d(inflate, 2131363337) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363337)}")

            LinkHistoryBinding(
                inflate as ConstraintLayout,
                backButton,
                btnClearHistory,
                hidden_searchExp,
                historyLayout,
                linkHistoryRecycler,
                txtHistory,
            )
        }

        13 -> {
            // The cast is to a nullable type, so a null target is accepted and skipped. dismiss is
            // called only while the dialog is showing.
            val appDialog = target as androidx.appcompat.app.f_2?
            if (appDialog != null && appDialog.isShowing) {
                appDialog.dismiss()
            }
            Unit
        }

        14 -> {
            N5.u0_2.d(target as PlayerFragment).d()
            Unit
        }

        15 -> {
            val inflate = (target as PremiumFragmentLatest).layoutInflater.inflate(2131558535, null, false)
            o1.e_2.d(inflate, 2131362038) as LottieAnimationView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362038)}")
            o1.e_2.d(inflate, 2131362039) as LottieAnimationView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362039)}")
            o1.e_2.d(inflate, 2131362066) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362066)}")
            o1.e_2.d(inflate, 2131362093) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362093)}")
            o1.e_2.d(inflate, 2131362104) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362104)}")
            val imageView7 = o1.e_2.d(inflate, 2131362114) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362114)}")
            val imageView8 = o1.e_2.d(inflate, 2131362115) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362115)}")
            o1.e_2.d(inflate, 2131362189) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362189)}")
            o1.e_2.d(inflate, 2131362190) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362190)}")
            o1.e_2.d(inflate, 2131362191) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362191)}")
            val firstPlanCard = o1.e_2.d(inflate, 2131362207) as AdvancedCardView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362207)}")
            val secondPlanCard = o1.e_2.d(inflate, 2131362208) as AdvancedCardView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362208)}")
            o1.e_2.d(inflate, 2131362209) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362209)}")
            o1.e_2.d(inflate, 2131362210) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362210)}")
            val noteText = o1.e_2.d(inflate, 2131362243) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362243)}")
            o1.e_2.d(inflate, 2131362267) as MaterialDivider?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362267)}")
            o1.e_2.d(inflate, 2131362312) as AdvancedCardView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362312)}")
            o1.e_2.d(inflate, 2131362388) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362388)}")
            val planSwitch = o1.e_2.d(inflate, 2131362441) as MaterialSwitch?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362441)}")
            o1.e_2.d(inflate, 2131362475) as Guideline?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362475)}")
            o1.e_2.d(inflate, 2131362487) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362487)}")
            o1.e_2.d(inflate, 2131362488) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362488)}")
            o1.e_2.d(inflate, 2131362591) as AdvancedCardView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362591)}")
            o1.e_2.d(inflate, 2131362794) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362794)}")
            o1.e_2.d(inflate, 2131362795) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362795)}")
            o1.e_2.d(inflate, 2131362796) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362796)}")
            val priceText = o1.e_2.d(inflate, 2131362824) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362824)}")
            val periodText = o1.e_2.d(inflate, 2131362825) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362825)}")
            val purchaseText = o1.e_2.d(inflate, 2131362888) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362888)}")
            o1.e_2.d(inflate, 2131362932) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362932)}")
            o1.e_2.d(inflate, 2131362936) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362936)}")
            o1.e_2.d(inflate, 2131362993) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362993)}")
            o1.e_2.d(inflate, 2131363002) as AdvancedCardView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363002)}")
            o1.e_2.d(inflate, 2131363003) as AdvancedCardView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363003)}")
            o1.e_2.d(inflate, 2131363004) as AdvancedCardView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363004)}")
            o1.e_2.d(inflate, 2131363048) as NestedScrollView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363048)}")
            o1.e_2.d(inflate, 2131363049) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363049)}")
            o1.e_2.d(inflate, 2131363108) as ShimmerFrameLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363108)}")
            o1.e_2.d(inflate, 2131363109) as ShimmerFrameLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363109)}")
            val statusText = o1.e_2.d(inflate, 2131363365) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363365)}")
            o1.e_2.d(inflate, 2131363438) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363438)}")
            o1.e_2.d(inflate, 2131363484) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363484)}")
            val trialText = o1.e_2.d(inflate, 2131363508) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363508)}")
            o1.e_2.d(inflate, 2131363509) as AdvancedCardView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363509)}")
            o1.e_2.d(inflate, 2131363510) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363510)}")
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
            val inflate = (target as SearchEngine).layoutInflater.inflate(2131558541, null, false)
            val topBar = o1.e_2.d(inflate, 2131362070) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362070)}")
            val imageView3 = o1.e_2.d(inflate, 2131362518) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362518)}")
            val pullProgressBar = o1.e_2.d(inflate, 2131362950) as LinearProgressIndicator?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362950)}")
            val actionIcon = o1.e_2.d(inflate, 2131362997) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362997)}")
            val searchBar = o1.e_2.d(inflate, 2131363050) as EditText?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363050)}")
            o1.e_2.d(inflate, 2131363057) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363057)}")
            val searchButton = o1.e_2.d(inflate, 2131363083) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363083)}")
            val pullLayout = o1.e_2.d(inflate, 2131363231) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363231)}")
            val txtNoInternet = o1.e_2.d(inflate, 2131363234) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363234)}")
            o1.e_2.d(inflate, 2131363337) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363337)}")
            val browserWebView = o1.e_2.d(inflate, 2131363502) as WebView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363502)}")
            SearchEngineBinding(
                inflate as ConstraintLayout,
                topBar,
                imageView3,
                pullProgressBar,
                actionIcon,
                searchBar,
                searchButton,
                pullLayout,
                txtNoInternet,
                browserWebView,
            )
        }

        17 -> {
            val activity = (target as TrendingFragment).activity
            // A fragment that is not attached has no activity, and then no settings screen is
            // opened.
            activity?.startActivity(Intent("android.settings.WIFI_SETTINGS"))
            Unit
        }

        18 -> {
            (target as FragmentActivity).startActivity(Intent("android.settings.WIFI_SETTINGS"))
            Unit
        }

        19 -> {
            val inflate = (target as VideosHubFragment).layoutInflater.inflate(2131558551, null, false)
            val dotsIndicator = o1.e_2.d(inflate, 2131362271) as DotsIndicator?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362271)}")
            val downloadButton = o1.e_2.d(inflate, 2131362308) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362308)}")
            // Both included containers are bound with ConnectInternetBinding, so each must have
            // that binding's view structure.
            val includeConnectInternet = o1.e_2.d(inflate, 2131362383)
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362383)}")
            val bind = ConnectInternetBinding.bind(includeConnectInternet)
            val imageView6 = o1.e_2.d(inflate, 2131362418) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362418)}")
            val layoutSpamAlert = o1.e_2.d(inflate, 2131362419) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362419)}")
            val mainContent = o1.e_2.d(inflate, 2131362426)
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362426)}")
            // The section views are looked up inside mainContent, so these ids must resolve within
            // that include, not only under the root.
            val recyclerView = o1.e_2.d(mainContent, 2131361801) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: ${mainContent.resources.getResourceName(2131361801)}")
            val firstSectionLayout = o1.e_2.d(mainContent, 2131362449) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${mainContent.resources.getResourceName(2131362449)}")
            val firstSectionRecycler = o1.e_2.d(mainContent, 2131362454) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: ${mainContent.resources.getResourceName(2131362454)}")
            val secondSectionLayout = o1.e_2.d(mainContent, 2131362455) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${mainContent.resources.getResourceName(2131362455)}")
            val secondSectionRecycler = o1.e_2.d(mainContent, 2131362816) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: ${mainContent.resources.getResourceName(2131362816)}")
            val thirdSectionLayout = o1.e_2.d(mainContent, 2131362817) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${mainContent.resources.getResourceName(2131362817)}")
            val fourthSectionLayout = o1.e_2.d(mainContent, 2131363115) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${mainContent.resources.getResourceName(2131363115)}")
            val fourthSectionRecycler = o1.e_2.d(mainContent, 2131363116) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: ${mainContent.resources.getResourceName(2131363116)}")
            val fifthSectionRecycler = o1.e_2.d(mainContent, 2131363249) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: ${mainContent.resources.getResourceName(2131363249)}")
            val fifthSectionLayout = o1.e_2.d(mainContent, 2131363250) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${mainContent.resources.getResourceName(2131363250)}")
            o1.e_2.d(mainContent, 2131363303) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${mainContent.resources.getResourceName(2131363303)}")
            o1.e_2.d(mainContent, 2131363329) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${mainContent.resources.getResourceName(2131363329)}")
            o1.e_2.d(mainContent, 2131363330) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${mainContent.resources.getResourceName(2131363330)}")
            o1.e_2.d(mainContent, 2131363331) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${mainContent.resources.getResourceName(2131363331)}")
            o1.e_2.d(mainContent, 2131363332) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${mainContent.resources.getResourceName(2131363332)}")
            val sixthSectionLayout = o1.e_2.d(mainContent, 2131363393) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${mainContent.resources.getResourceName(2131363393)}")
            val sixthSectionRecycler = o1.e_2.d(mainContent, 2131363407) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: ${mainContent.resources.getResourceName(2131363407)}")
            o1.e_2.d(mainContent, 2131363419) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${mainContent.resources.getResourceName(2131363419)}")
            val txtAdsense = o1.e_2.d(mainContent, 2131363427) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${mainContent.resources.getResourceName(2131363427)}")
            val txtTime = o1.e_2.d(mainContent, 2131363467) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${mainContent.resources.getResourceName(2131363467)}")
            val txtTimeMinutes = o1.e_2.d(mainContent, 2131363468) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${mainContent.resources.getResourceName(2131363468)}")
            val txtTimeSeconds = o1.e_2.d(mainContent, 2131363469) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${mainContent.resources.getResourceName(2131363469)}")
            val txtTimeUnit = o1.e_2.d(mainContent, 2131363470) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${mainContent.resources.getResourceName(2131363470)}")
            val txtTimeUnitSec = o1.e_2.d(mainContent, 2131363471) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${mainContent.resources.getResourceName(2131363471)}")
            // The inner binding is built before the remaining root lookups, so a missing inner
            // view fails before any outer view below is checked.
            val includeMainContentBinding = VideosHubContentBinding(
                mainContent as ConstraintLayout,
                recyclerView,
                firstSectionLayout,
                firstSectionRecycler,
                secondSectionLayout,
                secondSectionRecycler,
                thirdSectionLayout,
                fourthSectionLayout,
                fourthSectionRecycler,
                fifthSectionRecycler,
                fifthSectionLayout,
                sixthSectionLayout,
                sixthSectionRecycler,
                txtAdsense,
                txtTime,
                txtTimeMinutes,
                txtTimeSeconds,
                txtTimeUnit,
                txtTimeUnitSec,
            )
            val searchInput = o1.e_2.d(inflate, 2131362521) as EditText?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362521)}")
            val searchIcon = o1.e_2.d(inflate, 2131362621) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362621)}")
            val settingBtn = o1.e_2.d(inflate, 2131362704) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362704)}")
            val shimmerLayoutChannel = o1.e_2.d(inflate, 2131362705) as ShimmerFrameLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362705)}")
            val spamAlertBtn = o1.e_2.d(inflate, 2131362756) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362756)}")
            val scrollView = o1.e_2.d(inflate, 2131362810) as NestedScrollView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362810)}")
            val actionPanel = o1.e_2.d(inflate, 2131362823)
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362823)}")
            // The panel is bound through ViewActionHandler, so it must contain the views that
            // handler expects.
            val actionHandler = ViewActionHandler.bindViews(actionPanel)
            val progressLoading = o1.e_2.d(inflate, 2131362953) as ProgressBar?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362953)}")
            val progressPrevious = o1.e_2.d(inflate, 2131362954) as ProgressBar?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362954)}")
            // The root cast happens partway through. A root that is not a ConstraintLayout throws
            // here, after the lookups above have already run.
            val rootLayout = inflate as ConstraintLayout
            val privateFolderBtn = o1.e_2.d(inflate, 2131363054) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363054)}")
            val spamPermissionCross = o1.e_2.d(inflate, 2131363060) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363060)}")
            o1.e_2.d(inflate, 2131363062) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363062)}")
            val swipeRefresh = o1.e_2.d(inflate, 2131363218) as SwipeRefreshLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363218)}")
            val channelsRecycler = o1.e_2.d(inflate, 2131363230) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363230)}")
            o1.e_2.d(inflate, 2131363302) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363302)}")
            val noItemRlt = o1.e_2.d(inflate, 2131363337) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363337)}")
            val videosRecycler = o1.e_2.d(inflate, 2131363441) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363441)}")
            val pinIncludeLayout = o1.e_2.d(inflate, 2131363456)
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363456)}")
            // This second include is bound with the same binding type as the first, so its layout
            // must match ConnectInternetBinding too.
            val pinIncludeBinding = ConnectInternetBinding.bind(pinIncludeLayout)
            val viewPager = o1.e_2.d(inflate, 2131363466) as ViewPager2?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363466)}")

            VideosHubBinding(
                rootLayout,
                dotsIndicator,
                downloadButton,
                bind,
                imageView6,
                layoutSpamAlert,
                includeMainContentBinding,
                searchInput,
                searchIcon,
                settingBtn,
                shimmerLayoutChannel,
                spamAlertBtn,
                scrollView,
                actionHandler,
                progressLoading,
                progressPrevious,
                privateFolderBtn,
                spamPermissionCross,
                swipeRefresh,
                channelsRecycler,
                noItemRlt,
                videosRecycler,
                pinIncludeBinding,
                viewPager,
            )
        }

        20 -> {
            val inflate = (target as ViewAllVidsFragment).layoutInflater.inflate(2131558553, null, false)
            val backBtn = o1.e_2.d(inflate, 2131362054) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362054)}")
            val channelName = o1.e_2.d(inflate, 2131362134) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362134)}")
            val includeConnectInternet = o1.e_2.d(inflate, 2131362383)
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362383)}")
            val bind = ConnectInternetBinding.bind(includeConnectInternet)
            val progressBar = o1.e_2.d(inflate, 2131362950) as ProgressBar?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362950)}")
            val viewAllVidsRV = o1.e_2.d(inflate, 2131363441) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363441)}")
            ViewAllVidsBinding(
                inflate as ConstraintLayout,
                backBtn,
                channelName,
                bind,
                progressBar,
                viewAllVidsRV,
            )
        }

        21 -> {
            val cachedVideos = WatchLaterFragment.cachedVideos
            val inflate = (target as WatchLaterFragment).layoutInflater.inflate(2131558702, null, false)
            val bottomCopy = o1.e_2.d(inflate, 2131361892) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131361892)}")
            val bottomCreator = o1.e_2.d(inflate, 2131361894) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131361894)}")
            val bottomDuration = o1.e_2.d(inflate, 2131361896) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131361896)}")
            val bottomLikes = o1.e_2.d(inflate, 2131361945) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131361945)}")
            o1.e_2.d(inflate, 2131361951) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131361951)}")
            val bottomShare = o1.e_2.d(inflate, 2131361961) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131361961)}")
            val bottomTitle = o1.e_2.d(inflate, 2131361986) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131361986)}")
            val divider2 = o1.e_2.d(inflate, 2131362748) as MaterialDivider?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362748)}")
            val divider3 = o1.e_2.d(inflate, 2131362749) as MaterialDivider?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362749)}")
            val divider4 = o1.e_2.d(inflate, 2131362750) as MaterialDivider?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362750)}")
            o1.e_2.d(inflate, 2131362751) as MaterialDivider?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362751)}")
            o1.e_2.d(inflate, 2131363103) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363103)}")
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
            val inflate = (target as PinFragment).layoutInflater.inflate(2131558531, null, false)
            val backButton = o1.e_2.d(inflate, 2131362055) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362055)}")
            val exitPin = o1.e_2.d(inflate, 2131362218) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362218)}")
            val imageView13 = o1.e_2.d(inflate, 2131362219) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362219)}")
            val forgotPinTxt = o1.e_2.d(inflate, 2131362309) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362309)}")
            val login = o1.e_2.d(inflate, 2131362414) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362414)}")
            val logoTxt = o1.e_2.d(inflate, 2131362431) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362431)}")
            val onePin = o1.e_2.d(inflate, 2131362487) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362487)}")
            o1.e_2.d(inflate, 2131362653) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362653)}")
            val pinLay = o1.e_2.d(inflate, 2131362820) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362820)}")
            val privateFolder = o1.e_2.d(inflate, 2131362843) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362843)}")
            val privateFolderLay = o1.e_2.d(inflate, 2131362894) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362894)}")
            val pressesPin = o1.e_2.d(inflate, 2131362895) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362895)}")
            val setPinText = o1.e_2.d(inflate, 2131362896) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362896)}")
            val threePin = o1.e_2.d(inflate, 2131362897) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362897)}")
            o1.e_2.d(inflate, 2131362898) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362898)}")
            val txtPrivateFolder = o1.e_2.d(inflate, 2131362899) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362899)}")
            val txtSet = o1.e_2.d(inflate, 2131363091) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363091)}")
            val hintText = o1.e_2.d(inflate, 2131363132) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363132)}")
            val statusText = o1.e_2.d(inflate, 2131363320) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363320)}")
            val footerText = o1.e_2.d(inflate, 2131363432) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363432)}")
            val errorText = o1.e_2.d(inflate, 2131363530) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363530)}")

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
            val addFolderBtn = o1.e_2.d(inflate, 2131362006) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362006)}")
            val backButton = o1.e_2.d(inflate, 2131362051) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362051)}")
            val rootLayout = inflate as ConstraintLayout
            val rlPinView = o1.e_2.d(inflate, 2131362907) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362907)}")
            o1.e_2.d(inflate, 2131362908) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362908)}")
            o1.e_2.d(inflate, 2131362909) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362909)}")
            o1.e_2.d(inflate, 2131362910) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362910)}")
            val viewFolderDetailProgressBar = o1.e_2.d(inflate, 2131362958) as ProgressBar?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362958)}")
            val viewVideosListRv = o1.e_2.d(inflate, 2131362992) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362992)}")
            o1.e_2.d(inflate, 2131363337) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363337)}")
            // rootLayout fills two parameters, so both fields of the binding refer to the same
            // view.
            PrivateItemBinding(
                rootLayout,
                addFolderBtn,
                backButton,
                rootLayout,
                rlPinView,
                viewFolderDetailProgressBar,
                viewVideosListRv,
            )
        }

        24 -> {
            val inflate = (target as WhatsappPermissionDialog).layoutInflater.inflate(2131558483, null, false)
            val btnGrantPermission = o1.e_2.d(inflate, 2131361880) as Button?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131361880)}")
            val btnSkipFirst = o1.e_2.d(inflate, 2131362255) as ImageButton?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362255)}")
            o1.e_2.d(inflate, 2131362564) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131362564)}")
            o1.e_2.d(inflate, 2131363274) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363274)}")
            o1.e_2.d(inflate, 2131363275) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363275)}")
            o1.e_2.d(inflate, 2131363276) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363276)}")
            o1.e_2.d(inflate, 2131363277) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(2131363277)}")
            WhatsappBinding(
                inflate as ConstraintLayout,
                btnGrantPermission,
                btnSkipFirst,
            )
        }

        25 -> {
            // Pages are managed by the fragment's child manager and tied to the fragment's own
            // lifecycle, not the activity's.
            val adapterContext = (target as WhatsappBaseFragment).childFragmentManager
            val lifecycle = target.lifecycle
            TrendingPagerAdapter(adapterContext, lifecycle)
        }

        26 -> {
            val navArgs = (target as v0.i).t
            // The "not yet added" check comes first. An entry that was never added reports that
            // message even if its lifecycle is DESTROYED.
            if (!navArgs.i) {
                throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).")
            }
            // Once an entry is destroyed, its state handle is refused even though it was added
            // earlier.
            if (navArgs.j.d == Lifecycle.State.DESTROYED) {
                throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.")
            }
            (
                G5.c_2.w(navArgs.a, navArgs.m.value as androidx.lifecycle.d0_2)
                    .b(y0.b_2::class) as y0.b_2
                ).b
        }

        27 -> createNavController()
        28 -> {
            (target as v0.l_2).invoke()
            Unit
        }

        else -> v0.v_2(target as String, null, null)
    }

    /**
     * Builds the nav host controller for the [NavHostFragment] in [target], registers its navigators
     * and restores any saved navigation state and graph.
     */
    private fun createNavController(): v0.o_2 {
        val navHostFragment = target as NavHostFragment
        // This fails fast with a clear message when the fragment has no context yet. Later
        // requireContext calls would throw too, but only after some state had already changed.
        val context = navHostFragment.context ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")

        val navController: v0.o_2 = v0.B_2(context)
        val navGraphHolder = navController.b
        val holderObserver = navGraphHolder.q
        val provider = navGraphHolder.r

        // The observer is moved only when the host changes. This keeps it from being added twice
        // to the same lifecycle, and stops the previous host's lifecycle from driving it.
        if (navHostFragment != navGraphHolder.m) {
            navGraphHolder.m?.lifecycle?.removeObserver(holderObserver)
            navGraphHolder.m = navHostFragment
            navHostFragment.lifecycle.addObserver(holderObserver)
        }

        val viewModelStore = navHostFragment.viewModelStore
        // The ViewModelStore may change only while navGraphHolder.f is empty. Otherwise this
        // throws, so the store has to be assigned before any graph is set.
        if (navGraphHolder.n != j0_2.k(viewModelStore)) {
            if (!navGraphHolder.f.isEmpty()) throw IllegalStateException("ViewModelStore should be set before setGraph call")
            navGraphHolder.n = j0_2.k(viewModelStore)
        }

        val ctx2 = navHostFragment.requireContext()
        val cfm = navHostFragment.childFragmentManager
        // This navigator is registered before the one built with the container id below, so both
        // are in place before any graph is applied.
        provider.a(x0.d_2(ctx2, cfm))

        val ctx3 = navHostFragment.requireContext()
        val cfm2 = navHostFragment.childFragmentManager
        var id = navHostFragment.id
        // A host fragment without an id of its own (0, or -1, which equals View.NO_ID) gets a
        // fixed fallback id. The navigator built below therefore always receives a non-zero
        // container id.
        if (id == 0 || id == -1) {
            id = 2131362801
        }
        provider.a(x0.g_2(ctx3, cfm2, id))

        // A null result means there is nothing to restore, and the controller keeps its fresh
        // state.
        val initialState = navHostFragment.savedStateRegistry.a("android-support-nav:fragment:navControllerState")
        if (initialState != null) {
            // A Bundle read back from saved state needs the app's class loader, or Parcelable
            // values inside it cannot be rebuilt with the app's own classes.
            initialState.classLoader = context.classLoader
            val stateBackStackHolder = navGraphHolder.l
            // Each piece of saved controller state is read only when its key is present. An absent
            // key leaves that field null instead of throwing.
            navGraphHolder.d = if (initialState.containsKey("android-support-nav:controller:navigatorState")) {
                androidx.work.A_2.l(initialState, "android-support-nav:controller:navigatorState")
            } else {
                null
            }
            navGraphHolder.e = if (initialState.containsKey("android-support-nav:controller:backStack")) {
                androidx.work.A_2.m(initialState, "android-support-nav:controller:backStack")
                    .toArray(arrayOfNulls<Bundle>(0))
            } else {
                null
            }
            // Restored back-stack states replace whatever stateBackStackHolder held before, rather
            // than merging with it.
            stateBackStackHolder.clear()
            // The id map is rebuilt only when both parallel arrays were saved. With just one of
            // them present, nothing is added.
            if (initialState.containsKey("android-support-nav:controller:backStackDestIds") && initialState.containsKey("android-support-nav:controller:backStackIds")) {
                val destIds = initialState.getIntArray("android-support-nav:controller:backStackDestIds")
                    ?: com.bumptech.glide.c_2.k("android-support-nav:controller:backStackDestIds")
                val stackIds = initialState.getStringArrayList("android-support-nav:controller:backStackIds")
                    ?: com.bumptech.glide.c_2.k("android-support-nav:controller:backStackIds")
                // idx moves in step with the loop over destIds, so it is the position of the
                // current destination id.
                var idx = 0
                for (i in destIds) {
                    val entryId = i
                    val idx2 = idx + 1
                    // Entries pair up by position: destIds[n] goes with stackIds[n]. stackIds must
                    // be at least as long as destIds, or the index throws. An empty string is
                    // stored as null. For example, destIds [5, 7] with stackIds ["", "a"] put 5 ->
                    // null and 7 -> "a".
                    navGraphHolder.k.put(entryId, if (stackIds[idx] != "") stackIds[idx] else null)
                    idx = idx2
                }
            }
            if (initialState.containsKey("android-support-nav:controller:backStackStates")) {
                val ids = initialState.getStringArrayList("android-support-nav:controller:backStackStates")
                    ?: com.bumptech.glide.c_2.k("android-support-nav:controller:backStackStates")
                for (id in ids) {
                    // A state id is skipped when it has no matching "backStackStates:<id>" entry.
                    // Only ids that have one get a deque. For an id "x" the lookup key is
                    // "android-support-nav:controller:backStackStates:x".
                    if (androidx.work.A_2.b(initialState, "android-support-nav:controller:backStackStates:$id")) {
                        val entries = androidx.work.A_2.m(initialState, "android-support-nav:controller:backStackStates:$id")
                        // The deque is sized to the number of saved entries and filled in saved
                        // order, so the restored stack keeps its original order.
                        val initialState2 = ArrayDeque<v0.j>(entries.size)
                        for (entry in entries) {
                            initialState2.add(v0.j(entry as Bundle))
                        }
                        stateBackStackHolder.put(id, initialState2)
                    }
                }
            }
            // Reading with default false and then default true tells an absent key apart from a
            // stored false. Only a missing key returns false and then true.
            val deepLinkHandled = initialState.getBoolean("android-support-nav:controller:deepLinkHandled", false)
            // An absent key restores as null and falls back to false
            val restoredDeepLinkHandled: Boolean? =
                if (!deepLinkHandled && initialState.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
                    null
                } else {
                    deepLinkHandled
                }
            // Both "absent" and a stored false end up as false here.
            navController.e = restoredDeepLinkHandled ?: false
        }

        // This uses the same key as the read above, so what is restored on the next creation comes
        // from what navController supplies here.
        navHostFragment.savedStateRegistry.c("android-support-nav:fragment:navControllerState", d.d_2(navController, 2))

        // A graph id found in saved state replaces navHostFragment.i before the graph is chosen
        // below, so a restored id wins over the fragment arguments.
        val graphIdBundle = navHostFragment.savedStateRegistry.a("android-support-nav:fragment:graphId")
        if (graphIdBundle != null) {
            navHostFragment.i = graphIdBundle.getInt("android-support-nav:fragment:graphId")
        }

        // This is registered after the restore above, so the value saved later is whatever
        // navHostFragment.i holds by then.
        navHostFragment.savedStateRegistry.c("android-support-nav:fragment:graphId", d.d_2(navHostFragment, 3))

        val finalGraphId = navHostFragment.i
        val factory = navController.h

        // A non-zero id from the field or from saved state takes precedence and is applied with
        // null start arguments. The fragment arguments are consulted only when that id is 0.
        if (finalGraphId != 0) {
            val graph = (factory.value as v0.C_2).b(finalGraphId)
            navGraphHolder.p(graph, null)
        } else {
            val fragArgs = navHostFragment.arguments
            // Missing arguments, or a missing graph id key, give 0, and then no graph is set at
            // all.
            val graphIdArg = fragArgs?.getInt("android-support-nav:fragment:graphId") ?: 0
            val initialState3 = fragArgs?.getBundle("android-support-nav:fragment:startDestinationArgs")
            // startDestinationArgs are passed only along with a graph id taken from the arguments.
            // They are ignored when the graph came from the field.
            if (graphIdArg != 0) {
                val graph2 = (factory.value as v0.C_2).b(graphIdArg)
                navGraphHolder.p(graph2, initialState3)
            }
        }

        return navController
    }
}
