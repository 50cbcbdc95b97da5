/*
 * Keeps per-screen flags and counters in nested objects, each backed by its own SpUtil key. Every
 * getter reads the stored value, using the in-memory field only as the default, and caches the
 * result back into that field. Every setter updates the field and then writes it under the same
 * key. BuyUserState adds write-once tags: each setter stores and logs only when nothing is stored
 * yet and getIsNewUser() returns 1, so the new-user flag must be set first, for example through
 * Counter.setUserState. Sessions hands the launch count to TimeSource.
 */
package app.config

import app.ads3.TimeSource
import app.scan.EventTracker
import app.scan.SpUtil

/**
 * 各页面保存在本地的状态与计数
 */
class CountStore {

    /**
     * ScanFragment页面的用户状态
     */
    object ScanFragmentState {
        /**扫码结束后的引导dialog是否已弹出过*/
        private var haveShowScanGuide = false

        /**
         * Before anything is saved this returns the cached field, which is false at first or
         * whatever the setter last put there in this process.
         */
        fun getHaveShowScanGuide(): Boolean {
            haveShowScanGuide = SpUtil.getInstance()
                .getBoolean("pk_ScanFragment_haveShowScanGuide", haveShowScanGuide)
            return haveShowScanGuide
        }

        /**
         * The field is updated as well as the stored key, so the next getter call has a matching
         * default even if the write is not yet visible.
         */
        fun setHaveShowScanGuide(haveShowScanGuide: Boolean) {
            this.haveShowScanGuide = haveShowScanGuide
            SpUtil.getInstance()
                .putValue("pk_ScanFragment_haveShowScanGuide", this.haveShowScanGuide)
        }

        /**
         * 扫码失败的提示dialog是否已弹出过。
         */
        private var haveShowScanFailDialog = false

        /**
         * Same read-through rule: the stored value wins, and the cached field is only the
         * fallback.
         */
        fun getHaveShowScanFailDialog(): Boolean {
            haveShowScanFailDialog = SpUtil.getInstance()
                .getBoolean("pk_ScanFragment_haveShowScanFailDialog", haveShowScanFailDialog)
            return haveShowScanFailDialog
        }

        fun setHaveShowScanFailDialog(haveShowScanFailDialog: Boolean) {
            this.haveShowScanFailDialog = haveShowScanFailDialog
            SpUtil.getInstance().putValue(
                "pk_ScanFragment_haveShowScanFailDialog",
                this.haveShowScanFailDialog
            )
        }

    }


    /**
     * 扫码结果页面
     */
    object ScanResultState {

        /**页面展示的次数。 */
        private var showTimes = 0

        /**
         * Starts at 0 and never increments by itself; a caller counts by writing back, e.g.
         * setShowTimes(getShowTimes() + 1) turns 2 into 3.
         */
        fun getShowTimes(): Int {
            showTimes = SpUtil.getInstance().getInt("pk_ScanResultActivity_show_times", showTimes)
            return showTimes
        }

        fun setShowTimes(showTimes: Int) {
            this.showTimes = showTimes
            SpUtil.getInstance().putValue("pk_ScanResultActivity_show_times", this.showTimes)
        }

        /**评价是否有用的dialog是否已弹出过。 */
        private var haveShowResultOpinion = false

        /**
         * Returns false until setHaveShowResultOpinion(true) has stored the key.
         */
        fun getHaveShowResultOpinion(): Boolean {
            haveShowResultOpinion = SpUtil.getInstance()
                .getBoolean("pk_ScanResultActivity_haveShowResultOpinion", haveShowResultOpinion)
            return haveShowResultOpinion
        }

        fun setHaveShowResultOpinion(haveShowResultOpinion: Boolean) {
            this.haveShowResultOpinion = haveShowResultOpinion
            SpUtil.getInstance().putValue(
                "pk_ScanResultActivity_haveShowResultOpinion",
                this.haveShowResultOpinion
            )
        }
    }


    /**
     * 创码结果页面相关
     */
    object CreateResultState {
        /**页面展示的次数。 */
        private var showTimes = 0

