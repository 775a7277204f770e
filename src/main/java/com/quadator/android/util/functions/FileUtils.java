/*
 * Holds a default relative directory path and a recursive delete that removes a directory's
 * contents depth-first before the directory itself.
 */
package com.quadator.android.util.functions;

import java.io.File;

public class FileUtils {

    public static final String DEFAULT_DIR = "production" + File.separator + "current";

    public static boolean deleteDir(File dir) throws Exception {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String aChildren : children) {
                // Stops at the first child that fails to delete, leaving the remaining children
                // and the directory in place.
                boolean success = deleteDir(new File(dir, aChildren));
                if (!success) {
                    return false;
                }
            }
        }

        return dir.delete();
    }

}
