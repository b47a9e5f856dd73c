/*
 * Lets the user pick, for each of four combination keys, which burst buttons the combination
 * fires, editing deep copies that reach the manager only on save. showAt drives the flow: it shows
 * the dialog, which runs onCreate to build the views, the adapter and the key names. It then
 * records the root view, loads or creates the combinations, lists the burst buttons as checkable
 * grid cells and selects key 1001. Toggling a cell adds or removes that button in the selected
 * combination's set, and the key popup switches combinations and re-derives the checkmarks.
 */
package com.norvinor.library.ui.pop;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ArchiveHelper;
import app.util.DialogUtils;
import app.util.DrawableUtils;
import app.util.ScreenUtils;

import com.norvinor.Dimens;
import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.ResourceIds;
import com.norvinor.StyleResources;
import com.norvinor.library.OperateManager;
import com.norvinor.library.bean.BaseOperateButtonBean;
import com.norvinor.library.bean.BurstOperateButtonBean;
import com.norvinor.library.bean.CheckBean;
import com.norvinor.library.bean.CombOperateButtonBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import decoration.GridSpacingItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CombButtonDialog extends AlertDialog implements View.OnClickListener {
    private CombItemAdapter adapter;
    /**
     * Maps key codes 1001 to 1004 to their labels; SparseArray keeps keys sorted, so keyAt(0..3)
     * yields them in ascending order, which the new-button grid and the popup positions rely on.
     */
    private final SparseArray keyNames = new SparseArray(4);
    /**
     * Weak reference to the anchor's root view, read by loadCombs to centre new combinations
     * without keeping the view alive.
     */
    private WeakReference anchorRef;

    /**
     * Working copies of the combination buttons; edits stay here until saveCombs writes them back.
     */
    private LinkedHashSet combs;
    /**
     * Key code of the combination being edited; it starts at 0, so the first selectKey call never
     * returns early.
     */
    private int selectedKey;
    private TextView selectKeyView;

    public CombButtonDialog(Context context) {
        super(context, StyleResources.AiWuDialog);
    }

    private void refreshItems() {
        // Deep copy, so items never wrap the manager's own beans; a null copy leaves the current
        // list in place.
        HashSet buttons = (HashSet) ArchiveHelper.deepCopy(OperateManager.getInstance().getBaseButtons());
        if (buttons == null) {
            return;
        }
        List items = new ArrayList<>();
        // Only burst buttons become items; each CheckBean wraps one and stays unchecked until
        // selectKey sets the checks.
        for (BaseOperateButtonBean button : (HashSet<BaseOperateButtonBean>) buttons) {
            if (button instanceof BurstOperateButtonBean) {
                items.add(new CheckBean((BurstOperateButtonBean) button));
            }
        }
        adapter.setNewData(items);
    }

    /**
     * Returns the first combination whose type equals key, or null when none does.
     */
    private CombOperateButtonBean findComb(int key) {
        for (CombOperateButtonBean comb : (LinkedHashSet<CombOperateButtonBean>) combs) {
            if (key == comb.getCombType()) {
                return comb;
            }
        }
        return null;
    }

    private void initWindow() {
        setContentView(LayoutResources.emu_lib_dialog_comb_btn);
        setCancelable(true);
        // A back press closes the dialog, but a touch outside it does not.
        setCanceledOnTouchOutside(false);
    }

    private void initKeyNames() {
        keyNames.clear();
        keyNames.put(1001, "f1".toUpperCase());
        keyNames.put(1002, "f2".toUpperCase());
        keyNames.put(1003, "f3".toUpperCase());
        keyNames.put(1004, "f4".toUpperCase());
    }

    private void initViews() {
        findViewById(IdResources.btn_close).setOnClickListener(this);
        selectKeyView = findViewById(IdResources.tv_select_key);
        // Puts a down-arrow icon at the right end of the key label, sized from two dimension
        // resources.
        selectKeyView.setCompoundDrawables(
                null,
                null,
                DrawableUtils.getDrawableWithDimenBounds(ResourceIds.emu_lib_icon_arrow_down, Dimens.qb_px_13, Dimens.qb_px_9),
                null
        );
        selectKeyView.setOnClickListener(this);
        findViewById(IdResources.btn_save).setOnClickListener(this);

        RecyclerView rv = findViewById(IdResources.rv);
        // With no item animator, notifyItemChanged rebinds the cell without the default change
        // animation.
        rv.setItemAnimator(null);
        // Eight columns in landscape, six in portrait.
        rv.setLayoutManager(new GridLayoutManager(getContext(), ScreenUtils.isLandscape() ? 8 : 6));
        rv.addItemDecoration(new GridSpacingItemDecoration(getContext().getResources().getDimensionPixelOffset(Dimens.qb_px_15)));
        rv.setAdapter(adapter = new CombItemAdapter());
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onItemClick(baseAdapter, view, position));
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        CheckBean item = (CheckBean) adapter.getItem(position);
        if (item == null) {
            return;
        }
        item.setChecked(!item.isChecked());
        adapter.notifyItemChanged(position);
        // If no combination matches the selected key, the checkmark still toggles but nothing is
        // stored.
        updateComb(selectedKey, item.isChecked(), (BurstOperateButtonBean) item.getData());
    }

    private void updateComb(int combType, boolean checked, BurstOperateButtonBean burstButton) {
        CombOperateButtonBean comb = findComb(combType);
        if (comb == null) {
            return;
        }
        if (checked) {
            // The combination's burst set is edited in place, so the change is held in combs until
            // saved.
            comb.getBurstOperateButtonBeans().add(burstButton);
        } else {
            comb.getBurstOperateButtonBeans().remove(burstButton);
        }
    }

    private void updateChecks(LinkedHashSet bursts) {
        for (CheckBean bean : (List<CheckBean>) adapter.getData()) {
            // Uses contains on copied beans, so a match depends on the bean's equals and hashCode
            // rather than identity; passing null clears every check.
            bean.setChecked(bursts != null && bursts.contains(bean.getData()));
        }
        adapter.notifyDataSetChanged();
    }

    // Creates the missing combination buttons in a 2x2 grid around the middle of the root view.
    private void loadCombs() {
        // If the copy holds at least as many combinations as there are key names, nothing is
        // built; otherwise the set is kept or created and one new combination per key is added.
        combs = (LinkedHashSet) ArchiveHelper.deepCopy(OperateManager.getInstance().getCombButtons());
        if (combs == null || combs.size() < keyNames.size()) {
            if (combs == null) {
                combs = new LinkedHashSet<>();
            }
        } else {
            return;
        }

        int halfButtonWidth = ScreenUtils.dpToPx(55.0F);
        int centerX;
        int centerY;
        View rootView;
        if (anchorRef != null && (rootView = (View) anchorRef.get()) != null) {
            // Shifts the origin back by halfButtonWidth so the 2x2 block centres in the root view.
            // Example: with halfButtonWidth 110 px on a 1080x720 root, the origin is (430, 250).
            // Keys 1001 to 1004 then land at (430,250), (540,250), (430,360) and (540,360).
            centerX = rootView.getWidth() / 2 - halfButtonWidth;
            centerY = rootView.getHeight() / 2 - halfButtonWidth;
        } else {
            // Without a live anchor, the block starts halfButtonWidth in from the top-left corner.
            centerX = halfButtonWidth;
            centerY = halfButtonWidth;
        }

        // -1 marks that no existing button was found, and new combinations keep the alpha create
        // gives them; otherwise they take the alpha of the first button in the set's iteration
        // order.
        float oldAlpha = -1;
        Set buttons = OperateManager.getInstance().getOperateButtons();
        if (buttons != null) {
            for (BaseOperateButtonBean button : (Set<BaseOperateButtonBean>) buttons) {
                oldAlpha = button.getAlpha();
                break;
            }
        }

        for (int i = 0; i < keyNames.size(); i++) {
            // Odd indices shift right and indices 2 and 3 shift down, each by halfButtonWidth.
            BaseOperateButtonBean comb = CombOperateButtonBean.create(keyNames.keyAt(i), centerX + ((i % 2 != 0) ? halfButtonWidth : 0), centerY + ((i > 1) ? halfButtonWidth : 0), new LinkedHashSet<>());
            if (oldAlpha != -1) {
                comb.setAlpha(oldAlpha);
            }
            combs.add(comb);
        }

    }

    private void saveCombs() {
        Set buttons = OperateManager.getInstance().getOperateButtons();
        for (CombOperateButtonBean comb : (LinkedHashSet<CombOperateButtonBean>) combs) {
            if (comb == null) {
                continue;
            }
            if (comb.isActive()) {
                // Remove then add, because Set.add keeps an existing equal element; removing first
                // makes the set hold the edited copy.
                buttons.remove(comb);
                buttons.add(comb);
            } else {
                buttons.remove(comb);
            }
        }
        // Runs once, after every combination has been written.
        OperateManager.getInstance().notifyConfigChanged();
    }

    private void selectKey(int key) {
        // Choosing the current key again leaves the checks as they are.
        if (selectedKey == key) {
            return;
        }
        selectedKey = key;
        selectKeyView.setText((CharSequence) keyNames.get(key));
        CombOperateButtonBean comb = findComb(key);
        if (comb == null) {
            updateChecks(null);
        } else {
            updateChecks(comb.getBurstOperateButtonBeans());
        }
    }

    private void showKeyPopup(View anchor) {
        // Anonymous popup listing the key labels; items are built in keyNames order, so a position
        // maps back to its key through keyAt.
        new ListPop(anchor) {
            private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                dismiss();
                selectKey(keyNames.keyAt(position));
            }

            @Override
            protected void initView(View rootView) {
                super.initView(rootView);
                listAdapter.setOnItemClickListener((baseAdapter, view, position) -> onItemClick(baseAdapter, view, position));
            }

            @Override
            protected List loadItems() {
                List items = new ArrayList<>();
                for (int i = 0; i < keyNames.size(); i++) {
                    int key = keyNames.keyAt(i);
                    // Only the current key is checked, and only its row shows the icon.
                    items.add(new CheckBean((String) keyNames.get(key)).setChecked(selectedKey == key));
                }
                return items;
            }

            @Override
            protected void bindItem(ListViewHolder holder, Object item) {
                bindCheck(holder, (CheckBean) item);
            }

            protected void bindCheck(ListViewHolder holder, CheckBean checkBean) {
                holder.titleView.setText((CharSequence) checkBean.getData());
                holder.iconView.setVisibility(checkBean.isChecked() ? View.VISIBLE : View.GONE);
            }
        }.setGravity(144).setWidth(anchor.getWidth()).setOffsetRes(Dimens.qb_px_15).show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdResources.btn_close) {
            dismiss();
        } else if (v.getId() == IdResources.tv_select_key) {
            showKeyPopup(v);
        } else if (v.getId() == IdResources.btn_save) {
            // Saves before dismissing; the close button leaves the manager untouched.
            saveCombs();
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        initViews();
        // Key names are filled here, before showAt's loadCombs compares their count and reads
        // their keys.
        initKeyNames();
    }

    public void showAt(View anchor) {
        // show() comes first because it runs onCreate, which creates the adapter and key names
        // used below.
        show();
        // Must precede loadCombs, which reads this view's size.
        anchorRef = new WeakReference(anchor.getRootView());
        DialogUtils.applyDialogSize(this, 0.8f, 0.9f, 0.9f, 0.0f);
        loadCombs();
        refreshItems();
        selectKey(1001);
    }

    private static class CombItemAdapter extends BaseQuickAdapter {
        public CombItemAdapter() {
            super(LayoutResources.emu_lib_item_comb);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            bindItem((BaseViewHolder) holder, (CheckBean) item);
        }

        protected void bindItem(BaseViewHolder holder, CheckBean item) {
            // Shows the burst button's normal background image and sets the check view from the
            // item's checked flag.
            holder.setImageResource(IdResources.iv_btn, ((BurstOperateButtonBean) item.getData()).getNormalBgResId())
                    .setGone(IdResources.iv_check, item.isChecked());
        }
    }
}
