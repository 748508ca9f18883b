/*
 * Declares an empty class with no fields or annotations.
 */
package com.nn.datastore.database.debug.entity

class DebugSettingsEntity
