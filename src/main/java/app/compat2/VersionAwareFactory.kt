/*
 * Picks the random generator this factory hands out: a ThreadLocalRandomSource on SDK level 34 or
 * above, otherwise the superclass's provider.
 */
package app.compat2

import app.compat.SuppressedExceptionCompat
import app.random.ThreadLocalRandomSource
import app.rng.RandomGenerator

open class VersionAwareFactory : SuppressedExceptionCompat() {

    override fun createProvider(): RandomGenerator =
        if (isSdkAtLeast(34)) ThreadLocalRandomSource() else super.createProvider()

    private fun isSdkAtLeast(targetLevel: Int): Boolean {
        val level = SdkIntHolder.sdkInt
        // A null level counts as new enough, so the reflection failing, a non-Int value or a level
        // of zero or less all pick the newer provider.
        return level == null || level >= targetLevel
    }

    private object SdkIntHolder {
        val sdkInt: Int? = run {
            val raw = try {
                val buildClass = Class.forName("android.os.Build\$VERSION")
                buildClass.getField("SDK_INT").get(null) as? Int
            } catch (_: Throwable) {
                null
            }
            raw?.takeIf { it > 0 }
        }
    }
}
