/*
 * Each get call returns a new File named "obj" inside the folder that a SystemFolderSupplier picks
 * from a new preference store and the external files directory.
 */
package io.calvaza.app.factory;

import java.io.File;

import io.calvaza.android.common.Supplier;
import io.calvaza.android.ui.app.AppContext;
import io.calvaza.app.identity.SystemFolderSupplier;

public final class ObjDirSupplier implements Supplier {
    @Override
    public final Object get() {
        return new File((File) new SystemFolderSupplier(PreferenceStoreFactory.createStore(), AppContext.getContext().getExternalFilesDir(null)).get(), "obj");
    }
}
