/*
 * Retrofit converter turning a text response body into a Short.
 */
package convert.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class ShortResponseBodyConverter implements Converter<ResponseBody, Short> {
  public static final ShortResponseBodyConverter INSTANCE = new ShortResponseBodyConverter();

  @Override public Short convert(ResponseBody value) throws IOException {
    // Values outside -32768..32767, e.g. "40000", throw NumberFormatException.
    return Short.valueOf(value.string());
  }
}
