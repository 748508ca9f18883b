// Test helper: the app's Rx chains run on the io scheduler and come back to the
// main looper; this idles the main looper until the condition holds (at most a few seconds).
package cz.ixnenia.android.mobileKeyAndroid.testing

import org.robolectric.shadows.ShadowLooper

fun awaitMain(timeoutMs: Long = 5000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        ShadowLooper.idleMainLooper()
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
        Thread.sleep(20)
    }
}
