/*
 * Extracts a zip archive into a directory, and checks whether an earlier extraction is complete.
 * unZipFiles writes each entry under the output directory and skips any entry whose canonical path
 * falls outside it. isUnZipFiles compares the archive's total uncompressed size with the sizes of
 * the matching files on disk. Both return false when the archive cannot be opened or an
 * IOException occurs.
 */
package net.pelsator.lib.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class YZZipUtils {

    public static boolean unZipFiles(String zipFileString, String outPathString) {
        File zipFile = new File(zipFileString);
        try (ZipFile zipFiles = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> enums = zipFiles.entries();
            while (enums.hasMoreElements()) {
                ZipEntry entry = enums.nextElement();
                String entryName = entry.getName();
                String outPath = outPathString + File.separator + entryName;
                // An entry named like ../x resolves outside the output directory and is skipped
                // without failing the extraction.
                if (!isInsideDir(outPathString, outPath)) {
                    continue;
                }
                // Parent directories come from the text before the last '/', which splits the path
                // on the zip format's forward slash.
                File file = new File(outPath.substring(0, outPath.lastIndexOf('/')));
                if (!file.exists()) {
                    file.mkdirs();
                }
                //判断是文件还是文件夹
                if (new File(outPath).isDirectory()) {
                    continue;
                }
                try (InputStream in = zipFiles.getInputStream(entry);
                     OutputStream out = new FileOutputStream(outPath)) {
                    byte[] buf1 = new byte[1024];
                    int len;
                    // Copies in 1024-byte chunks until read returns -1. A file already at the path
                    // is overwritten.
                    while ((len = in.read(buf1)) > 0) {
                        out.write(buf1, 0, len);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean isInsideDir(String dirPath, String filePath) throws IOException {
        // The base is given a trailing separator so that a sibling directory such as /out2 does
        // not count as inside /out.
        String base = new File(dirPath + File.separator).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return new File(filePath).getCanonicalPath().startsWith(base);
    }

    public static boolean isUnZipFiles(String zipFileString, String outPathString) {
        File zipFile = new File(zipFileString);
        try (ZipFile zipFiles = new ZipFile(zipFile)) {
            boolean result = false;
            long zipSize = 0, unZipSize = 0;
            Enumeration<? extends ZipEntry> enums = zipFiles.entries();
            while (enums.hasMoreElements()) {
                ZipEntry entry = enums.nextElement();
                String entryName = entry.getName();
                String outPath = outPathString + File.separator + entryName;
                // Every entry adds to the archive total, but disk sizes are added only for paths
                // that exist. So any missing file makes the totals differ and gives false, while
                // an empty archive gives 0 == 0 and true.
                zipSize += entry.getSize();
                if (!YZFileUtils.existFiles(outPath)) {
                    continue;
                }
                unZipSize += YZFileUtils.getFileSize(new File(outPath));
            }
            if (zipSize == unZipSize) {
                result = true;
            }
            return result;
        } catch (IOException e) {
            return false;
        }
    }
}
