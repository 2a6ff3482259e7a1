/*
 * Turns a view into a back-swipe area. A touch listener records where a touch goes down and where
 * it comes up, and calls the activity's onBackPressed when the finger moves far enough to the
 * right with little vertical drift. The coordinates live in static fields, so every view made
 * swipeable shares them.
 */
package voiceapp.alicecommands.control.activitymixin;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class BackSwipeActivityMixin {
    /**
     * Both thresholds are compared against MotionEvent coordinates, which are in pixels.
     */
    private static final int SWIPE_THRESHOLD = 200;
    private static final int SWIPE_VERTICAL_THRESHOLD = 150;

    private static float downX; // on ACTION_DOWN
    private static float downY; // on ACTION_DOWN
    private static float upX; // on ACTION_DOWN and ACTION_UP
    private static float upY; // on ACTION_DOWN and ACTION_UP

    public static void setViewSwipeable(AppCompatActivity activity, View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    // There is no break here, so a down event falls through and sets the up point
                    // equal to the down point; both deltas are then zero and the listener returns
                    // false.
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                    case MotionEvent.ACTION_UP:

                        upX = event.getX();
                        upY = event.getY();

                        float deltaX = downX - upX;
                        float deltaY = downY - upY;

                        // check if the swipe was long enough horizontally and short enough vertically
                        if (Math.abs(deltaX) > SWIPE_THRESHOLD && Math.abs(deltaY) < SWIPE_VERTICAL_THRESHOLD) {
                            // deltaX is down minus up, so a positive value means a leftward swipe,
                            // which is consumed without action. For example, down x=100 and up
                            // x=400 give deltaX=-300, which passes the 200 threshold and triggers
                            // back if the vertical drift is under 150.
                            if (deltaX >= 0) {
                                return true;
                            } else {
                                activity.onBackPressed();
                                return true;
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }
}
