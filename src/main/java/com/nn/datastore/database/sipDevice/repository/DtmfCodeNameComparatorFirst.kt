/*
 * Orders DTMF code DTOs by their name through compareValues; equal names compare as zero, so their
 * relative order is not decided here.
 */
package com.nn.datastore.database.sipDevice.repository

import com.nn.datastore.database.contact.dto.DtmfCodeDto
import java.util.Comparator
import kotlin.comparisons.compareValues

class DtmfCodeNameComparatorFirst: Comparator<DtmfCodeDto> {

    override fun compare(first: DtmfCodeDto, second: DtmfCodeDto): Int {
        return compareValues(first.name, second.name)
    }

}
