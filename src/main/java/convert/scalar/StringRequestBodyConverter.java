/*
 * Retrofit request converter that sends any value's String.valueOf text as a plain-text body, so
 * 42 goes out as the bytes of "42" and null as "null".
 */
package convert.scalar;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

public final class StringRequestBodyConverter<T> implements Converter<T, RequestBody> {
  public static final StringRequestBodyConverter<Object> INSTANCE = new StringRequestBodyConverter<>();

  public static final MediaType PLAIN_TEXT = MediaType.a("text/plain; charset=UTF-8");

  @Override public RequestBody convert(T value) throws IOException {
    MediaType contentType = PLAIN_TEXT;
    String content = String.valueOf(value);
    // This UTF-8 stays only if contentType is null; otherwise it is reassigned below.
    Charset charset = StandardCharsets.UTF_8;
    if (contentType != null) {
      try {
        String charsetName = contentType.c;
        if (charsetName != null) {
          charset = Charset.forName(charsetName);
        } else {
          charset = null;
        }
      } catch (IllegalArgumentException e) {
        charset = null;
      }
      // Fall back to UTF-8 and declare it when the media type has no usable charset.
      if (charset == null) {
        charset = StandardCharsets.UTF_8;
        contentType = MediaType.b(contentType + "; charset=utf-8");
      }
    }
    return RequestBody.create(contentType, content.getBytes(charset));
  }
}
