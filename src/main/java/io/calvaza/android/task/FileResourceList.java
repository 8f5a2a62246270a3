package io.calvaza.android.task;

import java.util.List;

import rx.functions.Action0;

/**
 * Composite of actions. Runs each of the given actions in order when called.
 */
public final class FileResourceList implements Action0 {
    /**
     * Runs tasks in list order; an exception from one task stops the ones after it.
     */
    private final List<Action0> tasks;

    public FileResourceList(List<Action0> tasks) {
        this.tasks = tasks;
    }

    @Override
    public void call() {
        for (Action0 task : tasks) {
            task.call();
        }
    }
}
