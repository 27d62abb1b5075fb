/*
 * Shows a vertical notice ticker built from two stacked containers that take turns as the visible
 * page and the page waiting below. An adapter supplies item views, and boundData fills the pages
 * in rotating order. A Handler drives the cycle: MSG_SETDATA fills the pages and MSG_SCROL runs
 * one slide. When a slide ends, the containers swap, the hidden one is refilled, and the next
 * slide is scheduled after periodTime unless scrolling was stopped. Item clicks pass the clicked
 * view's tag string to an OnItemClickListener.
 */
package com.belderix.hyj.sql.mx_notice_scrollerview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belderix.hyj.sql.mx_notice_scrollerview.interfaces.INoticeScrollAdapter;

import java.util.ArrayList;
import java.util.List;

public class NoticeScrollView extends LinearLayout implements View.OnClickListener {

    private String TAG = "NoticeScrollView";
    private INoticeScrollAdapter mINoticeScrollAdapter;

    /**
     * Next adapter position to show. It wraps to 0 on reaching getCount, so the pages cycle
     * through the items endlessly.
     */
    private int dataIndex;
    private int limit;
    private int durationTime;
    private int periodTime;
    private int scrollHeight;
    private boolean isBoundData;
    /**
     * Starts true so the first startScroll call goes through. It is checked after each slide to
     * decide whether another is scheduled.
     */
    private boolean isStopedScroll = true;

    /**
     * ll_now and ll_down alias ll_content1 and ll_content2 and trade places after every slide; the
     * content fields keep the fixed references.
     */
    private LinearLayout ll_now;
    private LinearLayout ll_down;
    private LinearLayout ll_content1;
    private LinearLayout ll_content2;

    /**
     * With isFirst true, both pages are rebuilt from dataIndex; otherwise only the lower page is.
     * Example with 3 items, limit 2 and dataIndex 0: the visible page gets items 0 and 1, and the
     * lower page gets 2, then wraps to 0, leaving dataIndex at 1. A null adapter or zero items
     * leaves the views untouched.
     */
    private void boundData(boolean isFirst) {
        if (mINoticeScrollAdapter != null&& mINoticeScrollAdapter.getCount()>0){
            if (isFirst){
                isBoundData = true;
                ll_now.removeAllViews();
                for (int i = 0; i < limit; i++) {
                    if (dataIndex>=mINoticeScrollAdapter.getCount()){
                        dataIndex = 0;
                    }
                    View view = mINoticeScrollAdapter.getView(dataIndex);
                    view.setClickable(true);
                    view.setOnClickListener(this);
                    ll_now.addView(view);
                    dataIndex++;
                }
            }

            ll_down.removeAllViews();
            for (int i = 0; i < limit; i++) {
                if (dataIndex>=mINoticeScrollAdapter.getCount()){
                    dataIndex = 0;
                }
                View view = mINoticeScrollAdapter.getView(dataIndex);
                view.setClickable(true);
                view.setOnClickListener(this);
                ll_down.addView(view);
                dataIndex++;
            }
        }
    }

    public NoticeScrollView(Context context) {
        this(context,null);
    }

