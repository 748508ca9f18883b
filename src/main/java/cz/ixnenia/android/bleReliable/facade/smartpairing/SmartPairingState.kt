/*
 * Sealed root of all pairing states, Serializable for Java serialization.
 */
package cz.ixnenia.android.bleReliable.facade.smartpairing

import java.io.Serializable

sealed class SmartPairingState : Serializable
