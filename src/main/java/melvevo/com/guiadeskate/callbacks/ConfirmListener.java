/*
 * Two-choice callback: onConfirm answers the positive button and onCancel the negative.
 */
package melvevo.com.guiadeskate.callbacks;

public interface ConfirmListener {
    void onConfirm();
    void onCancel();
}
