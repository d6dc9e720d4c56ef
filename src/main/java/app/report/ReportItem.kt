/*
 * Abstract base with no members; the fragment uses it as the element type of the report list.
 */
package app.report

abstract class ReportItem
