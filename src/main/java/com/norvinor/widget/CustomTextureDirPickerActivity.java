/*
 * The screen is built in code: a button on top returns the folder now listed, and a list below
 * shows ".." and the sorted subfolders of that folder. show replaces dir and the list's names
 * together and refreshes the adapter, so row 0 is always ".." and row n names a child of dir. The
 * tap handler relies on that pairing. Listing starts at the root of shared storage.
 */
package com.norvinor.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norvinor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks the folder of a texture pack to import for a game: lists the folders of shared storage,
 * opens one on a tap (".." goes up), and returns the one shown to the activity that started it, as
 * the file picker library's Uri, which its Utils.getFileForUri reads back.
 */
public class CustomTextureDirPickerActivity extends Activity {
    /**
     * EmulationActivity's onActivityResult matches this code and passes the returned Uri to the
     * texture import.
     */
    public static final int REQUEST_CODE = 0x7e57;
    private static final String EXTRA_GAME_ID = "game_id";

    /**
     * The adapter holds this very list, so it is changed in place and never replaced.
     */
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * The folder listed now; set by the first show in onCreate and read by both the button and the
     * list.
     */
    private File dir;

    public static void start(Activity activity, String gameId) {
        activity.startActivityForResult(new Intent(activity, CustomTextureDirPickerActivity.class)
                .putExtra(EXTRA_GAME_ID, gameId), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button choose = new Button(this);
        choose.setText(getString(R.string.import_custom_texture_file) + " " + getIntent().getStringExtra(EXTRA_GAME_ID));
        choose.setOnClickListener(view -> {
            // Returns the folder being listed when the button is pressed; tapping a row only opens
            // it.
            setResult(RESULT_OK, new Intent().setData(toPickerUri(dir)));
            finish();
        });
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) ->
                show(position == 0 ? dir.getParentFile() : new File(dir, names.get(position))));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(choose);
        layout.addView(list);
        setContentView(layout);
        show(Environment.getExternalStorageDirectory());
    }

    private Uri toPickerUri(File folder) {
        // Uri.encode keeps "/" unescaped, so the absolute path follows "/root" segment by segment;
        // spaces and other reserved characters become percent escapes, e.g. "My Pack" becomes
        // "My%20Pack".
        return new Uri.Builder().scheme("content").authority(getPackageName() + ".provider")
                .encodedPath("/root" + Uri.encode(folder.getAbsolutePath(), "/")).build();
    }

    private void show(File folder) {
        if (folder == null) {
            return;
        }
        dir = folder;
        names.clear();
        names.add("..");
        // listFiles gives null when the folder can't be read; then only ".." is listed.
        File[] children = folder.listFiles(File::isDirectory);
        if (children != null) {
            // Files compare by path name, case-sensitively on Android, so "Zelda" sorts before
            // "mario".
            Arrays.sort(children);
            for (File child : children) {
                names.add(child.getName());
            }
        }
        adapter.notifyDataSetChanged();
        setTitle(folder.getPath());
    }
}
