/*
 * Callbacks fired by RewardDialog's close and open clicks.
 */
package app.lanmefen.dialog;

public interface RewardDialogListener {
    void onDismissed();
    void onOpenClicked();
}
