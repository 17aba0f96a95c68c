/*
 * An Android InputFilter that keeps a text field's whole content a non-negative decimal within
 * limits. filter builds the text the edit would produce and rejects the edit when that text has
 * characters other than digits and dots, starts with a dot, has two dots, or starts with a zero
 * followed by more digits and no dot. It also rejects text above maxValue, or with more than
 * maxDecimalPlaces digits after the dot. Exceeding maxValue also notifies the optional
 * MaxValueListener.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {
    private static final String TAG = "MaxInputFilter";
    //只可以输入正整数或小数的正则表达式
    private static final String NUMERIC_PATTERN = "([0-9]|\\.)*";
    //默认最大值为100
    private double maxValue=100;
    private MaxValueListener listener;

    private static final int DEFAULT_DECIMAL_PLACES = 1;
    /**
     * Digits allowed after the dot; only the three-argument constructor changes it from 1.
     */
    private int maxDecimalPlaces = DEFAULT_DECIMAL_PLACES;

    private static final String DECIMAL_POINT = ".";
    private static final String LEADING_ZEROS = "00";

    public DecimalInputFilter() {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceString = source.toString();
        String destString = dest.toString();
        // An empty source is a deletion, and returning "" accepts it with none of the checks
        // below.
        if (TextUtils.isEmpty(sourceString)){
            return "";
        }
        //结果
        String result = destString.substring(0,dstart) + sourceString.substring(start,end) + destString.substring(dend,dest.length());
        Log.d(TAG, "-" + result);
        //非数字
        if(!isNumeric(result)){
            Log.d(TAG,"!纯数字加小数点");
            // Returning the span being replaced leaves the current text unchanged; every rejection
            // below works the same way.
            return dest.subSequence(dstart,dend);
        }
        //含有小数点
        if(result.contains(DECIMAL_POINT)){
            //第一位就是小数点
            if (result.startsWith(DECIMAL_POINT)){
                Log.d(TAG,"第一位就是小数点");
                return dest.subSequence(dstart,dend);
            }
            if(result.indexOf(DECIMAL_POINT)!=result.lastIndexOf(DECIMAL_POINT)){
                Log.d(TAG,"不止一个小数点");
                //不止一个小数点
                return dest.subSequence(dstart,dend);
            }

        }
        // Example: "0" followed by typing "5" gives "05", which is rejected, while "0." and "0.5"
        // pass this check.
        if (result.startsWith("0")&&result.length()>1&&!result.contains(DECIMAL_POINT)) {
            Log.d(TAG,"0开头只能输入小数点");
            return dest.subSequence(dstart,dend);
        }
        // parseDouble accepts a trailing dot, so "5." reads as 5.0; with maxValue 100, "101" is
        // rejected and the listener receives "100.0".
        if(Double.parseDouble(result)>maxValue){
            Log.d(TAG,"超出最大值");
            //超出最大值
            if(listener!=null){
                listener.onMaxValueExceeded(String.valueOf(maxValue));
            }
            return dest.subSequence(dstart,dend);
        }
        //限制小数点后的位数
        if(result.contains(DECIMAL_POINT)){
            if(!result.endsWith(DECIMAL_POINT)){
                // With the default of one place, "3.25" splits into "3" and "25", and two digits
                // exceed 1, so the edit is rejected.
                if(result.split("\\"+DECIMAL_POINT)[1].length()>maxDecimalPlaces){
                    Log.d(TAG,"保证小数点后只能输入1位");
                    return dest.subSequence(dstart,dend);
                }
            }
        }
        //首位只能有一个0
        else {
            if(result.startsWith(DECIMAL_POINT)){
                Log.d(TAG,"首位只能有一个0");
                return dest.subSequence(dstart,dend);
            }
            //禁止00开头
            if(result.startsWith(LEADING_ZEROS)){
                Log.d(TAG,"首位只能有一个0");
                return dest.subSequence(dstart,dend);
            }
        }
        Log.d(TAG,"正常情况");
        return source;

    }


    /**
     * Matches only text made entirely of digits and dots; dot count and position are checked by
     * filter itself.
     */
    private static boolean isNumeric(String str){
        Pattern pattern = Pattern.compile(NUMERIC_PATTERN);
        return pattern.matcher(str).matches();
    }

    /**
     * 最大值为maxValue float 最大值
     * 最大的小数位允许为1位
     */
    public DecimalInputFilter(double maxValue){
        super();
        this.maxValue=maxValue;
    }

    /**
     * 最大值为maxValue float 最大值
     * 最大的小数位允许为1位
     */
    public DecimalInputFilter(double maxValue, MaxValueListener li){
        super();
        this.maxValue=maxValue;
        this.listener=li;
    }


    /**
     * 最大值为maxValue float 最大值
     * maxDecimalPlaces 最大小数位允许为maxDecimalPlaces位
     */
    public DecimalInputFilter(double maxValue,int maxDecimalPlaces, MaxValueListener li){
        super();
        this.maxValue=maxValue;
        this.maxDecimalPlaces=maxDecimalPlaces;
        this.listener=li;
    }
}
