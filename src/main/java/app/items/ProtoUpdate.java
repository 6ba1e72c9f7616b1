package app.items;

/**
 * The views a server update is for (WizardSession.updateFromServer); null updates every view.
 */
public class ProtoUpdate {
}
