/*
 * Shows a full-screen camera scanner. It asks for camera permission, then shows either the live
 * preview with the scan overlay or a message explaining the refusal. The permission result is held
 * in Compose state and decides two things: which content branch draws, and whether the flash
 * button appears. The camera controller is bound to the preview's handle before it is started. The
 * close button stops the controller before calling onClosed, whatever the permission state.
 */
package com.welnorio.investment.platform.scanner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.FlashOn
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.welnorio.investment.common.PermissionState
import com.welnorio.investment.platform.camera.CameraController
import com.welnorio.investment.platform.camera.CameraPreviewView
import com.welnorio.investment.platform.camera.PermissionManager
import com.welnorio.investment.presentation.theme.AppColors

/**
 * Asks for the camera once when shown. Until the answer arrives the state is null and only the
 * black background and the close button show.
 */
@Composable
fun ScannerScreen(
    permissionManager: PermissionManager,
    cameraController: CameraController,
    onClosed: () -> Unit
) {
    // remember keeps the answer across recompositions only. If the screen leaves composition and
    // comes back, the state starts at null again and the permission is asked again.
    var permissionState by remember { mutableStateOf<PermissionState?>(null) }

    // The key is permissionManager, so the request runs again only if a different manager instance
    // is passed. If the screen leaves composition before the answer, the coroutine is cancelled
    // and the state is never set.
    LaunchedEffect(permissionManager) {
        permissionState = permissionManager.requestCamera()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        when (permissionState) {
            PermissionState.GRANTED -> {
                // The handle comes from the platform preview. The controller is bound to it first
                // and started only after that, inside the same callback.
                CameraPreviewView(Modifier.fillMaxSize()) { handle ->
                    cameraController.bind(handle)
                    cameraController.start()
                }
                // ScannerUI is declared after the preview in the Box, so it draws on top of the
                // camera image.
                ScannerUI()
            }

            // A plain denial tells the user that camera access is needed to scan a QR code. No
            // retry is offered here; the request runs again only when the screen is recomposed
            // from scratch.
            PermissionState.DENIED -> {
                PermissionMessage("يجب السماح باستخدام الكاميرا لمسح رمز QR")
            }

            // A permanent denial cannot be answered by another prompt, so this message points the
            // user to the system settings instead.
            PermissionState.PERMANENTLY_DENIED -> {
                PermissionMessage("تم رفض إذن الكاميرا، يرجى السماح به من الإعدادات لمسح رمز QR")
            }

            null -> Unit
        }

        // Declared after the preview and overlay, so the controls draw and take taps on top.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // stop() is called even when the camera never started, because the permission was
            // pending or denied. Stopping before onClosed means capture has ended by the time the
            // caller reacts.
            IconButton(
                onClick = {
                    cameraController.stop()
                    onClosed()
                }
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "إغلاق",
                    tint = AppColors.textPrimary
                )
            }

            // The flash toggle appears only for GRANTED, the one branch in which the controller is
            // bound and started.
            if (permissionState == PermissionState.GRANTED) {
                IconButton(onClick = { cameraController.toggleFlash() }) {
                    Icon(
                        imageVector = Icons.Default.FlashOn,
                        contentDescription = "الفلاش",
                        tint = AppColors.textPrimary
                    )
                }
            }
        }
    }
}

@Composable
private fun PermissionMessage(text: String) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(32.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = AppColors.textPrimary,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center
        )
    }
}
