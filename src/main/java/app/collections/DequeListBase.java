/*
 * Gives the ring-buffer deque RingDeque its List view: size() reads its count, and remove(int)
 * deletes by logical index. Removing the last or the first element takes a shortcut. Any other
 * removal shifts whichever side of the removed element is shorter by one slot. When that side runs
 * past the array end, the shift is done in two parts, so the elements stay contiguous in circular
 * order.
 */
package app.collections;

import checks.IndexChecks;

import java.util.AbstractList;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class DequeListBase extends AbstractList implements List {
    @Override
    public final Object remove(int index) {
        RingDeque deque = (RingDeque) this;
        IndexChecks.checkElementIndex(index, deque.count);
        if (index == deque.size() - 1) {
            if (deque.isEmpty()) {
                throw new NoSuchElementException("ArrayDeque is empty.");
            }
            int lastPhysical = deque.toPhysical(deque.size() - 1 + deque.head);
            Object[] lastElements = deque.elements;
            Object lastElement = lastElements[lastPhysical];
            // Clearing the slot stops the array from holding on to the removed element.
            lastElements[lastPhysical] = null;
            deque.count--;
            return lastElement;
        }
        if (index == 0) {
            return deque.removeFirst();
        }
        int physicalIndex = deque.toPhysical(deque.head + index);
        Object[] elements = deque.elements;
        Object removed = elements[physicalIndex];
        // Picks the side with fewer elements to move. With count 5, the threshold is 5 >> 1 = 2,
        // so index 1 shifts the front and indices 2 and 3 shift the back (0 and 4 were handled
        // above).
        if (index < (deque.count >> 1)) {
            // Closer to the front: shift the leading elements one slot to the right
            int head = deque.head;
            if (physicalIndex >= head) {
                ArrayOpsKt.copyRange(head + 1, head, physicalIndex, elements, elements);
            } else {
                ArrayOpsKt.copyRange(1, 0, physicalIndex, elements, elements);
                Object[] wrapped = deque.elements;
                wrapped[0] = wrapped[wrapped.length - 1];
                int wrappedHead = deque.head;
                ArrayOpsKt.copyRange(wrappedHead + 1, wrappedHead, wrapped.length - 1, wrapped, wrapped);
            }
            Object[] shifted = deque.elements;
            int oldHead = deque.head;
            shifted[oldHead] = null;
            // Example: length 8, head 6, count 5, removing index 1 (slot 7). Slot 6 is copied to
            // 7, slot 6 is cleared and head becomes 7.
            deque.head = deque.nextIndex(oldHead);
        } else {
            // Closer to the back: shift the trailing elements one slot to the left
            int head = deque.head;
            int tailPhysical = deque.toPhysical(deque.size() - 1 + head);
            Object[] tailElements = deque.elements;
            if (physicalIndex <= tailPhysical) {
                ArrayOpsKt.copyRange(physicalIndex, physicalIndex + 1, tailPhysical + 1, tailElements, tailElements);
            } else {
                ArrayOpsKt.copyRange(physicalIndex, physicalIndex + 1, tailElements.length, tailElements, tailElements);
                Object[] wrapped = deque.elements;
                wrapped[wrapped.length - 1] = wrapped[0];
                ArrayOpsKt.copyRange(0, 1, tailPhysical + 1, wrapped, wrapped);
            }
            // After a back shift the head stays put, and only the vacated tail slot is cleared.
            deque.elements[tailPhysical] = null;
        }
        deque.count--;
        return removed;
    }

    @Override
    public final int size() {
        return ((RingDeque) this).count;
    }
}
