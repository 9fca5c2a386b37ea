/*
 * Platform-neutral contract for binding a preview, starting, stopping and toggling the flash.
 */
package com.welnorio.investment.platform.camera

interface CameraController {
    fun bind(previewHandle: Any)
    fun start()
    fun stop()
    fun toggleFlash()
}
