/*
 * Binds an expandable list of cheat groups and their child cheats, picking one of eight row
 * layouts per view type and wiring each row's checkbox, share icon, expand arrow and status
 * controls. The int mode decides what checkboxes do: in mode 0 they enable cheats and push changes
 * to the cheat provider held by EmulatorSettingsManager, while modes 1 and 2 toggle delete or
 * share selection flags on the beans instead. Child rows find their group through
 * getParentPositionInAll on the holder's current adapter position, so positions are recomputed on
 * each click rather than trusted from bind time. Share, custom-group and status clicks are passed
 * to the CheatClickListener supplied by the caller.
 */
package com.norvinor.library.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import app.storage.GameDatabase;
import app.util.DrawableUtils;
import app.util.ToastUtils;

import com.norvinor.Dimens;
import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.ResourceIds;
import com.norvinor.StringResourceIds;
import com.norvinor.library.App;
import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.abs.ui.adapter.BaseMultiFocusMultiItemAdapter;
import com.norvinor.library.bean.CheatBaseBean;
import com.norvinor.library.bean.CheatChildBean;
import com.norvinor.library.bean.CheatGroupBean;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Rows are MultiItemEntity beans, but convert casts them to CheatGroupBean or CheatChildBean
 * according to the view type, so each type constant must only be used for the matching bean class.
 */
public class CheatAdapter<T extends MultiItemEntity> extends BaseMultiFocusMultiItemAdapter<T, BaseViewHolder> {

    /**
     * Each constant is registered with its layout in the constructor and matched again in convert;
     * the values only need to be distinct.
     */
    private final static int TYPE_GROUP_STABLE = 0;
    private final static int TYPE_GROUP_CUSTOM = 1;
    private final static int TYPE_GROUP_STATUS = 2;
    private final static int TYPE_GROUP_EXPANDABLE = 3;
    private final static int TYPE_GROUP_EXPANDABLE_SHARE = 4;
    private final static int TYPE_CHILD_STABLE = 5;
    private final static int TYPE_CHILD_SHARE = 6;
    private final static int TYPE_CHILD_STATUS = 7;

    /**
     * Pixel size from the qb_px_25 dimension, passed to DrawableUtils whenever a checkbox drawable
     * is built in setCheckboxIcon.
     */
    private final int itemPaddingPx;
    private CheatClickListener clickListener;
    /**
     * Read by every binder: 0 enables cheats and is the only mode in which enable checkboxes are
     * clickable, 1 works on delete-selection flags, and 2 works on share-selection flags.
     */
    private int mode;
    public interface CheatClickListener {

        /**
         * 金手指Item点击监听
         *
         * @param cheatBaseBean Item
         * @param position      组位置
         * @param childPosition 子Item位置
         */
        void onItemClick(CheatBaseBean cheatBaseBean, int position, int childPosition);

        /**
         * 状态点击监听
         *
         * @param cheatBaseBean Item
         * @param isCorrect     是否正确
         * @param position      位置
         */
        void onStatusClick(CheatBaseBean cheatBaseBean, boolean isCorrect, int position);
    }

    public CheatAdapter() {
        this(0);
    }

