package io.calvaza.android.manager.tourdata.service.condition;

/**
 * Determines whether or not to proceed with a given download job
 */
public interface NetworkCondition {
    /**
     * A false result means the download job for this item should not proceed.
     */
    boolean isSatisfied(boolean isTourSet, String itemId);
}
