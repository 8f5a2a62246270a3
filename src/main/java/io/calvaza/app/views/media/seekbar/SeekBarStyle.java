/*
 * Names the style keys a media seek bar uses for each player kind: colours for the elapsed and
 * remaining parts of the bar, and the marker image. The seek bar reads these fields directly and
 * looks each key up in the style provider.
 */
package io.calvaza.app.views.media.seekbar;

public enum SeekBarStyle {

    /**
     * Value used for audio only player style
     */
    AUDIO("template.mobile2.medias.audio.player.progressbar.elapsing.time.color",
            "template.mobile2.medias.audio.player.progressbar.remaining.time.color",
            "template.mobile2.medias.audio.player.progressbar.marker.image"),
    /**
     * Value used for video only player style
     */
    VIDEO("template.mobile2.medias.video.player.progressbar.elapsing.time.color",
            "template.mobile2.medias.video.player.progressbar.remaining.time.color",
            "template.mobile2.medias.video.player.progressbar.marker.image");

    final String elapsedTimeColor;
    final String remainingTimeColor;
    final String markerImage;

    SeekBarStyle(String elapsedTimeColor, String remainingTimeColor, String markerImage) {
        this.elapsedTimeColor = elapsedTimeColor;
        this.remainingTimeColor = remainingTimeColor;
        this.markerImage = markerImage;
    }

    /**
     * Maps the integer attribute to a style: 1 gives VIDEO, while 0 and any other value give
     * AUDIO, so an unknown value never fails.
     */
    public static SeekBarStyle forValue(int value) {
        switch (value) {
            case 1:
                return VIDEO;
            case 0:
            default:
                return AUDIO;
        }
    }
}
