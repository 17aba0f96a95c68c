/*
 * Decodes an input of size 84 into text: inherited helpers append a digit run and a numeric field,
 * then a packed date is appended as (label) followed by zero-padded year, month and day. The
 * appendPrefixed and extractNumber overrides split a number at 100000, the high part going into a
 * (prefix…) group.
 */
package unnamed;

/**
 * 日期字段格式化程序
 */
public final class DateFieldDecoder extends FieldFormatter {

  private static final int SHORT_LEN = 8;

  private static final int LONG_LEN = 20;

  private static final int TAIL_LEN = 16;

  private final String label;

  private final String prefix;

  public DateFieldDecoder(ParseContext context, String str, String str2) {
    super(context);
    this.label = str2;
    this.prefix = str;
  }

  private void appendExpiry(StringBuilder buf, int remaining) {
    int value = getFieldReader().readInt(remaining, 16);
    // 38400 表示没有日期字段
    if (value == 38400) {
      return;
    }
    buf.append('(');
    buf.append(this.label);
    buf.append(')');
    // Example: 1000 gives day 1000 % 32 = 8, then 31 gives month 31 % 12 + 1 = 8 and year 2,
    // appended as 020808.
    int day = value % 32;
    value /= 32;
    int month = (value % 12) + 1;
    int year = value / 12;
    if (year / 10 == 0) {
      buf.append('0');
    }
    buf.append(year);
    if (month / 10 == 0) {
      buf.append('0');
    }
    buf.append(month);
    if (day / 10 == 0) {
      buf.append('0');
    }
    buf.append(day);
  }

  @Override
  public String decode() throws f12 {
    if (getInput().getSize() == 84) {
      StringBuilder buf = new StringBuilder();
      appendDigits(buf, SHORT_LEN);
      appendNumericField(buf, 48, LONG_LEN);
      appendExpiry(buf, 68);
      return buf.toString();
    }
    throw f12.a();
  }

  @Override
  public void appendPrefixed(StringBuilder buf, int N) {
    buf.append('(');
    buf.append(this.prefix);
    buf.append(N / 100000);
    buf.append(')');
  }

  @Override
  public int extractNumber(int N) {
    return N % 100000;
  }
}
