/*
 * Adapts a network response callback into one of two static handlers on com.qiyukf.nimlib.c.f.a_2,
 * chosen by the kind fixed at construction.
 */
package netcallback;

import com.qiyukf.nimlib.net.a.d.b_2;

public final class CallbackAdapter implements b_2.a_2 {
   public final com.qiyukf.nimlib.c.f.a_2 callback;
   public final int kind;

   public CallbackAdapter(com.qiyukf.nimlib.c.f.a_2 callback, int kind) {
      this.kind = kind;
      this.callback = callback;
   }

   @Override
   public final void onResponse(String response, int code, Throwable error) {
      // kind selects which handler of the callback receives the response
      switch (this.kind) {
         case 0:
            com.qiyukf.nimlib.c.f.a_2.a(this.callback, response, code, error);
            break;
         // Every kind other than 0, including negative values, routes to b.
         default:
            com.qiyukf.nimlib.c.f.a_2.b(this.callback, response, code, error);
      }

   }
}
