/*
 * Caches five page bitmaps in slots chosen by page direction, each with a state and a validity
 * flag. Drawing, image handoff and repaint are queued on taskThread as task objects, and every
 * queueing call does nothing while taskThread is null. resize must set a positive size before
 * renderPage does anything, and shiftPages rotates the slots as pages turn. After construction the
 * slot arrays are read and written only inside methods synchronized on the cache.
 */
package app.reader.view;

import android.graphics.Bitmap;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.ads.chapter.CanvasAdController;
import app.reader.menu.ReaderHelper;
import app.reader.page.PageDirection;
import app.reader.state.ReaderPage;
import app.reader.ui.BitmapDefaults;

public class PageBitmapCache {
  // Rotates the five page slots one step and re-prioritizes the running render task
  synchronized public void shiftPages(boolean forward) {
    // In ad mode 2 the counter is pinned at 2; otherwise each call counts down and the ad resets
    // only at exactly zero. E.g. from 2 the second call resets it, and later calls go negative
    // without resetting. This runs even when ReaderHelper declines the shift.
    CanvasAdController adController = CanvasAdController.getInstance();
    if (adController.mode == 2) {
      refCount = 2;
    } else {
      refCount = refCount - 1;
      if (refCount == 0) {
        CanvasAdController.getInstance().resetAd(false);
      }
    }

    if (!ReaderHelper.shouldShift(forward)) {
      return;
    }

    // Priority starts at 7 but is taken from the running task only when it is a live
    // PageRenderTask; forward shifts lower it by one and backward shifts raise it, e.g. 5 becomes
    // 4 going forward.
    int priority = 7;
    PageTask renderTask = null;
    if (this.taskThread != null) {
      PageTask current = this.taskThread.currentTask;
      if (current != null) {
        if (!current.cancelled) {
          if (current instanceof PageRenderTask) {
            priority = current.getPriority();
            renderTask = current;
          }
        }
      }
    }

    // Slot i takes slot i+1's bitmap, state and flag; the old slot 0 bitmap is reused as empty
    // slot 4, so no bitmap is allocated or dropped.
    if (forward) {
      Bitmap first = bitmaps[0];
      int slot = 0;
      while (slot < 4) {
        bitmaps[slot] = bitmaps[slot + 1];
        states[slot] = states[slot + 1];
        pageValid[slot] = pageValid[slot + 1];
        slot = slot + 1;
      }
      bitmaps[4] = first;
      states[4] = PageBitmapState.empty;
      pageValid[4] = false;
      priority = priority - 1;
    } else {
      Bitmap last = bitmaps[4];
      int slot = 4;
      while (slot > 0) {
        bitmaps[slot] = bitmaps[slot - 1];
        states[slot] = states[slot - 1];
        pageValid[slot] = pageValid[slot - 1];
        slot = slot - 1;
      }
      bitmaps[0] = last;
      states[0] = PageBitmapState.empty;
      pageValid[0] = false;
      priority = priority + 1;
    }

    // The priority is applied only if the captured task is still not cancelled here.
    if (this.taskThread != null) {
      if (renderTask != null) {
        if ((renderTask.cancelled ^ true)) {
          if (renderTask instanceof PageRenderTask) {
            renderTask.setPriority(priority);
          }
        }
      }
    }
  }

  /**
   * Width and height stay 0 until resize, so renderPage does nothing before then.
   */
  public PageBitmapCache(ZLAndroidWidget androidWidget) {
    bitmaps = new Bitmap[5];
    states = new PageBitmapState[5];
    pageValid = new boolean[5];
    released = false;
    refCount = 2;
    widget = androidWidget;
    for (int i = 0; i < 5; i = i + 1) {
      bitmaps[i] = null;
      states[i] = PageBitmapState.empty;
      pageValid[i] = false;
    }
  }

  /**
   * renderPage recreates the dropped slot bitmaps and buffer on demand.
   */
  synchronized public void clearPages() {
    for (int i = 0; i < 5; i = i + 1) {
      if (bitmaps[i] != null) {
        bitmaps[i] = null;
      }

      states[i] = PageBitmapState.empty;
      pageValid[i] = false;
    }
    if (this.buffer != null) {
      this.buffer = null;
    }
  }

  // Maps a page direction to its slot; every other direction uses the middle slot
  public final int toSlot(PageDirection direction) {
    switch (direction.ordinal()) {
      case 0:
        return 0;

      case 1:
        return 1;

      case 3:
        return 3;

      case 4:
        return 4;
    }
    return 2;
  }

  /**
   * With no task thread the image is dropped and the listener is not called.
   */
  synchronized public void postPageImage(ReaderPage page, Bitmap bitmap, PageTurnListener listener) {
    if (taskThread != null) {
      PageImageLoadTask task = new PageImageLoadTask(this, widget, page, bitmap, listener);
      taskThread.addTask(task);
    }
  }

  /**
   * Puts a page image drawn elsewhere into the slot of the direction and marks it ready; a missing
   * or recycled image ends the turn instead.
   */
  synchronized public void loadPage(PageDirection direction, Bitmap bitmap, PageTurnListener listener) {
    if (bitmap == null || bitmap.isRecycled()) {
      if (listener != null) {
        listener.onTurnEnd();
      }
      return;
    }
    // The given bitmap replaces the slot's own, so the previous one is no longer held here.
    int slot = toSlot(direction);
    this.bitmaps[slot] = bitmap;
    this.states[slot] = PageBitmapState.ready;
    this.pageValid[slot] = true;
    if (listener != null) {
      listener.onTurnStart();
    }
  }

