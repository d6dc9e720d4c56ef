/*
 * Picks the concrete MetricItem type for Gson by which fields are present, and parses each branch
 * with a new Gson instance rather than the passed context.
 */
package life.roehl.home.api.converter

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import life.roehl.home.api.data.device.metrics.CardItem
import life.roehl.home.api.data.device.metrics.MetricItem
import life.roehl.home.api.data.device.metrics.ValueItem

object MetricItemConverter : JsonDeserializer<MetricItem> {

    override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext?): MetricItem {
        // For example, {"value":3} becomes a ValueItem while {"content":"x"} becomes a CardItem;
        // an explicit "name": null yields JsonNull, not Kotlin null, so it also picks CardItem,
        // and a non-object element throws in asJsonObject.
        return if (json.asJsonObject.get("name") == null && json.asJsonObject.get("imageUrl") == null && json.asJsonObject.get("content") == null) {
            Gson().fromJson(json, ValueItem::class.java)
        } else {
            Gson().fromJson(json, CardItem::class.java)
        }
    }
}
