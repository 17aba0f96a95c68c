package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.zip.Checksum;

/**
 * 处理文件操作的工具类。这个类提供了复制文件、将字符串或字节数组写入文件、创建文件校验和等方法。
 */
public class FileUtils {

    /**
     * 将CharSequence的内容追加到文件中
     *
     * @param file   文件
     * @param string 要追加的字符串
     * @throws IOException 当发生 I/O 错误时抛出异常
     */
    public static void append(File file, CharSequence string) throws IOException {
        // Appends always use UTF-8.
        String charset = "UTF-8";

        writeWithCharset(file, charset, string, true);
    }

    /**
     * 复制文件
     *
     * @param from 原始文件
     * @param to   复制到的目标文件
     * @throws IOException 当发生 I/O 错误时抛出异常
     */
    public static void copyFile(File from, File to) throws IOException {
        // Streams close in reverse order even on failure, and the input is closed even if opening
        // the output throws.
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(from));
        try {
            // Creates the target or truncates an existing one.
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(to));
            try {
                // 使用流操作类进行文件复制
                IoUtils.copy(in, out);
            } finally {
                IoUtils.close(out);  // 关闭输出流
            }
        } finally {
            IoUtils.close(in);  // 关闭输入流
        }
    }

    /**
     * 复制文件
     *
     * @param from 原始文件的路径
     * @param to   复制到的目标文件的路径
     * @throws IOException 当发生 I/O 错误时抛出异常
     */
    public static void copyFileByPath(String from, String to) throws IOException {
        File fromFile = new File(from);
        File toFile = new File(to);

        copyFile(fromFile, toFile);
    }

    /**
     * 读取文件的内容并返回为字符串
     *
     * @param file 文件
     * @return 返回文件的字符串内容
     * @throws IOException 当发生 I/O 错误时抛出异常
     */
    public static String readString(File file) throws IOException {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
        try {
            return IoUtils.readString(in);
        } finally {
            IoUtils.close(in);
        }
    }

    /**
     * 通过 IoUtils.readLines 读取文件并返回字符串
     *
     * @param file 文件
     * @return 返回的字符串内容
     * @throws IOException 当发生 I/O 错误时抛出异常
     */
    public static String readLines(File file) throws IOException {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
        try {
            return IoUtils.readLines(in);
        } finally {
            IoUtils.close(in);
        }
    }

    /**
     * 读取文件的内容为byte[]
     *
     * @param file 文件
     * @return 文件的byte[]内容
     * @throws IOException 当发生 I/O 错误时抛出异常
     */
    public static byte[] readBytes(File file) throws IOException {
        return IoUtils.readBytes(new FileInputStream(file));
    }

    /**
     * 使用指定字符集读取文件的内容并返回为字符串
     *
     * @param file    文件
     * @param charset 字符集
     * @return 返回文件的字符串内容
     * @throws IOException IOException 当发生 I/O 错误时抛出异常
     */
    public static String readWithCharset(File file, String charset) throws IOException {
        // An unknown charset name throws UnsupportedEncodingException, an IOException, from the
        // InputStreamReader constructor.
        return IoUtils.readAllChars(new InputStreamReader(new FileInputStream(file), charset));

    }

    /**
     * 从文件中读取对象
     *
     * @param file 文件
     * @return 从文件中读取的对象
     * @throws IOException 当发生 I/O 错误时抛出异常
     * @throws ClassNotFoundException 当找不到对应的类时抛出异常
     */
    public static Object readObject(File file) throws IOException, ClassNotFoundException {
        FileInputStream fi = new FileInputStream(file);
        // The ObjectInputStream constructor reads the stream header, so an empty or non-serialized
        // file fails here.
        ObjectInputStream si;
        try {
            si = new ObjectInputStream(new BufferedInputStream(fi));
        } catch (IOException e) {
            IoUtils.close(fi);
            throw e;
        }

        try {
            // Throws ClassNotFoundException if a class named in the file cannot be loaded.
            return si.readObject();
        } finally {
            // Closing the outer stream also closes the wrapped file stream.
            IoUtils.close(si);  // 关闭ObjectInputStream
        }
    }

    /**
     * 读取文件的内容为字符串（UTF-8编码）
     *
     * @param file 文件
     * @return 文件的字符串内容
     * @throws IOException 当发生 I/O 错误时抛出异常
     */
    public static String readUtf8(File file) throws IOException {
        return readWithCharset(file, "UTF-8");
    }

    /**
     * 用文件内容更新校验和
     *
     * @param file 文件
     * @param sum 校验和实现
     * @throws IOException 当发生 I/O 错误时抛出异常
     */
    public static void computeChecksum(File file, Checksum sum) throws IOException {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
        try {
            // sum is not reset here, so any earlier state is carried into the result.
            IoUtils.updateChecksum(in, sum);
        } finally {
            IoUtils.close(in);
        }
    }

    /**
     * 将byte[]写入文件
     *
     * @param to   要写入的文件
     * @param data 要写入的byte数组
     * @throws IOException 当发生 I/O 错误时抛出异常
     */
    public static void writeBytes(File to, byte[] data) throws IOException {
        // Replaces any existing content; an empty array leaves an empty file.
        OutputStream out = new FileOutputStream(to);

        try {
            out.write(data);
        } finally {
            IoUtils.close(out);
        }
    }

    /**
     * 将字符串写入文件，使用指定的字符集
     *
     * @param file    要写入的文件
     * @param charset 字符集
     * @param data    要写入的字符串
     * @param append  是否追加到文件中
     * @throws IOException 当发生 I/O 错误时抛出异常
     */
    public static void writeWithCharset(File file, String charset, CharSequence data, boolean append) throws IOException {
        // With append false the file is truncated first. An unknown charset throws before anything
        // is written.
        OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file, append), charset);
        IoUtils.writeAllChars(out, data);
    }

    /**
     * 将对象写入文件
     *
     * @param to     要写入的文件
     * @param object 要写入的对象
     * @throws IOException 当发生 I/O 错误时抛出异常
     */
    public static void writeObject(File to, Object object) throws IOException {
        FileOutputStream fos = new FileOutputStream(to);
        ObjectOutputStream so = new ObjectOutputStream(new BufferedOutputStream(fos));
        try {
            so.writeObject(object);
            // Flush must come before sync, or bytes still in the buffer would miss the fsync.
            so.flush();
            // Forces the written bytes to storage before the stream is closed.
            fos.getFD().sync();
        } finally {
            IoUtils.close(so);
        }
    }

    /**
     * 将字符串写入文件
     *
     * @param file 要写入的文件
     * @param data 要写入的字符串
     * @throws IOException 当发生 I/O 错误时抛出异常
     */
    public static void write(File file, CharSequence data) throws IOException {
        String charset = "UTF-8";
        // Overwrites the file; use append() to keep the existing content.
        writeWithCharset(file, charset, data, false);
    }
}
