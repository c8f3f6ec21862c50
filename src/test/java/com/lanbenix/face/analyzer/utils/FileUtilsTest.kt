/*
 * Builds a small archive holding a folder entry and a file inside it, unzips it with FileUtils and
 * reads the file back.
 */
package com.lanbenix.face.analyzer.utils

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class FileUtilsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /** An archive's folder entries are made under the root, so the files inside them unzip. */
    @Test
    fun unzipMakesFoldersUnderTheRoot() {
        val root = tmp.newFolder("root")
        File(root, "zips").mkdir()
        ZipOutputStream(File(root, "zips/faces.zip").outputStream()).use {
            // The folder entry comes before its file, so unzipping must create the folder under
            // root.
            it.putNextEntry(ZipEntry("faces/"))
            it.putNextEntry(ZipEntry("faces/one.txt"))
            it.write("1".toByteArray())
        }
        assertTrue(FileUtils.unzipFile(root, "zips", "faces.zip"))
        // The file lands under root/faces, not beside the archive in zips.
        assertEquals("1", File(root, "faces/one.txt").readText())
    }
}
