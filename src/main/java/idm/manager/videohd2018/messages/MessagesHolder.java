/*
 * Single shared FileErrorMessages built from the application context when this class is first
 * loaded, so MyApplication.getAppContext must already work by then.
 */
package idm.manager.videohd2018.messages;

import idm.manager.videohd2018.MyApplication;
import idm.manager.videohd2018.fileops.errors.FileErrorMessages;

public final class MessagesHolder {

    private static final FileErrorMessages messages;

    static {
        messages = new ResourceErrorMessages(MyApplication.getAppContext());
    }

    public static FileErrorMessages getMessages() {
        return messages;
    }
}
