/*
 * Declares an empty sealed base type whose subclasses must share this package and module.
 */
package life.roehl.home.api.data.device

sealed class EvteMexData
