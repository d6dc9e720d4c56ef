/*
 * Retrofit converter turning a text response body into a Double.
 */
package convert.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class DoubleResponseBodyConverter implements Converter<ResponseBody, Double> {
  public static final DoubleResponseBodyConverter INSTANCE = new DoubleResponseBodyConverter();

  @Override public Double convert(ResponseBody value) throws IOException {
    // Double.valueOf trims surrounding whitespace and accepts forms such as "NaN"; other text
    // throws NumberFormatException.
    return Double.valueOf(value.string());
  }
}
