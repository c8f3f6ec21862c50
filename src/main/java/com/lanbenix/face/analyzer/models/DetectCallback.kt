/*
 * Receives either the Face++ response of a call or a failure that carries no detail.
 */
package com.lanbenix.face.analyzer.models

import com.megvii.cloud.http.Response

/** Answer of a Face++ call; both methods are called on the request's worker thread. */
interface DetectCallback {
    fun detectResult(response: Response)
    fun detectError()
}
