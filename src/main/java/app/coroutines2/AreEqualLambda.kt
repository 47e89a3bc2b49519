/*
 * Wraps Kotlin's null-safe == check as a two-argument Boolean function, with one shared instance.
 */
package app.coroutines2

import kotlin.jvm.internal.Lambda

class AreEqualLambda(i: Int) : Lambda<Boolean>(i), Function2<Any?, Any?, Boolean> {
    override fun invoke(objA: Any?, objB: Any?): Boolean {
        return objA == objB
    }

    companion object {
        /**
         * The 2 passed to Lambda is its arity, matching the two parameters of Function2.
         */
        @JvmField
        val EQUALS_INSTANCE: AreEqualLambda = AreEqualLambda(2)
    }
}
