/*
 * Copies asset trees into app storage, creates timestamped temporary image and video files, lists
 * and deletes directory contents, and extracts zip archives. Asset copying walks AssetManager.list
 * recursively, treats a path with no children as a file, and ends in copyAssetFile for each file.
 * unzipFile sends every entry name through resolveZipEntry, which rejects names that resolve
 * outside the target root.
 */
package com.lanbenix.face.analyzer.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

public class FileUtils {
    /**
     * Mirrors the asset path under fileRoot: for path "models" holding "a.bin", it creates
     * fileRoot/models and copies the file to fileRoot/models/a.bin. A path whose listing is empty
     * is copied as a single file. Copy failures are printed and skipped, so the returned list
     * holds only the files that were written.
     */
    public static List<File> copyAssetDirectory(Context context, String path, File fileRoot) {
        List<File> files = new ArrayList<>();
        AssetManager assetManager = context.getAssets();
        try {
            String[] linkList = assetManager.list(path);
            if (linkList.length == 0) {
                try {
                    files.add(copyAssetFile(context, path, fileRoot));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Created before recursing so that the children's output files have a parent
                // directory.
                File file = new File(fileRoot, path);
                if (!file.exists())
                    file.mkdir();
                for (String filename : linkList) {
                    files.addAll(
                            copyAssetDirectory(context, path + "/" + filename, fileRoot));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return files;
    }

    /**
     * Writes the asset fileName to fileRoot/fileName through a 1024-byte buffer and truncates any
     * existing file. Both streams are closed even when a read or write throws, and the IOException
     * goes to the caller.
     */
    public static File copyAssetFile(Context context, String fileName, File fileRoot) throws IOException {
        File outFile = new File(fileRoot, fileName);
        try (InputStream in = context.getAssets().open(fileName);
             OutputStream out = new FileOutputStream(outFile)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        }
        return outFile;
    }

    /**
     * Any exception from the copy is printed and swallowed here.
     */
    public static void copyAssetToFilesDir(Context context, String fileName) {
        try {
            copyAssetFile(context, fileName, getFilesDirectory(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same walk as copyAssetDirectory but writes into getFilesDir. It returns false only
     * when listing an asset path throws, because failed file copies are swallowed in
     * copyAssetToFilesDir and the result stays true.
     */
    public static boolean copyAssetsToFilesDir(Context context, String assetPath) {
        AssetManager assetManager = context.getAssets();
        try {
            String[] linkList = assetManager.list(assetPath);
            if (linkList.length == 0) {
                copyAssetToFilesDir(context, assetPath);
            } else {
                String filePath = context.getFilesDir().getAbsolutePath() + "/" + assetPath;
                File file = new File(filePath);
                if (!file.exists())
                    file.mkdir();
                for (String subLink : linkList) {
                    copyAssetsToFilesDir(context, assetPath + "/" + subLink);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns root/fileRoot when it exists, otherwise creates it together with any missing
     * parents, and returns null when mkdirs fails.
     */
    public static File getOrCreateDir(File root, String fileRoot) {
        File dir = new File(root, fileRoot);

        if (dir.exists()) {
            return dir;
        }

        if (dir.mkdirs()) {
            return dir;
        }

        return null;
    }

    /**
     * createTempFile inserts a random number between the "JPEG_" plus yyyyMMdd_HHmmss plus "_"
     * prefix and ".jpg", so two calls in the same second still get distinct names. The empty file
     * is created in the cache directory.
     */
    public static File createCacheImageFile(Context context) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                context.getCacheDir()      /* directory */
        );
    }

    public static File createExternalImageFile(Context context) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new java.util.Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // This is the app-specific external Pictures directory, and if it is null, createTempFile
        // uses the system temporary directory instead.
        File fileRoot = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                fileRoot      /* directory */
        );
    }

    /**
     * Throws ZipException unless the entry's canonical path starts with root's canonical path plus
     * a separator. With root /data/r, entry "../x" becomes /data/x and is rejected, and the
     * separator stops a sibling such as /data/r2 from passing the prefix test. An entry that
     * resolves to root itself also fails because its path lacks the trailing separator.
     */
    public static File resolveZipEntry(File root, ZipEntry entry) throws IOException {
        String entryName = entry.getName();
        File dir = new File(root, entryName);
        var canonicalPath = dir.getCanonicalPath();
        var canonicalRootPath = root.getCanonicalPath() + File.separator;
        if (!canonicalPath.startsWith(canonicalRootPath)) {
            throw new ZipException("Illegal name: " + entryName);
        }
        return dir;
    }

    /**
     * The name is "BeautyScanner" followed directly by the timestamp, then createTempFile's random
     * number and ".mp4".
     */
    public static File createVideoFile(File videoDir) throws IOException {
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new java.util.Date());
        String fileName = "BeautyScanner" + timestamp;
        String ext = ".mp4";
        return File.createTempFile(fileName, ext, videoDir);
    }

    /**
     * Children are deleted first because File.delete does not remove a non-empty directory, and
     * failed deletions are not reported.
     */
    public static void deleteRecursively(File target) {
        if (target.isDirectory()) {
            var children = target.listFiles();
            for (var child : children) {
                deleteRecursively(child);
            }
        }
        target.delete();
    }

    /**
     * Removes root/filename and everything beneath it, deleting children before their parent as
     * deleteRecursively does.
     */
    public static void deleteChild(File root, String filename) {
        File target = new File(root, filename);
        if (target.isDirectory()) {
            var children = target.listFiles();
            for (var child : children) {
                deleteRecursively(child);
            }
        }
        target.delete();
    }

    public static boolean existsChild(File root, String filename) {
        File target = new File(root, filename);
        return target.exists();
    }

    public static boolean isExistingDirectory(File path) {
        return path.exists() && path.isDirectory();
    }

    public static boolean isExistingSubdirectory(File parent, String subdirectoryName) {
        File target = new File(parent, subdirectoryName);
        return isExistingDirectory(target);
    }


    public static File getPublicStorageDirectory(String environmentType) {
        return Environment.getExternalStoragePublicDirectory(environmentType);
    }

    public static File childFile(File parent, String filename) {
        return new File(parent, filename);
    }


    public static File getFilesDirectory(Context context) {
        return context.getFilesDir();
    }

    /**
     * Lists only direct child directories, and returns an empty list when listFiles yields null
     * because root is not a readable directory.
     */
    public static List<File> listSubdirectories(File root) {
        File[] files = root.listFiles();
        if (files == null) return new ArrayList<>();

        List<File> directories = new ArrayList<>();
        for (var file : files) {
            if (file.isDirectory()) {
                directories.add(file);
            }
        }
        return directories;
    }

    public static List<File> listSubdirectoriesIn(File root, String targetDirectory) {
        File file = new File(root, targetDirectory);
        List<File> directories = new ArrayList<>();
        if (file.listFiles() == null) return directories;
        if(file.listFiles().length == 0) return directories;
        for (var f : file.listFiles()) {
            if (f.isDirectory()) {
                directories.add(f);
            }
        }
        return directories;
    }

    /**
     * Returns the non-directory children of root, or an empty list when root does not exist.
     */
    public static List<File> listFilesOnly(File root) {
        List<File> files = new ArrayList<>();
        if (!root.exists()) {
            return files;
        }
        for (var f : root.listFiles()) {
            if (!f.isDirectory()) {
                files.add(f);
            }
        }
        return files;
    }

    /**
     * Reads the archive at file/destinationDirectory/outputDirectory and writes its entries under
     * file through resolveZipEntry. Returns false at the first failed or escaping entry, and
     * entries already written stay on disk.
     */
    public static boolean unzipFile(File file, String destinationDirectory, String outputDirectory) {
        // The archive is read from file/destinationDirectory/outputDirectory, so file /data/f with
        // "downloads" and "pack.zip" reads /data/f/downloads/pack.zip, yet its entries are written
        // relative to file itself.
        File destination = new File(file, destinationDirectory + "/" + outputDirectory);
        try (ZipInputStream zipInputStream =
                     new ZipInputStream(new BufferedInputStream(new FileInputStream(destination)))) {
            ZipEntry zipEntry;
            byte[] buffer = new byte[1024];
            int count;

            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                // Directory entries are created together with their parents. A file entry's parent
                // must already exist, otherwise opening its output stream throws and the method
                // returns false.
                if (zipEntry.isDirectory()) {
                    File directory = FileUtils.resolveZipEntry(file, zipEntry);
                    directory.mkdirs();
                    continue;
                }
                try (FileOutputStream fileOutputStream =
                             new FileOutputStream(FileUtils.resolveZipEntry(file, zipEntry))) {
                    while ((count = zipInputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, count);
                    }
                    // closeEntry finishes the current entry before getNextEntry moves to the next
                    // one.
                    zipInputStream.closeEntry();
                } catch (Exception e) {
                    e.printStackTrace();
                    zipInputStream.closeEntry();
                    return false;
                }
            }
        } catch (IOException e) {
            // Reached when the archive cannot be opened or when reading the next entry header
            // fails.
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
