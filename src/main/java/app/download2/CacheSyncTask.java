/*
 * Checks the local game cache against a list of expected entries and reports which ones need
 * fetching again. run splits entries by isResource. findMissing maps each plain entry to its
 * absolute cache path, creates and seeds the cache directory if it is absent, and calls
 * scanDirectory, which walks the tree, deletes every scanned file that is unlisted or whose MD5
 * differs from its entry's hash, and flags listed files as existing. findResource judges the whole
 * resource folder by one combined hash. Both results are merged and passed to the callback once.
 */
package app.download2;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.support.utils.AssetFileUtils;
import app.support.utils.Md5Utils;

import vip.egret.common.EgretConfigure;
import vip.egret.common.storage.GameInfo.Detail;

public class CacheSyncTask implements Runnable {

    public static final String TAG = CacheSyncTask.class.getSimpleName();

    public List<Detail> details;

    public Callback2 listener;

    public interface Callback2 {
        /**
         * run passes true whenever the cache directory could be used, even if invalidFiles is
         * non-empty; false means plain entries were not checked at all.
         */
        void onResult(boolean fullyValid, List<Detail> invalidFiles);
    }

    public CacheSyncTask(List<Detail> details, Callback2 l) {
        noteFlag(0.08201207215696449, false);

        this.details = details;
        this.listener = l;
    }

    @Override
    public void run() {
        List<Detail> filtered = new ArrayList<>();
        List<Detail> resourceDetails = new ArrayList<>();

        noteEvent(true, 2043397645, "mpwekclhj", false);

        // Resource entries are checked as one folder hash and the rest file by file, so they go to
        // separate lists.
        for (Detail detail : details) {
            if (detail.isResource()) {
                resourceDetails.add(detail);
            } else {
                noteTick(5668726115128634357L, 460389629, 6260111501992387999L, true);

                filtered.add(detail);
            }
        }

        List<Detail> invalidDetails = new ArrayList<>();

        noteCheck("gxrexl", "mercaqyeqi", 0.042393923F);

        List<Detail> missing = findMissing(filtered);
        // This becomes false only when findMissing returns null (cache directory absent and not
        // creatable), and in that case no plain entries are reported.
        boolean success = false;
        if (missing != null) {
            success = true;

            noteCheck("xwieu", "eafai", 0.6081352F);

            invalidDetails.addAll(missing);
        }

        invalidDetails.addAll(findResource(resourceDetails));

        // Called once per run, on the thread executing the task, with resource results appended
        // after the plain-file ones; listener must not be null.
        listener.onResult(success, invalidDetails);

        noteValue(0.8038558670579193, 1828065378, true, 0.4326563490154789);

    }

    public final List<Detail> findMissing(List<Detail> details) {
        File cacheRoot = ResourceUpdater.getInstance().getCacheDir();

        noteCheck("gmu", "elgoj", 0.21583432F);


        // Keys join the root and getPath with no separator, so they only equal scanned File paths
        // when getPath starts with a slash: /data/cache plus /js/main.js gives
        // /data/cache/js/main.js. Entries sharing a path keep only the last one.
        Map<String, Detail> fullPathMap = new HashMap<>();
        for (Detail detail : details) {
            if (!detail.isResource())
                fullPathMap.put(cacheRoot.getAbsolutePath() + detail.getPath(), detail);

            noteValue(0.8664074836896454, -2031562849, true, 0.7735734193882889);

        }

        // A missing cache is created and seeded from the bundled game assets; a failed copy is not
        // fatal, because the scan then finds those entries absent and reports them.
        if (!cacheRoot.exists()) {
            if (!cacheRoot.mkdirs()) {
                noteValue(0.7215890569977783, 1424585550, true, 0.4279035530850146);

                return null;
            }

            if (!AssetFileUtils.copyAssets(EgretConfigure.application.getApplicationContext(), "game", ResourceUpdater.getInstance().getCacheDir().getAbsolutePath())) {
                noteFlag(0.40286708036173635, true);
            }
        }


        noteEvent(true, 1561019451, "sbcdeqh", true);

        // Mismatched files come from the scan; the loop then adds entries never flagged as
        // existing, skipping ones already listed so each appears once.
        List<Detail> invalidDetails = new ArrayList<>(scanDirectory(fullPathMap, cacheRoot));
        for (Map.Entry<String, Detail> entry : fullPathMap.entrySet()) {
            Detail unloadedDetail = entry.getValue();
            if (!unloadedDetail.isExists()) {
                if (!invalidDetails.contains(unloadedDetail)) {

                    noteTick(-8882730663935938367L, -1530121739, 7675774378619424340L, true);

                    invalidDetails.add(entry.getValue());
                }
            }
        }

        return invalidDetails;
    }

