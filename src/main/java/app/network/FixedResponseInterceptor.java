/*
 * Short-circuits calls made through an OkHttp client while the injected SessionManager has its
 * refreshing flag set: intercept then returns one shared, prebuilt 200 response with an empty body
 * and skips the rest of the chain. When the flag is clear, the request passes through unchanged.
 */
package app.network;

import app.support.SessionManager;

import kotlin.Lazy;

import okio.Buffer;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.koin.java.KoinJavaComponent;

public final class FixedResponseInterceptor implements Interceptor {

    public static final FixedResponseInterceptor INSTANCE = new FixedResponseInterceptor();

    public static final Lazy<SessionManager> config = KoinJavaComponent.inject(SessionManager.class);

    /**
     * Built once in the static block and returned to every call made during a refresh. The builder
     * gets a request, protocol, code and message because Response.Builder.build rejects a response
     * that lacks any of them.
     */
    public static final Response cachedResponse;

    static {
        Response.Builder builder = new Response.Builder();
        builder.code(200);
        Charset charset = StandardCharsets.UTF_8;
        Buffer buffer = new Buffer().writeString("", 0, 0, charset);
        long size = buffer.size();
        builder.body(ResponseBody.create(buffer, null, size));
        builder.protocol(Protocol.HTTP_2);
        builder.message("hello");
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("https://hello");
        builder.request(requestBuilder.build());
        cachedResponse = builder.build();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // getValue resolves the Koin binding on first use. The flag is read again on each call, so
        // a change takes effect from the next request.
        if (((SessionManager) config.getValue()).refreshing) {
            return cachedResponse;
        }
        return chain.proceed(chain.request());
    }
}
