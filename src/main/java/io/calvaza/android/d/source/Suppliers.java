package io.calvaza.android.d.source;

import io.calvaza.android.common.Supplier;

import java.io.File;

public final class Suppliers {

    /**
     * Every get returns the same instance.
     */
    public static <E> Supplier<E> constant(final E instance) {
        return new Supplier<E>() {
            @Override
            public final E get() {
                return instance;
            }
        };
    }

    public static Supplier<File> child(final Supplier<File> parent, final String child) {
        return new Supplier<File>() {
            @Override
            public final File get() {
                // Calls parent.get() on every get, so the path follows later changes of the
                // parent.
                return new File(parent.get(), child);
            }
        };
    }

    public static Supplier<File> pendingOf(final Supplier<File> file) {
        return new Supplier<File>() {
            @Override
            public final File get() {
                File target = file.get();
                // For example, /a/b.json becomes /a/b.json.tmp. A null file stays null.
                return target != null ? new File(target.getAbsolutePath() + ".tmp") : null;
            }
        };
    }

}
