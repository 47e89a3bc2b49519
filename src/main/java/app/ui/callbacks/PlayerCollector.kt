package app.ui.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.coroutines.StateMachineLambda
import com.example.videodownloader.presentation.fragment.DailyMotionPlayer
import kotlinx.coroutines.flow.collectLatest

class PlayerCollector(
    private val player: DailyMotionPlayer,
    private val mode: Int
) {

    // Mode 0 collects the view model's flow; any other mode runs mode 0 bound to the STARTED state
    suspend fun collect() {
        // Any other mode wraps a new mode-0 collector, so the block that runs while STARTED never
        // calls itself again.
        when (mode) {
            0 -> { @Suppress("UNCHECKED_CAST")
                player.viewModel.resultFlow.collectLatest(StateMachineLambda(player, null, 8) as suspend (Any?) -> Unit) }
            else -> { player.repeatOnLifecycle(Lifecycle.State.STARTED)
                { PlayerCollector(player, 0).collect() } }
        }
    }
}
