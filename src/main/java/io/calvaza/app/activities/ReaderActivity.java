/*
 * Displays a text passed in the intent, with buttons that grow or shrink the font and swap text
 * and background colours. Base colours come from style templates and fall back to black. Size
 * changes are animated from the current size and refused outside a fixed range. Each invert click
 * animates both colours toward each other over 300 ms, channel by channel.
 */
package io.calvaza.app.activities;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.calvaza.app.R;

import io.calvaza.android.style.UiConfig;
import io.calvaza.android.model2.TextStyle;
import io.calvaza.android.ui.DimenUtils;
import io.calvaza.android.ui.app.AppContext;
import io.calvaza.app.activities.lifecycle.OrientationCallbacks;
import io.calvaza.app.inject.views.ViewFactory;
import io.calvaza.app.notifications.model.NotificationViewModel;
import io.calvaza.app.util.ClickListeners;
import io.calvaza.app.views.navigation.NavigationHandlers;

/**
 * Reader screen. Its three buttons all report to onClick.
 */
@OrientationCallbacks.OrientationAware
public class ReaderActivity extends BaseHeaderActivity implements View.OnClickListener {

    TextView textView;
    View rootView;

    private View increaseButton;
    private View decreaseButton;
    private View invertButton;

    /**
     * Base colours as read from the style templates. The invert animation moves between these two
     * and never changes them.
     */
    private int backgroundColor;
    private int textColor;

    /**
     * Flipped on each invert click. True means the colours are currently swapped.
     */
    private boolean inverted = false;

    /**
     * Read once when the class loads. It is used to turn pixel sizes back into the sp units that
     * setTextSize(float) expects.
     */
    private static final float scaledDensity = AppContext.getResources().getDisplayMetrics().scaledDensity;
    /**
     * Four dp in pixels, the same unit getTextSize returns, added or subtracted per click.
     */
    private static final float stepSize = DimenUtils.dpToPx(4);

    @Override
    public NavigationHandlers createHeaderConfig() {
        return ViewFactory.create(new NotificationViewModel.Builder()
                                      .setColor("template.mobile2.reader.header.background.color")
                                      .setTitle("template.mobile2.reader.header.background.image")
                                      .setStyledTitle("template.mobile2.reader.header.button.left.type",
                                          "template.mobile2.reader.header.button.left.image").build());
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        setContentView(R.layout.activity_reader);

        TextStyle style = UiConfig.styleProvider.getTextStyle("template.mobile2.reader.screen.text.style");

        // A missing style or colour gives black. If both templates are missing, text and
        // background are both black and inverting animates black to black.
        textColor = style == null ? Color.BLACK : colorOrBlack(style.color);
        backgroundColor = colorOrBlack(UiConfig.styleProvider.getColor("template.mobile2.reader.screen.background.color"));

        rootView = findViewById(R.id.reader_root);
        textView = (TextView)findViewById(R.id.reader_text);

        // The text comes from the TEXT extra and may carry spans. The view gets null when the
        // extra is absent.
        textView.setText(getIntent().getCharSequenceExtra("io.calvaza.android.rulesengine.intent.extra.TEXT"));

        increaseButton = findViewById(R.id.reader_increase_font);
        decreaseButton = findViewById(R.id.reader_decrease_font);
        invertButton = findViewById(R.id.reader_invert_contrast);

        // ClickListeners is given this activity, so clicks from the three buttons are expected in
        // onClick.
        ClickListeners.bind(this, increaseButton, decreaseButton, invertButton);
    }

    @Override
    public void onClick(View v) {
        if (v == increaseButton) {
            // Both size steps start from the view's current pixel size and are checked against
            // limits in animateTextSize.
            animateTextSize(textView.getTextSize() + stepSize);
        } else if (v == decreaseButton) {
            animateTextSize(textView.getTextSize() - stepSize);
        } else if (v == invertButton) {
            inverted = !inverted;

            // First click, inverted true: text animates from textColor to backgroundColor and the
            // background the other way, swapping them. Second click: the pair starts from the
            // swapped colours and animates back.
            int invertedText = inverted ? textColor : backgroundColor;
            int invertedBackground = inverted ? backgroundColor : textColor;

            // Only the red, green and blue bytes are kept. The update forces alpha to 0xFF, so
            // both colours end up opaque.
            int textRed = (invertedText >> 16) & 0xFF;
            int textGreen = (invertedText >> 8) & 0xFF;
            int textBlue = (invertedText) & 0xFF;

            int bgRed = (invertedBackground >> 16) & 0xFF;
            int bgGreen = (invertedBackground >> 8) & 0xFF;
            int bgBlue = invertedBackground & 0xFF;

            // Runs for 300 ms. The listener works from the animated fraction and its own channel
            // values.
            ValueAnimator colorAnimator = ValueAnimator.ofInt(invertedText, invertedBackground).setDuration(300);

            // Cross-fade text and background colours channel by channel
            colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = animation.getAnimatedFraction();

                    // Shift binds tighter than |, so each channel lands in its byte before the OR.
                    // For black text on white at fraction 0.5, text channels are 0 + (int)(127.5)
                    // = 127 and background channels are 255 + (int)(-127.5) = 128.
                    textView.setTextColor(0xFF000000
                                              | (textRed + (int)(fraction * (bgRed - textRed))) << 16
                                              | (textGreen + (int)(fraction * (bgGreen - textGreen))) << 8
                                              | (textBlue + (int)(fraction * (bgBlue - textBlue))));

                    rootView.setBackgroundColor(0xFF000000
                                                    | (bgRed + (int)(fraction * (textRed - bgRed))) << 16
                                                    | (bgGreen + (int)(fraction * (textGreen - bgGreen))) << 8
                                                    | (bgBlue + (int)(fraction * (textBlue - bgBlue))));
                }
            });

            colorAnimator.start();
        }
    }

    /**
     * Unboxes a template colour, using black for null.
     */
    private static int colorOrBlack(Integer color) {
        return color == null ? Color.BLACK : color;
    }

    /**
     * Animates the text to newSize, in pixels. Limits are exclusive, so a size equal to 10 or 32
     * dp is refused and nothing animates. At 2 px per dp the step is 8 px and the limits are 20
     * and 64 px, so 60 px cannot grow to 68 and 28 px cannot shrink to 20.
     */
    private void animateTextSize(float newSize) {
        if (newSize <= DimenUtils.dpToPx(10) || newSize >= DimenUtils.dpToPx(32)) {
            return;
        }
        // Starts from the view's present size, so a click during a running animation continues
        // from the size already reached.
        ValueAnimator animation = ValueAnimator.ofFloat(textView.getTextSize(), newSize).setDuration(300);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // setTextSize(float) takes sp, so dividing the animated pixel value by
                // scaledDensity keeps the shown size equal to that pixel value.
                textView.setTextSize(((Float)animation.getAnimatedValue()) / scaledDensity);
            }
        });
        animation.start();
    }
}
