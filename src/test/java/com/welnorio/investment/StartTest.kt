package com.welnorio.investment

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest : AppDriver() {
    /** Job 1: edge-to-edge bars, and the splash draws its logo and shimmering title. */
    @Test
    fun splashShowsLogoAndTitle() {
        launch()
        scenario.onActivity { assertEquals(Color.TRANSPARENT, it.window.statusBarColor) }
        val splash = snapshot()
        assertFalse(shown("امسح رمز QR"))
        // the logo is tinted with the accent; below it the title is drawn on a Canvas, lighter than
        // the dark blue background (whose red stays under 12)
        val titleTop = splash.height / 2 + 120
        val pixels = (0 until splash.height).flatMap { y -> (0 until splash.width).map { x -> splash.getPixel(x, y) to y } }
        assertTrue(pixels.any { (color, y) -> color == Color.rgb(0x4D, 0xB8, 0xFF) && y < titleTop })
        assertTrue(pixels.count { (color, y) -> Color.red(color) > 30 && y > titleTop } > 500)
    }

    /** Job 2: after 2 s the splash routes by what is saved. */
    @Test
    fun splashRoutesToLoginWhenNothingIsSaved() {
        launch()
        waitFor("امسح رمز QR")
    }

    @Test
    fun splashRoutesToCreatePasscodeWhenLoggedInWithout() {
        launch("INV-1001", hasPasscode = false)
        waitFor("قم بإنشاء رمز مرور")
    }

    @Test
    fun splashRoutesToEnterPasscodeWhenOneIsSet() {
        launch("INV-1001", hasPasscode = true)
        waitFor("أدخل رمز المرور")
    }
}
