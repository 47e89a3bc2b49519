/*
 * Handles clicks on the player's controls: kind 0 dismisses the player, and any other kind asks
 * the player's view model for video links when there is usable network. The link request needs the
 * player to be attached to a MainActivity and needs an active network with Wi-Fi, cellular or
 * Ethernet transport. When the network check fails, a snackbar is shown on the player's web view.
 */
package app.ui.callbacks

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.webkit.WebView
import com.example.videodownloader.presentation.activity.MainActivity
import com.example.videodownloader.presentation.fragment.DailyMotionPlayer

class DailyMotionClickListener(private val player: DailyMotionPlayer, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        // Kind 0 closes the player; any other value takes the link-fetching path.
        when (kind) {
            0 -> player.dismiss()
            else -> {
                val context = player.activity
                // If the player is detached or hosted by another activity, the click does nothing,
                // with no snackbar.
                if (context != null && context is MainActivity) {
                    val connectivityManager =
                        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val network = connectivityManager.activeNetwork
                    if (network != null) {
                        val actNw = connectivityManager.getNetworkCapabilities(network)
                        // Null capabilities, or a network with none of these three transports,
                        // counts as offline.
                        if (actNw != null && (
                                    actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                            actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                            actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                    )
                        ) {
                            // The requested link is the embed prefix followed by the shared videoId.
                            player.viewModel.getGenericVideoLinks(player.embedUrlPrefix + DailyMotionPlayer.videoId)
                        } else {
                            player.showSnackBar("Failed to fetch link.", player.binding.webView)
                        }
                    } else {
                        // Reached when there is no active network at all.
                        player.showSnackBar("Failed to fetch link.", player.binding.webView)
                    }
                }
            }
        }
    }
}
