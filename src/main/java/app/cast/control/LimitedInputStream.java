/*
 * Wraps a file stream so that no more than a set number of bytes can be read from it, letting a
 * response body end at the last byte of a requested range; closing it closes the file stream.
 */
package app.cast.control;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

//用于HTTP部分内容响应的输入流限制器，确保只读取指定范围的数据。
public final class LimitedInputStream extends InputStream {
  public final FileInputStream stream;
  public long remaining; // 剩余可读字节数

  public LimitedInputStream(long limit, FileInputStream fileInputStream) {
    this.stream = fileInputStream;
    this.remaining = limit; // 最大可读长度
  }

  @Override
  public final void close() throws IOException {
    this.stream.close();
  }

  @Override
  public final int read() throws IOException {
    long left = this.remaining;
    if (left <= 0) {
      return -1; // 已达上限
    }

    int value = this.stream.read();
    if (value != -1) {
      this.remaining--; // 每读一个字节，剩余量减1
    }
    return value;
  }

  @Override
  public final int read(byte[] buffer, int offset, int length) throws IOException {
    long left = this.remaining;
    if (left <= 0) {
      return -1;
    }
    // 实际要读取的长度 = min(请求长度, 剩余长度)
    int toRead = (int) Math.min(length, left);
    // 从文件流读取指定长度的数据
    int count = this.stream.read(buffer, offset, toRead);
    // A count of -1 at end of file leaves remaining unchanged. With remaining at 10, a 4096-byte
    // request reads at most 10 bytes, and every read after that returns -1.
    if (count > 0) {
      this.remaining -= count; // 更新剩余长度
    }
    return count;
  }
}
