/*
 * Holds two values and serves three roles, picked by the constructor used. The Uploader/context
 * pair backs f(), which returns eventStore.t for that context. The inventory/metadata pair backs
 * onComplete. The pair of callbacks backs i(), which passes v to first and then to second. Calling
 * a method of another role throws ClassCastException.
 */
package app.upload;

import b9.s_2;

import g9.z_2;

public final class CallbackAdapter implements d5.b_2.a_2, w9.a_2.a_3 {

  public final Object first;
  public final Object second;

  public void onComplete(Exception exception) {
    m7.h_2 inventory = (m7.h_2) first;
    z_2 metadata = (z_2) second;
    j9.a_2 logger = m9.a_2.b;
    // A null exception sends metadata to inventory.b; otherwise only the exception goes to
    // inventory.a.
    if (exception != null) {
      inventory.a(exception);
    } else {
      inventory.b(metadata);
    }
  }

  public CallbackAdapter(Uploader Uploader, x4.h_2 transportContext) {
    this.first = Uploader;
    this.second = transportContext;
  }

  @Override
  public Object f() {
    Uploader o = (Uploader) first;
    x4.h_2 context = (x4.h_2) this.second;
    return o.eventStore.t(context);
  }

  public CallbackAdapter(m7.h_2 inventory, z_2 metadata) {
    first = inventory;
    second = metadata;
  }

  @Override
  public void i(final w9.b_2 v) {
    final w9.a_2.a_3 the_instance
            = (w9.a_2.a_3) first;
    final w9.a_2.a_3 delegate
            = (w9.a_2.a_3) second;
    w9.a_2.a_3<Object> x = s_2.c;
    the_instance.i(v);
    delegate.i(v);
  }

  public CallbackAdapter(w9.a_2.a_3 outer, w9.a_2.a_3 delegate) {
    first = outer;
    second = delegate;
  }

}
