package com.selrevik.video.model

import com.google.gson.Gson
import com.google.gson.g_2
import com.google.gson.h_2
import com.google.gson.i_2

class StoryDeserializer : h_2<Story> {
    override fun deserialize(json: i_2, typeOf: java.lang.reflect.Type?, context: g_2?): Story {
        val story = Gson().b(json, Story::class.java)
        val obj = json.h()
        // Only trendType 1 with non-empty content gets a CommentStory; otherwise story.story keeps
        // what the first step produced.
        if (obj.a.c("trendType") != null && obj.k("trendType").e() == 1) {
            val comment: String = obj.k("content").j()
            if (comment.isNotEmpty()) {
                story.story = Gson().c(comment, CommentStory::class.java)
            }
        }
        return story
    }
}
