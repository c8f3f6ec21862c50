/*
 * Uploads a photo for skin analysis and tracks whether further analyses are locked behind premium.
 * requestApi loads the image from its Uri, encodes it as Base64 JPEG and sends it with the user's
 * token and id. The response body is posted as Success; a non-200 code or any throwable is posted
 * as Error. When a successful result arrives while unlocked is false, the stored premium flag is
 * cleared and locked is set. Whether that lock applies therefore depends on the unlocked flag
 * being set before the request completes.
 */
package com.lanbenix.face.analyzer.ui.skin

import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.face.landmark.FaceLandMark
import app.reading.Result2
import com.lanbenix.face.analyzer.base.BaseDetectViewMode
import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.extension.recycleBitmap
import com.lanbenix.face.analyzer.extension.userPrefs
import com.lanbenix.face.analyzer.models.SkinResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import api.SkinApi
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SkinAnalyzerViewModel(private val input: BaseInput.BeautyScanInput) :
    BaseDetectViewMode(input) {
    private val repository = SkinApi()
    private val resultData = MutableLiveData<Result2<SkinResponse?>>(Result2.Default())
    private val resultLiveData: LiveData<Result2<SkinResponse?>> = resultData
    /**
     * Starts locked for users whose stored preference is not premium. The separate unlocked flag
     * exempts a result from relocking.
     */
    private var locked: Boolean = !input.application.userPrefs().isPremium()
    private var unlocked = false
    val result: LiveData<Result2<SkinResponse?>>
        get() = resultLiveData

    fun isLocked() = locked

    fun isUnlocked() = unlocked

    fun setLocked(locked: Boolean) {
        this.locked = locked
    }

    fun setUnlocked(unlocked: Boolean) {
        this.unlocked = unlocked
    }

    fun setUnlockedState(unlocked: Boolean) {
        this.unlocked = unlocked
    }

    /**
     * Only releases the landmark's bitmap; the analysis result itself comes from requestApi.
     */
    override fun handleResult(uri: Uri, faceLandMark: FaceLandMark) {
        faceLandMark.recycleBitmap()
    }

    fun requestApi(uri: Uri) {
        val userPrefs = input.application.userPrefs()
        // Posted on the caller's thread before the coroutine starts. postValue delivers on the
        // main thread, so a fast result may replace Processing before observers see it.
        resultData.postValue(Result2.Processing())
        viewModelScope.launch(Dispatchers.IO) {
            var bitmap: Bitmap? = null
            try {
                // A blocking Glide load that skips both the memory and disk caches, so the file's
                // current content is read. get() waits for the load to finish, which is why this
                // runs on the IO dispatcher.
                bitmap = Glide.with(input.application)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .load(uri)
                    .submit()
                    .get()
                val os = ByteArrayOutputStream()
                // Quality 100 keeps full JPEG quality. Base64.DEFAULT also inserts line breaks
                // into the encoded text.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
                val bytes = os.toByteArray()
                val base64 = Base64.encodeToString(bytes, Base64.DEFAULT)
                val response = repository.upload(userPrefs.getToken(), userPrefs.getUserId(), base64)
                if (response.code() == 200) {
                    // A result obtained without unlocking locks further analyses; locked before
                    // the result is posted, so its observers already see the lock.
                    if (!isUnlocked()) {
                        userPrefs.setPremium(false)
                        setLocked(true)
                    }
                    resultData.postValue(Result2.Success(response.body()))
                } else {
                    resultData.postValue(Result2.Error())
                }
                bitmap.recycleBitmap()
            } catch (throwable: Throwable) {
                resultData.postValue(Result2.Error())
                throwable.printStackTrace()
            }
        }
    }

    /**
     * Reads the current value, so a Success that has been posted but not yet delivered to the main
     * thread is not seen.
     */
    fun hasSuccessResult() = result.value is Result2.Success

    fun showLoading() {
        resultData.postValue(Result2.Default())
    }
}
