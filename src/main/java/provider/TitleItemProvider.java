package provider;

import android.text.TextUtils;

import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.library.bean.setting.TextSettingBean;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * A text row (item type 3): title, summary, current text and an optional arrow. A tap goes to the
 * adapter's item click listener.
 */
public class TitleItemProvider extends BaseItemProvider<TextSettingBean, BaseViewHolder> {

    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int layout() {
        return LayoutResources.emu_lib_item_setting_type_text;
    }

    @Override
    public void convert(BaseViewHolder helper, TextSettingBean data, int position) {
        bindTitle(helper, data.getTitle(), data.getSummary());
        helper.setText(IdResources.tv_current, data.getCurrentText())
                .setGone(IdResources.tv_current, !TextUtils.isEmpty(data.getCurrentText()))
                .setGone(IdResources.iv_arrow, data.isShowArrow());
    }

    /** Title and summary of a row; an empty summary takes no room. */
    static void bindTitle(BaseViewHolder helper, String title, String summary) {
        helper.setText(IdResources.tv_title, title)
                .setText(IdResources.tv_summary, summary)
                .setGone(IdResources.tv_summary, !TextUtils.isEmpty(summary));
    }
}
