// Stand-in for the support library's AlertDialog.Builder under its shortened name
// android.support.v7.app.ab: records what is set and applies it to the framework AlertDialog (aa)
// that d() (create) builds.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class ab {
    private final Context context;
    private CharSequence title;
    private CharSequence message;
    private View view;
    private CharSequence[] items;
    private DialogInterface.OnClickListener itemsListener;
    private int positiveText;
    private DialogInterface.OnClickListener positiveListener;
    private int negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnDismissListener dismissListener;

    public ab(Context context) {
        this.context = context;
    }

    /** setTitle(CharSequence). */
    public ab a(String title) {
        this.title = title;
        return this;
    }

    /** setMessage(CharSequence). */
    public ab b(String message) {
        this.message = message;
        return this;
    }

    /** setView(View). */
    public ab b(View view) {
        this.view = view;
        return this;
    }

    /** setPositiveButton(int, OnClickListener). */
    public ab a(int textId, DialogInterface.OnClickListener listener) {
        positiveText = textId;
        positiveListener = listener;
        return this;
    }

    /** setNegativeButton(int, OnClickListener). */
    public ab b(int textId, DialogInterface.OnClickListener listener) {
        negativeText = textId;
        negativeListener = listener;
        return this;
    }

    /** setOnDismissListener(OnDismissListener). */
    public ab a(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    /** setSingleChoiceItems(items, 0, listener). */
    public ab a(CharSequence[] items, DialogInterface.OnClickListener listener) {
        this.items = items;
        itemsListener = listener;
        return this;
    }

    /** A shortened no-argument call whose effect the code does not show: does nothing. */
    public ab b() {
        return this;
    }

    /** A shortened no-argument call whose effect the code does not show: does nothing. */
    public ab c() {
        return this;
    }

    /** create(). */
    public aa d() {
        final aa dialog = new aa(context);
        if (title != null) {
            dialog.setTitle(title);
        }
        if (message != null) {
            dialog.setMessage(message);
        }
        if (view != null) {
            dialog.setView(view);
        }
        if (items != null) {
            ListView list = new ListView(context);
            list.setAdapter(new ArrayAdapter<CharSequence>(context, android.R.layout.select_dialog_singlechoice, items));
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setItemChecked(0, true);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    itemsListener.onClick(dialog, position);
                }
            });
            dialog.setView(list);
        }
        if (positiveText != 0) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getText(positiveText), positiveListener);
        }
        if (negativeText != 0) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(negativeText), negativeListener);
        }
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        return dialog;
    }
}
