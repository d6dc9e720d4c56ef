/*
 * Applies a backend response to the batch it was sent for, as a step handed to the transactor. A
 * TRANSIENT_ERROR response passes the events to eventStore.L and the context with attempt + 1 to
 * scheduler.a. Any other response passes them to eventStore.g, and then eventStore.F(context)
 * decides whether scheduler.b runs with 1 and true.
 */
package app.upload;

import java.util.Objects;

public final class UploadBatchTask implements d5.b_2.a_2 {

  public final Uploader owner;
  public final com.google.android.datatransport.runtime.backends.c_2 response;
  public final Iterable<c5.h_2> events;
  public final x4.h_2 context;
  public final int attemptNumber;

  public UploadBatchTask(
      Uploader Uploader,
      com.google.android.datatransport.runtime.backends.c_2 response,
      Iterable<c5.h_2> events,
      x4.h_2 transportContext,
      int attemptNumber) {
    this.owner = Uploader;
    this.response = response;
    this.events = events;
    this.context = transportContext;
    this.attemptNumber = attemptNumber;
  }

  @Override
  public final Object f() {
    Uploader o = owner;
    com.google.android.datatransport.runtime.backends.c_2 response = this.response;
    Iterable<c5.h_2> events = this.events;
    x4.h_2 context = this.context;
    int i = attemptNumber;
    Objects.requireNonNull(o);
    if (response.c() == com.google.android.datatransport.runtime.backends.c_2.a_2.TRANSIENT_ERROR) {
      o.eventStore.L(events);
      o.scheduler.a(context, i + 1);
    } else {
      o.eventStore.g(events);
      if (response.c() == com.google.android.datatransport.runtime.backends.c_2.a_2.OK) {
        long time = o.clock.getTime();
        // Only an OK response stores a time for the context, equal to the clock time plus
        // response.b(): a time of 1000 and a b() of 500 store 1500.
        o.eventStore.h(context, response.b() + time);
      }
      if (o.eventStore.F(context)) {
        o.scheduler.b(context, 1, true);
      }
    }

    return null;
  }
}
