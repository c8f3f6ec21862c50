// Stand-ins for the ads module's ad views (com.lanbenix.adsmodule, not served) that the layouts
// name: empty frames that load and show no ad.
package com.lanbenix.adsmodule

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MyBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

class MyCollapsibleBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

class MySmallNativeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
