/*
 * Drives the back camera for QR scanning. start waits asynchronously for the camera provider, then
 * binds a preview to the view given to bind and a frame analyzer to the lifecycle owner. Frames
 * are decoded on one background thread by a single shared barcode client, and the first decoded
 * value goes to onQr, throttled by lastScan. bind must come before start, and stop and toggleFlash
 * act only once start's listener has set camera.
 */
package com.welnorio.investment.platform.camera

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage

class AndroidCameraController(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val onQr: (String) -> Unit
) : CameraController {

    private var previewView: PreviewView? = null
    private var camera: Camera? = null
    /**
     * Time in milliseconds of the last reported scan; starting at 0 lets the first decoded value
     * through.
     */
    private var lastScan = 0L
    private val executor = java.util.concurrent.Executors.newSingleThreadExecutor()
    private var scanner: BarcodeScanner? = null

    init {
        // The lifecycle's end is the controller's, so its thread and scanner are released then.
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) { executor.shutdown(); scanner?.close() }
        })
    }

    override fun bind(previewHandle: Any) {
        // A handle that is not a PreviewView leaves this null, so a later start returns without
        // doing anything.
        previewView = previewHandle as? PreviewView
    }

    @androidx.annotation.OptIn(ExperimentalGetImage::class)
    override fun start() {
        val view = previewView ?: return
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()
            // Clears earlier bindings so a repeated start binds fresh use cases instead of adding
            // to old ones.
            cameraProvider.unbindAll()

            val preview = Preview.Builder().build().also {
                it.setSurfaceProvider(view.surfaceProvider)
            }

            // One client serves every start.
            val scanner = this.scanner ?: BarcodeScanning.getClient().also { this.scanner = it }

            val analysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build().apply {
                    setAnalyzer(executor) { imageProxy ->
                        val mediaImage = imageProxy.image
                        if (mediaImage != null) {
                            val inputImage = InputImage.fromMediaImage(
                                mediaImage,
                                imageProxy.imageInfo.rotationDegrees
                            )
                            // The frame is closed once processing completes, on success or
                            // failure; with keep-only-latest, no further frame reaches the
                            // analyzer until it is.
                            scanner.process(inputImage)
                                .addOnSuccessListener { barcodes ->
                                    val now = System.currentTimeMillis()
                                    // Ignore repeated scans within 1.5 seconds of the last reported one
                                    if (now - lastScan > 1500) {
                                        // lastScan moves only when a value is reported: after a
                                        // report at 1000, a code seen at 2400 is dropped (1400 is
                                        // not over 1500) while one at 2501 passes.
                                        barcodes.firstOrNull()?.rawValue?.let { value ->
                                            lastScan = now
                                            onQr(value)
                                        }
                                    }
                                }
                                .addOnCompleteListener { imageProxy.close() }
                        } else {
                            // Frames without a media image are closed at once so analysis keeps
                            // receiving new frames.
                            imageProxy.close()
                        }
                    }
                }

            val selector = CameraSelector.DEFAULT_BACK_CAMERA
            camera = cameraProvider.bindToLifecycle(
                lifecycleOwner,
                selector,
                preview,
                analysis
            )
        }, ContextCompat.getMainExecutor(context))
    }

    override fun stop() {
        camera?.cameraControl?.enableTorch(false)
    }

    override fun toggleFlash() {
        camera?.let { cam ->
            val enabled = cam.cameraInfo.torchState.value == TorchState.ON
            cam.cameraControl.enableTorch(!enabled)
        }
    }
}
