/*
 * Copies the tour, POI and tag ids from the params map, along with the tour id, GPS state, beacon
 * detection state, clear-top and finish-top flags, into fixed Intent extra keys. The notification
 * methods keep the empty versions inherited from NoOpExtrasWriter.
 */
package io.calvaza.android.rulesengine.engine.intent.extras;

import android.content.Intent;

import java.util.Map;
import java.util.Map.Entry;

public final class BasicExtrasWriter extends NoOpExtrasWriter {
	
	@Override
	public void putParams(Intent intent, Map<String, String> params) {
		// A null map writes nothing. Entries with null values are skipped, and any key other than
		// tour_pid, node_pid and tag is ignored so that other writers can handle it.
		if (params != null) {
			for (Entry<String, String> entry : params.entrySet()) {
				if (entry.getValue() != null) {
					// tour_pid goes to the same TOUR_ID key that putTourId writes, so whichever of
					// the two runs last sets the value.
					if (entry.getKey().equals("tour_pid")) {
						intent.putExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID", entry.getValue());
					} else if (entry.getKey().equals("node_pid")) {
						intent.putExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID", entry.getValue());
					} else if (entry.getKey().equals("tag")) {
						intent.putExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_TAG", entry.getValue());
					}
				}
			}
		}
	}

	@Override
	public void putTourId(Intent intent, String tourId) {
		// Unlike putParams, this writes a null tourId too, which leaves a null extra.
		intent.putExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID", tourId);
	}
	
	@Override
	public void putFinishTopActivity(Intent intent) {
		// The flag is always true; this method cannot write false.
		intent.putExtra("io.calvaza.android.rulesengine.intent.extra.SHOULD_FINISH_TOP_ACTIVITY", true);
	}

	@Override
	public void putGpsState(Intent intent, boolean enabled) {
		intent.putExtra("io.calvaza.android.rulesengine.intent.extra.GPS_STATE", enabled);
	}

	@Override
	public void putBeaconDetectionState(Intent intent, boolean enabled) {
		intent.putExtra("io.calvaza.android.rulesengine.intent.extra.BEACON_DETECTION_STATE", enabled);
	}

	@Override
	public void putClearTop(Intent intent, boolean clearTop) {
		intent.putExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_CLEAR_TOP", clearTop);
	}

}
