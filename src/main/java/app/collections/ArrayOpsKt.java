/*
 * Array and iterable helpers: a range copy built on System.arraycopy, used by the deque removal
 * code, and a size lookup with a fallback.
 */
package app.collections;

import com.google.android.gms.internal.ads.qq1;

import java.util.Collection;

public abstract class ArrayOpsKt extends qq1 {
    public static final void copyRange(int destinationOffset, int startIndex, int endIndex, Object[] source, Object[] destination) {
        qq1.m(source, "<this>");
        qq1.m(destination, "destination");
        // Copies endIndex - startIndex elements. arraycopy handles overlapping ranges in the same
        // array, and the deque shifts depend on that.
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }

    public static final int sizeOrDefault(Iterable iterable) {
        if (iterable instanceof Collection) {
            return ((Collection) iterable).size();
        }
        // Any other iterable reports 10, because its size can't be read without iterating it.
        return 10;
    }
}
