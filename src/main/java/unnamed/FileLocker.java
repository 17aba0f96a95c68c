/*
 * Takes an exclusive lock on a file in the given directory and throws if the lock is not granted;
 * release undoes it. When java.nio.channels.FileLock cannot be found, no file is opened and the
 * constructor succeeds without a lock.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileLocker {
  private File lockFile;
  private java.io.RandomAccessFile randomAccessFile;
  private Object fileLock;

  public FileLocker(File cacheDir, String lockFileName) throws Exception {
    lockFile = new File(cacheDir, lockFileName);

    if (ClassUtils.isPresent("java.nio.channels.FileLock")) {
      try {
        randomAccessFile = new RandomAccessFile(lockFile, "rw");
        // fileLock first holds the FileChannel and is then replaced by the result of tryLock,
        // which is null when another program holds the lock.
        fileLock = randomAccessFile.getClass().getMethod("getChannel").invoke(randomAccessFile);

        fileLock = fileLock.getClass().getMethod("tryLock").invoke(fileLock);

      } catch (NoSuchMethodException e) {
        fileLock = null;
      } catch (java.lang.IllegalArgumentException e) {
        fileLock = null;
      } catch (IllegalAccessException e) {
        fileLock = null;
      } catch (java.lang.reflect.InvocationTargetException e) {
        fileLock = null;
      }

      // lockFile is cleared before release, so a file locked by someone else is not deleted.
      if (fileLock == null) {
        lockFile = null;
        release();
        throw new Exception("Problem obtaining file lock");
      }
    }
  }

  public void release() {
    try {
      if (fileLock != null) {
        fileLock.getClass().getMethod("release").invoke(fileLock);
        fileLock = null;
      }
    } catch (Exception ex) {
    }

    if (randomAccessFile != null) {
      try {
        randomAccessFile.close();
      } catch (IOException e) {

      }
      randomAccessFile = null;
    }

    // Releasing deletes the lock file; a second call finds every field null and does nothing.
    if (lockFile != null && lockFile.exists()) {
      lockFile.delete();
    }

    lockFile = null;
  }


}
