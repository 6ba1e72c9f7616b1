/*
 * Wraps one updateResult call so it can be posted or run later, with the second argument fixed to
 * false.
 */
package app.ui.controls;

import com.google.googlenav.QueryNormalizer;

/**
 * Updates the owner with a result.
 */
class DelayedSaveRunnable implements Runnable {
    final DetailsSource owner;
    final QueryNormalizer result;

    DelayedSaveRunnable(DetailsSource source, QueryNormalizer normalizer) {
        owner = source;
        result = normalizer;
    }

    @Override
    public void run() {
        owner.updateResult(result, false);
    }
}
