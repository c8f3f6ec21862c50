/*
 * Sends a small blank bitmap through FacePPDetect for each feature and reads back the HTTP status
 * the callback reports. statusOf turns the callback into a blocking CompletableFuture, so each
 * detect finishes before the next assert runs. An error callback completes the future with -1. The
 * keys are written to the ApiKeys preferences before any detect runs.
 */
package com.lanbenix.face.analyzer.faceplusplus

import android.content.Context
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import com.lanbenix.face.analyzer.models.DetectCallback
import com.megvii.cloud.http.Response
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/**
 * Each Face++ feature sends its own key pair, read from the setting, with Key's placeholders where
 * the setting has none (the Face++ stand-in refuses a blank key with 401).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FacePPDetectTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun statusOf(kind: FacePPDetect.Detect): Int {
        val answer = CompletableFuture<Int>()
        FacePPDetect(context).apply {
            setDetectCallback(object : DetectCallback {
                override fun detectResult(response: Response) {
                    answer.complete(response.status)
                }

                override fun detectError() {
                    answer.complete(-1)
                }
            })
        }.detect(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888), kind)
        // Waits at most 20 seconds; if no callback arrives, the test fails with a timeout
        // exception.
        return answer.get(20, TimeUnit.SECONDS)
    }

    @Test
    fun eachFeatureSendsTheKeysOfItsSetting() {
        // apply() updates the in-memory preferences at once, so the detects below already see
        // these values. ANALYSIS gets no key here and falls back to the placeholders.
        context.getSharedPreferences(ApiKeys.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString("reading_key", " ").putString("compare_key", "compare-key").apply()

        // The reading key is only a space, so it counts as blank.
        assertEquals(401, statusOf(FacePPDetect.Detect.READING))
        assertEquals(200, statusOf(FacePPDetect.Detect.COMPARE))
        assertEquals(200, statusOf(FacePPDetect.Detect.ANALYSIS))
    }
}
