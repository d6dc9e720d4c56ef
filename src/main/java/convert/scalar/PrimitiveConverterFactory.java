/*
 * Retrofit converter factory that claims String and the eight primitive types, boxed or not, for
 * both request and response bodies. Requests of any claimed type share StringRequestBodyConverter,
 * while each response type gets its own parsing converter; anything else returns null so Retrofit
 * consults the next registered factory.
 */
package convert.scalar;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A {@linkplain Converter.Factory converter} which uses {@code toString()} for {@link String} and
 * primitives.
 */
public final class PrimitiveConverterFactory extends Converter.Factory {

  @Override public @Nullable Converter<?, RequestBody> requestBodyConverter(
      Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // Types are compared by identity, so only these exact Class objects match; a parameterized
    // Type such as List<String> falls through to null.
    if (type==String.class
        || type==boolean.class
        || type==Boolean.class
        || type==byte.class
        || type==Byte.class
        || type==char.class
        || type==Character.class
        || type==double.class
        || type==Double.class
        || type==float.class
        || type==Float.class
        || type==int.class
        || type==Integer.class
        || type==long.class
        || type==Long.class
        || type==short.class
        || type==Short.class) {
      return StringRequestBodyConverter.INSTANCE;
    }
    return null;
  }

  @Override public @Nullable Converter<ResponseBody, ?> responseBodyConverter(Type type,
      Annotation[] annotations, Retrofit retrofit) {
    // Boxed and primitive forms share one converter, e.g. both int and Integer map to
    // IntegerResponseBodyConverter, which returns a boxed Integer.
    if (type==String.class) {
      return StringResponseBodyConverter.INSTANCE;
    }
    if (type==Boolean.class || type==boolean.class) {
      return BooleanResponseBodyConverter.INSTANCE;
    }
    if (type==Byte.class || type==byte.class) {
      return ByteResponseBodyConverter.INSTANCE;
    }
    if (type==Character.class || type==char.class) {
      return CharacterResponseBodyConverter.INSTANCE;
    }
    if (type==Double.class || type==double.class) {
      return DoubleResponseBodyConverter.INSTANCE;
    }
    if (type==Float.class || type==float.class) {
      return FloatResponseBodyConverter.INSTANCE;
    }
    if (type==Integer.class || type==int.class) {
      return IntegerResponseBodyConverter.INSTANCE;
    }
    if (type==Long.class || type==long.class) {
      return LongResponseBodyConverter.INSTANCE;
    }
    if (type==Short.class || type==short.class) {
      return ShortResponseBodyConverter.INSTANCE;
    }
    return null;
  }
}
