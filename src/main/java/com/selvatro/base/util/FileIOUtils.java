/*
 * Gives true when dirPath is already a directory or mkdirs creates it; an existing plain file
 * gives false.
 */
package com.selvatro.base.util;

import java.io.File;

public class FileIOUtils {

    /**
     * 目录存在或创建成功时返回 true
     */
    public static boolean createOrExistsDir(String dirPath) {
        File dir = new File(dirPath);
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }
}
