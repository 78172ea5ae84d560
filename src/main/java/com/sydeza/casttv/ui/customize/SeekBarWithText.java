/*
 * Progress widget built entirely in code: a label strip on top, a 0–100 seek bar below it, and the
 * current time on the left and the total time on the right under the bar. Callers set the duration
 * with setDuation and then feed positions through setPosition, which shows them as text and
 * converts them to a percentage. Every seek bar callback goes to notifyChanged. The label view
 * draws its text with a Paint that is rebuilt from the current size and colour before each
 * pre-draw pass and each draw.
 */
package com.sydeza.casttv.ui.customize;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sydeza.casttv.ui.AppUtils;

public class SeekBarWithText extends RelativeLayout {

    private Context context;
    private SeekBar seekBar;
    /**
     * Seek bar range, which matches the percentage that setPosition computes.
     */
    private int maxProgress = 100;
    private int thumbResource = -1;
    private int backgroundResource = -1;
    /**
     * Last accepted playback position, in the same unit as duration. It is reset to 0 whenever no
     * positive duration is set.
     */
    private long position = 0;
    private long duration = 0;
    private TextView positionText;
    private TextView durationText;
    private ProgressLabelView progressLabel = null;


    // The listener is not kept.
    public void setSeekBarChangedListener(SeekBarChangeListener seekBarChangedListener) {

    }


    public interface SeekBarChangeListener {
    }

    public SeekBarWithText(Context context) {
        this(context, null);
    }

