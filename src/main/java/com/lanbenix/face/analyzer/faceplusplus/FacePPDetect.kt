/*
 * Sends a bitmap to Face++, either for face detection or for a face-set search, and delivers the
 * reply through the DetectCallback set with setDetectCallback. detect picks a key pair from the
 * Detect value and runs on a new thread. search uses Key.key and Key.secret and runs on the
 * caller's thread. Both encode the bitmap as JPEG at quality 100. Both repeat a request once after
 * a non-200 status, send exceptions to detectError, and recycle the bitmap when they finish, so
 * callers must not use it afterwards.
 */
package com.lanbenix.face.analyzer.faceplusplus

import android.content.Context
import android.graphics.Bitmap
import com.lanbenix.face.analyzer.extension.ActivityUtils
import com.lanbenix.face.analyzer.extension.recycleBitmap
import com.lanbenix.face.analyzer.models.DetectCallback
import com.megvii.cloud.http.CommonOperate
import java.io.ByteArrayOutputStream

class FacePPDetect(var context: Context) {
    private var callback: DetectCallback? = null

    enum class Detect {
        ANALYSIS, COMPARE, READING
    }

    fun detect(img: Bitmap, detect: Detect) {
        Thread(Runnable {
            val apiKeys = ActivityUtils.getApiKeys(context)
            val apiKey: String
            val secret: String
            // The when covers all three Detect values, so apiKey and secret are always assigned
            // before the CommonOperate is built.
            when (detect) {
                Detect.ANALYSIS -> {
                    apiKey = apiKeys.analysisKey()
                    secret = apiKeys.analysisSecret()
                }
                Detect.READING -> {
                    apiKey = apiKeys.readingKey()
                    secret = apiKeys.readingSecret()
                }
                Detect.COMPARE -> {
                    apiKey = apiKeys.compareKey()
                    secret = apiKeys.compareSecret()
                }
            }
            val commonOperate = CommonOperate(apiKey, secret, true)
            // The bitmap is compressed once, before the try, and the same bytes are reused if the
            // request is retried.
            val baos = ByteArrayOutputStream()
            img.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            val byteArrays = baos.toByteArray()
            try {
                var res = commonOperate.detectByte(
                    byteArrays,
                    1,
                    "gender,age,smiling,facequality,ethnicity,eyestatus,beauty,headpose"
                )
                // There is a single retry, and its reply goes to the callback even if its status
                // is again not 200.
                if (res.status != 200) {
                    res = commonOperate.detectByte(
                        byteArrays,
                        1,
                        "gender,age,smiling,facequality,ethnicity,eyestatus,beauty,headpose"
                    )
                    callback?.detectResult(res)
                } else {
                    callback?.detectResult(res)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                callback?.detectError()
            }
            // Runs after both success and failure, so img is unusable once detect's thread gets
            // here.
            recycleBitmap(img)
        }).start()
    }

    /**
     * Unlike detect, this blocks the calling thread until the reply arrives and the callback
     * returns.
     */
    fun search(image: Bitmap, faceSet: String) {
        val commonOperate =
            CommonOperate(Key.key, Key.secret, true)
        val baos = ByteArrayOutputStream()
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        val byteArrays = baos.toByteArray()
        try {
            var res = commonOperate.searchByFaceSetToken(
                null,
                null,
                byteArrays,
                faceSet,
                5
            )
            if (res.status != 200) {
                res = commonOperate.searchByFaceSetToken(
                    null,
                    null,
                    byteArrays,
                    faceSet,
                    5
                )
                callback?.detectResult(res)
            } else {
                callback?.detectResult(res)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.detectError()
        }
        // The image is recycled even when an exception was caught.
        recycleBitmap(image)
    }

    fun setDetectCallback(callback: DetectCallback?) {
        this.callback = callback
    }
}
