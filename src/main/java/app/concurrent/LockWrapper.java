package app.concurrent;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LockWrapper implements LockHandle {
    public final Lock lock;

    /**
     * Constructs a Lock instance.
     *
     * @param lock         the Lock instance
     * @param defaultsMask bit 0 set when the lock argument was omitted and a new {@link ReentrantLock} is used
     */
    public LockWrapper(Lock lock, int defaultsMask) {
        // When bit 0 is set, the passed lock is ignored. For example, mask 1 gives a new
        // ReentrantLock even if lock is non-null.
        Lock myLock = (defaultsMask & 1) != 0 ? new ReentrantLock() : lock;
        this.lock = myLock;
    }

    @Override
    public void lock() {
        lock.lock();
    }

    @Override
    public void unlock() {
        lock.unlock();
    }
}
