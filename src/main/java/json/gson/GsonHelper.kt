/*
 * Thin wrappers over Gson where each call takes the Gson instance to use, and gsonLazy builds a
 * default one on first access. parseList parses the text as a JSON array and decodes each element
 * on its own into the given class.
 */
package json.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser

object GsonHelper {
    val gsonLazy: Lazy<Gson> = lazy { GsonBuilder().create() }

    fun toJson(o: Any?, gson: Gson): String {
        return gson.toJson(o)
    }

    fun <T> fromJson(s: String?, clz: Class<T>, gson: Gson): T {
        return gson.fromJson(s, clz)
    }

    fun <T> parseList(s: String?, clz: Class<T>, gson: Gson): List<T> {
        // A null string returns an empty list without parsing anything.
        if (s == null) {
            return ArrayList()
        }


        val array: JsonElement =
            JsonParser.parseString(
                s
            ) //解析数据
        // asJsonArray throws if the top-level JSON value is not an array.
        val jsonArray = array.asJsonArray
        val listData=ArrayList<T>()
        val iterator = jsonArray.iterator()
        while (iterator.hasNext()) {
            val json: JsonElement = iterator.next()
            val value: T = gson.fromJson(json, clz)
            listData.add(value)
        }
        return listData
    }
}
