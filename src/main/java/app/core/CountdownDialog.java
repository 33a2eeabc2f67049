/*
 * A CustomDialog whose confirm button's enabled state and text can change while it is shown.
 * Before build() the setters only store values. After build() they also update the button found by
 * id. build() applies the stored enabled state, so the button starts disabled unless
 * confirmEnabled(true) was called.
 */
package app.core;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alvirex.apphider.R;

/**
 * Confirm/cancel dialog whose confirm button starts disabled until confirmEnabled(true); the
 * confirm text can be changed while it shows. Either button closes it.
 */
public class CountdownDialog extends CustomDialog {
    private boolean confirmEnabled = false;
    /**
     * Becomes true in build(); after that, confirmText and confirmEnabled also write to the views.
     */
    private boolean built = false;

    public CountdownDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public CountdownDialog title(String text) {
        setTitle(text);
        return this;
    }

    public CountdownDialog content(String text) {
        setMessage(text);
        return this;
    }

    public CountdownDialog confirmText(String text) {
        // Stored as well, so a later build() does not bring back the old text.
        setPositiveText(text);
        if (built) {
            ((TextView) findViewById(R.id.dialog_positive)).setText(text);
        }
        return this;
    }

    public CountdownDialog confirmEnabled(boolean enabled) {
        confirmEnabled = enabled;
        if (built) {
            findViewById(R.id.dialog_positive).setEnabled(enabled);
        }
        return this;
    }

    @Override
    public CountdownDialog onConfirmClick(ButtonClickListener listener) {
        setPositiveListener((d, v) -> {
            dismiss();
            listener.onClick(d, v);
        });
        return this;
    }

    public CountdownDialog onCancelClick(ButtonClickListener listener) {
        setNegativeListener((d, v) -> {
            dismiss();
            listener.onClick(d, v);
        });
        return this;
    }

    @Override
    public CountdownDialog build() {
        super.build();
        built = true;
        // Re-applies the stored flag to the button build() has just made. Without this the button
        // would keep the layout's own enabled state.
        return confirmEnabled(confirmEnabled);
    }
}
