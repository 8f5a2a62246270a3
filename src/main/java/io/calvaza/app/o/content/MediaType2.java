package io.calvaza.app.o.content;

public enum MediaType2 {

    UNKNOWN, IMAGE, AUDIO, VIDEO, TEXT, ZIP, KML

}
