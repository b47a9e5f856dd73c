/*
 * Shows a sequence of one-key operations in a grid of cells, 3 rows by 10 columns unless XML
 * attributes say otherwise, filled row by row. A cursor cell is drawn with a rounded border.
 * setOperateButtonBean takes the bean's operate list as the view's own, so adds, removes and
 * clears edit that list directly, and puts the cursor on the first empty slot. addOperate writes
 * at the cursor and advances; removeOperate deletes and rebinds; cell taps move the cursor, but
 * never past the slot just after the last operation. The cursor index is kept in selectedIndex and
 * the highlight in each cell's selected flag, and drawSelection needs both.
 */
package com.norvinor.library.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.norvinor.ColorResources;
import com.norvinor.Dimens;
import com.norvinor.ResourceIds;
import com.norvinor.StyleableResources;
import com.norvinor.library.bean.OneKeyOperate;
import com.norvinor.library.bean.OneKeyOperateButtonBean;

import java.util.ArrayList;
import java.util.List;

import controls.OneKeyOperateView;

import graphics.SelectionBorder;

public class OneKeyInputView extends LinearLayout {
    private int rowCount = 3;
    private int columnCount = 10;
    /**
     * Reflects the 3x10 defaults until readAttributes recomputes it.
     */
    private int cellCount = rowCount * columnCount;
    private SelectionBorder selectionBorder;
    private int padding;
    private OneKeyOperateButtonBean operateButtonBean;

    /**
     * Cursor position; it stays -1 until the first selectCell call, and addOperate does nothing
     * while it is negative.
     */
    private int selectedIndex = -1;
    private List operates = new ArrayList<>();

    public OneKeyInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void addCellsToRow(LinearLayout row, Context context) {
        for (int i = 0; i < columnCount; i++) {
            OneKeyOperateView cell = new OneKeyOperateView(context);
            // Zero width with weight 1 gives every cell an equal share of the row's width.
            LayoutParams params = new LayoutParams(0, 0);
            params.weight = 1;
            cell.setLayoutParams(params);
            cell.setPadding(padding, padding, padding, padding);
            cell.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            cell.setBackgroundColor(Color.TRANSPARENT);
            // All cells share one listener, which finds the tapped cell by searching the grid.
            cell.setOnClickListener(cellClickListener);
            row.addView(cell);
        }
    }

    private int indexOfCell(View view) {
        for (int i = 0; i < rowCount; i++) {
            LinearLayout child = (LinearLayout) getChildAt(i);
            for (int j = 0; j < columnCount; ++j) {
                if (child.getChildAt(j) == view) {
                    // Row-major index: row 1, column 4 in a 10-column grid gives 14.
                    return i * columnCount + j;
                }
            }
        }
        // A view that is not in the grid is treated as index 0.
        return 0;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = null;
        int selectedColor;
        try {
            a = context.obtainStyledAttributes(
                    attrs,
                    StyleableResources.OneKeyInputView,
                    0,
                    0
            );
            selectedColor = a.getColor(
                    StyleableResources.OneKeyInputView_ItemSelectedBorderColor,
                    ContextCompat.getColor(context, ColorResources.color_8095AA));
            rowCount = a.getInt(StyleableResources.OneKeyInputView_rowNum, 3);
            columnCount = a.getInt(StyleableResources.OneKeyInputView_columnNum, 10);
        } finally {
            // release the TypedArray so that it can be reused.
            if (null != a) {
                a.recycle();
            }
        }

        padding = getResources().getDimensionPixelOffset(
                Dimens.qb_px_6);
        // Recomputed after rows and columns are read and before buildRows or any index check uses
        // it.
        cellCount = rowCount * columnCount;

        setOrientation(LinearLayout.VERTICAL);
        // A ViewGroup normally skips draw; clearing this flag lets the draw override paint the
        // border.
        setWillNotDraw(false);
        buildRows(context);

        initSelectionBorder(selectedColor);
    }

    private void initSelectionBorder(int selectedColor) {
        selectionBorder = new SelectionBorder();
        selectionBorder.setBorderColor(selectedColor);
        selectionBorder.setStrokeWidth(getResources().getDimensionPixelSize(Dimens.qb_px_2));
        selectionBorder.setCornerRadius(getResources().getDimensionPixelSize(Dimens.qb_px_8));
    }

