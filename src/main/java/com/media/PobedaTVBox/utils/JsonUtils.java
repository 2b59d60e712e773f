/*
 * Converts JSON text or org.json values into plain Java values: strings, numbers, booleans and
 * nested Lists. parse reads one value with JSONTokener and dispatches on its type. Arrays go to
 * arrayToList. Objects go to objectToList, which sorts the keys with NaturalOrderComparator and
 * keeps only the values in that order, so key names are dropped. Both list builders pass each
 * element through normalize. normalize recurses into nested containers, turns booleans and
 * matching strings into Boolean, turns other non-numbers into String and leaves numbers unchanged.
 * valueToString renders scalars and object arrays back to text.
 */
package com.media.PobedaTVBox.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Recursive JSON parsing into Lists of basic objects
 */
public class JsonUtils {

    /**
     * Private so the class, which has only static members, cannot be instantiated.
     */
    private JsonUtils(){

    }

    /**
     * XOR key by position mod 5 is 28, 47, 82, 53, then 99.
     */
    private static String decodeXor(char[] encoded) {
        StringBuilder s  = new StringBuilder();
        for (int i=0; encoded.length>i; i++) {
            char letter = encoded[i];
            switch (i % 5) {case 0: letter = (char) (letter ^ 28); break;case 1: letter = (char) (letter ^ 47); break;case 2: letter = (char) (letter ^ 82); break;case 3: letter = (char) (letter ^ 53); break;default: letter = (char) (letter ^ 99); break;};
            s.append( letter );
        }
        return s.toString().intern();
    }
    private static char[] toChars(String src) {
        char[] chars = src.toCharArray();
        if (chars.length == 1) chars[0] = (char) (chars[0] ^ 99);
        return chars;
    }
    /**
     * Decoded at class load. Entry 0 stands for null, entry 1 is the parse error message, and
     * entries 2 and 3 are compared case-insensitively for false and true.
     */
    private static final String[] literals = {decodeXor(toChars("")), decodeXor(toChars("")),decodeXor(toChars("")), decodeXor(toChars(""))};

    public static Object parse( final String json ) throws JSONException {
        final JSONTokener tokener = new JSONTokener( json );

        // Reads only the first value, and parse does not check for text after it.
        final Object next = tokener.nextValue();

        // The equals(null) test catches JSONObject.NULL, which org.json makes equal to null.
        if( next == null || next.equals(null) ){
            return null;
        }

        if( next instanceof String || next instanceof Number ){
            return next;
        }

        if( next instanceof Boolean ){
            return next;
        }

        if( next instanceof JSONArray ){
            return arrayToList( (JSONArray)next );
        }

        if( next instanceof JSONObject ){
            return objectToList( (JSONObject)next );
        }

        // Reached only when the tokener yields a type outside those checked above.
        throw new JSONException( literals[1] );
    }

    public static String valueToString(Object object) throws JSONException {

        // Both Java null and JSONObject.NULL map to literals[0].
        if( object == null || object.equals(null) ){
            return literals[0];
        }

        if (object instanceof Number) {
            return JSONObject.numberToString((Number) object);
        }

        if (object instanceof Boolean) {
            return object.toString();
        }

        // Only arrays of objects pass the cast. Each element is converted recursively and appended
        // in order.
        if (object.getClass().isArray()) {
            String glue = "";
            final StringBuilder sb = new StringBuilder();
            sb.append("");
            for( Object o : (Object[])object ){
                sb.append(glue);
                sb.append( valueToString( o ) );
                glue = "";
            }
            sb.append("");
            return sb.toString();
        }

        if (object instanceof String) {
            return object.toString();
        }

        // Any other type is rendered through its toString and quoted as a JSON string.
        return JSONObject.quote(object.toString());
    }

    public static List<String> arrayToStringList(JSONArray jsonArray) throws JSONException {
        ArrayList<String> list = new ArrayList<String>();
        for( int i = 0; i < jsonArray.length(); i++ ){
            list.add( jsonArray.getString( i ) );
        }
        return list;
    }

    public static List<Object> objectToList(JSONObject jsonObject) throws JSONException {
        final List<Object> list = new ArrayList<Object>();
        // Keys are copied out and sorted so that the value order does not depend on the object's
        // iteration order. For example, "item2" comes before "item10".
        final Iterator<String> keys = jsonObject.keys();
        final List<String> sortedKeys = new ArrayList<String>();

        while( keys.hasNext() ){
            sortedKeys.add( keys.next() );
        }

        Collections.sort( sortedKeys, new NaturalOrderComparator() );

        for( String k : sortedKeys ){
            list.add( normalize( jsonObject.get(k) ) );
        }
        return list;
    }

    public static Object normalize( Object input ) throws JSONException {

        // JSONObject.NULL is not Java null, so it skips this check and ends at the toString branch
        // below.
        if( input == null ){
            return literals[0];
        }

        if( input instanceof JSONObject ){
            return objectToList( (JSONObject)input );
        }

        if( input instanceof JSONArray ){
            return arrayToList( (JSONArray)input );
        }

        // Boolean.FALSE matches through equals, and a String matching literals[2] in any case also
        // becomes false.
        if( input.equals(false) || (input instanceof String && literals[2].equalsIgnoreCase( (String)input ) ) ){
            return false;
        }

        if( input.equals(true) || (input instanceof String && literals[3].equalsIgnoreCase( (String)input ) ) ){
            return true;
        }

        // Strings and any other non-Number objects become their toString.
        if( !( input instanceof Number ) ){
            return input.toString();
        }

        return input;
    }

    public static List<Object> arrayToList( JSONArray jsonArray ) throws JSONException {
        final List<Object> list = new ArrayList<>();
        // Keeps index order, normalizing each element.
        for( int i = 0; i < jsonArray.length(); i++ ){
            list.add( normalize( jsonArray.get( i ) ) );
        }
        return list;
    }
}
