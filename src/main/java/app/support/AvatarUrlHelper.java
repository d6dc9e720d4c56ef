/*
 * Builds a user's avatar image URL from the user id and a query suffix chosen once per process.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import kotlin.random.Random;

public final class AvatarUrlHelper {
    public static final AvatarUrlHelper instance = null;
    // Query string appended to every avatar URL
    public static String avatarSuffix;
    static {
        // Holds a random int, possibly negative, such as "?-42", so URLs stay the same within a
        // run and differ across runs.
        AvatarUrlHelper.avatarSuffix = Intrinsics.stringPlus("?", Random.Default.nextInt());
    }

    public static final String avatarUrl(String userId) {
        return new StringBuilder("https://image.vendor.example/user/").append(userId).append(".png").append(avatarSuffix).toString();

    }

}
