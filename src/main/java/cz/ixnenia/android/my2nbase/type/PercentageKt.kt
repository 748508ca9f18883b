/*
 * Declares a private log tag string scoped to this file's top-level code.
 */
@file:JvmName("PercentageKt")

package cz.ixnenia.android.my2nbase.type

private const val TAG: String = "Percentage"
