package app.rng

import java.util.Random

/** A source of random numbers. */
abstract class RandomGenerator {
    /**
     * nextIntInRange needs bound above origin; otherwise nextInt throws IllegalArgumentException.
     */
    abstract fun getRandom(): Random

    /** A number from [origin] up to, not including, [bound]. */
    open fun nextIntInRange(origin: Int, bound: Int): Int = origin + getRandom().nextInt(bound - origin)
}
