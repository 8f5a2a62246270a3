/*
 * The two map source kinds; MapSource.Builder starts at MAP_ONLINE.
 */
package io.calvaza.app.o.content;

public enum MapSourceType {

    MAP_MBTILES, MAP_ONLINE

}
