/*
 * Defines the Room database that holds users, their sessions and selected devices, and exposes the
 * two DAOs that read and write them.
 */
package cz.ixnenia.android.usermy2n.persistence

import androidx.room.Database
import androidx.room.RoomDatabase
import cz.ixnenia.android.usermy2n.persistence.dao.DeviceDao
import cz.ixnenia.android.usermy2n.persistence.dao.UserDao
import cz.ixnenia.android.usermy2n.persistence.model.SelectedDeviceEntity
import cz.ixnenia.android.usermy2n.persistence.model.SessionEntity
import cz.ixnenia.android.usermy2n.persistence.model.UserEntity

/**
 * Any schema change to these entities needs a higher version and a matching migration where the
 * database is built, or Room fails on open. With exportSchema false, no schema file is written.
 */
@Database(
    entities = [
        UserEntity::class,
        SessionEntity::class,
        SelectedDeviceEntity::class,
    ],
    version = 2,
    exportSchema = false,
)
abstract class My2nUserDatabase : RoomDatabase() {

    abstract fun userDao(): UserDao

    abstract fun deviceDao(): DeviceDao

    companion object {

        const val DATABASE_NAME = "my2n_user_database"
    }
}
