/*
 * Checks that BasePreferences writes its default values on the first start only. A subclass counts
 * the setDefaultValues calls made while isFirstStart is true. A second instance over the same
 * stored preferences must count none.
 */
package com.bridabex.android.appskeleton

import com.bridabex.android.appskeleton.preference.BasePreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BasePreferencesTest {

    /**
     * Counts only the calls made while isFirstStart holds, so the number shows whether init() took
     * the first-start path.
     */
    class CountingPreferences : BasePreferences(RuntimeEnvironment.getApplication()) {
        var defaultsWritten = 0
        override fun setDefaultValues() {
            if (isFirstStart) defaultsWritten++
        }
    }

    @Test
    fun defaultsAreWrittenOnTheFirstStartOnly() {
        // After init(), the defaults have been counted once and isFirstStart has turned false.
        val first = CountingPreferences().apply { init() }
        assertEquals(1, first.defaultsWritten)
        assertFalse(first.isFirstStart)

        // a later process start (a new instance over the same file) keeps what is stored
        val later = CountingPreferences().apply { init() }
        assertEquals(0, later.defaultsWritten)
    }
}
