/*
 * Scans a string for runs of digits and keeps only those exactly four digits long; for example,
 * "Code 1234, ref 56789" yields ["1234"]. The list is returned typed as Object.
 */
package com.zomato.android.book.verification;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerificationUtils
{
    public static Object findFourDigitNumbers(String st)
    {
        List<String> foundPriceList = new ArrayList<>();
        Pattern p = Pattern.compile("\\d+");
        Matcher m = p.matcher(st);
        while(m.find())
        {
            if(m.group().trim().length() == 4)
            {
                foundPriceList.add(m.group());
            }
        }
        return foundPriceList;
    }
}
