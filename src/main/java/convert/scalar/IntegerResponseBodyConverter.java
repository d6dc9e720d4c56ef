/*
 * Retrofit converter turning a text response body into an Integer.
 */
package convert.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class IntegerResponseBodyConverter implements Converter<ResponseBody, Integer> {
  public static final IntegerResponseBodyConverter INSTANCE = new IntegerResponseBodyConverter();

  @Override public Integer convert(ResponseBody value) throws IOException {
    // No surrounding whitespace is allowed: "42" parses, while " 42" or "3.0" throws
    // NumberFormatException.
    return Integer.valueOf(value.string());
  }
}
