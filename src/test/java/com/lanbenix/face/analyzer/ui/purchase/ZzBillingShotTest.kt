package com.lanbenix.face.analyzer.ui.purchase

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.lanbenix.billing.BillingCache
import com.lanbenix.billing.TestProducts
import com.lanbenix.billing.TestProducts.phase
import com.lanbenix.languagepicker.activity.LanguagePickerActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ZzBillingShotTest {
    private fun shot(v: View, name: String) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        val b = Bitmap.createBitmap(v.width.coerceAtLeast(1), v.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        v.draw(Canvas(b))
        File("/tmp/billing/$name.png").outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    @Test fun shots() {
        BillingCache.getInstance().putProductDetails(listOf(
            TestProducts.subscription("pro_yearly_discount", phase(19_990_000, "$19.99", "P1Y", 2), phase(39_990_000, "$39.99", "P1Y", 1)),
            TestProducts.subscription("pro_yearly", phase(0, "Free", "P3D", 2), phase(39_990_000, "$39.99", "P1Y", 1))))
        val sub = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        shot(sub.window.decorView, "sub")
        shot(ShadowDialog.getLatestDialog().window!!.decorView, "dialog")
        val gp = Robolectric.buildActivity(GetProActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        ShadowDialog.getLatestDialog().dismiss()
        shot(gp.window.decorView, "getpro")
        val lp = Robolectric.buildActivity(LanguagePickerActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS)
        Thread.sleep(1500); ShadowLooper.idleMainLooper()
        shot(lp.window.decorView, "lang")
    }
}
