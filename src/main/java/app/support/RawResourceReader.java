/*
 * Reads a raw resource as UTF-8 text, closes the stream, and returns the text after passing it
 * through ViewUtils.normalize.
 */
package app.support;

import android.content.Context;

import com.google.gson.Gson;

import kotlin.io.CloseableKt;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;

public final class RawResourceReader {
  public final Context context;

  public RawResourceReader(Context context, Gson gson) {
    this.context = context;
  }

  public final String readRawResource(int rawResId) {
    try {
      InputStream stream = this.context.getResources().openRawResource(rawResId);
      // Copies in chunks of up to 1024 chars until read returns -1; each write uses the count
      // actually read, so a short last chunk adds no stale characters.
      char[] buffer = new char[1024];
      StringWriter writer = new StringWriter();
      try {
        Reader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        while (true) {
          int read = reader.read(buffer);
          if (read == -1) {
            break;
          }
          writer.write(buffer, 0, read);
        }
      } catch (Throwable e) {
        // On a read failure the stream is closed with the error attached, and the error then
        // reaches the outer catch.
        try {
          throw e;
        } finally {
          CloseableKt.closeFinally(stream, e);
        }
      }
      CloseableKt.closeFinally(stream, null);
      return ViewUtils.normalize(writer.toString());
    } catch (Throwable thrown) {
      // Any throwable, checked IOException included, leaves unchanged through sneakyThrow, so the
      // method declares no throws clause.
      throw sneakyThrow(thrown);
    }
  }

  // rethrows any exception unchanged without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
