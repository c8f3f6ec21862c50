// Stand-in for the ads module's AdsConstant (com.lanbenix.adsmodule, not served): the in-memory
// "no ads for this user" flag. Only the app's purchase code and premium.PremiumPrefs set it.
package com.lanbenix.adsmodule

object AdsConstant {
    @JvmField
    var isPremium: Boolean = false

    /**
     * The same flag under the name the purchase screen uses.
     */
    var isPurchased: Boolean
        get() = isPremium
        set(value) {
            isPremium = value
        }
}
