/*
 * A stateless singleton, so all references share one instance.
 */
package cz.ixnenia.android.my2nApi.model.device

object NoDeviceSelected
