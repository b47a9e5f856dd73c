/*
 * Shows a game's cheat codes in a list that can be filtered, and lets the user toggle, edit,
 * delete and share them. refreshData reads the custom, shared and aiWuCheatList lists from
 * EmulatorSettingsManager's cheat data. buildFilteredList then merges those lists according to
 * showType, narrows them by the keyword box and filterStatus, and hands the result to
 * CheatAdapter. operationMode switches the list between normal use, delete selection and share
 * selection. Selections are stored as flags on the cheat beans themselves, so leaving a mode has
 * to clear them. Deletions are reported to the cheat provider by their original indices, and then
 * the cheat data is saved again.
 */
package app.emu.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ActivityResultHelper;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.DrawableUtils;
import app.util.Logger;
import app.util.MarketNavigator;
import app.util.ToastUtils;

import decoration.DividerDecoration;
import com.lzy.okgo.request.GetRequest;
import app.network.ApiClient;
import app.storage.GameDatabase;

import com.norvinor.R;
import com.norvinor.ToShareCheatBean;
import com.norvinor.library.App;
import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.abs.ui.LazyInitView;
import com.norvinor.library.bean.CheatBaseBean;
import com.norvinor.library.bean.CheatChildBean;
import com.norvinor.library.bean.CheatDataBean;
import com.norvinor.library.bean.CheatGroupBean;
import com.norvinor.library.bean.CheckBean;
import com.norvinor.library.netWork.EmptyCallback;
import com.norvinor.library.ui.adapter.CheatAdapter;
import com.norvinor.library.ui.pop.CheatEditDialog;
import com.norvinor.library.ui.pop.ListPop;
import com.norvinor.library.ui.widget.layoutmanager.FocusFixedLinearLayoutManager;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Serves as the adapter's click listener, the edit dialog's change listener and the result
 * callback for the share screen, so all of those flows come back into this one pager.
 */
public class CheatListPager extends LazyInitView implements View.OnClickListener, CheatAdapter.CheatClickListener, ActivityResultHelper.ResultCallback, CheatEditDialog.CheatChangeListener {

    private TextView showTypeView;
    private TextView filterStatusView;
    private EditText filterInput;
    private TextView insertButton;
    private RecyclerView recyclerView;
    private CheatAdapter cheatAdapter;
    private ViewGroup footerLayout;
    private TextView selectAllButton;
    private TextView deleteButton;
    private TextView shareButton;
    private TextView cancelButton;

    // showType 0: 全部 1: 分享 2: 自定义
    // operationMode 0: 使用 1: 删除 2: 分享
    private int showType = 0;
    private int operationMode = 0;

    /**
     * A value of -1 means no status filter and matches the -1 key in filterStatusNames. Values 0
     * to 2 are compared against each cheat's getFilterStatus().
     */
    private int filterStatus = -1;
    /**
     * Both maps are keyed by the numeric option value, and the popups list their options in key
     * order.
     */
    private final SparseArray<String> filterStatusNames = new SparseArray<>(4);
    private final SparseArray<String> showTypeNames = new SparseArray<>(3);

    /**
     * These are raw lists of CheatGroupBean. refreshData fills them and replaces any null with an
     * empty list, so after the first load they are never null.
     */
    private List customCheatList;
    private List shareCheatList;
    private List aiWuCheatList;
    /**
     * Stays false until the first refreshData call. After that, the lists are re-read only when
     * reload is requested.
     */
    private boolean loaded;

    public CheatListPager(Context context) {
        super(context);
    }

