/*
 * Dialog button handler with two uses chosen by actionType. Type 0 submits a JavaScript prompt
 * with an EditText's current text. Any other value opens the store's subscription page for a SKU
 * through the activity's purchaseLauncher, then dismisses the dialog. Target and argument must be
 * a JsPromptResult and an EditText for type 0, or a PurchaseBaseActivity and a String SKU
 * otherwise.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.widget.EditText;

import app.listeners2.PurchaseBaseActivity;

public final class MultiActionDialogClickListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final Object target;
    public final Object argument;

    public MultiActionDialogClickListener(int actionType, Object target, Object argument) {
        this.actionType = actionType;
        this.target = target;
        this.argument = argument;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        int type = this.actionType;
        Object targetObject = this.target;
        Object argumentObject = this.argument;
        switch (type) {
            case 0:
                ((JsPromptResult) targetObject).confirm(((EditText) argumentObject).getText().toString());
                return;
            default:
                PurchaseBaseActivity purchaseBaseActivity = (PurchaseBaseActivity) targetObject;
                String sku = (String) argumentObject;
                int defaultCode = PurchaseBaseActivity.DEFAULT_CODE;
                String packageName = purchaseBaseActivity.getPackageName();
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + sku + "&package=" + packageName));
                purchaseBaseActivity.purchaseLauncher.launch(intent);
                // The dialog is dismissed only after the subscription page launch has been
                // requested.
                dialogInterface.dismiss();
                return;
        }
    }
}
