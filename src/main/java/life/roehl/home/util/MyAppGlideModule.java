/*
 * Extends Glide's AppGlideModule without overriding anything, so Glide's defaults apply.
 */
package life.roehl.home.util;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {
}