    private void buildRows(Context context) {
        for (int i = 0; i < rowCount; i++) {
            LinearLayout row = new LinearLayout(context);
            row.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            // The first and last rows get their own backgrounds and the rest the middle one; with
            // a single row, the first-row background is used.
            if (i == 0) {
                row.setBackgroundResource(ResourceIds.emu_lib_one_key_input_first_row_bg);
            } else if (i == rowCount - 1) {
                row.setBackgroundResource(ResourceIds.emu_lib_one_key_input_last_row_bg);
            } else {
                row.setBackgroundResource(ResourceIds.emu_lib_one_key_input_middle_row_bg);
            }
            row.setDividerDrawable(ContextCompat.getDrawable(context, ResourceIds.emu_lib_one_key_input_divider_line));
            addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addCellsToRow(row, context);
        }
    }

    private void drawSelection(Canvas canvas) {
        if (selectionBorder == null) {
            return;
        }
        if (selectedIndex < 0 || selectedIndex >= cellCount) {
            return;
        }
        // Example on 3x10: index 15 is row 1, column 5.
        int row = selectedIndex / columnCount;
        int column = selectedIndex % columnCount;
        LinearLayout parentRow = (LinearLayout) getChildAt(row);
        View selectionView = (View) parentRow.getChildAt(column);
        // The border is drawn only while the cell is visible and still flagged selected.
        if (selectionView.getVisibility() == View.VISIBLE && selectionView.isSelected()) {
            // Corner choice on 3x10: 29 gets right-bottom, 0 left-top, 9 right-top, 20 left-bottom
            // and every other index middle. Checks run in this order, so in a single row index 0
            // gets left-top.
            if (selectedIndex == cellCount - 1) {
                selectionBorder.setCorner(SelectionBorder.Corner.RIGHT_BOTTOM);
            } else if (selectedIndex == 0) {
                selectionBorder.setCorner(SelectionBorder.Corner.LEFT_TOP);
            } else if (selectedIndex == columnCount - 1) {
                selectionBorder.setCorner(SelectionBorder.Corner.RIGHT_TOP);
            } else if (selectedIndex == cellCount - columnCount) {
                selectionBorder.setCorner(SelectionBorder.Corner.LEFT_BOTTOM);
            } else {
                selectionBorder.setCorner(SelectionBorder.Corner.MIDDLE);
            }
            // Left and right come from the cell, top and bottom from its row, so the border spans
            // the full row height.
            selectionBorder.getBorderRect().set(
                    selectionView.getLeft(),
                    parentRow.getTop(),
                    selectionView.getRight(),
                    parentRow.getBottom()
            );
            selectionBorder.draw(canvas);
        }
    }

    private boolean hasAdvancedMode() {
        return operateButtonBean != null && operateButtonBean.isAdvancedMode();
    }