  /** Moves the cached pages one step (forward: the next page becomes the current one). */
  public void stepPages(boolean forward) {
    shiftPages(forward);
  }

  /**
   * Keeps the bitmap and pageValid flag, so getPageBitmap still returns the old image while
   * getBitmap returns null.
   */
  synchronized public void invalidate(PageDirection direction) {
    int slot = toSlot(direction);
    this.states[slot] = PageBitmapState.empty;
  }

  /**
   * Queues a PageRenderTask only for an empty slot; force empties a ready slot first so it is
   * drawn again.
   */
  synchronized public void renderPage(PageDirection direction, boolean force) {
    if ((this.width > 0) && (this.height > 0)) {
      int slot = toSlot(direction);
      ReaderTaskThread thread = this.taskThread;
      if (force) {
        this.states[slot] = PageBitmapState.empty;
      }

      if (thread != null && this.states[slot] == PageBitmapState.empty) {
        if (bitmaps[slot] == null) {
          try {
            // OutOfMemoryError leaves the slot null after requesting a collection; other
            // exceptions are ignored, and the task is queued either way.
            bitmaps[slot] = Bitmap.createBitmap(this.width, this.height, BitmapDefaults.defaultConfig);
          } catch (Exception e) {
          } catch (OutOfMemoryError oom) {
            System.gc();
          }
        }
        // clearPages dropped the buffer too: the page is drawn into a new one.
        if (buffer == null) {
          try {
            buffer = Bitmap.createBitmap(this.width, this.height, BitmapDefaults.defaultConfig);
          } catch (OutOfMemoryError oom) {
            System.gc();
          }
        }
        PageRenderTask task = new PageRenderTask(this, this.widget, slot, direction, this);
        thread.addTask(task);
      }
    }
  }

  /** The direction's page is being drawn (its slot is preparing). */
  synchronized public boolean isPreparing(PageDirection direction) {
    return this.states[toSlot(direction)] == PageBitmapState.preparing;
  }

  synchronized public boolean isEmptyAt(PageDirection direction) {
    int slot = toSlot(direction);
    return this.states[slot] == PageBitmapState.empty;
  }

  /**
   * Non-positive sizes are ignored. A real change discards all slot bitmaps and allocates a new
   * buffer; e.g. 1080x1920 to 1920x1080 clears everything, while repeating the same size keeps the
   * slots.
   */
  synchronized public void resize(int newWidth, int newHeight) {
    if (newWidth <= 0) return;
    if (newHeight <= 0) return;

    if ((width != newWidth) || (height != newHeight)) {
      width = newWidth;
      height = newHeight;
      for (int i = 0; i < 5; i = i + 1) {
        bitmaps[i] = null;
        states[i] = PageBitmapState.empty;
        pageValid[i] = false;
      }
      try {
        this.buffer = Bitmap.createBitmap(this.width, this.height, BitmapDefaults.defaultConfig);
      } catch (OutOfMemoryError ex) {
        System.gc();
      }
    }
  }

  /**
   * Goes by state, while getPageBitmap goes by pageValid; a slot invalidated after loading answers
   * null here but its bitmap there.
   */
  synchronized public Bitmap getBitmap(PageDirection direction) {
    int slot = toSlot(direction);
    if (this.states[slot] == PageBitmapState.ready) {
      return this.bitmaps[slot];
    }
    return null;
  }

  synchronized public boolean isReady(PageDirection direction) {
    int slot = toSlot(direction);
    return this.states[slot] == PageBitmapState.ready;
  }

  synchronized public void postRepaint(ReaderPage page, PageTurnListener listener) {
    if (taskThread != null) {
      PageRepaintTask task = new PageRepaintTask(this, this.widget, page, listener);
      taskThread.addTask(task);
    }
  }

  synchronized public Bitmap getPageBitmap(PageDirection direction) {
    int slot = toSlot(direction);
    if (this.pageValid[slot]) {
      return this.bitmaps[slot];
    } else {
      return null;
    }
  }

  /**
   * Over ten waiting tasks drops the whole queue, not just the excess; e.g. 11 queued tasks leave
   * none.
   */
  synchronized public void trimTasks() {
    if (taskThread != null && ReaderTaskThread.getTaskQueue(taskThread).size() > 10) {
      this.taskThread.clearQueue();
    }
  }

  /**
   * Never forces, so a slot that is preparing or ready is left alone.
   */
  synchronized public void reloadPage(PageDirection direction) {
    renderPage(direction, false);
  }

  /**
   * Keeps bitmaps and pageValid, so the next renderPage redraws each direction into its existing
   * bitmap.
   */
  synchronized public void resetStates() {
    for (int i = 0; i < 5; i = i + 1) {
      states[i] = PageBitmapState.empty;
    }
  }

  /**
   * Null disables every queueing method.
   */
  public ReaderTaskThread taskThread;
  public final ZLAndroidWidget widget;
  public final Bitmap[] bitmaps;
  public final PageBitmapState[] states;
  /**
   * Set by loadPage and moved with its slot on shifts.
   */
  public final boolean[] pageValid;
  public Bitmap buffer;
  public int width;
  public int height;
  public boolean released;
  /**
   * Counts shifts down from 2 toward an ad reset; see shiftPages.
   */
  public int refCount;
}
