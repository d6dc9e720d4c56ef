/*
 * Gson type token that carries the AppVersion type for fetchLatestVersion's parsing.
 */
package app.support;

import com.google.gson.reflect.TypeToken;

import life.roehl.home.api.data.AppVersion;

public final class AppVersionTypeToken extends TypeToken<AppVersion> {
}
