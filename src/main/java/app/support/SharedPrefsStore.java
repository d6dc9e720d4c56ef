/*
 * Implements KeyValueStorage over a private SharedPreferences file, storing maps as Gson JSON
 * strings and other values natively. Writes use apply, so they reach memory at once and disk in
 * the background.
 */
package app.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

import runtime.Logger;

@SuppressLint("CommitPrefEdits")
public final class SharedPrefsStore implements KeyValueStorage {
  private static final String PREFS_KEY = "ROEHL";
  public final SharedPreferences prefs;
  public final Gson gson;

  public SharedPrefsStore(Context context, Gson gson) {
    this.gson =gson;
    prefs = context.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
  }

  /**
   * A missing key and JSON that Gson cannot parse into a string map both yield null; parse errors
   * are logged.
   */
  @Override
  public Map<String, String> getMap(String key) {
    String prefsString = prefs.getString(key, null);
    if (prefsString != null) {
      Type type = new MapTypeToken().getType();
      try {
        return (Map<String, String>) gson.fromJson(prefsString, type);
      } catch (Exception e) {
        Logger.error("Error getting map from shared prefs. ", e);
      }
    }
    return null;
  }

  @Override
  public void putString(String key, String value) {
    prefs.edit().putString(key, value).apply();
  }

  @Override
  public void putBoolean(String key, boolean value) {
    prefs.edit().putBoolean(key, value).apply();
  }

  /**
   * A missing key reads as false.
   */
  @Override
  public boolean getBoolean(String key) {
    return prefs.getBoolean(key, false);
  }

  @Override
  public void putMap(String key, Map<String, String> id) {
    // A null or empty map writes null, which SharedPreferences treats as removing the key, so
    // getMap then returns null rather than an empty map; {"a":"1"} is stored as that JSON text.
    String val = id == null || id.isEmpty() ? null : gson.toJson(id);
    prefs.edit().putString(key, val).apply();
  }

  @Override
  public void putLong(String key, long val) {
    prefs.edit().putLong(key, val).apply();
  }

  @Override
  public void putInt(String key, int val) {
    prefs.edit().putInt(key, val).apply();
  }

  @Override
  public int getInt(String key, int defaultVal) {
    return prefs.getInt(key, defaultVal);
  }

  @Override
  public long getLong(String key, long defaultVal) {
    return prefs.getLong(key, defaultVal);
  }

  @Override
  public String getString(String key) {
    return prefs.getString(key, null);
  }

}
