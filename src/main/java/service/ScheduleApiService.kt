package service

/**
 * Retrofit service behind api.ScheduleApi. None of its calls is made yet.
 */
interface ScheduleApiService
