/*
 * Turns JSON into a Message with plain Gson. When msgType is 1 and content is a non-empty string,
 * it parses that string again as a `CommentMessage` and stores it in message.
 */
package com.selrevik.video.model

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

class MessageDeserializer : JsonDeserializer<Message> {
    override fun deserialize(json: JsonElement, typeOf: java.lang.reflect.Type?, context: JsonDeserializationContext?): Message {
        // A new Gson instance lacks this deserializer, so parsing does not call back into it.
        val message = Gson().fromJson(json, Message::class.java)
        val obj = json.asJsonObject
        if (obj.has("msgType") && obj.get("msgType").asInt == 1) {
            val comment: String = obj.get("content").asString
            if (comment.isNotEmpty()) {
                message.message = Gson().fromJson(comment, CommentMessage::class.java)
            }
        }
        return message
    }
}
