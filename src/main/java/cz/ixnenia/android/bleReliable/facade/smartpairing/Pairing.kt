/*
 * Declares Pairing as a stateless singleton subclass of SmartPairingState.
 */
package cz.ixnenia.android.bleReliable.facade.smartpairing

object Pairing: SmartPairingState()
