/*
 * Checks that JsonUtils.parse turns an object into a list of its values in natural key order, with
 * nested objects and arrays also turned into lists.
 */
package com.media.PobedaTVBox.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class JsonUtilsTest {

    @Test
    public void anObjectParsesIntoItsValuesInTheNaturalOrderOfItsKeysWithNestedValuesParsedToo() throws Exception {
        // 9 before 10 whatever text follows, and numbers past the range of an int
        Object parsed = JsonUtils.parse("{'ab12345678901': 3, 'ab10': [2], 'ab9xyz': {'k': 1}}".replace('\'', '"'));
        assertEquals(Arrays.asList(Arrays.asList(1), Arrays.asList(2), 3), parsed);
    }
}