    private final OnClickListener cellClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = indexOfCell(v);
            // Example: with 4 operations, indices 0 to 4 are accepted and 5 or more are ignored;
            // with none, only cell 0 is.
            int size = operates.size();
            if (size == 0) {
                if (index != 0) {
                    return;
                }
            } else if (index > size) {
                return;
            }
            // Tapping the cursor cell again does nothing.
            if (index == selectedIndex) {
                return;
            }
            selectedIndex = index;
            setFieldViewSelected(v);
        }
    };

    private void selectCell(int index) {
        // Clamps into 0..cellCount-1; setOperateButtonBean with a full 30-entry list passes 30,
        // which lands on 29.
        index = Math.max(0, index);
        index = Math.min(cellCount - 1, index);
        selectView(((LinearLayout) getChildAt(index / columnCount)).getChildAt(index % columnCount));
    }

    private void selectView(View view) {
        // Runs the tap rules to update selectedIndex, then marks the view selected in any case, so
        // the highlight follows even when the listener returned early.
        cellClickListener.onClick(view);
        setFieldViewSelected(view);
    }

    private void moveNext() {
        if (selectedIndex < cellCount - 1) {
            // The index is advanced before selectCell, so the listener sees an unchanged index and
            // returns, and the highlight moves through setFieldViewSelected. At the last cell
            // nothing moves, so the next add overwrites that cell.
            selectedIndex += 1;
            selectCell(selectedIndex);
        }
    }

    private void setFieldViewSelected(View selectedFieldView) {
        for (int i = 0; i < rowCount; i++) {
            LinearLayout child = (LinearLayout) getChildAt(i);
            for (int j = 0; j < columnCount; j++) {
                View v = child.getChildAt(j);
                v.setSelected(v == selectedFieldView);
            }
        }
        // Redraws so drawSelection paints the border in its new place.
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawn after super.draw so the border sits above the cells.
        drawSelection(canvas);
    }

    public void clearOperates() {
        if (operates == null) {
            return;
        }
        // This also empties the bean's list, since it is the same object.
        operates.clear();
        for (int i = 0; i < rowCount; i++) {
            LinearLayout child = (LinearLayout) getChildAt(i);
            for (int j = 0; j < columnCount; j++) {
                ((OneKeyOperateView) child.getChildAt(j)).bindOperate(null, hasAdvancedMode());
            }
        }
        selectCell(0);
    }

    private void updateCell(int index, OneKeyOperate operate) {
        if (index < 0 || index >= cellCount) {
            return;
        }
        int row = index / columnCount;
        int column = index % columnCount;
        ((OneKeyOperateView) ((LinearLayout) getChildAt(row)).getChildAt(column)).bindOperate(operate, hasAdvancedMode());
    }

    public void addOperate(OneKeyOperate operate) {
        if (selectedIndex < 0) {
            return;
        }

        // A cursor on the first empty slot appends and a cursor over an entry replaces it.
        // Example: with 3 entries, cursor 3 appends and moves to 4; cursor 1 replaces entry 1 and
        // moves to 2.
        if (selectedIndex >= operates.size()) {
            operates.add(operate);
        } else {
            operates.set(selectedIndex, operate);
        }

        updateCell(selectedIndex, operate);
        moveNext();
    }

    public void removeOperate() {
        if ((operates == null) || (operates.isEmpty())) {
            return;
        }
        // A cursor on the empty slot after the list removes the last entry and moves onto its
        // now-empty cell. Example: with 4 entries and cursor 4, entry 3 goes, the cursor moves to
        // 3 and cell 3 is unbound.
        if (selectedIndex >= operates.size()) {
            operates.remove(operates.size() - 1);
            selectCell(operates.size());
            updateCell(operates.size(), null);
        } else if (selectedIndex >= 0) {
            // Removing at the cursor shifts later entries left by one, so every cell is rebound;
            // the cursor keeps its index.
            operates.remove(selectedIndex);
            int size = operates.size();
            for (int i = 0; i < rowCount; i++) {
                LinearLayout rowView = ((LinearLayout) getChildAt(i));
                for (int j = 0; j < columnCount; j++) {
                    OneKeyOperateView cell = (OneKeyOperateView) rowView.getChildAt(j);
                    int index = j + i * columnCount;
                    if (index >= size) {
                        cell.bindOperate(null, hasAdvancedMode());
                    } else {
                        cell.bindOperate((OneKeyOperate) operates.get(index), hasAdvancedMode());
                    }
                }
            }
        }
    }

    public boolean isOperatesEmpty() {
        return operates.isEmpty();
    }

    public void setOperateButtonBean(OneKeyOperateButtonBean bean) {
        operateButtonBean = bean;
        // The list is used as returned, so later edits write into the bean's own list; bean must
        // not be null.
        operates = bean.getOperates();
        int size = operates.size();
        for (int i = 0; i < rowCount; i++) {
            LinearLayout rowView = ((LinearLayout) getChildAt(i));
            for (int j = 0; j < columnCount; j++) {
                OneKeyOperateView cell = (OneKeyOperateView) rowView.getChildAt(j);
                int index = i * columnCount + j;
                if (index >= size) {
                    cell.bindOperate(null, hasAdvancedMode());
                } else {
                    cell.bindOperate((OneKeyOperate) operates.get(index), hasAdvancedMode());
                }
            }
        }

        // The cursor goes to the first empty slot, clamped to the last cell when the grid is full.
        selectCell(size);
    }

    public void setAdvancedMode(boolean advancedMode) {
        if (operateButtonBean != null) {
            operateButtonBean.setAdvancedMode(advancedMode);
        }
        // Switching mode discards all operations and returns the cursor to cell 0.
        clearOperates();
    }

    public OneKeyOperateButtonBean getOneKeyOperateButtonBean() {
        return operateButtonBean;
    }
}
