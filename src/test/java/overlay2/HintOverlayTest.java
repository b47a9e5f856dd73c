/*
 * Builds overlays that are measured but not laid out and reads the default crop frame. It feeds
 * showResults one result and checks the decoded text and where the result is placed. It then saves
 * the frame and checks that a second, larger overlay restores it.
 */
package overlay2;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The translation overlay: results shown where the service found the text, the crop frame kept. */
@RunWith(RobolectricTestRunner.class)
public class HintOverlayTest {

    private static HintOverlay measured(int width, int height) {
        HintOverlay overlay = new HintOverlay(RuntimeEnvironment.getApplication());
        overlay.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        return overlay;
    }

    @Test
    public void resultsAreDecodedAndPlacedInTheCropFrameWhichIsKept() throws Exception {
        HintOverlay overlay = measured(800, 600);
        Rect crop = new Rect();
        overlay.getCropRect(crop, false);
        // At 800 by 600 the default frame is 300 square and centred: left is (800-300)/2 = 250 and
        // top is (600-300)/2 = 150.
        assertEquals(new Rect(250, 150, 550, 450), crop);

        // HTML entities in dst are decoded. rect reads as left, top, width and height, and the two
        // numbers after the array are added to left and top: 10+5 = 15 and 20+7 = 27, with the
        // size kept at 100 by 30.
        overlay.showResults(new JSONArray("[{\"dst\":\"Tom &amp; Jerry&#39;s &quot;inn&quot;\",\"rect\":\"10 20 100 30\"}]"), 5, 7);
        // This relies on child order: the overlay's second child holds the result frame as its own
        // first child.
        ViewGroup resultFrame = (ViewGroup) ((ViewGroup) overlay.getChildAt(1)).getChildAt(0);
        TextView result = (TextView) resultFrame.getChildAt(0);
        assertEquals("Tom & Jerry's \"inn\"", result.getText().toString());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) result.getLayoutParams();
        assertEquals(new Rect(15, 27, 100, 30), new Rect(params.leftMargin, params.topMargin, params.width, params.height));

        // a larger overlay would centre its own frame; the saved one comes back instead
        overlay.saveCropLocation();
        Rect restored = new Rect();
        measured(1000, 900).getCropRect(restored, false);
        assertEquals(crop, restored);
    }
}
