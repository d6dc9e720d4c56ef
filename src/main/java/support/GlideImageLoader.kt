package support

import android.content.Context
import com.qiyukf.unicorn.api.UnicornImageLoader

/**
 * The image loader handed to the customer-service SDK (Unicorn.config).
 */
class GlideImageLoader(val context: Context) : UnicornImageLoader
