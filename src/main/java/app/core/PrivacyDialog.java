/*
 * Builds a small dialog from the dlg_tip layout and configures it through chained setters that
 * each return the same instance. The constructor inflates the binding and wires both buttons to
 * one shared handler, so the listener fields can be set or replaced at any time before a tap. A
 * tap uses whichever listener is current when it happens. Type, icon, texts and clone index only
 * change views in the binding, so the setters can run in any order.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alvirex.apphider.R;

/**
 * The app's icon dialog (layout dlg_tip): an icon, a title, a text and one or two buttons. The
 * type picks the mark on the icon: 1 clone index, 2 delete, 3 shortcut, 4 none and no second
 * button. Each button calls its listener, then closes the dialog.
 */
public class PrivacyDialog extends Dialog {

    /**
     * Receives the dialog itself and the tapped button view.
     */
    public interface OnClickListener {
        void onClick(Dialog dialog, View view);
    }

    /**
     * Public so callers can reach views that no setter covers; it is assigned once, in the
     * constructor.
     */
    public DlgTipBinding binding;
    public OnClickListener positiveListener;
    public OnClickListener negativeListener;

    public PrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
        // inflated with a parent and set with its params, so the layout's own width holds
        binding = DlgTipBinding.inflate(LayoutInflater.from(context), new FrameLayout(context), false);
        setContentView(binding.getRoot(), binding.getRoot().getLayoutParams());
        binding.positiveButton.setOnClickListener(v -> onButton(positiveListener, v));
        binding.negativeButton.setOnClickListener(v -> onButton(negativeListener, v));
    }

    /**
     * Both buttons come here. A null listener is skipped, and dismiss runs after the listener
     * returns, so the dialog closes even when no listener was set.
     */
    private void onButton(OnClickListener listener, View view) {
        if (listener != null) {
            listener.onClick(this, view);
        }
        dismiss();
    }

    public PrivacyDialog setIcon(Object icon) {
        // Loading goes through IconLoader, with ic_default as the fallback drawable; which icon
        // objects are accepted depends on IconLoader.
        IconLoader.getInstance().loadIcon(getContext(), icon, binding.ivAvatar, R.drawable.ic_default);
        return this;
    }

    public PrivacyDialog setIconRes(int resId) {
        binding.ivAvatar.setImageResource(resId);
        return this;
    }

    public PrivacyDialog setType(int type) {
        // Each mark is shown only for its own type, so any other value, such as 0 or 5, hides all
        // three marks and keeps the second button. For example, type 4 hides the marks and the
        // negative button.
        binding.index.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        binding.delTag.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        binding.shortcutTag.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        binding.negativeButton.setVisibility(type == 4 ? View.GONE : View.VISIBLE);
        return this;
    }

    public PrivacyDialog setTitle(String title) {
        binding.title.setText(title);
        return this;
    }

    public PrivacyDialog setContent(String content) {
        binding.contentText.setText(content);
        return this;
    }

    public PrivacyDialog setPositiveText(String text) {
        binding.positiveButton.setText(text);
        return this;
    }

    public PrivacyDialog setNegativeText(String text) {
        binding.negativeButton.setText(text);
        return this;
    }

    public PrivacyDialog setCloneIndex(int index) {
        // The number shows only after setType(1) has made this view visible.
        binding.index.setText(String.valueOf(index));
        return this;
    }

    public PrivacyDialog setPositiveListener(OnClickListener listener) {
        positiveListener = listener;
        return this;
    }

    public PrivacyDialog setNegativeListener(OnClickListener listener) {
        negativeListener = listener;
        return this;
    }

    /** Makes the activity the dialog's owner. */
    public PrivacyDialog bindTo(Activity activity) {
        // After this call, Dialog.getOwnerActivity returns this activity.
        setOwnerActivity(activity);
        return this;
    }
}
