/*
 * Collects independent helpers used across the app. They build share, feedback-email and
 * app-settings intents and launch them, show permission rationale dialogs whose OK action either
 * runs a caller callback or opens the app's settings page, resolve and apply the app's locale,
 * compare the running SDK level, and post work to the main thread. The only state is inside each
 * CombinedLiveData instance, which merges two LiveData streams into one.
 */
package com.lanbenix.face.analyzer.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.O
import android.os.Build.VERSION_CODES.Q
import android.os.Build.VERSION_CODES.R
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.res.AppResources
import com.lanbenix.face.analyzer.widget.PermissionRationaleDialog
import java.util.Locale

object AppUtils {

    /**
     * Builds a mailto URI from the configured address, the feedback body with the device
     * manufacturer, model and SDK level appended, and an optional subject, then lets the user pick
     * a mail app.
     */
    fun sendFeedbackEmail(activity: Activity) {
        val emailAddress = activity.getString(AppResources.Strings.feedbackEmail)
        val feedbackBody = activity.getString(AppResources.Strings.feedbackBody)
        val devDetails = "\n\n\nFrom my phone ${Build.MANUFACTURER} ${Build.MODEL} - android ${Build.VERSION.SDK_INT}"

        val app: String = activity.getString(AppResources.Strings.appName)
        // When the app name is empty, no subject parameter is added and the URI carries only the
        // body. The subject starts with & because the body has already opened the query with ?.
        val subject = if (!TextUtils.isEmpty(app)) {
            "&subject=" + Uri.encode("Feedback about application " + app + " version 14.5(1450)")
        } else ""

        // Uri.encode percent-escapes the body so spaces and newlines survive inside the query; for
        // example, a space becomes %20 and a newline becomes %0A.
        val mailTo = "mailto:" +
            emailAddress +
            "?body=" +
            Uri.encode(feedbackBody + devDetails) +
            subject

        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse(mailTo)

        activity.startActivity(Intent.createChooser(emailIntent, activity.getString(AppResources.Strings.emailChooserTitle)))
    }

    /**
     * Returns the per-app locale set through AppCompatDelegate if one is set, otherwise the
     * default locale. An empty list means the app follows the system locale.
     */
    fun getCurrentLocale(): Locale {
        @Suppress("USELESS_ELVIS")
        return if (!AppCompatDelegate.getApplicationLocales().isEmpty) {
            // The list lookup may yield null, so the elvis operator falls back to the default
            // locale.
            AppCompatDelegate.getApplicationLocales()[0] ?: Locale.getDefault()
        } else {
            Locale.getDefault()
        }
    }

    fun isAtLeastQ() = SDK_INT >= Q

    fun isAtLeastOreo() = SDK_INT >= O

    fun isExactlyQ() = SDK_INT == Q

    fun isAtLeastAndroid10() = SDK_INT >= Build.VERSION_CODES.Q

    fun isAtLeastR() = SDK_INT >= R

    fun isAtLeastS() = SDK_INT >= Build.VERSION_CODES.S

    fun isAtLeastTiramisu() = SDK_INT >= Build.VERSION_CODES.TIRAMISU

    /**
     * Only the first entry of SUPPORTED_ABIS is compared, which is the device's preferred ABI.
     */
    fun supportsX86_64Abi() = Build.SUPPORTED_ABIS.first() == "x86_64"

    fun getResourceUri(resources: Resources, resourceId: Int): Uri {
        return Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(resources.getResourcePackageName(resourceId))
            .appendPath(resources.getResourceTypeName(resourceId))
            .appendPath(resources.getResourceEntryName(resourceId))
            .build()
    }

    fun wrapContextWithLocale(context: Context, desiredLocale: Locale): Context {
        // Copies the configuration so that setLocale does not change the source context's own
        // configuration.
        val config = Configuration(context.resources.configuration)
        config.setLocale(desiredLocale)
        // Returns a new context whose resources resolve for desiredLocale. The original context is
        // returned only when the call yields null.
        return context.createConfigurationContext(config) ?: context
    }

    fun shareApp(activity: Activity) {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"

            putExtra(Intent.EXTRA_SUBJECT, activity.getString(AppResources.Strings.appName))
            putExtra(Intent.EXTRA_TEXT, """
                |Let me recommend you this application
                |
                |https://app.example/share
            """.trimMargin())
        }
        activity.startActivity(Intent.createChooser(shareIntent, "Choose one"))
    }

    /**
     * Always posts rather than running inline, so the callback runs on a later pass of the main
     * loop even when called from the main thread.
     */
    fun runOnMainThread(callback: () -> Unit) {
        Handler(Looper.getMainLooper()).post { callback() }
    }

    fun shareImage(activity: Activity, uri: Uri) {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "image/*"

            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TEXT, """
                |Let me recommend you this application
                |
                |https://app.example/share
            """.trimMargin())
            // Lets the receiving app read the content URI without holding its own permission for
            // it.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivity(Intent.createChooser(shareIntent, "Choose one"))
    }

    fun shareVideo(activity: Activity, uri: Uri) {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "video/*"

            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(Intent.EXTRA_TEXT, """
                |Let me recommend you this application
                |
                |https://app.example/share
            """.trimMargin())
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivity(Intent.createChooser(shareIntent, "Choose one"))
    }

    /**
     * Its OK button, labelled with the settings string, opens this app's details page in system
     * settings, where the user can change a permission the app can no longer request.
     */
    fun showDialogNeverAskAgain(context: Context, packageName: String, message: String, title: String) {
        PermissionRationaleDialog.create(context)
            .setCancelable(true)
            .setTitle(title)
            .setMessage(message)
            .setOkLabel(context.getString(AppResources.Strings.settings))
            .setOkAction {
                openAppSettings(packageName, context)
            }
            .show()
    }

    /**
     * The callback is wired only to the OK action, so it runs only when that button is tapped.
     */
    fun showPermissionRationale(context: Context, message: String, title: String, callback: () -> Unit) {
        PermissionRationaleDialog.create(context)
            .setCancelable(true)
            .setTitle(title)
            .setMessage(message)
            .setOkAction {
                callback()
            }
            .show()
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, and the
     * package: URI selects whose details page opens.
     */
    fun openAppSettings(packageName: String, context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            data = Uri.fromParts("package", packageName, null)
        }
        context.startActivity(intent)
    }

    /**
     * Merges two LiveData sources. Whenever either source emits, the latest values of both are
     * passed to combine, and the result becomes this LiveData's value.
     */
    class CombinedLiveData<T, K, S>(
        source1: LiveData<T>,
        source2: LiveData<K>,
        private val combine: (data1: T, data2: K) -> S
    ) : MediatorLiveData<S>() {

        /**
         * These hold the last value seen from each source. Until a source has emitted, its slot
         * stays null, and combine receives null for it.
         */
        private var data1: T? = null
        private var data2: K? = null

        init {
            // Calls super.addSource directly because this class's own addSource override throws.
            super.addSource(source1) {
                data1 = it
                value = combine(data1 as T, data2 as K)
            }
            super.addSource(source2) {
                data2 = it
                value = combine(data1 as T, data2 as K)
            }
        }

        /**
         * Throwing here keeps the sources fixed to the two given at construction.
         */
        override fun <S : Any?> addSource(source: LiveData<S>, onChanged: Observer<in S>) {
            throw UnsupportedOperationException()
        }

        override fun <S : Any?> removeSource(toRemove: LiveData<S>) {
            throw UnsupportedOperationException()
        }
    }
}
