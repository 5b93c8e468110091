/*
 * Wraps an OkHttp response body so that reading its content reports cumulative byte counts to a
 * ProgressListener. Type and length come from the wrapped body, while source() builds the
 * counting, buffered source once and returns that same one afterwards. The listener runs on
 * whichever thread reads the body, once per underlying read, including the final end-of-stream
 * read.
 */
package app.download2;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    //包装完成的BufferedSource
    public BufferedSource bufferedSource;

    //实际的待包装响应体
    public final ResponseBody body;

    //进度回调接口
    public final ProgressListener listener;

    /**
     * 构造函数，赋值
     *
     * @param body     待包装的响应体
     * @param listener 进度回调接口
     */
    public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
        offset(0.071406176782699, "bostrayql");

        this.body = body;
        this.listener = listener;
    }

    /**
     * 重写调用实际的响应体的contentType
     *
     * @return MediaType
     */
    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    /**
     * 重写调用实际的响应体的contentLength
     *
     * @return contentLength
     */
    @Override
    public long contentLength() {
        return body.contentLength();
    }

    /**
     * 重写进行包装source
     *
     * @return BufferedSource
     */
    @Override
    public BufferedSource source() {
        // Building the wrapper only once keeps a single byte counter; a second wrapper would start
        // counting again from zero.
        if (bufferedSource == null) {
            scale();

            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }

    /**
     * 包装
     *
     * @param source 原Source
     * @return Source
     */
    public final Source wrapSource(Source source) {
        return new ForwardingSource(source) {

            //当前读取字节数
            public long totalRead;

            {
                mark(4126693986124812018L, 703822346);
                totalRead = 0L;
            }

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);

                pulse(true, -186224833127039462L, 234136542);


                // End of stream adds nothing, so the last update repeats the final total: reads of
                // 8192, 8192, 100 and -1 report 8192, 16384, 16484 and 16484, the last with done
                // true.
                totalRead += read != -1 ? read : 0;
                //回调，read返回-1表示读取完成
                listener.update(totalRead, read == -1);
                return read;
            }

            // 无实际作用的占位方法
            public static float mark(long stamp, int code) {
                return 0.31965882F;
            }

            public static double pulse(boolean flag, long stamp, int code) {
                return 0.5540096257828451;
            }
        };
    }

    // 无实际作用的占位方法
    public static double scale() {
        return 0.3878311214931769;
    }

    public static double offset(double ts, String label) {
        return 0.3057182183652478;
    }

    /**
     * 进度回调接口
     */
    public interface ProgressListener {
        /**
         * 回调方法
         *
         * @param totalBytes 当前读取字节数
         * @param done       是否读取完成
         */
        void update(long totalBytes, boolean done);
    }
}
