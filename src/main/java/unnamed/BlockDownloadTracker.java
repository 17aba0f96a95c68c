/*
 * Tracks the download state of each task's block and forwards events to one optional Listener.
 * Each notify method gets a BlockInfo from the ou2 store, keyed by the task and a response
 * (task.u() when no response is given). It then updates that BlockInfo's counters and flags and
 * calls the listener if one is set. The no-argument constructor passes this tracker to the store,
 * so the store builds new BlockInfo objects through a(int). The r() query and the pause and
 * metered settings are passed to the store unchanged.
 */
package unnamed;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicLong;

public class BlockDownloadTracker implements nu2, ou2.b<BlockDownloadTracker.BlockInfo> {

    private final ou2<BlockInfo> store;
    private Listener listener;

    public interface Listener {
        void onBlockStart(@NonNull fs2 task, @NonNull zs2 request);
        void onBlockComplete(@NonNull fs2 task, @IntRange(from = 0) int blockIndex, @IntRange(from = 0) long downloadedBytes, @IntRange(from = 0) long totalBytes);
        void onBlockError(@NonNull fs2 task, @NonNull ys2 error, @Nullable Exception exception, @NonNull BlockInfo info);
        void onProgress(@NonNull fs2 task, @IntRange(from = 0) long downloadedBytes, @IntRange(from = 0) long totalBytes);
        void onBlockInfo(@NonNull fs2 task, @NonNull BlockInfo blockInfo);
    }

    public static class BlockInfo implements ou2.a {
        public final int id;
        public int blockIndex;
        public long totalLength;
        /**
         * notifyProgress adds each increment with addAndGet and reads the total with get().
         */
        public final AtomicLong downloadedBytes = new AtomicLong();
        public Boolean isStarted;
        public Boolean isResumed;
        public volatile Boolean isPending;

        public BlockInfo(int id) {
            this.id = id;
        }

        @Override
        public void a(@NonNull ts2 response) {
            this.blockIndex = response.f();
            this.totalLength = response.l();
            this.downloadedBytes.set(response.m());

            // Flags are filled in only while they are still null, so calling this again on an
            // existing BlockInfo keeps the flags set by earlier calls. isResumed starts true only
            // when the response already reports downloaded bytes: m() = 4096 gives true, and 0
            // gives false.
            if (this.isStarted == null) {
                this.isStarted = false;
            }
            if (this.isResumed == null) {
                this.isResumed = downloadedBytes.get() > 0;
            }
            if (this.isPending == null) {
                this.isPending = true;
            }
        }

        public long getTotalLength() {
            return totalLength;
        }

        @Override
        public int getId() {
            return id;
        }
    }

    public BlockDownloadTracker(ou2<BlockInfo> blockInfoBlockStore) {
        this.store = blockInfoBlockStore;
    }

    public BlockDownloadTracker() {
        this.store = new ou2<>(this);
    }

    public void notifyBlockStart(fs2 task, @NonNull ts2 response, zs2 request) {
        final BlockInfo info = store.b(task, response);
        // If the store returns null, the event is dropped and the listener is not called.
        if (info == null) return;

        info.a(response);

        // onBlockStart fires only if isStarted was already true before this call. A fresh
        // BlockInfo gets false from a(response), so its first start is silent and later starts are
        // reported.
        if (info.isStarted) {
            if (listener != null) {
                listener.onBlockStart(task, request);
            }
        }

        // After any start, the block counts as started, not resumed, and pending.
        info.isStarted = true;
        info.isResumed = false;
        info.isPending = true;
    };

    public void notifyBlockComplete(fs2 task){
        final BlockInfo info = store.b(task, task.u());

        if (info == null) return;

        // isPending is cleared only when the block is flagged as resumed, as markCompleted leaves
        // it. The listener is called either way.
        if (info.isResumed && info.isPending) {
            info.isPending = false;
        }

        if (listener != null) {
            listener.onBlockComplete(task, info.blockIndex, info.downloadedBytes.get(), info.totalLength);
        }
    };

    public void notifyProgress(fs2 task, long increaseBytes){
        final BlockInfo info = store.b(task, task.u());

        if (info == null) return;

        // increaseBytes is a delta: a total of 100 plus 50 is reported as 150.
        info.downloadedBytes.addAndGet(increaseBytes);

        if (listener != null) {
            listener.onProgress(task, info.downloadedBytes.get(), info.totalLength);
        }
    };

    public void notifyError(fs2 task, ys2 error, @Nullable Exception e){
        // Looks up through store.c instead of b, and hands the result to the listener as it is.
        final BlockInfo info = store.c(task, task.u());

        if (listener != null) {
            listener.onBlockError(task, error, e, info);
        }
    };

    public void notifyBlockInfo(fs2 task) {
        // The lookup is made with a null response.
        final BlockInfo info = store.a(task, null);

        if (listener != null) {
            listener.onBlockInfo(task, info);
        }
    };

    public void markCompleted(fs2 task, @NonNull ts2 response) {
        final BlockInfo info = store.b(task, response);

        if (info == null) return;

        // Reapplies the response, then marks the block started, resumed and pending without
        // calling the listener.
        info.a(response);
        info.isStarted = true;
        info.isResumed = true;
        info.isPending = true;
    };

    public void setListener(@NonNull Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean r() {
        return store.r();
    }

    @Override
    public void v(boolean paused) {
        store.v(paused);
    }

    @Override
    public void x(boolean metered) {
        store.x(metered);
    }

    @Override
    public BlockInfo a(int id) {
        return new BlockInfo(id);
    }
}