    /**
     * Starts with no data, so rows appear only after data is set; the dimension lookup needs the
     * App context to be ready when the adapter is built.
     */
    public CheatAdapter(int defaultMode) {
        super(null);
        itemPaddingPx = App.getContext().getResources().getDimensionPixelOffset(Dimens.qb_px_25);
        this.mode = defaultMode;
        // 设置item的layout资源id
        addItemType(TYPE_GROUP_STABLE, LayoutResources.emu_lib_item_cheat_group_stable);
        addItemType(TYPE_GROUP_CUSTOM, LayoutResources.emu_lib_item_cheat_group_share);
        addItemType(TYPE_GROUP_STATUS, LayoutResources.emu_lib_item_cheat_group_status);
        addItemType(TYPE_GROUP_EXPANDABLE, LayoutResources.emu_lib_item_cheat_group_expandable);
        addItemType(TYPE_GROUP_EXPANDABLE_SHARE, LayoutResources.emu_lib_item_cheat_group_expandable_share);
        addItemType(TYPE_CHILD_STABLE, LayoutResources.emu_lib_item_cheat_child_stable);
        addItemType(TYPE_CHILD_SHARE, LayoutResources.emu_lib_item_cheat_child_share);
        addItemType(TYPE_CHILD_STATUS, LayoutResources.emu_lib_item_cheat_child_status);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Child types first resolve the adapter position of their group row, which the child
        // binders then use as the index into mData.
        switch (helper.getItemViewType()) {
            case TYPE_GROUP_STABLE:
                bindGroupStable(helper, (CheatGroupBean) item);
                break;
            case TYPE_GROUP_CUSTOM:
                bindGroupCustom(helper, (CheatGroupBean) item);
                break;
            case TYPE_GROUP_STATUS:
                bindGroupStatus(helper, (CheatGroupBean) item);
                break;
            case TYPE_GROUP_EXPANDABLE:
                bindGroupExpandable(helper, (CheatGroupBean) item);
                break;
            case TYPE_GROUP_EXPANDABLE_SHARE:
                bindGroupExpandableShare(helper, (CheatGroupBean) item);
                break;
            case TYPE_CHILD_STABLE:
                bindChildStable(helper, getParentPositionInAll(helper.getAdapterPosition()), (CheatChildBean) item);
                break;
            case TYPE_CHILD_SHARE:
                bindChildShare(helper, getParentPositionInAll(helper.getAdapterPosition()), (CheatChildBean) item);
                break;
            case TYPE_CHILD_STATUS:
                bindChildStatus(helper, getParentPositionInAll(helper.getAdapterPosition()), (CheatChildBean) item);
                break;
        }
        // Every row type registers its name view for child clicks, so taps on the name reach the
        // adapter's item-child click listener whatever the row type.
        helper.addOnClickListener(IdResources.tv_name);
    }

    /**
     * The index is a flat position in mData, which also holds expanded children, so callers pass
     * the group's adapter position, not a group ordinal.
     */
    public CheatGroupBean getGroup(int groupPosition) {
        return mData == null ? null : (CheatGroupBean) mData.get(groupPosition);
    }

    public void setOnCheatClickListener(CheatClickListener listener) {
        clickListener = listener;
    }

    /**
     * All binders read mode, so every row is rebound to swap checkbox meaning, icons and share
     * buttons.
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    /**
     * Sets the child's flag and, in a single-choice group (isCheckbox false) when enabling, clears
     * every other enabled sibling, returning the index of the last one cleared or -1. Example:
     * children [A on, B, C], enabling C clears A and returns 0. If the provider is null or the
     * group has no children it returns -1 without touching the child. It only calls
     * setCheatEnabled(false) on the provider and never applyCheatOptions.
     */
    private int toggleChildExclusive(CheatGroupBean groupBean, CheatChildBean childBean, boolean enable) {
        int disabledPosition = -1;
        if (EmulatorSettingsManager.getCheatProvider() == null) return disabledPosition;

        if (groupBean == null || !groupBean.haveChildren()) return disabledPosition;

        childBean.setEnable(enable);
        if (!groupBean.isCheckbox() && enable) {
            List<CheatChildBean> children = groupBean.getChildren();
            for (int i = 0; i < children.size(); i++) {
                CheatChildBean other = children.get(i);
                if (other == childBean) continue;

                if (other.isEnable()) {
                    other.setEnable(false);
                    disabledPosition = i;
                }
            }
        }

        EmulatorSettingsManager.getCheatProvider().setCheatEnabled(false);
        return disabledPosition;
    }

