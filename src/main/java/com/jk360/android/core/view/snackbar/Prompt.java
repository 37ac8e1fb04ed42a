/*
 * Three message kinds, each holding the ARGB colour that setPromptThemBackground paints the bar
 * with.
 */
package com.jk360.android.core.view.snackbar;

/**
 * The kind of message a TSnackBar shows, with its background colour.
 */
public enum Prompt {
    SUCCESS(0xFF4CAF50),
    ERROR(0xFFE53935),
    WARNING(0xFFFF9800);

    private final int backgroundColor;

    Prompt(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
