/*
 * Feeds each auth status on the bus to an AuthFailedCollector.
 */
package app.di

import app.network.AuthStatusBus
import life.roehl.home.RoehlApplication

suspend fun observeAuthFailed(app: RoehlApplication) {
    AuthStatusBus.statusFlow.collect(AuthFailedCollector(app))
}
