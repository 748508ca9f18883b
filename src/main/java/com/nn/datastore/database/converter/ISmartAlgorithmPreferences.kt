/*
 * Exposes a read-write algorithmSettings property that every implementer must hold.
 */
package com.nn.datastore.database.converter

interface ISmartAlgorithmPreferences {
    var algorithmSettings: AlgorithmSettings
}
