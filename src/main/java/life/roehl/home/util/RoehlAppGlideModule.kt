/*
 * Configures Glide for the whole app. It caps Glide's in-memory image cache, and it replaces the
 * default URL loader with an OkHttp loader built on the app's shared HTTP client. As a result,
 * every image request made through GlideUrl uses that client's settings.
 */
package life.roehl.home.util

import android.content.Context
import api.ApiHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream

@GlideModule
class RoehlAppGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 1024 × 1024 × 2 is 2,097,152 bytes, which is the largest total size of decoded resources
        // held in memory.
        builder.setMemoryCache(LruResourceCache(1024L * 1024 * 2))
    }

    // Images load through the app's own HTTP client, which follows roehl.server.
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(ApiHelper.getNetworkManager().httpClient))
    }
}
