/*
 * Covers playlist downloads made of segment files, whose rows report finished segments out of the
 * total. Items and segments are written straight into the stores, with no server traffic, so each
 * test starts from known counts. One test then builds a second store instance, as a restarted
 * process would, to check what was persisted.
 */
package idm.manager.videohd2018.download;

import static org.junit.Assert.assertEquals;

import android.view.View;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.activity.MasterActivity;
import idm.manager.videohd2018.dm.download3.DownloadItem;
import idm.manager.videohd2018.dm.download3.DownloadSegment;
import idm.manager.videohd2018.download.store.DownloadDao;
import idm.manager.videohd2018.download.store.DownloadFileStore;
import idm.manager.videohd2018.storage.DaoHolder;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.List;

/** The segment files of playlist downloads, as the rows show them and as the store keeps them. */
public class PlaylistStoreTest extends DownloadTestBase {

    /** A running playlist download with the given segments, the first {@code done} of them finished. */
    private long playlist(String name, int segments, int done) {
        DownloadDao dao = DaoHolder.getDownloadDao();
        // The item's path is folder/name and its URL is name.m3u8; it is given status 2 and one
        // downloaded byte.
        DownloadItem item = new DownloadItem(new File(folder, name).getAbsolutePath(), server.url(name + ".m3u8"));
        dao.add(item);
        dao.setStatus(item.getId(), 2);
        dao.setDownloaded(item.getId(), 1);
        DownloadFileStore files = DaoHolder.getFileStore();
        for (int i = 0; i < segments; i++) {
            // Segment i has the URL name+i.ts and the file (i+1).ts in a folder named after the
            // download, so segment 0 of alpha is alpha/1.ts.
            DownloadSegment segment = new DownloadSegment(item.getId(), i, server.url(name + i + ".ts"),
                    new File(new File(folder, name), (i + 1) + ".ts").getAbsolutePath());
            files.addFile(segment);
            // Only the first done segments are marked finished and saved as such; for alpha, with
            // 2 and 1, one of two is finished.
            if (i < done) {
                segment.markFinished();
                files.updateDownloadFinished(segment);
            }
        }
        return item.getId();
    }

    private String statusOf(MasterActivity activity, String name) {
        for (int i = 0; i < rows(activity); i++) {
            View row = row(activity, i);
            if (text(row, R.id.name).equals(name)) return text(row, R.id.status);
        }
        return null;
    }

    @Test
    public void eachRowCountsItsOwnSegmentFiles() {
        playlist("alpha", 2, 1);
        playlist("beta", 3, 0);
        MasterActivity activity = openDownloads();
        // Counts are kept per row: alpha's one finished of two gives 50%, and beta's none of three
        // gives 0%.
        assertEquals("1/2 files (50%)", statusOf(activity, "alpha"));
        assertEquals("0/3 files (0%)", statusOf(activity, "beta"));
    }

    @Test
    public void segmentsReloadWithUrlAndPathInPlace() throws Exception {
        long id = playlist("gamma", 1, 0);
        DownloadSegment written = DaoHolder.getFileStore().findFiles(id).get(0);
        // The private no-argument constructor builds a second store that reads from the same
        // database, as a restarted process would.
        Constructor<DownloadFileStore> constructor = DownloadFileStore.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        long end = System.currentTimeMillis() + 10000;
        List<DownloadSegment> reloaded;
        // The store writes on its own thread; a new process reads what reached the database.
        do {
            // Polls for up to 10 seconds until the write has reached the database.
            reloaded = constructor.newInstance().findFiles(id);
        } while (reloaded.isEmpty() && System.currentTimeMillis() < end);
        // URL and file path must come back each in its own field.
        assertEquals(written.getUrl(), reloaded.get(0).getUrl());
        assertEquals(written.getFilePath(), reloaded.get(0).getFilePath());
    }
}
