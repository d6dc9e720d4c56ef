/*
 * Sends the stored events for one transport context to its backend. upload() looks up the backend
 * by transportContext.b() and reads the persisted events through transactor.c with a
 * CallbackAdapter. It builds the request from each event's a() plus the context's extras. The
 * response and events then go to an UploadBatchTask through the transactor, which decides between
 * rescheduling and further store updates.
 */
package app.upload;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class Uploader {

  public final Context appContext;
  public final y4.d_2 backends;
  public final c5.c_2 eventStore;
  public final ScheduleEditDialog scheduler;
  public final Executor executor;
  public final d5.b_2 transactor;
  public final e5.a_2 clock;

  public Uploader(
      Context context,
      y4.d_2 backendRegistry,
      c5.c_2 eventStore,
      ScheduleEditDialog scheduler,
      Executor executor,
      d5.b_2 transactor,
      e5.a_2 clock) {
    this.appContext = context;
    this.backends = backendRegistry;
    this.eventStore = eventStore;
    this.scheduler = scheduler;
    this.executor = executor;
    this.transactor = transactor;
    this.clock = clock;
  }

  public void upload(x4.h_2 transportContext, int attemptNumber) {
    y4.h_2 backend = backends.get(transportContext.b());
    Iterable<c5.h_2> persistedEvents =
        (Iterable<c5.h_2>) transactor.c(new CallbackAdapter(this, transportContext));

    // With no persisted events it returns at once: no backend call, no UploadBatchTask and nothing
    // rescheduled.
    if (!persistedEvents.iterator().hasNext()) {
      return;
    }

    com.google.android.datatransport.runtime.backends.c_2 response;
    // An unknown backend is logged and answered with the response from c_2.a(), so the batch still
    // goes through UploadBatchTask.
    if (backend == null) {
      m3.b_2.n("Uploader",
          "Unknown backend for %s, deleting event batch for it...",
          transportContext);
      response = com.google.android.datatransport.runtime.backends.c_2.a();
    } else {
      ArrayList eventsToSend = new ArrayList<>();
      for (c5.h_2 persistedEvent : persistedEvents) {
        eventsToSend.add(persistedEvent.a());
      }
      byte[] extras = transportContext.c();
      y4.a_2 eventInternal =
          new y4.a_2(eventsToSend, extras, null);
      response = backend.a(eventInternal);
    }

    transactor.c(new UploadBatchTask(this, response, persistedEvents, transportContext, attemptNumber));
  }

}
