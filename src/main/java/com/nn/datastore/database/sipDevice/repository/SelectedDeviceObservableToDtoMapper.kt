/*
 * Converts one selected-device relation into its shallow DTO via the relation's toDto;
 * SelectedDeviceListMapper applies it to every element of a list.
 */
package com.nn.datastore.database.sipDevice.repository

import com.nn.datastore.database.sipDevice.dto.SelectedDeviceShallowDto
import com.nn.datastore.database.sipDevice.entity.relation.SelectedDeviceShallowRelation
import io.reactivex.rxjava3.functions.Function

internal object SelectedDeviceObservableToDtoMapper: Function<SelectedDeviceShallowRelation, SelectedDeviceShallowDto> {

    override fun apply(relation: SelectedDeviceShallowRelation): SelectedDeviceShallowDto {
        return relation.toDto()
    }

}
