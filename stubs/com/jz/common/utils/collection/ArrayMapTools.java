// Stand-in for the maker's common utils library: only the member this project calls.
package com.jz.common.utils.collection;

import java.util.Collection;

public class ArrayMapTools {
    public static boolean isEmpty(Collection<?> collection) {
        return null == collection || collection.isEmpty();
    }
}
