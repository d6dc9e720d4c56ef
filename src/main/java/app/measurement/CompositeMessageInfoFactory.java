package app.measurement;

/**
 * A factory for combining {@link MessageInfoFactory}s into a single factory. On each
 * request, the first two factories are asked in order whether they support the message type,
 * and the first that does creates the {@link MessageInfo}. If neither supports it, the call fails.
 */
public final class CompositeMessageInfoFactory implements MessageInfoFactory {

    public final MessageInfoFactory[] factories;

    public CompositeMessageInfoFactory(MessageInfoFactory... factories) {
        this.factories = factories;
    }


    @Override
    public final boolean isSupported(Class<?> clazz) {
        // Expects at least two factories. Only factories[0] and factories[1] are asked, and any
        // further ones are never consulted.
        for (int i = 0; i < 2; i++) {
            if (factories[i].isSupported(clazz)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final MessageInfo messageInfoFor(Class<?> clazz) {
        // Uses the same order as isSupported, so the factory that answers true first there is the
        // one that builds the info here.
        for (int i = 0; i < 2; i++) {
            MessageInfoFactory factory = factories[i];
            if (factory.isSupported(clazz)) {
                return factory.messageInfoFor(clazz);
            }
        }
        String name = clazz.getName();
        throw new UnsupportedOperationException(
                name.length() != 0 ? "No factory is available for message type: ".concat(name) : new String("No factory is available for message type: "));
    }
}
