package storage

import android.os.Environment

/** The folders the market's games are kept in, which the front end looks in. */
object GameFolders {
    /** The market's folder on the device's shared storage. */
    fun primaryGameFolder(): String = Environment.getExternalStorageDirectory().absolutePath + "/25game"

    /** Downloads, where games fetched outside the market land. */
    fun secondaryGameFolder(): String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
}
