/*
 * Glide RequestManager whose builders are all AppRequestBuilder and whose stored options are
 * always AppRequestOptions, so the casts below hold. as() is where builders are made; asBitmap,
 * asDrawable, load and loadUrl reach it through Glide's own asBitmap and asDrawable, which build
 * via as().
 */
package app.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import life.roehl.home.util.AppRequestBuilder;
import life.roehl.home.util.AppRequestOptions;

public class ImageRequests extends RequestManager {
  public ImageRequests(Glide glide,
                       Lifecycle lifecycle,
                       RequestManagerTreeNode treeNode,
                       Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
    return new AppRequestBuilder<>(glide, this, resourceClass, context);
  }

  @Override
  public RequestBuilder<Bitmap> asBitmap() {
    return ((AppRequestBuilder<Bitmap>) super.asBitmap());
  }

  @Override
  public RequestBuilder<Drawable> asDrawable() {
    return (AppRequestBuilder<Drawable>) super.asDrawable();
  }

  @Override
  public RequestBuilder<Drawable> load(String string) {
    RequestBuilder<Drawable> builder = asDrawable();
    builder.load(string);
    return ((AppRequestBuilder<Drawable>) builder);
  }

  @Override
  public void setRequestOptions(RequestOptions toSet) {
    // Options of another type are applied onto a fresh AppRequestOptions, keeping the stored type
    // fixed.
    if (toSet instanceof AppRequestOptions) {
      super.setRequestOptions(toSet);
    } else {
      // wrap any other request options in our own request options
      super.setRequestOptions(new AppRequestOptions().apply(toSet));
    }
  }

  /**
   * Same steps as load(String), but typed as AppRequestBuilder so callers reach its own methods
   * without a cast.
   */
  public AppRequestBuilder<Drawable> loadUrl(String url) {
    RequestBuilder<Drawable> builder = asDrawable();
    builder.load(url);
    return ((AppRequestBuilder<Drawable>) builder);
  }
}
