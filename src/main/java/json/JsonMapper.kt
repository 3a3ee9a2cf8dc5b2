package json

import com.google.gson.Gson
import java.lang.reflect.Type

/** The JSON parser of the persisted config files, on the app's Gson. */
class JsonMapper(private val gson: Gson) {

    fun serialize(value: Any): String = gson.toJson(value)

    fun parse(type: Type, json: String): Any? = gson.fromJson(json, type)
}
