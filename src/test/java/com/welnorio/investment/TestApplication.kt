package com.welnorio.investment

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric

/**
 * Robolectric installs none of the manifest's providers, which Android starts before the
 * Application: compose resources' context provider, ML Kit's and androidx.startup's.
 */
class TestApplication : Application() {
    override fun onCreate() {
        val providers = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers
        for (info in providers.orEmpty().sortedByDescending { it.initOrder }) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(info.name) as Class<ContentProvider>
            try {
                Robolectric.setupContentProvider(type, info.authority)
            } catch (e: IllegalStateException) {
                // MlKitContext outlives each test's sandbox application: "already initialized"
            }
        }
        super.onCreate()
    }
}
