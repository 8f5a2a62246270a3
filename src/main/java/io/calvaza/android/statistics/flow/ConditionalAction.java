/*
 * Runs one of two actions, chosen by a condition that is checked at run time.
 */
package io.calvaza.android.statistics.flow;

import io.calvaza.android.util.Predicate;

public final class ConditionalAction implements Action {

    private final Predicate<Void> condition;
    private final Action ifTrue;
    private final Action ifFalse;

    public ConditionalAction(Predicate<Void> condition, Action ifTrue, Action ifFalse) {
        this.condition = condition;
        this.ifTrue = ifTrue;
        this.ifFalse = ifFalse;
    }

    @Override
    public void run() {
        // The condition is evaluated anew on each run with a null subject, and exactly one of the
        // two branches runs.
        if (condition.test(null)) {
            ifTrue.run();
        } else {
            ifFalse.run();
        }
    }

}
