/*
 * File task with no work of its own: it runs only the shared steps, creating the current download
 * root and closing the picker.
 */
package idm.manager.videohd2018.activity;

final class SkipMoveTask extends FileOperationTask {
    final SelectClickListener owner;

    SkipMoveTask(SelectClickListener owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    protected final void doWork() {
    }
}
