package login.support;

import kotlin.coroutines.Continuation;

import app.userapi.AuthApi;
import life.roehl.home.api.data.auth.RoehlToken;

/**
 * Service interface for login operations.
 */
public interface PhoneLoginService {

    /**
     * Performs a login operation.
     *
     * @param authApi The client for authentication API operations.
     * @param continuation   Coroutine continuation for asynchronous execution.
     * @return A [RoehlToken] containing the authentication token on success.
     */
    Object login(AuthApi authApi, Continuation<? super RoehlToken> continuation);
}
