/*
 * Draws a bitmap resource scaled to fit inside the view. While gold mode is on, it also draws a
 * gold ring arc that starts at the top and grows 9 degrees per frame, rescheduling its own redraw
 * until the arc covers 360 degrees. startShowGold and clearShowGold switch the mode, reset the
 * angle to zero and request a redraw.
 */
package com.fennotix.lxt.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.fennotix.lxt.R;

/**
 * 圆形进度条
 */
public class RoundRotatingView extends View {
	
	private static final int CIRCLE_WIdTH = 5;
	private static final int PADDING = 2;
	private int angle = 0;
	private Context mContext;
	private boolean isShowGold = false;

	public RoundRotatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	public void init(){
		angle = 0;
	}
	
	public void startShowGold(){
		isShowGold = true;
		init();
		invalidate();
	}
	
	public void clearShowGold(){
		isShowGold = false;
		init();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int mWidth = this.getMeasuredWidth();
		int mHeight = this.getMeasuredHeight();
		Log.i("test", "onDraw a=" + angle + ",mWidth=" + mWidth);
		
		// The radius leaves room for the stroke and padding on each side; for a measured width of
		// 100, r = 50 - 5 - 2 = 43, so the bitmap is scaled to 86 by 86.
		int r = mWidth/2 - CIRCLE_WIdTH - PADDING;
		
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.caifuzhongxin);
		int bmWidth = bitmap.getWidth();
		int bmHeight = bitmap.getHeight();
		
		float widthScale = 2*r/(float)bmWidth;
		float heightScale = 2*r/(float)bmHeight;
		
		Log.i("test", "bmWidth=" + bmWidth + ",widthScale=" + widthScale);
		
		Matrix matrix = new Matrix();
		matrix.postScale(widthScale, heightScale);
		Bitmap dstbmp = Bitmap.createBitmap(bitmap, 0, 0, bmWidth , bmHeight , matrix, true);
		bitmap.recycle();
		
		if(isShowGold){
			Paint circleP = new Paint();
			circleP.setColor(mContext.getResources().getColor(R.color.gold));
			circleP.setStyle(Paint.Style.STROKE);
			circleP.setAntiAlias(true);//消除锯齿
			circleP.setStrokeWidth(CIRCLE_WIdTH);
			// For r = 43 the arc box runs from 2 to (43 + 5) * 2 + 2 = 98, which keeps the ring
			// inside the view.
			RectF rect = new RectF(2,2,(r+5)*2+2,(r+5)*2+2);
			
			// The angle grows before drawing, so the first frame already shows 9 degrees and the
			// 40th frame reaches the full circle, which ends the redraw loop below.
			angle += 9;
			canvas.drawArc(rect, -90, angle, false, circleP);
		}
		
		Paint p = new Paint();
		// The offset 7 equals CIRCLE_WIdTH plus PADDING.
		canvas.drawBitmap(dstbmp, 7, 7, p);// 画彩富中心图标
		
		recycled(bitmap);
		recycled(dstbmp);
		
		if(isShowGold && angle < 360){
			this.postInvalidateDelayed(1);
		}
    }
	
	private void recycled(Bitmap bitmap){
		if (null != bitmap && !bitmap.isRecycled()) 
			bitmap.recycle();
	}

}
