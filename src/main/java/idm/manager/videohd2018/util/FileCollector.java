/*
 * A file-tree visitor that appends each file it is handed to one growing list and always tells the
 * walk to continue. getFiles returns that same list, not a copy.
 */
package idm.manager.videohd2018.util;

import idm.manager.videohd2018.fileops.DefaultFileVisitor;
import idm.manager.videohd2018.fileops.VisitResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class FileCollector extends DefaultFileVisitor
{

	private List files;

	FileCollector()
	{
		files = new ArrayList();
	}

	@Override
	public int onFile(File f)
	{
		files.add(f);
		return VisitResult.CONTINUE;
	}

	public List getFiles()
	{
		return files;
	}
}