    public SeekBarWithText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run before setupListener, because the listener is attached to the seekBar
     * that initViews creates.
     */
    public SeekBarWithText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        progressLabel.setTextColor2(Color.TRANSPARENT);
        setupListener();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // The order matters: the seek bar's BELOW rule reads the label's id, and both time texts
        // read the seek bar's id, so each view must exist before the next one refers to it.
        createProgressLabel();
        createSeekBar();
        createPositionText();
        createDurationText();
    }

    /**
     * 设置持续时间
     */
    public void setDuation(long duation) {
        this.duration = duation;
        // Values above Integer.MAX_VALUE wrap when cast to int before formatting. The seek bar
        // progress is not recomputed here, so call setPosition afterwards to refresh it.
        this.durationText.setText(AppUtils.formatDuration((int) duation));
    }

    /**
     * 获取持续时间
     */
    public long getDuation() {
        return this.duration;
    }

    /**
     * 获取当前播放位置
     */
    public long getPosition() {
        return this.position;
    }

    /**
     * 设置当前播放位置
     */
    public void setPosition(long position) {
        // With a zero or negative duration no percentage can be formed, so the position is forced
        // to 0. setDuation must therefore be called first.
        if (this.duration > 0) {
            this.position = position;
            this.positionText.setText(AppUtils.formatDuration((int) position));
            // Multiplying before dividing keeps precision, and long arithmetic keeps the product
            // from overflowing. For example, position 30000 of duration 120000 gives 3000000 /
            // 120000 = 25. The result is not clamped here, so a position past the duration yields
            // a value above 100, which SeekBar limits to its max.
            int progress = (int) ((position * 100) / this.duration);
            this.seekBar.setProgress(progress);
        } else {
            this.position = 0;
            this.positionText.setText(AppUtils.formatDuration(0));
            this.seekBar.setProgress(0);
        }
    }


    private void setupListener() {
        // Dragging moves only the bar and leaves the position field unchanged; only setPosition
        // updates it. Calls to setPosition also fire onProgressChanged, with fromUser false.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                notifyChanged();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                notifyChanged();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    notifyChanged();
                } catch (final RemoteException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 创建 进度 控件
     */
    private void createSeekBar() {
        seekBar = new SeekBar(context);
        seekBar.setId(generateViewId());
        seekBar.setMax(maxProgress);
        seekBar.setMinimumHeight(12);
        // Each resource is applied only for a positive id; at the initial value of -1 the defaults
        // stay.
        if (this.thumbResource > 0) {
            seekBar.setThumb(ContextCompat.getDrawable(context, this.thumbResource));
        }

        if (this.backgroundResource > 0) {
            seekBar.setBackgroundResource(this.backgroundResource);
        }

        // Removing the default padding and thumb offset lets the track reach the edges of the
        // layout.
        seekBar.setPadding(0, 0, 0, 0);
        seekBar.setThumbOffset(0);

        LayoutParams seekbarLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Places the bar under the label strip, which is 48 pixels tall.
        seekbarLayoutParams.addRule(RelativeLayout.BELOW, this.progressLabel.getId());
        seekBar.setLayoutParams(seekbarLayoutParams);
        addView(seekBar);

    }

    /**
     * 创建左边当前播放时间
     */
    private void createPositionText() {
        this.positionText = new TextView(this.context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Left-aligned under the bar; the duration text is right-aligned on the same row.
        layoutParams.addRule(RelativeLayout.BELOW, this.seekBar.getId());
        this.positionText.setLayoutParams(layoutParams);
        addView(this.positionText);
        this.positionText.setTextSize(16);
    }

    /**
     * 创建右边总时间
     */
    private void createDurationText() {
        this.durationText = new TextView(this.context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.BELOW, this.seekBar.getId());
        this.durationText.setLayoutParams(layoutParams);
        addView(this.durationText);
        this.durationText.setTextSize(16);
    }

    /**
     * 创建进度
     */
    private void createProgressLabel() {
        this.progressLabel = new ProgressLabelView(context);
        this.progressLabel.setId(generateViewId());
        // The height of 48 is in raw pixels and is not scaled by density.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 48);
        this.progressLabel.setLayoutParams(layoutParams);
        this.progressLabel.setTextColor2(Color.TRANSPARENT);
        addView(this.progressLabel);
        this.progressLabel.setTextColor2(Color.TRANSPARENT);
    }

    public void setSeekBarProgressDrawable(Drawable drawable) {
        seekBar.setProgressDrawable(drawable);
    }

    public void setSeekBarThumbDrawable(Drawable drawable) {
        seekBar.setThumb(drawable);
    }

    /**
     * This affects only the label's paint colour; the two time texts keep their default colour.
     */
    public void setTextColor(int color) {
        this.progressLabel.setTextColor2(color);
    }

    /**
     * The value goes to Paint.setTextSize, so it is in pixels, and it applies only to the label.
     */
    public void setTextSize(int size) {
        this.progressLabel.setTextSize2(size);
    }

    /**
     * Draws its text centred horizontally, with the baseline on its bottom edge, using a Paint
     * rebuilt from textSize and textColor.
     */
    class ProgressLabelView extends View {
        private Paint paint;
        private int textSize = 0;
        private int textColor = 0;
        private int height;
        private int width;
        private String text = "";
        /**
         * Caches the measured size for drawText and rebuilds the paint. Returning true lets the
         * draw pass go ahead.
         */
        private final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> updateMeasurements();

        public ProgressLabelView(Context context) {
            super(context);
            registerPreDrawListener();
        }

        private void initPaint() {
            paint = new Paint();
            paint.setTextSize(textSize);
            paint.setColor(textColor);
        }

        private boolean updateMeasurements() {
            height = getMeasuredHeight();
            width = getMeasuredWidth();
            initPaint();
            return true;
        }

        private void registerPreDrawListener() {
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Removing the listener first leaves a single registration of it, even though the
            // constructor already added it before the view was attached.
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }

        @Override
        protected void onDetachedFromWindow() {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            super.onDetachedFromWindow();
        }

        public void setTextColor2(int textColor2) {
            this.textColor = textColor2;
            // invalidate schedules onDraw, which rebuilds the paint with the new value.
            invalidate();
        }

        public void setTextSize2(int textSize2) {
            this.textSize = textSize2;
            invalidate();
        }

        @Override
        protected void onDraw(final Canvas canvas) {
            // Rebuilding the paint here picks up any colour or size change made since the last
            // pre-draw pass.
            initPaint();
            drawText(canvas);
            super.onDraw(canvas);
        }


        private void drawText(final Canvas canvas) {
            // For example, a width of 400 and text measuring 60 give a half-length of 30 and x =
            // 200 - 30 = 170, which centres the text. width / 2 is integer division, so odd widths
            // round down. Using y = height puts the baseline at the bottom edge.
            float fontLength = paint.measureText(text) / 2;
            float gap = (width / 2) - fontLength;
            canvas.translate(0, 0);
            canvas.drawText(text, gap, height, paint);
        }

    }

    // No listener is kept, so there is nothing to notify.
    private void notifyChanged() {

    }

}
