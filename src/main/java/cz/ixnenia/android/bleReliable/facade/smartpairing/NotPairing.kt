/*
 * Singleton pairing state with no fields, equal only to itself.
 */
package cz.ixnenia.android.bleReliable.facade.smartpairing

data object NotPairing: SmartPairingState()
