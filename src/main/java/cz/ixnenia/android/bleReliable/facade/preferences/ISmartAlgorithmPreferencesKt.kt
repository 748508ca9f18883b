/*
 * Maps the SDK AlgorithmSettings enum one-to-one to the database enum of the same name and back,
 * so settings can be stored in the database type. Both when expressions have no else branch, so a
 * constant added to either enum fails compilation until it is mapped here.
 */
@file:JvmName("ISmartAlgorithmPreferencesKt")

package cz.ixnenia.android.bleReliable.facade.preferences

import com.nn.datastore.database.converter.AlgorithmSettings as DbAlgorithmSettings

fun AlgorithmSettings.toDatabaseAlgorithmSettings() =
    when (this) {
        AlgorithmSettings.SECURE -> DbAlgorithmSettings.SECURE
        AlgorithmSettings.DYNAMIC-> DbAlgorithmSettings.DYNAMIC
        AlgorithmSettings.CONVENIENCE -> DbAlgorithmSettings.CONVENIENCE
        AlgorithmSettings.ORIGINAL -> DbAlgorithmSettings.ORIGINAL
    }

fun DbAlgorithmSettings.toSdkAlgorithmSettings() =
    when (this) {
        DbAlgorithmSettings.SECURE -> AlgorithmSettings.SECURE
        DbAlgorithmSettings.DYNAMIC -> AlgorithmSettings.DYNAMIC
        DbAlgorithmSettings.CONVENIENCE -> AlgorithmSettings.CONVENIENCE
        DbAlgorithmSettings.ORIGINAL -> AlgorithmSettings.ORIGINAL
    }
