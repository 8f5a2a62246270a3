/*
 * View helpers that tolerate null: setTextForAll skips null views, and setSeekBarIndeterminate
 * acts only when the view is a SeekBar, so null and other views are ignored.
 */
package io.calvaza.android.player.util;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

public final class ViewUtils {

  public static void setTextForAll(CharSequence text, TextView... textViews) {
    for (TextView textView : textViews) {
      if (textView != null) {
        textView.setText(text);
      }
    }
  }

  public static void setSeekBarIndeterminate(boolean indeterminate, View view) {
    if (view instanceof SeekBar) {
      ((SeekBar) view).setIndeterminate(indeterminate);
    }
  }

}
