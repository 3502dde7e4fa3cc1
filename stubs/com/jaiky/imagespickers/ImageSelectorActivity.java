/*
 * Stand-in for the jaiky image picker (com.jaiky.imagespickers, not served): the picker screen.
 * It lists the JPEG/PNG files in the phone's DCIM and Pictures folders, in the config's folder and
 * in the folder of the setting homedraw.pictures, newest first; tapping one returns it as "select_result".
 */
package com.jaiky.imagespickers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageSelectorActivity extends Activity {
    static final String EXTRA_CONFIG = "image_config";
    public static final String EXTRA_RESULT = "select_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ImageConfig config = (ImageConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        getWindow().setStatusBarColor(config.steepToolBarColor);
        final int size = (int) (64 * getResources().getDisplayMetrics().density);

        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextColor(config.titleTextColor);
        title.setBackgroundColor(config.titleBgColor);
        title.setPadding(size / 4, size / 4, size / 4, size / 4);

        final List<File> images = new ArrayList<>();
        // These folders are walked on the main thread as the screen is created, where the jaiky
        // picker queries the MediaStore for images; the homedraw.pictures setting used below has
        // no counterpart in that library.
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), images);
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images);
        findImages(new File(Environment.getExternalStorageDirectory(), config.filePath), images);
        findImages(new File(System.getProperty("homedraw.pictures", "")), images);
        Collections.sort(images, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        ListView listView = new ListView(this);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(ImageSelectorActivity.this);
                ImageView imageView = new ImageView(ImageSelectorActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(imageView, size, size);
                TextView name = new TextView(ImageSelectorActivity.this);
                name.setText(images.get(position).getName());
                name.setPadding(size / 4, 0, 0, 0);
                row.addView(name);
                config.imageLoader.displayImage(ImageSelectorActivity.this, images.get(position).getPath(), imageView);
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> result = new ArrayList<>();
                result.add(images.get(position).getPath());
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, result));
                finish();
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private static void findImages(File dir, List<File> images) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                findImages(file, images);
            } else if ((name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) && !images.contains(file)) {
                images.add(file);
            }
        }
    }
}
