package app.support;

import java.util.Map;

import reflect.TypeCapture;

/**
 * Subclassing keeps the Map type argument at runtime for getMap's JSON parsing.
 */
public final class MapTypeToken extends TypeCapture<Map<String, ? extends String>> {
}
