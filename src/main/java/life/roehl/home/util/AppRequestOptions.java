package life.roehl.home.util;

import android.graphics.drawable.Drawable;

import e4.l_2;

import n4.e_2;

import u3.h_2;

import x3.k_2;

/**
 * These Glide request options override the chaining calls only to narrow the return type to
 * AppRequestOptions. The behaviour stays in the superclass.
 */
public final class AppRequestOptions extends e_2 {
    @Override
    public n4.a_2 C(h_2[] transformations) {
        return (AppRequestOptions) super.C(transformations);
    }

    @Override
    public n4.a_2 D(boolean value) {
        return (AppRequestOptions) super.D(value);
    }

    /**
     * applyOptions is a typed alias for a(options).
     */
    public AppRequestOptions applyOptions(n4.a_2<?> options) {
        return (AppRequestOptions) super.a(options);
    }

    @Override
    public n4.a_2 a(n4.a_2 options) {
        return (AppRequestOptions) super.a(options);
    }

    @Override
    public n4.a_2 b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    public n4.a_2 c_5() {
        return (AppRequestOptions) super.c_5();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // clone returns whatever c_5() returns rather than calling super.clone, so no
        // CloneNotSupportedException arises from this body.
        return (AppRequestOptions) super.c_5();
    }

    @Override
    public n4.a_2 d(Class resourceClass) {
        return (AppRequestOptions) super.d(resourceClass);
    }

    @Override
    public n4.a_2 e(k_2 option) {
        return (AppRequestOptions) super.e(option);
    }

    @Override
    public n4.a_2 f(l_2 option) {
        return (AppRequestOptions) super.f(option);
    }

    @Override
    public n4.a_2 g(Drawable drawable) {
        return (AppRequestOptions) super.g(drawable);
    }

    @Override
    public n4.a_2 i() {
        // Unlike the other overrides, this sets t and returns this without calling the superclass
        // i().
        t = true;
        return this;
    }

    @Override
    public n4.a_2 j() {
        return (AppRequestOptions) super.j();
    }

    @Override
    public n4.a_2 k() {
        return (AppRequestOptions) super.k();
    }

    @Override
    public n4.a_2 l() {
        return (AppRequestOptions) super.l();
    }

    @Override
    public n4.a_2 n(int width, int height) {
        return (AppRequestOptions) super.n(width, height);
    }

    @Override
    public n4.a_2 o(int resourceId) {
        return (AppRequestOptions) super.o(resourceId);
    }

    @Override
    public n4.a_2 p(com.bumptech.glide.e_2 option) {
        return (AppRequestOptions) super.p(option);
    }

    @Override
    public n4.a_2 r(u3.e_2 option, Object value) {
        return (AppRequestOptions) super.r(option, value);
    }

    @Override
    public n4.a_2 s(u3.c_2 key) {
        return (AppRequestOptions) super.s(key);
    }

    @Override
    public n4.a_2 t(boolean value) {
        return (AppRequestOptions) super.t(value);
    }

    @Override
    public n4.a_2 w(h_2 transformation) {
        // w goes through B with true rather than super.w.
        return (AppRequestOptions) B(transformation, true);
    }
}