        /**
         * Uses its own key, so this count moves independently of ScanResultState's count.
         */
        fun getShowTimes(): Int {
            showTimes = SpUtil.getInstance().getInt("pk_CreateResultActivity_show_times", showTimes)
            return showTimes
        }

        fun setShowTimes(showTimes: Int) {
            this.showTimes = showTimes
            SpUtil.getInstance().putValue("pk_CreateResultActivity_show_times", this.showTimes)
        }

    }


    /**
     * SplashActivity启动广告页用户状态
     */
    object SplashState {
        /**页面展示的次数。 */
        private var splashShowTimes = 0

        /**
         * Reads pk_SplashActivity_show_times, falling back to the last value cached in this
         * process.
         */
        fun getSplashShowTimes(): Int {
            splashShowTimes =
                SpUtil.getInstance().getInt("pk_SplashActivity_show_times", splashShowTimes)
            return splashShowTimes
        }

        fun setSplashShowTimes(splashShowTimes: Int) {
            this.splashShowTimes = splashShowTimes
            SpUtil.getInstance().putValue("pk_SplashActivity_show_times", this.splashShowTimes)
        }

        /**
         * This object has a getter but no setter for this count, so it only reflects what storage
         * holds under pk_ad_full_show_times, else 0.
         */
        private var adFullShowTimes = 0

        fun getAdFullShowTimes(): Int {
            adFullShowTimes = SpUtil.getInstance().getInt("pk_ad_full_show_times", adFullShowTimes)
            return adFullShowTimes
        }
    }


    /**
     * 购买用户相关
     */
    object BuyUserState {
        /**
         * Each of these caches a pk_BuyUser_* key, and each setter below reloads that key from
         * storage before it decides whether to write.
         */
        private var isNewUser: Int = 0 //全局标识：是否是新用户。0不是，1是新用户。
        private var tag: String = ""
        private var tag2: Int = 0
        private var tagV18: String = ""
        private var tagV24CreateUrl: String = ""
        private var tagV24ScanResult: String = ""
        private var tagV24ScanUrl: String = ""
        private var openTwice: Boolean = false
        private var openThree: Boolean = false

        /**
         * 1 means a new user; any other value, including the default 0, blocks every tag setter in
         * this object.
         */
        fun getIsNewUser(): Int {
            isNewUser = SpUtil.getInstance().getInt("pk_BuyUser_is_new_user", isNewUser)
            return isNewUser
        }

        /**
         * Calling this with 1 is what lets the tag setters below store anything.
         */
        fun setIsNewUser(value: Int) {
            isNewUser = value
            SpUtil.getInstance().putValue("pk_BuyUser_is_new_user", isNewUser)
        }

        /**
         * Write-once: if "a" is stored for a new user and logged, a later call with "b" sees "a"
         * and does nothing. An empty value is stored but not logged, so the slot stays open for a
         * later call.
         */
        fun setTag(value: String) {
            tag = SpUtil.getInstance().getString("pk_BuyUser_tag", tag)
            if (tag.isEmpty() && getIsNewUser() == 1) {
                tag = value
                SpUtil.getInstance().putValue("pk_BuyUser_tag", tag)
                if (tag.length > 0) {
                    EventTracker.logBuyerUser(tag)
                }
            }
        }

        /**
         * 0 counts as unset. A positive value is stored and logged once. A negative value is
         * stored without logging, and after that tag2 != 0 blocks every later call.
         */
        fun setTag2(value: Int) {
            tag2 = SpUtil.getInstance().getInt("pk_BuyUser_tag2", tag2)
            if (tag2 == 0 && getIsNewUser() == 1) {
                tag2 = value
                SpUtil.getInstance().putValue("pk_BuyUser_tag2", tag2)
                if (tag2 > 0) {
                    EventTracker.logAndroidVersion(tag2)
                }
            }
        }

        /**
         * Same write-once rule as setTag, with its own key; the non-empty value is passed to
         * logFirstScanOpen.
         */
        fun setTagV18(value: String) {
            tagV18 = SpUtil.getInstance().getString("pk_BuyUser_tag_v18", tagV18)
            if (tagV18.isEmpty() && getIsNewUser() == 1) {
                tagV18 = value
                SpUtil.getInstance().putValue("pk_BuyUser_tag_v18", tagV18)
                if (tagV18.length > 0) {
                    EventTracker.logFirstScanOpen(tagV18)
                }
            }
        }

