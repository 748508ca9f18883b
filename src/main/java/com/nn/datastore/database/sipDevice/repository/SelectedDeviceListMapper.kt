/*
 * Turns a list of selected-device relations into a Single holding their DTOs, streaming each
 * element through SelectedDeviceObservableToDtoMapper.
 */
package com.nn.datastore.database.sipDevice.repository

import com.nn.datastore.database.sipDevice.dto.SelectedDeviceShallowDto
import com.nn.datastore.database.sipDevice.entity.relation.SelectedDeviceShallowRelation
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal object SelectedDeviceListMapper: Function<List<SelectedDeviceShallowRelation>, SingleSource<out List<SelectedDeviceShallowDto>>> {

    override fun apply(list: List<SelectedDeviceShallowRelation>): SingleSource<out List<SelectedDeviceShallowDto>> {
        // toList keeps source order and emits an empty list for empty input; a mapping exception
        // fails the Single instead of emitting a partial list.
        return Observable.fromIterable(list)
                .map(SelectedDeviceObservableToDtoMapper)
                .toList()
    }

}
