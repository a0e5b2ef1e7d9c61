/*
 * Maps a file suffix to a category string by looking it up in fixed lowercase suffix tables.
 * getTypeBySuffix does the lookup, and isDir, isImage and isVideo compare its result with one
 * category. getFileEncode feeds a file's bytes to juniversalchardet's UniversalDetector and
 * returns the detected charset name, with GBK as the fallback.
 */
package net.pelsator.lib.common.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.mozilla.universalchardet.UniversalDetector;

/**
 * 文件相关，判断文件类型等
 */
public class DocumentUtils {

    /**
     * Entries are lowercase and have no leading dot. The install table is not read by
     * getTypeBySuffix, so "apk" maps to "unknown".
     */
    public static final String image[] = new String[]{"png","bmp","jpg","gif","webp","jpeg"};
    public static final String zip[] = new String[]{"zip","rar"};
    public static final String excel[] = new String[]{"xls","xlsx"};
    public static final String ppt[] = new String[]{"ppt","pptx"};
    public static final String word[] = new String[]{"doc","docx","dot"};
    public static final String dwg[] = new String[]{"dwt","dwg","dws","dwf"};
    public static final String music[] = new String[]{"mp3","wav","mid"};
    public static final String movie[] = new String[]{"avi","rmvb","mp4","wmv"};
    public static final String text[] = new String[]{"txt"};
    public static final String pdf[] = new String[]{"pdf"};
    public static final String install[] = new String[]{"exe","apk","app"};

    /**
     * 是否是目录
     */
    public static Boolean isDir(String suffix, String type){
        // A suffix of "png" is never a directory, even when type is "dir". An empty suffix with
        // type "dir" is one.
        return "unknown".equals(getTypeBySuffix(suffix)) && "dir".equals(type);
    }

    /**
     * 根据后缀名判断文件类型
     */
     public static String getTypeBySuffix(String suffix){
        // The tables share no entries, so the order of the checks below cannot change the result.
        List<String> imageList = Arrays.asList(image);
        List<String> excelList = Arrays.asList(excel);
        List<String> pptList = Arrays.asList(ppt);
        List<String> wordList = Arrays.asList(word);
        List<String> dwgList = Arrays.asList(dwg);
        List<String> musicList = Arrays.asList(music);
        List<String> movieList = Arrays.asList(movie);
        List<String> textList = Arrays.asList(text);
        List<String> pdfList = Arrays.asList(pdf);
        List<String> zipList = Arrays.asList(zip);
        if (TextUtils.isEmpty(suffix))
            return "unknown";
        // Lowercasing lets "JPG" match "jpg". A suffix passed with its dot, such as ".jpg",
        // matches nothing and gives "unknown".
        suffix = suffix.toLowerCase();
        if (imageList.contains(suffix)) {
            return "image";
        } else if (excelList.contains(suffix)) {
            return "excel";
        } else if (pptList.contains(suffix)) {
            return "ppt";
        } else if (wordList.contains(suffix)) {
            return "word";
        } else if (dwgList.contains(suffix)) {
            return "dwg";
        } else if (musicList.contains(suffix)) {
            return "music";
        } else if (movieList.contains(suffix)) {
            return "movie";
        } else if (textList.contains(suffix)) {
            return "text";
        } else if (pdfList.contains(suffix)) {
            return "pdf";
        } else if (zipList.contains(suffix)) {
            return "zip";
        } else {
            return "unknown";
        }


    }

    /**
     * 是否是图片
     */
    public static boolean isImage(String suffix) {
        return "image".equals(getTypeBySuffix(suffix));
    }

    /**
     * 是否是视频
     */
    public static boolean isVideo(String suffix) {
        return "movie".equals(getTypeBySuffix(suffix));
    }

    /**
     * 检查文件编码格式，无法识别时返回GBK
     */
    public static String getFileEncode(String path) {
        // 探测器
        UniversalDetector detector = null;
        String result = null;
        FileInputStream input = null;
        try {
            File file = new File(path);
            // The buffer holds at most 4096 bytes. An empty or missing file gives length 0: the
            // empty file's first read returns 0, and the missing file makes the FileInputStream
            // throw. Either way the detector sees no data and the result becomes GBK.
            int bufSize = file.length() > 4096 ? 4096 : (int) file.length();
            byte[] buffer = new byte[bufSize];
            input = new FileInputStream(file);
            detector = new UniversalDetector(null);
            int bytesRead;
            // Reading stops at end of file or as soon as the detector reports it has settled on a
            // charset.
            while ((bytesRead = input.read(buffer)) > 0 && !detector.isDone()) {
                detector.handleData(buffer, 0, bytesRead);
            }
            // dataEnd makes the detector finish its guess from whatever data it has received.
            detector.dataEnd();
            String encoding = detector.getDetectedCharset();
            if (encoding != null) {
                result = encoding;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A result that is absent by YZTextUtils.isNull, or that equals "KOI8-R", is returned as
        // "GBK".
        if (YZTextUtils.isNull(result) || "KOI8-R".equals(result)) {
            result = "GBK";
        }
        return result;
    }
}
