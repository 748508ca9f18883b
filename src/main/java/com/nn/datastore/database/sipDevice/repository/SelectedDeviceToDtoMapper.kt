/*
 * Stateless function that converts a single selected-device relation into its shallow DTO via
 * toDto, the same conversion SelectedDeviceObservableToDtoMapper performs.
 */
package com.nn.datastore.database.sipDevice.repository

import com.nn.datastore.database.sipDevice.dto.SelectedDeviceShallowDto
import com.nn.datastore.database.sipDevice.entity.relation.SelectedDeviceShallowRelation
import io.reactivex.rxjava3.functions.Function

internal object SelectedDeviceToDtoMapper: Function<SelectedDeviceShallowRelation, SelectedDeviceShallowDto> {

    override fun apply(device: SelectedDeviceShallowRelation): SelectedDeviceShallowDto {
        return device.toDto()
    }

}
