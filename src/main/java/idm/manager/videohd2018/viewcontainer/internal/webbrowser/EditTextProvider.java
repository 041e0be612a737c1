/*
 * Gives access to an EditText owned by another component.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

import android.widget.EditText;

public interface EditTextProvider {

    EditText getEditText();

}
