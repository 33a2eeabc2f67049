/*
 * Builds a dialog on dlg_confirm from stored texts and listeners. The setters only record values;
 * build() sets the content view and copies the texts onto the views. Texts changed after build()
 * do not appear. Listeners are read from the fields at click time, so one set after build() still
 * runs. build() has to run before show() for the views to exist.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvirex.apphider.R;

/**
 * Two-button dialog with a title and a message. A button click closes the dialog, then tells its
 * listener. Setters chain; build() puts the texts and listeners on the views.
 */
public class ConfirmDialog extends Dialog {
    /**
     * Texts are kept until build(). A null text leaves its view showing no text.
     */
    private CharSequence title, message, positiveText, negativeText;
    private OnPositiveClickListener positiveListener;
    private OnNegativeClickListener negativeListener;

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public ConfirmDialog setPositiveText(String text) {
        positiveText = text;
        return this;
    }

    public ConfirmDialog setNegativeText(String text) {
        negativeText = text;
        return this;
    }

    public ConfirmDialog setOnPositiveClick(OnPositiveClickListener listener) {
        positiveListener = listener;
        return this;
    }

    public ConfirmDialog setOnNegativeClick(OnNegativeClickListener listener) {
        negativeListener = listener;
        return this;
    }

    /**
     * Each call inflates dlg_confirm again and replaces the previous content view.
     */
    public ConfirmDialog build() {
        setContentView(R.layout.dlg_confirm);
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.content)).setText(message);
        Button positive = findViewById(R.id.btn_positive);
        positive.setText(positiveText);
        // dismiss() runs first, so the dialog is closed even when no listener is set.
        positive.setOnClickListener(v -> {
            dismiss();
            if (positiveListener != null) positiveListener.onClick(this, v);
        });
        Button negative = findViewById(R.id.btn_negative);
        negative.setText(negativeText);
        negative.setOnClickListener(v -> {
            dismiss();
            if (negativeListener != null) negativeListener.onClick(this, v);
        });
        return this;
    }

    public interface OnPositiveClickListener {
        void onClick(ConfirmDialog dialog, View v);
    }

    public interface OnNegativeClickListener {
        void onClick(ConfirmDialog dialog, View v);
    }
}
