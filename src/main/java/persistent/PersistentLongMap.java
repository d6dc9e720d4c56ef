/*
 * Immutable weight-balanced search tree from long keys to values. Each node stores its key as an
 * offset from its parent's key, and only the root's key is absolute. Lookups and inserts therefore
 * subtract the node key as they descend, and rotations rewrite the offsets of the children they
 * move. put returns a new root that shares untouched subtrees.
 */
package persistent;

public final class PersistentLongMap<V> {

  public static final PersistentLongMap<Object> EMPTY = new PersistentLongMap<>();

  public final int size;
  public final long key;
  public final V value;
  public final PersistentLongMap<V> left;
  public final PersistentLongMap<V> right;

  public PersistentLongMap() {
    size = 0;
    key = 0L;
    value = null;
    left = null;
    right = null;
  }

  public PersistentLongMap(long key, V value, PersistentLongMap<V> left, PersistentLongMap<V> right) {
    this.key = key;
    this.value = value;
    this.left = left;
    this.right = right;
    size = left.size + 1 + right.size;
  }

  public V get(long key) {
    if (size == 0) {
      return null;
    } else if (key < this.key) {
      // With a root of 10 and a left child storing -4, that child holds 6: get(6) calls
      // left.get(-4), which matches.
      return left.get(key - this.key);
    } else if (key > this.key) {
      return right.get(key - this.key);
    } else {
      return value;
    }
  }

  public PersistentLongMap<V> put(long key, V value) {
    if (size == 0) {
      // An empty node becomes a leaf whose two children are that empty node.
      return new PersistentLongMap<>(key, value, this, this);
    } else if (key < this.key) {
      return balance(left.put(key - this.key, value), right);
    } else if (key > this.key) {
      return balance(left, right.put(key - this.key, value));
    } else {
      // Reuses the node when the value is the identical reference, so balance sees nothing
      // changed.
      return value == this.value ? this : new PersistentLongMap<>(key, value, left, right);
    }
  }

  public final PersistentLongMap<V> balance(PersistentLongMap<V> left, PersistentLongMap<V> right) {
    // Unchanged children mean nothing changed below, so the node is reused.
    if (left == this.left && right == this.right) {
      return this;
    } else {
      long key = this.key;
      V value = this.value;

      int l = left.size;
      int r = right.size;

      if (l + r > 1) {
        // Rebalances when one side holds at least five times the other's nodes, e.g. 5 left
        // against 1 right. It uses a single rotation when the inner grandchild has fewer than
        // twice the outer one's nodes, otherwise a double rotation.
        if (l >= r * 5) {
          PersistentLongMap<V> ll = left.left;
          PersistentLongMap<V> lr = left.right;
          if (lr.size < ll.size * 2) {
            // The left child becomes the root, with this key added to its offset; this node moves
            // right with offset -left.key, and lr is rebased from left onto this node.
            return new PersistentLongMap<>(
                key + left.key, left.value, ll,
                new PersistentLongMap<>(-left.key, value, lr.withKey(left.key + lr.key), right)
            );
          } else {
            PersistentLongMap<V> lrl = lr.left;
            PersistentLongMap<V> lrr = lr.right;
            return new PersistentLongMap<>(
                key + left.key + lr.key, lr.value,
                new PersistentLongMap<>(-lr.key, left.value, ll, lrl.withKey(lr.key + lrl.key)),
                new PersistentLongMap<>(-left.key - lr.key, value, lrr.withKey(lr.key + lrr.key + left.key), right)
            );
          }
        } else if (r >= l * 5) {
          PersistentLongMap<V> rl = right.left;
          PersistentLongMap<V> rr = right.right;
          if (rl.size < rr.size * 2) {
            return new PersistentLongMap<>(
                key + right.key, right.value,
                new PersistentLongMap<>(-right.key, value, left, rl.withKey(right.key + rl.key)), rr
            );
          } else {
            PersistentLongMap<V> rll = rl.left;
            PersistentLongMap<V> rlr = rl.right;
            return new PersistentLongMap<>(
                key + right.key + rl.key, rl.value,
                new PersistentLongMap<>(-rl.key - right.key, value, left, rll.withKey(rl.key + right.key + rll.key)), new PersistentLongMap<>(-rl.key, right.value, rlr.withKey(rl.key + rlr.key), rr)
            );
          }
        }
      }
      return new PersistentLongMap<>(key, value, left, right);
    }
  }

  /**
   * Sets a new offset, reusing the node when the offset is unchanged or the node is empty.
   */
  public final PersistentLongMap<V> withKey(long key) {
    return size == 0 || key == this.key ? this : new PersistentLongMap<>(key, value, left, right);
  }

}
