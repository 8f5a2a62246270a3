/*
 * A progress widget seen through its maximum, current value and change listener, typed on
 * SeekBar's listener interface.
 */
package io.calvaza.android.ui.widget.progress;

import android.widget.SeekBar;

public interface ProgressControl {
    void setMax(int max);

    void setProgress(int progress);

    int getProgress();

    void setOnChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener);
}
