package net.pelsator.testing

import net.pelsator.standin.server.StandInServer
import org.junit.rules.ExternalResource

/** The stand-in server of one test, from the default seed: started on its port before the test, stopped after. */
class StandInServerRule : ExternalResource() {
    private val server = StandInServer.fromSeed(StandInServer.DEFAULT_SEED)

    val store get() = server.store

    override fun before() = server.start(StandInServer.DEFAULT_PORT)

    override fun after() = server.stop()

    /** Stops the server, as a lost connection does, until [start] serves the same store again. */
    fun stop() = server.stop()

    fun start() = server.start(StandInServer.DEFAULT_PORT)
}
