/*
 * Hosts a CameraX PreviewView in Compose and hands it out untyped, suiting
 * CameraController.bind(Any).
 */
package com.welnorio.investment.platform.camera

import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun CameraPreviewView(modifier: Modifier, onReady: (Any) -> Unit) {
    // The factory runs when the view is created, not on recomposition.
    AndroidView(
        modifier = modifier,
        factory = { ctx ->
            PreviewView(ctx).also { onReady(it) }
        }
    )
}
