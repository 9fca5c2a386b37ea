/*
 * Drives the login flow end to end: each test launches MainActivity against BackendStub and acts
 * through the text on screen, then checks the next screen, the saved preferences or the links the
 * app started. The typeCode helper is the shared path through the manual-code form. A test sets an
 * investor's passcode or blocked flag before that path runs, so the stub's login answer picks the
 * route. The camera and contact tests set Robolectric's camera service, permissions or package
 * manager before launch, while the app has not yet read them.
 */
package com.welnorio.investment

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.util.Size
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

class LoginTest : AppDriver() {
    /**
     * With no saved session the splash routes to login. From there the trouble-scanning link opens
     * the code form. hasSetTextAction must match exactly one node, the code field, or onNode
     * throws.
     */
    private fun typeCode(code: String) {
        launch()
        click("هل تواجه مشكلة في مسح الرمز؟")
        waitFor("أدخل رمز المستثمر")
        compose.onNode(hasSetTextAction()).performTextReplacement(code)
        click("تسجيل الدخول")
    }

    /** Job 3: the scan button, once the camera is allowed, opens the scanner on the back camera. */
    @Test
    fun scanButtonOpensTheScannerOnTheCamera() {
        // The camera is a device: Robolectric's camera service gets a back camera. ML Kit's decoder
        // can't run on the host, so no code is ever decoded here.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        // Facing back is what lets CameraSelector.DEFAULT_BACK_CAMERA below pick this camera.
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
            CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        // The stream configuration map lists the output sizes per format that the camera offers to
        // CameraX.
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder().addOutputSize(0x21, Size(640, 480))
                .addOutputSize(ImageFormat.PRIVATE, Size(640, 480)).addOutputSize(ImageFormat.PRIVATE, Size(320, 240))
                .addOutputSize(ImageFormat.YUV_420_888, Size(640, 480))
                .addOutputSize(ImageFormat.YUV_420_888, Size(320, 240)).build())
        // The camera is registered as id "0" before launch, so it is already listed when CameraX
        // starts up.
        shadowOf(context.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
        // With the permission already granted, the scan button goes straight to the scanner
        // without a permission prompt.
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA)
        launch()
        click("امسح رمز QR")
        val provider = ProcessCameraProvider.getInstance(context)
        // get() below is only reached once the future is done, so it does not block the test
        // thread.
        waitUntil { provider.isDone }
        val camera = provider.get().getCameraInfo(CameraSelector.DEFAULT_BACK_CAMERA)
        // cameraState is LiveData whose value can be null before its first update. OPEN shows the
        // scanner has bound the back camera.
        waitUntil { camera.cameraState.value?.type == CameraState.Type.OPEN }
        compose.onNodeWithContentDescription("إغلاق").performClick()
        waitFor("امسح رمز QR")
    }

    /** Job 4: a typed code logs in, saves the token and goes on to create the passcode. */
    @Test
    fun typedCodeLogsInAndAsksForANewPasscode() {
        val log = ByteArrayOutputStream()
        val out = System.out
        // Everything printed to System.out during the login lands in the buffer. The finally block
        // puts the original stream back even when a wait times out.
        System.setOut(PrintStream(log, true))
        try {
            typeCode("INV-1001")
            waitFor("قم بإنشاء رمز مرور")
        } finally {
            System.setOut(out)
        }
        assertTrue(prefs.getBoolean("is_logged_in", false))
        // An empty token would make contains(token) below true for any log, so the token is
        // checked to be non-empty first.
        val token = prefs.getString("token", "").orEmpty()
        assertTrue(token.isNotEmpty())
        // neither the code nor the token reaches the device log
        assertFalse(log.toString().contains("INV-1001") || log.toString().contains(token))
    }

    @Test
    fun typedCodeWithAPasscodeOnTheServerAsksForIt() {
        // A passcode on the server makes login answer hasPasscode = true, which routes to the
        // enter-passcode screen instead of the create one.
        backend.investors.getValue("INV-2002").passcode = "4321"
        typeCode("INV-2002")
        waitFor("أدخل رمز المرور")
    }

    @Test
    fun unknownCodeShowsTheModalAndOkResets() {
        // The stub knows no investor by this code and answers 401.
        typeCode("NOPE")
        waitFor("معلومات المستثمر غير صحيحة, يرجى التأكد والمحاولة لاحقا.")
        click("حسناً")
        // The modal must be gone before the login screen and the empty session are checked.
        waitUntil { !shown("لقد حدثت مشكلة") }
        assertTrue(shown("امسح رمز QR"))
        assertFalse(prefs.getBoolean("is_logged_in", false))
    }

    @Test
    fun blockedInvestorShowsTheBlockedModal() {
        // This passes only if INV-3003 is loaded as blocked, so the stub answers 403.
        typeCode("INV-3003")
        waitFor("لقد تم ايقاف الحساب مؤقتا")
    }

    @Test
    fun unreachableServerShowsTheErrorModal() {
        // Closing the port before launch makes the login request fail to connect.
        backend.stop()
        typeCode("INV-1001")
        waitFor("لقد حدثت مشكلة")
        assertFalse(prefs.getBoolean("is_logged_in", false))
    }

    /** Job 5: the contact links open their app when it is there, else the web. */
    @Test
    fun contactLinksOpenTheirAddresses() {
        val telegram = ComponentName("org.telegram.messenger", "org.telegram.Main")
        shadowOf(context.packageManager).addActivityIfNotPresent(telegram)
        // A matching activity for the tg scheme makes the Telegram link resolve to the app. The
        // other links, with no such activity, open their web address.
        shadowOf(context.packageManager).addIntentFilterForActivity(telegram,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("tg") })
        launch()
        waitFor("امسح رمز QR")
        click("ابدأ رحلتك في عالم الاستثمار")
        val icons = iconButtons()
        // Icons are taken in semantics-tree order. openedLinks drains every VIEW intent started
        // since launch, oldest first, so the expected list also covers any started by the click
        // above.
        repeat(4) { icons[it].performClick() }
        assertEquals(listOf(
            "https://wa.me/963000000000?text=" + Uri.encode("مرحبا، أريد البدء في الاستثمار"),
            "https://company-site.example",
            "https://www.facebook.com/مجموعة-الأفق",
            "https://www.instagram.com/example.page",
            "tg://resolve?domain=example_channel",
        ), openedLinks())
    }

    @Test
    fun forgotPasscodeLinkOpensTheSupportChat() {
        // A saved session with the passcode flag goes straight to the enter-passcode screen. No
        // server passcode is needed because only the link is used.
        launch("INV-1001", hasPasscode = true)
        waitFor("أدخل رمز المرور")
        click("نسيت رمز المرور؟ تواصل مع الدعم")
        assertEquals(listOf("https://wa.me/15550100123?text=" + Uri.encode("مرحبا، لقد نسيت كلمة المرور")), openedLinks())
    }
}
