package com.lanvaza.talk.util;

public class FileUtil {

    /**
     * Whether the file type ends with one of the given types.
     */
    public static boolean checkEndsWithInFileType(String fileType, String[] fileTypes) {
        for (String type : fileTypes) {
            if (fileType.endsWith(type)) {
                return true;
            }
        }
        return false;
    }
}
