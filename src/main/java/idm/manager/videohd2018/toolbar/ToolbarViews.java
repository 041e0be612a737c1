/*
 * Wraps a toolbar so callers can show or hide it and attach views they later remove as a group.
 * Every view added here is recorded, so removeAllViews clears only those views and leaves the
 * toolbar's own children in place.
 */
package idm.manager.videohd2018.toolbar;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class ToolbarViews {

	private Toolbar toolbar;
	private List<View> views = new ArrayList<>();

	public ToolbarViews(Toolbar tb) {
		toolbar = tb;
	}

	public final void show() {
		toolbar.setVisibility(View.VISIBLE);
	}

	public final void hide() {
		toolbar.setVisibility(View.GONE);
	}

	public final void addView(View view, Toolbar.LayoutParams params) {
		toolbar.addView(view, params);
		views.add(view);
	}

	public final void replaceView(View newView, Toolbar.LayoutParams params) {
		// Detaching first lets the same view be added again with new parameters, because a view
		// that still has a parent can't be added.
		removeView(newView);
		addView(newView, params);
	}

	public final void removeView(View v) {
		toolbar.removeView(v);
		views.remove(v);
	}

	public final void removeAllViews() {
		for (View view : views) {
			toolbar.removeView(view);
		}
		views.clear();
	}

	public final Context getContext() {
		return toolbar.getContext();
	}
}
