package app.ui.callbacks

import com.example.videodownloader.presentation.fragment.DailyMotionPlayer

class PlayerCollector(
    private val player: DailyMotionPlayer,
    private val mode: Int
) {

    // Mode 0 collects the view model's flow; any other mode runs mode 0 bound to the STARTED state
    suspend fun collect() {
        // Any other mode wraps a new mode-0 collector, so the block that runs while STARTED never
        // calls itself again.
        when (mode) {
            0 -> { D7.N_2.e(player.viewModel.playerStateFlow, A7.l0_2(player, null, 8)) }
            else -> { androidx.lifecycle.V_2.g(player, androidx.lifecycle.p.STARTED)
                { PlayerCollector(player, 0).collect() } }
        }
    }
}
