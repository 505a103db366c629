package app.service.core.json

import com.google.gson.Gson
import java.lang.reflect.Type

/** The app's one Gson instance. */
object GsonHolder {
    @JvmField
    val gson = Gson()

    fun <T> fromJson(json: String?, type: Type): T? = gson.fromJson<T>(json, type)
}
