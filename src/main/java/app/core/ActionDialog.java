/*
 * Gives CustomDialog's setters short names that return ActionDialog, so a caller can chain
 * title(...).content(...).positive(...).build() and then show(). The ...Res variants turn a string
 * resource into text through the dialog's context and pass it to the plain setter. Listeners are
 * wrapped so that they receive this ActionDialog.
 */
package app.core;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Two-button prompt on the CustomDialog layout. The negative button always closes it; the positive
 * one closes it only when its listener does (or when it has none).
 */
public class ActionDialog extends CustomDialog {

    public interface OnClickListener {
        void onClick(ActionDialog dialog, View view);
    }

    public ActionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public ActionDialog title(String text) {
        setTitle(text);
        return this;
    }

    public ActionDialog content(String text) {
        setMessage(text);
        return this;
    }

    public ActionDialog positive(String text) {
        setPositiveText(text);
        return this;
    }

    public ActionDialog negative(String text) {
        setNegativeText(text);
        return this;
    }

    public ActionDialog titleRes(int res) {
        return title(getContext().getString(res));
    }

    public ActionDialog contentRes(int res) {
        return content(getContext().getString(res));
    }

    public ActionDialog positiveRes(int res) {
        return positive(getContext().getString(res));
    }

    public ActionDialog negativeRes(int res) {
        return negative(getContext().getString(res));
    }

    /**
     * The wrapper does not dismiss, so a positive listener that wants the dialog closed must call
     * dismiss() itself on the dialog it is given.
     */
    public ActionDialog onPositiveClick(OnClickListener listener) {
        setPositiveListener((d, v) -> listener.onClick(this, v));
        return this;
    }

    public ActionDialog onNegativeClick(OnClickListener listener) {
        setNegativeListener((d, v) -> {
            // Dismissing before the listener runs means the dialog is already closed when the
            // listener acts, whatever the listener does.
            dismiss();
            listener.onClick(this, v);
        });
        return this;
    }

    /**
     * Overridden only to narrow the return type, so build() can sit at the end of an ActionDialog
     * chain.
     */
    @Override
    public ActionDialog build() {
        super.build();
        return this;
    }
}
