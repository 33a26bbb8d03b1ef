/*
 * File helpers for Android's public external storage directories, recursive deletion and byte
 * copying. Each typed Folder or File getter goes through the two-argument
 * getExtStoragePublicFolder, which creates the public directory and the named subfolder on demand.
 * The File getters never create the file itself. Deletion recurses through deleteDirectory and
 * deleteFileInDirectory. The path-based copy overloads build File objects and pass them to the
 * File pair version, which opens streams and hands them to the stream copy.
 */
package com.jaltevio.library.common;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static final File getExtStoragePublicFolder(String directoryType) {
        // Creates the directory and any missing parents when absent. The mkdirs result is not
        // inspected, and the File is returned either way.
        File pictures = Environment.getExternalStoragePublicDirectory(directoryType);
        if (!pictures.exists()) {
            pictures.mkdirs();
        }
        return pictures;
    }

    public static final File getExtStoragePublicFolder(String directoryType, String folderName) {
        File f = new File(getExtStoragePublicFolder(directoryType), folderName);
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }

    public static final File getExtStoragePublicFile(String directoryType, String folderName, String filename) {
        // Only the parent folders are created here; the named file itself is not.
        File file = new File(getExtStoragePublicFolder(directoryType, folderName), filename);
        return file;
    }

    public static final File getExtStoragePicturesFile(String folderName, String filename) {
        File file = getExtStoragePublicFile(Environment.DIRECTORY_PICTURES, folderName, filename);
        return file;
    }

    public static final File getExtStoragePicturesFolder(String folderName) {
        File file = getExtStoragePublicFolder(Environment.DIRECTORY_PICTURES, folderName);
        return file;
    }

    public static final File getExtStorageMovieFolder(String folderName) {
        File file = getExtStoragePublicFolder(Environment.DIRECTORY_MOVIES, folderName);
        return file;
    }

    public static final File getExtStorageMovieFile(String folderName, String filename) {
        File file = getExtStoragePublicFile(Environment.DIRECTORY_MOVIES, folderName, filename);
        return file;
    }

    public static final File getExtStorageAlarmsFolder(String folderName) {
        File file = getExtStoragePublicFolder(Environment.DIRECTORY_ALARMS, folderName);
        return file;
    }

    public static final File getExtStorageAlarmsFile(String folderName, String filename) {
        File file = getExtStoragePublicFile(Environment.DIRECTORY_ALARMS, folderName, filename);
        return file;
    }

    public static final File getExtStorageDCIMFolder(String folderName) {
        File file = getExtStoragePublicFolder(Environment.DIRECTORY_DCIM, folderName);
        return file;
    }

    public static final File getExtStorageDCIMFile(String folderName, String filename) {
        File file = getExtStoragePublicFile(Environment.DIRECTORY_DCIM, folderName, filename);
        return file;
    }

    public static final File getExtStorageDownloadsFolder(String folderName) {
        File file = getExtStoragePublicFolder(Environment.DIRECTORY_DOWNLOADS, folderName);
        return file;
    }

    public static final File getExtStorageDownloadsFile(String folderName, String filename) {
        File file = getExtStoragePublicFile(Environment.DIRECTORY_DOWNLOADS, folderName, filename);
        return file;
    }

    public static final File getExtStorageMusicFolder(String folderName) {
        File file = getExtStoragePublicFolder(Environment.DIRECTORY_MUSIC, folderName);
        return file;
    }

    public static final File getExtStorageMusicFile(String folderName, String filename) {
        File file = getExtStoragePublicFile(Environment.DIRECTORY_MUSIC, folderName, filename);
        return file;
    }

    public static final File getExtStorageRingtonesFolder(String folderName) {
        File file = getExtStoragePublicFolder(Environment.DIRECTORY_RINGTONES, folderName);
        return file;
    }

    public static final File getExtStorageRingtonesFile(String folderName, String filename) {
        File file = getExtStoragePublicFile(Environment.DIRECTORY_RINGTONES, folderName, filename);
        return file;
    }

    public static final File getExtStorageNotificationsFolder(String folderName) {
        File file = getExtStoragePublicFolder(Environment.DIRECTORY_NOTIFICATIONS, folderName);
        return file;
    }

    public static final File getExtStorageNotificationsFile(String folderName, String filename) {
        File file = getExtStoragePublicFile(Environment.DIRECTORY_NOTIFICATIONS, folderName, filename);
        return file;
    }

    public static final File getExtStoragePodcastsFolder(String folderName) {
        File file = getExtStoragePublicFolder(Environment.DIRECTORY_PODCASTS, folderName);
        return file;
    }

    public static final File getExtStoragePodcastsFile(String folderName, String filename) {
        File file = getExtStoragePublicFile(Environment.DIRECTORY_PODCASTS, folderName, filename);
        return file;
    }

    public static final void createNoMediaFile(String folderPath) {
        File dir = new File(folderPath);
        // Does nothing when the folder is missing or already holds the marker. The empty .nomedia
        // file tells the media scanner to skip this folder, and a creation IOException is only
        // printed.
        if (dir.exists()) {
            File noMediaFile = new File(dir, ".nomedia");
            if (!noMediaFile.exists()) {
                try {
                    noMediaFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean deleteFolder(String arg) {
        boolean flag = true;
        File file = new File(arg);
        // A missing path counts as success and returns true; otherwise it branches on file versus
        // directory.
        if (file.exists()) {
            if (file.isFile()) {
                flag = deleteFile(arg);
            } else {
                flag = deleteDirectory(arg);
            }
        }
        return flag;
    }

    public static boolean deleteFile(String sPath) {
        boolean flag = true;
        File file = new File(sPath);
        // Also returns true when the path is missing or is a directory, since only existing
        // regular files are deleted.
        if (file.isFile() && file.exists()) {
            flag = file.delete();
        }
        return flag;
    }

    public static boolean deleteDirectory(String sPath) {
        // Contents go first because File.delete removes only empty directories. A failure inside
        // leaves the directory in place and returns false.
        if (!deleteFileInDirectory(sPath)) {
            return false;
        }
        return new File(sPath).delete();
    }

    public static boolean deleteFileInDirectory(String sPath) {
        boolean flag = true;
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        // A missing path or a regular file returns false, which makes deleteDirectory fail too.
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        File[] files = dirFile.listFiles();
        // Stops at the first entry that fails to delete and leaves the later ones. An empty
        // directory returns true, and subdirectories recurse through deleteDirectory.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        return flag;
    }

    public static boolean copyFile2OtherFile(File inputFile, File outFile) {
        if (inputFile != null && outFile != null) {
            // Both paths must already exist as regular files; a missing output file returns false
            // without being created.
            if (inputFile.isFile() && outFile.isFile()) {
                FileInputStream inputStream;
                try {
                    inputStream = new FileInputStream(inputFile);
                } catch (FileNotFoundException e) {
                    return false;
                }
                FileOutputStream outputStream;
                try {
                    outputStream = new FileOutputStream(outFile);
                } catch (FileNotFoundException e) {
                    // The input stream is closed here because the stream copy, which would
                    // normally close it, is never reached.
                    CloseUtils.close(inputStream);
                    return false;
                }
                return copyFile2OtherFile(inputStream, outputStream);
            }
        }
        return false;
    }


    public static boolean copyFile2OtherFile(InputStream inputStream, OutputStream outPutStream) {
        try {
            // Copies in 1024-byte chunks until read reports end of stream with -1.
            byte[] buffer = new byte[1024];
            int size = 0;
            while ((size = inputStream.read(buffer, 0, buffer.length)) != -1) {
                // write only the bytes actually read
                outPutStream.write(buffer, 0, size);
            }
            return true;
        } catch (IOException e) {
            // Any read or write IOException returns false, and bytes already written stay in the
            // output.
            return false;
        } finally {
            // Both streams are closed on every outcome, so callers must not use them after this
            // call.
            CloseUtils.close(inputStream, outPutStream);
        }
    }

    public static boolean copyFile2OtherFile(String inputFilePath, String outFilePath) {
        // These wrappers only build File objects, so the rule that both files already exist still
        // applies.
        File inputFile = new File(inputFilePath);
        File outFile = new File(outFilePath);
        return copyFile2OtherFile(inputFile, outFile);
    }

    public static boolean copyFile2OtherFile(File inputFile, String outFilePath) {
        File outputFile = new File(outFilePath);
        return copyFile2OtherFile(inputFile, outputFile);
    }

    public static boolean copyFile2OtherFile(String inputFilePath, File outputFile) {
        File inputFile = new File(inputFilePath);
        return copyFile2OtherFile(inputFile, outputFile);
    }
}
