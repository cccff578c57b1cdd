package com.selrevik.video.model

import com.google.gson.Gson
import com.google.gson.g_2
import com.google.gson.h_2
import com.google.gson.i_2

class MessageDeserializer : h_2<Message> {
    override fun deserialize(json: i_2, typeOf: java.lang.reflect.Type?, context: g_2?): Message {
        val message = Gson().b(json, Message::class.java)
        val obj = json.h()
        // Only msgType 1 with non-empty content gets a CommentMessage; otherwise message.message
        // keeps what the first step produced.
        if (obj.a.c("msgType") != null && obj.k("msgType").e() == 1) {
            val comment: String = obj.k("content").j()
            if (comment.isNotEmpty()) {
                message.message = Gson().c(comment, CommentMessage::class.java)
            }
        }
        return message
    }
}
