/*
 * Runs ApiService, LoginViewModel and InvestmentViewModel against a local JDK HttpServer under
 * Robolectric, so real HTTP answers travel through the client that createHttpClient builds. The
 * default handler answers with whatever status and body the test last stored in two mutable
 * fields. Before each test, ApiConfig.BASE_URL is pointed at the server's free port. The
 * view-model tests advance the main looper by hand until the state changes or a deadline passes.
 */
package com.welnorio.investment

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import com.welnorio.investment.common.ApiConfig
import com.welnorio.investment.common.ApiResult
import com.welnorio.investment.data.local.SettingsManager
import com.welnorio.investment.data.remote.ApiService
import com.welnorio.investment.data.remote.createHttpClient
import com.welnorio.investment.data.remote.dto.InvestorDto
import com.welnorio.investment.domain.model.LoginUiState
import com.welnorio.investment.domain.model.ProfitSummary
import com.welnorio.investment.domain.model.UiState
import com.welnorio.investment.presentation.screens.invesmentScreen.InvestmentViewModel
import com.welnorio.investment.presentation.screens.login.LoginViewModel
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** How answers of the server become results: ApiService's status mapping, the login's token check
 * and which profit window's answer is kept. */
@RunWith(RobolectricTestRunner::class)
class ApiRulesTest {
    /**
     * These are written on the test thread and read on a server thread. Each must be set before
     * the request that depends on it.
     */
    private var status = 200
    private var body = ""
    /**
     * Port 0 lets the system choose a free port. JUnit creates a new instance for each test
     * method, so every test gets its own server.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val bytes = body.toByteArray()
            exchange.responseHeaders.set("Content-Type", "application/json")
            // A length of -1 tells HttpExchange that no body follows; 0 would mean a chunked body.
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        // A cached pool lets the slow profit-window handler sleep without blocking the second
        // request in the same test.
        executor = Executors.newCachedThreadPool()
        start()
    }

    @Before
    fun pointAtServer() {
        // BASE_URL is shared global state, so it is set again before every test to this instance's
        // port.
        ApiConfig.BASE_URL = "http://127.0.0.1:${server.address.port}/api"
    }

    @After
    fun stopServer() = server.stop(0)

    private fun investorAnswer(status: Int, body: String): ApiResult<InvestorDto> {
        this.status = status
        this.body = body
        // A fresh client with a non-empty token is built per call, so the Authorization header is
        // always sent.
        return runBlocking { ApiService(createHttpClient("token")).getInvestor() }
    }

    @Test
    fun statusesMapOntoResults() {
        val investor = """{"code":"C1","amount":"1","contract_start_date":null,"contract_end_date":null,
            "profit_rate":"5","total_paid_profit":"0","total_expected_profit":"0","total_rate":"0"}"""
        val success = investorAnswer(200, """{"success":true,"message":"ok","data":$investor}""")
        assertEquals("C1", (success as ApiResult.Success).data.code)
        // Taken together, these assertions fix the mapping. A 2xx body that cannot be parsed gives
        // "Empty response". success false passes on the server's message. A 401 uses its message
        // or falls back to "Unauthorized". A 403 is Blocked. A 500 drops the server's message. A
        // 404 keeps it. An unlisted status gives "Unknown error".
        assertEquals(ApiResult.Error("Empty response"), investorAnswer(201, "not json"))
        assertEquals(ApiResult.Error("no data"), investorAnswer(200, """{"success":false,"message":"no data"}"""))
        assertEquals(ApiResult.Unauthorized("bad token"), investorAnswer(401, """{"success":false,"message":"bad token"}"""))
        assertEquals(ApiResult.Unauthorized("Unauthorized"), investorAnswer(401, ""))
        assertEquals(ApiResult.Blocked("Blocked"), investorAnswer(403, ""))
        assertEquals(ApiResult.Error("Server error"), investorAnswer(500, """{"success":false,"message":"db down"}"""))
        assertEquals(ApiResult.Error("gone"), investorAnswer(404, """{"success":false,"message":"gone"}"""))
        assertEquals(ApiResult.Error("Unknown error"), investorAnswer(418, ""))
        // With the server stopped, the connection fails. The check confirms that failure comes
        // back as an Error result rather than an exception.
        server.stop(0)
        assertTrue(runBlocking { ApiService(createHttpClient()).getInvestor() } is ApiResult.Error)
    }

    @Test
    fun loginWithAnEmptyTokenSavesNothing() {
        // A success answer whose token is empty. The view model must reject it rather than store
        // it.
        body = """{"success":true,"message":"ok","data":{"token":"","hasPasscode":false}}"""
        val settings = SettingsManager(createSettings(ApplicationProvider.getApplicationContext()))
        val viewModel = LoginViewModel(settings)
        viewModel.onQrScanned("C1")
        val end = System.currentTimeMillis() + 10_000
        // The looper is idled in 10 ms steps until the state leaves Loading, for at most 10 s.
        while (viewModel.loginUiState == LoginUiState.Loading && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        assertEquals(LoginUiState.Error("Invalid token"), viewModel.loginUiState)
        assertFalse(settings.isLoggedIn)
        assertNull(settings.token)
    }

    @Test
    fun aNewerProfitWindowCancelsTheOlderRequest() {
        val slowArrived = CountDownLatch(1)
        val slowAnswered = CountDownLatch(1)
        val newerMayAnswer = CountDownLatch(1)
        // HttpServer routes to the longest matching path prefix, so this context takes profit
        // requests ahead of the root handler.
        server.createContext("/api/investor/profit-summary") { exchange ->
            val older = exchange.requestURI.query.contains("start_date=2024-01-01")
            if (older) {
                slowArrived.countDown()
                // The older window is held for one second so it is still in flight when the newer
                // window is requested.
                Thread.sleep(1_000)
            } else newerMayAnswer.await(10, TimeUnit.SECONDS)
            val rate = if (older) 36.0 else 9.0
            val bytes = """{"success":true,"message":"ok","data":{"profitRate":$rate,"profitValue":1.0}}""".toByteArray()
            try {
                exchange.responseHeaders.set("Content-Type", "application/json")
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            } finally {
                // finally counts down even if writing fails because the cancelled client has
                // closed the connection.
                if (older) slowAnswered.countDown()
            }
        }
        val viewModel = InvestmentViewModel(SettingsManager(createSettings(ApplicationProvider.getApplicationContext())))
        viewModel.loadProfitSummary("2024-01-01", "2025-01-01")
        // The looper runs until the older request has actually reached the server.
        while (!slowArrived.await(10, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idle()
        viewModel.loadProfitSummary("2024-09-10", "2024-12-10")
        // the cancelled older request writes no error while the newer one loads
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(UiState.Loading, viewModel.profitSummaryState.value)
        newerMayAnswer.countDown()
        assertTrue(slowAnswered.await(10, TimeUnit.SECONDS))
        val end = System.currentTimeMillis() + 1_000
        while (System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        // 9.0 is the newer window's rate. Had the older answer been kept, 36.0 would appear
        // instead.
        assertEquals(UiState.Success(ProfitSummary(9.0, 1.0)), viewModel.profitSummaryState.value)
    }
}
