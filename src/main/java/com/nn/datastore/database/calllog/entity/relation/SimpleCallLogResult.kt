/*
 * Turns one flat query row, in which a call log entry's columns sit beside nullable snapshot and
 * supported-device columns, into a SimpleCallLogEntryDbOutDto. toDto copies the entry and snapshot
 * fields straight across and converts the DTMF events the caller passes in. It hands the device
 * columns to getSupportedDeviceDtoOrNull, which groups them into a nested device DTO, or yields
 * null when the row lacks them.
 */
package com.nn.datastore.database.calllog.entity.relation

import androidx.room.ColumnInfo
import com.nn.datastore.database.calllog.dto.SimpleCallLogEntryDbOutDto
import com.nn.datastore.database.calllog.entity.DtmfEventEntity
import com.nn.datastore.database.contact.dto.DeviceIconSetDto
import com.nn.datastore.database.contact.dto.SupportedDeviceFeaturesDto
import com.nn.datastore.database.contact.dto.SupportedDeviceOutDto
import cz.ixnenia.android.my2nbase.type.SipNumber
import cz.ixnenia.android.my2nbase.util.safeLet

/**
 * Flat row of a call log entry together with its optional snapshot and supported device.
 */
data class SimpleCallLogResult(
	@ColumnInfo(name = "call_log_entry_id")
	val callLogEntryId: Long,
	@ColumnInfo(name = "contact_id")
	val contactId: Long,
	@ColumnInfo(name = "call_start_timestamp")
	val callStartTimestamp: Long,
	@ColumnInfo(name = "call_duration_s")
	val callDurationS: Long,
	@ColumnInfo(name = "name")
	val name: String,
	@ColumnInfo(name = "sip_number")
	val sipNumber: String,
	@ColumnInfo(name = "call_type")
	val callType: Int,
	@ColumnInfo(name = "answer_mode")
	val answerMode: String?,
	@ColumnInfo(name = "is_active")
	val isActive: Boolean,
	@ColumnInfo(name = "snapshot_id")
	val snapshotId: Long?,
	@ColumnInfo(name = "file_path")
	val filePath: String?,
	@ColumnInfo(name = "time_captured")
	val timeCaptured: Long?,
	// Device can be unknown
	@ColumnInfo(name = "supported_device_id")
	val supportedDeviceId: Long?,
	@ColumnInfo(name = "index")
	val supportedDeviceIndex: Int?,
	@ColumnInfo(name = "device_group")
	val deviceGroup: String?,
	@ColumnInfo(name = "device_type_regex")
	val deviceTypeRegex: String?,
	@ColumnInfo(name = "device_type_name")
	val deviceTypeName: String?,
	@ColumnInfo(name = "icon_light_s")
	val lightIconS: String?,
	@ColumnInfo(name = "icon_light_m")
	val lightIconM: String?,
	@ColumnInfo(name = "icon_light_l")
	val lightIconL: String?,
	@ColumnInfo(name = "icon_dark_s")
	val darkIconS: String?,
	@ColumnInfo(name = "icon_dark_m")
	val darkIconM: String?,
	@ColumnInfo(name = "icon_dark_l")
	val darkIconL: String?,
	@ColumnInfo(name = "feature_internal_camera")
	val featureInternalCamera: Boolean?,
	@ColumnInfo(name = "feature_calling")
	val featureCalling: Boolean?,
	@ColumnInfo(name = "feature_unlocking")
	val featureUnlocking: Boolean?,
	@ColumnInfo(name = "feature_eye")
	val featureEye: Boolean?,
) {
	/** Adapter for simpleCallLogResult to SimpleCallLogEntryDto in db */
	fun toDto(dtmfEvents: List<DtmfEventEntity>?): SimpleCallLogEntryDbOutDto {
		// The snapshot id, path and time are copied even when null, so a row without a snapshot
		// gives null last-snapshot fields. A null dtmfEvents list becomes an empty list, so the
		// DTO never holds null events. The raw sip_number string is wrapped in SipNumber here.
		return SimpleCallLogEntryDbOutDto(
			callLogEntryDbId = this.callLogEntryId,
			contactDbId = this.contactId,
			callStartTimeStamp = this.callStartTimestamp,
			callDurationS = this.callDurationS,
			contactName = this.name,
			contactSipNumber = SipNumber(this.sipNumber),
			callType = this.callType,
			answerMode = this.answerMode,
			isActive = this.isActive,
			lastSnapshotId = this.snapshotId,
			lastSnapshotPath = this.filePath,
			lastSnapshotTime = this.timeCaptured,
			dtmfEvents = dtmfEvents?.map { it.toDto() }
				?: emptyList(),
			supportedDeviceDto = this.getSupportedDeviceDtoOrNull()
		)
	}
	
	// The device DTO is built only when the id, index, group, regex, name and all four feature
	// flags are non-null. If any one is null, the whole device is null. For example, a row with
	// every device column set but feature_eye null gives supportedDeviceDto = null. The six icon
	// columns are not part of this check. Each theme's S, M and L columns go through safeLet on
	// their own, so missing icons alone never drop the device. Adding a required device column
	// means adding it both to this null check and to the constructor call.
	private fun getSupportedDeviceDtoOrNull() =
		if (this.supportedDeviceId == null
			|| this.supportedDeviceIndex == null
			|| this.deviceGroup == null
			|| this.deviceTypeRegex == null
			|| this.deviceTypeName == null
			|| this.featureInternalCamera == null
			|| this.featureCalling == null
			|| this.featureUnlocking == null
			|| this.featureEye == null
		) null
		else SupportedDeviceOutDto(
			databaseId = this.supportedDeviceId,
			index = this.supportedDeviceIndex,
			deviceGroup = this.deviceGroup,
			deviceTypeRegex = this.deviceTypeRegex,
			name = this.deviceTypeName,
			supportedFeatures = SupportedDeviceFeaturesDto(
				hasInternalCamera = this.featureInternalCamera,
				hasCalling = this.featureCalling,
				hasUnlocking = this.featureUnlocking,
				hasEye = this.featureEye
			),
			/** Icons can be unknown */
			lightIcons = safeLet(this.lightIconS, this.lightIconM, this.lightIconL) { is_, im_, il_ ->
				DeviceIconSetDto(
					sizeS = is_,
					sizeM = im_,
					sizeL = il_
				)
			},
			darkIcons = safeLet(this.darkIconS, this.darkIconM, this.darkIconL) { is_, im_, il_ ->
				DeviceIconSetDto(
					sizeS = is_,
					sizeM = im_,
					sizeL = il_
				)
			}
		)
}
