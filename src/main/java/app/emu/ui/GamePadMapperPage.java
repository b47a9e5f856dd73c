/*
 * Lists gamepad key-mapping configs and lets the user pick, rename, copy, delete or edit them. The
 * list holds the built-in id 0 plus each stored slot from 1 to 10 that is not empty.
 * buildConfigList reads GamePadConfigStore into GamePadMapperConfig rows that ConfigAdapter binds,
 * and onConfigChildClick sends each row button to useConfig, copyConfig, a dialog or openConfig.
 * Editing pushes a GamePadMapperPager child into pagerLayout, and updateEmptyState swaps
 * visibility between that child frame and the list. useConfig keeps the in-use flag on the rows in
 * step with the mapper switched on KeyEventDispatcher.
 */
package app.emu.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.pager.GamePadMapperPager;
import app.util.BackgroundExecutor;
import app.util.DialogUtils;
import app.util.GamePadConfigStore;
import app.util.Logger;
import app.util.ToastUtils;

import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.StringResourceIds;
import com.norvinor.library.KeyEventDispatcher;
import com.norvinor.library.abs.ui.PagerChildView;
import com.norvinor.library.abs.ui.PagerPageView;
import com.norvinor.library.abs.ui.adapter.BaseMultiFocusAdapter;
import com.norvinor.library.bean.GamePadMapperConfig;
import com.norvinor.library.ui.pop.BaseEditDialog;
import com.norvinor.library.ui.widget.PagerManagerFrameLayout;
import com.norvinor.library.ui.widget.layoutmanager.FocusFixedLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GamePadMapperPage extends PagerPageView {
    private RecyclerView recyclerView;
    private ConfigAdapter adapter;

    public GamePadMapperPage(Context context) {
        super(context);
    }

    /**
     * Row adapter that remembers the last focused row position and child view id, so focus can go
     * back to that button after a child page closes; both start unset, and restoreFocus does
     * nothing until some row button has gained focus.
     */
    private static class ConfigAdapter extends BaseMultiFocusAdapter {
        private int savedPosition = RecyclerView.NO_POSITION;
        private int savedViewId = View.NO_ID;

        public ConfigAdapter() {
            super(LayoutResources.emu_lib_item_operate_config, null);
        }

        private void restoreFocus() {
            if (savedPosition != RecyclerView.NO_POSITION && savedViewId != View.NO_ID) {
                requestItemFocus(savedPosition, savedViewId);
            }
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            // Items are GamePadMapperConfig rows, as supplied by refreshConfigList and copyConfig,
            // so the cast holds for this adapter's data.
            bindConfig(holder, (GamePadMapperConfig) item);
        }

        @Override
        protected void onFocusGained(View view, int position) {
            super.onFocusGained(view, position);
            savedPosition = position;
            savedViewId = view.getId();
        }

        protected void bindConfig(BaseViewHolder holder, GamePadMapperConfig config) {
            // The default config (id 0) hides the edit icon and cannot be renamed. The delete
            // button shows only for a custom config that is not in use, so neither the active
            // config nor the default can be removed from here. The use button is relabelled and
            // disabled on the row in use.
            boolean isCustom = isCustomConfig(config.getId());
            holder
                    .setText(IdResources.tv_name, config.getName())
                    .setGone(IdResources.iv_edit, isCustom)
                    .setEnabled(IdResources.layout_name, isCustom)
                    .setText(
                            IdResources.btn_use,
                            config.isUsing() ? StringResourceIds.emu_lib_using : StringResourceIds.emu_lib_use
                    )
                    .setEnabled(IdResources.btn_use, !config.isUsing())
                    .setGone(IdResources.btn_delete, isCustom && !config.isUsing())
                    .addOnClickListener(
                            IdResources.layout_name,
                            IdResources.btn_use,
                            IdResources.btn_edit,
                            IdResources.btn_copy,
                            IdResources.btn_delete
                    );
        }
    }

    @Override
    public void onPop(PagerChildView pager) {
        // Runs when a child page is popped: rows are reloaded from the store so changes made in
        // the child show, then visibility is swapped back and focus restored.
        refreshConfigList();
        updateEmptyState();
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.emu_lib_pager_game_pad_mapper;
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        super.onFocusChanged(hasFocus);
        if (recyclerView != null) {
            // A fresh layout manager is set and the recycled view pool cleared on every focus
            // change, so old row views are not reused with the new manager.
            recyclerView.setLayoutManager(
                    new FocusFixedLinearLayoutManager(context).setFocusFixed(true)
            );
            recyclerView.getRecycledViewPool().clear();
        }
    }

    @Override
    protected void onBindView(View root) {
        super.onBindView(root);
        recyclerView = root.findViewById(IdResources.rv);
        // With item animations off, the notifyDataSetChanged in useConfig and row removals redraw
        // at once.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new FocusFixedLinearLayoutManager(context).setFocusFixed(true));
        adapter = new ConfigAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> onConfigChildClick(baseQuickAdapter, view, position));
    }

    @Override
    protected PagerManagerFrameLayout createPagerLayout() {
        return (PagerManagerFrameLayout) rootView.findViewById(IdResources.frame_child);
    }

    @Override
    protected void onPagerSwitch(boolean isFirst, boolean isInPager) {
        super.onPagerSwitch(isFirst, isInPager);
        // Rows are reloaded only on the first switch or when leaving pager mode; other switches
        // keep the current rows.
        if (isFirst || !isInPager) {
            refreshConfigList();
        }
    }

    private void onConfigChildClick(BaseQuickAdapter adapter, View view, int position) {
        GamePadMapperConfig config = (GamePadMapperConfig) adapter.getItem(position);
        // A position with no item does nothing.
        if (config == null) {
            return;
        }
        if (view.getId() == IdResources.layout_name) {
            showRenameDialog(config, position);
        } else if (view.getId() == IdResources.btn_use) {
            useConfig(config.getId());
        } else if (view.getId() == IdResources.btn_edit) {
            // The default config is never edited in place: its key map is first copied into a free
            // slot and the copy is opened. If the copy fails, a toast has already been shown and
            // nothing opens.
            if (isCustomConfig(config.getId())) {
                openConfig(config.getId());
            } else {
                int newId = copyConfig(config.getId());
                if (newId != -1) {
                    openConfig(newId);
                }
            }
        } else if (view.getId() == IdResources.btn_copy) {
            copyConfig(config.getId());
        } else if (view.getId() == IdResources.btn_delete) {
            showDeleteDialog(config.getId(), position);
        }
    }

    // id 0 is the built-in default config
    private static boolean isCustomConfig(int id) {
        return id != 0;
    }

    private void openConfig(int id) {
        // Makes the config active before opening its editor, then updateEmptyState hides the list
        // behind the new child page.
        useConfig(id);
        addChild(new GamePadMapperPager(context, id));
        updateEmptyState();
    }

    private int copyConfig(int id) {
        GamePadMapperConfig config = GamePadConfigStore.getInstance().loadConfig(id);
        HashMap<String, Integer> keyMap = config != null ? config.keyMap : null;
        // Copying needs the source key map; a missing config or a null map shows an error toast
        // and returns -1.
        if (keyMap == null) {
            ToastUtils.showToast(StringResourceIds.emu_lib_copy_config_error);
            return -1;
        } else {
            // first slot id in 1..10 not used by any listed config
            int newId = -1;
            // Slots are checked against the adapter rows, not the store. E.g. rows 0, 1, 2 and 4
            // give newId 3; with rows 1 through 10 all present no id is found and the full toast
            // is shown.
            for (int i = 1; i <= 10; i++) {
                boolean used = false;
                List<GamePadMapperConfig> data = (List<GamePadMapperConfig>) adapter.getData();
                for (GamePadMapperConfig c : data) {
                    if (c.getId() == i) {
                        used = true;
                        break;
                    }
                }
                if (!used) {
                    newId = i;
                    break;
                }
            }
            if (newId == -1) {
                ToastUtils.showToast(StringResourceIds.emu_lib_copy_config_error_full);
                return -1;
            } else {
                // The new row starts out not in use and is appended and scrolled into view before
                // its key map is saved under the new id.
                GamePadMapperConfig newConfig = new GamePadMapperConfig(false, newId);
                adapter.addData(newConfig);
                recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                GamePadConfigStore.getInstance().saveConfig(newId, keyMap);
                Logger.info("保存手柄映射:" + newId);
                return newId;
            }
        }
    }

    private void showDeleteDialog(int id, int position) {
        DialogUtils.showConfirmResDialog(
                context,
                StringResourceIds.emu_lib_delete_config_tip,
                view -> onDeleteConfirmed(position, id, view),
                null
        );
    }

    private void onDeleteConfirmed(int position, int id, View confirmView) {
        // The row is removed at once on the UI thread while the store deletion runs on
        // BackgroundExecutor; the position used is the one captured when the dialog opened.
        adapter.remove(position);
        BackgroundExecutor.getInstance().execute(() -> deleteConfigMapping(id));
    }

    private static void deleteConfigMapping(int id) {
        GamePadConfigStore.getInstance().deleteConfig(id);
        Logger.info("删除手柄映射:" + id);
    }

    private void showRenameDialog(GamePadMapperConfig config, int position) {
        new BaseEditDialog(context) {
            @Override
            protected void inflateContent() {
                TextView tvTitle = findViewById(IdResources.tv_title);
                tvTitle.setText(StringResourceIds.emu_lib_rename_config_name);
                EditText editText = findViewById(IdResources.et);
                editText.setText(config.getName());
                // Puts the cursor at the end of the current name.
                editText.setSelection(config.getName().length());
                editText.setHint(StringResourceIds.emu_lib_input_config_name);
                TextView cancelBtn = findViewById(IdResources.btn_cancel);
                TextView confirmBtn = findViewById(IdResources.btn_confirm);
                cancelBtn.setOnClickListener(view -> onCancel(view));
                confirmBtn.setOnClickListener(view -> onConfirm(editText, config, position, view));
            }

            private void onCancel(View view) {
                dismiss();
            }

            private void onConfirm(EditText editText, GamePadMapperConfig config, int position, View view) {
                String newName = editText.getText().toString();
                // An empty name keeps the dialog open and shows a toast; otherwise the dialog
                // closes, the name is saved to the store and only that row is rebound.
                if (TextUtils.isEmpty(newName)) {
                    ToastUtils.showToast(StringResourceIds.emu_lib_config_name_empty);
                } else {
                    dismiss();
                    GamePadConfigStore.getInstance().saveConfigName(config.getId(), newName);
                    adapter.notifyItemChanged(position);
                }
            }
        }.show();
    }

    /**
     * Always starts with the default id 0 row, then adds each slot 1 to 10 the store does not
     * report empty, marking in use the row that matches getLastConfigId. E.g. last id 3 with slots
     * 2 and 3 stored gives rows 0, 2 and 3, with only 3 in use.
     */
    private List buildConfigList() {
        List<GamePadMapperConfig> list = new ArrayList<>();
        int last = GamePadConfigStore.getInstance().getLastConfigId();
        list.add(new GamePadMapperConfig(last == 0, 0));
        for (int i = 1; i <= 10; i++) {
            if (!GamePadConfigStore.getInstance().isConfigEmpty(i)) {
                list.add(new GamePadMapperConfig(last == i, i));
            }
        }
        return list;
    }

    private void refreshConfigList() {
        // adapter is null until onBindView, so a reload before binding does nothing.
        if (adapter != null) {
            adapter.setNewData(buildConfigList());
        }
    }

    private void updateEmptyState() {
        // pagerLayout holds child pages: when it is empty the list shows and focus returns to the
        // saved row button; otherwise the child covers the list. INVISIBLE keeps each hidden
        // view's layout space.
        if (pagerLayout.isEmpty()) {
            pagerLayout.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.restoreFocus();
        } else {
            pagerLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    private void useConfig(int id) {
        // The live mapper is switched first, then only rows with this id are marked in use. If no
        // row matches, for example before the list loads, no row is marked.
        KeyEventDispatcher.getInstance().switchMapper(id);
        if (adapter != null) {
            List<GamePadMapperConfig> configs = (List<GamePadMapperConfig>) adapter.getData();
            for (GamePadMapperConfig config : configs) {
                config.setUsing(config.getId() == id);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
