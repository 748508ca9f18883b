/*
 * Sealed, Serializable base for the pairing states, so a when over its subclasses can be
 * exhaustive.
 */
package cz.ixnenia.android.ble_reliable.facade.smartpairing

import java.io.Serializable

sealed class SmartPairingState : Serializable
