/*
 * Backs RandomProvider with the calling thread's ThreadLocalRandom, fetched fresh on each access.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import random.RandomProvider

class ThreadLocalRandomProvider() : RandomProvider(0) {

    @Suppress("UNUSED_PARAMETER")
    constructor(variant: Int) : this()

    override val random: Random
        get() = ThreadLocalRandom.current()

    /**
     * until is excluded from the range, and from must be below it or IllegalArgumentException is
     * thrown.
     */
    override fun nextIntInRange(from: Int, until: Int): Int =
        ThreadLocalRandom.current().nextInt(from, until)

}
