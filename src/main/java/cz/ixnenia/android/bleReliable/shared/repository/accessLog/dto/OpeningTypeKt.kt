/*
 * Maps the SDK OpeningType to the datastore enum of the same name and back, constant for constant.
 * Both whens are exhaustive expressions, so adding a constant to either enum stops compilation
 * until it is mapped here.
 */
@file:JvmName("OpeningTypeKt")

package cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto

internal fun OpeningType.toDatabaseType() = when (this) {
    OpeningType.TAP -> com.nn.datastore.database.converter.OpeningType.TAP
    OpeningType.TOUCH -> com.nn.datastore.database.converter.OpeningType.TOUCH
    OpeningType.CARD -> com.nn.datastore.database.converter.OpeningType.CARD
}

/**
 * The fully qualified name is needed because both enums share the simple name OpeningType.
 */
internal fun com.nn.datastore.database.converter.OpeningType.toSdkOpeningType() = when (this) {
    com.nn.datastore.database.converter.OpeningType.TAP -> OpeningType.TAP
    com.nn.datastore.database.converter.OpeningType.TOUCH -> OpeningType.TOUCH
    com.nn.datastore.database.converter.OpeningType.CARD -> OpeningType.CARD
}
