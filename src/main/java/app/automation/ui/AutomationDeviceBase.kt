/*
 * Declares an empty abstract base class with no members or behavior.
 */
package app.automation.ui

abstract class AutomationDeviceBase
