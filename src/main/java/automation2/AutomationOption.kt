package automation2

/**
 * A condition option: TextOption or TimeOption (Java classes, so the base is abstract, not
 * sealed). Serializable because the options travel in the dialog's arguments.
 */
abstract class AutomationOption : java.io.Serializable
