package life.roehl.home.util

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class RoehlAppGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // The limit is 1024 × 1024 × 2 = 2,097,152.
        builder.setMemoryCache(LruResourceCache(1024L * 1024 * 2))
    }
}
