/*
 * Sorts pairs in descending order of their BigInteger second element.
 */
package com.tallavik.wallet.data

import java.math.BigInteger

/**
 * 按 Pair 第二项（BigInteger）降序排列，值最高者在前。
 */
class HighestRpcComparator<T> : Comparator<Pair<*, *>> {

    override fun compare(t1: Pair<*, *>, t2: Pair<*, *>): Int {
        // The arguments are swapped, so larger values sort first.
        return compareValues(t2.second as BigInteger, t1.second as BigInteger)
    }

}
