/*
 * Measures frame time and forwards messages to a Handler. tick updates deltaSteps and
 * accumulatedTime from the gap since startTime. reset marks the timer paused and stopped, so the
 * next tick restarts the baseline instead of counting the paused gap. tick, reset, resume and
 * isRunning lock the timer, while the time getters read without the lock.
 */
package app.timer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.teltera.game.MessageHandler;

import java.util.HashMap;

public abstract class FrameTimer {
   private long accumulatedTime;
   private float deltaSteps;
   protected Handler handler;
   protected boolean paused;
   private boolean running;
   private long startTime;

   public FrameTimer(Context context, MessageHandler handler) {
      new HashMap<>();
      context.getResources();
      this.handler = handler;
      // Starting paused makes the first tick measure from itself, which gives a deltaSteps near
      // zero.
      this.paused = true;
   }

   public final void sendMessage(int what, int arg1, int arg2) {
      Message message = this.handler.obtainMessage(what, arg1, arg2);
      this.handler.sendMessage(message);
   }

   public final void sendSimpleMessage(int what) {
      Message message = this.handler.obtainMessage(what, 0, 0);
      this.handler.sendMessage(message);
   }

   public final long getElapsedTime() {
      // Time since the last tick or resume, plus everything accumulated so far.
      return System.nanoTime() - this.startTime + this.accumulatedTime;
   }

   public final long getAccumulatedTime() {
      return this.accumulatedTime;
   }

   public final float getDeltaSteps() {
      return this.deltaSteps;
   }

   public final boolean isRunning() {
      boolean value;
      synchronized (this) {
         value = this.running;
      }
      return value;
   }

   public final void reset() {
      synchronized (this) {
         this.paused = true;
         this.running = false;
         this.deltaSteps = 0.0F;
      }
   }

   public final void resume() {
      synchronized (this) {
         this.running = true;
         // resume resets startTime without clearing paused, so after a reset the next tick still
         // restarts the baseline.
         this.startTime = System.nanoTime();
      }
   }

   public final void tick() {
      synchronized (this) {
         if (this.paused) {
            this.startTime = System.nanoTime();
            this.paused = false;
         }
         long now = System.nanoTime();
         // A 16.67 ms frame (16,666,667 ns) gives deltaSteps of about 0.333.
         long elapsed = now - this.startTime;
         // delta expressed in steps of 50 ms
         this.deltaSteps = elapsed / 5.0E7F;
         this.startTime = now;
         this.accumulatedTime += elapsed;
      }
   }
}
