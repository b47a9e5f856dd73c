/*
 * Settings page for screen translation, with an enable switch, a game-language picker, a
 * result-layout picker and app id/secret fields. The two pickers are ListPop popups built from
 * ordered option tables that initOptions fills when the page is bound. A selection sends the
 * chosen key to EmulatorSettingsManager and updates the label. onShown fills the views from
 * EmulatorSettingsManager and AppPrefs, and falls back to a shared copy of the credentials when
 * both stored values are empty. Every edit to either field is saved through saveCredential, and
 * onLoadData offers a help page when the id is still empty.
 */
package app.emu.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import app.util.AppPrefs;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.DrawableUtils;
import app.util.MarketNavigator;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import com.norvinor.Dimens;
import com.norvinor.IdResources;
import com.norvinor.LayoutResources;
import com.norvinor.ResourceIds;
import com.norvinor.StringResourceIds;
import com.norvinor.library.App;
import com.norvinor.library.EmulatorSettingsManager;
import com.norvinor.library.StoragePaths;
import com.norvinor.library.abs.ui.LazyInitView;
import com.norvinor.library.bean.CheckBean;
import com.norvinor.library.ui.pop.ListPop;
import com.kyleduo.switchbutton.SwitchButton;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TranslatePage extends LazyInitView implements View.OnClickListener {

    private SwitchButton enableSwitch;
    private TextView languageView;
    private TextView resultLayoutView;
    private EditText appIdInput;
    private EditText appSecretInput;

    // 将语言和名称分别用 Map 存储
    private final LinkedHashMap<String, String> languages = new LinkedHashMap<>(5);
    // 两种结果布局
    private final SparseArray<String> resultLayouts = new SparseArray<>(2);

    public TranslatePage(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdResources.tv_select_game_language) {
            showLanguagePop(v);
        } else if (v.getId() == IdResources.tv_select_result_layout) {
            showResultLayoutPop(v);
        } else if (v.getId() == IdResources.btn_get_api) {
            openFaq();
        }
    }

    /**
     * Labels are read from string resources each time this runs, and clearing first rebuilds both
     * tables from scratch.
     */
    private void initOptions() {
        languages.clear();
        languages.put("auto", context.getString(StringResourceIds.emu_lib_translate_language_auto));
        languages.put("en", context.getString(StringResourceIds.emu_lib_translate_language_en));
        languages.put("jp", context.getString(StringResourceIds.emu_lib_translate_language_jp));
        languages.put("kor", context.getString(StringResourceIds.emu_lib_translate_language_kor));
        languages.put("de", context.getString(StringResourceIds.emu_lib_translate_language_de));

        resultLayouts.clear();;
        resultLayouts.put(0, context.getString(StringResourceIds.emu_lib_translate_result_layout_sum));
        resultLayouts.put(1, context.getString(StringResourceIds.emu_lib_translate_result_layout_location));
    }

    private void showLanguagePop(View v) {
        new ListPop(v) {

            @Override
            protected List loadItems() {
                final List<CheckBean> itemList = new ArrayList<>();
                // 获取 languages 的所有键值对
                final Set<Map.Entry<String, String>> entrySet = languages.entrySet();
                for (final Map.Entry<String, String> entry : entrySet) {
                    final String key = entry.getKey();
                    final String value = entry.getValue();
                    // A row is checked when its key equals getCurrentGameName(); for example, "en"
                    // checks the second row.
                    itemList.add(new CheckBean(value).setChecked(key.equals(EmulatorSettingsManager.getCurrentGameName())));
                }
                return itemList;
            }
            
            @Override
            protected void bindItem(ListPop.ListViewHolder holder, Object data) {
                bindCheckItem(holder, (CheckBean) data);
            }

            protected void bindCheckItem(ListPop.ListViewHolder holder, CheckBean bean) {
                holder.titleView.setText((CharSequence) bean.getData());
                holder.iconView.setVisibility(bean.isChecked() ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onShow() {
                super.onShow();
                // The current row gets focus only when isInTouchMode() returns false.
                if (TranslatePage.this.isInTouchMode()) {
                    return;
                }
                
                // index counts keys until the current one is found, so "kor" focuses row 3. A
                // value that is not a key focuses nothing.
                int index = 0;                
                String language = EmulatorSettingsManager.getCurrentGameName();
                final Set<String> keySet = languages.keySet();
                for (final String key : keySet) {
                    if (key.equals(language)) {
                        if (index >= 0) {
                            focusItem(index);
                        }
                        break;
                    }
                    index++;
                }
            }

            @Override
            protected void initView(View v) {
                super.initView(v);
                listAdapter.setOnItemClickListener((adapter, view, position) -> onLanguageSelected(adapter, view, position));
            }

            // Walks the keys up to the clicked row, so row 2 selects "jp"; the popup closes first.
            private void onLanguageSelected(BaseQuickAdapter adapter, View view, int position) {
                dismiss();
                int index = 0;
                final Set<String> keySet = languages.keySet();
                for (final String key : keySet) {
                    if (position == index) {
                        selectLanguage(key);
                        break;
                    }
                    index++;
                }
            }

        }.setGravity(144)
                .setWidth(v.getWidth())
                .setOffsetRes(Dimens.qb_px_15)
                .show();
    }

    private void showResultLayoutPop(View v) {
        new ListPop(v) {

            @Override
            protected List loadItems() {
                final List<CheckBean> itemList = new ArrayList<>();
            
                // 遍历 resultLayouts 的键值对
                int index = 0;
                while (index < resultLayouts.size()) {
                    int key = resultLayouts.keyAt(index);
                    String value = resultLayouts.get(key);
                    // The row whose key equals the stored result layout is checked.
                    boolean checked = key == AppPrefs.getInstance().getTranslateResultLayout();
                    itemList.add(new CheckBean(value).setChecked(checked));
                    index++;
                }
                return itemList;
            }
            
            @Override
            protected void bindItem(ListPop.ListViewHolder holder, Object data) {
                bindCheckItem(holder, (CheckBean) data);
            }

            protected void bindCheckItem(ListPop.ListViewHolder holder, CheckBean bean) {
                holder.titleView.setText((CharSequence) bean.getData());
                holder.iconView.setVisibility(bean.isChecked() ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onShow() {
                super.onShow();
                if (TranslatePage.this.isInTouchMode()) {
                    return;
                }
                // indexOfKey is negative when the stored layout is not a key, and then no row gets
                // focus.
                int index = resultLayouts.indexOfKey(AppPrefs.getInstance().getTranslateResultLayout());
                if (index >= 0) {
                    focusItem(index);
                }
            }

            @Override
            protected void initView(View v) {
                super.initView(v);
                listAdapter.setOnItemClickListener((adapter, view, position) -> onResultLayoutSelected(adapter, view, position));
            }

            private void onResultLayoutSelected(BaseQuickAdapter adapter, View view, int position) {
                dismiss();
                selectResultLayout(resultLayouts.keyAt(position));
            }

        }.setGravity(144)
                .setWidth(v.getWidth())
                .setOffsetRes(Dimens.qb_px_15)
                .show();
    }

    /**
     * Opens the support FAQ through MarketNavigator; the first-use dialog also calls this.
     */
    private void openFaq() {
        MarketNavigator.openUrl("https://support.example/products/000000/faqs/000000");
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        // A focused page gets the wider horizontal padding.
        applyPadding(hasFocus);
    }

    @Override
    protected void onBindView(View rootView) {
        bindViews(rootView);
        // Landscape is passed as the focus flag, so landscape starts with qb_px_120 side padding
        // and portrait with qb_px_30.
        applyPadding(ScreenUtils.isContextLandscape(context));
        initOptions();
    }

    private void bindViews(View rootView) {
        enableSwitch = rootView.findViewById(IdResources.switch_enable);
        enableSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onEnableChanged(buttonView, isChecked));

        languageView = rootView.findViewById(IdResources.tv_select_game_language);
        languageView.setCompoundDrawables(null, null,
                DrawableUtils.getDrawableWithDimenBounds(ResourceIds.emu_lib_icon_arrow_down, Dimens.qb_px_13, Dimens.qb_px_9), null);
        languageView.setOnClickListener(this);

        resultLayoutView = rootView.findViewById(IdResources.tv_select_result_layout);
        resultLayoutView.setCompoundDrawables(null, null,
                DrawableUtils.getDrawableWithDimenBounds(ResourceIds.emu_lib_icon_arrow_down, Dimens.qb_px_13, Dimens.qb_px_9), null);
        resultLayoutView.setOnClickListener(this);

        rootView.findViewById(IdResources.btn_get_api).setOnClickListener(this);

        appIdInput = rootView.findViewById(IdResources.et_app_id);
        appSecretInput = rootView.findViewById(IdResources.et_app_secret);
        // Each field saves on every change through saveCredential, with the flag telling whether
        // it is the id.
        appIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                saveCredential(s.toString(), true);
            }
        });
        appSecretInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                saveCredential(s.toString(), false);
            }
        });
    }

    /**
     * Turning the switch on is refused while isTranslateReady() is false: a toast is shown and the
     * switch is reset without an event, so this listener does not run again. Turning it off always
     * goes through to setAllowGamepad.
     */
    private void onEnableChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && !EmulatorSettingsManager.isTranslateReady()) {
            ToastUtils.showToast(StringResourceIds.emu_lib_translate_empty_tip);
            enableSwitch.setCheckedNoEvent(false);
            return;
        }
        EmulatorSettingsManager.setAllowGamepad(isChecked);
    }

    @Override
    protected void onShown(boolean isSave) {
        // Shows the running state without firing onEnableChanged.
        enableSwitch.setCheckedImmediatelyNoEvent(EmulatorSettingsManager.isTranslateRunning());
        showLanguage(EmulatorSettingsManager.getCurrentGameName());
        showResultLayout(AppPrefs.getInstance().getTranslateResultLayout());
        String id = AppPrefs.getInstance().getTranslateAppId();
        String secret = AppPrefs.getInstance().getTranslateAppSecret();
        // The shared copy is read only when both stored values are empty; element 0 is the id and
        // element 1 the secret.
        if (TextUtils.isEmpty(id) && TextUtils.isEmpty(secret)) {
            String[] shared = StoragePaths.readSharedTranslate();
            if (shared != null) {
                id = shared[0];
                secret = shared[1];
            }
        }
        // setText fires the TextWatchers, so a value filled in here, including one from the shared
        // copy, is saved back through saveCredential.
        if (!TextUtils.isEmpty(id)) {
            appIdInput.setText(id);
            appIdInput.setSelection(id.length());
        }
        if (!TextUtils.isEmpty(secret)) {
            appSecretInput.setText(secret);
            appSecretInput.setSelection(secret.length());
        }
        // The base class runs only after the fields are filled.
        super.onShown(isSave);
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        // An empty id after loading counts as first use. post runs the scroll or focus step after
        // the current layout pass.
        if (appIdInput != null && TextUtils.isEmpty(appIdInput.getText())) {
            if (ScreenUtils.isLandscape()) {
                if (rootView instanceof ScrollView) {
                    rootView.post(this::scrollToBottom);
                }
            } else {
                appIdInput.post(this::focusAppId);
            }
            // The confirm button opens the FAQ and the cancel button has no handler.
            DialogUtils.showTitledConfirmCancel(context,
                    App.getContext().getString(StringResourceIds.emu_lib_translate_first_use_tip),
                    App.getContext().getString(StringResourceIds.emu_lib_translate_first_use_btn_confirm),
                    this::onFirstUseConfirm,
                    App.getContext().getString(StringResourceIds.emu_lib_translate_first_use_btn_cancel),
                    null);
        }
    }

    private void scrollToBottom() {
        ((ScrollView) rootView).fullScroll(View.FOCUS_DOWN);
    }

    /**
     * Posted from onLoadData so the id field takes focus after layout in portrait.
     */
    private void focusAppId() {
        appIdInput.requestFocus();
    }

    private void onFirstUseConfirm(View view) {
        openFaq();
    }

    @Override
    public boolean isFocusedPage() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return LayoutResources.emu_lib_pager_translate;
    }

    /**
     * Control characters are stripped before storing. The id goes to AppPrefs and setPlayerName,
     * and the secret goes to AppPrefs and setGameSlot.
     */
    private void saveCredential(String value, boolean appId) {
        final String filteredValue = AppUtils.removeControlChars(value);
        if (appId) {
            AppPrefs.getInstance().setTranslateAppId(filteredValue);
            EmulatorSettingsManager.setPlayerName(filteredValue);
        } else {
            AppPrefs.getInstance().setTranslateAppSecret(filteredValue);
            EmulatorSettingsManager.setGameSlot(filteredValue);
        }
        // Clearing either field turns a checked switch off with setChecked, which fires
        // onEnableChanged and so calls setAllowGamepad(false).
        if (enableSwitch.isChecked() && TextUtils.isEmpty(value)) {
            enableSwitch.setChecked(false);
        }
    }

    /**
     * A key missing from languages gives null, which the TextView shows as empty text.
     */
    private void showLanguage(String language) {
        if (languageView != null) {
            languageView.setText(languages.get(language));
        }
    }

    /**
     * Before the view is bound, rootView is null and nothing changes; only the left and right
     * padding are replaced.
     */
    private void applyPadding(boolean hasFocus) {
        final View rootView = this.rootView;
        if (rootView == null) {
            return;
        }
        final int padding = context.getResources().getDimensionPixelOffset(hasFocus
                ? Dimens.qb_px_120 : Dimens.qb_px_30);
        rootView.setPadding(padding, rootView.getPaddingTop(),
                padding, rootView.getPaddingBottom());
    }

    private void showResultLayout(int layout) {
        if (resultLayoutView != null) {
            // SparseArray.get returns null for a key it does not hold, which leaves the label
            // empty.
            resultLayoutView.setText(resultLayouts.get(layout));
        }
    }

    /**
     * The chosen key goes to setSessionToken; AppPrefs is not written here.
     */
    private void selectLanguage(String language) {
        EmulatorSettingsManager.setSessionToken(language);
        showLanguage(language);
    }

    private void selectResultLayout(int layout) {
        // The chosen key goes to setGameMode before the label is updated.
        EmulatorSettingsManager.setGameMode(layout);
        showResultLayout(layout);
    }
}
