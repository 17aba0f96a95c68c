/*
 * Runs scheduled work on the calling thread instead of a pool; direct scheduling runs a task at
 * once, sleeping first if delayed. Each worker keeps a queue ordered by execTime, then arrival.
 * The thread that finds the worker idle drains the queue, and tasks queued meanwhile, even from
 * inside a running task, wait their turn instead of nesting. Delayed worker tasks sleep on the
 * draining thread, holding up everything behind them.
 */
package unnamed;




import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Scheduler;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Trampoline任务调度器
 */
public final class TrampolineScheduler extends Scheduler {

    // Trampoline 的单例实例
    private static final TrampolineScheduler INSTANCE = new TrampolineScheduler();

    // 返回 Trampoline 的单例实例
    public static TrampolineScheduler getInstance() {
        return INSTANCE;
    }

    /**
     * 创建一个在调用 Worker 的当前线程上执行的新 Worker。
     * 当多个工作任务中排队多个操作时，请注意。
     */
    @NonNull
    @Override
    public Scheduler.c f() {
        // Each call builds a new worker with its own queue and counters.
        return new TrampolineWorker();
    }

    /**
     * 在当前线程上即时执行给定的操作 .
     */
    @NonNull
    @Override
    public Disposable h(@NonNull Runnable run) {
        // The task has finished before this returns, so nothing is left for the returned value to
        // cancel.
        RxJavaPlugins.onSchedule(run).run();
        return yk4.INSTANCE;
    }

    /**
     * 在当前线程上等待给定的延迟后执行操作。
     */
    @NonNull
    @Override
    public Disposable i(@NonNull Runnable runnable, long delay, TimeUnit unit) {
        try {
            // Blocks the calling thread for the whole delay. On interrupt the flag is restored,
            // the runnable is skipped and the exception goes to RxJavaPlugins.Z.
            unit.sleep(delay);
            RxJavaPlugins.onSchedule(runnable).run();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            RxJavaPlugins.onError(e);
        }
        return yk4.INSTANCE;
    }

    /**
     * A Worker that executes tasks on the current thread only.
     */
    public static final class TrampolineWorker extends Scheduler.c implements Disposable {
        // 任务队列，由生产者线程和worker线程共同访问
        public final PriorityBlockingQueue<TimedRunnable> queue = new PriorityBlockingQueue<>();

        /**
         * Counts enqueue calls the drain loop has not yet accounted for; only the caller that
         * raises it from 0 drains, so tasks never run on two threads at once.
         */
        private final AtomicInteger wip = new AtomicInteger();

        // 任务的计数器.
        public final AtomicInteger counter = new AtomicInteger();

        public volatile boolean disposed;

        public TrampolineWorker() {
        }

        @Override
        public boolean b() {
            return disposed;
        }

        @NonNull
        @Override
        public Disposable c(@NonNull Runnable run) {
            return enqueue(run, a(TimeUnit.MILLISECONDS));
        }

        @NonNull
        @Override
        public Disposable d(@NonNull Runnable runnable, long delay, @NonNull TimeUnit unit) {
            // With a returning 1000 and a delay of 2 seconds, execTime is 3000; once polled, the
            // task sleeps out whatever time remains.
            long execTime = a(TimeUnit.MILLISECONDS) + unit.toMillis(delay);

            return enqueue(new SleepingRunnable(runnable, this, execTime), execTime);
        }

        @Override
        public void dispose() {
            disposed = true;
        }

        // 按执行时间入队；若当前没有线程在处理队列，则由调用线程处理
        public Disposable enqueue(Runnable handler, long execTime) {
            if (disposed) {
                return yk4.INSTANCE;
            }

            final TimedRunnable timedRunnable = new TimedRunnable(handler, execTime, counter.incrementAndGet());

            this.queue.add(timedRunnable);
            // 只有第一个进入的线程负责循环执行队列中的任务
            if (wip.getAndIncrement() == 0) {
                // Trace: thread A drains with wip at 1; thread B enqueues, making wip 2, and
                // returns. When A's poll comes up empty, addAndGet(-1) leaves 1, so A loops, runs
                // B's task, and exits only when a later empty poll brings wip to 0.
                int missed = 1;

                for (; ; ) {
                    if (disposed) {
                        // Once disposed, queued tasks are dropped instead of run.
                        queue.clear();

                        return yk4.INSTANCE;
                    }

                    TimedRunnable polled = this.queue.poll();
                    if (polled == null) {
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            return yk4.INSTANCE;
                        }
                        continue;
                    }

                    // 已取消的任务跳过
                    if (polled.disposed) {
                        continue;
                    }

                    polled.run.run();
                }
            }

            // If this call drained the queue itself, its task has already run by the time the
            // handle is returned.
            return Disposable.fromRunnable(new AppendTask(timedRunnable));
        }

        public final class AppendTask implements Runnable {
            public final TimedRunnable timedRunnable;

            public AppendTask(TimedRunnable timedRunnable) {
                this.timedRunnable = timedRunnable;
            }

            @Override
            public void run() {
                // The flag is set before removal, so the drain loop skips the task even if it
                // polls it before remove takes it out.
                timedRunnable.disposed = true;
                queue.remove(timedRunnable);
            }
        }
    }

    /**
     * 创建该Runnable在一段时间后才执行
     */
    public static final class SleepingRunnable implements Runnable {
        private final Runnable task;
        private final TrampolineWorker worker;
        private final long execTime;

        public SleepingRunnable(Runnable task, TrampolineWorker worker, long execTime) {
            this.task = task;
            this.worker = worker;
            this.execTime = execTime;
        }

        @Override
        public void run() {
            // Disposal is checked before and after the sleep; an interrupt during the sleep
            // restores the flag, reports the error and skips the task.
            if (!worker.disposed) {

                long now = worker.a(TimeUnit.MILLISECONDS);
                // 睡到我们该执行的时候
                if (execTime > now) {
                    try {
                        Thread.sleep(execTime - now);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        RxJavaPlugins.onError(e);
                        return;
                    }
                }
                // worker 未被取消
                if (!worker.disposed) {
                    task.run();
                }
            }
        }
    }

    public static final class TimedRunnable implements Comparable<TimedRunnable> {

        /**
         * 待执行的任务
         */
        public final Runnable run;
        /**
         * 编号
         */
        public final int count;
        /**
         * 执行时间
         */
        public final long execTime;
        /**
         * 是否已取消
         */
        public volatile boolean disposed;

        public TimedRunnable(Runnable run, Long execTime, int count) {
            this.run = run;
            this.execTime = execTime;
            this.count = count;
        }

        @Override
        public int compareTo(TimedRunnable that) {
            // 如果时间相同，则比较他们的编号，否则根据时间顺序排列。
            int compare = Long.compare(execTime, that.execTime);
            // Equal times fall back to the arrival count, so at execTime 3000 count 4 runs before
            // count 7.
            if (compare == 0) {
                return Integer.compare(count, that.count);
            }
            return compare;
        }
    }
}
