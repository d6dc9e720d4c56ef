/*
 * Transactor step that passes its context and attemptNumber + 1 to owner.scheduler.a, so attempt 1
 * becomes 2; f() returns null.
 */
package app.upload;

public final class RetryLaterTask implements d5.b_2.a_2 {

  public final Uploader owner;
  public final x4.h_2 context;
  public final int attemptNumber;

  public RetryLaterTask(Uploader Uploader, x4.h_2 transportContext, int attemptNumber) {
    this.owner = Uploader;
    this.context = transportContext;
    this.attemptNumber = attemptNumber;
  }

  @Override
  public final Object f() {
    Uploader o = owner;
    x4.h_2 context = this.context;
    int i = attemptNumber;
    o.scheduler.a(context, i + 1);
    return null;
  }
}
