package com.lanbenix.face.analyzer.ui.celebrity.prepare

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.reading.Result2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.base.BaseViewModel
import com.lanbenix.face.analyzer.faceplusplus.FacePPDetect
import com.lanbenix.face.analyzer.models.DetectCallback
import com.lanbenix.face.analyzer.models.FaceResult
import com.lanbenix.face.analyzer.models.FaceSearchResponse
import com.lanbenix.face.analyzer.models.getConfidence
import com.lanbenix.face.analyzer.ui.celebrity.model.Celebrity
import com.lanbenix.face.analyzer.ui.celebrity.model.CelebrityResult
import com.megvii.cloud.http.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Searches a photo against the celebrity face sets (one per CelebrityStore group) and publishes the
 * matched celebrities, most alike first. No face, or no answer from any face set, is an Error.
 */
class CompareCelebrityPrepareViewModel(private val input: BaseInput.CompareCelebrityInput) : BaseViewModel(input) {

    private val resultData = MutableLiveData<Result2<List<CelebrityResult>>>(Result2.Default())
    val result: LiveData<Result2<List<CelebrityResult>>> = resultData

    fun search(uri: Uri) {
        resultData.value = Result2.Processing()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val bitmap = Glide.with(input.application)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .load(uri)
                    .submit()
                    .get()
                val matches = faceSets().flatMap { (faceSet, celebrities) ->
                    // search recycles the bitmap it is given, so each face set gets a copy
                    searchFaceSet(bitmap.copy(Bitmap.Config.ARGB_8888, false), faceSet).mapNotNull { face ->
                        celebrities.find { it.name == face.userId }?.let { face to it }
                    }
                }
                bitmap.recycle()
                resultData.postValue(
                    if (matches.isEmpty()) Result2.Error()
                    else Result2.Success(matches.sortedByDescending { it.first.confidence }
                        .map { (face, celebrity) -> CelebrityResult(celebrity, face.getConfidence()) })
                )
            } catch (e: Exception) {
                e.printStackTrace()
                resultData.postValue(Result2.Error())
            }
        }
    }

    /** The faces of one face set closest to the photo's face; none when it has no face or the call fails. */
    private fun searchFaceSet(bitmap: Bitmap, faceSet: String): List<FaceResult> {
        var faces: List<FaceResult> = emptyList()
        val detect = FacePPDetect(input.application)
        detect.setDetectCallback(object : DetectCallback {
            override fun detectResult(response: Response) {
                if (response.status == 200) {
                    faces = Gson().fromJson(String(response.content), FaceSearchResponse::class.java).results.orEmpty()
                }
            }

            override fun detectError() = Unit
        })
        detect.search(bitmap, faceSet)
        return faces
    }

    /** The face sets with their celebrities, read from the app's data; it fills CelebrityStore's groups. */
    private fun faceSets(): List<Pair<String, List<Celebrity>>> {
        val data = input.application.assets.open(DATA_FILE).reader().use { Gson().fromJson(it, CelebrityData::class.java) }
        val groups = data.groups.map { it.celebrities }
        if (CelebrityStore.areGroupsEmpty()) {
            CelebrityStore.firstGroup = groups.getOrNull(0)
            CelebrityStore.secondGroup = groups.getOrNull(1)
            CelebrityStore.thirdGroup = groups.getOrNull(2)
            CelebrityStore.fourthGroup = groups.getOrNull(3)
            CelebrityStore.fifthGroup = groups.getOrNull(4)
            CelebrityStore.sixthGroup = groups.getOrNull(5)
            CelebrityStore.seventhGroup = groups.getOrNull(6)
            CelebrityStore.eighthGroup = groups.getOrNull(7)
            CelebrityStore.ninthGroup = groups.getOrNull(8)
        }
        return data.groups.map { it.faceSetToken to it.celebrities }
    }

    private class CelebrityData(val groups: List<Group>) {
        class Group(@SerializedName("faceset_token") val faceSetToken: String, val celebrities: List<Celebrity>)
    }

    private companion object {
        const val DATA_FILE = "celebrities.json"
    }
}
