/*
 * Three opening types; OpeningTypeConverter persists them by constant name, so renaming one makes
 * stored rows unreadable.
 */
package com.nn.datastore.database.converter

enum class OpeningType {
    TAP, TOUCH, CARD;
}
