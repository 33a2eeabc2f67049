/*
 * Builder-style dialog: its view is set up in the constructor, and each setter returns the dialog
 * so calls chain before show. Both buttons go through onButtonClick, which dismisses the dialog
 * and then calls the matching listener with the dialog and the tapped view; with no listener set,
 * a tap just closes it.
 */
package core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alvirex.apphider.R;

/**
 * Offers the free trial of the yearly plan with its price after the trial. Either button closes
 * the dialog before its listener runs.
 */
public class TrialDialog extends Dialog {
    private OnButtonClickListener positiveListener;
    private OnButtonClickListener negativeListener;
    /**
     * Filled only by setPrice; until then it shows whatever the layout holds.
     */
    private final TextView priceText;

    public TrialDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_trial);
        priceText = findViewById(R.id.tv_price);
        findViewById(R.id.tv_positive).setOnClickListener(v -> onButtonClick(positiveListener, v));
        findViewById(R.id.tv_negative).setOnClickListener(v -> onButtonClick(negativeListener, v));
    }

    private void onButtonClick(OnButtonClickListener listener, View view) {
        dismiss();
        if (listener != null) {
            listener.onClick(this, view);
        }
    }

    public TrialDialog setPositiveListener(OnButtonClickListener listener) {
        positiveListener = listener;
        return this;
    }

    public TrialDialog setNegativeListener(OnButtonClickListener listener) {
        negativeListener = listener;
        return this;
    }

    public TrialDialog setDismissAction(Runnable action) {
        // Replaces any dismiss listener set before; it also runs after a button tap, since both
        // buttons dismiss.
        setOnDismissListener(dialog -> action.run());
        return this;
    }

    public TrialDialog setPrice(String price) {
        // Formats the price into the then_s_year string, so price should already be a display
        // string with its currency.
        priceText.setText(getContext().getString(R.string.then_s_year, price));
        return this;
    }

    public interface OnButtonClickListener {
        void onClick(Dialog dialog, View view);
    }
}
