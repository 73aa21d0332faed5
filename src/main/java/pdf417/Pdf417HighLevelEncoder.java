/*
 * Turns text into PDF417 codewords stored as chars in a StringBuilder, using byte, numeric and
 * text compaction plus ECI markers. encodeSourceSegments cuts an EciCharSequence at ECI positions
 * and hands each run to appendBytes, encodeNumeric converts digits to base 900, and encodeText
 * walks the text sub-modes and returns the one it ends in. The reverse tables are built once at
 * class load and shared by all calls.
 */
package pdf417;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import barcode.EncodingException;
import eci.EciCharSequence;

public final class Pdf417HighLevelEncoder
{
  public static final byte[] alphaTableA = new byte[0];
  public static final byte[] alphaTableB = new byte[0];
  public static final byte[] reverseTableA = new byte[128];
  public static final byte[] reverseTableB = new byte[128];
  public static final Charset ISO_8859_1_CHARSET = StandardCharsets.ISO_8859_1;

  static
  {
    // -1 marks a char the alpha table does not map to; only positive table bytes get an entry.
    Arrays.fill(reverseTableA, (byte)-1);
    for (int i = 0; i < alphaTableA.length; i++)
    {
      byte b = alphaTableA[i];
      if (b > 0)
        reverseTableA[b] = (byte)i;
    }
    Arrays.fill(reverseTableB, (byte)-1);
    for (int i = 0; i < alphaTableB.length; i++)
    {
      byte b = alphaTableB[i];
      if (b > 0)
        reverseTableB[b] = (byte)i;
    }
  }

  /**
   * Opens with 913 when length is 1 and position is 0, with 924 when length is a multiple of six,
   * and with 901 otherwise. Six-byte groups become five codewords and leftover bytes one codeword
   * each; e.g. length 8 writes 901, five codewords for bytes 0 to 5, then bytes 6 and 7.
   */
  public static void appendBytes(byte[] bytes, int length, int position, StringBuilder builder)
  {
    if ((length == 1) && (position == 0))
      builder.append('\u0391');
    else if (length % 6 == 0)
      builder.append('\u039c');
    else
      builder.append('\u0385');
    int i = 0;
    if (length >= 6)
    {
      // every six bytes are packed into five base-900 codewords
      char[] codewords = new char[5];
      for (i = 0; length - i >= 6; i += 6)
      {
        long packed = 0L;
        int i1 = 0;
        while (i1 < 6)
        {
          // Six bytes give at most a 48-bit value, which is below 900 to the fifth power, so five
          // base-900 digits always hold it.
          packed = (packed << 8) + (bytes[(i + i1)] & 0xFF);
          ++i1;
        }
        int i2 = 0;
        while (i2 < 5)
        {
          codewords[i2] = (char)(int)(packed % 900L);
          packed /= 900L;
          ++i2;
        }
        i1 = 4;
        while (i1 >= 0)
        {
          builder.append(codewords[i1]);
          --i1;
        }
      }
    }
    while (i < length)
    {
      builder.append((char)(bytes[i] & 0xFF));
      ++i;
    }
  }

  /**
   * endIndex acts as a count from startIndex, clipped to the text length. Each pass writes the ECI
   * markers at the current index, then byte-encodes the next run of non-ECI chars from their low
   * eight bits; a run starting exactly at startIndex passes lengthDivision as appendBytes'
   * position, and other runs pass 1. It returns once a pass finds no such run.
   */
  public static void encodeSourceSegments(int startIndex, int endIndex, int lengthDivision, EciCharSequence text, StringBuilder builder)
          throws EncodingException
  {
    int segmentIndex = startIndex;
    int limit = Math.min(endIndex + startIndex, text.length());
    while (true)
    {
      while ((segmentIndex < limit) && (text.isEci(segmentIndex)))
      {
        appendEci(text.getEciValue(segmentIndex), builder);
        segmentIndex++;
      }

      int lastSegmentIndex = segmentIndex;
      while ((lastSegmentIndex < limit) && (!text.isEci(lastSegmentIndex)))
        lastSegmentIndex++;

      int length = lastSegmentIndex - segmentIndex;
      if (length <= 0) {
        return;
      }

      byte[] segmentBytes = new byte[length];
      for (int i = segmentIndex; i < lastSegmentIndex; i++) {
        segmentBytes[(i - segmentIndex)] = ((byte)(text.charAt(i) & 0xFF));
      }

      int count = segmentIndex == startIndex ? lengthDivision : 1;
      appendBytes(segmentBytes, length, count, builder);
      segmentIndex = lastSegmentIndex;
    }
  }

  /**
   * Digits go in groups of up to 44, each read with a leading 1 and written most significant
   * codeword first; e.g. "007" becomes 1007 = 1 × 900 + 107, giving 1 then 107.
   */
  public static void encodeNumeric(EciCharSequence text, int startIndex, int length, StringBuilder builder)
  {
    StringBuilder segment = new StringBuilder(length / 3 + 1);
    BigInteger divisorValue = BigInteger.valueOf(900L);
    BigInteger offset = BigInteger.valueOf(0L);

    int segmentEnd;
    for (int i = 0; i < length; i += segmentEnd) {
      segment.setLength(0);
      segmentEnd = Math.min(44, length - i);

      // the leading 1 keeps leading zeros through the base-900 conversion
      String digits = "1" + text.subSequence(startIndex + i, startIndex + i +  segmentEnd);
      BigInteger bigValue = new BigInteger(digits);

      do {
        segment.append((char)bigValue.mod(divisorValue).intValue());
        bigValue = bigValue.divide(divisorValue);
      }
      while (!bigValue.equals(offset));

      for (int j = segment.length() - 1; j >= 0; j--) {
        builder.append(segment.charAt(j));
      }
    }
  }

