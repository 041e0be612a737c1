/*
 * Checks a picker selection before it becomes the new download root. It throws a FileException
 * with a localized message at the first rule that fails: exactly one entry, a directory, writable,
 * and not flagged by FileUtils.isSubPath against the old root. SelectClickListener catches the
 * exception and shows the message as a toast.
 */
package idm.manager.videohd2018.activity;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.error.FileException;
import idm.manager.videohd2018.util.FileUtils;

import java.io.File;
import java.util.List;

final class DestinationValidator {
    final SelectClickListener owner;
    private String oldDirectory;

    DestinationValidator(SelectClickListener owner, String oldDirectory) {
        this.owner = owner;
        this.oldDirectory = oldDirectory;
    }

    /**
     * The checks run in order, so the two size tests guard the get(0) calls below. An empty list
     * fails the first test and a list of two or more fails the second. A selection passes when
     * nothing is thrown.
     */
    public final void validate(List files) throws FileException {
        if (files.size() == 0) {
            throw new FileException(owner.activity.getResources().getString(R.string.downloadDestinationPickNothingSelectedMsg));
        }

        if (files.size() > 1) {
            throw new FileException(owner.activity.getResources().getString(R.string.downloadDestinationPickToManySelectedMsg));
        }

        File dir = (File)files.get(0);
        if (!dir.isDirectory()) {
            throw new FileException(owner.activity.getResources().getString(R.string.downloadDestinationPickIsNotDirectoryMsg));
        }

        if (!dir.canWrite()) {
            throw new FileException(owner.activity.getResources().getString(R.string.downloadDestinationPickIsNotWritableMsg));
        }

        // oldDirectory is read by the caller before the new root is saved, so this compares
        // against the root still in use.
        if (FileUtils.isSubPath((File)files.get(0), new File(oldDirectory))) {
            throw new FileException(owner.activity.getResources().getString(R.string.downloadDestinationPickIsSubDirOfOldDir));
        }
    }

}
