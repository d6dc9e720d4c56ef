/*
 * A Glide RequestBuilder that returns its own type from its chaining methods. It does this by
 * calling the superclass and casting the result, so a chain such as load, placeholder, override
 * keeps this type all the way through. Each cast assumes the superclass hands back an object whose
 * runtime class is this subclass, or a ClassCastException is thrown at the call. Methods not
 * overridden here, such as the varargs transform, still return RequestBuilder, so chaining through
 * them loses the subclass type. A few extra names simply forward to existing superclass methods.
 */
package life.roehl.home.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Passes its arguments unchanged to Glide's constructor; the transcode class sets the resource
     * type the request delivers.
     */
    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public AppRequestBuilder<TranscodeType> useAnimationPool(boolean value) {
        // Every override below follows this pattern: delegate to super, then narrow the return
        // type by casting.
        return (AppRequestBuilder<TranscodeType>) super.useAnimationPool(value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        // The result of super.addListener is dropped and this is returned, so chaining stays on this
        // builder.
        super.addListener(listener);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        // Merges the given options into this builder's own options.
        return (AppRequestBuilder<TranscodeType>) super.apply(options);
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(Object model) {
        return (AppRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(String model) {
        // This String overload means a string argument binds here, not to the Object overload
        // above; both end in the superclass's load.
        return (AppRequestBuilder<TranscodeType>) super.load(model);
    }

    /**
     * Calls super.apply directly, so it skips any override of apply in a further subclass, unlike
     * calling apply.
     */
    public AppRequestBuilder<TranscodeType> applyOptions(BaseRequestOptions<?> options) {
        return (AppRequestBuilder<TranscodeType>) super.apply(options);
    }

    /**
     * Forwards to the inherited centerCrop, so the result matches calling centerCrop.
     */
    public AppRequestBuilder<TranscodeType> cropCenter() {
        return (AppRequestBuilder<TranscodeType>) super.centerCrop();
    }

    public AppRequestBuilder<TranscodeType> circleCrop() {
        return (AppRequestBuilder<TranscodeType>) super.circleCrop();
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // Returns the superclass's clone cast to this subclass, so a configured builder can be
        // copied and then changed further.
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    public AppRequestBuilder<TranscodeType> transition(DiskCacheStrategy option) {
        // Forwards to diskCacheStrategy, so it acts exactly like the diskCacheStrategy override
        // further down.
        return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(option);
    }

    @Override
    public AppRequestBuilder<TranscodeType> error(Drawable drawable) {
        return (AppRequestBuilder<TranscodeType>) super.error(drawable);
    }

    @Override
    public AppRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    public AppRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (AppRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public AppRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy option) {
        return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(option);
    }

    @Override
    public AppRequestBuilder<TranscodeType> downsample(DownsampleStrategy option) {
        return (AppRequestBuilder<TranscodeType>) super.downsample(option);
    }

    @Override
    public AppRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (AppRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public AppRequestBuilder<TranscodeType> optionalCenterInside() {
        return (AppRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public AppRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (AppRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }

    @Override
    public AppRequestBuilder<TranscodeType> override(int width, int height) {
        // The width and height go to Glide unchanged; any checking of them happens in the
        // superclass.
        return (AppRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public AppRequestBuilder<TranscodeType> priority(Priority option) {
        return (AppRequestBuilder<TranscodeType>) super.priority(option);
    }

    @Override
    public AppRequestBuilder<TranscodeType> set(Option option, Object value) {
        return (AppRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> signature(Key key) {
        return (AppRequestBuilder<TranscodeType>) super.signature(key);
    }

    @Override
    public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean value) {
        return (AppRequestBuilder<TranscodeType>) super.skipMemoryCache(value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        // Only this single-transformation overload is narrowed here; the varargs form is inherited
        // as it is.
        return (AppRequestBuilder<TranscodeType>) super.transform(transformation);
    }
}
