/*
 * Receives the messages the picker's timer tasks post from their timer thread and does the view
 * work on this handler's looper thread: 1000 redraws, 2000 ends a smooth scroll, 3000 reports the
 * selected item.
 */
package com.elvano.sdk.gtarcade.common.view.picker;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
    final LoopView loopView;

    public MessageHandler(LoopView loopview) {
        this.loopView = loopview;
    }

    @Override
    public final void handleMessage(Message msg) {
        // 1000: 重绘, 2000: 平滑滚动结束, 3000: 对齐结束
        if (msg.what == 1000){
            loopView.invalidate();
        }
        if (msg.what == 2000) {
            LoopView.onSmoothScrollFinished(loopView);
        } else if (msg.what == 3000) {
            loopView.onItemSelected();
        }
        super.handleMessage(msg);
    }
}
