/*
 * Draws a black outline circle with radius 10 at (x, y) as the on-screen pointer.
 * MobileCC_FirstActivity writes x and y from touch events and calls postInvalidate to redraw it.
 */
package sunshine.zm.MCC;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MobileCC_MyView extends View {

	private Paint paint = null;
	// 用户触摸到屏幕的xy坐标值 用于指示当前屏幕鼠标指针所在位置
	int x = 50;
	int y = 50;
	int w = 50;
	
	/**
	 * Layout inflation uses this two-argument constructor for the view declared in XML.
	 */
	public MobileCC_MyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
	}

	public MobileCC_MyView(Context context) {
		this(context,null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawCircle(x, y, 10, paint);
	}
}
