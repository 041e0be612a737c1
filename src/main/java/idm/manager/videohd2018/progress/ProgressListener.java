package idm.manager.videohd2018.progress;

/**
 * Interface for a completion progress listener.
 */
public interface ProgressListener {

    /**
     * Called when the progress of an operation has changed.
     *
     * @param progress value for the progress
     */
    void onProgress(int progress);
}
