/*
 * Immutable singly linked list: each node holds head, tail and size, and a size-0 node with null
 * head and tail ends every list. Operations return new nodes and share unchanged suffixes with the
 * original.
 */
package persistent;

import java.util.Iterator;

public final class PersistentList<E> implements Iterable<E> {

  public static final PersistentList<Object> EMPTY = new PersistentList<>();

  public final int size;
  public final E head;
  public final PersistentList<E> tail;

  public PersistentList() {
    this.size = 0;
    this.head = null;
    this.tail = null;
  }

  public PersistentList(E e, PersistentList<E> tail) {
    this.head = e;
    this.tail = tail;
    // tail must be non-null; EMPTY starts a list.
    this.size = tail.size + 1;
  }

  /**
   * Removes only the first element equal to e, copying the nodes before it. It returns this itself
   * when nothing matches, which lets the recursion avoid copying.
   */
  public final PersistentList<E> removeElement(Object e) {
    if (size == 0) {
      return this;
    } else if (head.equals(e)) {
      return tail;
    } else {
      PersistentList<E> newTail = tail.removeElement(e);
      if (newTail == tail) {
        return this;
      } else {
        return new PersistentList<>(head, newTail);
      }
    }
  }

  public final PersistentList<E> skip(int n) {
    // n may equal size: for [a, b, c], skip(3) gives the empty end node and skip(4) throws.
    if (n < 0 || n > size) {
      throw new IndexOutOfBoundsException();
    } else if (n == 0) {
      return this;
    } else {
      return tail.skip(n - 1);
    }
  }

  @Override
  public Iterator<E> iterator() {
    return new PersistentListIterator<>(skip(0));
  }

  public static class PersistentListIterator<E> implements Iterator<E> {
    public PersistentList<E> current;

    public PersistentListIterator(PersistentList<E> list) {
      this.current = list;
    }

    @Override
    public boolean hasNext() {
      // Iteration ends at the size-0 end node.
      return current.size > 0;
    }

    @Override
    public E next() {
      E element = current.head;
      current = current.tail;
      return element;
    }

    @Override
    public void remove() {
      throw new UnsupportedOperationException();
    }
  }
}
