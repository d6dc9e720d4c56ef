package app.history

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * History of the user's devices, read on dispatcher (app/di/DefaultHistoryFactory). Nothing reads
 * it yet.
 */
class HistoryRepository @JvmOverloads constructor(
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
)
