/*
 * Android entry activity that turns on edge-to-edge drawing and then hosts the Compose tree. It
 * builds one SettingsManager over the preferences store and provides it to everything under App.
 */
package com.welnorio.investment

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import com.welnorio.investment.data.local.SettingsManager

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is set up before super.onCreate, ahead of any content.
        setupEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            // remember keeps the same SettingsManager across recompositions instead of rebuilding
            // it.
            val settings = remember { SettingsManager(createSettings(this@MainActivity)) }

            CompositionLocalProvider(
                LocalSettings provides settings
            ) {
                App()
            }


        }
    }
}

@Preview
@Composable
fun AppAndroidPreview() {
    // No LocalSettings is provided here, so any composable reading it in the preview hits the
    // error default.
    App()
}
