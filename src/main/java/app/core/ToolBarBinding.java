/*
 * View binding for the tool bar layout: a RelativeLayout root with a title TextView and a left
 * ImageView, both required. inflate inflates without attaching, adds the root to the parent when
 * asked, and binds it. bind looks the two views up in order and throws a NullPointerException
 * naming the first one not found.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvirex.apphider.R;

public final class ToolBarBinding implements ViewBinding {
    @NonNull
    public final TextView actionTitle;
    @NonNull
    public final ImageView ivLeftIcon;
    @NonNull
    public final RelativeLayout root;

    public ToolBarBinding(@NonNull RelativeLayout root2, @NonNull TextView actionTitle2, @NonNull ImageView ivLeftIcon2) {
        this.root = root2;
        this.actionTitle = actionTitle2;
        this.ivLeftIcon = ivLeftIcon2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static ToolBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so the RelativeLayout root itself is returned and handed
        // to bind.
        View root2 = inflater.inflate(R.layout.layout_tool_bar, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws a NullPointerException.
            parent.addView(root2);
        }
        return bind(root2);
    }

    @NonNull
    public static ToolBarBinding bind(@NonNull View rootView) {
        // id always holds the lookup in progress, so the final exception names the first missing
        // view: action_title if the title is absent, otherwise iv_left_icon.
        int id = R.id.action_title;
        TextView actionTitle2 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (actionTitle2 != null) {
            id = R.id.iv_left_icon;
            ImageView ivLeftIcon2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivLeftIcon2 != null) {
                // The cast needs the layout root to be a RelativeLayout.
                return new ToolBarBinding((RelativeLayout) rootView, actionTitle2, ivLeftIcon2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
