/*
 * Single-row table naming the last session's user. Because id is fixed at 1, every replacing
 * insert overwrites the previous session, and deleting or renaming the user cascades here.
 */
package cz.ixnenia.android.usermy2n.persistence.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
    tableName = SessionEntity.TABLE_NAME,
    foreignKeys = [
        ForeignKey(
            entity = UserEntity::class,
            parentColumns = ["userName"],
            childColumns = ["userUsername"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE,
        ),
    ],
)
data class SessionEntity(
    val userUsername: String,
) {
    companion object {
        const val TABLE_NAME = "session"
    }

    @PrimaryKey
    var id: Long = 1
}
