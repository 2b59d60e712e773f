/*
 * Compares strings by splitting each into runs of digits and runs of non-digits, then comparing
 * the runs pairwise from the left. When both runs start with a digit they are compared as
 * BigInteger values, so "file9" sorts before "file10". Otherwise the runs are compared with
 * String.compareTo. The first unequal pair decides the result, and if either string runs out
 * first, the result is the difference in lengths. A null on either side compares as equal.
 */
package com.media.PobedaTVBox.utils;

import java.math.BigInteger;
import java.util.Comparator;

public class NaturalOrderComparator implements Comparator<String> {

    @Override
    public int compare( final String o1, final String o2) {

        // A null compares as equal to anything, including a non-null string.
        if( o2 == null || o1 == null ){
            return 0;
        }

        int pos1=0, pos2=0, len1=o1.length(), len2=o2.length();
        while( pos1 < len1 && pos2 < len2 ){

            char c1 = o1.charAt( pos1 );
            char c2 = o2.charAt( pos2 );

            // Sized to the whole string because a single run can span all of it.
            final char[] spn1 = new char[len1];
            final char[] spn2 = new char[len2];

            //get span onto first item
            int numIn1 = 0;
            int numIn2 = 0;

            boolean spanOver = false;

            // The first char always starts the run. Later chars join while their digit-ness
            // matches that first char.
            spn1[numIn1++] = c1;
            pos1++;


            if( pos1 < len1 ){
                c1 = o1.charAt( pos1 );
                boolean dig1 = Character.isDigit( c1 );
                boolean dec1 = Character.isDigit( spn1[0] );
                // The run ends when the next char changes between digit and non-digit.
                spanOver = dig1 != dec1;
            }
            else {
                spanOver = true;
            }

            while( spanOver == false ){
                spn1[numIn1++] = c1;
                pos1++;

                if( pos1 < len1 ){
                    c1 = o1.charAt( pos1 );

                    boolean dig1 = Character.isDigit( c1 );
                    boolean dec1 = Character.isDigit( spn1[0] );
                    spanOver = dig1 != dec1;
                }
                else {
                    spanOver = true;
                }
            }

            // now get the same span of characters onto the second string
            spn2[numIn2++] = c2;
            pos2++;

            // Same run extraction for the second string, independent of where the first string's
            // run ended.
            if( pos2 < len2 ){
                c2 = o2.charAt( pos2 );
                boolean dig2 = Character.isDigit( c2 );
                boolean dec2 = Character.isDigit( spn2[0] );
                spanOver = dig2 != dec2;
            }
            else {
                spanOver = true;
            }

            while( spanOver == false ){
                spn2[numIn2++] = c2;
                pos2++;

                if( pos2 < len2 ){
                    c2 = o2.charAt( pos2 );

                    boolean dig2 = Character.isDigit(c2);
                    boolean dec2 = Character.isDigit( spn2[0] );
                    spanOver = dig2 != dec2;
                }
                else {
                    spanOver = true;
                }
            }

            // if both spans of characters appear to be numeric then compare them
            // as integers otherwise compare them "normally"

            int result = 0;

            final String spanText1 = new String( spn1, 0, numIn1 );
            final String spanText2 = new String( spn2, 0, numIn2 );

            // BigInteger avoids overflow on long digit runs. Leading zeros do not count, so "007"
            // equals "7" and comparison moves on to the next run.
            if( Character.isDigit( spn1[0] ) && Character.isDigit( spn2[0] ) ) {

                BigInteger i1 = new BigInteger( spanText1 );
                BigInteger i2 = new BigInteger( spanText2 );
                result = i1.compareTo(i2);
            }
            else {
                // Non-digit runs, or a digit run against a non-digit run, compare by UTF-16 code
                // units.
                result = spanText1.compareTo(spanText2);
            }

            if( result == 0 ){
                continue;
            }

            return result;

        }

        // All compared runs were equal, so the shorter string sorts first. "a1" against "a1b"
        // gives 2 - 3 = -1, and "a07" against "a7" gives 1.
        return len1-len2;

    }
}