    public NoticeScrollView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NoticeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.mx_notice_scrollerview,this,true);
        ll_content1 = findViewById(R.id.ll_content1);
        ll_now = ll_content1;
        ll_content2 = findViewById(R.id.ll_content2);
        ll_down = ll_content2;
        if (attrs != null){
            // Each attribute has its own default: limit 1, durationTime and periodTime 1000 ms.
            // Without attrs all three stay 0, so boundData adds no views.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MxNoticeScrollerView);
            limit = typedArray.getInt(R.styleable.MxNoticeScrollerView_limit, 1);
            durationTime = typedArray.getInt(R.styleable.MxNoticeScrollerView_durationTime, 1000);
            periodTime = typedArray.getInt(R.styleable.MxNoticeScrollerView_periodTime, 1000);
            typedArray.recycle();
            Log.v(TAG,"limit="+limit);
            Log.v(TAG,"durationTime="+durationTime);
            Log.v(TAG,"periodTime="+periodTime);
        }
    }

    private void startAnimation() {
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(ll_now,"Y", ll_now.getY(), ll_now.getY() - scrollHeight);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(ll_down,"Y", ll_down.getY(), ll_down.getY() - scrollHeight);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.setDuration(durationTime);
        mAnimatorSet.playTogether(objectAnimator1,objectAnimator2);
        mAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}
            @Override
            public void onAnimationEnd(Animator animation) {
                // The page that slid out is parked one page height below and the other is reset to
                // 0. Then the references swap, so ll_now again names the visible page.
                ll_now.setY(scrollHeight);
                ll_down.setY(0);
                //切换ll_now  ll_down
                LinearLayout ll_tmp = ll_now;
                ll_now = ll_down;
                ll_down = ll_tmp;
                boundData(false);
                // Any queued slide is dropped first, so a new one is scheduled only while
                // scrolling is on.
                if (mHandler!=null)mHandler.removeMessages(MSG_SCROL);
                if (isStopedScroll)return;
                if (mHandler!=null)mHandler.sendEmptyMessageDelayed(MSG_SCROL,periodTime);
            }
            @Override
            public void onAnimationCancel(Animator animation) {}
            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        // A null adapter or exactly one item stops scrolling and just refills both pages instead
        // of animating.
        if (mINoticeScrollAdapter==null || mINoticeScrollAdapter.getCount()==1){
            //只有一个数据，判定滚动结束，刷新一次数据
            isStopedScroll = true;
            boundData(true);
        }else {//多个数据
            mAnimatorSet.start();
        }
    }

    public boolean isStopedScroll() {
        return isStopedScroll;
    }

    @Override
    public void onClick(View v) {
        if (clickListener!=null){
            // Relies on each item view's tag being a String, as NoticeScrollViewAdapter.getView
            // sets it.
            String data = (String) v.getTag();
            clickListener.onItemClick(data);
        }
    }

    /**
     * Built without a Looper argument, the Handler runs messages on the looper of the thread that
     * creates the view, so filling and sliding happen there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_SETDATA:
                    boundData(true);
                    break;
                case MSG_SCROL:
                    startAnimation();
                    break;
            }
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        // With a measured height of 200 px, the view reports 100 px and scrollHeight becomes 100,
        // the distance of one slide.
        setMeasuredDimension(width,height/2); //高度固定为测量高度的一半
        scrollHeight = getMeasuredHeight();
    }

    /**
     * Stops scrolling, clears the adapter's list and nulls the Handler. After that, every
     * message-posting call here is skipped by its null check.
     */
    public void recycle(){
        stopScroll();
        if(mINoticeScrollAdapter!=null) {
            mINoticeScrollAdapter.clearData();
        }
        if(mHandler!=null) {
            mHandler.removeMessages(MSG_SCROL);
            mHandler=null;
        }
    }

    public void setDataAdapter(INoticeScrollAdapter adapter) {
        this.mINoticeScrollAdapter = adapter;
        if (mINoticeScrollAdapter != null && mINoticeScrollAdapter.getCount() > 0) {
            if (mHandler!=null)mHandler.sendEmptyMessage(MSG_SETDATA);
        }
    }

    private OnItemClickListener clickListener;
    public void setOnItemClickListener(OnItemClickListener clickListener){
        this.clickListener = clickListener;
    }
    public interface OnItemClickListener{
        void onItemClick(String data);
    }

    List mData = new ArrayList();
    /**
     * Returns early while scrolling when the adapter data equals the last snapshot, so calling again
     * with the same list does not restart; otherwise the snapshot is copied for the next comparison.
     */
    public void startScroll() {
        if (mINoticeScrollAdapter!=null){
            if (mINoticeScrollAdapter.getData()!=null){
                if (!isStopedScroll && Utils.isEquals(mINoticeScrollAdapter.getData(),mData)){
                    return;
                }
                mData.clear();
                mData.addAll(mINoticeScrollAdapter.getData());
            }
        }
        // When already scrolling with changed data, the snapshot is updated above but the running
        // cycle is left as it is.
        if (!isStopedScroll)return;
        isStopedScroll = false;
        // MSG_SETDATA is queued before the delayed MSG_SCROL, so both pages are filled before the
        // first slide, which comes periodTime ms later.
        if (mHandler!=null)mHandler.sendEmptyMessage(MSG_SETDATA);
        if (mHandler!=null)mHandler.removeMessages(MSG_SCROL);
        if (mHandler!=null)mHandler.sendEmptyMessageDelayed(MSG_SCROL,periodTime);
    }

    public void stopScroll() {
        // Only sets the flag. A slide already running or queued still completes, and no further
        // slide is scheduled after it.
        isStopedScroll = true;
    }

    private final int MSG_SETDATA = 1;
    private final int MSG_SCROL = 2;
}
