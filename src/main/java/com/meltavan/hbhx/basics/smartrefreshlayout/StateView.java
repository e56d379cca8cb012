/*
 * A FrameLayout that inflates a state overlay into itself in the constructor, then swaps
 * visibility between that overlay and the child at index 1. Attributes are parsed before inflation
 * so a custom layout can replace the default. Clicks on the retry view are forwarded to whatever
 * listener is set at click time.
 */
package com.meltavan.hbhx.basics.smartrefreshlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class StateView extends FrameLayout {

    private Context context;
    public FrameLayout stateLayout;
    public TextView contentTextView;
    public ImageView contentImageView;
    public TextView retryTextView;
    private OnBtnClickListener btnClickListener;

    public static final int STATE_CONTENT = 0x00;

    public static final int STATE_LOADING = 0x01;

    public static final int STATE_EMPTY = 0x02;

    public static final int STATE_ERROR = 0x03;

    /**
     * Default overlay layout; parseAttributes can replace it, so it must run before inflation.
     */
    private int layoutRes = R.layout.view_state;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    /**
     * With null attrs, as from the one-argument constructor, the default layout stays.
     */
    private void parseAttributes(Context context, AttributeSet attrs) {
        if (attrs == null)
            return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StateView);
        layoutRes = typedArray.getResourceId(R.styleable.StateView_state_view_layout, layoutRes);
        typedArray.recycle();
    }

    /**
     * Any custom layout must contain these four ids, since the retry view gets a click listener
     * with no null check.
     */
    private void init(AttributeSet attrs) {
        //解析属性
        parseAttributes(context, attrs);
        //获取view
        View view = LayoutInflater.from(context).inflate(layoutRes, this);
        //找到state_view_layout
        stateLayout = view.findViewById(R.id.fl_state_view);
        //找到content_text
        contentTextView = view.findViewById(R.id.tv_content);
        //找到content_image
        contentImageView = view.findViewById(R.id.iv_content);
        //找到retry_button
        retryTextView = view.findViewById(R.id.tv_retry);
        //点击监听事件
        retryTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set after construction; while
                // it is null, taps do nothing.
                if(getOnBtnClickListener(StateView.this)!=null)
                    getOnBtnClickListener(StateView.this).onRetryClick();
            }
        });
    }

    public static OnBtnClickListener getOnBtnClickListener(StateView stateView){
        return stateView.btnClickListener;
    }

    /**
     * Assumes the inflated layout added exactly one view at index 0 and that a content child
     * follows at index 1.
     */
    public void showContent() {
        stateLayout.setVisibility(GONE);
        getChildAt(1).setVisibility(VISIBLE);
    }

    /**
     * Mirror of showContent: the overlay is shown and the index-1 child is hidden.
     */
    public void showStateLayout(){
        stateLayout.setVisibility(VISIBLE);
        getChildAt(1).setVisibility(GONE);
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.btnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        void onRetryClick();
    }
}
