/*
 * Lets a download job go ahead only when every wrapped condition agrees. The conditions are
 * checked in the order given, and checking stops at the first one that refuses.
 */
package io.calvaza.android.manager.tourdata.service.condition;

import java.util.Arrays;
import java.util.List;

/**
 * Combines multiple {@link NetworkCondition} implementations
 */
public final class AllNetworkConditions implements NetworkCondition {

    private final List<NetworkCondition> conditions;

    public AllNetworkConditions(NetworkCondition... conditions) {
        // A call with no conditions gives an empty list, and isSatisfied then returns true.
        this.conditions = Arrays.asList(conditions);
    }

    @Override
    public final boolean isSatisfied(boolean isPack, String itemId) {
        for (NetworkCondition condition : conditions) {
            if (!condition.isSatisfied(isPack,itemId)) {
                return false;
            }
        }
        return true;
    }
}
