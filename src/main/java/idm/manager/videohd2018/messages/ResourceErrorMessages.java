/*
 * FileErrorMessages backed by Android string resources, which are looked up from the stored
 * context on every call rather than cached. Callers use the texts whose resource names end in
 * MsgFormat as String.format patterns with one path or name argument. The unknown-error text is
 * used as it is.
 */
package idm.manager.videohd2018.messages;

import android.content.Context;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.fileops.errors.FileErrorMessages;

public final class ResourceErrorMessages implements FileErrorMessages {

    private Context context;

    public ResourceErrorMessages(Context context) {

        this.context = context;

    }

    @Override
    public final String uniqueNameErrorMessage() {
        // Formatted with the file name for which createUniqueFile failed.
        return context.getResources().getString(R.string.generateUniqueFileErrorMsgFormat);
    }


    @Override
    public final String sourceMissingMessage() {
        return context.getResources().getString(R.string.sourceFileDoesNotExistMsgFormat);
    }

    @Override
    public final String destinationExistsMessage() {
        return context.getResources().getString(R.string.destinationFileExistsMsgFormat);
    }

    @Override
    public final String sourceReadOnlyMessage() {
        return context.getResources().getString(R.string.sourceFolderReadOnlyMsgFormat);
    }

    @Override
    public final String destinationReadOnlyMessage() {
        return context.getResources().getString(R.string.destinationFolderReadOnlyMsgFormat);
    }

    @Override
    public final String unknownErrorMessage() {
        return context.getResources().getString(R.string.unknownFileErrorMsg);
    }
}
