/*
 * Builds a title, message and two-button dialog from a layout whose views use fixed ids. The chain
 * setters only store values; build() inflates the layout, sets the window gravity and copies texts
 * and listeners onto the views. build() must come before show(), because show() hands the view
 * that build() created to the bind listener. Listeners set after build() are not seen, since
 * build() captures the ones current at that time.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alvirex.apphider.R;

/**
 * A dialog with a title, a message and two buttons, built in a chain and finished with build().
 * layout(int) swaps in another layout; its views use the same ids. A button without a listener
 * dismisses the dialog; one with a listener leaves that to the listener. Texts not set keep the
 * layout's own.
 */
public class CustomDialog extends Dialog {

    public interface ButtonClickListener {
        void onClick(CustomDialog dialog, View view);
    }

    public interface BindViewListener {
        /**
         * isShow is always true from this class, because only show() calls the listener.
         */
        void onBind(CustomDialog dialog, View view, boolean isShow);
    }

    private int layoutRes = R.layout.dlg_custom;
    /**
     * -1 means no gravity was set, and the window keeps its theme's placement.
     */
    private int gravity = -1;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private ButtonClickListener positiveListener;
    private ButtonClickListener negativeListener;
    private BindViewListener bindViewListener;
    /**
     * null until build(). A view with a dialog id that is absent from the layout is skipped.
     */
    private View contentView;

    public CustomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public CustomDialog layout(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public CustomDialog gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public CustomDialog cancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public CustomDialog touchOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public CustomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CustomDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public CustomDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public CustomDialog setPositiveListener(ButtonClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public CustomDialog setNegativeListener(ButtonClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public CustomDialog onConfirmClick(ButtonClickListener listener) {
        return setPositiveListener(listener);
    }

    public CustomDialog onBindView(BindViewListener listener) {
        this.bindViewListener = listener;
        return this;
    }

    public CustomDialog build() {
        // inflated with a parent and set with its params, so the layout's own width holds
        contentView = getLayoutInflater().inflate(layoutRes, new FrameLayout(getContext()), false);
        // Passing the inflated view's own params keeps the size the layout declares instead of the
        // default.
        setContentView(contentView, contentView.getLayoutParams());
        Window window = getWindow();
        if (gravity != -1 && window != null) {
            window.setGravity(gravity);
        }
        setText(R.id.dialog_title, title);
        setText(R.id.dialog_message, message);
        bindButton(R.id.dialog_positive, positiveText, positiveListener);
        bindButton(R.id.dialog_negative, negativeText, negativeListener);
        return this;
    }

    private void setText(int id, String text) {
        TextView view = contentView.findViewById(id);
        // A null text or an absent view leaves the layout's own text in place.
        if (view != null && text != null) {
            view.setText(text);
        }
    }

    private void bindButton(int id, String text, ButtonClickListener listener) {
        setText(id, text);
        View button = contentView.findViewById(id);
        if (button == null) {
            return;
        }
        // The listener passed here is captured now, so setPositiveListener or setNegativeListener
        // called after build() has no effect on the button.
        button.setOnClickListener(v -> {
            // Given a listener, the dialog stays open unless the listener dismisses it.
            if (listener != null) {
                listener.onClick(this, v);
            } else {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), so the listener sees the dialog already on screen.
        if (bindViewListener != null) {
            bindViewListener.onBind(this, contentView, true);
        }
    }
}
