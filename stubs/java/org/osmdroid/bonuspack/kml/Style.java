/*
 * Stand-in for osmbonuspack's KML Style; the app passes none (see KmlDocument).
 */
package org.osmdroid.bonuspack.kml;

public class Style {
}
