// A stand-in for the company's backend API (which can't be had here), used by the README's start
// command and the tests: an in-memory HTTP server for the app's /api/investor/* calls. Investors
// come from stubs/investors.json; tokens and passcodes live in memory, per instance.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.*

/** One payment, with the same fields as the app's PaymentDto. */
data class StubPayment(
    val amount: Double, val profitRate: String, val method: String,
    val status: String, val date: String, val reference: String,
)

/** profitRate is a monthly percent. blocked and passcode may be changed by a test at any time. */
class StubInvestor(
    val code: String,
    val amount: Double,
    val profitRate: Double,
    val contractStartDate: String?,
    val contractEndDate: String?,
    blocked: Boolean = false,
    passcode: String? = null,
    val payments: List<StubPayment> = emptyList(),
) {
    @Volatile var blocked: Boolean = blocked
    @Volatile var passcode: String? = passcode
}

private class HttpError(val status: Int, message: String) : Exception(message)

class BackendStub private constructor(
    port: Int, seed: List<StubInvestor>, private val log: Boolean,
) {
    /** Keyed by code; tests may read, replace or add investors. */
    val investors: MutableMap<String, StubInvestor> =
        ConcurrentHashMap(seed.associateBy { it.code })

    private val tokens = ConcurrentHashMap<String, String>()
    private var server: HttpServer? = bind(port)
    val port: Int = server!!.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/api"

    /** A token for [code], as a login would give, without making the call. */
    fun issueToken(code: String): String = UUID.randomUUID().toString().also { tokens[it] = code }

    /** Closes the port, so the app sees the server as unreachable. State is kept. */
    @Synchronized fun stop() {
        server?.stop(0)
        server = null
    }

    /** Listens again on the same port after [stop], with the same investors and tokens. */
    @Synchronized fun restart() { if (server == null) server = bind(port) }

    private fun bind(port: Int): HttpServer =
        HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { ex -> handle(ex) }
            start()
        }

    private fun handle(ex: HttpExchange) {
        val (status, body) = try {
            200 to reply(true, "OK", route(ex))
        } catch (e: HttpError) {
            e.status to reply(false, e.message ?: "Error")
        } catch (e: Exception) {
            500 to reply(false, "Internal error: ${e.message}")
        }
        if (log) println("${ex.requestMethod} ${ex.requestURI} -> $status")
        val bytes = body.toString().toByteArray()
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** Answers the data of a successful call, or throws an HttpError. */
    private fun route(ex: HttpExchange): JsonElement {
        val path = ex.requestURI.path.removeSuffix("/")
        val endpoint = path.removePrefix("/api/investor/")
        if (endpoint == path || ENDPOINTS[endpoint] != ex.requestMethod) {
            throw HttpError(404, "Not found: ${ex.requestMethod} ${ex.requestURI.path}")
        }
        if (endpoint == "login") return login(field(ex, "code"))
        val investor = authorize(ex)
        return when (endpoint) {
            "create", "verify" -> {
                val passcode = field(ex, "passcode")
                if (endpoint == "create") investor.passcode = passcode
                else if (investor.passcode != passcode) throw HttpError(401, "Wrong passcode")
                buildJsonObject { put("passcode", passcode) }
            }
            "me" -> me(investor)
            "payments" -> JsonArray(investor.payments.map(::payment))
            else -> profitSummary(investor, query(ex))
        }
    }

    private fun login(code: String): JsonObject {
        val investor = investors[code] ?: throw HttpError(401, "Unknown investor code")
        if (investor.blocked) throw HttpError(403, "Investor is blocked")
        return buildJsonObject {
            put("token", issueToken(code))
            put("hasPasscode", investor.passcode != null)
        }
    }

    private fun authorize(ex: HttpExchange): StubInvestor {
        val header = ex.requestHeaders.getFirst("Authorization").orEmpty()
        val investor = tokens[header.removePrefix("Bearer ").trim()]?.let { investors[it] }
        if (!header.startsWith("Bearer ") || investor == null) throw HttpError(401, "Invalid token")
        if (investor.blocked) throw HttpError(403, "Investor is blocked")
        return investor
    }

    private fun me(investor: StubInvestor): JsonObject = with(investor) {
        val months = monthsOrNull(contractStartDate, contractEndDate) ?: 0
        val paid = payments.filter { it.status == "paid" }.sumOf { it.amount }
        buildJsonObject {
            put("code", code)
            put("amount", plain(amount))
            put("contract_start_date", contractStartDate)
            put("contract_end_date", contractEndDate)
            put("profit_rate", plain(profitRate))
            put("total_paid_profit", plain(paid))
            put("total_expected_profit", plain(amount * profitRate / 100 * months))
            put("total_rate", plain(profitRate * months))
        }
    }

    private fun payment(p: StubPayment): JsonObject = buildJsonObject {
        put("amount", number(p.amount))
        put("profitRate", p.profitRate)
        put("method", p.method)
        put("status", p.status)
        put("date", p.date)
        put("reference", p.reference)
    }

    private fun profitSummary(investor: StubInvestor, query: Map<String, String>): JsonObject {
        val months = monthsOrNull(query["start_date"], query["end_date"])
            ?: throw HttpError(400, "start_date and end_date are required as yyyy-MM-dd")
        return buildJsonObject {
            put("profitRate", number(investor.profitRate * months))
            put("profitValue", number(investor.amount * investor.profitRate / 100 * months))
        }
    }

    private fun field(ex: HttpExchange, name: String): String {
        val text = ex.requestBody.use { it.readBytes().decodeToString() }
        val json = runCatching { Json.parseToJsonElement(text) }.getOrNull() as? JsonObject
        val value = (json?.get(name) as? JsonPrimitive)?.contentOrNull
        if (value.isNullOrBlank()) throw HttpError(400, "Body must be JSON with a \"$name\" string")
        return value
    }

    private fun query(ex: HttpExchange): Map<String, String> =
        ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val parts = it.split('=', limit = 2).map { s -> URLDecoder.decode(s, Charsets.UTF_8) }
            parts[0] to parts.getOrElse(1) { "" }
        }

    companion object {
        const val DEFAULT_DATA = "stubs/investors.json"
        private val ENDPOINTS = mapOf("login" to "POST", "create" to "POST", "verify" to "POST",
            "me" to "GET", "payments" to "GET", "profit-summary" to "GET")

        /**
         * Starts a fresh stub, with state of its own, on 127.0.0.1:[port] (0 = any free port)
         * serving the investors of [dataFile]; [log] prints one line per request.
         */
        fun start(port: Int = 0, dataFile: File = File(DEFAULT_DATA), log: Boolean = false) =
            BackendStub(port, loadInvestors(dataFile), log)

        private fun loadInvestors(file: File): List<StubInvestor> =
            Json.parseToJsonElement(file.readText()).jsonArray.map { element ->
                val o = element.jsonObject
                fun text(key: String) = (o[key] as? JsonPrimitive)?.contentOrNull
                StubInvestor(
                    code = text("code")!!,
                    amount = text("amount")!!.toDouble(),
                    profitRate = text("profit_rate")!!.toDouble(),
                    contractStartDate = text("contract_start_date"),
                    contractEndDate = text("contract_end_date"),
                    blocked = (o["blocked"] as? JsonPrimitive)?.booleanOrNull ?: false,
                    passcode = text("passcode"),
                    payments = (o["payments"] as? JsonArray).orEmpty().map { p ->
                        fun f(key: String) = (p.jsonObject[key] as? JsonPrimitive)?.contentOrNull
                        StubPayment(f("amount")!!.toDouble(), f("profitRate")!!, f("method")!!,
                            f("status")!!, f("date")!!, f("reference").orEmpty())
                    },
                )
            }

        /** Whole months, counted as the app's ProfitCalculator.calculateMonths; never negative. */
        private fun wholeMonths(start: LocalDate, end: LocalDate): Int {
            val diff = (end.year - start.year) * 12 + (end.monthValue - start.monthValue)
            return (if (end.dayOfMonth >= start.dayOfMonth) diff else diff - 1).coerceAtLeast(0)
        }

        /** Null when either date is missing or not yyyy-MM-dd. */
        private fun monthsOrNull(start: String?, end: String?): Int? {
            val s = start?.let { runCatching { LocalDate.parse(it) }.getOrNull() } ?: return null
            val e = end?.let { runCatching { LocalDate.parse(it) }.getOrNull() } ?: return null
            return wholeMonths(s, e)
        }

        /** "1500" when whole, otherwise up to 2 decimals ("2.5", "33.33"). */
        private fun plain(x: Double): String = BigDecimal.valueOf(x)
            .setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

        /** A JSON number written as [plain] writes it. */
        private fun number(x: Double) = JsonPrimitive(plain(x).toBigDecimal())

        private fun reply(success: Boolean, message: String, data: JsonElement? = null) =
            buildJsonObject {
                put("success", success)
                put("message", message)
                if (data != null) put("data", data)
            }
    }
}

/** Runs the stub on its own: args [port] [dataFile], defaults 8000 and stubs/investors.json. */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 8000
    val dataFile = File(args.getOrNull(1) ?: BackendStub.DEFAULT_DATA)
    val stub = BackendStub.start(port, dataFile, log = true)
    println("Backend stub listening on ${stub.baseUrl}")
    Thread.currentThread().join()
}
