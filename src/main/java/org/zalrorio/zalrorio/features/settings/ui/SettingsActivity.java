/*
 * Shows every BooleanSetting as a switch row and each IntSetting as a tappable number row in one
 * RecyclerView, and writes changes through a Settings object bound to the launch's game id. launch
 * packs the menu tag, game id, revision and Wii flag into the intent, and onCreate reads them
 * back. onCreate then points Settings' current game at the id so each row shows the value in force
 * for that game, and builds the item list once. Edits go into Settings' static change map and stay
 * there until onStop saves them.
 */
package org.zalrorio.zalrorio.features.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.zalrorio.zalrorio.databinding.ActivitySettingsBinding;
import org.zalrorio.zalrorio.databinding.DialogInputStringBinding;
import org.zalrorio.zalrorio.databinding.FragmentSettingsBinding;
import org.zalrorio.zalrorio.databinding.ListItemSettingBinding;
import org.zalrorio.zalrorio.databinding.ListItemSettingSwitchBinding;
import org.zalrorio.zalrorio.features.settings.model.BooleanSetting;
import org.zalrorio.zalrorio.features.settings.model.IntSetting;
import org.zalrorio.zalrorio.features.settings.model.Settings;

/**
 * The settings screen: a switch for each on/off setting and a number for each other, for every
 * game or, with a game id, for that game alone (its own settings file). Changes are saved when the
 * screen goes away. Wii-only settings are left out for a GameCube game.
 */
public class SettingsActivity extends AppCompatActivity {
    /**
     * Intent extra keys: launch writes them and onCreate reads them, so the two must use the same
     * names.
     */
    private static final String EXTRA_MENU_TAG = "menu_tag";
    private static final String EXTRA_GAME_ID = "game_id";
    private static final String EXTRA_REVISION = "revision";
    private static final String EXTRA_IS_WII = "is_wii";

    /**
     * Holds BooleanSetting and IntSetting entries in display order; the adapter picks the row type
     * and binding from each entry's class.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * Created in onCreate with the launch's game id; every row edit and the save in onStop go
     * through it.
     */
    private Settings settings;

    public static void launch(Context context, MenuTag menuTag) {
        // The every-game screen: no game id, revision 0, and isWii true so no setting is filtered
        // out.
        launch(context, menuTag, null, 0, true);
    }

    public static void launch(Context context, MenuTag menuTag, String gameId, int revision, boolean isWii) {
        Intent intent = new Intent(context, SettingsActivity.class)
                .putExtra(EXTRA_MENU_TAG, menuTag)
                .putExtra(EXTRA_GAME_ID, gameId)
                .putExtra(EXTRA_REVISION, revision)
                .putExtra(EXTRA_IS_WII, isWii);
        // A context that isn't an Activity has no task to start into, so the platform needs
        // FLAG_ACTIVITY_NEW_TASK for it.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String gameId = getIntent().getStringExtra(EXTRA_GAME_ID);
        // Defaults to true, so a launch without the extra shows every setting.
        boolean isWii = getIntent().getBooleanExtra(EXTRA_IS_WII, true);
        settings = new Settings(gameId);
        // Only a game id changes the current game, which makes getValue read that game's own file
        // before the Config file.
        if (gameId != null) {
            Settings.setCurrentGame(gameId);
        }
        for (BooleanSetting setting : BooleanSetting.values()) {
            items.add(setting);
        }
        for (IntSetting setting : IntSetting.values()) {
            // For a GameCube game, settings stored in the Wii Remote or SYSCONF files are skipped,
            // decided by the setting's file. For example, with isWii false, WIIMOTE_1_SOURCE is
            // dropped and GFX_EFB_SCALE is kept.
            if (isWii || !(setting.file.equals(Settings.FILE_WIIMOTE) || setting.file.equals(Settings.FILE_SYSCONF))) {
                items.add(setting);
            }
        }

        ActivitySettingsBinding binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A per-game screen is titled with the id followed by the revision in brackets, such as "
        // (1)" for revision 1.
        binding.toolbarSettings.setTitle(gameId == null ? getTitle()
                : gameId + " (" + getIntent().getIntExtra(EXTRA_REVISION, 0) + ")");
        // Inflates the list layout straight into the activity's content frame, attaching it there.
        FragmentSettingsBinding list = FragmentSettingsBinding.inflate(getLayoutInflater(), binding.frameContentSettings, true);
        list.listSettings.setLayoutManager(new LinearLayoutManager(this));
        list.listSettings.setAdapter(new SettingsAdapter());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, not just when the screen finishes, and writes every file in
        // Settings' static change map, including changes made elsewhere.
        settings.saveSettings(this);
    }

    /**
     * Opens a signed-number dialog prefilled with getInt. On OK the number goes to the screen's
     * settings object, and the row at position is rebound so its text reads the new value.
     */
    private void editInt(IntSetting setting, RecyclerView.Adapter<?> adapter, int position) {
        DialogInputStringBinding input = DialogInputStringBinding.inflate(getLayoutInflater());
        input.input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        input.input.setText(Integer.toString(setting.getInt()));
        new AlertDialog.Builder(this)
                .setTitle(setting.key)
                .setView(input.getRoot())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    try {
                        // Blank text, a lone minus sign or a value outside int range throws
                        // NumberFormatException. That is caught, so the dialog closes and the
                        // value stays as it was.
                        setting.setInt(settings, Integer.parseInt(String.valueOf(input.input.getText()).trim()));
                        adapter.notifyItemChanged(position);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private final class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // 0 is a switch row and 1 a number row; onCreateViewHolder inflates by this, and
            // onBindViewHolder checks the item's class again.
            return items.get(position) instanceof BooleanSetting ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View row = viewType == 0 ? ListItemSettingSwitchBinding.inflate(inflater, parent, false).getRoot()
                    : ListItemSettingBinding.inflate(inflater, parent, false).getRoot();
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract; each bind
            // re-binds the row from itemView.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object item = items.get(position);
            if (item instanceof BooleanSetting) {
                BooleanSetting setting = (BooleanSetting) item;
                ListItemSettingSwitchBinding row = ListItemSettingSwitchBinding.bind(holder.itemView);
                row.textSettingName.setText(setting.key);
                row.textSettingDescription.setText(setting.file + " [" + setting.section + "]");
                // The old listener is removed before setChecked. Otherwise, rebinding a recycled
                // row would write its new state into the setting the row showed before.
                row.settingSwitch.setOnCheckedChangeListener(null);
                row.settingSwitch.setChecked(setting.getBoolean());
                row.settingSwitch.setOnCheckedChangeListener((button, checked) -> setting.setBoolean(settings, checked));
            } else {
                IntSetting setting = (IntSetting) item;
                ListItemSettingBinding row = ListItemSettingBinding.bind(holder.itemView);
                row.textSettingName.setText(setting.key);
                row.textSettingDescription.setText(setting.file + " [" + setting.section + "]: " + setting.getInt());
                // The position is read when the click happens, so the refresh after OK goes to the
                // row's current place rather than where it was first bound.
                row.root.setOnClickListener(view -> editInt(setting, this, holder.getBindingAdapterPosition()));
            }
        }
    }
}
