/*
 * Collects the results of a paste as the file operation reports them. Every copy or move adds its
 * target to files, a move also adds its source to movedSources, and each source is handed to
 * PasteTask.publishFile as progress. PasteTask reads both lists after processAll returns, scanning
 * the targets and dropping the moved sources from the media index.
 */
package idm.manager.videohd2018.listing;

import idm.manager.videohd2018.fileops.listener.NoOpListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class PasteListener extends NoOpListener {
    final PasteTask task;
    private List files;
    private List movedSources;
    
    PasteListener(PasteTask task) {
        super();
        this.files = new ArrayList();
        this.movedSources = new ArrayList();
        this.task = task;
    }
    
    @Override
    final public void onCopy(File source, File target) {
        task.publishFile(source);
        this.files.add(target);
    }
    
    @Override
    final public void onMove(File source, File target) {
        task.publishFile(source);
        this.files.add(target);
        this.movedSources.add(source);
    }
    
    public final List getFiles() {
        return this.files;
    }
    
    public final List getMovedSources() {
        return this.movedSources;
    }
}