    /**
     * Updates the child flags and pushes each change to the provider with applyCheatOptions, using
     * the group ordinal and child index rather than adapter positions, then finishes with
     * setCheatEnabled(false).
     */
    private void setChildEnabledState(CheatGroupBean groupBean, int groupPosition, int childPosition, boolean enabled) {
        if (EmulatorSettingsManager.getCheatProvider() == null) return;

        if (groupBean == null || !groupBean.haveChildren()) return;

        List<CheatChildBean> children = groupBean.getChildren();
        for (int i = 0; i < children.size(); i++) {
            CheatChildBean other = children.get(i);
            if (i == childPosition) {
                other.setEnable(enabled);
                // Disabling only affects the target child, so the loop stops here and the final
                // enable step below is skipped.
                if (!enabled) {
                    EmulatorSettingsManager.getCheatProvider().applyCheatOptions(groupPosition, childPosition, false, false);
                    break;
                }
                continue;
            }

            // Only single-choice groups clear siblings; each cleared sibling is pushed as disabled
            // before its flag is reset.
            if (enabled && !groupBean.isCheckbox() && other.isEnable()) {
                EmulatorSettingsManager.getCheatProvider().applyCheatOptions(groupPosition, i, false, false);
                other.setEnable(false);
            }
        }

        // The enable is pushed last, after every sibling the loop cleared has already been pushed
        // as disabled.
        if (enabled) {
            EmulatorSettingsManager.getCheatProvider().applyCheatOptions(groupPosition, childPosition, true, false);
        }

        EmulatorSettingsManager.getCheatProvider().setCheatEnabled(false);
    }

    /**
     * The checkbox can only be clicked in mode 0, but it always shows the child's enabled flag.
     */
    private void bindChildCheckbox(BaseViewHolder helper, CheatGroupBean groupBean, int groupPosition, CheatChildBean childBean) {
        helper.setEnabled(IdResources.cb, mode == 0)
                .setChecked(IdResources.cb, childBean.isEnable())
                .setOnClickListener(IdResources.cb, v -> onChildEnableClick(childBean, groupBean, groupPosition, helper, v));
    }

    private void bindChildShare(BaseViewHolder helper, int parentPosition, CheatChildBean item) {
        helper.setText(IdResources.tv_name, item.getDesc());

        // The share icon is visible and clickable only in mode 0; in other modes its listener is
        // removed so a recycled view keeps no old handler.
        if (mode == 0) {
            helper.setGone(IdResources.iv_share, true).setOnClickListener(IdResources.iv_share, v -> onChildShareClick(item, parentPosition, helper, v));
        } else {
            helper.setGone(IdResources.iv_share, false).setOnClickListener(IdResources.iv_share, null);
        }

        CheatGroupBean groupBean = getGroup(parentPosition);
        CheckBox checkBox = helper.getView(IdResources.cb);
        // In the selection modes the checkbox uses the group-style icon and shows the delete flag
        // (mode 1) or the share flag (mode 2); otherwise the icon follows whether the group allows
        // several choices.
        if (mode == 1 || mode == 2) {
            setCheckboxIcon(checkBox, true);
            boolean checked = (mode == 1) ? item.isDeleteSelected() : item.isShareSelected();
            helper.setChecked(IdResources.cb, checked)
                    .setOnClickListener(IdResources.cb, v -> onChildSelectClick(item, groupBean, parentPosition, helper, v));
        } else {
            setCheckboxIcon(checkBox, groupBean.isCheckbox());
            bindChildCheckbox(helper, groupBean, parentPosition, item);
        }
    }

    /**
     * The checkbox here is never disabled by mode, and its clicks go through onChildToggleClick,
     * which pushes the change to the provider per option.
     */
    private void bindChildStable(BaseViewHolder helper, int parentPosition, CheatChildBean item) {
        CheatGroupBean groupBean = getGroup(parentPosition);
        CheckBox checkBox = helper.getView(IdResources.cb);
        setCheckboxIcon(checkBox, groupBean.isCheckbox());

        helper.setText(IdResources.tv_name, item.getDesc())
                .setChecked(IdResources.cb, item.isEnable())
                .setOnClickListener(IdResources.cb, v -> onChildToggleClick(item, parentPosition, helper, groupBean, v));
    }

    /**
     * Same checkbox handling as the share child in mode 0, plus the status icon or yes/no actions
     * from bindStatus.
     */
    private void bindChildStatus(BaseViewHolder helper, int parentPosition, CheatChildBean item) {
        CheatGroupBean groupBean = getGroup(parentPosition);
        helper.setText(IdResources.tv_name, item.getDesc());
        CheckBox checkBox = helper.getView(IdResources.cb);
        setCheckboxIcon(checkBox, groupBean.isCheckbox());
        bindChildCheckbox(helper, groupBean, parentPosition, item);
        bindStatus(helper, item);
    }

