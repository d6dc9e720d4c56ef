package push

/**
 * The push topics this install listens to. LoginManager subscribes the signed-in user's id, so
 * pushes addressed to that user reach this device.
 */
class PushRegistry private constructor() {
    val topics: MutableSet<String> = java.util.Collections.synchronizedSet(LinkedHashSet())

    fun subscribe(topic: String) {
        topics.add(topic)
    }

    companion object {
        private val instance = PushRegistry()

        @JvmStatic
        fun getInstance(): PushRegistry = instance
    }
}
