package io.calvaza.android.rulesengine.engine.intent;

import android.content.Intent;
import android.content.IntentFilter;

/**
 * Supplies the Intent for each screen or action the engine can open, plus an IntentFilter.
 */
public interface IntentSource {
	
	Intent getMainIntent();

	Intent getMapIntent();

	Intent getListIntent();

	Intent getSearchIntent();

	Intent getSettingsIntent();

	Intent getTourIntent();
	
	Intent getPoiIntent();
	
	Intent getMediaIntent();
	
	Intent getBeaconIntent();
	
	Intent getNotificationIntent();
	
	Intent getLinkIntent();

	Intent getHelpIntent();

	Intent getProfileIntent();

	Intent getAboutIntent();
	
	Intent getPlaybackIntent();

	Intent getGalleryIntent();
	
	Intent getExitIntent();
	
	IntentFilter getIntentFilter();

}
