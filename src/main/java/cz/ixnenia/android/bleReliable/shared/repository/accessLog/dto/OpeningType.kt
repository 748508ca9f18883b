/*
 * Lists the opening types an access log records; each maps one-to-one to a datastore enum.
 */
package cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto

enum class OpeningType { TAP, TOUCH, CARD }
