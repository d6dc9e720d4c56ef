package login.support;

import kotlin.coroutines.Continuation;

import api.APIAuthClient;
import life.roehl.home.api.data.auth.RoehlToken;

/**
 * Service interface for login operations.
 */
public interface EmailLoginService {

    /**
     * Performs a login operation.
     *
     * @param apiAuthClient The client for authentication API operations.
     * @param continuation  Coroutine continuation for asynchronous execution.
     * @return A [RoehlToken] containing the authentication token on success.
     */
    Object login(APIAuthClient apiAuthClient, Continuation<? super RoehlToken> continuation);
}
