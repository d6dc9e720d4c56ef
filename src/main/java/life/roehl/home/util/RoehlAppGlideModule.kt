package life.roehl.home.util

import android.content.Context
import com.bumptech.glide.GlideBuilder
import l4.GlideModuleBase
import z3.SizeLimitedCache

class RoehlAppGlideModule : GlideModuleBase() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // The limit is 1024 × 1024 × 2 = 2,097,152.
        builder.e = SizeLimitedCache(1024L * 1024 * 2)
    }
}
