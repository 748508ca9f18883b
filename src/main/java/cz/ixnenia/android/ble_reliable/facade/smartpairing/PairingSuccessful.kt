/*
 * Declares PairingSuccessful as a stateless singleton case of the sealed SmartPairingState.
 */
package cz.ixnenia.android.ble_reliable.facade.smartpairing

object PairingSuccessful: SmartPairingState()
