/*
 * Tests with File.exists() whether a path string names an existing file or directory on disk. A
 * non-String input throws ClassCastException.
 */
package io.calvaza.android.manager.tourdata.g;

import io.calvaza.android.util.Predicate;

import java.io.File;

public final class FileExistenceCheck implements Predicate
{
    @Override
    public boolean test(Object input)
    {
        return this.existsOnDisk((String)input);
    }

    private boolean existsOnDisk(String location)
    {
        return new File(location).exists();
    }
}
