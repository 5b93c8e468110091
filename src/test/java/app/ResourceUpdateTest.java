package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.callback.ProgressListener;
import app.download2.ResourceUpdater;
import app.egret.bridge.EgretHost;

/** The game's files are brought up to date from the resource index before the game starts. */
public class ResourceUpdateTest extends WithBackend {

    static final byte[] CONFIG = "{\"level\":1}".getBytes(StandardCharsets.UTF_8);
    static final byte[] IMAGE = {1, 2, 3, 4};

    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static byte[] zip() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("resource/config.json"));
            zip.write(CONFIG);
            zip.putNextEntry(new ZipEntry("resource/img/a.png"));
            zip.write(IMAGE);
        }
        return out.toByteArray();
    }

    /** The hash of the unpacked folder: the md5 of its files' md5s in sorted order. */
    private static String folderHash() throws Exception {
        List<String> hashes = new ArrayList<>();
        hashes.add(md5(CONFIG));
        hashes.add(md5(IMAGE));
        Collections.sort(hashes);
        return md5(String.join("", hashes).getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject index(String hash, byte[] zip) throws Exception {
        JSONObject resource = new JSONObject().put("path", "/resource.zip").put("hash", hash).put("size", zip.length)
                .put("url", backend.baseUrl() + "/files/resource.zip");
        return new JSONObject().put("gameVersion", "2").put("resourceChecksum", resource);
    }

    @Test
    public void aZipIsCheckedAndUnpackedAndABadChecksumIsRejected() throws Exception {
        byte[] zip = zip();
        backend.files.put("/files/resource.zip", zip);
        backend.gameIndex = index(folderHash(), zip);

        Walk.toHome();
        assertTrue("the game starts once its files are up to date",
                Walk.settleUntil(() -> EgretHost.getInstance().isReady(), 5000));
        File cache = ResourceUpdater.getInstance().getCacheDir();
        assertTrue(EgretHost.getInstance().player.config.preloadPath.length() > 0);
        assertTrue(cache.getAbsolutePath().startsWith(EgretHost.getInstance().player.config.preloadPath));
        assertArrayEquals(CONFIG, Files.readAllBytes(new File(cache, "resource/config.json").toPath()));
        assertArrayEquals(IMAGE, Files.readAllBytes(new File(cache, "resource/img/a.png").toPath()));
        assertTrue(backend.callsTo("/files/resource.zip").size() == 1);

        backend.gameIndex = index("0123456789abcdef0123456789abcdef", zip);
        ResourceUpdater updater = ResourceUpdater.getInstance();
        List<Integer> states = new ArrayList<>();
        updater.listener = new ProgressListener() {
            @Override
            public void onDurationChanged(long duration) {
            }

            @Override
            public void onProgressUpdate(int progress) {
            }

            @Override
            public void onStateChanged(int state) {
                states.add(state);
            }
        };
        updater.startDownload();
        assertTrue(Walk.settleUntil(() -> states.contains(1025), 5000));
        assertEquals("a checksum mismatch is the update's result", 1025, updater.state);
    }
}