    /**
     * Mode 1 shows and toggles the delete flag; any other mode uses the share flag.
     */
    private void bindGroupSelection(BaseViewHolder helper, CheatGroupBean item) {
        boolean checked = (mode == 1) ? item.isDeleteSelected() : item.isShareSelected();
        helper.setChecked(IdResources.cb, checked)
                .setOnClickListener(IdResources.cb, v -> onGroupSelectClick(item, helper, v));
    }

    /**
     * Toggling goes through onGroupEnableClick, which does not rebind the row.
     */
    private void bindGroupCheckbox(BaseViewHolder helper, CheatGroupBean item) {
        helper.setEnabled(IdResources.cb, mode == 0)
                .setChecked(IdResources.cb, item.isEnable())
                .setOnClickListener(IdResources.cb, v -> onGroupEnableClick(item, v));
    }

    /**
     * The arrow icon reflects the expanded state, and the divider line is shown only while the
     * group is collapsed.
     */
    private void bindGroupExpandable(BaseViewHolder helper, CheatGroupBean item) {
        helper.setText(IdResources.tv_name, item.getDesc())
                .setOnClickListener(IdResources.iv_arrow, v -> onGroupExpandClick(helper, item, v))
                .setImageResource(IdResources.iv_arrow, item.isExpanded() ? ResourceIds.emu_lib_icon_arrow_up_circle : ResourceIds.emu_lib_icon_arrow_down_circle)
                .setGone(IdResources.line, !item.isExpanded());
    }

    /**
     * In the selection modes the checkbox is shown and toggles group selection; in mode 0 it is
     * hidden and the share icon is shown instead.
     */
    private void bindGroupExpandableShare(BaseViewHolder helper, CheatGroupBean item) {
        bindGroupExpandable(helper, item);
        if (mode == 1 || mode == 2) {
            CheckBox checkBox = helper.getView(IdResources.cb);
            setCheckboxIcon(checkBox, true);
            bindGroupSelection(helper, item);
            helper.setGone(IdResources.cb, true);
        } else {
            helper.setGone(IdResources.cb, false)
                    .setOnClickListener(IdResources.cb, null);
        }
        if (mode == 0) {
            helper.setGone(IdResources.iv_share, true).setOnClickListener(IdResources.iv_share, v -> onGroupShareClick(item, helper, v));
        } else {
            helper.setGone(IdResources.iv_share, false).setOnClickListener(IdResources.iv_share, null);
        }
    }

    /**
     * The share icon is offered only for custom groups in mode 0 and reports the group through
     * onItemClick.
     */
    private void bindGroupCustom(BaseViewHolder helper, CheatGroupBean item) {
        helper.setText(IdResources.tv_name, item.getDesc());
        CheckBox checkBox = helper.getView(IdResources.cb);
        setCheckboxIcon(checkBox, true);
        if (mode == 1 || mode == 2) {
            bindGroupSelection(helper, item);
        } else {
            bindGroupCheckbox(helper, item);
        }
        if (item.isCustom() && mode == 0) {
            helper.setGone(IdResources.iv_share, true).setOnClickListener(IdResources.iv_share, v -> onGroupCustomClick(item, helper, v));
        } else {
            helper.setGone(IdResources.iv_share, false).setOnClickListener(IdResources.iv_share, null);
        }
    }

    /**
     * Clicks go through onGroupToggleClick, which pushes the new state with the group ordinal.
     */
    private void bindGroupStable(BaseViewHolder helper, CheatGroupBean item) {
        CheatGroupBean groupBean = (CheatGroupBean) item;
        CheckBox checkBox = helper.getView(IdResources.cb);
        setCheckboxIcon(checkBox, true);
        helper.setText(IdResources.tv_name, item.getDesc())
                .setChecked(IdResources.cb, item.isEnable())
                .setOnClickListener(IdResources.cb, v -> onGroupToggleClick(groupBean, helper, v));
    }

    /**
     * The checkbox is disabled outside mode 0; toggling rebinds the row so bindStatus can switch
     * between the icon and the yes/no actions.
     */
    private void bindGroupStatus(BaseViewHolder helper, CheatGroupBean item) {
        helper.setText(IdResources.tv_name, item.getDesc());
        CheckBox groupCheckBox = helper.getView(IdResources.cb);
        setCheckboxIcon(groupCheckBox, true);
        helper.setEnabled(IdResources.cb, mode == 0)
                .setChecked(IdResources.cb, item.isEnable())
                .setOnClickListener(IdResources.cb, v -> onGroupEnableStatusClick(item, helper, v));
        bindStatus(helper, item);
    }

