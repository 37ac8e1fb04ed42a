/*
 * Parses search.hotSearch answers with HotSearchParser and reads its public result and data
 * fields. It checks a list of two words and an empty list.
 */
package com.brabevel.mall.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * search.hotSearch answers {data: {result, hotSearchList: [{type, key, param}]}}: the parser keeps
 * the result and the words; an answer without words leaves data empty.
 */
@RunWith(RobolectricTestRunner.class)
public class HotSearchParserTest {

    @Test
    public void hotWordsAreRead() {
        HotSearchParser parser = new HotSearchParser();
        parser.parse("{\"data\":{\"result\":1,\"hotSearchList\":[{\"type\":4,\"key\":\"感冒灵\",\"param\":\"123\"},"
                + "{\"type\":1,\"key\":\"维生素\",\"param\":\"\"}]}}");
        assertEquals(1, parser.result);
        // Both words are kept in their order, each with its key and type.
        assertEquals(2, parser.data.size());
        assertEquals("感冒灵", parser.data.get(0).key);
        assertEquals(4, parser.data.get(0).type);

        HotSearchParser empty = new HotSearchParser();
        empty.parse("{\"data\":{\"result\":1,\"hotSearchList\":[]}}");
        // An empty hotSearchList leaves data null, not an empty list.
        assertNull(empty.data);
    }
}
