/*
 * Builds a Message from a JSON object in two passes. A plain Gson first fills the common fields,
 * then the integer msgType decides what the nested JSON string in "content" becomes. Comment and
 * comment-like types parse it into CommentMessage, medal into MedalMessage, and follow clears the
 * payload. Any other type, or no msgType at all, returns the first pass unchanged.
 */
package com.selrevik.video.bean.netapi.response

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.selrevik.video.bean.parcel.CommentMessage
import com.selrevik.video.bean.parcel.MedalMessage
import com.selrevik.video.bean.parcel.Message
import com.selrevik.video.bean.parcel.MessageType
import java.lang.reflect.Type

class MessageDeserializer : JsonDeserializer<Any> {

    /**
     * This Gson is built with no registered adapters, so parsing Message through it never calls
     * this deserializer again.
     */
    @JvmField
    val gson: Gson = GsonBuilder().create()

    override fun deserialize(
        json: JsonElement,
        type: Type?,
        context: JsonDeserializationContext?
    ): Any {
        val message = gson.fromJson(json, Message::class.java)
        val jsonObject = json.asJsonObject

        if (jsonObject.has("msgType")) {
            val msgType = jsonObject.get("msgType").asInt

            // "content" holds the type-specific payload as a nested JSON string
            if (msgType == MessageType.COMMENT.type || msgType == MessageType.COMMENT_LIKE.type) {
                // An empty content string skips the second parse, so message keeps whatever value
                // the first pass gave it.
                jsonObject.get("content").asString.takeIf { it.isNotEmpty() }?.let {
                    message.message = gson.fromJson(it, CommentMessage::class.java)
                }
            } else if (msgType == MessageType.FOLLOW.type) {
                message.message = null
            } else if (msgType == MessageType.MEDAL.type) {
                jsonObject.get("content").asString.takeIf { it.isNotEmpty() }?.let {
                    message.message = gson.fromJson(it, MedalMessage::class.java)
                }
            }
        }

        return message
    }
}
