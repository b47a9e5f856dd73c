/*
 * A dialog for editing one-key buttons: four buttons with key types 2001 to 2004, labelled C1 to
 * C4, each holding a sequence of key operates and an interval. showAt shows the dialog, loads a
 * deep copy of OperateManager's one-key buttons and creates any missing ones, fills the key grid
 * with direction names and burst button ids, and selects 2001. Tapping a key adds an operate to
 * OneKeyInputView: DOWN in normal mode, or a chosen DOWN or UP in advanced mode, where SEND is
 * added to the grid. Edits change only the copies until save merges the active ones into
 * OperateManager's operate buttons.
 */
package com.norvinor.library.ui.pop;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ArchiveHelper;
import app.util.DialogUtils;
import app.util.DrawableUtils;
import app.util.MarketNavigator;
import app.util.ScreenUtils;

import com.norvinor.Dimens;
import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.ResourceIds;
import com.norvinor.StringResourceIds;
import com.norvinor.StyleResources;
import com.norvinor.library.App;
import com.norvinor.library.OperateManager;
import com.norvinor.library.bean.Action;
import com.norvinor.library.bean.BaseOperateButtonBean;
import com.norvinor.library.bean.BurstOperateButtonBean;
import com.norvinor.library.bean.CheckBean;
import com.norvinor.library.bean.Direction;
import com.norvinor.library.bean.OneKeyOperate;
import com.norvinor.library.bean.OneKeyOperateButtonBean;
import com.norvinor.library.ui.view.OneKeyInputView;
import com.norvinor.library.ui.view.SquareImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import decoration.GridSpacingItemDecoration;

