package core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A banner page. The constructor hands the page view to initView before any onBind.
 */
public abstract class BannerHolder<T> extends RecyclerView.ViewHolder {

    public BannerHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    public abstract void initView(View itemView);

    public abstract void onBind(T data);
}
