package schedule

import api.ApiHelper
import api.AuthToken.IdToken
import api.AuthToken.OrgToken
import app.userapi.ScheduleApi
import fk.HttpErrorException
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.device.scheduler.ScheduleBatchData
import life.roehl.home.api.data.device.scheduler.ScheduleData
import life.roehl.home.api.data.error.BatchErrorV2Response

internal class ScheduleRepositoryImpl(private val repository: ScheduleApi) : ScheduleRepository {
    /**
     * The caller gets failures as a RoehlResponse from ApiHelper.apiCall.
     */
    override suspend fun toggleScheduleData(orgId: String, data: ScheduleData, enable: Boolean): RoehlResponse<Unit> {
        return ApiHelper.apiCall {
            val s = data.id
            // A null schedule id is sent as an empty string, not rejected before the call.
            repository.toggle(OrgToken(orgId), s ?: "", enable)
        }
    }

    override suspend fun updateScheduleData(orgId: String, data: ScheduleData): RoehlResponse<Unit> {
        return ApiHelper.apiCall {
            val s = data.id
            repository.update(OrgToken(orgId), s ?: "", data)
        }
    }

    /**
     * Unlike the other calls, get and delete are not wrapped, so their failures reach the caller.
     */
    override suspend fun getScheduleData(orgId: String, deviceId: String): List<ScheduleData> {
        return repository.getSchedules(OrgToken(orgId), deviceId)
    }

    override suspend fun addBatchScheduleData(data: ScheduleBatchData): RoehlResponse<Unit> {
        // Batch calls catch every Throwable themselves, so an HTTP error body can become a
        // DefinedError.
        return try {
            repository.addBatch(data, IdToken)
            RoehlResponse.Success(data = Unit)
        } catch (e: Throwable) {
            catchBatchError(e)
        }
    }

    override suspend fun clearBatchScheduleData(data: ScheduleBatchData): RoehlResponse<Unit> {
        return try {
            repository.clearBatch(data, IdToken)
            RoehlResponse.Success(data = Unit)
        } catch (e: Throwable) {
            catchBatchError(e)
        }
    }

    override suspend fun deleteScheduleData(orgId: String, scheduleId: String) {
        repository.delete(OrgToken(orgId), scheduleId)
    }

    override suspend fun addScheduleData(orgId: String, data: ScheduleData): RoehlResponse<String> {
        return ApiHelper.apiCall {
            repository.add(OrgToken(orgId), data)
        }
    }

    // An HTTP failure whose body parses as a batch error becomes a defined error; anything else stays a plain error.
    private fun catchBatchError(e: Throwable): RoehlResponse<Unit> {
        return if (e is HttpErrorException) {
            // Any failure reading or parsing the body yields null, which ends in a plain Error.
            try {
                val bodyString = e.response?.body?.string()
                ApiHelper.gson.parse(bodyString, BatchErrorV2Response::class.java)
            } catch (e: Exception) {
                e.toString()
                null
            }?.run {
                // The code is taken from the parsed batch error body.
                RoehlResponse.DefinedError(code, this)
            } ?: RoehlResponse.Error(error = e)
        } else {
            RoehlResponse.Error(error = e)
        }
    }
}
