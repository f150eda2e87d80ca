/*
 * Builds its child views in code and measures and positions them itself. The side views are
 * measured first. The centre then gets the width left after taking the wider side twice, so the
 * title stays centred on the whole bar. In immersive mode, content starts below the status bar
 * height. Right-hand actions are views built from Action objects by addAction.
 */
package com.jalnovia.hun.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar: left button, centred title and a row of right actions. The children are kept in the
 * order left (0), centre (1), right actions (2), divider (3); child 2 is the LinearLayout of
 * actions.
 */
public class TitleBar extends ViewGroup {

    private static final int DEFAULT_HEIGHT_DP = 48;

    private TextView mLeftText;
    private LinearLayout mCenterLayout;
    private TextView mCenterText;
    private TextView mSubTitleText;
    private LinearLayout mRightLayout;
    private View mDividerView;

    private boolean mImmersive;
    /**
     * Read once at construction; it is 0 when the platform dimension is missing.
     */
    private int mStatusBarHeight;
    /**
     * Applied to text actions created later and pushed to existing ones by setActionTextColor.
     */
    private int mActionTextColor = Color.WHITE;
    private int mOutPadding;
    private int mActionPadding;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStatusBarHeight = getStatusBarHeight();
        // 8dp of outer padding; at density 3 that is 24 px.
        mOutPadding = dp(8);
        mActionPadding = dp(5);

        mLeftText = new TextView(context);
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftText.setSingleLine();
        mLeftText.setGravity(Gravity.CENTER_VERTICAL);
        mLeftText.setPadding(mOutPadding, 0, mOutPadding, 0);

        mCenterLayout = new LinearLayout(context);
        mCenterLayout.setOrientation(LinearLayout.VERTICAL);
        mCenterLayout.setGravity(Gravity.CENTER);
        mCenterText = new TextView(context);
        mCenterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mCenterText.setSingleLine();
        mCenterText.setEllipsize(TextUtils.TruncateAt.END);
        mCenterText.setGravity(Gravity.CENTER);
        mSubTitleText = new TextView(context);
        mSubTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mSubTitleText.setSingleLine();
        mSubTitleText.setGravity(Gravity.CENTER);
        // Hidden until setTitle receives a line break.
        mSubTitleText.setVisibility(GONE);
        mCenterLayout.addView(mCenterText);
        mCenterLayout.addView(mSubTitleText);

        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(LinearLayout.HORIZONTAL);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        mRightLayout.setPadding(mOutPadding, 0, mOutPadding, 0);

        mDividerView = new View(context);

