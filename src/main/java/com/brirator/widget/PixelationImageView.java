/*
 * Sizes an ImageView from XML values scaled to the screen. init computes pow from the shorter
 * screen side over UIConfig.DESIGN_SCREEN_HEIGHT and reads layout width, height, padding and
 * margins once. onMeasure multiplies those values by pow on every pass, replacing exact size specs
 * and reapplying margins and padding before the normal measure runs. updateMargin divides pixel
 * margins by pow, so the next measure turns them back into about the same pixels.
 */
package com.brirator.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirator.widget.config.UIConfig;

/**
 * ImageView that lays out from design-sheet sizes: layout size, padding and margins read from XML
 * are stored unscaled and multiplied by pow on every measure, as in PixelationProgressBar.
 */
public class PixelationImageView extends ImageView implements PixelationImpl {
    /**
     * Pixels per design unit: pow is 1.5 when the shorter screen side is 1.5 times
     * DESIGN_SCREEN_HEIGHT, and a design width of 100 then measures 150 pixels.
     */
    private float pow = 0;
    /**
     * Only values above 0 are scaled; match_parent and wrap_content stay negative and leave the
     * parent's spec unchanged.
     */
    private int design_width = 0;
    private int design_height = 0;
    private int design_padding = 0; //ori设计图的padding
    private int design_padding_left = 0; //ori设计图的padding
    private int design_padding_top = 0; //ori设计图的padding
    private int design_padding_right = 0; //ori设计图的padding
    private int design_padding_bottom = 0; //ori设计图的padding
    private int design_margin = 0; //ori设计图的margin
    private int design_margin_left = 0; //ori设计图的margin
    private int design_margin_top = 0; //ori设计图的margin
    private int design_margin_right = 0; //ori设计图的margin
    private int design_margin_bottom = 0; //ori设计图的margin

    /**
     * The shorter constructors delegate here, so init runs exactly once for every instance; with
     * null attrs every value read stays 0.
     */
    public PixelationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public PixelationImageView(Context context) {
        this(context, null);
    }

    public PixelationImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //初始化
    private void init(Context context, AttributeSet attrs) {
        // Taking the shorter side gives the same pow in portrait and landscape.
        pow = (Math.min(UIConfig.getScreenHeight(context), UIConfig.getScreenWidth(context)) * 1.0f) / UIConfig.DESIGN_SCREEN_HEIGHT;
        // The do-while(false) only scopes the TypedArray variable; the body runs once.
        do {
            // width,height
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {
                    android.R.attr.layout_width,
                    android.R.attr.layout_height
            });

            // getLayoutDimension returns -1 or -2 for match_parent or wrap_content and a dimension
            // in pixels (dp already multiplied by density), or 0 when the attribute is absent.
            design_width = a.getLayoutDimension(0, 0);
            design_height = a.getLayoutDimension(1, 0);
            // Each TypedArray is recycled before the next one is obtained.
            a.recycle();
        } while (false);

        do {
            // padding,margin
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {
                    android.R.attr.padding,
                    android.R.attr.paddingLeft,
                    android.R.attr.paddingTop,
                    android.R.attr.paddingRight,
                    android.R.attr.paddingBottom,
                    android.R.attr.layout_margin,
                    android.R.attr.layout_marginLeft,
                    android.R.attr.layout_marginTop,
                    android.R.attr.layout_marginRight,
                    android.R.attr.layout_marginBottom,
            });

            // padding first applies to all sides, and a side attribute present in the XML
            // overrides it; padding 10 with paddingLeft 4 gives 4, 10, 10, 10 before scaling.
            design_padding = design_padding_left = design_padding_top = design_padding_right = design_padding_bottom = a.getDimensionPixelSize(0, 0);
            if (a.hasValue(1)) {
                design_padding_left = a.getDimensionPixelSize(1, 0);
            }
            if (a.hasValue(2)) {
                design_padding_top = a.getDimensionPixelSize(2, 0);
            }
            if (a.hasValue(3)) {
                design_padding_right = a.getDimensionPixelSize(3, 0);
            }
            if (a.hasValue(4)) {
                design_padding_bottom = a.getDimensionPixelSize(4, 0);
            }
            // Margins follow the same rule: layout_margin for all sides, overridden by any side
            // attribute that is present.
            design_margin = design_margin_left = design_margin_top = design_margin_right = design_margin_bottom = a.getDimensionPixelSize(5, 0);

            if (a.hasValue(6)) {
                design_margin_left = a.getDimensionPixelSize(6, 0);
            }

            if (a.hasValue(7)) {
                design_margin_top = a.getDimensionPixelSize(7, 0);
            }

            if (a.hasValue(8)) {
                design_margin_right = a.getDimensionPixelSize(8, 0);
            }

            if (a.hasValue(9)) {
                design_margin_bottom = a.getDimensionPixelSize(9, 0);
            }
            a.recycle();
        } while (false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an EXACTLY spec is replaced; AT_MOST and UNSPECIFIED pass through, so a fixed width
        // takes effect only when the parent asks for an exact size.
        if (design_width > 0) {
            // 设置了相应宽度
            int mode = MeasureSpec.getMode(widthMeasureSpec);
            // width以固定值为准
            if (mode == MeasureSpec.EXACTLY) {
                // 精确测量模式边距，直接设置
                widthMeasureSpec = MeasureSpec.makeMeasureSpec( (int) (design_width * pow), MeasureSpec.EXACTLY);
            }
        }

        if (design_height > 0) {
            // 设置了相应高度
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            // height以固定值为准
            if (mode == MeasureSpec.EXACTLY) {
                // 精确测量模式边距，直接设置
                heightMeasureSpec = MeasureSpec.makeMeasureSpec( (int) (design_height * pow), MeasureSpec.EXACTLY);
            }
        }

        // 适配 MarginLayoutParams; the parent must supply MarginLayoutParams or the cast throws.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) getLayoutParams();

        // The float products are truncated: a margin of 7 at pow 1.5 gives 10.5, which becomes 10
        // pixels.
        marginParams.setMargins( (int) (design_margin_left * pow), (int) (design_margin_top * pow),
                (int) (design_margin_right * pow), (int) (design_margin_bottom * pow));
        setLayoutParams(marginParams);

        // 适配 padding
        setPadding( (int) (design_padding_left * pow), (int) (design_padding_top * pow),
                (int) (design_padding_right * pow), (int) (design_padding_bottom * pow));
        // super measures with the padding just set; padding set from code is overwritten on every
        // pass, as there is no counterpart of updateMargin for padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Takes effect at the next measure and requests no layout itself. Truncating both ways can
     * lose a pixel: 10 px at pow 1.5 stores 6, which measures 9 px.
     */
    @Override
    public void updateMargin(int left, int top, int right, int bottom) {
        if (left != Integer.MIN_VALUE) {
            design_margin_left = (int) (left / pow);
        }
        if (top != Integer.MIN_VALUE) {
            design_margin_top = (int) (top / pow);
        }
        if (right != Integer.MIN_VALUE) {
            design_margin_right = (int) (right / pow);
        }
        if (bottom != Integer.MIN_VALUE) {
            design_margin_bottom = (int) (bottom / pow);
        }
    }
}
