/*
 * An InputFilter with no state of its own that hands all six filter arguments to the static
 * MainActivity.filterInput and returns its result; getInstance returns one instance created when
 * the class loads, so every caller shares it.
 */
package com.qualalin.voicedrop.activities;

import android.text.InputFilter;
import android.text.Spanned;

final class MainActivityTextFilter implements InputFilter {
    private static final MainActivityTextFilter instance = new MainActivityTextFilter();

    private MainActivityTextFilter() {
    }

    public static InputFilter getInstance() {
        return instance;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return MainActivity.filterInput(source, start, end, dest, dstart, dend);
    }
}
