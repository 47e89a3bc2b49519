package app.sqlite

import I0.G_2
import T0.c_2
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import java.io.File
import java.io.IOException

/**
 * version only changes how toString prints; flags is a bitmask read by hasFlag.
 */
abstract class DatabaseCallback {

    @JvmField
    val version: Int

    /**
     * The flags.
     */
    @JvmField
    var flags: Int = 0

    /**
     * Leaves version and flags at 0, so toString uses the default form.
     */
    constructor() {
        version = 0
    }

    /**
     * Constructor.
     * @param flags The initial flags.
     * @param version The version.
     */
    constructor(flags: Int, version: Int) {
        this.version = version
        this.flags = flags
    }

    /**
     * Checks if all bits of a flag are set.
     * @param flag The flag.
     * @return `true` if the flag is set, `false` otherwise.
     */
    fun hasFlag(flag: Int): Boolean {
        // True only when every bit of flag is set, so hasFlag(0) is always true. With flags
        // 0b0110, 0b0010 gives true and 0b0011 gives false.
        return (flags and flag) == flag
    }

    /**
     * Adds a flag.
     * @param flag The flag to add.
     */
    fun addFlag(flag: Int) {
        // Bits are only added; nothing in this class clears them.
        this.flags = this.flags or flag
    }

    open fun onConfigure(db: c_2) {
    }

    abstract fun onBeforeCreate(db: c_2)

    abstract fun onCreate(db: c_2)

    abstract fun getStart(): Int

    abstract fun getEnd(): Int

    abstract fun getLength(): Int

    abstract fun getCount(): Int

    abstract fun getOffset(): Int

    abstract fun reset()

    @Throws(IOException::class)
    abstract fun onOpen(db: c_2)

    @Throws(IOException::class)
    abstract fun onUpgrade(db: c_2, oldVersion: Int, newVersion: Int)

    @Throws(IOException::class)
    abstract fun onDowngrade(db: c_2)

    abstract fun onPreDrop(db: c_2)

    @Throws(IOException::class)
    abstract fun onMigrate(db: c_2, fromVersion: Int, toVersion: Int)

    abstract fun getSchemaInfo(db: c_2): G_2

    // Version 3 prints the flags as a four-character code.
    override fun toString(): String {
        return when (version) {
            // For example, flags 0x41424344 prints as "ABCD".
            3 -> fourccToString(flags)
            else -> super.toString()
        }
    }

    companion object {

        /**
         * Deletes the database file at [path] unless it is an in-memory or blank name.
         */
        @JvmStatic
        fun deleteDatabaseFile(path: String) {
            // ":memory:" in any letter case is skipped, and so is a path that trims to empty.
            if (!path.equals(":memory:", ignoreCase = true)) {
                if (path.trim { it <= ' ' }.isEmpty()) {
                    return
                }
                Log.w("SupportSQLite", "deleting the database file: $path")
                try {
                    // A failure is logged and never thrown to the caller.
                    SQLiteDatabase.deleteDatabase(File(path))
                } catch (e: Exception) {
                    Log.w("SupportSQLite", "delete failed: ", e)
                }
            }
        }

        /**
         * Turns the four bytes of [value] into a four-character string.
         */
        @JvmStatic
        fun fourccToString(value: Int): String {
            // Most significant byte comes first, and each byte becomes the char with that code, so
            // a zero byte gives U+0000.
            return "" + (value shr 24 and 0xff).toChar() + (value shr 16 and 0xff).toChar() +
                (value shr 8 and 0xff).toChar() + (value and 0xff).toChar()
        }

        /**
         * Returns the highest byte of [value].
         */
        @JvmStatic
        fun highByte(value: Int): Int {
            // The mask keeps the result in 0..255 despite the sign-extending shift; for example,
            // -1 gives 255.
            return value shr 24 and 0xff
        }
    }
}
