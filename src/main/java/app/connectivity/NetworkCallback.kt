package app.connectivity

import android.net.ConnectivityManager
import android.net.Network
import app.shorts.NetworkViewModel

/** Keeps NetworkViewModel.state in step with the network: true while one is available. */
class NetworkCallback(private val viewModel: NetworkViewModel, val kind: Int) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        viewModel.state.postValue(true)
    }

    override fun onLost(network: Network) {
        viewModel.state.postValue(false)
    }
}
