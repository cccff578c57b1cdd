/*
 * Parses a Story with plain Gson. When trendType is 1 and content is non-empty, it parses that
 * text again as a `CommentStory` body.
 */
package com.selrevik.video.model

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

class StoryDeserializer : JsonDeserializer<Story> {
    override fun deserialize(json: JsonElement, typeOf: java.lang.reflect.Type?, context: JsonDeserializationContext?): Story {
        val story = Gson().fromJson(json, Story::class.java)
        val obj = json.asJsonObject
        if (obj.has("trendType") && obj.get("trendType").asInt == 1) {
            // content must be a JSON string whose text is itself JSON; it is parsed in a second
            // pass.
            val comment: String = obj.get("content").asString
            if (comment.isNotEmpty()) {
                story.story = Gson().fromJson(comment, CommentStory::class.java)
            }
        }
        return story
    }
}
