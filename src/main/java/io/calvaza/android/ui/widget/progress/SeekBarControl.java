/*
 * Adapts a SeekBar to ProgressControl by passing each call straight to the wrapped bar.
 */
package io.calvaza.android.ui.widget.progress;

import android.widget.SeekBar;

public final class SeekBarControl implements ProgressControl {
    private final SeekBar seekBar;

    public SeekBarControl(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public final void setMax(int max) {
        // SeekBar lowers the current progress to the new max when it is larger.
        this.seekBar.setMax(max);
    }

    @Override
    public final void setProgress(int progress) {
        this.seekBar.setProgress(progress);
    }

    @Override
    public final int getProgress() {
        return this.seekBar.getProgress();
    }

    @Override
    public final void setOnChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        // A SeekBar keeps one listener, so this replaces any earlier one, and null removes it.
        this.seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }
}
