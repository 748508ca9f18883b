/*
 * Orders contact relations by the nested contact's sipNumber, compared directly with compareValues
 * rather than through an inner value; equal numbers give zero.
 */
package com.nn.datastore.database.sipDevice.repository

import com.nn.datastore.database.contact.entity.relation.ContactShallowRelation
import java.util.Comparator
import kotlin.comparisons.compareValues

class ContactRelationSipNumberComparator: Comparator<ContactShallowRelation> {

    override fun compare(first: ContactShallowRelation, second: ContactShallowRelation): Int {
        return compareValues(first.contact.sipNumber, second.contact.sipNumber)
    }

}
