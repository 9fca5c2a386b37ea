package com.welnorio.investment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PasscodeTest : AppDriver() {
    /** Job 6: a mismatched confirmation starts over; a matching one is saved and opens the main screen. */
    @Test
    fun createPasscodeConfirmsThenSavesIt() {
        launch("INV-1001", hasPasscode = false)
        waitFor("قم بإنشاء رمز مرور")
        typePin("1234")
        waitFor("تأكيد رمز المرور")
        typePin("5678")
        waitFor("رمز المرور غير متطابق، حاول مجدداً")
        assertTrue(shown("قم بإنشاء رمز مرور"))
        typePin("2468")
        waitFor("تأكيد رمز المرور")
        typePin("2468")
        waitFor("أهلا بعودتك مجددا")
        waitFor("الاستثمارات")
        assertTrue(prefs.getBoolean("passcode", false))
        assertEquals("2468", backend.investors.getValue("INV-1001").passcode)
        // Back from the main screen leaves the app instead of reopening the create screen
        scenario.onActivity {
            it.onBackPressedDispatcher.onBackPressed()
            assertTrue(it.isFinishing)
        }
    }

    /** A blocked investor is told so on both passcode screens. */
    @Test
    fun blockedInvestorIsToldOnCreateAndEnter() {
        backend.investors.getValue("INV-1001").blocked = true
        for ((hasPasscode, title) in listOf(false to "قم بإنشاء رمز مرور", true to "أدخل رمز المرور")) {
            launch("INV-1001", hasPasscode)
            waitFor(title)
            typePin("1234")
            if (!hasPasscode) {
                waitFor("تأكيد رمز المرور")
                typePin("1234")
            }
            waitFor("لقد تم ايقاف الحساب مؤقتا")
            scenario.close()
        }
    }

    /** Job 7: a wrong passcode is refused and cleared; the right one opens the main screen. */
    @Test
    fun enterPasscodeIsVerifiedByTheServer() {
        backend.investors.getValue("INV-1001").passcode = "1234"
        launch("INV-1001", hasPasscode = true)
        waitFor("أدخل رمز المرور")
        typePin("9999")
        waitFor("رمز المرور غير صحيح")
        // the dots were cleared: four new digits are taken
        typePin("1234")
        waitFor("أهلا بعودتك مجددا")
        waitFor("الاستثمارات")
    }
}