    /**
     * A non-zero status stored in GameDatabase for the cheat id takes precedence; only when it is
     * 0 does the row depend on the bean's enabled flag and its own status.
     */
    private void bindStatus(BaseViewHolder helper, CheatBaseBean item) {
        int status = GameDatabase.getInstance().getCheatStatus(item.getCheatId());
        if (status == 0) {
            // An enabled cheat with no stored status hides the icon and shows the yes/no actions,
            // which report through onStatusClick.
            if (item.isEnable()) {
                helper.setGone(IdResources.iv_status, false)
                        .setOnClickListener(IdResources.iv_status, null)
                        .setGone(IdResources.layout_status_action, true)
                        .setOnClickListener(IdResources.tv_status_no, v -> this.onStatusNoClick(item, helper, v))
                        .setOnClickListener(IdResources.tv_status_ok, v -> onStatusOkClick(item, helper, v));
            } else {
                // A disabled cheat shows an icon from the bean's own status, and tapping it may
                // show a hint toast.
                ImageView ivStatus = helper.getView(IdResources.iv_status);
                setStatusIcon(ivStatus, item.getStatus());
                helper.setGone(IdResources.iv_status, true)
                        .setOnClickListener(IdResources.iv_status, v -> onStatusIconClick(item, v))
                        .setGone(IdResources.layout_status_action, false)
                        .setOnClickListener(IdResources.tv_status_no, null)
                        .setOnClickListener(IdResources.tv_status_ok, null);
            }
        } else {
            // A stored status drives the icon, and all status listeners are removed so a recycled
            // view keeps none.
            ImageView ivStatus = helper.getView(IdResources.iv_status);
            setStatusIcon(ivStatus, status);
            helper.setGone(IdResources.iv_status, true)
                    .setOnClickListener(IdResources.iv_status, null)
                    .setGone(IdResources.layout_status_action, false)
                    .setOnClickListener(IdResources.tv_status_no, null)
                    .setOnClickListener(IdResources.tv_status_ok, null);
        }
    }

    private void refreshCheats() {
        if (EmulatorSettingsManager.getCheatProvider() == null) return;

        EmulatorSettingsManager.getCheatProvider().setCheatEnabled(false);
    }

    /**
     * Passes -1 as the child index together with the group ordinal, then calls
     * setCheatEnabled(false) like the other update paths.
     */
    private void applyCheatEnabled(int position, boolean enabled) {
        if (EmulatorSettingsManager.getCheatProvider() == null) return;

        EmulatorSettingsManager.getCheatProvider().applyCheatOptions(position, -1, enabled, true);
        EmulatorSettingsManager.getCheatProvider().setCheatEnabled(false);
    }

    private void onChildEnableClick(CheatChildBean item, CheatGroupBean groupBean, int groupPosition, BaseViewHolder helper, View v) {
        // The bound group position can be stale after expand or collapse, so it is recomputed from
        // the holder.
        groupPosition = getParentPositionInAll(helper.getAdapterPosition());
        int disabledIndex = toggleChildExclusive(groupBean, item, !item.isEnable());
        if (disabledIndex >= 0) {
            // Children sit directly after their group, so a sibling's row is group position +
            // index + 1; group at 4 with index 2 cleared refreshes row 7.
            notifyItemChanged(groupPosition + disabledIndex + 1);
        }
        notifyItemChanged(helper.getAdapterPosition());
    }

    private void onChildShareClick(CheatChildBean item, int parentPosition, BaseViewHolder helper, View v) {
        parentPosition = getParentPositionInAll(helper.getAdapterPosition());
        if (clickListener != null) {
            clickListener.onItemClick(item, parentPosition, helper.getAdapterPosition());
        }
    }

