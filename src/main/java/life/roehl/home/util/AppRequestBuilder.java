package life.roehl.home.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.e_2;
import com.bumptech.glide.f_2;

import e4.h_2;
import e4.j_2;
import e4.l_2;

import x3.k_2;

/**
 * This Glide request builder narrows return types to AppRequestBuilder so that chained calls keep
 * this type. TranscodeType appears only in those casts.
 */
public class AppRequestBuilder<TranscodeType> extends f_2 {
    public AppRequestBuilder(com.bumptech.glide.a_2 glide, r3.d_2 requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public n4.a_2 D(boolean value) {
        return (AppRequestBuilder) super.D(value);
    }

    @Override
    public f_2 E(n4.d_2 listener) {
        // The result of super.E is dropped and this is returned, so chaining stays on this
        // builder.
        super.E(listener);
        return this;
    }

    @Override
    public f_2 F_2(n4.a_2 options) {
        return (AppRequestBuilder) super.F_2(options);
    }

    @Override
    public f_2 L(Object model) {
        // L and M store the model in F and set H directly without calling the superclass. A String
        // model is stored the same way as any other object.
        F = model;
        H = true;
        return this;
    }

    @Override
    public f_2 M(String model) {
        F = model;
        H = true;
        return this;
    }

    public AppRequestBuilder<TranscodeType> applyOptions(n4.a_2<?> options) {
        // applyOptions and a(options) both go through F_2, not super.a.
        return (AppRequestBuilder<TranscodeType>) super.F_2(options);
    }

    public AppRequestBuilder<TranscodeType> cropCenter() {
        // Each crop helper passes a strategy from l_2 and a new transformation instance to u on
        // every call.
        return (AppRequestBuilder<TranscodeType>) u(l_2.c, new h_2());
    }

    public AppRequestBuilder<TranscodeType> circleCrop() {
        return (AppRequestBuilder<TranscodeType>) u(l_2.b, new j_2());
    }

    @Override
    public AppRequestBuilder<TranscodeType> c_5() {
        return (AppRequestBuilder<TranscodeType>) super.c_5();
    }

    public AppRequestBuilder<TranscodeType> transition(k_2 option) {
        return (AppRequestBuilder<TranscodeType>) super.e(option);
    }

    @Override
    public AppRequestBuilder<TranscodeType> g(Drawable drawable) {
        return (AppRequestBuilder<TranscodeType>) super.g(drawable);
    }

    @Override
    public AppRequestBuilder<TranscodeType> o(int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.o(resourceId);
    }

    @Override
    public n4.a_2 a(n4.a_2 options) {
        return (AppRequestBuilder) super.F_2(options);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // clone returns whatever c_5() returns, so no CloneNotSupportedException arises from this
        // body.
        return c_5();
    }

    @Override
    public n4.a_2 d(Class resourceClass) {
        return (AppRequestBuilder) super.d(resourceClass);
    }

    @Override
    public n4.a_2 e(k_2 option) {
        return (AppRequestBuilder) super.e(option);
    }

    @Override
    public n4.a_2 f(l_2 option) {
        return (AppRequestBuilder) super.f(option);
    }

    @Override
    public n4.a_2 j() {
        return (AppRequestBuilder) super.j();
    }

    @Override
    public n4.a_2 k() {
        return (AppRequestBuilder) super.k();
    }

    @Override
    public n4.a_2 l() {
        return (AppRequestBuilder) super.l();
    }

    @Override
    public n4.a_2 n(int width, int height) {
        return (AppRequestBuilder) super.n(width, height);
    }

    @Override
    public n4.a_2 p(e_2 option) {
        return (AppRequestBuilder) super.p(option);
    }

    @Override
    public n4.a_2 r(u3.e_2 option, Object value) {
        return (AppRequestBuilder) super.r(option, value);
    }

    @Override
    public n4.a_2 s(u3.c_2 key) {
        return (AppRequestBuilder) super.s(key);
    }

    @Override
    public n4.a_2 t(boolean value) {
        return (AppRequestBuilder) super.t(value);
    }

    @Override
    public n4.a_2 w(u3.h_2 transformation) {
        // As in AppRequestOptions, w goes through B with true rather than super.w.
        return (AppRequestBuilder) B(transformation, true);
    }
}
