/*
 * Converts Weekday to and from a JSON integer for Gson. Reading maps 1 through 6 to MON through
 * SAT and every other number to SUN. Writing emits the weekday's type, or SUN's type when the
 * weekday is null.
 */
package life.roehl.home.api.converter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import life.roehl.home.api.data.device.scheduler.Weekday

object WeekdayConverter : JsonDeserializer<Weekday>, JsonSerializer<Weekday> {

    override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext?): Weekday {
        // SUN is the fallback, so 0, 7 and -3 all deserialize to SUN, and an out-of-range input
        // does not come back unchanged when written out again.
        return when (json.asJsonPrimitive.asInt) {
            1 -> Weekday.MON
            2 -> Weekday.TUE
            3 -> Weekday.WED
            4 -> Weekday.THU
            5 -> Weekday.FRI
            6 -> Weekday.SAT
            else -> Weekday.SUN
        }
    }

    override fun serialize(src: Weekday?, type: Type, context: JsonSerializationContext?): JsonElement? {
        return context?.serialize(src?.type?: Weekday.SUN.type)
    }
}
