/*
 * Shows one message layout at a time over content inside a frame, or hides the frame. A click
 * listener goes either on a named button in the layout or, when none is given, on the whole frame.
 * reset hides the message and calls the subclass's refresh to decide what to show next.
 */
package idm.manager.videohd2018.viewcontainer.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public abstract class OverlayViewContainer {

    private FrameLayout frame;
    private LayoutInflater inflater;

    public OverlayViewContainer(LayoutInflater inflater, FrameLayout frame) {
        this.frame = frame;
        this.inflater = inflater;
    }

    public abstract void refresh();

    protected final void showLayout(int layout, View.OnClickListener listener) {
        // -1 means there is no button, so the whole frame takes the click.
        showLayoutWithButton(layout, -1, listener);
    }

    protected final void showLayoutWithButton(int layout, int button,
                                              View.OnClickListener listener) {
        frame.removeAllViews();
        frame.setVisibility(View.VISIBLE);
        View view = inflater.inflate(layout, frame);
        if (button != -1) {
            // The frame drops a listener that an earlier message without a button gave it.
            frame.setOnClickListener(null);
            view.findViewById(button).setOnClickListener(listener);
        } else {
            frame.setOnClickListener(listener);
        }
    }

    protected final void hideLayout() {
        frame.removeAllViews();
        frame.setVisibility(View.GONE);
    }

    public final void reset() {
        hideLayout();
        refresh();
    }

}
