package serialization

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.selrevik.video.bean.netapi.response.MessageDeserializer
import com.selrevik.video.bean.netapi.response.StoryDeserializer
import com.selrevik.video.bean.parcel.Message
import com.selrevik.video.bean.parcel.Story
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * The app's one Gson instance. Messages and stories carry a typed payload in their "content"
 * text, which their deserializers read.
 */
object GsonHolder {
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Message::class.java, MessageDeserializer())
        .registerTypeAdapter(Story::class.java, StoryDeserializer())
        .create()

    /** A list of strings, as the search history is stored. */
    val type: Type = object : TypeToken<List<String>>() {}.type
}
