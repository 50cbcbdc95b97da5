package adunit

import android.content.Context

/** An ad unit id as the waterfall hands it on, one class per ad format. */
open class AdUnitId(context: Context, @JvmField val uS_ID: String)

/**
 * These subclasses add nothing. The type alone tells which ad format an id belongs to.
 */
class NativeId(context: Context, id: String) : AdUnitId(context, id)

class BannerId(context: Context, id: String) : AdUnitId(context, id)

class InterstitialId(context: Context, id: String) : AdUnitId(context, id)

class RewardedId(context: Context, id: String) : AdUnitId(context, id)

class AppOpenId(context: Context, id: String) : AdUnitId(context, id)
