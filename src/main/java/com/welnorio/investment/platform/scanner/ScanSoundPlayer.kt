/*
 * Plays a 150 ms beep on the notification stream through one ToneGenerator shared by all calls.
 */
package com.welnorio.investment.platform.scanner

import android.media.AudioManager
import android.media.ToneGenerator

object ScanSoundPlayer {
    private val toneGenerator = ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100)

    fun playScanSuccess() {
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150)
    }
}
