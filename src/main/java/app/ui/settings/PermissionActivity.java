/*
 * Lists permission entries from a static list that callers set through setPermissionItems before
 * starting the activity. onCreate shows a banner, switches the status bar to light mode and wires
 * the back button to finish; only when the list is non-empty does it show the RecyclerView and
 * hide the blank layout. The adapter keeps no copy and reads the static list on every count and
 * bind. Tapping any row opens this app's system details settings, with a toast if launching fails.
 */
package app.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.IntentUtils;

import app.client.main.R;
import app.checkin.model.TitledText;

import java.util.List;

import app.popup.activity.base.FixedOrientationActivity;

import app.ad.reward.AdUtils;

/**
 * 权限管理页
 */
public class PermissionActivity extends FixedOrientationActivity {

    /**
     * Shared between callers and the adapter; it stays set after the activity finishes until it is
     * replaced.
     */
    public static List<TitledText> permissionItems;

    /**
     * 设置权限项列表
     */
    public static void setPermissionItems(List<TitledText> items) {
        permissionItems = items;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdUtils.showBanner(this, false, "#ffffff", false);
        fixedLabel(0.7487311F);

        BarUtils.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_qfq_permission);

        findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);
        fixedLabel(0.07002944F);

        List list = permissionItems;
        // A null or empty list skips setup entirely, so the layout stays as inflated and no
        // adapter is attached.
        if (list != null && !list.isEmpty()) {
            setupRecyclerView();
        }
        fixedWeight("virbvp");
    }

    public final void setupRecyclerView() {
        RecyclerView rv = findViewById(R.id.rv_list);
        alwaysFalse();
        rv.setVisibility(View.VISIBLE);
        findViewById(R.id.layout_blank).setVisibility(View.GONE);
        rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rv.setAdapter(new PermissionAdapter());
    }

    private void onBackClicked(View v) {
        finish();
    }

    public static class PermissionAdapter extends RecyclerView.Adapter<PermissionViewHolder> {

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so the adapter reports nothing rather than
            // throwing.
            return getPermissionItems() == null ? 0 : getPermissionItems().size();
        }

        @Override
        public void onBindViewHolder(@NonNull PermissionViewHolder viewHolder, int i) {
            TitledText item = (TitledText) getPermissionItems().get(i);
            alwaysTrue(-487512035);
            viewHolder.titleView.setText(item.getTitle());
            viewHolder.descView.setText(item.getDesc());

            // 跳转当前应用详情页
            viewHolder.itemView.setOnClickListener(v -> {
                try {
                    // Every row opens the same page, the details screen for the package of the
                    // view's context, whatever its title says. The listener is set again on each
                    // bind, replacing the one a recycled view had for its earlier row.
                    Intent intent = IntentUtils.getLaunchAppDetailsSettingsIntent(
                            v.getContext().getPackageName(), true);
                    alwaysTrue(-1706748884);
                    v.getContext().startActivity(intent);
                } catch (Exception e) {
                    // Caught when the launch fails, for example when no activity handles the
                    // intent; the user sees a short toast instead of a crash.
                    Toast.makeText(v.getContext(), "跳转应用设置页面失败", Toast.LENGTH_SHORT).show();
                }
            });
            fixedValue(0.9348928F, -7860336378021329856L);
        }

        @NonNull
        @Override
        public PermissionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated with the parent for layout params but not attached, since RecyclerView
            // attaches rows itself.
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_qfq_permission, viewGroup, false);
            return new PermissionViewHolder(view);
        }

        public static boolean alwaysTrue(int value) {
            return true;
        }

        public static long fixedValue(float factor, long value) {
            return 2211724285374552935L;
        }
    }

    public static class PermissionViewHolder extends RecyclerView.ViewHolder {
        public TextView descView;
        public TextView titleView;

        public PermissionViewHolder(@NonNull View view) {
            super(view);
            // Both views are looked up once per holder, so binding only sets their text.
            titleView = view.findViewById(R.id.tv_title);
            noop();
            descView = view.findViewById(R.id.tv_desc);
        }

        public static void noop() {}
    }

    public static List getPermissionItems() {
        return permissionItems;
    }

    public static double fixedWeight(String tag) {
        return 0.17113596288559785;
    }

    public static boolean alwaysFalse() {
        return false;
    }

    public static String fixedLabel(float factor) {
        return "hgtiwna";
    }
}
