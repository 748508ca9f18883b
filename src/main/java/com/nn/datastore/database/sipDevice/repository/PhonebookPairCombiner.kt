/*
 * Packs the two lists from a zip, stored contacts and supported devices, into one
 * PhonebookSupportedDevicesPair so the next step gets both as a single value.
 */
package com.nn.datastore.database.sipDevice.repository

import com.nn.datastore.database.contact.entity.SupportedDeviceEntity
import com.nn.datastore.database.contact.entity.relation.ContactShallowRelation
import io.reactivex.rxjava3.functions.BiFunction

internal object PhonebookPairCombiner :
    BiFunction<List<ContactShallowRelation>, List<SupportedDeviceEntity>, ProdDeviceRepository.PhonebookSupportedDevicesPair> {
    override fun apply(
        old: List<ContactShallowRelation>,
        supportedDevices: List<SupportedDeviceEntity>
    ): ProdDeviceRepository.PhonebookSupportedDevicesPair {
        // Contacts go first and devices second, which matches how PhonebookUpdateFunction reads
        // component1 and component2.
        return ProdDeviceRepository.PhonebookSupportedDevicesPair(old, supportedDevices)
    }
}
