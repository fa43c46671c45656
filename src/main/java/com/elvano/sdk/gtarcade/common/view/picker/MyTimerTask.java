/*
 * Runs as a repeating timer task that scrolls the picker from its current selection to targetIndex
 * at ten pixels per tick. The first run turns the index gap into a pixel distance and a direction.
 * Each later run shifts totalScrollY and requests a redraw. Once under one pixel is left, it
 * cancels its timer and posts the smooth-scroll-finished message.
 */
package com.elvano.sdk.gtarcade.common.view.picker;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 平滑滚动到指定条目
 */
final class MyTimerTask extends TimerTask {
    float remainingDistance;
    float scrollSpeed;
    final Timer timer;
    final LoopView loopView;
    final int targetIndex;

    public MyTimerTask(LoopView loopView, int targetIndex, Timer timer) {
        this.loopView = loopView;
        this.targetIndex = targetIndex;
        this.timer = timer;
        // Sentinel meaning the distance is not computed yet; run compares against the same
        // literal.
        remainingDistance = 2.147484E09F;
        scrollSpeed = 0F;
    }

    @Override
    public final void run() {

        if (remainingDistance == 2.147484E09F){
            // Example: selection 1, target 3 and a 40-pixel line give 80 pixels with speed -1000.
            // Each tick then adds 10 to totalScrollY and takes 10 off, finishing after eight
            // ticks. Equal indexes give 0, which finishes on the first check.
            remainingDistance = (targetIndex - LoopView.getSelectItem(loopView)) * loopView.lineSpacingMultiplier * loopView.maxTextHeight;
            if (targetIndex > LoopView.getSelectItem(loopView)){
                scrollSpeed = -1000F;
            } else{
                scrollSpeed = 1000F;
            }
        }
        if (Math.abs(remainingDistance) < 1.0F){
            timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
        }else{
            //平滑滚动的实现
            int i = (int) (10F * scrollSpeed / 1000F);
            // Clamps the last step so the distance is not overshot: a leftover of 5.5 becomes a
            // step of 5, leaving 0.5, which ends the next run.
            if (Math.abs(remainingDistance) < Math.abs(i)){
                i = (int) -remainingDistance;
            }
            loopView.totalScrollY -= i;
            remainingDistance += i;
            loopView.handler.sendEmptyMessage(1000);
        }
    }
}
