package io.calvaza.android.ui.animation.listeners;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener whose callbacks do nothing unless overridden.
 */
public abstract class SimpleAnimatorListener extends AnimatorListenerAdapter {
}
