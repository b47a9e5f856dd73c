package overlay;

import com.norvinor.library.bean.BaseOperateButtonBean;

/**
 * An on-screen button view as the controls layout edits it: its button data and a redraw from it.
 */
public interface OperateButtonCallback {
    BaseOperateButtonBean getOperateButtonBean();

    void refresh();
}
