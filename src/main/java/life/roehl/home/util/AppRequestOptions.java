/*
 * Glide RequestOptions that return their own type from their chaining methods, by calling the
 * superclass and casting, so a chain keeps AppRequestOptions at each step. As in the builder, each
 * cast relies on the superclass returning this class at run time. This class also narrows the
 * varargs transform, so both transform overloads stay typed here. applyOptions is a second name
 * for apply.
 */
package life.roehl.home.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class AppRequestOptions extends RequestOptions {
    @Override
    public AppRequestOptions transform(Transformation<Bitmap>... transformations) {
        // Unlike the request builder, this narrows the varargs overload too, so chaining several
        // transformations keeps the subclass type.
        return (AppRequestOptions) super.transform(transformations);
    }

    @Override
    public AppRequestOptions useAnimationPool(boolean value) {
        return (AppRequestOptions) super.useAnimationPool(value);
    }

    public AppRequestOptions applyOptions(BaseRequestOptions<?> options) {
        // Calls super.apply directly, so it skips any override of apply in a further subclass,
        // unlike calling apply.
        return (AppRequestOptions) super.apply(options);
    }

    @Override
    public AppRequestOptions apply(BaseRequestOptions<?> options) {
        return (AppRequestOptions) super.apply(options);
    }

    @Override
    public AppRequestOptions autoClone() {
        // Once autoClone is set, Glide applies later changes to a copy, so the next chained call
        // may return a different object than this one.
        return (AppRequestOptions) super.autoClone();
    }

    @Override
    public AppRequestOptions centerCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

    @Override
    public AppRequestOptions clone() {
        // The copy keeps this subclass type and can be changed without touching the original
        // options.
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions decode(Class<?> resourceClass) {
        return (AppRequestOptions) super.decode(resourceClass);
    }

    @Override
    public AppRequestOptions diskCacheStrategy(DiskCacheStrategy option) {
        return (AppRequestOptions) super.diskCacheStrategy(option);
    }

    @Override
    public AppRequestOptions downsample(DownsampleStrategy option) {
        return (AppRequestOptions) super.downsample(option);
    }

    @Override
    public AppRequestOptions error(Drawable drawable) {
        return (AppRequestOptions) super.error(drawable);
    }

    @Override
    public AppRequestOptions lock() {
        // Glide rejects changes to locked options unless autoClone was set, so lock belongs at the
        // end of a configuration chain.
        return (AppRequestOptions) super.lock();
    }

    @Override
    public AppRequestOptions optionalCenterCrop() {
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public AppRequestOptions optionalCenterInside() {
        return (AppRequestOptions) super.optionalCenterInside();
    }

    @Override
    public AppRequestOptions optionalCircleCrop() {
        return (AppRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public AppRequestOptions override(int width, int height) {
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    public AppRequestOptions placeholder(int resourceId) {
        return (AppRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public AppRequestOptions priority(Priority option) {
        return (AppRequestOptions) super.priority(option);
    }

    @Override
    public AppRequestOptions set(Option option, Object value) {
        return (AppRequestOptions) super.set(option, value);
    }

    @Override
    public AppRequestOptions signature(Key key) {
        return (AppRequestOptions) super.signature(key);
    }

    @Override
    public AppRequestOptions skipMemoryCache(boolean value) {
        return (AppRequestOptions) super.skipMemoryCache(value);
    }

    @Override
    public AppRequestOptions transform(Transformation<Bitmap> transformation) {
        // The single-transformation overload, narrowed in the same way as the varargs one above.
        return (AppRequestOptions) super.transform(transformation);
    }
}
