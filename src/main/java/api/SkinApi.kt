/*
 * Builds one Retrofit service per SkinApi, which posts the token, user id and Base64 image as form
 * fields to skin/analyze under the configured base URL. Gson turns the reply into SkinResponse.
 */
package api

import com.lanbenix.face.analyzer.models.SkinResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The skin-analysis server's client. Its address is a setting: the system property
 * `skin.api.url` (default: a server on this machine).
 */
class SkinApi {

    /**
     * Retrofit rejects a base URL that does not end in a slash, so any skin.api.url value needs
     * one.
     */
    private val service = Retrofit.Builder()
        .baseUrl(System.getProperty("skin.api.url", "http://127.0.0.1:8790/"))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(SkinService::class.java)

    /** Sends the photo (JPEG, Base64) and blocks until the analysis comes back. */
    fun upload(token: String, userId: String, imageBase64: String): Response<SkinResponse> =
        service.upload(token, userId, imageBase64).execute()

    private interface SkinService {
        @FormUrlEncoded
        @POST("skin/analyze")
        fun upload(
            @Field("token") token: String,
            @Field("user_id") userId: String,
            @Field("image_base64") imageBase64: String
        ): Call<SkinResponse>
    }
}
