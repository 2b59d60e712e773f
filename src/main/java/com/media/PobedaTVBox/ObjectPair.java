/*
 * A mutable pair of two objects with value equality: two pairs are equal when each member is equal
 * or both are null, and the hash XORs the members' hashes so that it agrees with equals. The copy
 * constructor and clone() copy the two references, not the objects they point to. toString()
 * places the members between three fixed strings that are built once, when the class loads.
 */
package com.media.PobedaTVBox;

public class ObjectPair {
    public Object first;
    public Object second;

    /**
     * Each literal goes through toCharArray() and then decrypt(); toString() uses the entries in
     * the order 1, 0, 2.
     */
    private static final String[] decryptStrings = {decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray(""))};

    public ObjectPair()
    {
        first = null;
        second = null;
    }

    /**
     * Throws NullPointerException when pair is null.
     */
    public ObjectPair(ObjectPair pair)
    {
        first = pair.first;
        second = pair.second;
    }

    public ObjectPair(Object first, Object second)
    {
        this.first = first;
        this.second = second;
    }

    /**
     * XORs each char in place with a key chosen by its position modulo 5, then interns the result;
     * the array passed in is changed.
     */
    private static String decrypt(char[] cArr) {
        int length = cArr.length;
        int i = 0;
        while (length > i) {
            char c;
            switch (i % 5) {
                case 0:
                    c = '2';
                    break;
                case 1:
                    c = '>';
                    break;
                case 2:
                    c = '`';
                    break;
                case 3:
                    c = 'e';
                    break;
                default:
                    c = '`';
                    break;
            }
            cArr[i] = (char) (c ^ cArr[i]);
            i++;
        }
        return new String(cArr).intern();
    }

    private static char[] toCharArray(String str) {
        char[] charArray = str.toCharArray();
        // A single-char input is XORed once here, and decrypt() then XORs it again.
        if (charArray.length == 1) {
            charArray[0] = (char) (charArray[0] ^ '`');
        }
        return charArray;
    }

    public boolean equalsPair(ObjectPair pair)
    {
        if(pair == null)
        {
            return false;
        }
        // first.equals(pair.first) decides the result, so the members' own types define what
        // counts as equal.
        boolean first_ok = ((first == null) ? (pair.first == null) : (first.equals(pair.first)));
        boolean second_ok = ((second == null) ? (pair.second == null) : (second.equals(pair.second)));
        return first_ok && second_ok;
    }

    @Override
    public synchronized Object clone()
    {
        // Synchronized on this pair while its two references are read into the copy.
        return new ObjectPair(this);
    }

    @Override
    public boolean equals(Object o)
    {
        // instanceof rejects null and other types before the cast.
        return o instanceof ObjectPair && equalsPair((ObjectPair) o);
    }

    @Override
    public int hashCode()
    {
        // XOR is symmetric, so (a, b) and (b, a) get the same hash even though they are not equal;
        // a null member counts as 0.
        return ((first == null) ? 0 : first.hashCode()) ^
                ((second == null) ? 0 : second.hashCode());
    }

    @Override
    public String toString()
    {
        return decryptStrings[1] + first + decryptStrings[0] + second + decryptStrings[2];
    }
}