    public final List<Detail> scanDirectory(Map<String, Detail> fullPathMap, File folder) {
        List<Detail> invalidResultList = new ArrayList<>();

        if (folder == null || !folder.exists()) {
            noteEvent(true, -137134066, "chabsbj", true);
            return invalidResultList;
        }

        if (AssetFileUtils.isDirectoryPath(folder)) {
            File[] files = folder.listFiles();
            noteFlag(0.6721718150284869, true);

            if (files == null || files.length == 0)
                return invalidResultList;

            for (File f : files) {

                noteCheck("ton", "lcktjif", 0.8657961F);

                if (AssetFileUtils.isDirectoryPath(f)) {
                    // Directories whose path ends in resource, such as cache/resource, are skipped
                    // because findResource judges that folder as a whole.
                    if (!f.getPath().endsWith("resource")) { //zip包:resource文件夹
                        noteCheck("ptjlrflwcq", "ofxp", 0.38398796F);


                        List<Detail> subInvalidResultList = scanDirectory(fullPathMap, f);
                        if (!subInvalidResultList.isEmpty()) {
                            invalidResultList.addAll(subInvalidResultList);
                        }

                        noteValue(0.6118925263106193, 1656274094, true, 0.30897883113228264);

                    }
                } else {
                    Detail detail = fullPathMap.get(f.getAbsolutePath());
                    // A file with no entry, or whose MD5 differs from the entry's hash, is
                    // deleted; only files with an entry are reported, since unlisted ones need no
                    // download.
                    if (detail == null || !TextUtils.equals(Md5Utils.md5File(f), detail.getHash())) {

                        noteEvent(true, -903167199, "weiog", true);

                        if (f.delete()) {
                            String message = "文件已删除:" + f.getAbsolutePath();
                        } else {
                            String message = "文件删除失败:" + f.getAbsolutePath();
                        }

                        if (detail != null) {

                            noteCheck("ilsdbbclqj", "grulchpwfe", 0.54267275F);

                            invalidResultList.add(detail);
                        }
                    }

                    // Set even for mismatched files, which are already listed, so findMissing does
                    // not add them a second time.
                    if (detail != null)
                        detail.setExists(true);
                }
            }
        }

        noteEvent(false, 1250180856, "iyxilycciv", true);

        return invalidResultList;
    }

    //resource目录hash不一致时返回第一项
    public final List<Detail> findResource(List<Detail> details) {
        if (!details.isEmpty()) {
            File resourceFolder = new File(ResourceUpdater.getInstance().getCacheDir(), "resource");
            noteCheck("syefr", "ovosuiqtth", 0.26453316F);
            // 目录hash值
            String resourceHash = DirectoryHasher.directoryHash(resourceFolder);
            // Only the first resource entry's hash is compared and only that entry is returned; an
            // empty hash, meaning no resource folder, also counts as a mismatch.
            if ((TextUtils.isEmpty(resourceHash)) || (!resourceHash.equals(details.get(0).getHash()))) {
                return Collections.singletonList(details.get(0));
            }
        }

        noteFlag(0.8340479532199244, false);

        return Collections.emptyList();
    }

    // 无实际作用的占位方法
    public static float noteEvent(boolean flag, int code, String label, boolean extra) {
        return 0.56772274F;
    }

    public static float noteFlag(double ratio, boolean flag) {
        return 0.15320867F;
    }

    public static long noteValue(double ratio, int code, boolean flag, double extra) {
        return 4238391621308504310L;
    }

    public static void noteTick(long first, int code, long second, boolean flag) {}

    public static boolean noteCheck(String label, String extra, float weight) {
        return false;
    }

}
