package automation2

/**
 * Sealed, so every subtype must be declared in this module and package.
 */
sealed class AutomationOption
