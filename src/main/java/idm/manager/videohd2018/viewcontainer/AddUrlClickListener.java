/*
 * Handles the add-download button: if the clipboard's first item is text whose protocol is http or
 * https, it opens the add dialog prefilled with that URL, otherwise the empty add dialog.
 */
package idm.manager.videohd2018.viewcontainer;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import idm.manager.videohd2018.util.DialogHelper;
import idm.manager.videohd2018.util.UrlUtils;

final class AddUrlClickListener implements View.OnClickListener {
    final DownloadViewContainer container;

    AddUrlClickListener(DownloadViewContainer container) {
        this.container = container;
    }

    @Override
    public final void onClick(View v) {
        String url = null;
        String text;
        ClipboardManager clipboardManager = (ClipboardManager) container.activity.getSystemService(Context.CLIPBOARD_SERVICE);

        // Checking for a clip and a non-zero item count first avoids reading item 0 from an absent
        // or empty clip.
        if(clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClip().getItemCount() != 0){
            // Only the first item is read; getText is null for clip items that hold no text, such
            // as a bare URI or intent.
            CharSequence charSequence = clipboardManager.getPrimaryClip().getItemAt(0).getText();
            if(charSequence != null){
                text = charSequence.toString();
                String protocol = UrlUtils.getProtocol(text);
                // The protocol must equal the string http or https; any other result, or null,
                // leaves url null so the empty dialog is shown.
                if(protocol != null && (protocol.equals("http") || protocol.equals("https"))){
                    url = text;
                }
            }
        }

        if(url != null){
            Dialog dialog = DialogHelper.createAddDownloadDialogForUrl(container.activity, url);
            dialog.show();
        }
        else{
            Dialog dialog = DialogHelper.createEmptyAddDownloadDialog(container.activity);
            dialog.show();
        }
    }
}
