package io.calvaza.android.d.schema;

/**
 * Declaration order puts every INIT_ step ahead of the later loading steps.
 */
public enum LoadStep {
    INIT_MANIFEST, INIT_TOURSQL, INIT_ASSET_DEFINITION, INIT_SETTINGS, INIT_INVENTORY_ASSETS, MANIFEST, TOURSQL, ASSET_DEFINITION, SETTINGS, SETTINGS_ASSETS
}
