/*
 * Runs a Face++ comparison of two face tokens on a new background thread and reports the reply
 * through the DetectCallback given to setDetectCallback. The API key and secret are read from the
 * context on each call. If the first reply's status is not 200, the request is repeated once and
 * the second reply is passed on whatever its status. Any exception goes to detectError, and every
 * callback fires on the worker thread.
 */
package com.lanbenix.face.analyzer.faceplusplus

import android.content.Context
import com.lanbenix.face.analyzer.extension.ActivityUtils
import com.lanbenix.face.analyzer.models.DetectCallback
import com.megvii.cloud.http.CommonOperate

class FacePPCompare(var context: Context) {
    /**
     * While this is null, replies and errors are dropped, so set it before calling compare.
     */
    private var callback: DetectCallback? = null

    fun compare(token1: String, token2: String) {
        Thread(Runnable {
            //face++ 人脸检测类
            val commonOperate =
                CommonOperate(
                    ActivityUtils.getApiKeys(context).compareKey(),
                    ActivityUtils.getApiKeys(context).compareSecret(),
                    true
                )
            try {
                //调用compare方法比较两张人脸
                val res = commonOperate.compare(
                    token1,
                    null, null,
                    null,
                    token2,
                    null, null, null
                )
                if (res.status != 200) {
                    val res = commonOperate.compare(
                        token1,
                        null, null,
                        null,
                        token2,
                        null, null, null
                    )
                    callback?.detectResult(res)
                } else {
                    callback?.detectResult(res)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                callback?.detectError()
            }
        }).start()
    }

    fun setDetectCallback(callback: DetectCallback?) {
        this.callback = callback
    }
}
