/*
 * Implements ScheduleRepository over ScheduleApi. Per-org calls send an OrgToken built from orgId,
 * with a null orgId becoming an empty string, while batch calls use IdToken2. Toggle, update and
 * add are wrapped by ApiHelper.safeApiCall, and addBatch and clearBatch map failures through
 * catchBatchError. getSchedules and deleteSchedule do not wrap failures, so their exceptions reach
 * the caller.
 */
package schedule

import api.ApiHelper
import api.AuthToken.IdToken2
import api.AuthToken.OrgToken
import app.userapi.ScheduleApi
import retrofit2.HttpException
import life.roehl.home.api.data.RoehlResponse
import life.roehl.home.api.data.device.scheduler.ScheduleBatchData
import life.roehl.home.api.data.device.scheduler.ScheduleData
import life.roehl.home.api.data.error.BatchErrorV2Response

internal class ScheduleRepositoryImpl(private val repository: ScheduleApi) : ScheduleRepository {
    /**
     * The caller gets failures as a RoehlResponse from ApiHelper.safeApiCall.
     */
    override suspend fun toggleSchedule(orgId: String?, data: ScheduleData, enable: Boolean): RoehlResponse<Unit> {
        return ApiHelper.safeApiCall {
            // A schedule with a null id is sent with an empty id rather than rejected.
            val s = data.id
            repository.toggle(OrgToken(orgId.orEmpty()), s ?: "", enable)
        }
    }

    override suspend fun updateSchedule(orgId: String?, data: ScheduleData): RoehlResponse<Unit> {
        return ApiHelper.safeApiCall {
            val s = data.id
            repository.update(OrgToken(orgId.orEmpty()), s ?: "", data)
        }
    }

    override suspend fun getSchedules(orgId: String?, deviceId: String): List<ScheduleData> {
        return repository.getSchedules(OrgToken(orgId.orEmpty()), deviceId)
    }

    override suspend fun addBatch(data: ScheduleBatchData): RoehlResponse<Unit> {
        return try {
            repository.addBatch(data, IdToken2)
            RoehlResponse.Success(Unit)
        } catch (e: Throwable) {
            // Throwable is caught, so cancellation and Errors also come back as a RoehlResponse
            // rather than being thrown.
            catchBatchError(e)
        }
    }

    override suspend fun clearBatch(data: ScheduleBatchData): RoehlResponse<Unit> {
        return try {
            repository.clearBatch(data, IdToken2)
            RoehlResponse.Success(Unit)
        } catch (e: Throwable) {
            catchBatchError(e)
        }
    }

    override suspend fun deleteSchedule(orgId: String?, scheduleId: String) {
        repository.delete(OrgToken(orgId.orEmpty()), scheduleId)
    }

    override suspend fun addSchedule(orgId: String?, data: ScheduleData): RoehlResponse<String> {
        return ApiHelper.safeApiCall {
            repository.add(OrgToken(orgId.orEmpty()), data)
        }
    }

    // An HTTP failure whose body parses as a batch error becomes a defined error; anything else stays a plain error.
    private fun catchBatchError(e: Throwable): RoehlResponse<Unit> {
        return if (e is HttpException) {
            try {
                // A null response or error body gives a null string, which Gson parses to null, so
                // the result falls through to Error.
                val bodyString = e.response()?.errorBody()?.string()
                ApiHelper.gson.fromJson(bodyString, BatchErrorV2Response::class.java)
            } catch (e: Exception) {
                e.toString()
                null
            }?.run {
                // DefinedError carries the parsed code together with the whole parsed batch error.
                RoehlResponse.DefinedError(code, this)
            } ?: RoehlResponse.Error(e)
        } else {
            RoehlResponse.Error(e)
        }
    }
}
