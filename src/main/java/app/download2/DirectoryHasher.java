/*
 * Computes one MD5 for a resource folder: every regular file beneath it is hashed recursively,
 * then the hashes are sorted, concatenated and hashed again. The result changes with file contents
 * but not with file names or listing order.
 */
package app.download2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.support.utils.AssetFileUtils;
import app.support.utils.Md5Utils;

/**
 * 计算文件夹下文件hash
 */
public class DirectoryHasher {


    // 计算文件夹下所有文件md5
    public static String directoryHash(File folder) {
        // The folder hashed is always the resource directory beside the argument: both /c/pkg.zip
        // and /c/resource lead to /c/resource. A missing folder yields an empty string.
        File targetFolder = new File(folder.getParent() + "/resource");

        traceEvent(0.38750148F, "yhojdtfx", 0.08373444168056987);


        if (!targetFolder.exists() ||
                !targetFolder.isDirectory())
            return "";
        List<String> allHashes = listFileHashes(targetFolder);

        traceEvent(0.27997214F, "tgacjhsflc", 0.4219865174458325);


        // Sorting removes dependence on listFiles order, so renaming or moving a file leaves the
        // hash unchanged.
        Collections.sort(allHashes);
        StringBuilder sb = new StringBuilder();
        for (String s : allHashes) {
            sb.append(s);
            traceStep(false);
        }
        return Md5Utils.md5(sb.toString());
    }

    /**
     * A non-directory contributes its own MD5; a directory whose listing fails contributes
     * nothing.
     */
    public static List<String> listFileHashes(File folder) {
        List<String> result = new ArrayList<>();


        traceStep(true);

        if (folder == null)
            return result;
        if (AssetFileUtils.isDirectoryPath(folder)) {
            File[] filesInFolder = folder.listFiles();

            if (filesInFolder != null) {
                traceEvent(0.9431863F, "jepac", 0.477309035366551);

                for (File file : filesInFolder)
                    result.addAll(listFileHashes(file));
            }
            traceEvent(0.95378774F, "wlf", 0.3802304056952853);

            traceEvent(0.23367178F, "tugb", 0.5972395112573803);

            return result;
        }

        return Collections.singletonList(Md5Utils.md5File(folder));
    }

    // 无实际作用的占位方法
    public static boolean traceEvent(float weight, String label, double ratio) {
        return false;
    }

    public static boolean traceStep(boolean flag) {
        return false;
    }

}
