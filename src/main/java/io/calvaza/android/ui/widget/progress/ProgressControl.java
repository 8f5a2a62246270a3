package io.calvaza.android.ui.widget.progress;

import android.widget.SeekBar;

/**
 * One progress API, so SeekBars and custom views are driven the same way.
 */
public interface ProgressControl {
    void setMax(int i);

    void setProgress(int i);

    int getProgress();

    void setOnChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener);
}
