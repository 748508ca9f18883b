/*
 * Orders DTMF code DTOs by name with compareValues, the same comparison
 * DtmfCodeNameComparatorFirst makes; equal names return zero.
 */
package com.nn.datastore.database.sipDevice.repository

import com.nn.datastore.database.contact.dto.DtmfCodeDto
import java.util.Comparator
import kotlin.comparisons.compareValues

class DtmfCodeNameComparatorSecond: Comparator<DtmfCodeDto> {

    override fun compare(first: DtmfCodeDto, second: DtmfCodeDto): Int {
        return compareValues(first.name, second.name)
    }

}
