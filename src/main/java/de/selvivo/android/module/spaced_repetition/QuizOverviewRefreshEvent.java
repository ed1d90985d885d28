package de.selvivo.android.module.spaced_repetition;

/**
 * Asks the question lists that are shown to reload.
 */
public class QuizOverviewRefreshEvent {
}
