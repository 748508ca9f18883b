package cz.ixnenia.android.mk.transfer.presentation

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import cz.ixnenia.android.mk.transfer.config.MkTransferServiceRemoteConfigState
import quanti.com.kotlinlog.Log

// Consts
private const val GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending"
// Arguments (Bundle args)
private const val ARGUMENT_KEY_SHOWING_MK_TRANSFER_OVERLAY = "showMkTransferOverlay"
private const val ARGUMENT_KEY_ACTUAL_MK_APP_VERSION_CODE = "actualVersionCodeInMk"
private const val ARGUMENT_KEY_ACTUAL_MK_APP_TRANSFER_INTERVAL = "actualMkTransferIntervalInMk"
private const val ARGUMENT_KEY_ACTUAL_MK_APP_START_TIMESTAMP = "actualTransferStartTimeInMk"

/**
 *  Opens Google Play Store with the My2N app page, if Google Play is not installed on the device,
 *  opens this page in a browser.
 */
fun routeToGooglePlayStorePageForMobileKeyInAppOrBrowser(context: Context) {
    val storeMobileKeyIntent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse("market://details?id=com.nn.my2ncommunicator")
    )
    // Try to start Google Play Store
    // See if Google Play is there
    val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // On API 33+ queryIntentActivities takes ResolveInfoFlags instead of an int; 0 adds no
        // match flags in either form.
        PackageManager.ResolveInfoFlags.of(0)
    } else {
        0
    }
    // flags is typed Any here, so each cast must match the branch that built it.
    val otherApps = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        context.packageManager.queryIntentActivities(storeMobileKeyIntent, flags as PackageManager.ResolveInfoFlags)
    else {
        context.packageManager.queryIntentActivities(storeMobileKeyIntent, flags as Int)
    }

    // Iterate through all the stores found (such as "Google Play" and "Amazon Store")
    for (application in otherApps) {
        // If Google Play is there, open this page with applicationInfo
        if (application.activityInfo.applicationInfo.packageName == GOOGLE_PLAY_PACKAGE_NAME) {
            val otherAppActivity = application.activityInfo
            val componentName = ComponentName(
                otherAppActivity.applicationInfo.packageName, otherAppActivity.name
            )
            // Target the Google Play activity directly
            storeMobileKeyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            storeMobileKeyIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            storeMobileKeyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // An explicit component sends the intent straight to Google Play and skips the chooser
            // between stores.
            storeMobileKeyIntent.component = componentName
            return context.startActivity(storeMobileKeyIntent)
        }
    }
    // Reached when Google Play is not among the resolvers; the https link can open in a browser.
    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.nn.my2ncommunicator"))
        .let { context.startActivity(it) }
}

fun routeToMy2nAppEvent(
    context: Context,
    remoteConfigState: MkTransferServiceRemoteConfigState?,
    shouldShowMkTransferOverlayInMy2nApp: Boolean = false
) {
    // Try to route to My2N app
    try {
        // Returns null when My2N is not installed. Passing null to startActivity throws, which
        // lands in the catch and falls back to the store page.
        val launchIntent = context.packageManager.getLaunchIntentForPackage("com.nn.my2ncommunicator")
        // Add extra to route/show in My2N the transfer dialog
        launchIntent?.putExtra(ARGUMENT_KEY_SHOWING_MK_TRANSFER_OVERLAY, shouldShowMkTransferOverlayInMy2nApp)
        // If remoteConfigState exists add remoteConfig info for My2N app
        if (remoteConfigState != null && launchIntent != null) {
            // Config extras are added only when both the state and the launch intent exist.
            launchIntent.putRemoteConfigExtras(context, remoteConfigState)
        }
        // Remove activities on the back stack above My2N
        launchIntent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Start My2N
        context.startActivity(launchIntent)
    } catch (t: Throwable) {
        // Throwable is caught, so any launch failure, including a missing app, routes to the
        // store.
        Log.e("MkTransferOverlayDialogFragment",
            t,
            "Could not launch My2N app with package com.nn.my2ncommunicator!")
        // If not routed to My2N -> route to mobile key in google play store
        routeToGooglePlayStorePageForMobileKeyInAppOrBrowser(context)
    }
}

private fun Intent.putRemoteConfigExtras(
    context: Context,
    remoteConfigState: MkTransferServiceRemoteConfigState
) {
    // Only an observed update carries values; any other state adds no extras.
    if (remoteConfigState is MkTransferServiceRemoteConfigState.ObservedRemoteConfigUpdate) {
        // Add transfer start timestamp, this app's version code and notification display interval
        this.putExtra(ARGUMENT_KEY_ACTUAL_MK_APP_START_TIMESTAMP,
            remoteConfigState.mkTransferActivateRelativeStartTimestamp)
        // longVersionCode includes versionCodeMajor in its upper 32 bits.
        this.putExtra(ARGUMENT_KEY_ACTUAL_MK_APP_VERSION_CODE, getMkAppVersionCode(context))
        this.putExtra(ARGUMENT_KEY_ACTUAL_MK_APP_TRANSFER_INTERVAL,
            remoteConfigState.mkTransferNotificationDisplayIntervalS)
    }
}

/**
 * Version code of this (Mobile Key) app
 */
private fun getMkAppVersionCode(context: Context): Long {
    return context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
}
