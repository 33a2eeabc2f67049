/*
 * Feeds a RecyclerView from a list of MultiInfo records whose type field picks the row. Type 1
 * gets an ad container, and every other type shares the app row layout, with type 3 acting as a
 * guide row that opens UseActivity. The adapter's own add, remove, update and replace methods
 * change the list and send matching notifications. Binding resets each app row's enabled state,
 * badge, install-progress animation and first-open marker. A click then passes a rapid-click check
 * and goes to the registered OnItemClickListener only once the icon's progress is 100. Positions
 * and records are saved through MultiInfo.update.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvirex.apphider.MApp;
import com.alvirex.apphider.R;
import com.alvirex.apphider.model.MultiInfo;
import com.alvirex.apphider.ui.activity.UseActivity;
import com.alvirex.apphider.view.LauncherIconView;
import com.alvirex.apphider.view.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 多开适配器（用于给列表展示“已多开”的应用），继承 RecyclerView.Adapter
 * 视图类型：1 为广告，3 为使用说明，其余为应用
 */
public class MultiInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 应用项 ViewHolder，包括图标、标记、删除按钮、角标、包名等控件
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView deleteButton;
        public LauncherIconView iconView;
        public MarqueeTextView appName;
        public TextView msgCount;
        public ImageView firstOpenIcon;
        public TextView indexText;

        /**
         * Every child view is looked up once per holder, so each bind only sets values.
         */
        public AppViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.liv_right_icon);
            deleteButton = view.findViewById(R.id.iv_del);
            msgCount = view.findViewById(R.id.tv_msg_num);
            appName = view.findViewById(R.id.tv_app_name);
            firstOpenIcon = view.findViewById(R.id.iv_first_open);
            indexText = view.findViewById(R.id.index);
        }
    }

    // 广告项 ViewHolder，包含广告容器
    public class AdViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout adContainer;

        public AdViewHolder(View view) {
            super(view);
            adContainer = view.findViewById(R.id.fl_ad);
        }
    }

    public static final String TAG = "MultiAdapter";
    public MApp app;
    public Context context;
    public OnItemClickListener listener;
    /**
     * Holds the rows in display order. getItemCount and getItemViewType read this list directly,
     * so changes made outside the adapter's methods need their own notify call.
     */
    public List<MultiInfo> items = new ArrayList<>();

    public MultiInfoAdapter(Context ctx) {
        this.context = ctx;
        this.app = MApp.getInstance();
    }

    // 启动 UseActivity 页面（作为“使用说明”页）
    private void openUseActivity(View view) {
        context.startActivity(new Intent(context, UseActivity.class));
    }

    // 处理列表点击逻辑，包括重复点击判断、Toast提示、取消角标、回调监听器等
    private void onItemClicked(AppViewHolder holder, MultiInfo info, View view) {
        // A click that AppUtils judges too rapid is ignored entirely: no toast, no badge change,
        // no callback.
        if (!AppUtils.isRapidClick()) {
            // The toast appears whenever any row's package has its flag enabled, not only the
            // clicked row, and it appears even when no listener is set.
            if (hasCloneApp())
                Toast.makeText(this.context, R.string.cloning_tips, Toast.LENGTH_SHORT).show();
            if (this.listener != null) {
                // A visible badge is cleared in the store and hidden before the click goes on.
                // Without a listener nothing past the toast happens.
                if (holder.msgCount.getVisibility() == View.VISIBLE) {
                    if (HiddenAppStore.get() != null)
                        HiddenAppStore.get().clearMessageCount(info.getPkgName(), info.getUserId());
                    holder.msgCount.setVisibility(View.GONE);
                }
                // Until the icon's progress is exactly 100 the item is disabled and the listener
                // is not called; the next bind enables it again.
                if (holder.iconView.getProgress() != 100) {
                    holder.itemView.setEnabled(false);
                    return;
                }
                this.listener.onItemClick(info);
            }
        }
    }

    // 静态方法：按 id 更新 MultiInfo 记录
    public static Integer updateInfo(MultiInfo info) throws Exception {
        // Returns what MultiInfo.update gives for the record's own id; moveToTop hands this call
        // to TaskRunner.
        return info.update(info.getId());
    }

    // 添加“使用说明”项到列表头部
    public final void addHowToItem() {
        // The guide row carries only a name and type 3. No notification is sent here, so callers
        // must notify, as replaceAll does.
        MultiInfo guide = new MultiInfo();
        guide.setAppName(this.context.getString(R.string.how_to_use));
        guide.setType(3);
        this.items.add(0, guide);
    }

    // 添加单个应用项
    public void addItem(MultiInfo multiInfo) {
        if (this.items != null && multiInfo != null) {
            // The new row goes at the old size. For example, with 5 rows it lands at index 5, and
            // the range-changed call covers just that 1 row.
            int oldPos = this.items.size();
            this.items.add(multiInfo);
            notifyItemInserted(oldPos);
            notifyItemRangeChanged(oldPos, this.items.size() - oldPos);
        }
    }

    // 通过位置移除项
    public void removeAt(int index) {
        // Only the upper bound is checked, so callers must pass a non-negative index. Rows after
        // the removed one are marked changed so their bound positions refresh.
        if (index < this.items.size()) {
            this.items.remove(index);
            notifyItemRemoved(index);
            notifyItemRangeChanged(index, this.items.size() - index);
        }
    }

    // 获取 items 列表
    public List<MultiInfo> getItems() {
        return this.items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int index) {
        return this.items.get(index).getType();
    }

    // 是否有已被克隆的应用
    public boolean hasCloneApp() {
        // Scans every row with no early exit and yields true if any row's package has its flag set
        // in MApp.
        boolean flag = false;
        for (MultiInfo info : this.items) {
            if (MApp.isFlagEnabled(info.getPkgName())) {
                flag = true;
            }
        }
        return flag;
    }

    // 通过包名和用户ID查找id
    public long findIdByPkg(String pkgName, int userId) {
        // Returns the id of the first row matching both package and user. pkgName must be
        // non-null, and the result is -1 when nothing matches.
        for (MultiInfo item : this.items) {
            if (pkgName.equals(item.getPkgName()) && userId == item.getUserId()) {
                return item.getId();
            }
        }
        return -1L;
    }

    // 更新具体项的信息
    public void updateItem(MultiInfo info) {
        if (this.items == null || this.items.size() == 0)
            return;
        int index = -1;
        for (int i = 0; i < this.items.size(); ++i) {
            // An id of 0 switches matching to package plus user id; for any other id, only the id
            // is compared.
            if (info.getId() == 0L) {
                if (info.getPkgName().equals(items.get(i).getPkgName()) && info.getUserId() == items.get(i).getUserId()) {
                    index = i;
                    break;
                }
            } else if (info.getId() == items.get(i).getId()) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            // The whole record is replaced, not merged. With no match, the call changes nothing
            // and sends no notification.
            this.items.set(index, info);
            notifyItemChanged(index);
        }
    }

    // 删除某个 id 的项目
    public void removeById(long id) {
        if (this.items == null || this.items.size() == 0)
            return;
        int index = -1;
        for (int i = 0; i < this.items.size(); ++i) {
            // Only the first row with this id is removed, even if later rows share it.
            if (id == items.get(i).getId()) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            this.items.remove(index);
            notifyItemRemoved(index);
            notifyItemRangeChanged(index, this.items.size() - index);
        }
    }

    // 按照对象删除项
    public void removeItem(MultiInfo info) {
        if (this.items == null || info == null || items.size() == 0)
            return;
        // indexOf and remove both go by equals, so the reported index is the index of the row
        // actually removed.
        int index = this.items.indexOf(info);
        if (index < 0)
            return;
        this.items.remove(info);
        notifyItemRemoved(index);
        notifyItemRangeChanged(index, this.items.size() - index);
    }

    // 设置某项的新应用名
    public void setAppNameAt(MultiInfo info, int pos) {
        // Only the name is copied into the existing row object, and pos must be a valid index.
        this.items.get(pos).setAppName(info.getAppName());
        notifyItemChanged(pos);
    }

    // 用新列表替换整个数据集
    public void replaceAll(List<MultiInfo> appinfo) {
        // The given rows are copied in and then the guide row is inserted in front. The guide
        // becomes row 0 and the given rows start at 1, so appinfo must be non-null.
        this.items.clear();
        this.items.addAll(appinfo);
        addHowToItem();
        notifyDataSetChanged();
    }

    // 刷新所有项目的排序（根据位置重新设置 Position 字段）
    public void refreshPositions() {
        // Row 0, the guide row after replaceAll, has its position reset through setToDefault.
        // Every other row i stores i; for example, the third row stores 2. Each row is then saved
        // by its id.
        for (int i = 0; i < items.size(); i++) {
            MultiInfo info = items.get(i);
            if (i == 0) {
                info.setToDefault("position");
            } else {
                info.setPosition(i);
            }
            info.update(info.getId());
        }
    }

    // 设置监听器
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    // 图标模拟“加载中进度”动画（每 1.1 秒递增，超过90%时停止动画）
    public final void animateProgress(final LauncherIconView icon, final MultiInfo info) {
        // Each call starts its own Timer, first ticking 100 ms after scheduling and then every
        // 1100 ms. Each tick posts the increment to the icon's UI thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                icon.post(new Runnable() {
                    public void run() {
                        // Progress starts at 1 from the bind, so tick n sets 1 + n. When progress
                        // is 91, the next tick cancels the timer but still adds one, leaving 92
                        // after about 99 s. The animation on its own never reaches 100, which the
                        // click handler requires.
                        if (icon.getProgress() > 90)
                            timer.cancel();
                        icon.setProgress(1 + icon.getProgress());
                    }
                });
            }
        }, 100L, 1100L);
    }

    // 在原位置替换指定项并更新位置字段，随后异步保存
    public int moveToTop(MultiInfo info) {
        if (items == null || info == null || items.size() == 0)
            return -1;
        // The record is removed and put back at the same index, so list order does not change;
        // only its position field becomes that index.
        int index = items.indexOf(info);
        if (index != -1) {
            items.remove(index);
            items.add(index, info);
            info.setPosition(index);
            notifyItemChanged(index);
        }
        // The save is queued even when the record was not found, and -1 is returned in that case.
        TaskRunner.getInstance().when(() -> MultiInfoAdapter.updateInfo(info));
        return index;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int index) {
        final MultiInfo info = items.get(index);
        // The ad row's holder has no app views; its container is left as inflated.
        if (1 == info.getType())
            return;
        final AppViewHolder appHolder = (AppViewHolder) holder;
        // Re-enables a row that an earlier click disabled because its progress was below 100.
        appHolder.itemView.setEnabled(true);
        // 特殊显示“使用说明”
        if (3 == info.getType()) {
            // Guide row: full progress and a fixed icon. Its click opens UseActivity directly,
            // bypassing the rapid-click and progress checks used for app rows.
            appHolder.iconView.updateProgress(100, false);
            appHolder.iconView.setImageResource(R.drawable.btn_use);
            appHolder.appName.setText(info.getAppName());
            appHolder.indexText.setVisibility(View.GONE);
            appHolder.firstOpenIcon.setVisibility(View.GONE);
            appHolder.itemView.setOnClickListener(this::openUseActivity);
            // Clears any long-click listener still set on this holder.
            appHolder.itemView.setOnLongClickListener(null);
            return;
        }
        // 普通应用或未安装显示
        appHolder.indexText.setVisibility(View.VISIBLE);
        appHolder.iconView.setVisibility(View.VISIBLE);

        // Packages not installed on the device show the hide string. Installed ones show userId +
        // 2; for example, user 0 shows "2".
        if (!AppUtils.isPackageInstalled(context, info.getPkgName())) {
            appHolder.indexText.setText(R.string.hide);
        } else {
            appHolder.indexText.setText(String.valueOf(info.getUserId() + 2));
        }

        IconLoader.getInstance().loadIcon(this.context, info.getAppIcon(), appHolder.iconView, R.drawable.ic_default);
        // The badge is hidden on every bind, whatever its state before recycling.
        appHolder.msgCount.setVisibility(View.GONE);
        // Records not marked installed, except type 4, start at 1 and animate toward 92. All other
        // rows show 100 and are clickable at once.
        if (!info.isInstall() && 4 != info.getType()) {
            appHolder.iconView.updateProgress(1, false);
            animateProgress(appHolder.iconView, info);
        } else {
            appHolder.iconView.updateProgress(100, false);
        }
        appHolder.appName.setText(info.getAppName());
        // The first-open marker shows while AppPrefs reports a count of 0 or less for the package.
        if (AppPrefs.getEachCount(context, info.getPkgName()) > 0) {
            appHolder.firstOpenIcon.setVisibility(View.GONE);
        } else {
            appHolder.firstOpenIcon.setVisibility(View.VISIBLE);
        }

        // The lambda captures this holder and this record, so each rebind replaces it with the
        // current pair.
        appHolder.itemView.setOnClickListener(v -> onItemClicked(appHolder, info, v));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Type 1 gets the ad container; every other type, the guide row included, gets the app row
        // layout.
        switch (viewType) {
            case 1:
                // Inflating with no parent drops the layout root's own layout params, so
                // RecyclerView supplies default ones.
                view = LayoutInflater.from(this.context).inflate(R.layout.native_ad_container, null);
                return new AdViewHolder(view);
            default:
                view = LayoutInflater.from(this.context).inflate(R.layout.list_item_pisces, null);
                return new AppViewHolder(view);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    // 定义列表项点击接口，只回传 MultiInfo 对象
    public static interface OnItemClickListener {
        void onItemClick(MultiInfo info);
    }
}
