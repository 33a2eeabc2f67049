/*
 * Shows a title-less input dialog with one text field and confirm and cancel buttons, handing
 * non-empty text to a confirm callback. Hint and listeners come from chained setters called before
 * the view exists; onViewCreated then finds the views, applies the hint, wires the buttons,
 * focuses the field and opens the keyboard. Confirm does not dismiss the dialog; cancel clears the
 * field and dismisses it.
 */
package app.core;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alvirex.apphider.R;

/**
 * Hộp thoại nhập văn bản
 */
public class InputDialogFragment extends DialogFragment {
    public static final String TAG = "EditDialog";
    public String hint;
    public RelativeLayout positiveButton;
    public RelativeLayout negativeButton;

    public EditText inputField;
    public ConfirmListener confirmListener;
    public NegativeListener negativeListener;

    /**
     * Xác nhận nội dung đã nhập
     */
    private void onPositiveClick(View v) {
        // Empty text only shows a toast; with no confirm listener set, non-empty text is neither
        // sent nor cleared.
        if (TextUtils.isEmpty(inputField.getText().toString())) {
            ToastHelper.show(R.string.input_something);
        }
        else if (confirmListener != null) {
            AppUtils.hideKeyboardForView(v);
            // The listener receives the fragment and closes it itself if needed; the field is
            // cleared only after it returns.
            confirmListener.onConfirm(this, inputField.getText().toString());
            inputField.setText("");
        }
    }

    /**
     * Hủy và đóng hộp thoại
     */
    private void onNegativeClick(View v) {
        if (negativeListener != null) {
            // Runs before the field is cleared and the dialog dismissed, so the callback can still
            // read the entered text.
            negativeListener.onClick(this, negativeButton);
        }
        AppUtils.hideKeyboardForView(v);
        inputField.setText("");
        dismiss();
    }

    /**
     * Read only in onViewCreated, so it must be set before the view is created to take effect.
     */
    public InputDialogFragment setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public InputDialogFragment setNegativeListener(NegativeListener onClickListener) {
        this.negativeListener = onClickListener;
        return this;
    }

    public InputDialogFragment setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        AppUtils.hideKeyboardForView(inputField);
        super.onCancel(dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, so this
        // comes before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.layout_edit_dialog, container, true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inputField = view.findViewById(R.id.et_input);
        positiveButton = view.findViewById(R.id.rl_positive);
        negativeButton = view.findViewById(R.id.rl_negative);

        if (hint != null) {
            inputField.setHint(hint);
        }

        positiveButton.setOnClickListener(this::onPositiveClick);
        negativeButton.setOnClickListener(this::onNegativeClick);

        // Focus moves to the field before the keyboard opens so typing goes there; the keyboard
        // step is skipped when no activity is attached.
        inputField.setFocusable(true);
        inputField.requestFocus();

        if(getActivity() != null)
            AppUtils.showKeyboard(getActivity());

        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Analytics.getInstance(getContext()).logEvent("主页", "重命名对话框", "输入文本");
            }
        });

        // Back presses and outside touches no longer cancel the dialog, leaving the buttons as the
        // way to close it.
        setCancelable(false);
    }

    public interface ConfirmListener {

        void onConfirm(InputDialogFragment d, String input);
    }

    public interface NegativeListener {

        void onClick(InputDialogFragment d, View v);
    }
}
