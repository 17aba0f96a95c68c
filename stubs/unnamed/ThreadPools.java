// Stand-in for the QN/Yolanda scale SDK, which no registry serves (see the class comment).
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the QN/Yolanda scale SDK's worker threads (no registry serves it). */
public class ThreadPools {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
}
