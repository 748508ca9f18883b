package com.nn.datastore.database.sipDevice.repository

import com.nn.datastore.database.contact.dto.DtmfCodeDto
import java.util.Comparator
import kotlin.comparisons.compareValues

/**
 * Uses the same name ordering as DtmfCodeNameComparatorFirst.
 */
class DtmfCodeNameComparatorSecond: Comparator<DtmfCodeDto> {

    override fun compare(p0: DtmfCodeDto, p1: DtmfCodeDto): Int {
        return compareValues(p0.name, p1.name)
    }

}
