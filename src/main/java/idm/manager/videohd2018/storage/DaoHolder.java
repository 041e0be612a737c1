/*
 * Builds one instance of each data access object when the class is first initialized and hands
 * them out through static getters. Constructors such as DownloadDao's are private, so createDao
 * makes each no-argument constructor accessible and calls it through reflection. Any exception
 * raised while building a DAO, such as a failed table query, is wrapped in a RuntimeException,
 * which makes class initialization fail.
 */
package idm.manager.videohd2018.storage;

import idm.manager.videohd2018.download.store.BookmarkDao;
import idm.manager.videohd2018.download.store.DownloadDao;
import idm.manager.videohd2018.download.store.DownloadFileStore;
import idm.manager.videohd2018.download.store.DownloadPartStore;
import idm.manager.videohd2018.download.store.HistoryDao;

import java.lang.reflect.Constructor;

public final class DaoHolder {
    private static final DownloadDao downloadDao;
    private static final DownloadPartStore partStore;
	private static final DownloadFileStore fileStore;
	private static final BookmarkDao bookmarkDao;
	private static final HistoryDao historyDao;
	
    static {
        // DownloadDao, BookmarkDao and HistoryDao read their tables in their constructors, so the
        // database helper and the application context it uses must be available when this block
        // runs.
        downloadDao = (DownloadDao)createDao(DownloadDao.class);
        partStore = (DownloadPartStore)createDao(DownloadPartStore.class);
        fileStore = (DownloadFileStore)createDao(DownloadFileStore.class);
        bookmarkDao = (BookmarkDao)createDao(BookmarkDao.class);
        historyDao = (HistoryDao)createDao(HistoryDao.class);
    }

    public static DownloadDao getDownloadDao() {
        return downloadDao;
    }

    public static DownloadPartStore getPartStore() {
        return partStore;
    }

    public static DownloadFileStore getFileStore() {
        return fileStore;
    }

    public static BookmarkDao getBookmarkDao() {
        return bookmarkDao;
    }

	public static HistoryDao getHistoryDao() {
		return historyDao;
	}
	
    private static Object createDao(Class clazz) {
        try {
            Constructor constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Unable to create DAO, because of exception", e);
        }
    }
}
