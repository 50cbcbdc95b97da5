package app.util2

import android.os.Environment
import android.os.StatFs

/**
 * Integer division truncates: 1.5 MB free reads as 1.
 */
object StorageUtil {
    /** The free space of the data partition, in MB. */
    fun getAvailableStorageMb(): Long = StatFs(Environment.getDataDirectory().path).availableBytes / (1024 * 1024)
}
