package app.base

/**
 * What the order detail's status row reports to its screen: the logistics button was tapped.
 */
interface DetailActionListener {
    fun onLogisticsClick()
}
