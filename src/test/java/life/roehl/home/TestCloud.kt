package life.roehl.home

import server.StandInServer

/**
 * One stand-in cloud for the whole test run: the app keeps its HTTP client (and so the server's
 * address) for the life of the process, as it does on a phone.
 */
object TestCloud {
    val server: StandInServer by lazy {
        StandInServer().start().also { System.setProperty(StandInServer.PROPERTY, it.address) }
    }
}
