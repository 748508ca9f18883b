/*
 * Orders contact DTOs by the value inside their sipNumber, using compareValues; contacts with
 * equal values compare as zero.
 */
package com.nn.datastore.database.sipDevice.repository

import com.nn.datastore.database.contact.dto.ContactDbInDto
import java.util.Comparator
import kotlin.comparisons.compareValues

class ContactDtoSipNumberComparator: Comparator<ContactDbInDto> {

    override fun compare(first: ContactDbInDto, second: ContactDbInDto): Int {
        return compareValues(first.sipNumber.value, second.sipNumber.value)
    }

}
