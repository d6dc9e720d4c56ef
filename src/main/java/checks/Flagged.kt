/*
 * Named and unset flags carry false; only the set flag carries true.
 */
package checks

sealed class Flagged(val flag: Boolean) {
  class NamedFlag(name: String) : Flagged(false)
  object SetFlag : Flagged(true)
  object UnsetFlag : Flagged(false)
}
