/*
 * Launches social apps and web pages via ACTION_VIEW intents from a plain Context. Facebook,
 * Instagram and Telegram pass an app-scheme URI and a web URI to openWithFallback, which prefers
 * the named app package; WhatsApp passes one wa.me link as both.
 */
package com.welnorio.investment.platform

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri

class SocialAppOpener(private val context: Context) {
    fun openFacebook(pageId: String, pageName: String) {
        val appUri = "fb://page/$pageId".toUri()
        val webUri = "https://www.facebook.com/$pageName".toUri()
        openWithFallback("com.facebook.katana", appUri, webUri)
    }

    fun openInstagram(username: String) {
        val appUri = "instagram://user?username=$username".toUri()
        val webUri = "https://www.instagram.com/$username".toUri()
        openWithFallback("com.instagram.android", appUri, webUri)
    }

    /**
     * Only plus signs and spaces are stripped; a blank message omits the text parameter, otherwise
     * it is percent-encoded.
     */
    fun openWhatsApp(phoneNumber: String, message: String = "") {
        val cleanPhone = phoneNumber.replace("+", "").replace(" ", "")
        val encodedMessage = Uri.encode(message)
        val uri = if (message.isBlank()) "https://wa.me/$cleanPhone".toUri()
        else "https://wa.me/$cleanPhone?text=$encodedMessage".toUri()
        openWithFallback("com.whatsapp", uri, uri)
    }

    /**
     * The package-pinned app intent is tried first; if nothing resolves it, an unpinned web intent
     * lets any browser take it. NEW_TASK is needed since context may not be an Activity.
     */
    private fun openWithFallback(appPackage: String, appUri: Uri, webUri: Uri) {
        val packageManager = context.packageManager
        var intent = Intent(Intent.ACTION_VIEW, appUri).apply {
            setPackage(appPackage)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (intent.resolveActivity(packageManager) == null) {
            intent = Intent(Intent.ACTION_VIEW, webUri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        // With no handler even for the web URI, startActivity throws ActivityNotFoundException.
        context.startActivity(intent)
    }

    fun openWebsite(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, url.toUri()).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun openTelegram(username: String) {
        val cleanUsername = username.removePrefix("@")
        val appUri = "tg://resolve?domain=$cleanUsername".toUri()
        val webUri = "https://t.me/$cleanUsername".toUri()
        openWithFallback("org.telegram.messenger", appUri, webUri)
    }
}
