/*
 * Suspendable timer operations: delete or update one owner's timer by id, or add or replace a
 * batch. Each takes a Continuation last, the Java shape of a Kotlin suspend function; the batch
 * calls resume with a RoehlResponse.
 */
package app.timer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import life.roehl.home.api.data.RoehlResponse;
import life.roehl.home.api.data.device.timer.TimerBatchData;
import life.roehl.home.api.data.device.timer.TimerData;

public interface TimerService {

  Object deleteTimer(String ownerId, String timerId, Continuation<? super Unit> $completion);

  Object updateTimer(String ownerId, String timerId, TimerData timerData, Continuation<? super Unit> $completion);

  Object addTimers(TimerBatchData timerBatchData, Continuation<? super RoehlResponse<Unit>> $completion);

  Object replaceTimers(TimerBatchData timerBatchData, Continuation<? super RoehlResponse<Unit>> $completion);
}
