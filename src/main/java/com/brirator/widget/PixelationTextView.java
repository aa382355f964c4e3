/*
 * Applies the same screen-factor scaling to a TextView and adds HTML text with clickable and
 * centered custom tags. The constructors compute pow, scale the text size, and parse any XML text
 * as HTML. They also record the XML size, max height, padding and margins, which onMeasure scales
 * on every pass. setHtml runs Html.fromHtml with a tag handler that turns click tags into
 * HtmlClickableSpan instances and center tags into centered alignment spans. A click on a span
 * reaches mOnHtmlClickListener with the flag taken from the tag name and the tagged text.
 */
package com.brirator.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.brirator.widget.config.UIConfig;

import org.xml.sax.XMLReader;

public class PixelationTextView extends AppCompatTextView implements PixelationImpl {
  /**
   * Scale factor set in init. The one-argument constructor never calls init, so there it stays 0
   * and all scaled sizes come out as 0.
   */
  private float pow = 0;
  private int design_width = 0;
  private int design_height = 0;
  /**
   * maxHeight in raw pixels. onMeasure uses it as a cap only when the height is explicit or
   * wrap_content.
   */
  private int design_maxHeight = 0;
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


  public PixelationTextView(Context context) {
    super(context);
  }

  public PixelationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  public PixelationTextView(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.textViewStyle);
  }

  //初始化
  private void init(Context context, AttributeSet attrs) {
    // Padding is zeroed here but set again from the design values on each measure.
    setIncludeFontPadding(false);
    setPadding(0, 0, 0, 0);
    pow = (Math.min(UIConfig.getScreenHeight(context), UIConfig.getScreenWidth(context)) * 1.0f) / UIConfig.DESIGN_SCREEN_HEIGHT;

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      // Line-spacing multiplier: 1.1 from Android P onward, 1.2 before.
      setLineSpacing(0f, 1.1f);
    } else {
      setLineSpacing(0f, 1.2f);
    }

    setIncludeFontPadding(false);
    // The size already resolved from XML is scaled once, so a later setTextSize call is not
    // multiplied by pow. For example, 28 px with pow 1.5 becomes 42 px.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * pow);

    if (!TextUtils.isEmpty(getText())) {
      // XML text is parsed as HTML. Markup written in android:text therefore becomes spans, and
      // the click listener is cleared at this point.
      setHtml(getText().toString());
    }

    do {
      // width,height
      TypedArray a = context.obtainStyledAttributes(attrs, new int[] {
          android.R.attr.layout_width,
          android.R.attr.layout_height,
          android.R.attr.maxHeight
      });

      design_width = a.getLayoutDimension(0, 0);
      design_height = a.getLayoutDimension(1, 0);
      // getDimension gives a float in pixels, truncated toward zero.
      design_maxHeight = (int) a.getDimension(2, 0);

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

      // Padding and margins resolve as in the progress bar: the shorthand fills every side, then
      // each side attribute present overrides it.
      design_padding = design_padding_left = design_padding_top = design_padding_right =
          design_padding_bottom = a.getDimensionPixelSize(0, 0);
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
      design_margin = design_margin_left = design_margin_top = design_margin_right =
          design_margin_bottom = a.getDimensionPixelSize(5, 0);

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

      // Both specs carry EXACTLY mode bits, so Math.min compares them by size. With maxHeight 200
      // and pow 1.5, a height of 400 is capped at 300.
      if (design_maxHeight > 0) {
        heightMeasureSpec = Math.min(heightMeasureSpec, mode == MeasureSpec.EXACTLY ? MeasureSpec.makeMeasureSpec( (int) (design_maxHeight * pow),
            MeasureSpec.EXACTLY) : 0);
      }


    } else if (design_height == ViewGroup.LayoutParams.WRAP_CONTENT && design_maxHeight > 0) {
      // wrap content
      int mode = MeasureSpec.getMode(heightMeasureSpec);
      // For wrap_content inside an AT_MOST spec, both values share the AT_MOST bits, so the
      // smaller size wins. A parent limit of 500 with a scaled cap of 300 becomes AT_MOST 300.
      heightMeasureSpec = Math.min(heightMeasureSpec, mode == MeasureSpec.AT_MOST ? MeasureSpec.makeMeasureSpec( (int) (design_maxHeight * pow), MeasureSpec.AT_MOST) : 0);
    }

    // 适配 MarginLayoutParams
    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) getLayoutParams();

    marginParams.setMargins( (int) (design_margin_left * pow), (int) (design_margin_top * pow),
        (int) (design_margin_right * pow), (int) (design_margin_bottom * pow));
    setLayoutParams(marginParams);

    // 适配 padding
    setPadding( (int) (design_padding_left * pow), (int) (design_padding_top * pow),
        (int) (design_padding_right * pow), (int) (design_padding_bottom * pow));

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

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

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
  }

  // html显示

  public interface OnHtmlClickListener {
    void onHtmlClick(String flag, String text);
  }

  /**
   * Read when a span is clicked, not when the text is parsed, so a listener set after setHtml
   * still receives clicks.
   */
  private OnHtmlClickListener mOnHtmlClickListener;

  public void setOnHtmlClickListener(OnHtmlClickListener onHtmlClickListener) {
    mOnHtmlClickListener = onHtmlClickListener;
  }

  /**
   * Passes a null listener, which replaces any listener set earlier. setOnHtmlClickListener must
   * therefore be called after this.
   */
  public void setHtml(String html) {
    setHtml(html, null);
  }

  public void setHtml(String html, OnHtmlClickListener onHtmlClickListener) {
    mOnHtmlClickListener = onHtmlClickListener;

    Html.TagHandler tagHandler = new Html.TagHandler() {
      // One start offset serves both tag kinds. A tag opened inside another moves the start used
      // by the outer tag's span.
      int startTag;
      int endTag;

      @Override
      public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // 大写转小写

        if (tag.toLowerCase().startsWith("click")) {
          if (opening) {
            // On opening, only the current text length is recorded. The span is built at the
            // closing tag, once the enclosed text is in output.
            startTag = output.length();
          } else {
            handleClickTag(tag, output);
          }
        } else if (tag.equalsIgnoreCase("center")) {
          if (opening) {
            startTag = output.length();
          } else {
            handleCenterTag(output);
          }
        }
      }

      private void handleCenterTag(Editable output) {
        endTag = output.length();

        AlignmentSpan spanAlignment = new AlignmentSpan() {
          @Override
          public Layout.Alignment getAlignment() {
            return Layout.Alignment.ALIGN_CENTER;
          }
        };

        output.setSpan(spanAlignment, startTag, endTag, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }

      private void handleClickTag(String tag, Editable output) {
        endTag = output.length();
        // The span covers the text appended between the opening and closing tag, and that text is
        // passed to the listener.
        String linkText = output.subSequence(startTag, endTag).toString();

        // 标签形如 click_flag，取下划线后的部分作为 flag
        String argStr = "";
        // The flag is the part after the underscore. For example, "click_buy" gives "buy", while
        // "click" or "click_a_b" gives an empty flag.
        String[] param = tag.split("_");
        if (param.length == 2) {
          argStr = param[1];
        }

        HtmlClickableSpan linkSpan = new HtmlClickableSpan(argStr, linkText) {
          @Override
          void onClick(View view, String flag, String text) {
            if (mOnHtmlClickListener != null) {
              mOnHtmlClickListener.onHtmlClick(flag, text);
            }
          }

          @Override
          public void updateDrawState(TextPaint ds) {
            // Drawn in the paint's link color without an underline.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
          }
        };

        output.setSpan(linkSpan, startTag, endTag, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    };

    CharSequence str;
    // From Android N onward, the flags-based overload is used with compact mode. Older versions
    // use the overload without flags. Both overloads pass the same tag handler and no image
    // getter.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      str = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT, null,
          tagHandler);
    } else {
      str = Html.fromHtml(html, null, tagHandler);
    }

    setText(str);
    // The movement method is installed after setText so that clicks on the spans are dispatched.
    setMovementMethod(LyLinkMovementMethod.getInstance());
  }

  /**
   * Adapts ClickableSpan's single-argument onClick to a callback that also carries the flag and
   * text stored when the span was created.
   */
  static abstract class HtmlClickableSpan extends ClickableSpan {
    String text;
    String flag;

    HtmlClickableSpan(String _flag, String _text) {
      flag = _flag;
      text = _text;
    }

    @Override
    public void onClick(View view) {
      onClick(view, flag, text);
    }

    abstract void onClick(View widget, String flag, String text);
  }

}
