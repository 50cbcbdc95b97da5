package com.moloco.sdk.publisher

/**
 * Specifies different sizes of Banner ads.
 * @property Standard Standard banner size.
 * @property InlineAdaptive Adaptive banner size with an optional available width.
 * @property AnchoredAdaptive Anchored adaptive banner size with an optional available width.
 * @property MREC MREC banner size.
 * @property Tablet Tablet banner size.
 */
sealed class BannerAdSize {
    object Standard: BannerAdSize()

    /**
     * A null availableWidth leaves the width unspecified; data class gives value equality, so two
     * instances with the same width compare equal.
     */
    data class InlineAdaptive(val availableWidth: Int? = null): BannerAdSize()

    /**
     * Same nullable width rule as InlineAdaptive, kept as a separate type so callers can tell
     * anchored from inline.
     */
    data class AnchoredAdaptive(val availableWidth: Int? = null): BannerAdSize()

    object MREC: BannerAdSize()

    object Tablet: BannerAdSize()
}
