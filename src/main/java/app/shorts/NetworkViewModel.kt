/*
 * Checks once, when the view model is created, whether the active network offers internet access,
 * and publishes the answer as LiveData.
 */
package app.shorts

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NetworkViewModel(
    private val wifiManager: WifiManager,
    internal val connectivityManager: ConnectivityManager
) : ViewModel() {
    /**
     * The LiveData is created on the first read of state, and every later read returns that same
     * instance.
     */
    private val networkState = lazy { MutableLiveData<Boolean>() }
    val state: MutableLiveData<Boolean>
        get() = networkState.value

    init {
        viewModelScope.launch(Dispatchers.Default) {
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            // Uses postValue because this runs off the main thread; with no active network the
            // capabilities are null, so false is posted.
            state.postValue(capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true)
        }
    }
}
