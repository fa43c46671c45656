/*
 * Runs as a repeating timer task that, after a scroll stops, eases the picker's scroll position
 * until the nearest item sits on the centre line. The first run turns the leftover offset into a
 * signed distance. Each run then moves totalScrollY by a tenth of what is left and asks the view's
 * handler for a redraw. At zero it cancels its own timer and posts the finished message.
 */
package com.elvano.sdk.gtarcade.common.view.picker;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 滚动停止后将最近的条目对齐到中间
 */
final class MTimer extends TimerTask {
    final Timer timer;
    final LoopView loopView;
    /**
     * Integer.MAX_VALUE marks that the distance is not computed yet, so the first run works it out
     * once from initialOffset.
     */
    int remainingOffset = Integer.MAX_VALUE;
    final int initialOffset;
    int stepSize = 0;

    public MTimer(LoopView loopView, int initialOffset, Timer timer) {
        this.loopView = loopView;
        this.initialOffset = initialOffset;
        this.timer = timer;
    }

    @Override
    public final void run() {

        if (remainingOffset == Integer.MAX_VALUE){
            if (initialOffset < 0){
                // Past half a line (lineSpacingMultiplier times maxTextHeight), it snaps to the
                // neighbouring item instead: with a 40-pixel line, -25 gives -40 + 25 = -15, while
                // -10 gives 10.
                if(-initialOffset > loopView.lineSpacingMultiplier * loopView.maxTextHeight / 2){
                    remainingOffset = (int) (-loopView.lineSpacingMultiplier * loopView.maxTextHeight - initialOffset);
                }else{
                    remainingOffset = -initialOffset;
                }
            }else{
                if(initialOffset > loopView.lineSpacingMultiplier * loopView.maxTextHeight / 2){
                    remainingOffset = (int) (loopView.lineSpacingMultiplier * loopView.maxTextHeight - initialOffset);
                }else{
                    remainingOffset = -initialOffset;
                }
            }
        }

        // The cast truncates toward zero, so a step never overshoots or reverses. Distances under
        // ten move one pixel at a time, letting remainingOffset land exactly on zero.
        stepSize = (int) ((remainingOffset) * 0.1F);
        if (stepSize == 0){
            if (remainingOffset < 0){
                stepSize = -1;
            }else{
                stepSize = 1;
            }
        }


        if (Math.abs(remainingOffset) <= 0){
            timer.cancel();
            // 3000: 对齐结束
            loopView.handler.sendEmptyMessage(3000);
        }else{
            loopView.totalScrollY = loopView.totalScrollY + stepSize;
            // 1000: 重绘
            loopView.handler.sendEmptyMessage(1000);
            remainingOffset = remainingOffset - stepSize;
        }
    }
}
