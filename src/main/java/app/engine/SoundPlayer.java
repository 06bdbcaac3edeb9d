/*
 * Plays sound ids on a background thread through an Android SoundPool, using a fixed chain of 13
 * reusable entries as a queue. queueSound fills the entry at writePos and advances it under this
 * object's lock; run, on the thread made by start, plays entries from head up to writePos, then
 * splices them back after tail. soundPool and soundIds are not assigned here, so they must be set
 * before any sound plays.
 */
package app.engine;

import android.media.SoundPool;
import android.util.Log;

public abstract class SoundPlayer extends SoundOutput implements Runnable {
    private boolean stopped;
    private volatile boolean playPending;
    protected volatile Thread thread;
    protected SoundPool soundPool;
    protected int[] soundIds;
    protected ChainEntry[] nodes = new ChainEntry[13];
    protected volatile ChainEntry head, tail, writePos;

    public SoundPlayer() {
        stopped = false;
        soundIds = null;
        head = tail = writePos = null;


        for (int i = 0; i <= 12; ++i) {
            nodes[i] = new ChainEntry(i);
        }
        linkRing();
    }

    private void stopThread() {
        if (thread != null) {
            stopped = true;
            try {
                thread.join(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // If the thread has not ended within the first 100 ms wait, the interrupt wakes it
            // from its sleep, and the catch there leaves the loop.
            thread.interrupt();
            try {
                thread.join(100);
            } catch (InterruptedException e) {
                Log.e("com.wbkvzv.sxjbks", "SoundManager not stop successfully.");
            }
        }
        thread = null;
    }

    private void linkRing() {
        for (int i = 0; i < 12; ++i) {
            nodes[i].next = nodes[i + 1];
        }
        nodes[12].next = null;
        head = writePos = nodes[0];
        tail = nodes[12];
    }

    @Override
    public final void queueSound(int id) {
        synchronized (this) {
            // writePos may not pass tail, so at most 12 ids wait at once: on a fresh chain 12
            // calls move writePos from nodes[0] to nodes[12], and a 13th is dropped.
            if (id != -1 && writePos != tail) {
                ChainEntry next = writePos.next;
                if (next != null) {
                    writePos.data.soundId = id;
                    writePos = next;
                    // Set after the entry is in place, so the player thread, which clears the
                    // flag before it reads writePos, cannot clear it and miss the entry.
                    playPending = true;
                }
            }
        }
    }

    @Override
    public final void barrier() {
        // The empty block returns only after any queueSound, start or stop holding this lock has
        // finished.
        synchronized (this) {
        }
    }

    @Override
    public final void start() {
        synchronized (this) {
            if (thread != null)
                stopThread();
            // Relinking resets the chain, dropping any ids still queued from an earlier run.
            linkRing();
            stopped = false;
            thread = new Thread(this);
            thread.start();
        }
    }

    @Override
    public final void stop() {
        synchronized (this) {
            stopThread();
        }
    }

    public final void release() {
        stop();
        soundPool.release();
    }

    public final void run() {
        ChainEntry oldHead;
        while (!stopped && !Thread.interrupted()) {
            if (!playPending) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
                continue;
            }
            int count = 0;
            playPending = false;
            oldHead = head;
            // Snapshotting writePos bounds this pass; ids queued meanwhile set playPending again
            // and are taken on the next pass.
            final ChainEntry newHead = writePos;
            ChainEntry tail_ = null;
            // at most five queued sounds are played per pass
            for (ChainEntry next, cur = oldHead; cur != newHead; cur = next) {
                SoundEvent se = cur.data;
                // count grows for every entry walked, not only for played ones, so with eight
                // pending the sixth to eighth are consumed unplayed; ids map through soundIds and
                // play at full volume, priority 1, without looping.
                if (++count < 6 && se.soundId != -1)
                    soundPool.play(soundIds[se.soundId], 1.0F, 1.0F, 1, 0, 1.0F);
                tail_ = cur;
                next = cur.next;
            }
            // hand the consumed entries back to the end of the ring
            if (tail_ != null) {
                // Example: three ids on a fresh chain give oldHead nodes[0], tail_ nodes[2] and
                // newHead nodes[3]; afterwards head is nodes[3], nodes[12].next is nodes[0] and
                // tail is nodes[2].
                tail_.next = null;
                head = newHead;
                tail.next = oldHead;
                tail = tail_;
            }
        }
    }
}
