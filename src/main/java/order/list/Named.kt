/*
 * Base class for entries that carry a name, which subclasses may override.
 */
package order.list

abstract class Named(
    open val name: String,
)
