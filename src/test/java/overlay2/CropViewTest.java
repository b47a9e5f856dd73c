package overlay2;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The translation overlay's crop frame: a dragged corner keeps the frame a rectangle inside the view. */
@RunWith(RobolectricTestRunner.class)
public class CropViewTest {

    private static boolean touch(CropView view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        try {
            return view.onTouchEvent(event);
        } finally {
            event.recycle();
        }
    }

    @Test
    public void draggingCornersMovesTheFrameAndClampsItToTheView() {
        CropView view = new CropView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 500, 400);
        view.setRect(new Rect(100, 100, 300, 200));

        touch(view, MotionEvent.ACTION_DOWN, 300, 200);
        touch(view, MotionEvent.ACTION_MOVE, 350, 260);
        touch(view, MotionEvent.ACTION_UP, 350, 260);
        assertEquals(new Rect(100, 100, 350, 260), view.getRect());

        // the top-left corner dragged past the bottom-right one: the frame is ordered again
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 450, 300);
        touch(view, MotionEvent.ACTION_UP, 450, 300);
        assertEquals(new Rect(350, 260, 450, 300), view.getRect());

        // the whole frame dragged against the right edge is squashed there
        touch(view, MotionEvent.ACTION_DOWN, 400, 280);
        touch(view, MotionEvent.ACTION_MOVE, 480, 280);
        touch(view, MotionEvent.ACTION_UP, 480, 280);
        assertEquals(new Rect(430, 260, 500, 300), view.getRect());
    }
}
