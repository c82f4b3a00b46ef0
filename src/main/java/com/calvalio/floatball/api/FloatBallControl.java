/*
 * Keeps one process-wide ball view: attach adds it to an activity's content frame at the start
 * edge, vertically centred, and detach removes it. isShowing and setShowing read and change the
 * visibility of the ball attached last, so they act on that one activity's view.
 */
package com.calvalio.floatball.api;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calvalio.pub.R;

/** The floating ball: a plain view at the game's left edge while the game is in front, which may be hidden. */
public class FloatBallControl {
    private static final FloatBallControl INSTANCE = new FloatBallControl();
    /** The ball attached last, until it is detached. */
    private View ball;

    public static FloatBallControl getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        ViewGroup content = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
        // If the activity already has a ball, that view is adopted into the field and nothing new
        // is added; a null activity or content frame changes nothing.
        if (content == null || (ball = content.findViewById(R.id.iv_gsc_float_ball)) != null) return;
        ball = new View(activity);
        ball.setId(R.id.iv_gsc_float_ball);
        ball.setBackgroundResource(R.drawable.float_ball_tv);
        // 48 dp converted to pixels, e.g. 144 px at density 3.0.
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        content.addView(ball, new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void detach(Activity activity) {
        ViewGroup content = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
        View ball = content == null ? null : content.findViewById(R.id.iv_gsc_float_ball);
        if (ball != null) content.removeView(ball);
        // The field is cleared only when the removed view is the tracked one, so detaching another
        // activity keeps the current ball.
        if (ball == this.ball) this.ball = null;
    }

    public boolean isShowing() {
        return ball != null && ball.getVisibility() == View.VISIBLE;
    }

    public void setShowing(boolean show) {
        // Hiding uses GONE, so the ball takes no layout space; without an attached ball the call
        // does nothing.
        if (ball != null) ball.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
