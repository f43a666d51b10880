/*
 * Two-thumb range bar with a start thumb on the left half and a max thumb on the right. It
 * inflates a layout holding the two thumb TextViews and draws a gray track, then a black segment
 * from progress to maxProgress. ACTION_DOWN picks a thumb by comparing screen coordinates with
 * each thumb's on-screen box. ACTION_MOVE places that thumb under the finger, clamped to its half,
 * and sets the value from the finger's share of the width times max. The values are read back by
 * parsing the thumb labels, where "不限" on the max thumb stands for 100.
 */
package com.cyvebex.wedate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvebex.wedate.R;

public class BothwaySeekBar extends LinearLayout{

    /**
     * Read before the view is laid out; reset moves the start thumb back here.
     */
    private float startBtnX;

    private int min=0;
    /**
     * Scale for turning a position share into a value: value = max × x / width.
     */
    private int max=100;

    private int maxNum = 100;
    private int mWidth;
    private int mHeight;
    private Paint mPaint;
    private Paint mProgressPaint;

    /**
     * Ends of the black segment, in value units from 0 to max.
     */
    private int progress = 0;
    private int maxProgress= 100;

    /**
     * Raw screen coordinates, because isTouchPointInView compares them with getLocationOnScreen.
     */
    private int downX;
    private int downY;

    private TextView startBtn;
    private TextView maxBtn;

    /**
     * Both can be true when the thumbs overlap; MOVE and UP then only move the start thumb, since
     * they test it first.
     */
    private boolean isStartBtn;
    private boolean isMaxBtn;


    public BothwaySeekBar(Context context) {
        this(context, null);
    }

