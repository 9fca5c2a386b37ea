package com.welnorio.investment

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.welnorio.investment.common.ApiConfig
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.BackendStub

/** Starts MainActivity as the launcher does, against the backend stand-in, and drives its screens. */
@RunWith(RobolectricTestRunner::class)
abstract class AppDriver {
    @get:Rule
    val compose = createEmptyComposeRule()
    val backend: BackendStub = BackendStub.start()
    lateinit var scenario: ActivityScenario<MainActivity>
    val context: Context get() = ApplicationProvider.getApplicationContext()
    val prefs get() = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    @Before
    fun pointAtBackend() {
        ApiConfig.BASE_URL = backend.baseUrl
        // waitUntil moves the clock: left to itself, some screens never let the test go idle
        compose.mainClock.autoAdvance = false
    }

    @After
    fun stopBackend() = backend.stop()

    /** Leaves the settings a earlier session of [code] would have, then starts the app. */
    fun launch(code: String? = null, hasPasscode: Boolean = false) {
        if (code != null) {
            prefs.edit().putString("token", backend.issueToken(code)).putBoolean("is_logged_in", true)
                .putBoolean("passcode", hasPasscode).commit()
        }
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    /** Logs [code] in through the enter-passcode screen; [beforeMain] runs once the passcode is accepted. */
    fun enterMain(code: String = "INV-1001", beforeMain: () -> Unit = {}) {
        backend.investors.getValue(code).passcode = "1234"
        launch(code, hasPasscode = true)
        waitFor("أدخل رمز المرور")
        typePin("1234")
        waitFor("أهلا بعودتك مجددا")
        beforeMain()
        waitFor("الأرباح")
    }

    /** Moves the compose clock and Robolectric's main looper (where network replies land) together. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            compose.mainClock.advanceTimeBy(16)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
    }

    fun shown(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

    fun waitFor(text: String, substring: Boolean = false) = waitUntil { shown(text, substring) }

    fun click(text: String) {
        waitFor(text)
        compose.onNodeWithText(text).performClick()
    }

    /** Scrolling animates, so the clock runs by itself meanwhile. */
    fun scrollTo(node: SemanticsNodeInteraction): SemanticsNodeInteraction {
        compose.mainClock.autoAdvance = true
        node.performScrollTo()
        compose.mainClock.autoAdvance = false
        return node
    }

    fun typePin(pin: String) = pin.forEach { compose.onNodeWithText(it.toString()).performClick() }

    /** Clickable nodes that show no text and have no description: arrows, social links. */
    fun iconButtons() = compose.onAllNodes(hasClickAction() and SemanticsMatcher("has no text") {
        listOf(SemanticsProperties.Text, SemanticsProperties.EditableText, SemanticsProperties.ContentDescription)
            .none { key -> key in it.config }
    })

    /** The addresses of the VIEW intents the app started since the last call, oldest first. */
    fun openedLinks(): List<String> = generateSequence { shadowOf(context as android.app.Application).nextStartedActivity }
        .onEach { check(it.action == Intent.ACTION_VIEW) }.map { it.data.toString() }.toList().reversed()

    /** The screen as drawn (with @GraphicsMode(NATIVE)). */
    fun snapshot(): Bitmap {
        lateinit var bitmap: Bitmap
        scenario.onActivity {
            val root = it.window.decorView
            bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
        }
        return bitmap
    }
}