    /**
     * Toggles the child's delete or share flag and keeps the group flag in step: the group is
     * selected only when every child is, and is cleared as soon as one child is deselected.
     */
    private void onChildSelectClick(CheatChildBean item, CheatGroupBean groupBean, int parentPosition, BaseViewHolder helper, View v) {
        parentPosition = getParentPositionInAll(helper.getAdapterPosition());
        boolean selected = (mode == 1) ? !item.isDeleteSelected() : !item.isShareSelected();
        if (mode == 1) {
            item.setDeleteSelected(selected);
            // Any unselected child returns early, so neither the group nor the child row is
            // refreshed when the group flag stays the same.
            if (selected) {
                for (CheatChildBean child : groupBean.getChildren()) {
                    if (!child.isDeleteSelected()) {
                        return;
                    }
                }
                groupBean.setDeleteSelected(true);
            } else {
                // If the group was not selected its flag is unchanged, so nothing needs rebinding.
                if (!groupBean.isDeleteSelected()) {
                    return;
                }
                groupBean.setDeleteSelected(false);
            }
        } else {
            item.setShareSelected(selected);
            if (selected) {
                for (CheatChildBean child : groupBean.getChildren()) {
                    if (!child.isShareSelected()) {
                        return;
                    }
                }
                groupBean.setShareSelected(true);
            } else {
                if (!groupBean.isShareSelected()) {
                    return;
                }
                groupBean.setShareSelected(false);
            }
        }
        // 组的选中状态已改变，刷新组
        notifyItemChanged(parentPosition);
        // In touch mode the tapped checkbox already shows its new state; under key or focus
        // navigation the child row is rebound as well.
        if (!helper.itemView.isInTouchMode()) {
            notifyItemChanged(helper.getAdapterPosition());
        }
    }

    private void onChildToggleClick(CheatChildBean item, int parentPosition, BaseViewHolder helper, CheatGroupBean groupBean, View v) {
        parentPosition = getParentPositionInAll(helper.getAdapterPosition());
        boolean enabled = !item.isEnable();
        int groupPosition = parentPosition;
        // 去掉之前的子Item，得到组序号
        for (int i = 0; i < parentPosition; i++) {
            Object adapterItem = getItem(i);
            if (adapterItem == null) continue;

            // Child rows are not expandable, so each one above the group lowers the ordinal; group
            // at row 5 with three child rows above it gives ordinal 2.
            if (!isExpandable((MultiItemEntity) adapterItem)) {
                groupPosition--;
            }
        }

        // Offset below the group row: child at row 8 under a group at row 5 gives index 2.
        int childPosition = helper.getAdapterPosition() - parentPosition - 1;
        setChildEnabledState(groupBean, groupPosition, childPosition, enabled);

        // Any sibling may have been cleared in a single-choice group, so every other child row is
        // refreshed, then the tapped row.
        List<CheatChildBean> children = groupBean.getSubItems();
        if (children != null && !children.isEmpty()) {
            for (int i = 0; i < children.size(); i++) {
                if (i != childPosition) {
                    notifyItemChanged(parentPosition + i + 1);
                }
            }
        }
        notifyItemChanged(helper.getAdapterPosition());
    }

    /**
     * Toggles the group's delete or share flag and copies the new value to every child, so a group
     * selection always selects or clears all its children.
     */
    private void onGroupSelectClick(CheatGroupBean item, BaseViewHolder helper, View v) {
        boolean selected = (mode == 1) ? !item.isDeleteSelected() : !item.isShareSelected();
        if (mode == 1) {
            item.setDeleteSelected(selected);
        } else {
            item.setShareSelected(selected);
        }
        if (item.haveChildren()) {
            for (CheatChildBean child : item.getChildren()) {
                if (mode == 1) {
                    child.setDeleteSelected(selected);
                } else {
                    child.setShareSelected(selected);
                }
            }
            // Child rows are refreshed only when the group is expanded; the group row itself is
            // rebound only under key or focus navigation.
            if (notifyExpandedChildren(item, helper.getAdapterPosition())) {
                if (!helper.itemView.isInTouchMode()) {
                    notifyItemChanged(helper.getAdapterPosition());
                }
            }
        }
    }

    /**
     * The checkbox toggles its own checked state on click, so the row is not rebound here.
     */
    private void onGroupEnableClick(CheatGroupBean item, View v) {
        item.setEnable(!item.isEnable());
        refreshCheats();
    }

