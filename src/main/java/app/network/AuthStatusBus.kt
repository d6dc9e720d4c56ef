package app.network

import api.AuthToken
import kotlinx.coroutines.flow.MutableSharedFlow

/** Every token whose call came back unauthorized (401), as AuthToken emits it. */
object AuthStatusBus {
    val statusFlow = MutableSharedFlow<AuthToken>()
}
