/*
 * Writes a ShutDownTime for Gson as its value serialized through the context, with no matching
 * deserializer; a null time or a null context yields null.
 */
package life.roehl.home.api.converter

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import life.roehl.home.api.data.automation.ShutDownTime

object ShutDownTimeConverter : JsonSerializer<ShutDownTime> {

    override fun serialize(src: ShutDownTime?, type: Type, context: JsonSerializationContext?): JsonElement? {
        return context?.serialize(src?.value)
    }
}
