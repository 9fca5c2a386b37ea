package com.welnorio.investment

import java.io.File
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * The start (README: mvn -B test -Dtest=StartApp): launches MainActivity under Robolectric against the
 * backend stand-in, lets the splash finish and writes a PNG of each screen it shows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppDriver() {
    @Test
    fun start() {
        launch()
        save("splash")
        waitFor("امسح رمز QR")
        compose.mainClock.advanceTimeBy(1000) // the end of the splash's fade into the login
        save("login")
    }

    private fun save(name: String) {
        val file = File("target/screens/$name.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { snapshot().compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $file")
    }
}
