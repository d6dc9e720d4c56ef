/*
 * Immutable hash map: put returns a new map and leaves the old one as it was. Entries are grouped
 * by key hash into buckets, each a PersistentList of MapEntry, held in a PersistentLongMap keyed
 * by that hash; colliding keys share a bucket and are told apart with equals.
 */
package persistent;

import util.StringFormatter;

import java.util.NoSuchElementException;

public final class PersistentHashMap<K, V> {

  @SuppressWarnings({"unchecked", "rawtypes"})
  public static final PersistentHashMap<Object, Object> EMPTY =
      new PersistentHashMap<Object, Object>((BucketArray) BucketArray.EMPTY, 0);

  public final BucketArray<PersistentList<MapEntry<K, V>>> root;
  public final int size;

  public PersistentHashMap(
      BucketArray<PersistentList<MapEntry<K, V>>> root,
      int size) {
    this.root = root;
    this.size = size;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public PersistentHashMap<K, V> put(K key, V value) {
    // The key must be non-null; the int hash is widened to long for the tree.
    int hash = key.hashCode();

    PersistentList<MapEntry<K, V>> bucket = root.tree.get(hash);
    if (bucket == null) {
      bucket = (PersistentList) PersistentList.EMPTY;
    }
    int oldSize = bucket.size;

    int pos = -1;
    int index = 0;

    // Linear scan for an equal key; pos stays -1 when the key is new.
    for (PersistentList<MapEntry<K, V>> l = bucket; l != null && l.size > 0; l = l.tail) {
      if (l.head.key.equals(key)) {
        pos = index;
        break;
      }
      index++;
    }

    if (pos != -1) {
      if (pos < 0 || pos > bucket.size) throw new IndexOutOfBoundsException();
      MapEntry<K, V> existing;
      try {
        existing = bucket.skip(pos).head;
      } catch (NoSuchElementException e) {
        throw new IndexOutOfBoundsException(StringFormatter.concat("Index: ", pos));
      }
      // Dropping the old entry before prepending the new one keeps one entry per key.
      bucket = bucket.removeElement(existing);
    }

    MapEntry<K, V> newEntry = new MapEntry<>(key, value);
    PersistentList<MapEntry<K, V>> newBucket =
        new PersistentList<>(newEntry, bucket);

    PersistentLongMap<PersistentList<MapEntry<K, V>>> newTree =
        root.tree.put(key.hashCode(), newBucket);
    BucketArray<PersistentList<MapEntry<K, V>>> newRoot =
        newTree != root.tree ? new BucketArray<>(newTree) : root;

    // Size changes by the bucket's growth: replacing in a 2-entry bucket gives size - 2 + 2,
    // unchanged; a new key in an empty bucket gives size - 0 + 1.
    return new PersistentHashMap<>(newRoot, this.size - oldSize + newBucket.size);
  }

}
