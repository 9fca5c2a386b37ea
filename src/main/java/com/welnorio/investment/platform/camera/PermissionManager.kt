/*
 * Turns the camera permission prompt into a suspend call. requestCamera returns GRANTED at once if
 * the permission is already held. Otherwise it stores a callback that resumes the coroutine and
 * launches the system request, and the registered launcher passes the result to that callback.
 */
package com.welnorio.investment.platform.camera

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.welnorio.investment.common.PermissionState
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class PermissionManager(private val activity: ComponentActivity) {
    /**
     * Only one pending request is held; it is cleared after each result is delivered.
     */
    private var continuation: ((PermissionState) -> Unit)? = null
    private val launcher = activity.activityResultRegistry.register(
        "camera_permission",
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        continuation?.invoke(if (granted) PermissionState.GRANTED else PermissionState.DENIED)
        continuation = null
    }

    suspend fun requestCamera(): PermissionState =
        suspendCancellableCoroutine { cont ->
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                cont.resume(PermissionState.GRANTED)
            } else {
                continuation = { state -> cont.resume(state) }
                launcher.launch(Manifest.permission.CAMERA)
            }
        }
}
