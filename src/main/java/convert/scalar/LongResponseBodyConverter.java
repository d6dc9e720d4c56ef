/*
 * Retrofit converter turning a text response body into a Long.
 */
package convert.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class LongResponseBodyConverter implements Converter<ResponseBody, Long> {
  public static final LongResponseBodyConverter INSTANCE = new LongResponseBodyConverter();

  @Override public Long convert(ResponseBody value) throws IOException {
    // Decimal text only; a trailing newline or a value beyond the long range throws
    // NumberFormatException.
    return Long.valueOf(value.string());
  }
}
