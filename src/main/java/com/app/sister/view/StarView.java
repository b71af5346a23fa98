/*
 * A horizontal row of tappable star images that holds an integer rating. The constructors read
 * drawable, size and margin settings, then initView builds one ImageView per star, counting from
 * the value field, and keeps them in imgList. Taps, when change is true, and setValue both set
 * value and repaint the row: stars below the rating get start_down and the rest get start_up.
 */
package com.app.sister.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.sister.R;
import com.app.sister.util.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class StarView extends LinearLayout{
    /**
     * Current rating, counted from 1; initView also reads it as the number of stars to create,
     * which is 5 at construction.
     */
    private int value = 5;
    /**
     * When false, taps on stars are ignored.
     */
    private boolean change = true;
    private int start_up = R.drawable.star;
    private int start_down = R.drawable.star_down;
    /**
     * Star width and height in dp, converted to pixels in initView.
     */
    private int item_size = 12;
    /**
     * Gap in dp to the right of each star except the last.
     */
    private int item_margin = 0;
    /**
     * Stars in left-to-right order, so index j is rating position j + 1.
     */
    private List<ImageView> imgList = new ArrayList<ImageView>();

    public StarView(Context context) {
        super(context);
        initView(context);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes not set in XML keep the defaults passed as the second argument.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.starview);
        start_up = typedArray.getResourceId(R.styleable.starview_star_d_up, R.drawable.star);
        start_down = typedArray.getResourceId(R.styleable.starview_star_c_down, R.drawable.star_down);
        // Size and margin are read as plain integers and treated as dp values by initView.
        item_margin = typedArray.getInt(R.styleable.starview_star_b_margin, item_margin);
        item_size = typedArray.getInt(R.styleable.starview_star_a_size,item_size);
        typedArray.recycle();
        initView(context);
    }

    public void initView(Context context) {
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.LEFT);
        for (int i = 0; i < value; i++) {
            // Each star is a square of item_size dp on each side.
            LayoutParams params = new LayoutParams(ConvertUtil.dip2px(context, item_size), ConvertUtil.dip2px(context, item_size));
            // The last star gets no right margin, so the row ends at its edge.
            if (i != value - 1) {
                params.setMargins(0, 0, ConvertUtil.dip2px(context, item_margin), 0);
            }
            ImageView imageView = new ImageView(context);
            // Every star starts as start_down, which matches the default value of 5, where
            // setValue would also paint all five start_down.
            imageView.setImageResource(start_down);
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(params);
            // Copied into a final local so each click listener keeps its own star index.
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (change) {
                        // The rating is 1-based: tapping the third star (position = 2) gives 3.
                        value = position + 1;
                        for (int j = 0; j < imgList.size(); j++) {
                            // Because value == position + 1, this has the same effect as the j < value
                            // test in setValue.
                            if (j <= position) {
                                imgList.get(j).setImageResource(start_down);
                            } else {
                                imgList.get(j).setImageResource(start_up);
                            }
                        }
                    }
                }
            });
            // addView and imgList.add run in the same order, so an imgList index matches the
            // star's position on screen.
            this.addView(imageView);
            imgList.add(imageView);
        }

    }

    public int getValue() {
        return value;
    }

    /**
     * Not clamped and not gated by change: 0 paints every star start_up, and any value at or above
     * the star count paints all of them start_down.
     */
    public void setValue(int value) {
        this.value = value;
        for (int j = 0; j < imgList.size(); j++) {
            if (j < value) {
                imgList.get(j).setImageResource(start_down);
            } else {
                imgList.get(j).setImageResource(start_up);
            }
        }
    }

    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }
}