public class OneKeyDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Holds key name strings; the advanced-mode SEND entry is appended to and removed from this
     * same list.
     */
    private KeyIconAdapter keyAdapter;
    /**
     * Points to the anchor's root view. It is used only to place newly created buttons, and
     * loadButtons falls back to fixed coordinates once the reference is cleared.
     */
    private WeakReference anchorRef;
    private OneKeyInputView inputView;
    /**
     * Maps key type to label, four entries from initKeyNames. SparseArray keeps its keys in
     * ascending order, so keyAt(i) lines up with the popup row i.
     */
    private final SparseArray keyNames = new SparseArray<>(4);
    private TextView keyTextView;
    private TextView intervalView;
    /**
     * Maps interval values 1, 2 and 3 to the short, middle and long labels.
     */
    private final SparseArray intervalNames = new SparseArray<>(3);
    private CheckBox advancedModeBox;
    private final Context context;

    /**
     * Starts at 0 and is set by selectKey, which does nothing when the key is already selected.
     */
    private int selectedKey;
    /**
     * Working copy edited through inputView; OperateManager sees it only after saveButtons.
     */
    private LinkedHashSet buttonBeans;

    public OneKeyDialog(Context context) {
        super(context, StyleResources.AiWuDialog);
        this.context = context;
    }

    /**
     * Works on the set returned by deepCopy. If it already holds at least as many buttons as
     * keyNames, it is kept as is. Otherwise a button is created for every key. LinkedHashSet.add
     * keeps an existing equal element and ignores the new one.
     */
    private void loadButtons() {
        buttonBeans = (LinkedHashSet) ArchiveHelper.deepCopy(OperateManager.getInstance().getOneKeyButtons());
        if(buttonBeans != null && buttonBeans.size() >= keyNames.size()){
            return;
        }
        if(buttonBeans == null) {
            buttonBeans = new LinkedHashSet<>();
        }
        // Without a live anchor, the grid origin is (radius, radius).
        int radius = ScreenUtils.dpToPx(55.0f);
        int x = radius, y = radius;
        View anchorView;
        if(anchorRef != null && (anchorView = (View) anchorRef.get()) != null){
            // The origin sits two radii in from the right edge and one radius above the vertical
            // centre. For example, a 1920x1080 root with a radius of 165px gives x=1590, y=375.
            x = anchorView.getWidth() - radius*2;
            y = anchorView.getHeight()/2 - radius;
        }
        // New buttons take the alpha of the first existing button, if any
        float alpha = -1f;
        Set<BaseOperateButtonBean> buttonBeanSet = OperateManager.getInstance().getOperateButtons();
        if(buttonBeanSet != null){
            for (BaseOperateButtonBean buttonBean : buttonBeanSet) {
                alpha = buttonBean.getAlpha();
                break;
            }
        }
        // Missing buttons are laid out as a 2x2 grid
        for (int i = 0; i < keyNames.size(); i++) {
            final BaseOperateButtonBean bean = OneKeyOperateButtonBean.create(keyNames.keyAt(i)
                    , x + (i%2==0?0:radius), y+(i>1?radius:0)
                    , new ArrayList<>());
            // -1 means no operate button existed to copy alpha from, so the bean keeps the alpha
            // given by create.
            if(alpha != -1f) {
                bean.setAlpha(alpha);
            }
            buttonBeans.add(bean);
        }
    }

    private void updateIntervalText(int interval) {
        if (intervalView != null) {
            intervalView.setText(context.getString(StringResourceIds.emu_lib_one_key_interval, intervalNames.get(interval)));
        }
    }

    /**
     * Active buttons are removed and then added, because Set.add would otherwise keep the stored
     * equal element and drop the edited copy. Inactive buttons are only removed. Every element is
     * cast to OneKeyOperateButtonBean.
     */
    private void saveButtons(){
        Set buttons = OperateManager.getInstance().getOperateButtons();
        for (OneKeyOperateButtonBean buttonBean : (LinkedHashSet<OneKeyOperateButtonBean>) buttonBeans) {
            if(buttonBean == null){
                continue;
            }
            if(buttonBean.isActive()){
                buttons.remove(buttonBean);
                buttons.add(buttonBean);
            }else{
                buttons.remove(buttonBean);
            }
        }
        // Runs once after all buttons are merged, whatever their state.
        OperateManager.getInstance().notifyConfigChanged();
    }

    private void loadKeyList() {
        // If the copy is null, the grid keeps its previous data.
        final HashSet keySet = (HashSet) ArchiveHelper.deepCopy(OperateManager.getInstance().getBaseButtons());
        if (keySet == null) {
            return;
        }
        List<String> data = new ArrayList<>();
        // Directions come first in enum order, without DIRECTION_CENTER, then burst button ids in
        // HashSet iteration order, which is unspecified.
        for (Direction direction : Direction.values()) {
            if (direction == Direction.DIRECTION_CENTER) {
                continue;
            }
            data.add(direction.name());
        }
        for (Object o : keySet) {
            if (o instanceof BurstOperateButtonBean) {
                data.add(((BurstOperateButtonBean) o).getId());
            }
        }
        keyAdapter.setNewData(data);
    }

    private void initWindow() {
        setContentView(LayoutResources.emu_lib_dialog_one_key);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    private void initKeyNames() {
        // Clearing first means a repeated onCreate does not leave stale entries.
        keyNames.clear();
        keyNames.put(2001, "c1".toUpperCase());
        keyNames.put(2002, "c2".toUpperCase());
        keyNames.put(2003, "c3".toUpperCase());
        keyNames.put(2004, "c4".toUpperCase());
        intervalNames.clear();
        intervalNames.put(1, context.getString(StringResourceIds.emu_lib_one_key_interval_short));
        intervalNames.put(2, context.getString(StringResourceIds.emu_lib_one_key_interval_middle));
        intervalNames.put(3, context.getString(StringResourceIds.emu_lib_one_key_interval_long));
    }

    private void initViews() {
        findViewById(IdResources.layout_title).setOnClickListener(this);
        findViewById(IdResources.btn_close).setOnClickListener(this);

        keyTextView = findViewById(IdResources.tv_select_key);
        keyTextView.setCompoundDrawables(null, null, DrawableUtils.getDrawableWithDimenBounds(
                ResourceIds.emu_lib_icon_arrow_down, Dimens.qb_px_13, Dimens.qb_px_9)
                , null);
        keyTextView.setOnClickListener(this);

        final RecyclerView keyList = findViewById(IdResources.rv);
        keyList.setItemAnimator(null);
        // The key grid is eight icons wide.
        keyList.setLayoutManager(new GridLayoutManager(getContext(), 8));
        keyList.addItemDecoration(new GridSpacingItemDecoration(getContext().getResources().getDimensionPixelOffset(Dimens.qb_px_15)));
        keyList.setAdapter(keyAdapter = new KeyIconAdapter());
        keyAdapter.setOnItemClickListener((adapter, view, position) -> onKeyItemClick(adapter, view, position));

        inputView = findViewById(IdResources.input_view);

        intervalView = findViewById(IdResources.tv_interval);
        intervalView.setCompoundDrawables(null, null, DrawableUtils.getDrawableWithDimenBounds(
                ResourceIds.emu_lib_icon_arrow_down, Dimens.qb_px_13, Dimens.qb_px_9)
                , null);
        intervalView.setOnClickListener(this);


        advancedModeBox = findViewById(IdResources.cb_advanced_mode);
        advancedModeBox.setCompoundDrawables(
                DrawableUtils.getDrawableSizedByDimen(ResourceIds.emu_lib_selector_cb_rec, Dimens.qb_px_21), null, null, null);
        // The listener also fires for setChecked from selectKey and cancelSwitchAdvanced;
        // isPressed is passed on so onAdvancedModeChanged can tell a user tap from those calls.
        advancedModeBox.setOnCheckedChangeListener((buttonView, isChecked) -> onAdvancedCheckChanged(buttonView, isChecked));

        findViewById(IdResources.btn_clean).setOnClickListener(this);
        findViewById(IdResources.btn_delete).setOnClickListener(this);
        findViewById(IdResources.btn_save).setOnClickListener(this);
    }

    private void onKeyItemClick(BaseQuickAdapter adapter, View view, int position) {
        String key = (String) keyAdapter.getItem(position);
        sendKey(key);
    }

    private void onAdvancedCheckChanged(CompoundButton buttonView, boolean isChecked) {
        onAdvancedModeChanged(isChecked, buttonView.isPressed());
    }

    private void onAdvancedModeChanged(final boolean isAdvanced, boolean fromClick) {
        // Switching by hand while operates exist needs confirmation
        if(fromClick && inputView != null && !inputView.isOperatesEmpty()){
            DialogUtils.showConfirmResDialog(context, StringResourceIds.emu_lib_switch_advanced_mode_tip
                    , view -> confirmSwitchAdvanced(isAdvanced, view)
                    , view -> cancelSwitchAdvanced(isAdvanced, view));
        }else{
            // Without operates, or when set in code, the switch is applied at once.
            setSendEnabled(isAdvanced, fromClick);
        }
    }

    private void setSendEnabled(final boolean enabled, boolean fromClick) {
        if (keyAdapter != null) {
            List<String> data = keyAdapter.getData();
            if (enabled) {
                // The contains check keeps at most one SEND entry, always at the end.
                if (!data.contains("SEND")) {
                    data.add("SEND");
                }
            } else {
                data.remove("SEND");
            }
            keyAdapter.notifyDataSetChanged();
        }
        // Only a user tap changes the input view's mode; for setChecked from selectKey, the mode
        // is already the one the selected button holds.
        if (inputView != null && fromClick) {
            inputView.setAdvancedMode(enabled);
        }
    }

    private void confirmSwitchAdvanced(boolean isAdvanced, View view){
        setSendEnabled(isAdvanced, true);
    }

    private void cancelSwitchAdvanced(boolean isAdvanced, View view) {
        advancedModeBox.setChecked(!isAdvanced);
    }

    private OneKeyOperateButtonBean findButtonByKey(int key) {
        for (OneKeyOperateButtonBean buttonBean : (LinkedHashSet<OneKeyOperateButtonBean>) buttonBeans) {
            // Linear scan that returns the first button with this type, or null.
            if(key == buttonBean.getOneKeyType()){
                return buttonBean;
            }
        }
        return null;
    }

    private void sendKey(String key) {
        if (inputView == null || advancedModeBox == null) {
            return;
        }
        // SEND becomes a SEND operate in either mode, so it skips the DOWN or UP choice.
        if(key.equals("SEND")){
            inputView.addOperate(new OneKeyOperate(Action.SEND, key));
        } else if (advancedModeBox.isChecked()) {
            showActionChoice(key);
        } else {
            OneKeyOperate operate = new OneKeyOperate(Action.DOWN, key);
            inputView.addOperate(operate);
        }
    }

    private void clearInput(View view) {
        inputView.clearOperates();
    }

    private void pressDown(String key, View view) {
        OneKeyOperate operate = new OneKeyOperate(Action.DOWN, key);
        inputView.addOperate(operate);
    }

    private void pressUp(String key, View view) {
        OneKeyOperate operate = new OneKeyOperate(Action.UP, key);
        inputView.addOperate(operate);
    }

    private void showActionChoice(final String key) {
        DialogUtils.showTitledConfirmCancel(getContext(), App.getContext().getString(StringResourceIds.emu_lib_one_key_choose_action)
                , App.getContext().getString(StringResourceIds.emu_lib_one_key_action_down)
                , view -> pressDown(key, view)
                , App.getContext().getString(StringResourceIds.emu_lib_one_key_action_up)
                , view -> pressUp(key, view));
    }

    private void applyInterval(int interval) {
        // Changes the bean currently shown in inputView, which selectKey set to the selected key's
        // button.
        inputView.getOneKeyOperateButtonBean().setInterval(interval);
        updateIntervalText(interval);
    }

    private void selectKey(int key) {
        if (selectedKey == key) {
            return;
        }
        selectedKey = key;
        // The label changes even when no matching button exists, and in that case inputView keeps
        // its previous bean.
        keyTextView.setText((CharSequence) keyNames.get(key));
        if(inputView == null){
            return;
        }
        OneKeyOperateButtonBean buttonBean = findButtonByKey(key);
        if(buttonBean != null) {
            inputView.setOperateButtonBean(buttonBean);
            // setChecked here re-enters the check listener with the button's saved mode, syncing
            // the SEND entry in the grid.
            advancedModeBox.setChecked(buttonBean.isAdvancedMode());
            updateIntervalText(buttonBean.getInterval());
        }
    }

    private void showKeyPopup(View anchor) {
        new ListPop(anchor) {

            @Override
            protected void bindItem(ListViewHolder viewHolder, Object item) {
                bindItem(viewHolder, (CheckBean) item);
            }

            @Override
            protected List loadItems() {
                List items = new ArrayList<>();
                for (int i = 0; i < keyNames.size(); i++) {
                    int key = keyNames.keyAt(i);
                    // Row i holds keyNames.keyAt(i), and the selected key's row is marked.
                    items.add(new CheckBean((String) keyNames.get(key)).setChecked(selectedKey == key));
                }
                return items;
            }

            private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The popup closes first, then selectKey updates the label and the input view.
                dismiss();
                selectKey(keyNames.keyAt(position));
            }

            protected void bindItem(ListViewHolder viewHolder, CheckBean item) {
                viewHolder.titleView.setText((CharSequence) item.getData());
                viewHolder.iconView.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void initView(View view) {
                super.initView(view);
                listAdapter.setOnItemClickListener((adapter, view1, position) -> {
                    onItemClick(adapter, view1, position);
                });
            }
        }.setGravity(144)
                .setWidth(anchor.getWidth())
                .setOffsetRes(Dimens.qb_px_15)
                .show();
    }

    private void showIntervalPopup(View anchor) {
        new ListPop(anchor) {

            @Override
            protected void bindItem(ListViewHolder viewHolder, Object item) {
                bindItem(viewHolder, (CheckBean) item);
            }

            @Override
            protected List loadItems() {
                List items = new ArrayList<>();
                // The row matching the selected button's interval is marked; if no button exists,
                // none is.
                OneKeyOperateButtonBean buttonBean = findButtonByKey(selectedKey);
                for (int i = 0; i < intervalNames.size(); i++) {
                    int key = intervalNames.keyAt(i);
                    items.add(new CheckBean((String) intervalNames.get(key))
                            .setChecked(buttonBean != null && key == buttonBean.getInterval()));
                }
                return items;
            }

            private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dismiss();
                // Row position maps back to the interval value through keyAt, e.g. row 0 applies
                // 1.
                applyInterval(intervalNames.keyAt(position));
            }

            protected void bindItem(ListViewHolder viewHolder, CheckBean item) {
                viewHolder.titleView.setText((CharSequence) item.getData());
                viewHolder.iconView.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void initView(View view) {
                super.initView(view);
                listAdapter.setOnItemClickListener((adapter, view1, position) -> {
                    onItemClick(adapter, view1, position);
                });
            }
        }.setGravity(144)
                .setWidth(anchor.getWidth())
                .setOffsetRes(Dimens.qb_px_15)
                .show();
    }

    /**
     * Each item is a SquareImageView showing the icon OperateManager gives for the key name.
     */
    private static class KeyIconAdapter extends BaseQuickAdapter {

        public KeyIconAdapter() {
            super(null);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object data) {
            bindKeyIcon((KeyIconViewHolder) baseViewHolder, (String) data);
        }

        @Override
        protected KeyIconViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // Paired with createBaseViewHolder below so the cast in convert always receives a
            // KeyIconViewHolder.
            return createBaseViewHolder(new SquareImageView(mContext));
        }

        protected void bindKeyIcon(KeyIconViewHolder holder, String data) {
            int icon = OperateManager.getInstance().getButtonIcon(data);
            // -1 means no icon, and clearing the drawable stops a recycled view from showing the
            // previous key's icon.
            if (icon == -1) {
                holder.icon.setImageDrawable(null);
            } else {
                holder.icon.setImageResource(icon);
            }
        }

        @Override
        protected KeyIconViewHolder createBaseViewHolder(View view) {
            return new KeyIconViewHolder((SquareImageView) view);
        }

        static class KeyIconViewHolder extends BaseViewHolder {
            SquareImageView icon;

            public KeyIconViewHolder(SquareImageView view) {
                super(view);
                this.icon = view;
            }
        }
    }

    public void showAt(View anchor){
        // The first super.show() runs onCreate, so keyAdapter, inputView and keyNames exist before
        // the loaders below use them.
        super.show();
        // Must be set before loadButtons, which reads it to place new buttons.
        anchorRef = new WeakReference<>(anchor.getRootView());
        DialogUtils.applyDialogSize(this, 0.8f, 0.95f, 0.9f, 0f);
        loadButtons();
        loadKeyList();
        // On a later showAt, selectedKey is already 2001, so selectKey returns early and leaves
        // the views as they were.
        selectKey(2001);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == IdResources.layout_title){
            // A title tap opens a help page through MarketNavigator.
            MarketNavigator.openUrl("https://help.example/faqs/1002");
        }else if(v.getId() == IdResources.btn_close){
            dismiss();
        }else if(v.getId() == IdResources.tv_select_key){
            showKeyPopup(v);
        }else if(v.getId() == IdResources.tv_interval){
            showIntervalPopup(v);
        }else if(v.getId() == IdResources.btn_save){
            // Save merges the copies and closes; closing by btn_close keeps OperateManager's
            // buttons unchanged.
            saveButtons();
            dismiss();
        }else if(v.getId() == IdResources.btn_clean){
            if(inputView == null){
                return;
            }
            // With no operates recorded, clean does nothing, and only a confirmed dialog clears
            // the input.
            if(!inputView.isOperatesEmpty()) {
                DialogUtils.showConfirmResDialog(context, StringResourceIds.emu_lib_clean_one_key_tip
                        , view -> clearInput(view), null);
            }
        }else if(v.getId() == IdResources.btn_delete){
            if(inputView == null){
                return;
            }
            inputView.removeOperate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        initViews();
        // keyNames must be filled before showAt calls loadButtons, which compares its size with
        // the loaded button set.
        initKeyNames();
    }
}
