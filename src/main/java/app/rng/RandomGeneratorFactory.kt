/*
 * Makes seeded RandomGenerator instances; equal seeds repeat the same sequence.
 */
package app.rng

import java.util.Random

object RandomGeneratorFactory {
    /** A generator seeded with [seed]. */
    fun create(seed: Long): RandomGenerator = object : RandomGenerator() {
        // There is one Random per generator, so successive calls continue one sequence.
        private val random = Random(seed)
        override fun getRandom(): Random = random
    }
}
