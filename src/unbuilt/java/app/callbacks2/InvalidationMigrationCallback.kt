/*
 * Adapts raw database callbacks to a DatabaseConfig and wraps each handle in a new
 * MigrationDatabase. Upgrades are routed through onMigrate. A downgrade also stores the raw handle
 * in currentDb once onDowngraded returns.
 */
package app.callbacks2

import T0.c_2
import app.connection.MigrationDatabase
import app.sqlite.DatabaseCallback

internal class InvalidationMigrationCallback(
    private val database: DatabaseConfig,
    version: Int,
) : DatabaseCallback(version, 4) {
    override fun onOpen(db: c_2) {
        database.onOpened(MigrationDatabase(db))
    }

    override fun onUpgrade(db: c_2, oldVersion: Int, newVersion: Int) {
        onMigrate(db, oldVersion, newVersion)
    }

    override fun onDowngrade(db: c_2) {
        database.onDowngraded(MigrationDatabase(db))
        database.currentDb = db
    }

    override fun onMigrate(db: c_2, oldVersion: Int, newVersion: Int) {
        database.onMigrated(MigrationDatabase(db), oldVersion, newVersion)
    }
}
