/*
 * Checks the main screen after a full login. enterMain signs INV-1001 in through the
 * enter-passcode screen by default. Its beforeMain hook runs after the passcode is accepted and
 * before the main data loads, which lets a test stop the backend or block the investor at that
 * point. The expected figures follow the stub's arithmetic: the monthly rate times whole months,
 * and amount × rate / 100 × months.
 */
package com.welnorio.investment

import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MainTest : AppDriver() {
    /** Job 8: each bottom-bar item shows its screen. */
    @Test
    fun bottomBarSwitchesTabs() {
        enterMain()
        waitFor("نحو مستقبل استثماري عالمي مستدام")
        click("الأرباح")
        waitFor("سجل الأرباح")
        click("من نحن")
        waitFor("حول الشركة")
        click("الاستثمارات")
        waitFor("نحو مستقبل استثماري عالمي مستدام")
    }

    /** Job 9: the investor's figures and the profit of a period that the chips and arrows move. */
    @Test
    fun investmentShowsFiguresAndPeriodProfit() {
        enterMain()
        waitFor("10,000")
        // The day count depends on today, so it is computed the same way here, with the contract
        // end taken as 2030-01-01.
        val daysLeft = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2030, 1, 1))
        for (text in listOf("5%", "500", "1,500", "1/1/2025", "1/1/2030", "$daysLeft يوم")) assertTrue(text, shown(text))
        // The first period is the contract's first three months: 3 × 5% = 15%, and 10,000 × 5 /
        // 100 × 3 = 1,500.
        waitFor("1/1/2025 — 1/4/2025")
        waitFor("15%")
        assertTrue(shown("1,500 $"))
        click("6 اشهر")
        waitFor("1/1/2025 — 1/7/2025")
        // The six-month chip doubles both: 6 × 500 = 3,000, and 30% below.
        waitFor("3,000 $")
        // In tree order, icon 1 moves the window one period later and icon 0 moves it back.
        iconButtons()[1].performClick()
        waitFor("1/7/2025 — 1/1/2026")
        iconButtons()[0].performClick()
        waitFor("1/1/2025 — 1/7/2025")
        waitFor("30%")
    }

    @Test
    fun unreachableServerShowsRetryThatLoadsOnceBack() {
        // The server goes down only after the passcode check, so only the main data load fails.
        enterMain { backend.stop() }
        waitFor("خطأ في الاتصال")
        // restart rebinds the same port and keeps the tokens, so the saved token still authorizes.
        backend.restart()
        click("إعادة المحاولة")
        waitFor("10,000")
    }

    @Test
    fun blockedInvestorIsLoggedOutAfterTheModal() {
        // The next authorized call (me) now gets 403.
        enterMain { backend.investors.getValue("INV-1001").blocked = true }
        waitFor("لقد تم ايقاف الحساب مؤقتا")
        click("حسناً")
        waitFor("امسح رمز QR")
        assertFalse(prefs.getBoolean("is_logged_in", false))
    }

    /** Job 10: -/+ and the fields change the profit, amount x rate / 100. */
    @Test
    fun calculatorShowsProfitOfAmountAndRate() {
        enterMain()
        // 10,000 × 5 / 100 = 500.00. Each + or − moves the amount by 100, so 10,100 gives 505.00
        // and 9,900 gives 495.00.
        waitFor("500.00")
        scrollTo(compose.onNodeWithText("+"))
        click("+")
        waitFor("505.00")
        click("-")
        click("-")
        waitFor("495.00")
        // The amount field is found by its current text, since both fields take text.
        compose.onNode(hasSetTextAction() and hasText("9900")).performTextReplacement("20000")
        waitFor("1000.00")
        // backspace on "5.0" leaves "5." to type on
        compose.onNode(hasSetTextAction() and hasText("5.0")).performTextReplacement("5.")
        waitFor("5.")
        compose.onNode(hasSetTextAction() and hasText("5.")).performTextReplacement("5.5")
        // 20,000 × 5.5 / 100 = 1100.00.
        waitFor("1100.00")
        compose.onNode(hasSetTextAction() and hasText("5.5")).performTextReplacement("10")
        waitFor("2000.00")
    }

    /** Job 11: the totals and each payment; an investor without payments gets the empty card. */
    @Test
    fun earningsListsThePayments() {
        enterMain()
        waitFor("10,000")
        click("الأرباح")
        waitFor("مرجع: RCPT-0001")
        assertTrue(shown("1,500 $"))
        // The expected total is 10,000 × 5 / 100 × 60 months = 30000, shown without a grouping
        // separator.
        assertTrue(shown("30000 $"))
        // Each of the five payments shows 500 $.
        assertEquals(5, compose.onAllNodesWithText("500 $").fetchSemanticsNodes().size)
        for (text in listOf("1/2/2025", "1/6/2025", "مرجع: TRX-0005")) assertTrue(text, shown(text))
    }

    @Test
    fun earningsOfAnInvestorWithoutPaymentsIsEmpty() {
        enterMain("INV-2002")
        waitFor("25,000")
        click("الأرباح")
        waitFor("22500 $")
        assertTrue(shown("0 $"))
        // With no payments, the payments heading is not drawn at all.
        assertFalse(shown("المدفوعات"))
    }

    /** Job 12: the company's sections and its contact links. */
    @Test
    fun companyTabShowsSectionsAndLinks() {
        enterMain()
        click("من نحن")
        waitFor("رؤيتنا")
        assertTrue(shown("تابعنا عبر صفحاتنا على مواقع التواصل"))
        val icons = iconButtons()
        // Each icon is scrolled into view before it is clicked, because the page is longer than
        // the screen.
        repeat(5) { scrollTo(icons[it]).performClick() }
        assertEquals(listOf(
            "https://wa.me/000000000000?text=" + Uri.encode("مرحبا، أريد البدء في الاستثمار"),
            "https://company.example",
            "https://www.facebook.com/مؤسسة-المثال",
            "https://www.instagram.com/example.company",
            "https://t.me/examplecompany",
        ), openedLinks())
    }

    /** Job 13: logout clears the settings and the back stack. */
    @Test
    fun logoutReturnsToLoginForGood() {
        enterMain()
        click("من نحن")
        click("تسجيل الخروج")
        waitFor("امسح رمز QR")
        // Logout removes every key, not only is_logged_in.
        assertTrue(prefs.all.isEmpty())
        scenario.onActivity {
            // Back from login finishes the activity, so no main screen is left under it.
            it.onBackPressedDispatcher.onBackPressed()
            assertTrue(it.isFinishing)
        }
    }
}
