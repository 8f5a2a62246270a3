/*
 * Pairs a View with a ProgressControl for it, so callers keep the view and drive its progress
 * through one type. wrap chooses the control once, and every method then delegates to that choice.
 */
package io.calvaza.android.ui.widget.progress;

import android.view.View;
import android.widget.SeekBar;

public final class ViewProgressControl implements ProgressControl {
    public final View view;
    private final ProgressControl control;

    /**
     * Uses the view itself when it already implements ProgressControl. Otherwise it wraps a
     * SeekBar in a SeekBarControl. Any other view gives null, so callers must check. A view that
     * is both a SeekBar and a ProgressControl keeps its own implementation, because that test
     * comes first.
     */
    public static ViewProgressControl wrap(View view) {
        ViewProgressControl viewProgressControl = null;
        if (view instanceof ProgressControl) {
            viewProgressControl = new ViewProgressControl(view, (ProgressControl) view);
        } else if (view instanceof SeekBar) {
            viewProgressControl = new ViewProgressControl(view, new SeekBarControl((SeekBar) view));
        }
        return viewProgressControl;
    }

    /**
     * Private, so instances come only from wrap, which always passes a non-null control.
     */
    private ViewProgressControl(View view, ProgressControl progressControl) {
        this.view = view;
        this.control = progressControl;
    }

    @Override
    public final void setMax(int max) {
        this.control.setMax(max);
    }

    @Override
    public final void setProgress(int progress) {
        this.control.setProgress(progress);
    }

    @Override
    public final int getProgress() {
        return this.control.getProgress();
    }

    @Override
    public final void setOnChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        this.control.setOnChangeListener(onSeekBarChangeListener);
    }
}
