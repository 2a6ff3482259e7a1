/*
 * Static helpers that build and show one-button alert dialogs: the generic builder takes a
 * message, a button label and a click listener, and the two specific alerts fill these from string
 * resources with a listener that only dismisses the dialog.
 */
package voiceapp.alicecommands.control.activitymixin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import voiceapp.alicecommands.R;

public class AlertDialogMixin {
    public static void showAlertDialogWithOneBtn(Context context, String msg, String confirmBtnText,
                                          DialogInterface.OnClickListener confirmBtnOnClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog is non-cancelable, so a back press or an outside tap does not close it; the
        // positive button is the only way out, which is why each caller's listener dismisses the
        // dialog.
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(confirmBtnText, confirmBtnOnClickListener);
        AlertDialog alert = builder.create();
        alert.show();
    }

    public static void showFeatureUnsupportedAlert(Context context) {
        String msg = context.getString(R.string.alert_feature_unsupported);
        String confirmBtnText = context.getString(R.string.basic_ok);
        AlertDialogMixin.showAlertDialogWithOneBtn(context, msg, confirmBtnText,
                (dialog, id) -> {
                    dialog.dismiss();
                });
    }

    public static void showBillingErrorAlert(Context context) {
        String msg = context.getString(R.string.alert_billing_error);
        String confirmBtnText = context.getString(R.string.basic_ok);
        AlertDialogMixin.showAlertDialogWithOneBtn(context, msg, confirmBtnText,
                (dialog, id) -> {
                    dialog.dismiss();
                });
    }
}
