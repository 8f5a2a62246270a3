/*
 * Stand-in for osmbonuspack's KmlDocument, which no registry serves. Written from the app's calls
 * (DefaultKmlLoader): parses a KML stream, file or URL into placemarks (points, lines and
 * polygons), which KmlFolder.buildOverlay hands on to osmdroid overlays.
 */
package org.osmdroid.bonuspack.kml;

import org.osmdroid.util.GeoPoint;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

public class KmlDocument {

    public KmlFolder mKmlRoot = new KmlFolder();

    /**
     * Reads every Placemark of the stream; the zip file of a KMZ is not needed for that.
     */
    public boolean parseKMLStream(InputStream stream, ZipFile kmzContainer) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element root = factory.newDocumentBuilder().parse(stream).getDocumentElement();
            // Every Placemark, at any depth, goes into the flat mKmlRoot.mItems with just its name
            // and coordinates; osmbonuspack keeps the folder tree and styles, and reads files from
            // kmzContainer, which is ignored here.
            NodeList placemarks = root.getElementsByTagNameNS("*", "Placemark");
            for (int i = 0; i < placemarks.getLength(); i++) {
                Element placemark = (Element) placemarks.item(i);
                add(placemark, "Point", KmlFeature.POINT);
                add(placemark, "LineString", KmlFeature.LINE);
                add(placemark, "Polygon", KmlFeature.POLYGON);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean parseKMLFile(File file) {
        try (InputStream stream = new FileInputStream(file)) {
            return parseKMLStream(stream, null);
        } catch (IOException e) {
            return false;
        }
    }

    public boolean parseKMLUrl(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream stream = connection.getInputStream()) {
                return connection.getResponseCode() / 100 == 2 && parseKMLStream(stream, null);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }

    private void add(Element placemark, String geometry, int kind) {
        NodeList nodes = placemark.getElementsByTagNameNS("*", geometry);
        for (int i = 0; i < nodes.getLength(); i++) {
            NodeList coordinates = ((Element) nodes.item(i)).getElementsByTagNameNS("*", "coordinates");
            // A Polygon keeps only its first coordinates element, so inner rings are lost;
            // osmbonuspack keeps them as holes.
            if (coordinates.getLength() > 0) {
                mKmlRoot.mItems.add(new KmlFeature(kind, text(placemark, "name"),
                        points(coordinates.item(0).getTextContent())));
            }
        }
    }

    private static String text(Element element, String tag) {
        NodeList nodes = element.getElementsByTagNameNS("*", tag);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }

    /** KML coordinates are "lon,lat[,alt]" tuples separated by white space. */
    private static List<GeoPoint> points(String coordinates) {
        List<GeoPoint> points = new ArrayList<>();
        for (String tuple : coordinates.trim().split("\\s+")) {
            String[] parts = tuple.split(",");
            if (parts.length >= 2) {
                points.add(new GeoPoint(Double.parseDouble(parts[1]), Double.parseDouble(parts[0])));
            }
        }
        return points;
    }
}
