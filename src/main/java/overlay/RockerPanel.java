package overlay;

import com.norvinor.library.bean.BaseOperateButtonBean;

import java.util.List;

import controls.RockerButtonView;

/**
 * The view that shows the on-screen buttons, as OperateManager drives it.
 */
public interface RockerPanel {
    void onRockerSelected(int rockerType);

    List<RockerButtonView> getCurrentRockerViews();

    void onShow();

    void addOperateButton(BaseOperateButtonBean buttonBean);

    void resetLayout();

    void clearButtons();

    void onHide();
}