    public BothwaySeekBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BothwaySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);//一定要这句话才会去调用onDraw()方法画图
        setOrientation(LinearLayout.VERTICAL);
        initView(context);
    }


    private void initView(Context context) {
        // Inflated without attaching so addView below adds it once as the only child.
        View view = LayoutInflater.from(context).inflate(R.layout.bothway_seek_bar_view,this,false);
        startBtn = view.findViewById(R.id.start_btn);
        maxBtn = view.findViewById(R.id.max_btn);
        startBtnX = startBtn.getX();
        addView(view);
        initPaint();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 获取按下瞬间的坐标, event.getRawX():获取相对移动设备左上角X坐标
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                if(isTouchPointInView(startBtn,downX,downY)){
                    isStartBtn = true;
                }else{
                    isStartBtn = false;
                }
                if(isTouchPointInView(maxBtn,downX,downY)){
                    isMaxBtn = true;
                }else{
                    isMaxBtn = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 获取当前触摸点的坐标, event.getX():获取相对本控件左上角X坐标
                float eventX = event.getX();
                if(isStartBtn){
                    // Start thumb stays in the left half. Example: width 600, thumb 60 gives a cap
                    // of 300 − 30 = 270, so the value tops out at (int)(100 × 270 / 600) = 45.
                    if(eventX > mWidth / 2 - startBtn.getWidth() / 2) {
                        eventX = mWidth / 2 - startBtn.getWidth() / 2;
                    }
                    // A finger left of the bar counts as its left edge, so the value stays at
                    // least 0.
                    if(eventX < 0) {
                        eventX = 0;
                    }
                    Log.d("eventX",eventX+"");
                    // Centres the thumb on the finger, so at eventX 0 it sits half its width past
                    // the left edge.
                    float x = eventX - startBtn.getWidth() / 2;
                    float k = eventX/getWidth();
                    startBtn.setX(x);
                    setProgress((int) (max*k));
                    startBtn.setText((int)(max*k)+"");
                }else if(isMaxBtn){
                    // Lower bound mirrors the start thumb's cap using the start thumb's width: 300
                    // + 30 = 330 gives a value of at least 55 with the example sizes. There is no
                    // upper bound here, so a finger past the right edge yields 100 or more and
                    // shows "不限".
                    if(eventX < mWidth / 2 + startBtn.getWidth() / 2) {
                        eventX = mWidth / 2 + startBtn.getWidth() / 2;
                    }
                    float x = eventX - maxBtn.getWidth() / 2;
                    float k = eventX/getWidth();
                    maxBtn.setX(x);
                    setMaxProgress((int) (max*k));
                    String maxText;
                    if((int) (max*k)>=max){
                        maxText = "不限";
                    }else{
                        maxText = (int)(max*k)+"";
                    }
                    maxBtn.setText(maxText);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only the thumb position is corrected on release; progress and the label keep
                // their values from the last MOVE.
                float eventX2 = event.getX();
                if(isStartBtn){
                    if(eventX2 > mWidth / 2 - startBtn.getWidth() / 2) {
                        eventX2 = mWidth / 2 - startBtn.getWidth() / 2;
                    }
                    // Here the start thumb is also kept fully inside the left edge, unlike during
                    // MOVE.
                    if(eventX2<startBtn.getWidth()/2){
                        eventX2 = startBtn.getWidth()/2;
                    }
                    startBtn.setX(eventX2 - startBtn.getWidth() / 2);
                }else if(isMaxBtn){
                    if(eventX2 < mWidth / 2 + startBtn.getWidth() / 2) {
                        eventX2 = mWidth / 2 + startBtn.getWidth() / 2;
                    }
                    if(eventX2>mWidth-startBtn.getWidth()/2){
                        eventX2 = mWidth-startBtn.getWidth()/2;
                    }
                    maxBtn.setX(eventX2 - maxBtn.getWidth() / 2);
                }
                break;
        }
        // Consuming every event keeps MOVE and UP coming after DOWN.
        return true;
    }

    /**
     * Edges are inclusive and the box uses the measured size, so it is valid only after layout.
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] leftTop = { 0, 0 };
        //获取view控件的左上角的xy坐标
        view.getLocationOnScreen(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        //判断手指触摸到的点是否在View控件的范围内
        return y >= top && y <= bottom && x >= left
                && x <= right;
    }

    private void initPaint() {
        mPaint = new Paint();                       //创建一个画笔
        mPaint.setColor(Color.GRAY);                 //设置画笔颜色为灰色
        mPaint.setStrokeWidth(15.0f);                //设置画笔宽度
        mPaint.setAntiAlias(true);                   //锯齿不显示
        mPaint.setStrikeThruText(true);
        mPaint.setStyle(Paint.Style.FILL);           //设置样式
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);       //抗锯齿

        mProgressPaint = new Paint();                       //创建一个画笔
        mProgressPaint.setColor(Color.BLACK);                    //设置画笔颜色为黑色
        mProgressPaint.setStrokeWidth(20.0f);                //设置画笔宽度
        mProgressPaint.setAntiAlias(true);                   //锯齿不显示
        mProgressPaint.setStrikeThruText(true);
        mProgressPaint.setStyle(Paint.Style.FILL);           //设置样式
        mProgressPaint.setFlags(Paint.ANTI_ALIAS_FLAG);       //抗锯齿

    }

    public int getMinProgress(){
        // The label must hold a plain integer or parseInt throws.
        return Integer.parseInt(startBtn.getText().toString().trim());
    }

    public int getMaxProgress(){
        // "不限" is mapped to the literal 100, not to max.
        return Integer.parseInt(maxBtn.getText().toString().trim().equals("不限") ? "100" :maxBtn.getText().toString().trim());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for the touch clamps and drawing, which use mWidth rather than calling getWidth
        // each time.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    public void setProgress(int currentProgress) {
        this.progress = currentProgress;
        invalidate();
    }

    /**
     * The arguments set only the drawn segment; the labels always go back to "0" and "不限", and the
     * max thumb to the right edge.
     */
    public void reset(int min,int maxProgress) {
        this.progress = min;
        this.maxProgress = maxProgress;
        startBtn.setX(startBtnX);
        startBtn.setText("0");
        maxBtn.setX(mWidth-maxBtn.getWidth());
        maxBtn.setText("不限");
        invalidate();
    }

    public void setMaxProgress(int maxProgress){
        this.maxProgress = maxProgress;
        invalidate();
    }

    /**
     * 自定义控件中通过重写该方法完成绘制
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //canvas坐标轴的原点在左上角，x轴程序猿们都知道，就不说了，y轴是从上往下

        //画出宽带条
        canvas.drawLine(30, mHeight/2, mWidth - 30, mHeight/2, mPaint);
        //画出进度条
        canvas.drawLine(30+(progress*1.0f/max)*(mWidth-60), mHeight/2, (maxProgress*1.0f/max)*(mWidth - 30), mHeight/2, mProgressPaint);

        // The track is inset 30 px on each side. Example: width 600, progress 45, maxProgress 55
        // gives a segment from 30 + 0.45 × 540 = 273 to 0.55 × 570 = 313.5. The children are drawn
        // after onDraw, so the thumbs appear above both lines.
        super.onDraw(canvas);
    }

}
