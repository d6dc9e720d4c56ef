package app.network;

import app.support.SessionManager;

import cj.RealInterceptorChain;

import gd.Lazy;

import ij.Buffer;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import yi.Interceptor;
import yi.Protocol;
import yi.Request;
import yi.Response;
import yi.d0_2;

/**
 * While the session is refreshing, this interceptor answers every call itself with one shared
 * canned response instead of going to the network.
 */
public final class FixedResponseInterceptor implements Interceptor {

    public static final FixedResponseInterceptor INSTANCE = new FixedResponseInterceptor();

    public static final Lazy config = yj.b_2.b(SessionManager.class, null, null, 6);

    /**
     * Built once in the static initializer, so every short-circuited call gets this same Response
     * instance and its same body object.
     */
    public static final Response cachedResponse;

    static {
        Response.Builder builder = new Response.Builder();
        builder.code = 200;
        Charset charset = StandardCharsets.UTF_8;
        Buffer buffer = new Buffer().writeString("", 0, 0, charset);
        long size = buffer.size;
        // The length comes from the buffer so that the declared size matches the bytes actually
        // written.
        builder.body = new d0_2(null, size, buffer);
        builder.protocol = Protocol.HTTP_2;
        builder.message = "hello";
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://hello");
        builder.request = requestBuilder.build();
        cachedResponse = builder.build();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Checked on every call, so calls go back to the network as soon as the flag clears. No
        // request reaches the chain while it is set.
        if (((SessionManager) config.getValue()).isRefreshing) {
            return cachedResponse;
        }
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        return realChain.proceed(realChain.request);
    }
}
