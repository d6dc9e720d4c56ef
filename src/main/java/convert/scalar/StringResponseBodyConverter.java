/*
 * Retrofit converter returning the response body unchanged as one String.
 */
package convert.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class StringResponseBodyConverter implements Converter<ResponseBody, String> {
  public static final StringResponseBodyConverter INSTANCE = new StringResponseBodyConverter();

  @Override public String convert(ResponseBody value) throws IOException {
    // string() reads the entire body into memory at once.
    return value.string();
  }
}
