/*
 * Passes the end of a wizard flow to the owner's onWizardFinished whether or not it was cancelled;
 * sent and promo notices are ignored.
 */
package app.ui.controls;

import com.google.googlenav.ui.wizard.ConfirmCallback;

class WizardStepListener implements ConfirmCallback {

    final DetailsSource owner;

    WizardStepListener(DetailsSource source) {
        owner = source;
    }

    @Override
    public void onFinished(boolean cancelled) {
        owner.onWizardFinished();
    }

    @Override
    public void onSent(boolean sent) {
        // Don't care.
    }

    @Override
    public void onPromo(boolean sourceCodePromo) {
        // Don't care.
    }
}
