/*
 * Builds a Story from a JSON object in two passes. A plain Gson first fills the common fields;
 * when trendType is 1, the nested JSON string in "content" is parsed as CommentStory into the
 * story property.
 */
package com.selrevik.video.bean.netapi.response

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.selrevik.video.bean.parcel.CommentStory
import com.selrevik.video.bean.parcel.Story
import java.lang.reflect.Type

class StoryDeserializer : JsonDeserializer<Any> {

    /**
     * This Gson has no adapters registered, so parsing Story with it does not recurse into this
     * deserializer.
     */
    @JvmField
    val gson: Gson = GsonBuilder().create()

    override fun deserialize(json: JsonElement, type: Type?, context: JsonDeserializationContext?): Any {
        val story = gson.fromJson(json, Story::class.java)
        val jsonObject = json.asJsonObject

        // trendType 1 carries a comment payload as a nested JSON string in "content"
        if (jsonObject.has("trendType") && jsonObject.get("trendType").asInt == 1) {
            // A missing content field, a JSON null, or an empty string each skips the second parse
            // and leaves story as the first pass set it.
            jsonObject.get("content")?.takeIf { !it.isJsonNull }?.asString?.takeIf { it.isNotEmpty() }?.let {
                story.story = gson.fromJson(it, CommentStory::class.java)
            }
        }

        return story
    }
}
