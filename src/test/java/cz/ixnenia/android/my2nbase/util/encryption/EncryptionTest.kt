package cz.ixnenia.android.my2nbase.util.encryption

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EncryptionTest {

    @Test
    fun roundTripWithTheRightPasswordAndFailureWithAWrongOne() {
        val encrypted = encryptString("key-id 42", "password")
        assertFalse(encrypted.encryptedData.contentEquals("key-id 42".toByteArray()))
        assertEquals("key-id 42", decryptString(encrypted, "password"))

        val wrong = runCatching { decryptString(encrypted, "other password") }
        // A wrong key either breaks the padding or gives other bytes: never the plain text.
        assertFalse(wrong.getOrNull() == "key-id 42")
    }
}
