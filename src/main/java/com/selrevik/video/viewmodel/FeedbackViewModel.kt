/*
 * Builds a feedback report. It collects recent log files into one zip archive, uploads that
 * archive, and then submits the user's description, contact and device details, linked to the file
 * id the upload returns. submit runs the file and network work on the io dispatcher. It maps the
 * block's single return value to a ResultState on the main dispatcher, which the caller observes
 * through the returned LiveData. zipLogs is the packaging step that submit calls partway through
 * that flow.
 */
package com.selrevik.video.viewmodel

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.UploadResponse
import com.selrevik.video.bean.parcel.FeedbackContent
import com.tencent.mars.xlog.Log
import dispatch.AppDispatchers
import repo.SystemRepo
import json.gson.GsonHelper
import network.request.LogFileComparator
import network.request.XlogFileComparator
import network.request.XlogFileFilter
import serialization.GsonHolder
import result.ErrorState
import result.LoadingState
import result.ResultState
import result.SuccessState
import app.AppContextHolder
import common.SurfaceBinder
import app.store.SessionStore
import util.StringUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Arrays
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class FeedbackViewModel : ViewModel() {
    companion object {
        /**
         * This lives in the companion, so one value is shared by every instance; submit sets it to
         * false each time it starts.
         */
        var isSubmitting = false
        var autoUploadTip = "Auto upload last crash or anr."
    }

    /**
     * Returns the archive's absolute path, or null when the list is empty or any step throws.
     * Null, missing and non-regular entries are skipped. Entries are named by bare file name, so
     * two files with the same name make ZipOutputStream throw and the call returns null.
     */
    fun zipLogs(files: List<File?>): String? {
        if (files.isEmpty()) {
            return null
        }
        val buf = ByteArray(1024)
        var logZipFile: String? = null
        try {
            val dirFile = File(SurfaceBinder.xlogDir)
            // The fixed name means every call replaces the archive from the previous call.
            val zipPath = dirFile.absolutePath + File.separator + "logsZip.zip"
            val temp = File(zipPath)
            if (temp.exists()) {
                temp.delete()
            }
            temp.createNewFile()
            ZipOutputStream(FileOutputStream(zipPath)).use { zipout ->
            for (file in files) {
                if (file == null || !file.exists() || !file.isFile) {
                    continue
                }
                val inputFile = file.name
                val zipEntry = ZipEntry(inputFile)
                zipout.putNextEntry(zipEntry)

                FileInputStream(file).use { `in` ->
                var len: Int
                // read returns -1 at end of stream, which ends the loop; each pass copies at most
                // 1024 bytes.
                while ((`in`.read(buf).let { len = it; it }) > 0) {
                    zipout.write(buf, 0, len)
                }
                `in`.close()
                }
            }
            // Only the last entry is closed here, because putNextEntry closes the previous open
            // entry itself.
            zipout.closeEntry()
            zipout.close()
            }
            // This is reached only after the zip stream has closed without error, so a failure
            // leaves the result null.
            logZipFile = temp.absolutePath
        } catch (e: Exception) {
            Log.e("FeedbackViewModel", "compress logs file error = " + e.message)
        }
        return logZipFile
    }

    fun submit(desc: String, contact: String): LiveData<ResultState<BaseResponse>> {
        isSubmitting = false
        val resp = MutableLiveData<ResultState<BaseResponse>>()
        viewModelScope.launch(AppDispatchers.main) {
            try {
                // The block yields one of three values: a caught parse Exception, the unsuccessful
                // upload response, or the submitFeedback result. These are told apart below.
                val loadRet = withContext(AppDispatchers.io) {
                    val logsFile = try {
                        val logFiles = ArrayList<File>()

                        // collect app logs
                        val logDir = File(SurfaceBinder.xlogDir)
                        val crashDir = File(SurfaceBinder.crashDir)
                        val logFile: String? = logDir.absolutePath + File.separator + "logs.txt"
                        if (logDir.exists()) {
                            val xlogFiles: Array<File>? = logDir.listFiles(XlogFileFilter)
                            if (xlogFiles != null) {
                                Arrays.sort(xlogFiles, XlogFileComparator)
                                var i = 0
                                for (file in xlogFiles) {
                                    // i counts every sorted file, so a file of 3,500,000 bytes or
                                    // more still uses one of the three slots. For example, sizes
                                    // of 4 MB, 1 MB, 1 MB and 1 MB yield only two files.
                                    if (i < 3 && file.length() < 3.5e6) {
                                        logFiles.add(file)
                                    }
                                    i++
                                }
                            }

                            // collect crash
                            val crashFiles: Array<File>? = crashDir.listFiles()
                            if (crashFiles != null) {
                                Arrays.sort(crashFiles, LogFileComparator)
                                // All crash files are added, with no count or size limit.
                                logFiles.addAll(crashFiles)
                            }
                            if (!StringUtils.isEmpty(logFile)) {
                                val collectFile = File(logFile)
                                // logs.txt is included under the same 3.5e6-byte limit as the xlog
                                // files.
                                if (collectFile.exists() && collectFile.length() < 3.5e6) {
                                    logFiles.add(collectFile)
                                }
                            }

                            // Flushing makes the xlog appender write its buffered entries to disk
                            // before they are zipped.
                            Log.appenderFlush(true)
                            zipLogs(logFiles)
                        } else {
                            // With no log directory, logsFile is null, and the !! below throws.
                            // The outer catch then reports that as a LoadingState.
                            null
                        }
                    } catch (e: Exception) {
                        Log.e("FeedbackViewModel", "compress logs file error = $e")
                        null
                    }

                    val file = File(logsFile!!)
                    val mediaType = "multipart/form-data".toMediaTypeOrNull()
                    val requestBody = file.asRequestBody(mediaType)
                    val body = MultipartBody.Part.createFormData("file", file.name, requestBody)

                    // The upload reply is read fully as UTF-8 text so it can be parsed with the
                    // shared Gson instance.
                    val respString = SystemRepo.upload(body)
                        .bytes().toString(Charsets.UTF_8)

                    val upload = try {
                        GsonHelper.fromJson(respString, UploadResponse::class.java, GsonHolder.gson)
                    } catch (e: Exception) {
                        // A parse failure is returned as the block's value instead of being
                        // thrown.
                        return@withContext e
                    }

                    // Without a successful upload and a fid, feedback is not submitted, and the
                    // upload response is reported as the result.
                    if (!upload.isSucceed() || upload.fid == null) {
                        return@withContext upload
                    }

                    val feedbackContent = FeedbackContent(
                        desc,
                        "${Build.MANUFACTURER} : ${Build.BRAND} : ${Build.MODEL} : ${Build.SUPPORTED_ABIS.joinToString("-")}",
                        SessionStore.getUserInfo(),
                        AppContextHolder.appVersionCode()
                    )
                    SystemRepo.submitFeedback(
                        GsonHelper.toJson(feedbackContent, GsonHolder.gson),
                        contact,
                        upload.fid!!
                    )
                }

                // Exceptions become LoadingState with code 0. A successful response becomes
                // SuccessState, and any other response becomes ErrorState with its code and msg.
                if (loadRet is Exception) {
                    resp.value = LoadingState(0, loadRet, loadRet.message ?: "unkonwn error")
                } else {
                    val baseResponse = loadRet as BaseResponse
                    if (baseResponse.isSucceed()) {
                        resp.value = SuccessState(baseResponse)
                    } else {
                        resp.value = ErrorState(baseResponse.code, baseResponse.msg)
                    }
                }
            } catch (e: Exception) {
                // This catches failures thrown inside the io block, such as the null log path or a
                // network error, and reports them the same way as a returned exception.
                resp.value = LoadingState(0, e, e.message ?: "unkonwn error")
            }
        }
        return resp
    }
}
