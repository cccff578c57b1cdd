/*
 * Upload result carrying the file id, an optional url and a size alongside the base status, code
 * and message.
 */
package com.selrevik.video.bean.netapi.response

import com.selrevik.video.bean.netapi.BaseResponse

class UploadResponse(
    val fid: String = "",
    val url: String? = null,
    val size: Int = 0,
    status: Int = 0,
    code: Int = 0,
    msg: String = ""
) : BaseResponse(status, code, msg)
