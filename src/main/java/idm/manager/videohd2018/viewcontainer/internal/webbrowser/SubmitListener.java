/*
 * Receives the URL field's text when Enter is pressed.
 */
package idm.manager.videohd2018.viewcontainer.internal.webbrowser;

public interface SubmitListener {
    public void onSubmit(String text);
}
