/*
 * DialogFragment with two buttons. The positive button runs the allow listener and the close icon
 * runs the later listener. Both paths go through onButtonClick, which dismisses before calling the
 * listener. Listeners are set in a chain before the dialog is shown. A null listener just closes
 * the dialog.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Asks the user to allow notifications. Allow and Later (the close icon) each close the sheet and
 * tell their listener.
 */
public class NotificationPermissionDialog extends DialogFragment {
    private OnButtonClickListener allowListener;
    private OnButtonClickListener laterListener;

    public NotificationPermissionDialog setAllowListener(OnButtonClickListener listener) {
        allowListener = listener;
        return this;
    }

    public NotificationPermissionDialog setLaterListener(OnButtonClickListener listener) {
        laterListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated into container without attaching it; the fragment system adds the returned
        // root.
        NotificationDialogBinding binding = NotificationDialogBinding.inflate(inflater, container, false);
        binding.positiveButton.setOnClickListener(v -> onButtonClick(allowListener, v));
        binding.closeButton.setOnClickListener(v -> onButtonClick(laterListener, v));
        return binding.getRoot();
    }

    private void onButtonClick(OnButtonClickListener listener, View v) {
        // Dismissed before the listener, so a listener that opens settings or another dialog does
        // so with this one already closed.
        dismiss();
        if (listener != null) listener.onClick(this, v);
    }

    public interface OnButtonClickListener {
        void onClick(NotificationPermissionDialog dialog, View v);
    }
}
