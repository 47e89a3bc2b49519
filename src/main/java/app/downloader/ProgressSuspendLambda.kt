/*
 * A hand-written suspend lambda that reports progress once. It divides the value in localDuration
 * by duration, clamps the result to 0..1 and passes it to onProgress. invoke builds a fresh copy
 * through create and runs invokeSuspend on it right away. That copy shares the same callback, Ref
 * and duration. invokeSuspend returns Unit, so the lambda never suspends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.downloader

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal class ProgressSuspendLambda(
    private val onProgress: (Float) -> Unit,
    private val localDuration: Ref.LongRef,
    private val duration: Float,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    override fun invoke(
        coroutineScope: CoroutineScope, continuation: Continuation<Any?>
    ): Any? {
        return (create(coroutineScope, continuation) as ProgressSuspendLambda).invokeSuspend(Result.success(Unit))
    }

    override fun create(
        obj: Any?,
        continuation: Continuation<*>
    ): Continuation<Unit> {
        return ProgressSuspendLambda(
            onProgress,
            localDuration,
            duration,
            continuation as Continuation<Any?>
        )
    }


    override fun invokeSuspend(obj: Result<Any?>): Any? {
        // For example, 1500 over 3000 gives 0.5, and 4000 over 3000 clamps to 1.0. The Ref is read
        // at call time, so the owner's latest value is used.
        onProgress.invoke((localDuration.element.toFloat() / duration).coerceIn(0f, 1f))
        return Unit
    }
}
