/*
 * Maps an Airflow to and from a bare JSON integer for Gson: reading wraps json.asInt, and writing
 * serializes its value through the context. A null Airflow or a null context makes serialize
 * return null, and a non-numeric element makes asInt throw.
 */
package life.roehl.home.api.converter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import life.roehl.home.api.data.device.Airflow
import java.lang.reflect.Type

object AirflowConverter : JsonDeserializer<Airflow>, JsonSerializer<Airflow> {

    override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext?): Airflow {
        return Airflow(json.asInt)
    }

    override fun serialize(src: Airflow?, type: Type, context: JsonSerializationContext?): JsonElement? {
        return context?.serialize(src?.value)
    }
}
