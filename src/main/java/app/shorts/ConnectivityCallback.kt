/*
 * Turns system network callbacks into the view model's loading state. Each callback compares its
 * own reading of internet access with the view model's isNetworkAvailable flag. Only when the two
 * differ does it flip the flag and push NetworkAvailable or NetworkLost into _loadingState, so
 * repeated callbacks for the same condition emit nothing.
 */
package app.shorts

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import app.state.NetworkAvailable
import app.state.NetworkLost

// Create a class to handle network state changes
class ConnectivityCallback(
    private val connectivityManager: ConnectivityManager,
    private val viewModel: VideoViewModel
) :
    ConnectivityManager.NetworkCallback() {
    override fun onAvailable(
        network:
        Network
    ) {
        val capabilities =
            connectivityManager.getNetworkCapabilities(
                network
            )
        // A null capabilities result fails the == true test, so it counts as no internet and
        // nothing is emitted.
        if (capabilities?.hasCapability(
                NET_CAPABILITY_INTERNET
            ) == true &&
            !viewModel.isNetworkAvailable
        ) {
            viewModel.isNetworkAvailable = true
            viewModel._loadingState.value =
                NetworkAvailable
        }
    }

    // This method is called when the network capabilities change
    // It checks if the network has internet connectivity and updates the ViewModel state accordingly
    override fun onCapabilitiesChanged(
        network:
        Network,
        capabilities:
        NetworkCapabilities
    ) {
        val hasInternet =
            capabilities.hasCapability(
                NET_CAPABILITY_INTERNET
            )
        val mf = viewModel._loadingState
        if (hasInternet && !viewModel.isNetworkAvailable) {
            viewModel.isNetworkAvailable = true
            mf.value =
                NetworkAvailable
        } else if (!hasInternet && viewModel.isNetworkAvailable) {
            viewModel.isNetworkAvailable = false
            mf.value =
                NetworkLost
        }
    }

    override fun onLost(
        network:
        Network
    ) {
        // Any lost network clears a set flag, with no capability check.
        if (viewModel.isNetworkAvailable) {
            viewModel.isNetworkAvailable = false
            viewModel._loadingState.value =
                NetworkLost
        }
    }
}
