/*
 * Data class that pairs CSR text with its private key text.
 */
package cz.ixnenia.android.security.util

data class Csr(val csr: String, val privateKey: String)
