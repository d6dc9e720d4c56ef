/*
 * Retrofit converter turning a text response body into a Float.
 */
package convert.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class FloatResponseBodyConverter implements Converter<ResponseBody, Float> {
  public static final FloatResponseBodyConverter INSTANCE = new FloatResponseBodyConverter();

  @Override public Float convert(ResponseBody value) throws IOException {
    // Whitespace is trimmed; "1e50" becomes Infinity rather than failing, and non-numbers throw
    // NumberFormatException.
    return Float.valueOf(value.string());
  }
}
