package life.roehl.home.user.auth

import api.AuthToken

/** The signed-in user as the older screens' services take it: the id token, as a bearer header. */
object CurrentUser {
    @JvmStatic
    fun getToken(): String = "Bearer " + AuthToken.IdToken2.getToken()
}
