/*
 * Kinds of media a tour file can be; UNKNOWN covers every unmatched type.
 */
package io.calvaza.app.o.content;

public enum MediaType {

    UNKNOWN, IMAGE, AUDIO, VIDEO, TEXT, ZIP, KML

}
