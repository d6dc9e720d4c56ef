/*
 * Captures the type Map<String, ? extends String> at runtime so Gson can read a JSON object into a
 * string map.
 */
package app.support;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

public final class MapTypeToken extends TypeToken<Map<String, ? extends String>> {
}
