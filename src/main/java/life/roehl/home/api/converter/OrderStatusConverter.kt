/*
 * Converts OrderStatus to and from a JSON integer code for Gson. Reading maps -1 and 2 through 6
 * to fixed statuses and sends every other number, such as 0, 1 or 7, to PENDING. Writing emits the
 * status's value, or PENDING's value when the status is null.
 */
package life.roehl.home.api.converter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import life.roehl.home.api.data.order.OrderStatus

object OrderStatusConverter : JsonDeserializer<OrderStatus>, JsonSerializer<OrderStatus> {

    override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext?): OrderStatus {
        // A string primitive such as "3" is parsed as 3 and maps to IN_TRANSIT; an object or array
        // element throws in asJsonPrimitive.
        return when (json.asJsonPrimitive.asInt) {
            -1 -> OrderStatus.CANCEL
            2 -> OrderStatus.PAID
            3 -> OrderStatus.IN_TRANSIT
            4 -> OrderStatus.RATING
            5 -> OrderStatus.COMPLETED_ENABLE_COMMENT
            6 -> OrderStatus.COMPLETED
            else -> OrderStatus.PENDING
        }
    }

    override fun serialize(src: OrderStatus?, type: Type, context: JsonSerializationContext?): JsonElement? {
        return context?.serialize(src?.value?: OrderStatus.PENDING.value)
    }
}
