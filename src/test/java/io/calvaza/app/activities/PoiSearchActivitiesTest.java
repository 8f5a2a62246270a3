/*
 * Tests three ways to find a POI of the "tour-lyon-fr" tour: free text, a code typed on the
 * keypad, and a QR code seen in the camera preview. Each test starts the tour, opens the search
 * screen with the tour's id, and drives its views. It then waits until support.openedPoi() or
 * support.lastScreen() reports the screen that was asked for. Typing or scanning "101" opens
 * "poi-fourviere-fr", so the keypad and QR tests both rely on that code.
 */
package io.calvaza.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import io.calvaza.app.R;
import io.calvaza.app.activities.search.PoiKeyboardSearchActivity;
import io.calvaza.app.activities.search.PoiQrCodeSearchActivity;
import io.calvaza.app.activities.search.PoiTextSearchActivity;
import io.calvaza.app.views.camera.QrCodeCameraView;
import io.calvaza.app.views.poi.recyclerview.BasePoiRecyclerView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PoiSearchActivitiesTest {

    private ScreenTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScreenTestSupport("http://127.0.0.1:1/");
        support.startTour("tour-lyon-fr");
    }

    @After
    public void tearDown() {
        support.close();
    }

    private <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        // setClass replaces any component already on the intent, so callers pass a blank Intent.
        // The tour id extra is added every time.
        intent.setClass(support.app, screen).putExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID", "tour-lyon-fr");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void textSearchMatchesAccentAndCaseFreeFromThreeCharactersOrWithTagsAndSendsTheChosenResult() throws Exception {
        PoiTextSearchActivity activity = open(PoiTextSearchActivity.class, new Intent());
        EditText input = activity.findViewById(R.id.search_text_input);
        final BasePoiRecyclerView results = activity.findViewById(R.id.search_result);
        View noResult = activity.findViewById(R.id.search_no_result);

        // Upper case with an accent and plain lower case find the same single POI, so matching
        // ignores both case and accents.
        input.setText("FOURVIÈRE");
        ScreenTestSupport.waitFor("a result", () -> results.getItems().size() == 1);
        assertEquals("poi-fourviere-fr", results.getItems().get(0).pid);
        input.setText("fourviere");
        ScreenTestSupport.waitFor("the same result", () -> results.getItems().size() == 1);

        // two characters and no tag: no search, no result and no "no result" view
        input.setText("fo");
        // Too short to search is a different state from nothing found: the results empty, and the
        // "no result" view stays gone.
        ScreenTestSupport.waitFor("the results cleared", () -> results.getItems().isEmpty());
        assertEquals(View.GONE, noResult.getVisibility());

        // choosing the "All" chip brings in its tag, which every POI carries: "fo" now searches them all
        RecyclerView filters = activity.findViewById(R.id.search_filters_recycler_view);
        filters.findViewHolderForAdapterPosition(0).itemView.performClick();
        // With the tag, "fo" is searched even though it has only two characters, and still narrows
        // the results to one POI.
        ScreenTestSupport.waitFor("the tagged result", () -> results.getItems().size() == 1);
        assertEquals("poi-fourviere-fr", results.getItems().get(0).pid);

        // Clicking the result launches its screen, and openedPoi reports the POI that screen was
        // for.
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        ScreenTestSupport.waitFor("the POI opened", () -> "poi-fourviere-fr".equals(support.openedPoi()));

        // Three characters that match nothing: now the "no result" view is shown.
        input.setText("zzz");
        ScreenTestSupport.waitFor("no result", () -> results.getItems().isEmpty());
        assertEquals(View.VISIBLE, noResult.getVisibility());
    }

    @Test
    public void keyboardCodeOfATourPoiOpensItAndAnUnknownCodeShowsTheError() throws Exception {
        PoiKeyboardSearchActivity activity = open(PoiKeyboardSearchActivity.class, new Intent());
        View error = activity.findViewById(R.id.error_view);
        // The keys 1, 0, 1 build the code "101", checked next.
        for (int key : new int[]{R.id.keyboard_1, R.id.keyboard_0, R.id.keyboard_1}) {
            activity.findViewById(key).performClick();
        }
        assertEquals("101", ((android.widget.TextView) activity.findViewById(R.id.search_input)).getText().toString());
        activity.findViewById(R.id.keyboard_validate).performClick();
        ScreenTestSupport.waitFor("the POI opened", () -> "poi-fourviere-fr".equals(support.openedPoi()));
        // After success the error stays INVISIBLE, not GONE, so it still takes its space in the
        // layout.
        assertEquals(View.INVISIBLE, error.getVisibility());

        // Forgets the screens recorded so far, so openedPoi below reflects only the second code.
        support.screens.clear();
        // A long press on delete empties the input, and three 9s then give "999", a code no POI of
        // the tour has.
        activity.findViewById(R.id.keyboard_delete).performLongClick();
        for (int key : new int[]{R.id.keyboard_9, R.id.keyboard_9, R.id.keyboard_9}) {
            activity.findViewById(key).performClick();
        }
        activity.findViewById(R.id.keyboard_validate).performClick();
        ScreenTestSupport.waitFor("the error view", () -> error.getVisibility() == View.VISIBLE);
        assertNull(support.openedPoi());
        // the next key hides the error again
        activity.findViewById(R.id.keyboard_delete).performClick();
        assertEquals(View.INVISIBLE, error.getVisibility());
        // One delete drops only the last digit: "999" becomes "99".
        assertEquals("99", ((android.widget.TextView) activity.findViewById(R.id.search_input)).getText().toString());
    }

    @Test
    public void qrCodeOfATourPoiOpensItAndAnyOtherCodeIsFollowedAsALink() throws Exception {
        PoiQrCodeSearchActivity activity = open(PoiQrCodeSearchActivity.class, new Intent());
        QrCodeCameraView cameraView = activity.findViewById(R.id.qr_camera_view);
        // The surface callback is called directly. After it, the view holds an opened camera in
        // its private field "camera", read next.
        cameraView.surfaceCreated(cameraView.getHolder());
        Camera camera = ReflectionHelpers.getField(cameraView, "camera");

        // A frame showing "101" opens the same POI as the keypad code.
        shadowOf(camera).invokePreviewCallback(frame(camera, "101"));
        ScreenTestSupport.waitFor("the POI opened", () -> "poi-fourviere-fr".equals(support.openedPoi()));

        // A text that is no tour code is followed as a link. This one leads to the text search
        // screen, recognized by its action.
        shadowOf(camera).invokePreviewCallback(frame(camera, "calvaza://local/search:text"));
        ScreenTestSupport.waitFor("the link followed",
                () -> support.lastScreen("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_TEXT_SEARCH") != null);
    }

    /** An NV21 preview frame whose grayscale plane shows the QR code of the text. */
    private static byte[] frame(Camera camera, String text) throws Exception {
        // The QR code is drawn at the preview's own size, so each pixel of the matrix maps to one
        // luma byte.
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21 holds width*height luma bytes followed by half as many chroma bytes. A 640x480
        // preview, for example, takes 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < size.width * size.height; i++) {
            // Only the luma plane is written, with byte i at column i % width and row i / width.
            // Dark modules become 0 and light ones 255; the chroma bytes stay 0.
            nv21[i] = matrix.get(i % size.width, i / size.width) ? 0 : (byte) 255;
        }
        return nv21;
    }
}
