/*
 * Checks the file-batch rules using a real batch and temporary src and dst folders. It covers how
 * createUniqueFile numbers a taken name, that copy and move rename on a conflict instead of
 * overwriting, and the message of each FileOperationException. One batch instance serves each test
 * and is refilled with addToCopy or addToMove before every processAll.
 */
package idm.manager.videohd2018.fileops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import idm.manager.videohd2018.fileops.batch.DefaultFileBatch;
import idm.manager.videohd2018.fileops.batch.FileBatch;
import idm.manager.videohd2018.fileops.listener.NoOpListener;
import idm.manager.videohd2018.messages.MessagesHolder;
import idm.manager.videohd2018.util.FileUtils;

/** The rules paste and the picker's move rest on: unique names, the conflict policy, error texts. */
@RunWith(RobolectricTestRunner.class)
public class FileBatchRulesTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private File src;
    private File dst;
    private final FileBatch batch = new DefaultFileBatch(MessagesHolder.getMessages());

    @Before
    public void folders() throws IOException {
        src = tmp.newFolder("src");
        dst = tmp.newFolder("dst");
    }

    private static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(file)) {
            w.write(text);
        }
        return file;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()));
    }

    /**
     * Runs the queued batch and returns the exception message. A batch that completes fails the
     * test; the return after fail only satisfies the compiler.
     */
    private String failure(File into) {
        try {
            batch.processAll(into, new NoOpListener());
        } catch (FileOperationException e) {
            return e.getMessage();
        }
        fail("no error");
        return null;
    }

    @Test
    public void uniqueNamesNumberTheNameBeforeTheLastExtension() throws IOException {
        // a.tar.gz gains _1 before .gz, the last extension. With Folder and Folder_1 both taken
        // the result is Folder_2, so the counter skips existing numbers. A free name comes back
        // unchanged.
        write(new File(dst, "a.tar.gz"), "");
        write(new File(dst, "Folder"), "");
        write(new File(dst, "Folder_1"), "");
        assertEquals("a.tar_1.gz", FileUtils.createUniqueFile(dst.getPath(), "a.tar.gz").getName());
        assertEquals("Folder_2", FileUtils.createUniqueFile(dst.getPath(), "Folder").getName());
        assertEquals("free.txt", FileUtils.createUniqueFile(dst.getPath(), "free.txt").getName());
    }

    @Test
    public void conflictsAreRenamedNeverOverwritten() throws IOException {
        File a = write(new File(src, "a.txt"), "new");
        write(new File(dst, "a.txt"), "old");
        batch.addToCopy(List.of(a));
        batch.processAll(dst, new NoOpListener());
        assertEquals("old", read(new File(dst, "a.txt")));
        assertEquals("new", read(new File(dst, "a_1.txt")));

        // a copy into its own folder is a duplicate beside it; a move there changes nothing
        batch.addToCopy(List.of(a));
        batch.processAll(src, new NoOpListener());
        assertEquals("new", read(new File(src, "a_1.txt")));
        batch.addToMove(List.of(a));
        batch.processAll(src, new NoOpListener());
        // The move of a.txt into its own folder leaves exactly a.txt and the earlier a_1.txt.
        assertEquals(2, src.list().length);

        batch.addToMove(List.of(a));
        // dst already holds a.txt and a_1.txt, so the moved file lands as a_2.txt and the source
        // is gone.
        batch.processAll(dst, new NoOpListener());
        assertFalse(a.exists());
        assertEquals("new", read(new File(dst, "a_2.txt")));
    }

    @Test
    public void errorsCarryTheirMessages() throws IOException {
        File a = new File(src, "a.txt");
        batch.addToCopy(List.of(a));
        // The source was never written, so it does not exist.
        assertEquals("File " + a + " does not exist", failure(dst));

        write(a, "a");
        batch.addToCopy(List.of(a));
        File gone = new File(dst, "gone");
        // A destination folder that does not exist is reported as read-only.
        assertEquals("Folder " + gone + " is read-only", failure(gone));

        File folder = new File(src, "Folder");
        folder.mkdir();
        // A link to a missing target inside the copied folder gives only the generic failure
        // message.
        Files.createSymbolicLink(folder.toPath().resolve("broken"), Path.of(tmp.getRoot().getPath(), "missing"));
        batch.addToCopy(List.of(folder));
        assertEquals("The file operation failed", failure(dst));

        write(new File(dst, "a.txt"), "");
        // With a.txt and a_1 through a_1024 all taken, the copy fails with the no-free-name
        // message instead of overwriting.
        for (int i = 1; i <= 1024; i++) write(new File(dst, "a_" + i + ".txt"), "");
        batch.addToCopy(List.of(a));
        assertEquals("Could not find a free file name for a.txt", failure(dst));
    }
}
