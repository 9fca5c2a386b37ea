/*
 * Composable factories that build the camera controller and permission manager from the current
 * context and lifecycle owner and keep them across recompositions.
 */
package com.welnorio.investment.platform.camera

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
fun createCameraController(onQr: (String) -> Unit): CameraController {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Unkeyed, so the controller and the onQr it captured come from the first composition.
    return remember { AndroidCameraController(context, lifecycleOwner, onQr) }
}

@Composable
fun createPermissionManager(): PermissionManager {
    val context = LocalContext.current
    return remember(context) { PermissionManager(context as ComponentActivity) }
}
