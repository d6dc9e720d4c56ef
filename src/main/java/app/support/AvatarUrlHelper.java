package app.support;

import kotlin.jvm.internal.Intrinsics;

import text.UrlBuilder;

public final class AvatarUrlHelper {
    public static final AvatarUrlHelper instance = null;
    // Query string appended to every avatar URL
    public static String avatarSuffix;
    static {
        // Computed once when the class loads; every later URL reuses it unless the field is
        // reassigned.
        AvatarUrlHelper.avatarSuffix = Intrinsics.stringPlus("?", vd.c_2.b.b());
    }

    public static final String avatarUrl(String userId) {
        return UrlBuilder.build("https://image.vendor.example/user/", userId, ".png").append(avatarSuffix).toString();

    }

}
