/*
 * Retrofit converter turning a one-character response body into a Character.
 */
package convert.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class CharacterResponseBodyConverter implements Converter<ResponseBody, Character> {
  public static final CharacterResponseBodyConverter INSTANCE = new CharacterResponseBodyConverter();

  @Override public Character convert(ResponseBody value) throws IOException {
    String body = value.string();
    // Any other length, e.g. an empty body or "ab", is an IOException instead of a guess.
    if (body.length() != 1) {
      throw new IOException("Expected body of length 1 for Character conversion but was " + body.length());
    }
    return body.charAt(0);
  }
}
