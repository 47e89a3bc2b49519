/*
 * Wraps a DailyMotionPlayer as a no-argument function that returns that same instance on every
 * call.
 */
package app.ui.callbacks

import com.example.videodownloader.presentation.fragment.DailyMotionPlayer

class PlayerLambda(
    private val player: DailyMotionPlayer,
    private val variant: Int
) : Function0<DailyMotionPlayer> {

    @Override
    override fun invoke(): DailyMotionPlayer {
        return player
    }
}
