// Stand-in (stubs/) for com.esafirm.imagepicker.features.ImagePickerActivity (esafirm/android-image-picker, JitPack only): a plain list
// of the image files in the device's pictures folder (Environment DIRECTORY_PICTURES, public and the app's own),
// newest first. Single mode returns the tapped file; multiple mode checks up to "limit" files and returns them
// with the Done button. Result: RESULT_OK + parcelable list extra "selectedImages". Needs a manifest entry.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ImagePickerActivity extends Activity {
    private ImagePickerConfig config;
    private final List<File> files = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        config = (ImagePickerConfig) getIntent().getSerializableExtra(IpCons.EXTRA_CONFIG);
        if (config == null) config = new ImagePickerConfig();
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(config.folderTitle != null ? config.folderTitle : "Gallery");
        title.setTextSize(20);
        title.setPadding(32, 32, 32, 32);
        root.addView(title);
        scan();
        listView = new ListView(this);
        listView.setId(android.R.id.list);
        List<String> names = new ArrayList<>();
        for (File f : files) names.add(f.getName());
        boolean single = config.mode == IpCons.MODE_SINGLE;
        listView.setAdapter(new ArrayAdapter<>(this, single ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_multiple_choice, names));
        listView.setChoiceMode(single ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (single) {
                List<File> one = new ArrayList<>();
                one.add(files.get(position));
                finishWith(one);
            } else if (listView.getCheckedItemCount() > config.limit) {
                listView.setItemChecked(position, false);
                Toast.makeText(this, "You can select up to " + config.limit + " images", Toast.LENGTH_SHORT).show();
            }
        });
        TextView empty = new TextView(this);
        empty.setText("No images in " + Environment.DIRECTORY_PICTURES);
        empty.setPadding(32, 32, 32, 32);
        root.addView(empty);
        listView.setEmptyView(empty);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (!single) {
            Button done = new Button(this);
            done.setText(config.doneButtonText != null ? config.doneButtonText : "DONE");
            done.setOnClickListener(v -> {
                List<File> chosen = new ArrayList<>();
                for (int i = 0; i < files.size(); i++) if (listView.isItemChecked(i)) chosen.add(files.get(i));
                if (chosen.isEmpty()) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    finishWith(chosen);
                }
            });
            root.addView(done);
        }
        setContentView(root);
    }

    /**
     * The library's picker reads images from the media store; this stub instead walks only the
     * pictures folders, at most four levels deep.
     */
    private void scan() {
        Set<File> dirs = new LinkedHashSet<>();
        dirs.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        File own = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (own != null) dirs.add(own);
        for (File d : dirs) collect(d, 0);
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
    }

    private void collect(File dir, int depth) {
        File[] list = dir == null ? null : dir.listFiles();
        if (list == null || depth > 4) return;
        for (File f : list) {
            if (f.isDirectory()) {
                collect(f, depth + 1);
            } else if (isImage(f.getName())) {
                files.add(f);
            }
        }
    }

    private boolean isImage(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        return n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".webp") || n.endsWith(".bmp");
    }

    private void finishWith(List<File> chosen) {
        ArrayList<Image> images = new ArrayList<>();
        // The id here is the path's hash code, whereas the library takes it from the media store's
        // row id.
        for (File f : chosen) images.add(new Image(f.getAbsolutePath().hashCode(), f.getName(), f.getAbsolutePath()));
        Intent data = new Intent();
        data.putParcelableArrayListExtra(IpCons.EXTRA_SELECTED_IMAGES, images);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

}
