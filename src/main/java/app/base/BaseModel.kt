/*
 * Empty abstract base type that declares no members for subclasses to inherit.
 */
package app.base

abstract class BaseModel {
}
