/*
 * Wraps the KeyValueStorage that the tutorial passes on when it finishes.
 */
package app.tutorial;

import app.support.KeyValueStorage;

public final class TutorialHolder {
    public final KeyValueStorage config;

    public TutorialHolder(KeyValueStorage keyValueStorage) {
        this.config = keyValueStorage;
    }
}