    /**
     * Uses the holder's current adapter position, because earlier expands or collapses shift rows.
     */
    private void onGroupExpandClick(BaseViewHolder helper, CheatGroupBean item, View v) {
        int position = helper.getAdapterPosition();
        if (item.isExpanded()) {
            collapse(position);
        } else {
            expand(position);
        }
    }

    /**
     * Group clicks report the group's adapter position and -1 as the child position.
     */
    private void onGroupShareClick(CheatGroupBean item, BaseViewHolder helper, View v) {
        if (clickListener != null) {
            clickListener.onItemClick(item, helper.getAdapterPosition(), -1);
        }
    }

    private void onGroupCustomClick(CheatGroupBean item, BaseViewHolder helper, View v) {
        if (clickListener != null) {
            clickListener.onItemClick(item, helper.getAdapterPosition(), -1);
        }
    }

    /**
     * Flips the flag first, then pushes it with the group ordinal, because the provider is
     * addressed by group index rather than adapter row.
     */
    private void onGroupToggleClick(CheatGroupBean item, BaseViewHolder helper, View v) {
        item.setEnable(!item.isEnable());
        int position = helper.getAdapterPosition();
        int groupPosition = position;
        // 去掉之前的子Item，得到组序号
        for (int i = 0; i < position; i++) {
            Object adapterItem = getItem(i);
            if (adapterItem == null) continue;

            if (!isExpandable((MultiItemEntity) adapterItem)) {
                groupPosition--;
            }
        }
        applyCheatEnabled(groupPosition, item.isEnable());
        notifyItemChanged(position);
    }

    private void onGroupEnableStatusClick(CheatGroupBean item, BaseViewHolder helper, View v) {
        item.setEnable(!item.isEnable());
        refreshCheats();
        notifyItemChanged(helper.getAdapterPosition());
    }

    private void onStatusNoClick(CheatBaseBean item, BaseViewHolder helper, View v) {
        if (clickListener != null) {
            clickListener.onStatusClick(item, false, helper.getAdapterPosition());
        }
    }

    private void onStatusOkClick(CheatBaseBean item, BaseViewHolder helper, View v) {
        if (clickListener != null) {
            clickListener.onStatusClick(item, true, helper.getAdapterPosition());
        }
    }

    /**
     * Only statuses 0 and 1 show a hint; any other value does nothing.
     */
    private static void onStatusIconClick(CheatBaseBean item, View v) {
        if (item.getStatus() == 0) {
            ToastUtils.showToast(StringResourceIds.emu_lib_cheat_unknown_status_tip);
        } else if (item.getStatus() == 1) {
            ToastUtils.showToast(StringResourceIds.emu_lib_cheat_ok_status_tip);
        }
    }

    /**
     * Returns true only when it refreshed child rows, which requires the group to be expanded and
     * have at least one child.
     */
    private boolean notifyExpandedChildren(CheatGroupBean groupBean, int position) {
        if (!groupBean.isExpanded()) {
            return false;
        }
        List<CheatChildBean> items = groupBean.getSubItems();
        if (items == null || items.size() == 0) {
            return false;
        }
        int size = items.size();
        for (int i = 0; i < size; i++) {
            notifyItemChanged(position + i + 1);
        }
        return true;
    }

    /**
     * Status 1 and 2 have their own icons; every other value, 0 included, uses the unknown icon.
     */
    private static void setStatusIcon(ImageView iv, int status) {
        switch (status) {
            case 1:
                iv.setImageResource(ResourceIds.emu_lib_icon_cheat_status_ok);
                break;
            case 2:
                iv.setImageResource(ResourceIds.emu_lib_icon_cheat_status_no);
                break;
            default:
                iv.setImageResource(ResourceIds.emu_lib_icon_cheat_status_unknown);
                break;
        }
    }

    /**
     * Picks between the rec and circle selector drawables and sets it as the left compound
     * drawable, sized by itemPaddingPx.
     */
    private void setCheckboxIcon(CheckBox cb, boolean group) {
        android.graphics.drawable.Drawable drawable = DrawableUtils.getDrawable(group ? ResourceIds.emu_lib_selector_cb_rec : ResourceIds.emu_lib_selector_cb_circle, itemPaddingPx);
        cb.setCompoundDrawables(drawable, null, null, null);
    }
}
