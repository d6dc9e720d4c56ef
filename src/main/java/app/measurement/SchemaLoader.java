package app.measurement;

/**
 * A utility class for safely loading {@link ExtensionSchema}s.
 */
public final class SchemaLoader {
    public static final ExtensionSchema<?> liteSchema = new LiteExtensionSchema();
    public static final ExtensionSchema<?> fullSchema;

    // Stays null when the full runtime schema cannot be loaded.
    static {
        ExtensionSchema schema = null;
        try {
            // Looked up by name, so this class loads even when that type is absent. Any exception
            // while loading or constructing it is swallowed, so users of fullSchema must handle
            // null.
            Class<?> clazz = Class.forName("com.google.protobuf.ExtensionSchemaFull");
            schema = (ExtensionSchema) clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
        }
        fullSchema = schema;
    }
}
