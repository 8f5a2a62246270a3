/*
 * Declares an empty final class with no members or behavior.
 */
package io.calvaza.android.task;

public final class FileTasks {
}