        /**
         * Write-once per install for a new user; only a non-empty first value reaches
         * logFirstCreateUrl.
         */
        fun setTagV24CreateUrl(value: String) {
            tagV24CreateUrl = SpUtil.getInstance().getString("pk_BuyUser_tag_v24_create_url", tagV24CreateUrl)
            if (tagV24CreateUrl.isEmpty() && getIsNewUser() == 1) {
                tagV24CreateUrl = value
                SpUtil.getInstance().putValue("pk_BuyUser_tag_v24_create_url", tagV24CreateUrl)
                if (tagV24CreateUrl.length > 0) {
                    EventTracker.logFirstCreateUrl(tagV24CreateUrl)
                }
            }
        }

        /**
         * Same pattern; the first non-empty value stored is the one sent to logFirstLevelCountry.
         */
        fun setTagV24ScanResult(value: String) {
            tagV24ScanResult = SpUtil.getInstance().getString("pk_BuyUser_tag_v24_scan_result", tagV24ScanResult)
            if (tagV24ScanResult.isEmpty() && getIsNewUser() == 1) {
                tagV24ScanResult = value
                SpUtil.getInstance().putValue("pk_BuyUser_tag_v24_scan_result", tagV24ScanResult)
                if (tagV24ScanResult.length > 0) {
                    EventTracker.logFirstLevelCountry(tagV24ScanResult)
                }
            }
        }

        /**
         * Same pattern; the first non-empty value stored is the one sent to logFirstLevelRegion.
         */
        fun setTagV24ScanUrl(value: String) {
            tagV24ScanUrl = SpUtil.getInstance().getString("pk_BuyUser_tag_v24_scan_url", tagV24ScanUrl)
            if (tagV24ScanUrl.isEmpty() && getIsNewUser() == 1) {
                tagV24ScanUrl = value
                SpUtil.getInstance().putValue("pk_BuyUser_tag_v24_scan_url", tagV24ScanUrl)
                if (tagV24ScanUrl.length > 0) {
                    EventTracker.logFirstLevelRegion(tagV24ScanUrl)
                }
            }
        }

        /**
         * Boolean form of the write-once rule: passing false stores false and keeps the slot open;
         * the first true is stored, logs once, and ends all later writes.
         */
        fun setOpenTwice(value: Boolean) {
            openTwice = SpUtil.getInstance().getBoolean("pk_BuyUser_tag_v25_open_twice", openTwice)
            if (!openTwice && getIsNewUser() == 1) {
                openTwice = value
                SpUtil.getInstance().putValue("pk_BuyUser_tag_v25_open_twice", openTwice)
                if (openTwice) EventTracker.logCreateBarcodeShowTwice()
            }
        }

        /**
         * Same as setOpenThree's sibling above, under a separate key, so the two flags are
         * recorded independently.
         */
        fun setOpenThree(value: Boolean) {
            openThree = SpUtil.getInstance().getBoolean("pk_BuyUser_tag_v31_open_three", openThree)
            if (!openThree && getIsNewUser() == 1) {
                openThree = value
                SpUtil.getInstance().putValue("pk_BuyUser_tag_v31_open_three", openThree)
                if (openThree) EventTracker.logCreateBarcodeShowThree()
            }
        }

    }

    /**
     * 新用户判定的结果
     */
    object Counter {
        /**
         * Delegates to BuyUserState, so the new-user flag has one stored key whichever entry point
         * sets it.
         */
        fun setUserState(value: Int) = BuyUserState.setIsNewUser(value)

        /**
         * Only written here; nothing in this file reads pk_counter_show_ad or
         * pk_counter_show_ad_full.
         */
        fun setShowAd(value: Boolean) = SpUtil.getInstance().putValue("pk_counter_show_ad", value)

        fun setShowAdFull(value: Boolean) = SpUtil.getInstance().putValue("pk_counter_show_ad_full", value)
    }

    /**
     * 启动次数
     */
    object Sessions {
        /**
         * Computed on every access, with no caching here.
         */
        val count: Int get() = TimeSource.loadLaunchCount()
    }
}
