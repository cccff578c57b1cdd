package serialization

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * The app's one Gson instance.
 */
object GsonHolder {
    val gson: Gson = Gson()

    /** A list of strings, as the search history is stored. */
    val type: Type = object : TypeToken<List<String>>() {}.type
}
