package api

import com.selrevik.video.bean.netapi.response.UploadResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/** Uploads the picture file at [path] as the signed-in user's avatar (multipart field "file"). */
suspend fun ApiService.uploadAvatar(path: String): UploadResponse {
    val file = File(path)
    val body = file.asRequestBody("image/*".toMediaTypeOrNull())
    return uploadAvatarFile(MultipartBody.Part.createFormData("file", file.name, body))
}
