/*
 * Retrofit converter turning a text response body into a Byte.
 */
package convert.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class ByteResponseBodyConverter implements Converter<ResponseBody, Byte> {
  public static final ByteResponseBodyConverter INSTANCE = new ByteResponseBodyConverter();

  @Override public Byte convert(ResponseBody value) throws IOException {
    // Text outside -128..127 or not a decimal number, e.g. "200", throws NumberFormatException.
    return Byte.valueOf(value.string());
  }
}