        addView(mLeftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Added with default layout params; onMeasure sets its size directly.
        addView(mCenterLayout);
        addView(mRightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // The divider is 1 px high and sits on the bar's bottom pixel row.
        addView(mDividerView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * When true the bar leaves room at its top for the status bar.
     */
    public void setImmersive(boolean immersive) {
        mImmersive = immersive;
        // Both the measured height and every child's top depend on this flag.
        requestLayout();
    }

    public void setLeftImageResource(int resId) {
        // A resId of 0 removes the left icon.
        mLeftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftTextColor(int color) {
        mLeftText.setTextColor(color);
    }

    public void setLeftClickListener(OnClickListener l) {
        mLeftText.setOnClickListener(l);
    }

    public void setLeftVisible(boolean visible) {
        // GONE gives the left side a width of 0 in sideWidth. The centre only widens if the right
        // row is narrower as well.
        mLeftText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A title holding a line break shows its second line as the subtitle.
     */
    public void setTitle(CharSequence title) {
        String text = title == null ? "" : title.toString();
        // Only the first break splits. "Orders\n3 new" shows "Orders" over "3 new". A title that
        // begins with a break is not split, because index must be above 0.
        int index = text.indexOf("\n");
        if (index > 0) {
            mCenterText.setText(text.substring(0, index));
            mSubTitleText.setText(text.substring(index + 1));
            mSubTitleText.setVisibility(View.VISIBLE);
        } else {
            mCenterText.setText(text);
            mSubTitleText.setVisibility(View.GONE);
        }
    }

    public void setTitleColor(int color) {
        mCenterText.setTextColor(color);
    }

    public void setSubTitleColor(int color) {
        mSubTitleText.setTextColor(color);
    }

    public void setDividerColor(int color) {
        mDividerView.setBackgroundColor(color);
    }

    public void setActionTextColor(int color) {
        mActionTextColor = color;
        // Only text actions are recoloured; image actions have no text colour.
        for (int i = 0; i < mRightLayout.getChildCount(); i++) {
            View child = mRightLayout.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }

    /**
     * Adds an action to the right row at the given index; a tap runs its performAction.
     */
    public View addAction(final Action action, int index) {
        View view;
        // A null or empty text makes an image action from getDrawable.
        if (TextUtils.isEmpty(action.getText())) {
            ImageView img = new ImageView(getContext());
            img.setImageResource(action.getDrawable());
            view = img;
        } else {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(action.getText());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setTextColor(mActionTextColor);
            view = text;
        }
        view.setPadding(mActionPadding, 0, mActionPadding, 0);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The index follows LinearLayout.addView: -1 appends, and an index past the end throws.
        mRightLayout.addView(view, index, params);
        return view;
    }

    public void removeAllActions() {
        // Removes the action views; nothing else holds the Action objects.
        mRightLayout.removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The given width is used whatever the mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Only an exact height is kept; any other mode gets 48dp of content height.
        int contentHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : dp(DEFAULT_HEIGHT_DP);
        // With an exact height the status bar is taken out of it, so the total stays as given.
        // Otherwise the status bar is added on top. Exact 200 px with a 72 px bar gives 128 px of
        // content and 200 px in total. At density 3, wrap gives 144 + 72 = 216 px.
        if (mImmersive && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            contentHeight = Math.max(0, contentHeight - mStatusBarHeight);
        }
        int childHeightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
        // Each side may use up to the full width.
        int sideSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        measureChild(mLeftText, sideSpec, childHeightSpec);
        measureChild(mRightLayout, sideSpec, childHeightSpec);
        // The wider side is reserved on both sides. At 1080 px wide with left 150 and right 300,
        // the centre is 480 px wide and starts at x = 300.
        int side = Math.max(sideWidth(mLeftText), sideWidth(mRightLayout));
        mCenterLayout.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - 2 * side), MeasureSpec.EXACTLY),
                childHeightSpec);
        mDividerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, contentHeight + (mImmersive ? mStatusBarHeight : 0));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // In immersive mode all content starts below the status bar.
        int top = mImmersive ? mStatusBarHeight : 0;
        int width = r - l;
        int height = b - t;
        mLeftText.layout(0, top, mLeftText.getMeasuredWidth(), top + mLeftText.getMeasuredHeight());
        // The action row sits flush with the right edge.
        mRightLayout.layout(width - mRightLayout.getMeasuredWidth(), top, width,
                top + mRightLayout.getMeasuredHeight());
        int side = Math.max(sideWidth(mLeftText), sideWidth(mRightLayout));
        // Uses the same side width as onMeasure, so the centre's position matches its measured
        // width.
        mCenterLayout.layout(side, top, width - side, top + mCenterLayout.getMeasuredHeight());
        // The divider covers the bottom pixel row, including the status-bar area height in
        // immersive mode.
        mDividerView.layout(0, height - 1, width, height);
    }

    private static int sideWidth(View view) {
        // INVISIBLE views still reserve their width; only GONE frees it.
        return view.getVisibility() == GONE ? 0 : view.getMeasuredWidth();
    }

    private int getStatusBarHeight() {
        // Looks up the platform's status bar height by name, falling back to 0 when it is not
        // found.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
    }

    private int dp(int value) {
        // Adding 0.5 rounds to the nearest pixel: 5dp at density 1.5 is 7.5 + 0.5, which gives 8.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A right-hand action: an image or a text, and what a tap does.
     */
    public interface Action {
        /**
         * A null or empty value here makes addAction build an image from getDrawable.
         */
        String getText();

        int getDrawable();

        void performAction(View view);
    }

    /**
     * Returns no text, so addAction always shows its drawable.
     */
    public static abstract class ImageAction implements Action {
        private int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }

        @Override
        public int getDrawable() {
            return mDrawable;
        }

        @Override
        public String getText() {
            return null;
        }
    }

    /**
     * Returns drawable 0, so the text must not be empty: addAction would otherwise build an image
     * with no resource.
     */
    public static abstract class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public int getDrawable() {
            return 0;
        }

        @Override
        public String getText() {
            return mText;
        }
    }
}
