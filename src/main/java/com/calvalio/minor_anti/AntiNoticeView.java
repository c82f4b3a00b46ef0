package com.calvalio.minor_anti;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvalio.base.model.EventModel;
import com.calvalio.base.utils.TagUtils;
import com.calvalio.pub.R;

import java.util.List;

import unnamed.AppStateTracker;

/**
 * The body of the anti-addiction notices: the events' texts and one button. When an event ends play (action 2), the
 * button reads "exit", the event is kept to be shown again on the next return to the game, and the button ends the
 * game through the monitor's exit listener; otherwise it only closes the notice.
 */
public class AntiNoticeView extends LinearLayout {
    private final TextView text;
    private final Button button;
    private final Runnable close;
    private boolean endsPlay;

    public AntiNoticeView(Context context, Runnable close) {
        super(context);
        this.close = close;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(context);
        title.setText(R.string.gsc_string_prompt);
        title.setTextColor(0xFF212121);
        title.setTextSize(18);
        addView(title);
        text = new TextView(context);
        text.setTextColor(0xFF424242);
        text.setPadding(0, pad / 2, 0, pad / 2);
        addView(text);
        button = new Button(context);
        button.setOnClickListener(v -> onButton());
        addView(button);
    }

    public void show(List<EventModel> events) {
        StringBuilder all = new StringBuilder();
        endsPlay = false;
        if (events != null) {
            for (EventModel event : events) {
                if (!TextUtils.isEmpty(event.message)) all.append(all.length() == 0 ? "" : "\n").append(event.message);
                if (event.action == 2) {
                    endsPlay = true;
                    TagUtils.setAntiMessage(event);
                }
            }
        }
        text.setText(all);
        button.setText(endsPlay ? R.string.gsc_string_exit_tip : R.string.gsc_string_iknow);
    }

    private void onButton() {
        close.run();
        if (endsPlay) AppStateTracker.getInstance().exit();
    }
}
