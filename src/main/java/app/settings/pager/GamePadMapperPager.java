/*
 * Backs the editor for one gamepad mapping config, loaded by id from GamePadConfigStore in the
 * constructor. keyMap holds the working state: each key code starts unassigned (""), and the
 * config's entries are then laid over it. List rows, the KeyInputDialog result, the multi-handle
 * toggle and saving all read or write it. Rows come from KeyEventDispatcher one player page at a
 * time, and a popup on the title switches the page. Leaving the page goes through confirmExit,
 * which offers saving when any key is assigned and deletion otherwise.
 */
package app.settings.pager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DialogUtils;
import app.util.DrawableUtils;
import app.util.GamePadConfigStore;
import app.util.Logger;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import com.norvinor.ColorResources;
import com.norvinor.Dimens;
import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.ResourceIds;
import com.norvinor.StringResourceIds;
import com.norvinor.library.KeyEventDispatcher;
import com.norvinor.library.abs.ui.PagerChildView;
import com.norvinor.library.abs.ui.adapter.BaseSingleFocusAdapter;
import com.norvinor.library.bean.CheckBean;
import com.norvinor.library.bean.GamePadMapperConfig;
import com.norvinor.library.ui.pop.KeyInputDialog;
import com.norvinor.library.ui.pop.ListPop;
import com.norvinor.library.ui.widget.layoutmanager.FocusFixedLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GamePadMapperPager extends PagerChildView implements View.OnClickListener, KeyInputDialog.ResultListener {

    /**
     * Fixed at construction. Its id selects which stored config is saved or deleted.
     */
    private final GamePadMapperConfig mapperConfig;
    private TextView titleView;
    private RecyclerView recyclerView;

    private boolean multiHandle;
    private CheckBox multiHandleCheckBox;

    /**
     * Maps key code to assigned key name, with "" for unassigned. It is shared by the rows,
     * onResult, toggleMultiHandle and saveMapping.
     */
    private final HashMap<Integer, String> keyMap = new HashMap<>();
    /**
     * Index of the player page shown in the list. It also marks which popup entry is checked.
     */
    private int selectedType = 0;

    private MapperAdapter adapter;

    public GamePadMapperPager(Context context, int id) {
        super(context);
        this.mapperConfig = GamePadConfigStore.getInstance().loadConfig(id);
    }

    /**
     * Pairs the page's key labels and key codes by index into rows. A length mismatch is logged,
     * and the loop runs over the label count.
     */
    private List<KeyMapping> buildMappingItems(int position) {
        List<KeyMapping> results = new ArrayList<>();
        // 拿到对应页的键位名和键码
        List<String> keys = KeyEventDispatcher.getInstance().getPageKeys(position);
        List<Integer> codes = KeyEventDispatcher.getInstance().getPageItems(position);
        if (keys.size() != codes.size()) {
            Logger.error("映射的数据有问题！！！");
        }
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            Integer code = codes.get(i);
            results.add(new KeyMapping(key, code));
        }
        return results;
    }

    /**
     * First seeds every menu item code as unassigned, then overwrites with the stored name-to-code
     * entries. A code listed only in the config still gets an entry.
     */
    private void loadKeyMap() {
        List<Integer> allKeyCodes = KeyEventDispatcher.getInstance().getMenuItems();
        for (int code : allKeyCodes) {
            keyMap.put(code, "");
        }
        multiHandle = mapperConfig.multiHandle();
        for (Map.Entry<String, Integer> item : mapperConfig.keyMap.entrySet()) {
            String key = item.getKey();
            int code = item.getValue();
            keyMap.put(code, key);
        }
    }

    /**
     * Reverse lookup by linear scan. It returns the first code bound to the name, or -1 when none
     * is.
     */
    private Integer findKeyCodeByName(String value) {
        for (Map.Entry<Integer, String> entry : keyMap.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return Integer.valueOf(-1);
    }


    private void requestTitleFocus() {
        titleView.requestFocus();
    }

    /**
     * Used only when the title is hidden. A negative layoutPosition with FOCUS_UP moves focus to
     * the multi-handle checkbox. Every other case returns null.
     */
    private View findNextFocus(int layoutPosition, View focused, int direction) {
        if (layoutPosition >= 0) {
            return null;
        }
        if (direction == View.FOCUS_UP) {
            return multiHandleCheckBox;
        }
        return null;
    }

    private void onMappingItemClick(BaseQuickAdapter adapter, View view, int position) {
        KeyMapping item = (KeyMapping) this.adapter.getItem(position);
        if (item == null) {
            return;
        }
        String name = item.name;
        Integer key = item.keyCode;
        String value = keyMap.get(key);
        // Menu codes (other than translate) tell the dialog to offer only menu choices. The
        // position is passed through, so onResult can refresh the right row.
        boolean onlyMenu = KeyEventDispatcher.isMenuCodeExceptTranslate(key);
        KeyInputDialog dialog = new KeyInputDialog(
                context,
                this,
                onlyMenu,
                multiHandle,
                name,
                key,
                value,
                position
        );
        dialog.show();
    }

    /**
     * Callback of the multi-handle confirmation dialog. It flips the mode and clears every
     * non-menu assignment, so bindings made under the old mode do not carry over. Menu code
     * assignments are kept.
     */
    private void toggleMultiHandle(View cancelButton) {
        multiHandle = !multiHandle;
        Set<Integer> keyCodes = keyMap.keySet();
        // 清理非菜单键位的配置
        for (Integer keyCode : keyCodes) {
            if (KeyEventDispatcher.isMenuCode(keyCode)) {
                continue;
            }
            keyMap.put(keyCode, "");
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Other callback of the same dialog. It resets the checkbox to the current flag, undoing the
     * visual toggle from the click.
     */
    private void syncMultiHandleCheck(View confirmButton) {
        multiHandleCheckBox.setChecked(multiHandle);
    }


    /**
     * Inverts keyMap to name-to-code for storage. Names become keys, so codes sharing a name, such
     * as the unassigned ones, collapse to one entry. KeyEventDispatcher reloads afterwards.
     */
    private void saveMapping(View view) {
        HashMap<String, Integer> map = new HashMap<>();
        Set<Map.Entry<Integer, String>> entrySet = keyMap.entrySet();
        for (Map.Entry<Integer, String> entry : entrySet) {
            String keyName = entry.getValue();
            Integer keyCode = entry.getKey();
            map.put(keyName, keyCode);
        }
        GamePadConfigStore.getInstance().saveConfig(mapperConfig.getId(), map);
        KeyEventDispatcher.getInstance().loadConfig();
        // The config is written and the dispatcher reloaded before leaving, so the new mapping
        // takes effect right away.
        goBack();
    }

    private void cancelEdit(View view) {
        goBack();
    }

    private void deleteMapping(View view) {
        // Switches the dispatcher to mapper 0 before this config's stored data is removed.
        KeyEventDispatcher.getInstance().switchMapper(0);
        GamePadConfigStore.getInstance().deleteConfig(mapperConfig.getId());
        goBack();
    }

    private void keepEditing(View view) {
        goBack();
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        updateHorizontalPadding(hasFocus);
    }

    /**
     * Focused pages get qb_px_60 side padding, unfocused ones qb_px_15. It does nothing before
     * rootView exists.
     */
    private void updateHorizontalPadding(boolean hasFocus) {
        if (rootView == null) {
            return;
        }
        View rootView = this.rootView;
        int dimen = context.getResources().getDimensionPixelOffset(hasFocus ? Dimens.qb_px_60 : Dimens.qb_px_15);
        rootView.setPadding(dimen, rootView.getPaddingTop(), dimen, rootView.getPaddingBottom());
    }

    @Override
    protected void onBindView(View view) {
        // 初始化
        loadKeyMap();
        // keyMap is filled first because the rows bound later read it. The landscape flag decides
        // the initial padding.
        updateHorizontalPadding(ScreenUtils.isContextLandscape(context));
        // 处理顶部区域
        TextView headerTextView = view.findViewById(IdResources.tv_name);
        headerTextView.setText(mapperConfig.getName());
        ImageView iconTextView = view.findViewById(IdResources.iv_tip);
        iconTextView.setOnClickListener(this);

        multiHandleCheckBox = view.findViewById(IdResources.cb_multi_handle);
        // The multi-handle checkbox and its tip icon only appear when more than one player is
        // reported. Otherwise both are GONE.
        if (KeyEventDispatcher.getInstance().getPlayerCount() > 1) {
            // 配置手游多手柄
            Drawable drawableLeft = DrawableUtils.getDrawableSizedByDimen(
                    ResourceIds.emu_lib_selector_cb_rec,
                    Dimens.qb_px_21
            );
            multiHandleCheckBox.setCompoundDrawables(drawableLeft, null, null, null);
            multiHandleCheckBox.setVisibility(View.VISIBLE);
            multiHandleCheckBox.setChecked(multiHandle);
            multiHandleCheckBox.setOnClickListener(this);
            iconTextView.setVisibility(View.VISIBLE);
        } else {
            multiHandleCheckBox.setVisibility(View.GONE);
            iconTextView.setVisibility(View.GONE);
        }
        // 配置一号手柄、2号手柄等选项
        titleView = view.findViewById(IdResources.tv_select_type);
        FocusFixedLinearLayoutManager layoutManager = new FocusFixedLinearLayoutManager(context);
        layoutManager.setFocusFixed(true);

        // Several player names make the title a page selector with a dropdown arrow. It gets focus
        // after a 300 ms delay. With one name the title is hidden, and upward focus from the list
        // goes to the checkbox through findNextFocus.
        if (KeyEventDispatcher.getInstance().getPlayerNameCount() > 1) {
            // 存在多个
            Drawable drawableRight = DrawableUtils.getDrawableWithDimenBounds(
                    ResourceIds.emu_lib_icon_arrow_down,
                    Dimens.qb_px_13,
                    Dimens.qb_px_9
            );
            titleView.setCompoundDrawables(null, null, drawableRight, null);
            titleView.setOnClickListener(this);
            titleView.setVisibility(View.VISIBLE);
            titleView.postDelayed(this::requestTitleFocus, 300);
        } else {
            titleView.setVisibility(View.GONE);
            layoutManager.setOnFocusSearchListener(this::findNextFocus);
        }
        recyclerView = view.findViewById(IdResources.rv);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MapperAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onMappingItemClick);

        // Starts on page 1 when KeyEventDispatcher has several pages, else page 0. selectType needs
        // titleView and adapter, so it runs last.
        selectedType = KeyEventDispatcher.getInstance().hasMultiplePages() ? 1 : 0;
        selectType(selectedType);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == IdResources.tv_select_type) {
            showTypePopup(v);
        } else if (v.getId() == IdResources.cb_multi_handle) {
            // Clicking the checkbox does not switch modes directly. The confirmation dialog
            // decides through toggleMultiHandle or syncMultiHandleCheck.
            showMultiHandleTip();
        } else if (v.getId() == IdResources.iv_tip) {
            DialogUtils.showResDialog(context,
                    StringResourceIds.emu_lib_multi_handle_tip_title,
                    StringResourceIds.emu_lib_multi_handle_tip);
        }
    }


    @Override
    public void onResult(Integer keyId, String keyName, int position) {
        // 先判定是否存在冲突案例
        if (keyName != null && !"".equals(keyName) && keyMap.containsValue(keyName)) {
            // The name is already bound somewhere. If that is the same code, nothing changes.
            // Otherwise the older binding is cleared so each name stays on one code. For example,
            // with "X" on code c1 and the user assigning "X" to c2, c1 becomes "" and c2 gets "X".
            int conflictKeyCode = findKeyCodeByName(keyName);
            // 是同一个键位
            if (keyId == conflictKeyCode) {
                return;
            }
            keyMap.put(conflictKeyCode, "");
            // 查找其position
            for (int i = 0; i < adapter.getData().size(); i++) {
                // Finds the row showing the cleared code on the current page so its value redraws.
                // If that code is on another page, no row refreshes.
                KeyMapping keyMapping = (KeyMapping) adapter.getData().get(i);
                if (keyMapping.keyCode == conflictKeyCode) {
                    // 刷新position
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
            ToastUtils.showToast(StringResourceIds.emu_lib_mapper_repeat_tip);
        }
        // Null or empty names skip the conflict check and are stored as they are, which unassigns
        // the code.
        keyMap.put(keyId, keyName);
        adapter.notifyItemChanged(position);
        // 刷新并重新获取焦点
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            // Brings focus back to the edited row after the dialog closes, if that row is
            // currently laid out.
            holder.itemView.requestFocusFromTouch();
        }
    }

    /**
     * Keeps the title text, the selected index and the list rows in step. It needs titleView and
     * adapter to exist, so it runs only after onBindView has created them.
     */
    private void selectType(int position) {
        selectedType = position;
        // 同步设置
        titleView.setText(KeyEventDispatcher.getInstance().getPlayerName(position));
        adapter.setNewData(buildMappingItems(selectedType));
    }


    private void showMultiHandleTip() {
        DialogUtils.showCancelableResDialog(
                context,
                StringResourceIds.emu_lib_switch_multi_handle_tip,
                this::toggleMultiHandle,
                this::syncMultiHandleCheck,
                false);
    }

    @Override
    public boolean isFocusedPage() {
        // Always consumes the call and routes every exit through the confirmation dialogs.
        confirmExit();
        return true;
    }

    /**
     * One non-empty name anywhere in keyMap, across all pages, is enough to offer save or discard.
     * When all entries are empty, the warning offers delete or leave.
     */
    private void confirmExit() {
        for (String key : keyMap.values()) {
            if (!TextUtils.isEmpty(key)) {
                DialogUtils.showConfirmResDialog(context,
                        StringResourceIds.emu_lib_save_config_tip,
                        this::saveMapping,
                        this::cancelEdit);
                return;
            }
        }
        DialogUtils.showTitledConfirmCancel(
                context,
                context.getString(StringResourceIds.emu_lib_game_pad_mapper_empty_warn),
                context.getString(StringResourceIds.emu_lib_delete),
                this::deleteMapping,
                context.getString(StringResourceIds.emu_lib_not_save),
                this::keepEditing);
    }


    /**
     * In landscape the popup is anchored on the root view with a fixed width. In portrait it is
     * anchored on the title and as wide as the title.
     */
    private void showTypePopup(View anchor) {
        boolean isLandscape = ScreenUtils.isContextLandscape(context);
        // Landscape anchors on the root view, portrait on the tapped title.
        ListPop pop = new ListPop(isLandscape ? rootView : anchor) {

            @Override
            protected List<?> loadItems() {
                List<Object> results = new ArrayList<>();
                List<String> titles = KeyEventDispatcher.getInstance().getPlayerNames();
                for (int i = 0; i < titles.size(); i++) {
                    results.add(new CheckBean(titles.get(i))
                            .setChecked(selectedType == i));
                }
                return results;
            }

            @Override
            protected void bindItem(ListViewHolder holder, Object item) {
                bindCheckItem(holder, (CheckBean) item);
            }

            protected void bindCheckItem(ListViewHolder holder, CheckBean item) {
                holder.titleView.setText((CharSequence) item.getData());
                holder.iconView.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
            }

            // Dismisses first, then reloads the list for the chosen page.
            private void onItemSelected(BaseQuickAdapter adapter, View view, int position) {
                dismiss();
                selectType(position);
            }

            @Override
            protected void initView(View contentView) {
                super.initView(contentView);
                listAdapter.setOnItemClickListener(this::onItemSelected);
            }

            @Override
            protected void onShow() {
                // Moves focus to the current page's entry when the popup opens.
                super.onShow();
                if (selectedType >= 0) {
                    focusItem(selectedType);
                }
            }

        };
        pop.setBackground(ColorResources.color_09101D)
                .setFocusable(true);
        if (isLandscape) {
            // Fixed qb_px_400 width in landscape. Portrait matches the anchor width and adds a
            // qb_px_15 offset.
            pop.setGravity(132).setWidth(context.getResources().getDimensionPixelOffset(Dimens.qb_px_400));
        } else {
            pop.setGravity(144)
                    .setWidth(anchor.getWidth())
                    .setOffsetRes(Dimens.qb_px_15);
        }
        pop.show();
    }


    @Override
    public int getLayoutId() {
        return LayoutResources.emu_lib_pager_game_pad_mapper_edit;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // 如果当前聚焦是在title上，则按下“上”，需要聚焦到复选框上
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // Only focus sitting on the title is redirected to the checkbox. Other DPAD_UP presses
            // keep the default handling.
            View focusedView = rootView.findFocus();
            if (focusedView != null && focusedView == titleView) {
                multiHandleCheckBox.requestFocus();
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }


    /**
     * Rows show a key label and the name bound to its code, read live from keyMap, so
     * notifyItemChanged alone refreshes a row after keyMap changes.
     */
    private class MapperAdapter extends BaseSingleFocusAdapter {
        public MapperAdapter() {
            super(LayoutResources.emu_lib_item_game_pad_mapper);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            bindMapping(baseViewHolder, (KeyMapping) o);
        }

        @Override
        protected void onFocusGained(View itemView, int layoutPosition) {
            super.onFocusGained(itemView, layoutPosition);
            View dividerView = itemView.findViewById(IdResources.divider);
            dividerView.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onFocusLost(View itemView, int layoutPosition) {
            super.onFocusLost(itemView, layoutPosition);
            View dividerView = itemView.findViewById(IdResources.divider);
            dividerView.setVisibility(View.VISIBLE);
        }

        protected void bindMapping(BaseViewHolder helper, KeyMapping item) {
            // An unassigned code passes "" to describeMapping, and a code missing from keyMap
            // passes null.
            helper.setText(IdResources.tv_name, item.name)
                    .setText(IdResources.tv_value, KeyEventDispatcher.describeMapping(keyMap.get(item.keyCode)));
        }
    }

    /**
     * One list row: the label shown and the key code used to look up keyMap.
     */
    private static class KeyMapping {
        private final String name;
        private final Integer keyCode;

        public KeyMapping(String name, Integer keyCode) {
            this.name = name;
            this.keyCode = keyCode;
        }
    }
}
