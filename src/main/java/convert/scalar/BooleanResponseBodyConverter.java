/*
 * Retrofit converter turning a text response body into a Boolean.
 */
package convert.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class BooleanResponseBodyConverter implements Converter<ResponseBody, Boolean> {
  public static final BooleanResponseBodyConverter INSTANCE = new BooleanResponseBodyConverter();

  @Override public Boolean convert(ResponseBody value) throws IOException {
    // Only "true" in any letter case gives true; anything else, including "1", gives false.
    return Boolean.valueOf(value.string());
  }
}
