package io.calvaza.android.task;

import java.util.List;

/**
 * Composite of actions. Runs each of the given actions in order when called.
 */
public final class FileResourceList implements c.c.a_2 {
    /**
     * Runs tasks in list order; an exception from one task stops the ones after it.
     */
    private final List<c.c.a_2> tasks;

    public FileResourceList(List<c.c.a_2> tasks) {
        this.tasks = tasks;
    }

    @Override
    public void call() {
        for (c.c.a_2 task : tasks) {
            task.call();
        }
    }
}
