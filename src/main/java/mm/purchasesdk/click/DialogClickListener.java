/*
 * Routes clicks on the purchase dialog by view id to its submit, proceed or cancel actions.
 */
package mm.purchasesdk.click;

import android.os.Message;
import android.view.View;

import mm.purchasesdk.PurchaseCode;

/**
 * 界面点击事件监听器
 * 
 */
class DialogClickListener implements View.OnClickListener
{
    final PurchaseDialog dialog;

    DialogClickListener(PurchaseDialog dialog)
    {
        this.dialog = dialog;
    }

    /**
     * 界面点击事件监听器
     * 
     */
    @Override
    public void onClick(View v)
    {
        // View ids 3, 4 and 5 select a case; any other id does nothing.
        switch (v.getId())
        {
        // submit button
        case 3:
            // The three submit steps run in this order, and only when canSubmit allows it.
            if (dialog.canSubmit())
            {
                dialog.prepareSubmit();
                dialog.submit(v);
                dialog.afterSubmit();
            }
            break;

        case 4:
            if (dialog.canProceed())
            {
                dialog.proceed();
            }
            break;

        // close button: reset the state and report BILL_DIALOG_CANCEL to the handler
        case 5:
        {
            // DialogState.state is static, so this reset is seen by every user of that field.
            DialogState.state = 0;
            dialog.dismiss();
            dialog.result.setStatus(PurchaseCode.BILL_DIALOG_CANCEL);
            dialog.result.setDetail(null);
            Message message = dialog.handler.obtainMessage();
            // The message code is 5, the same value as the close button's id.
            message.what = 5;
            message.obj = dialog.result;
            message.sendToTarget();
            break;
        }

        default:
            break;
        }
    }
}
