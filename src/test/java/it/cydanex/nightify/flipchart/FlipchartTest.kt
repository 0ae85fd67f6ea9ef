/*
 * Tests the tour opened by the login's new-user link. The first test checks that its pages come
 * from the server, that the scopri button opens a page screen and that salta closes the tour. The
 * other two check that a network failure or a reply that is not JSON still hides the progress bar.
 */
package it.cydanex.nightify.flipchart

import android.view.View
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import it.cydanex.nightify.R
import it.cydanex.nightify.TestSupport
import it.cydanex.nightify.Ui
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class FlipchartTest {
    @Before
    fun setUp() = TestSupport.fresh()

    @Test
    fun tourShowsItsPagesAndOpensOne() {
        val login = TestSupport.launch()
        login.findViewById<TextView>(R.id.tvNewUser).performClick()
        val tour = TestSupport.next(login)
        // The pages arrive asynchronously, so the test polls until the first title appears.
        TestSupport.waitUntil { Ui.find(tour.window.decorView, "Discover events") != null }
        assertTrue(Ui.find(tour.window.decorView, "Your city's nights in one app.") != null)

        Ui.tap(tour.window.decorView, tour.getString(R.string.scopri))
        val page = TestSupport.next(tour)
        // The page screen shows the same title and excerpt as the tour's card.
        assertEquals("Discover events", page.findViewById<TextView>(R.id.txtTitoloFlipChart).text.toString())
        assertEquals("Your city's nights in one app.", page.findViewById<TextView>(R.id.txtEstrattoFlipchart).text.toString())

        Ui.tap(tour.window.decorView, tour.getString(R.string.salta))
        // Tapping salta finishes the tour itself.
        assertTrue(tour.isFinishing)
    }

    @Test
    fun tourWithoutNetworkStopsLoading() {
        val login = TestSupport.launch()
        // The network goes off after the launch, so only the tour's request fails.
        TestSupport.offline()
        login.findViewById<TextView>(R.id.tvNewUser).performClick()
        val tour = TestSupport.next(login)
        // The test ends once the spinner is gone, which the failed load must bring about.
        TestSupport.waitUntil { tour.findViewById<View>(R.id.progressBar).visibility == View.GONE }
    }

    @Test
    fun tourWhoseReplyIsNotJsonStopsLoading() {
        val login = TestSupport.launch()
        // A server that answers every request with an HTML error page.
        val html = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        html.createContext("/") { ex ->
            val body = "<html><body>502 Bad Gateway</body></html>".toByteArray()
            // Status 200 with an HTML body makes the failure come from parsing the reply, not from
            // the status.
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        html.start()
        try {
            // This system property points the app at this server for the tour's request.
            System.setProperty("nightify.server", "http://127.0.0.1:${html.address.port}")
            login.findViewById<TextView>(R.id.tvNewUser).performClick()
            val tour = TestSupport.next(login)
            TestSupport.waitUntil { tour.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        } finally {
            // In finally, stop(0) closes the server at once, even when the wait fails.
            html.stop(0)
        }
    }
}
