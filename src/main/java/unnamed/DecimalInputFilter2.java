/*
 * Limits typed or pasted text to a non-negative decimal with at most decimalDigits after the point
 * and no more than maxValue. filter copies the current text, applies the edit one character at a
 * time, and checks each step. When a character breaks a rule it returns the part of the source
 * before that character, so the valid prefix is still inserted. Returning null accepts the edit as
 * typed, following the Android InputFilter contract.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalInputFilter2 implements InputFilter {
    public double maxValue;
    public double minValue;
    public int decimalDigits;

    public DecimalInputFilter2(double maxValue, int decimalDigits) {
        this(0, maxValue, decimalDigits);
    }

    public DecimalInputFilter2(double minValue, double maxValue, int
            decimalDigits) {
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.decimalDigits = decimalDigits;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned
            dest, int dstart, int dend) {
        // Any NumberFormatException not handled below rejects the whole insertion by returning "",
        // e.g. pasting "abc" into an empty field.
        try {
            StringBuilder builder = new StringBuilder(dest);
            // For a first insertion into an empty field the whole source is parsed, so pasting
            // "500" with maxValue 100 is refused at once.
            if (dest.length() == 0 && !source.equals(".") &&
                    !source.equals("")) {
                final String str = String.valueOf(source);
                if (maxValue < Double.parseDouble(str)) {
                    return source.subSequence(0, 0);
                }
            }
            // The replaced range is removed first, so the checks below see the text as it will be
            // after the edit.
            if (dend - dstart != 0)
                builder.delete(dstart, dend);
            if (end - start != 0) {
                int length = source.length();
                for (int i = 0; i < length; i++) {
                    char c = source.charAt(i);
                    int destLength = builder.length();
                    // Commas and minus signs end the accepted part: with "2" present, pasting
                    // "1,5" at the end keeps only "1".
                    if(c == ',' || c =='-'){
                        return source.subSequence(0, i);
                    }
                    if (destLength != 0) {
                        // A second decimal point is cut off together with everything after it.
                        if (".".equals(c + "")) {
                            if (-1 != builder.indexOf(".")) {
                                return source.subSequence(0, i);
                            } else
                                builder.insert(dstart + i, c);
                        } else {
                            double value;
                            try {
                                // The text before this character must already parse, otherwise the
                                // whole insertion is refused.
                                value = Double.parseDouble(builder.toString());
                            } catch (NumberFormatException e) {
                                return "";
                            }
                            // After a lone "0" another digit is refused, so "0" followed by "5"
                            // stays "0", while "0." is allowed.
                            if (1 == destLength && (c + "").matches("\\d") && 0
                                    == value) {
                                return source.subSequence(0, i);
                            }
                            // Example with decimalDigits 2 and dest "12.3", typing "45" at the
                            // end: "12.34" passes, "12.345" has 3 fraction digits, so only "4" is
                            // returned.
                            builder.insert(dstart + i, c);
                            if (-1 != builder.indexOf(".")) {
                                if (builder.subSequence(builder.indexOf(".") + 1, builder.length()).length() > decimalDigits) {
                                    return source.subSequence(0, i);
                                }
                            }
                            try {
                                value = Double.parseDouble(builder.toString());
                                if (maxValue < value) {
                                    return source.subSequence(0, i);
                                }
                            } catch (NumberFormatException e) {
                                return source.subSequence(0, i);
                            }
                        }
                    } else {
                        // An empty field cannot start with a decimal point; other first characters
                        // are appended without checks here.
                        if (c == '.') {
                            return source.subSequence(0, i);
                        }
                        builder.append(c);
                    }
                }
            }
            return null;
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
