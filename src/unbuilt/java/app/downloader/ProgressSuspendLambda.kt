package app.downloader

import A7.G_2
import kotlin.jvm.internal.Ref

internal class ProgressSuspendLambda(
    private val onProgress: (Float) -> Unit,
    private val localDuration: Ref.LongRef,
    private val duration: Float,
    completion: i7.d_2<Any?>?
) : k7.i(2, completion), Function2<G_2, i7.d_2<Any?>, Any?> {

    override fun invoke(
        coroutineScope: G_2, continuation: i7.d_2<Any?>
    ): Any? {
        return (create(coroutineScope, continuation) as ProgressSuspendLambda).invokeSuspend(Unit)
    }

    override fun create(
        obj: Any?,
        continuation: i7.d_2<*>
    ): i7.d_2<Unit> {
        // Each new instance shares the same Ref, so it reads the latest elapsed value.
        return ProgressSuspendLambda(
            onProgress,
            localDuration,
            duration,
            continuation as i7.d_2<Any?>
        )
    }


    /**
     * Elapsed over total, clamped to 0..1. For example, 1500 of 3000 gives 0.5 and 4000 gives 1.
     * With duration 0 and elapsed 0 the result is NaN, which the clamp leaves unchanged.
     */
    override fun invokeSuspend(obj: Any?): Any? {
        onProgress.invoke((localDuration.element.toFloat() / duration).coerceIn(0f, 1f))
        return Unit
    }
}
