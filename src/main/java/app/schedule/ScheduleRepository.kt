package schedule

import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.device.scheduler.ScheduleBatchData
import life.roehl.home.api.data.device.scheduler.ScheduleData

/**
 * A device's schedules on the server (orgId picks the organisation token), and the batch calls
 * that set or clear one schedule on many devices.
 */
interface ScheduleRepository {
    suspend fun toggleSchedule(orgId: String?, data: ScheduleData, enable: Boolean): RoehlResponse<Unit>

    suspend fun updateSchedule(orgId: String?, data: ScheduleData): RoehlResponse<Unit>

    suspend fun getSchedules(orgId: String?, deviceId: String): List<ScheduleData>

    suspend fun addBatch(data: ScheduleBatchData): RoehlResponse<Unit>

    suspend fun clearBatch(data: ScheduleBatchData): RoehlResponse<Unit>

    suspend fun deleteSchedule(orgId: String?, scheduleId: String)

    suspend fun addSchedule(orgId: String?, data: ScheduleData): RoehlResponse<String>
}
