/*
 * Builds slot file names for the game currently running, taking the game id from MyApp on every
 * call, so the names follow whichever game is loaded. The sequence name, the PNG name and the
 * version regex share one "<gameId>_version_4" stem, and the regex reads back the slot number that
 * the sequence name writes. One shared instance is created lazily under a lock.
 */
package com.norvinor

import m2.DirectoryPaths
import slots.SlotFileNaming
import java.util.Locale

class CustomTextureNames private constructor() : SlotFileNaming() {
    override fun getBaseDirectory(): String = DirectoryPaths.getStateDirectory()

    override fun getSequenceName(fileNumber: Int): String =
        formatSequenceName(MyApp.instance.getCurrentGameId(), fileNumber)

    override fun getPngName(fileNumber: Int): String =
        formatPngName(MyApp.instance.getCurrentGameId(), fileNumber)

    // Matches "<gameId>_version_4.sNN" and captures the slot number
    override fun getVersionPattern(): String {
        val gameId = MyApp.instance.getCurrentGameId()
        // The dot is escaped so it matches only a literal dot; for gameId "ABC" and slot 5 the
        // file is "ABC_version_4.s05" and the group captures "05".
        return "${gameId}_version_4\\.s([0-9]+)"
    }

    companion object {
        val instance: CustomTextureNames by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            CustomTextureNames()
        }

        fun formatSequenceName(gameId: String, textureNumber: Int): String {
            // Locale.ROOT keeps ASCII digits on any device locale; 7 gives "07", while 123 stays
            // "123" because the width is a minimum.
            val texNumber = String.format(Locale.ROOT, "%02d", textureNumber)
            return gameId + "_version_4.s" + texNumber
        }

        fun formatPngName(gameId: String, textureNumber: Int): String {
            // No zero padding here, so slot 7 gives "<gameId>_version_4_7.png".
            return gameId + "_version_4_" + textureNumber + ".png"
        }
    }
}