    /**
     * Only registered when the cheat provider allows editing. A tapped group opens the editor with
     * child index -1. A tapped child is edited through its parent group and its index among that
     * group's children.
     */
    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_name) {
            Object o = adapter.getItem(position);
            if (o instanceof CheatGroupBean) {
                showEditDialog((CheatGroupBean) o, position, -1);
            } else if (o instanceof CheatChildBean) {
                // Adapter positions count the visible children as well, so the parent's position
                // has to be looked up rather than reused.
                int parentPosition = cheatAdapter.getParentPositionInAll(position);
                CheatGroupBean group = cheatAdapter.getGroup(parentPosition);
                showEditDialog(group, parentPosition, group.getChildren().indexOf(o));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.emu_lib_pager_cheat_list;
    }

    @Override
    public boolean isFocusedPage() {
        return false;
    }

    /**
     * initViews must run first, because initOptions attaches a listener to the cheatAdapter that
     * initViews creates.
     */
    @Override
    protected void onBindView(View rootView) {
        initViews(rootView);
        initOptions();
    }

    /**
     * Fills the label maps from string resources each time it runs. clear() keeps a second bind
     * from leaving stale entries.
     */
    private void initOptions() {
        showTypeNames.clear();
        showTypeNames.put(0, context.getString(R.string.emu_lib_all));
        showTypeNames.put(1, context.getString(R.string.emu_lib_cheat_share));
        showTypeNames.put(2, context.getString(R.string.emu_lib_cheat_custom));

        filterStatusNames.clear();
        filterStatusNames.put(-1, context.getString(R.string.emu_lib_all));
        filterStatusNames.put(0, context.getString(R.string.emu_lib_cheat_unknown));
        filterStatusNames.put(1, context.getString(R.string.emu_lib_cheat_ok));
        filterStatusNames.put(2, context.getString(R.string.emu_lib_cheat_no));

        // With no cheat provider, items are not editable and the top action layout stays visible.
        if (EmulatorSettingsManager.getCheatProvider() != null) {
            if (EmulatorSettingsManager.getCheatProvider().isCheatEditable()) {
                cheatAdapter.setOnItemChildClickListener(this::onChildClick);
            }

            if (EmulatorSettingsManager.getCheatProvider().isCheatActionHidden()) {
                ViewGroup topLayout = (ViewGroup) findViewById2(R.id.layout_action_top);
                if (topLayout != null) {
                    topLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initViews(View rootView) {
        filterInput = rootView.findViewById(R.id.et_filter_keyword);
        filterInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filters again on every edit without re-reading the lists from the cheat data,
                // because reload is false.
                refreshData(false);
            }
        });
        // Filtering already follows each keystroke, so the search key only hides the keyboard.
        filterInput.setOnEditorActionListener(CheatListPager::onEditorAction);

        showTypeView = rootView.findViewById(R.id.tv_show_type);
        showTypeView.setCompoundDrawables(
                null,
                null,
                DrawableUtils.getDrawableWithDimenBounds(
                        R.drawable.emu_lib_icon_arrow_down,
                        R.dimen.qb_px_13,
                        R.dimen.qb_px_9
                ),
                null
        );
        showTypeView.setOnClickListener(this);

        filterStatusView = rootView.findViewById(R.id.tv_filter_status);
        filterStatusView.setOnClickListener(this);

        insertButton = rootView.findViewById(R.id.btn_insert);
        insertButton.setOnClickListener(this);

        recyclerView = rootView.findViewById(R.id.rv);
        // Item animations are turned off; expand, collapse and full data swaps happen often here.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new FocusFixedLinearLayoutManager(context)
                .setFocusFixed(true)
        );
        cheatAdapter = new CheatAdapter();
        cheatAdapter.setOnCheatClickListener(this);
        View emptyView = View.inflate(context, R.layout.emu_lib_view_empty, null);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText(R.string.emu_lib_empty_cheat);
        cheatAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(cheatAdapter);
        recyclerView.addItemDecoration(new DividerDecoration(LinearLayout.VERTICAL, context.getResources().getDimensionPixelOffset(R.dimen.qb_px_1), context.getResources().getColor(R.color.color_18253D)));

        footerLayout = rootView.findViewById(R.id.layout_footer);
        selectAllButton = rootView.findViewById(R.id.btn_select_all);
        selectAllButton.setOnClickListener(this);
        deleteButton = rootView.findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(this);
        shareButton = rootView.findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Consumes only the search action; any other IME action returns false and keeps its default
     * handling.
     */
    private static boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            AppUtils.hideKeyboard(v);
            return true;
        }
        return false;
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        // Re-reads the cheat lists on every data load, not only the first one.
        refreshData(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_show_type) {
            showTypePop(v);

        } else if (v.getId() == R.id.btn_insert) {
            showInsertDialog(false);

        } else if (v.getId() == R.id.btn_delete) {
            onDeleteClick();

        } else if (v.getId() == R.id.btn_share) {
            onShareClick();

        } else if (v.getId() == R.id.btn_cancel) {
            cancelSelectMode();

        } else if (v.getId() == R.id.btn_select_all) {
            selectAll();

        } else if (v.getId() == R.id.tv_filter_status) {
            showFilterPop(v);

        }
    }

    /**
     * The first press enters delete mode. A second press while in delete mode asks for
     * confirmation only if something is selected. A group with children counts as selected only
     * through a selected child; its own flag is ignored.
     */
    private void onDeleteClick() {
        if (operationMode == 1) {
            Iterator<CheatGroupBean> iterator = customCheatList.iterator();
            while (iterator.hasNext()) {
                CheatGroupBean next = iterator.next();
                if (next.haveChildren()) {
                    Iterator<CheatChildBean> iterator2 = next.getChildren().iterator();
                    while (iterator2.hasNext()) {
                        CheatChildBean next2 = iterator2.next();
                        if (next2.isDeleteSelected()) {
                            showDeleteConfirm();
                            return;
                        }
                    }
                } else if (next.isDeleteSelected()) {
                    showDeleteConfirm();
                    return;
                }
            }

            ToastUtils.showToast(R.string.emu_lib_delete_cheat_empty);
        } else {
            // Only custom cheats can be deleted, so an empty custom list leaves the mode unchanged
            // and shows a hint instead.
            if (customCheatList == null || customCheatList.isEmpty()) {
                ToastUtils.showToast(R.string.emu_lib_delete_cheat_no_item);
                return;
            }

            setOperationMode(1);
        }
    }

    private void showDeleteConfirm() {
        DialogUtils.showConfirmResDialog(
                context,
                R.string.emu_lib_delete_cheat_tip,
                this::confirmDelete,
                null
        );
    }

    /**
     * Works like delete: the first press enters share mode, and a second press collects the
     * selection. Any selected child pulls in its whole parent group, and the break stops a group
     * from being added once per selected child.
     */
    private void onShareClick() {
        if (operationMode == 2) {
            List<CheatGroupBean> sharedList = new ArrayList<>();
            Iterator<CheatGroupBean> iterator = customCheatList.iterator();
            while (iterator.hasNext()) {
                CheatGroupBean next = iterator.next();
                if (next.haveChildren()) {
                    Iterator<CheatChildBean> iterator2 = next.getChildren().iterator();
                    while (iterator2.hasNext()) {
                        CheatChildBean next2 = iterator2.next();
                        if (next2.isShareSelected()) {
                            sharedList.add(next);
                            break;
                        }
                    }
                } else if (next.isShareSelected()) {
                    sharedList.add(next);
                }
            }

            if (sharedList.isEmpty()) {
                ToastUtils.showToast(R.string.emu_lib_share_cheat_empty);
                return;
            }

            // Passes this pager as the result callback, so onResult sees what the share screen
            // reports back.
            MarketNavigator.shareCheatGroups(sharedList, this);
        } else {
            if (customCheatList == null || customCheatList.isEmpty()) {
                ToastUtils.showToast(R.string.emu_lib_share_cheat_no_item);
                return;
            }

            setOperationMode(2);
        }
    }

    /**
     * Does nothing in use mode. It sets the mode's flag on every custom group and every child,
     * then redraws all rows so the checkboxes update.
     */
    private void selectAll() {
        if (operationMode == 1 || operationMode == 2) {
            Iterator<CheatGroupBean> iterator = customCheatList.iterator();
            while (iterator.hasNext()) {
                CheatGroupBean group = iterator.next();
                if (operationMode == 1) {
                    group.setDeleteSelected(true);
                } else {
                    group.setShareSelected(true);
                }
                if (group.haveChildren()) {
                    Iterator<CheatChildBean> iterator2 = group.getChildren().iterator();
                    while (iterator2.hasNext()) {
                        CheatChildBean childBean = iterator2.next();
                        if (operationMode == 1) {
                            childBean.setDeleteSelected(true);
                        } else {
                            childBean.setShareSelected(true);
                        }
                    }
                }
            }

            cheatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets to use mode and clears both delete and share flags on every custom cheat and child,
     * so a later mode starts with nothing selected.
     */
    private void cancelSelectMode() {
        setOperationMode(0);
        Iterator<CheatGroupBean> iterator = customCheatList.iterator();
        while (iterator.hasNext()) {
            CheatGroupBean cheat = iterator.next();
            cheat.setDeleteSelected(false);
            cheat.setShareSelected(false);

            if (cheat.haveChildren()) {
                Iterator<CheatChildBean> iterator2 = cheat.getChildren().iterator();
                while (iterator2.hasNext()) {
                    CheatChildBean childBean = iterator2.next();
                    childBean.setDeleteSelected(false);
                    childBean.setShareSelected(false);
                }
            }
        }

        // With a keyboard or remote, focus goes back to the type selector because the footer
        // buttons it was on may now be hidden.
        if (!isInTouchMode()) {
            showTypeView.requestFocus();
        }
    }

    public void showInsertDialog(boolean isPast) {
        CheatEditDialog dialog = new CheatEditDialog(context, this, isPast);
        dialog.show();
    }

    private void showEditDialog(CheatGroupBean cheat, int position, int index) {
        CheatEditDialog dialog = new CheatEditDialog(context, this, cheat, position, index);
        dialog.show();
    }

    /**
     * The toast appears only when the mode really changes. The adapter and the buttons are updated
     * even when it does not, so calling with the same mode refreshes the footer.
     */
    private void setOperationMode(int operationMode) {
        if (this.operationMode != operationMode) {
            String name;
            switch (operationMode) {
                case 1:
                    name = "删除";
                    break;
                case 2:
                    name = "分享";
                    break;
                default:
                    name = "使用";
                    break;
            }
            String message = App.getContext().getString(R.string.emu_lib_changed_cheat_mode_tip, name);
            ToastUtils.showToast(message);
        }

        this.operationMode = operationMode;
        if (cheatAdapter != null) {
            cheatAdapter.setMode(operationMode);
        }
        updateActionButtons();
    }

    /**
     * INVISIBLE rather than GONE keeps the insert button's space in the layout in the shared view.
     * The footer exists only in the custom view, because only custom cheats can be deleted or
     * shared.
     */
    private void updateActionButtons() {
        insertButton.setVisibility(showType != 1 ? View.VISIBLE : View.INVISIBLE);

        if (showType == 2) {
            // In share mode, delete is hidden and the share button becomes the commit button.
            // Delete mode mirrors this the other way round.
            if (operationMode == 2) {
                deleteButton.setVisibility(View.GONE);

                shareButton.setText(R.string.emu_lib_share_cheat_commit);
                shareButton.setVisibility(View.VISIBLE);

                cancelButton.setVisibility(View.VISIBLE);

                selectAllButton.setVisibility(View.VISIBLE);
            } else if (operationMode == 1) {
                shareButton.setVisibility(View.GONE);

                deleteButton.setText(R.string.emu_lib_delete_cheat);
                deleteButton.setVisibility(View.VISIBLE);

                cancelButton.setVisibility(View.VISIBLE);

                selectAllButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setText(R.string.emu_lib_delete);
                deleteButton.setVisibility(View.VISIBLE);

                shareButton.setText(R.string.emu_lib_share_cheat);
                shareButton.setVisibility(View.VISIBLE);

                cancelButton.setVisibility(View.GONE);

                selectAllButton.setVisibility(View.GONE);
            }


            footerLayout.setVisibility(View.VISIBLE);
        } else {
            footerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Switching to the custom view, or switching while in use mode, only needs the buttons
     * redrawn. Leaving the custom view during a delete or share selection cancels that selection,
     * since its rows are no longer listed.
     */
    private void setShowType(int showType) {
        if (this.showType == showType) {
            return;
        }
        this.showType = showType;

        updateShowTypeLabel();

        // Refreshes before the buttons are updated; refreshData also collapses every group through
        // buildFilteredList.
        refreshData(false);

        if (showType == 2 || operationMode == 0) {
            updateActionButtons();
        } else {
            cancelSelectMode();
        }
    }

    private void updateShowTypeLabel() {
        if (showTypeView == null) {
            return;
        }
        showTypeView.setText(showTypeNames.get(showType));
    }

    /**
     * Setting the same status again returns early, so no refresh is done.
     */
    private void setFilterStatus(int status) {
        if (this.filterStatus == status) {
            return;
        }
        this.filterStatus = status;

        updateFilterLabel();

        refreshData(false);
    }

    private void updateFilterLabel() {
        if (filterStatusView != null) {
            // With no filter set, the label shows the generic filter text instead of the option
            // name for -1.
            if (filterStatus == -1) {
                filterStatusView.setText(R.string.emu_lib_filter);
            } else {
                filterStatusView.setText(filterStatusNames.get(filterStatus));
            }
        }
    }

    // 选中已分享的自定义金手指并删除
    private void markImportedCheats(ArrayList<ToShareCheatBean> cheats, View confirmView) {
        // Any exception in the matching or the deletion is only printed, and it skips the success
        // toast. The confirmView argument is not read.
        try {
            for (ToShareCheatBean cheat : cheats) {
                List<ToShareCheatBean> children = cheat.getChildList();
                // A shared single cheat matches a custom group whose code and description equal
                // the shared code and title. Every match is marked, including duplicates.
                if (children == null || children.isEmpty()) {
                    Iterator<CheatGroupBean> iterator = customCheatList.iterator();
                    while (iterator.hasNext()) {
                        CheatGroupBean group = iterator.next();
                        if (TextUtils.equals(cheat.getCode(), group.getCheatCode()) && TextUtils.equals(cheat.getTitle(), group.getDesc())) {
                            group.setDeleteSelected(true);
                        }
                    }
                } else {
                    CheatGroupBean group;
                    // A shared group is matched by title to a custom group's description. Inside
                    // that group, each child is matched by code and description to a shared
                    // child's code and title.
                    for (ToShareCheatBean child : children) {
                        Iterator<CheatGroupBean> groupIterator = customCheatList.iterator();
                        while (groupIterator.hasNext()) {
                            group = groupIterator.next();
                            if (TextUtils.equals(group.getDesc(), cheat.getTitle()) && group.haveChildren()) {
                                Iterator<CheatChildBean> childIterator = group.getChildren().iterator();
                                while (childIterator.hasNext()) {
                                    CheatChildBean childBean = childIterator.next();
                                    if (TextUtils.equals(childBean.getCheatCode(), child.getCode()) && TextUtils.equals(childBean.getDesc(), child.getTitle())) {
                                        childBean.setDeleteSelected(true);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Deletion reads the flags set above through the same path as a manual delete.
            // Resetting to mode 0 afterwards leaves no selection mode active.
            deleteSelected();
            setOperationMode(0);
            ToastUtils.showToast(R.string.emu_lib_share_cheat_delete_success_tip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The share screen returns the cheats it shared under "cheat_codes". The confirm dialog
        // shows how many there were and offers to remove them from the custom list.
        ArrayList<ToShareCheatBean> list = (ArrayList) data.getSerializableExtra("cheat_codes");
        if (list != null && !list.isEmpty()) {
            DialogUtils.showConfirmCancelDialog(
                    context,
                    context.getString(R.string.emu_lib_share_cheat_success_tip, list.size()),
                    view -> markImportedCheats(list, view),
                    null
            );
        }
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onStatusClick(CheatBaseBean cheat, boolean valid, int actionPosition) {
        // The new status is stored in the database before the bean and the row are updated, and
        // the row is redrawn right away. valid=true is stored as status 1 and false as status 2.
        GameDatabase.getInstance().setCheatStatus(cheat.getCheatId(), valid);

        cheat.setStatus(valid ? 1 : 2);
        if (cheatAdapter != null) {
            cheatAdapter.notifyItemChanged(actionPosition);

            if (!isInTouchMode()) {
                // Redrawing the row can drop focus, so non-touch users get focus back on the
                // status icon they pressed.
                cheatAdapter.requestItemFocus(actionPosition, R.id.iv_status);
            }
        }

        // Sends a fire-and-forget GET request with the cheat id and the verdict. EmptyCallback
        // ignores the outcome, so the local update above does not depend on it.
        GetRequest request = (GetRequest) ApiClient.getRequestWith("https://stats.example/Count.aspx", "CheatListPager")
                .params("Act", "Eval_EmuCheat")
                .params("Id", cheat.getCheatId())
                .params("isValid", valid);
        request.execute(new EmptyCallback());
    }

    @Override
    public void onItemClick(CheatBaseBean cheat, int groupPosition, int childPosition) {
        // Selecting a cheat marks it, and all of its children if it is a group, for sharing. It
        // then jumps into the custom view in share mode with that selection already made.
        cheat.setShareSelected(true);
        if (cheat instanceof CheatGroupBean) {
            CheatGroupBean group = (CheatGroupBean) cheat;
            if (group.haveChildren()) {
                Iterator<CheatChildBean> iterator = group.getChildren().iterator();
                while (iterator.hasNext()) {
                    CheatChildBean childBean = iterator.next();
                    childBean.setShareSelected(true);
                }
            }
        }

        setShowType(2);
        setOperationMode(2);

        // setShowType's refresh collapses every group, so the group is expanded again here to show
        // its children.
        cheatAdapter.expand(groupPosition);

        if (!isInTouchMode()) {
            // Children have their own adapter positions, so focus goes to childPosition for a
            // child and groupPosition for a group.
            int position = cheat instanceof CheatGroupBean ? groupPosition : childPosition;
            cheatAdapter.requestItemFocus(position, R.id.cb);
        }
    }

    @Override
    public void onCheatsChanged(boolean expandAll, int expandPosition) {
        // The flag decides whether the lists are re-read from the cheat data. Because the rebuild
        // collapses every group, a non-negative expandPosition then reopens one group.
        refreshData(expandAll);

        if (expandPosition >= 0) {
            cheatAdapter.expand(expandPosition);
        }
    }

    @Override
    public boolean interceptBackPressed() {
        return true;
    }

    /**
     * Deletes only when a cheat provider is present, since deleteSelected reports to and saves
     * through that provider.
     */
    private void confirmDelete(View confirmView) {
        if (EmulatorSettingsManager.getCheatProvider() != null) {
            deleteSelected();
            setOperationMode(0);
        }
    }

    /**
     * Removes every delete-selected custom cheat in one pass. index and childIndex count original
     * positions, including removed ones, so the map sent to the provider uses positions from
     * before the deletion.
     */
    private synchronized void deleteSelected() {
        if (customCheatList == null) {
            return;
        }

        int index = 0;
        int childIndex;
        boolean deleteEnabled = false;
        // Each entry maps an original group index to the original child indices removed from it,
        // or to null when a whole single cheat is removed. Example: A (single, selected) and B
        // (children c0, c1, c2, with c1 selected) give {0=null, 1=[1]}.
        Map<Integer, List<Integer>> deleteData = new LinkedHashMap<>();
        Iterator<CheatGroupBean> iterator = customCheatList.iterator();
        while (iterator.hasNext()) {
            CheatGroupBean cheatGroup = iterator.next();
            if (cheatGroup.haveChildren()) {
                childIndex = 0;
                Iterator<CheatChildBean> iterator2 = cheatGroup.getChildren().iterator();
                List<Integer> childrenDeleteData = new ArrayList<>();
                while (iterator2.hasNext()) {
                    CheatChildBean cheatChild = iterator2.next();
                    if (cheatChild.isDeleteSelected()) {
                        if (cheatChild.isEnable()) {
                            // Tracks whether an enabled cheat was removed, so the provider is told
                            // the active cheats changed only in that case.
                            deleteEnabled = true;
                        }
                        iterator2.remove();
                        childrenDeleteData.add(childIndex);
                    }
                    childIndex++;
                }
                if (!childrenDeleteData.isEmpty()) {
                    deleteData.put(index, childrenDeleteData);

                    // A group left with no children is removed. A group left with one child turns
                    // into a single cheat with that child's description, code and enabled state.
                    // Example: B with c0 and c1, where c1 is deleted, becomes a single cheat
                    // holding c0.
                    int size = cheatGroup.getChildren().size();
                    if (size == 0) {
                        iterator.remove();
                    } else if (size == 1) {
                        CheatChildBean cheatChild = cheatGroup.getChildren().get(0);
                        cheatGroup.change2SingleCheat(cheatChild.getDesc(), cheatChild.getCheatCode(), cheatChild.isEnable());
                    }
                }
            } else if (cheatGroup.isDeleteSelected()) {
                if (cheatGroup.isEnable()) {
                    deleteEnabled = true;
                }
                iterator.remove();
                deleteData.put(index, null);
            }

            index++;
        }

        Logger.debugWithTag("删除金手指", deleteData.toString());
        EmulatorSettingsManager.getCheatProvider().onCheatsDeleted(deleteData);
        if (deleteEnabled) {
            EmulatorSettingsManager.getCheatProvider().setCheatChanged(true);
        }
        // The list is rebuilt before saving, so the adapter no longer shows the removed rows.
        refreshData(false);

        CheatDataBean cheatData = EmulatorSettingsManager.getCheatData();
        // The same cheat data is saved three ways: under the provider's key, as JSON at the cheat
        // data path, and with the custom list alone as JSON in the custom cheat file.
        EmulatorSettingsManager.getCheatProvider()
                .saveCheatData(EmulatorSettingsManager.getCheatProvider()
                .buildCheatKey(cheatData), cheatData);

        String json = JSON.toJSONString(cheatData);
        EmulatorSettingsManager.getCheatProvider().saveCheatData(EmulatorSettingsManager.getCheatProvider().getCheatDataPath(), json);
        json = JSON.toJSONString(cheatData.getCustomCheatList());
        EmulatorSettingsManager.getCheatProvider().saveCustomCheatData(EmulatorSettingsManager.getCheatProvider().getCustomCheatJsonFile(), json);
    }

    /**
     * With reload false after the first load, this only filters the lists already held in memory.
     * If cheat data is missing, the lists become empty rather than null. Nothing is drawn until
     * the adapter exists.
     */
    public void refreshData(boolean reload) {
        if (reload || !loaded) {
            CheatDataBean cheatData = EmulatorSettingsManager.getCheatData();
            if (cheatData != null) {
                customCheatList = cheatData.getCustomCheatList();
                shareCheatList = cheatData.getShareCheatList();
                aiWuCheatList = cheatData.getAiWuCheatList();
            }

            if (customCheatList == null) {
                customCheatList = new ArrayList<>();
            }
            if (shareCheatList == null) {
                shareCheatList = new ArrayList<>();
            }
            if (aiWuCheatList == null) {
                aiWuCheatList = new ArrayList<>();
            }

            loaded = true;
        }

        if (cheatAdapter == null) {
            return;
        }

        List<CheatGroupBean> list = buildFilteredList();
        cheatAdapter.setNewData(list);
    }

    /**
     * Every group is collapsed on each rebuild, whether or not a filter is active, so callers that
     * need a group open must expand it afterwards.
     */
    private List buildFilteredList() {
        List<CheatGroupBean> list = new ArrayList<>();
        // showType 1 lists shared cheats and 2 lists custom cheats. Any other value lists custom,
        // then shared, then aiWuCheatList, in that order.
        if (showType == 1) {
            list.addAll(shareCheatList);
        } else if (showType == 2) {
            list.addAll(customCheatList);
        } else {
            list.addAll(customCheatList);
            list.addAll(shareCheatList);
            list.addAll(aiWuCheatList);
        }

        String keyword = filterInput.getText().toString();
        if (!TextUtils.isEmpty(keyword) || filterStatus != -1) {
            ListIterator<CheatGroupBean> iterator = list.listIterator();
            while (iterator.hasNext()) {
                CheatGroupBean cheat = iterator.next();
                cheat.setExpanded(false);

                // 按关键字过滤
                if (!TextUtils.isEmpty(keyword)) {
                    // Matching is case-sensitive. A group with children stays if its own
                    // description or any child's description contains the keyword, and its
                    // children are not filtered themselves. Example: keyword "HP" keeps a group
                    // "Stats" that has the child "Max HP".
                    if (cheat.haveChildren()) { // 有子金手指
                        if (!cheat.getDesc().contains(keyword)) {
                            int count = 0;
                            for (CheatChildBean child : cheat.getChildren()) {
                                if (child.getDesc().contains(keyword)) {
                                    count++;
                                }
                            }
                            if (count == 0) {
                                iterator.remove();
                                // continue skips the status check for a removed group. Without it,
                                // the status branch would call remove() a second time on the same
                                // element.
                                continue;
                            }
                        }
                    } else {
                        if (!cheat.getDesc().contains(keyword)) {
                            iterator.remove();
                            continue;
                        }
                    }
                }

                // 按状态过滤
                if (filterStatus != -1) {
                    // A group with children stays if at least one child has the chosen status. A
                    // single cheat must match it itself.
                    if (cheat.haveChildren()) { // 有子金手指
                        int count = 0;
                        for (CheatChildBean child : cheat.getChildren()) {
                            if (child.getFilterStatus() == filterStatus) {
                                count++;
                            }
                        }
                        if (count == 0) {
                            iterator.remove();
                        }
                    } else {
                        if (cheat.getFilterStatus() != filterStatus) {
                            iterator.remove();
                        }
                    }
                }
            }
        } else {
            for (CheatGroupBean group : list) {
                group.setExpanded(false);
            }
        }
        return list;
    }

    private void showFilterPop(View anchorView) {
        new ListPop<CheckBean>(anchorView) {
            @Override
            protected List<CheckBean> loadItems() {
                List<CheckBean> list = new ArrayList<>();
                // Builds one check item per option in key order and marks the current filter as
                // checked.
                for (int i = 0; i < filterStatusNames.size(); i++) {
                    int key = filterStatusNames.keyAt(i);
                    list.add(new CheckBean(filterStatusNames.get(key))
                            .setChecked(filterStatus == key)
                    );
                }
                return list;
            }

            @Override
            protected void initView(View view) {
                super.initView(view);
                listAdapter.setOnItemClickListener(this::onPopItemClick);
            }

            private void onPopItemClick(BaseQuickAdapter adapter, View view, int position) {
                dismiss();
                // SparseArray keeps keys in ascending order, so pop positions 0 to 3 map to keys
                // -1, 0, 1 and 2, the same order loadItems built them in.
                setFilterStatus(filterStatusNames.keyAt(position));
            }

            @Override
            protected void onShow() {
                super.onShow();
                // indexOfKey returns a negative value for a key that is missing, so focus is moved
                // only when the current status is one of the options.
                int position = filterStatusNames.indexOfKey(filterStatus);
                if (position >= 0) {
                    focusItem(position);
                }
            }

            @Override
            protected void bindItem(ListViewHolder holder, CheckBean item) {
                holder.titleView.setText((CharSequence) item.getData());
                holder.iconView.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
            }
        }.setGravity(Gravity.BOTTOM)
        .setWidth(context.getResources().getDimensionPixelOffset(R.dimen.qb_px_159))
        .setOffsetRes(R.dimen.qb_px_15)
        .show();
    }

    /**
     * Works like the filter popup, but for showTypeNames. Its width matches the anchor view, and
     * it uses its own gravity value.
     */
    private void showTypePop(View anchorView) {
        new ListPop<CheckBean>(anchorView) {
            @Override
            protected List<CheckBean> loadItems() {
                List<CheckBean> list = new ArrayList<>();
                for (int i = 0; i < showTypeNames.size(); i++) {
                    int key = showTypeNames.keyAt(i);
                    list.add(new CheckBean(showTypeNames.get(key))
                            .setChecked(showType == key)
                    );
                }
                return list;
            }

            @Override
            protected void initView(View view) {
                super.initView(view);
                listAdapter.setOnItemClickListener(this::onPopItemClick);
            }

            private void onPopItemClick(BaseQuickAdapter adapter, View view, int position) {
                dismiss();
                // showTypeNames keys are 0, 1 and 2 in ascending order, so the popup position maps
                // to those keys, the same order loadItems built them in.
                setShowType(showTypeNames.keyAt(position));
            }

            @Override
            protected void onShow() {
                super.onShow();
                int position = showTypeNames.indexOfKey(showType);
                if (position >= 0) {
                    focusItem(position);
                }
            }

            @Override
            protected void bindItem(ListViewHolder holder, CheckBean item) {
                holder.titleView.setText((CharSequence) item.getData());
                holder.iconView.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
            }
        }.setGravity(144)
        .setWidth(anchorView.getWidth())
        .setOffsetRes(R.dimen.qb_px_15)
        .show();
    }
}