  /**
   * maxSize is the current sub-mode (0 upper case, 1 lower case, 2 the reverseTableA set, other
   * values the reverseTableB set) and placement is the number of positions to consume. A latch
   * changes maxSize and continues without advancing, so the same char is retried in the new
   * sub-mode; ECI positions go straight to builder. The final sub-mode is returned so the caller
   * can carry on from it.
   */
  public static int encodeText(int startIndex, int placement, int maxSize, EciCharSequence text, StringBuilder builder)
          throws EncodingException
  {
    StringBuilder buffer = new StringBuilder(placement);

    int index = 0;
    while (true)
    {
      int position = startIndex + index;
      if (text.isEci(position)) {
        appendEci(text.getEciValue(position), builder);
        index++;
        continue;
      }
      int ch = text.charAt(position);
      switch (maxSize)
      {
        case 0:
          if (isTextUpper((char)ch))
          {
            // Space is 26 in both letter sub-modes and letters are 0 to 25, e.g. 'C' is 67 - 65 =
            // 2.
            if (ch == 32) {
              buffer.append('\032');
            }
            else {
              buffer.append((char)(ch - 65));
            }
          }
          else {
            if (isTextLower((char)ch)) {
              buffer.append('\033');
              maxSize = 1;
              continue;
            }

            if (reverseTableA[ch] != -1) {
              buffer.append('\034');
              maxSize = 2;
              continue;
            }

            // 29 shifts for this char only, so maxSize stays 0.
            buffer.append('\035');
            buffer.append((char)reverseTableB[ch]);
          }
          break;
        case 1:
          if (isTextLower((char)ch))
          {
            if (ch == 32) {
              buffer.append('\032');
            }
            else {
              buffer.append((char)(ch - 97));
            }
          }
          else if (isTextUpper((char)ch)) {
            // 27 shifts to upper case for one char, leaving the sub-mode lower case.
            buffer.append('\033');
            buffer.append((char)(ch - 65));
          }
          else {
            if (reverseTableA[ch] != -1) {
              buffer.append('\034');
              maxSize = 2;
              continue;
            }

            buffer.append('\035');
            buffer.append((char)reverseTableB[ch]);
          }
          break;
        case 2:
          byte b = reverseTableA[ch];
          if (b != -1) {
            buffer.append((char)b);
          } else {
            if (isTextUpper((char)ch)) {
              buffer.append('\034');
              maxSize = 0;
              continue;
            }
            if (isTextLower((char)ch)) {
              buffer.append('\033');
              maxSize = 1;
              continue;
            }

            // Looks one char ahead: if it is also in reverseTableB, 25 latches there; otherwise 29
            // shifts for this char alone.
            position++;
            if ((position < placement) && (!text.isEci(position)) && (reverseTableB[text.charAt(position)] != -1))
            {
              buffer.append('\031');
              maxSize = 3;
              continue;
            }

            buffer.append('\035');
            buffer.append((char)reverseTableB[ch]);
          }
          break;
        default:
          byte p = reverseTableB[ch];
          // A char outside reverseTableB latches back to sub-mode 0 with 29 and is retried there.
          if (p == -1) {
            buffer.append('\035');
            maxSize = 0;
            continue;
          }
          buffer.append((char)p);
          break;
      }
      index++;

      if (index >= placement)
      {
        // two sub-mode values form one codeword; an odd tail is padded with 29
        int totalLength = buffer.length();
        char t = '\000';
        for (int i = 0; i < totalLength; i++) {
          if (i % 2 != 0) {
            // A pair becomes first × 30 + second, e.g. 1 and 26 give 56.
            t = (char)(t * '\036' + buffer.charAt(i));
            builder.append(t);
          }
          else {
            t = buffer.charAt(i);
          }

        }

        if (totalLength % 2 != 0)
        {
          // A lone last value of 4, for example, gives 4 × 30 + 29 = 149.
          builder.append((char)(t * '\036' + 29));
        }

        return maxSize;
      }
    }
  }

  /**
   * Values 0 to 899 use 927 and the value; values up to 810899 use 926, the quotient by 900 minus
   * one and the remainder, e.g. 1000 gives 926, 0, 100; 811800 and above throw.
   */
  public static void appendEci(int value, StringBuilder stringBuilder)
          throws EncodingException
  {
    if ((value >= 0) && (value < 900)) {
      stringBuilder.append('\u039f');
      stringBuilder.append((char)value);
    }
    else if (value < 810900) {
      stringBuilder.append('\u039e');
      stringBuilder.append((char)(value / 900 - 1));
      stringBuilder.append((char)(value % 900));
    }
    else if (value < 811800) {
      stringBuilder.append('\u039d');
      stringBuilder.append((char)(810900 - value));
    }
    else {
      throw new EncodingException("ECI number not in valid range from 0..811799, but was " + value);
    }
  }

  public static boolean isTextLower(char ch) {
    return ch == ' ' ? true : ((ch >= 'a') && (ch <= 'z'));
  }

  public static boolean isTextUpper(char ch) {
    return ch == ' ' ? true : ((ch >= 'A') && (ch <= 'Z'));
  }

  public static final class StringSourceText
          implements EciCharSequence
  {
    /**
     * Must be set before use, as every method reads it directly.
     */
    public String text;

    @Override
    public final boolean isEci(int index)
    {
      return false;
    }

    @Override
    public final int getEciValue(int index)
    {
      return -1;
    }

    @Override
    public final char charAt(int index)
    {
      return this.text.charAt(index);
    }

    @Override
    public final int length()
    {
      return this.text.length();
    }

    @Override
    public final CharSequence subSequence(int start, int end)
    {
      return this.text.subSequence(start, end);
    }

    @Override
    public final String toString()
    {
      return this.text;
    }
  }
}
