/*
 * Shows a swipeable gallery of image paths handed over by the launching activity, opened at a
 * given index, with an "n of total" caption that follows the current page. initViews reads the
 * "pic" list and "pos" index and builds the pager. bindListeners must run after it, because the
 * listeners use the views and the list. Confirming sends the same list back under "fileList" with
 * RESULT_OK. Closing finishes without calling setResult, so the caller gets the default cancelled
 * result.
 */
package com.evvilio.filepickerlibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.evvilio.filepickerlibrary.R;
import com.evvilio.filepickerlibrary.adapter.PhotoAdapter;
import com.evvilio.filepickerlibrary.adapter.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;

public class PicturesViewActivity extends AppCompatActivity {

    private ImageView closeButton;
    private TextView sureButton;
    private TextView tipsView;
    private PhotoViewPager photoPager;
    /**
     * Set to this in the constructor and used only to build the photo adapter.
     */
    private Context context;
    private int currentPosition;
    private List<String> picturePaths;
    private PhotoAdapter photoAdapter;

    public PicturesViewActivity() {
        context = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pictures_detail);
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        photoPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //同步更新position
                currentPosition = position;
                // Positions are zero-based, so the first of five pictures shows 1 and 5.
                tipsView.setText(getString(R.string.selected_tips, String.valueOf(position + 1), String.valueOf(picturePaths.size())));
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The cast holds because the list came from getStringArrayListExtra. The whole
                // list is returned, whichever page is showing.
                intent.putStringArrayListExtra("fileList", (ArrayList<String>) picturePaths);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initViews() {
        Intent intent = getIntent();
        picturePaths = intent.getStringArrayListExtra("pic");
        currentPosition = intent.getIntExtra("pos", 0);
        sureButton = findViewById(R.id.tv_sure);
        tipsView = findViewById(R.id.tv_tips);
        closeButton = findViewById(R.id.ic_close);
        photoPager = findViewById(R.id.vp_photo);
        photoAdapter = new PhotoAdapter(picturePaths, context);
        photoPager.setAdapter(photoAdapter);
        photoPager.setCurrentItem(currentPosition);
        tipsView.setText(getString(R.string.selected_tips, String.valueOf(currentPosition + 1), String.valueOf(picturePaths.size())));
    }

}
