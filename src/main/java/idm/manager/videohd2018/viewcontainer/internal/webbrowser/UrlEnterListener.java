/*
 * Turns an Enter press in the URL field into a submit. Every registered SubmitListener receives
 * the field text in the order it was added, then the keyboard is hidden.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import idm.manager.videohd2018.util.KeyboardUtils;

public final class UrlEnterListener
implements View.OnKeyListener {
    private List<SubmitListener> listeners = new ArrayList<>();

    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled = true;
        // Only Enter's key-down counts; its key-up and all other keys return false so the field
        // handles them normally.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            // The view is cast to EditText, so this listener must be attached to one.
            String text = ((EditText)view).getText().toString();
            for (SubmitListener listener : this.listeners) {
                listener.onSubmit(text);
            }
            KeyboardUtils.hide(view);
            return handled;
        }
        handled = false;
        return handled;
    }

    public final void addListener(SubmitListener submitListener) {
        this.listeners.add(submitListener);
    }
}
