/*
 * Checks what app start does with rows left in the download store by a process that was killed.
 * Each row is given a path, URL, status and byte count, and a file of that many zero bytes is
 * written so the disk matches the store. The single ON_APPLICATION_START queued at app creation is
 * then delivered, and the test checks each row's outcome.
 */
package idm.manager.videohd2018.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import idm.manager.videohd2018.dm.download3.DownloadItem;
import idm.manager.videohd2018.download.store.DownloadDao;
import idm.manager.videohd2018.storage.DaoHolder;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class RestoreTest extends DownloadTestBase {

    /** A row as a killed process left it in the store: path, URL, status and bytes so far. */
    private long leftBehind(File file, String url, int status, long downloaded) throws Exception {
        DownloadDao dao = DaoHolder.getDownloadDao();
        DownloadItem item = new DownloadItem(file.getAbsolutePath(), url);
        dao.add(item);
        dao.setStatus(item.getId(), status);
        dao.setDownloaded(item.getId(), downloaded);
        folder.mkdirs();
        Files.write(file.toPath(), new byte[(int) downloaded]);
        return item.getId();
    }

    @Test
    public void appStartRequeuesInterruptedItemsAndFailsTheOnesThatCannotResume() throws Exception {
        byte[] data = server.add("fresh.bin", 32 * 1024);
        server.add("broken.bin", 32 * 1024);
        File fresh = new File(folder, "fresh.bin");
        File broken = new File(folder, "broken.bin");
        // fresh has no bytes yet, broken claims 1000 bytes already on disk, and done carries
        // status 8.
        leftBehind(fresh, server.url("fresh.bin"), 2, 0);
        long brokenId = leftBehind(broken, server.url("broken.bin"), 2, 1000);
        long doneId = leftBehind(new File(folder, "done.bin"), server.url("done.bin"), 8, 0);

        // MyApplication asked for ON_APPLICATION_START when the app was created.
        waitUntil("restored", () -> item(server.url("fresh.bin")) == null);
        assertArrayEquals(data, Files.readAllBytes(fresh.toPath()));
        DownloadItem failed = DaoHolder.getDownloadDao().getById(brokenId);
        // The row that cannot resume must end with status 16 and error code 1008, with its partial
        // file deleted, while the status 8 row is dropped from the store.
        assertEquals(16, failed.getStatus());
        assertEquals(1008, failed.getErrorCode());
        assertFalse(broken.exists());
        assertNull(item(server.url("done.bin")));
        assertFalse(DaoHolder.getDownloadDao().containsId(doneId));
    }
}
